/*
 * Reuses the two-button dialog to preview a share and hand it to the system share chooser. The
 * setters store the title, content and URL. initShare must run after them, because it copies them
 * into the dialog's title and message and sets the confirm button's listener.
 */
package com.zendalia.stategy.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

/**
 * Shows what is shared; its button hands the title, content and URL to the system share chooser.
 */
public class ShareDialog extends WifeDialog {
	private String shareTitle;
	private String shareContent;
	private String shareUrl;

	public ShareDialog(Activity activity) {
		super(activity);
	}

	public void setShareTitle(String title) {
		shareTitle = title;
	}

	/** Only text is shared: the image is not used. */
	public void setShareImage(Bitmap image) {
	}

	public void setShareUrl(String url) {
		shareUrl = url;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void initShare() {
		setTitle(shareTitle);
		// The message shows the content and the URL on two lines; a field never set shows as
		// "null".
		setMessage(shareContent + "\n" + shareUrl);
		confirm.setText("分享");
		// Replaces the default closing listener on confirm; cancel keeps just closing the dialog.
		setConfirm(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener reads the fields when tapped, so setters called after initShare
				// change what is sent but not the message shown.
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				send.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
				// Content and URL joined by one space become the shared text; the title is both
				// the subject and the chooser's heading.
				send.putExtra(Intent.EXTRA_TEXT, shareContent + " " + shareUrl);
				getContext().startActivity(Intent.createChooser(send, shareTitle));
				dismiss();
			}
		});
	}
}
