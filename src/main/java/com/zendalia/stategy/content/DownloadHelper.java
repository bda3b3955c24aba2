/*
 * Maps a name to an apk file in the app-specific external files directory, and launches the
 * package installer on such a file.
 */
package com.zendalia.stategy.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Where downloaded apks go, and their install.
 */
public class DownloadHelper {
	private final Context context;

	public DownloadHelper(Context context) {
		this.context = context;
	}

	public File getDownloadFile(String name) {
		return new File(context.getExternalFilesDir(null), name + ".apk");
	}

	/** Hands the apk to the system installer. */
	public void installApk(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the start succeed from a non-Activity context such as the application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
