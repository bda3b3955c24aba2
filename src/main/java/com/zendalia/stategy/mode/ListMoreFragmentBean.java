/*
 * One page of the more-strategies list: has_more and the entries, read through getters.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

public class ListMoreFragmentBean {
	private int has_more;
	private ArrayList<ListMoreInfo> list;

	public int getHas_more() {
		return has_more;
	}

	public ArrayList<ListMoreInfo> getList() {
		return list;
	}
}
