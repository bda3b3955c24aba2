/*
 * Receives the outcome of one HttpTask request.
 */
package com.zendalia.stategy.content.net;

public interface HttpCallback {
	/** The response body, or null when the request failed. Called on the main thread. */
	void callback(String response);
}
