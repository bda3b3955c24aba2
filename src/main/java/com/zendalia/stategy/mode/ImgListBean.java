/*
 * Image list response: title and image URL pairs under list, exposed through getters only.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

public class ImgListBean {
	public ArrayList<ImgItme> list;

	public static class ImgItme {
		private String title;
		private String image_url;

		public String getTitle() {
			return title;
		}

		public String getImage_url() {
			return image_url;
		}
	}
}
