/*
 * Two busy flags make each callback fire once until the owner answers: onRefresh sets refreshing
 * until onRefreshComplete, and onLoad sets loading until onLoadComplete. No load starts during a
 * refresh. The owner reports each page's size with setResultSize, which decides whether reaching
 * the end asks for more.
 */
package com.velnoria.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with pull-down refresh (drag down at the top, then release) and load-more (end reached
 * while the last page was full).
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private int pageSize = 10;
	/**
	 * full starts true, so reaching the end can request a load before any page size has been
	 * reported.
	 */
	private boolean full = true, loading, refreshing;
	private float downY = -1;

	public AutoListView(Context context) {
		this(context, null);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** Size of the page just loaded: a full page lets the end of the list load the next one. */
	public void setResultSize(int resultSize) {
		// Example: with pageSize 10, a result of 7 clears full and stops loads at the end of the
		// list until a later call reports 10 or more.
		full = resultSize >= pageSize;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onLoadComplete() {
		loading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// downY is -1 unless the touch began with the first row showing. The release must land
			// more than a fifth of the view height lower: for a 1000-pixel list, over 200 pixels.
			if (downY >= 0 && ev.getY() - downY > getHeight() / 5 && !refreshing && refreshListener != null) {
				refreshing = true;
				refreshListener.onRefresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// first + visible >= total means the last row is on screen; total > 0 keeps an empty list
		// from asking for a load.
		if (total > 0 && first + visible >= total && full && !loading && !refreshing && loadListener != null) {
			loading = true;
			loadListener.onLoad();
		}
	}
}
