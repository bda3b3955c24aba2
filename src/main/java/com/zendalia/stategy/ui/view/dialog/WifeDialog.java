/*
 * Base two-button dialog built from R.layout.dialog_layout. The constructor finds the title,
 * message and button views and makes both buttons dismiss until setConfirm or setCancel replaces
 * their listeners. The message and buttons are protected so subclasses can relabel or hide them.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;

/**
 * A dialog with a title, a message and two buttons; by default it asks whether to download
 * without Wi-Fi. Either button closes it until a listener is set.
 */
public class WifeDialog extends Dialog {
	private final TextView title;
	protected final TextView message;
	protected final Button cancel;
	protected final Button confirm;

	public WifeDialog(Activity activity) {
		super(activity);
		// Must come before setContentView, since window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_layout);
		title = (TextView) findViewById(R.id.tv_dialog_title);
		message = (TextView) findViewById(R.id.tv_dialog_message);
		cancel = (Button) findViewById(R.id.btn_dialog_cancel);
		confirm = (Button) findViewById(R.id.btn_dialog_confirm);
		// One shared listener that only dismisses; it is the default for both buttons.
		View.OnClickListener close = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		setCancel(close);
		setConfirm(close);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public void setConfirm(View.OnClickListener listener) {
		confirm.setOnClickListener(listener);
	}

	public void setCancel(View.OnClickListener listener) {
		cancel.setOnClickListener(listener);
	}
}
