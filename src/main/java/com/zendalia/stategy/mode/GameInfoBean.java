/*
 * Read-only record of a recommended game: name, icon, type, size text, apk URL and package name,
 * all strings and exposed through getters only.
 */
package com.zendalia.stategy.mode;

public class GameInfoBean {
	private String name;
	private String icon;
	private String type;
	private String size;
	private String download_url;
	private String package_name;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}

	public String getSize() {
		return size;
	}

	public String getDownload_url() {
		return download_url;
	}

	public String getPackage_name() {
		return package_name;
	}
}
