/*
 * Server endpoints as strings; those with %s and %d are String.format templates whose arguments
 * are listed above each one, and callers encode the values themselves.
 */
package com.zendalia.stategy.common;

/**
 * The server's addresses. BASE_URL is the one setting that points the app at its server.
 */
public class UrlConfig {
	public static final String BASE_URL = "http://127.0.0.1:18080/";
	/**
	 * The derived constants are concatenated at class initialization, so changing BASE_URL moves
	 * every endpoint.
	 */
	public static final String homeUrl = BASE_URL + "home";
	/** type id, tag, page, page size */
	public static final String articleListUrl = BASE_URL + "articles?type_id=%s&tag=%s&page=%d&size=%d";
	/** page, page size */
	public static final String articlePageListUrl = BASE_URL + "more?page=%d&size=%d";
	public static final String imageListUrl = BASE_URL + "images";
	public static final String gameListUrl = BASE_URL + "games";
	public static final String updateUrl = BASE_URL + "update";
	/** article id, from code */
	public static final String detailUrl = BASE_URL + "detail?id=%s&from=%s";
	/** URL-encoded text */
	public static final String feedbackUrl = BASE_URL + "feedback?content=%s";
	/** URL-encoded name, package name */
	public static final String downloadStatUrl = BASE_URL + "stat/download?name=%s&package=%s";
}
