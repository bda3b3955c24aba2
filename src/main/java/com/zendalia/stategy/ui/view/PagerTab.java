/*
 * A row of equal-width text tabs bound to a ViewPager. setViewPager registers this view as the
 * pager's page listener, builds one tab per adapter page and colours the current one. Page
 * selections recolour the tabs, and every page event goes on to the optional listener.
 */
package com.zendalia.stategy.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyou.cx.mtlbb.gl.wx.R;

/**
 * One tab a page of a ViewPager, titled by the adapter's page titles. A tapped tab shows its page;
 * the pager's page changes go on to the listener.
 */
public class PagerTab extends LinearLayout implements ViewPager.OnPageChangeListener {
	/**
	 * The outside listener; the pager reports only to this view, so callers register here instead
	 * of on the pager.
	 */
	private ViewPager.OnPageChangeListener listener;

	public PagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(final ViewPager pager) {
		// Replaces any listener already on the pager, so page events must be observed through this
		// view's listener.
		pager.setOnPageChangeListener(this);
		// Clears earlier tabs, so a second call rebuilds them for the pager's current adapter.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// The adapter must already be set on the pager, since getAdapter is used directly.
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy of i for the anonymous listener.
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 makes all tabs share the row equally.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Colours the starting page, since no onPageSelected arrives for it.
		select(pager.getCurrentItem());
	}

	private void select(int page) {
		// Treats every child as a tab TextView, which holds while only setViewPager adds children.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(getResources().getColor(
					i == page ? R.color.tab_selected : R.color.tab_normal));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Recolours before forwarding, so the listener sees the tabs already updated.
		select(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
