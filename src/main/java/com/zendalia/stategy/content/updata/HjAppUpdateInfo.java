/*
 * Gson target for the update response: a single item under list, holding the newest version code,
 * feature text, apk URL and an is_compel_update flag.
 */
package com.zendalia.stategy.content.updata;

/**
 * The server's newest version of the app.
 */
public class HjAppUpdateInfo {
	private UpdateItem list;

	public UpdateItem getList() {
		return list;
	}

	public static class UpdateItem {
		private int version_code;
		private String new_features;
		private String download_url;
		/**
		 * UpdateProcessor saves this value to ConfigPrefs whenever an item arrives.
		 */
		private int is_compel_update;

		public int getVersion_code() {
			return version_code;
		}

		public String getNew_features() {
			return new_features;
		}

		public String getDownload_url() {
			return download_url;
		}

		public int getIs_compel_update() {
			return is_compel_update;
		}
	}
}
