/*
 * The ListView form of PullToRefreshBase: it builds the list with an empty, unselectable header
 * view and judges from the visible children whether the list sits at its top or its end.
 * setAdapter and setOnItemClickListener pass straight to the inner list, so click positions count
 * the header.
 */
package com.zendalia.stategy.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled. Its first row is an empty header, so data rows start at
 * position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		// Null data and isSelectable false make the header unclickable while it still occupies
		// adapter position 0.
		list.addHeaderView(new View(context), null, false);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		// The empty header has no height, so the first data row may be the first one shown.
		return list.getFirstVisiblePosition() <= 1 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		// -1 when no children are laid out.
		int last = list.getChildCount() - 1;
		// At the end when the last adapter position, header included, is visible and the last
		// child's bottom is within the list's height; for example 10 rows give getCount 11 and
		// need getLastVisiblePosition 10. No children counts as at the end.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& (last < 0 || list.getChildAt(last).getBottom() <= list.getHeight());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
