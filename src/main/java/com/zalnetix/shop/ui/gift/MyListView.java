/*
 * Adds pull-to-refresh to a ListView by watching touches while normal scrolling carries on. A
 * press taken while the first row is visible starts a pull. Lifting the finger far enough below
 * that point calls the listener once. Further refreshes are blocked until onRefreshComplete is
 * called.
 */
package com.zalnetix.shop.ui.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView with pull to refresh: pulling down from the top of the list and letting go calls the
 * OnRefreshListener; onRefreshComplete ends the refresh.
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Minimum downward drag in pixels, measured from the press to the lift.
	 */
	private static final int PULL_DISTANCE = 80;

	private OnRefreshListener refreshListener;
	/**
	 * Y of the press that started a pull. -1 means no pull is being tracked.
	 */
	private float startY = -1;
	/**
	 * Set when onRefresh fires and cleared only by onRefreshComplete.
	 */
	private boolean refreshing;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull is tracked only when the list shows its first row at the press.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Example: a press at y=100 and a lift at y=200 is a 100-pixel drag, which is more
			// than 80, so the listener runs.
			if (startY >= 0 && ev.getY() - startY > PULL_DISTANCE && !refreshing && refreshListener != null) {
				refreshing = true;
				refreshListener.onRefresh();
			}
			startY = -1;
			break;
		default:
			break;
		}
		// Every event still reaches ListView, so scrolling and taps keep working during a pull.
		return super.onTouchEvent(ev);
	}
}
