/*
 * A more-strategies entry: the detail id to open, its title and its creation time.
 */
package com.zendalia.stategy.mode;

public class ListMoreInfo {
	private String detail_id;
	private String title;
	/** seconds */
	private long ctime;

	public String getDetail_id() {
		return detail_id;
	}

	public String getTitle() {
		return title;
	}

	public long getCtime() {
		return ctime;
	}
}
