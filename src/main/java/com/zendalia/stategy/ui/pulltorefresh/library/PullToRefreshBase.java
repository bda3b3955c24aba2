/*
 * A vertical LinearLayout that stacks a hidden header text, the scrolling view made by the
 * subclass and a hidden footer text. A touch move past the system touch slop is intercepted when
 * the subclass reports its view is at the start or the end. On release the gesture's direction
 * picks the mode, shows the matching text, marks refreshing and calls the listener. No new pull is
 * recognised while refreshing, until onRefreshComplete hides both texts.
 */
package com.zendalia.stategy.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view: a pull down at its top or a pull up at its end starts a refresh in that
 * mode, shown by the text above or below it until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		BOTH, PULL_FROM_START, PULL_FROM_END
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final TextView header;
	private final TextView footer;
	private final T refreshableView;
	/**
	 * Minimum finger travel in pixels, taken from ViewConfiguration, before a move counts as a
	 * pull.
	 */
	private final int touchSlop;
	/**
	 * mode limits which pulls are allowed; currentMode records which pull started the latest
	 * refresh.
	 */
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean footerEnabled = true;
	private boolean refreshing;
	/**
	 * Y of the ACTION_DOWN that began the gesture; both the intercept and the release measure from
	 * it.
	 */
	private float downY;
	private OnRefreshListener<T> listener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = indicator(context, "正在刷新...");
		footer = indicator(context, "正在加载...");
		// Called from this constructor, so a subclass's createRefreshableView runs before the
		// subclass's own fields are initialised.
		refreshableView = createRefreshableView(context, attrs);
		addView(header);
		// Height 0 with weight 1 lets the scrolling view take all the space left by the header and
		// footer.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	private static TextView indicator(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setPadding(0, 20, 0, 20);
		view.setGravity(android.view.Gravity.CENTER);
		view.setVisibility(View.GONE);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getCurrentMode() {
		return currentMode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Depends on mode alone: true for BOTH and PULL_FROM_START.
	 */
	public boolean isHeaderEnabled() {
		return mode != Mode.PULL_FROM_END;
	}

	public boolean isFooterEnabled() {
		return footerEnabled;
	}

	public void setFooterEnabled(boolean enabled) {
		footerEnabled = enabled;
	}

	/**
	 * Whoever handles onRefresh must call this; until then refreshing stays true and pullMode
	 * ignores every pull.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The down point is recorded without intercepting, so taps and ordinary scrolls still
		// reach the child.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Intercepts once a move is a pull, after which the rest of the gesture goes to
			// onTouchEvent; with a slop of 16, a move 20 px down at the list's top intercepts.
			return pullMode(event.getY() - downY) != null;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the release starts a refresh, and the distance is measured again at the up point,
		// so a pull dragged back inside the slop starts nothing.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Mode pulled = pullMode(event.getY() - downY);
			if (pulled != null) {
				refreshing = true;
				currentMode = pulled;
				(pulled == Mode.PULL_FROM_START ? header : footer).setVisibility(View.VISIBLE);
				// Without a listener the refresh is still marked and its text stays until
				// onRefreshComplete is called.
				if (listener != null) {
					listener.onRefresh(this);
				}
			}
		}
		// Returns true for every event so the gesture keeps arriving here up to ACTION_UP.
		return true;
	}

	/** The mode that a pull of dy pixels starts, or null. */
	private Mode pullMode(float dy) {
		// A refresh in progress blocks new ones in both directions.
		if (refreshing) {
			return null;
		}
		// Positive dy is a downward finger move: dy 30 with slop 16 in BOTH mode at the top gives
		// PULL_FROM_START, while dy 10 gives nothing.
		if (dy > touchSlop && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
			return Mode.PULL_FROM_START;
		}
		// Negative dy past the slop is an upward move at the end; PULL_FROM_START mode rules it
		// out.
		if (dy < -touchSlop && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
			return Mode.PULL_FROM_END;
		}
		return null;
	}
}
