/*
 * Process-wide singleton holding the Me fragment and the latest Context; checkUpdate starts a
 * notifying UpdateProcessor, which reads the fragment back through getFragment.
 */
package com.zendalia.stategy.content.updata;

import android.content.Context;

import com.zendalia.stategy.ui.fragment.MeFragment;

/**
 * Runs an update check for the Me screen that asked for it.
 */
public class UpdateManager {
	private static UpdateManager instance;
	private Context context;
	private MeFragment fragment;

	public static UpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateManager();
		}
		// Each call replaces the context, so checkUpdate uses the last caller's context.
		instance.context = context;
		return instance;
	}

	public void setFragment(MeFragment fragment) {
		this.fragment = fragment;
	}

	MeFragment getFragment() {
		return fragment;
	}

	public void checkUpdate() {
		new UpdateProcessor(context, true).process();
	}
}
