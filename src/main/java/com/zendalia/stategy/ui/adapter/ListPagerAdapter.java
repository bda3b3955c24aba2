/*
 * Supplies the pages of a tabbed pager for one home item: one ListInfoFragment per tag, or a
 * single untitled page when the item has no tags. getItem builds each page once, with the tag and
 * the item's apk_type_id as arguments, and keeps it by position. Later calls for that position
 * return the same fragment instead of a new one.
 */
package com.zendalia.stategy.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;
import com.zendalia.stategy.ui.fragment.ListInfoFragment;

/**
 * One ListInfoFragment a tag of the item (one page without tags). It keeps its fragments, so
 * getItem returns the page that is on screen.
 */
public class ListPagerAdapter extends FragmentPagerAdapter {
	private final HjItemInfo item;
	/**
	 * Fragments by position, filled lazily by getItem and never cleared.
	 */
	private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	public ListPagerAdapter(HjItemInfo item, FragmentManager fm) {
		super(fm);
		this.item = item;
	}

	private boolean hasTags() {
		return item.tags != null && !item.tags.isEmpty();
	}

	@Override
	public int getCount() {
		// An item with null or empty tags still has one page, so the pager is never empty: tags
		// [a, b] give 2, null gives 1.
		return hasTags() ? item.tags.size() : 1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return hasTags() ? item.tags.get(position) : "";
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = fragments.get(position);
		if (fragment == null) {
			fragment = new ListInfoFragment();
			Bundle args = new Bundle();
			// Without tags the page title is "", so the single page gets an empty tag argument.
			args.putString("tag", getPageTitle(position).toString());
			args.putString("apk_type_id", item.apk_type_id);
			fragment.setArguments(args);
			fragments.put(position, fragment);
		}
		return fragment;
	}
}
