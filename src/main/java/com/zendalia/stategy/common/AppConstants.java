/*
 * One compile-time constant, inlined into its callers, so changing it means recompiling them.
 */
package com.zendalia.stategy.common;

public class AppConstants {
	/** true hides the game recommendation entry of the Me menu. */
	public static final boolean ENABLE_FLAG = false;
}
