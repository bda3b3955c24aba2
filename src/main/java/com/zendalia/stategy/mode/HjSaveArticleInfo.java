/*
 * Serializable so it can travel as an Intent extra into DetailActivity; ArticleSaveDao stores id,
 * name and ctime, while from only goes into the detail URL.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;

/**
 * An article as opened in DetailActivity and kept in the collection.
 */
public class HjSaveArticleInfo implements Serializable {
	private String id;
	private String articleName;
	/** seconds */
	private long ctime;
	/**
	 * Not persisted, so articles read back from the database carry null here.
	 */
	private String from;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}
}
