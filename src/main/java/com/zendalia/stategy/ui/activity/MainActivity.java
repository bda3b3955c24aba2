/*
 * Builds the title bar and turns its right button into a toggle for the fl_menu container. On
 * first creation it adds HomeFragment to fl_content and MeFragment to fl_menu.
 */
package com.zendalia.stategy.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.cyou.cx.mtlbb.gl.wx.R;
import com.zendalia.stategy.ui.fragment.HomeFragment;
import com.zendalia.stategy.ui.fragment.MeFragment;
import com.zendalia.stategy.ui.view.hodler.TitleBar;

/**
 * The home grid under the title bar; the menu button shows and hides the Me menu.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		new TitleBar(this).setTitle(getString(R.string.app_name));
		final View menu = findViewById(R.id.fl_menu);
		Button menuButton = (Button) findViewById(R.id.btn_title_right);
		menuButton.setText("菜单");
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips between VISIBLE and GONE; unlike INVISIBLE, GONE also frees the menu's
				// space.
				menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		// After a recreation the fragment manager restores both fragments, so adding them again
		// would stack duplicates.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new HomeFragment())
					.add(R.id.fl_menu, new MeFragment()).commit();
		}
	}
}
