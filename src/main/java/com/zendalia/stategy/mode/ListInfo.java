/*
 * One list page: the has_more and list_style ints, plus the items.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

public class ListInfo {
	public int has_more;
	public int list_style;
	public ArrayList<HomepagInfo.HjItemInfo> list;
}
