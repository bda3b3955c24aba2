/*
 * Finds the title text and the back button in the activity's current layout. The activity's
 * content must already be set, or findViewById returns null and the setters throw.
 */
package com.zendalia.stategy.ui.view.hodler;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;

/**
 * The title bar of the activity's layout: a back button and a title.
 */
public class TitleBar {
	private final TextView title;
	private final View back;

	public TitleBar(Activity activity) {
		title = (TextView) activity.findViewById(R.id.tv_title);
		back = activity.findViewById(R.id.btn_title_back);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setBackBtnEnable(View.OnClickListener listener) {
		// Makes the back button visible and sets its action together.
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(listener);
	}

	/**
	 * Clears any animation running on the title view.
	 */
	public void stopCorverAnimation() {
		title.clearAnimation();
	}
}
