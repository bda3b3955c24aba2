/*
 * Home response model with public fields, where items and extra_items both hold HjItemInfo. Only
 * HjItemInfo is Serializable, which lets an item travel as an Intent extra to
 * ReplacFragmentActivity.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The home page: the top items, then the extra items.
 */
public class HomepagInfo {
	public ArrayList<HjItemInfo> items;
	public ArrayList<HjItemInfo> extra_items;

	/**
	 * A home item (type 0 list page, 1 more strategies, 2 image list) or an article.
	 */
	public static class HjItemInfo implements Serializable {
		public String id;
		public String title;
		public String image_url;
		/** seconds */
		public long ctime;
		public int type;
		public String apk_type_id;
		public ArrayList<String> tags;
	}
}
