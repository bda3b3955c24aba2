/*
 * Page-indexed store: setData files an object under a page number and getData reads it back.
 */
package com.zendalia.stategy.cache;

/**
 * Keeps one data object a page, by page index.
 */
public interface PageDataCache {
	Object getData(int page);

	void setData(int page, Object data);
}
