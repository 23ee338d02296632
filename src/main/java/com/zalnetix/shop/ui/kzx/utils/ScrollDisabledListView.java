/*
 * Keeps a list from scrolling by itself inside a ScrollView. Its parent class measures it at full
 * height, and drag events are swallowed here.
 */
package com.zalnetix.shop.ui.kzx.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.zalnetix.shop.ui.gift.MyListViewadap;

/**
 * A ListView that does not scroll by itself, for a list inside a ScrollView: it is measured as
 * tall as all its rows, and drags are left to the page around it.
 */
public class ScrollDisabledListView extends MyListViewadap {

	public ScrollDisabledListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Moves are consumed without reaching the list, so it never scrolls. Down and up still
			// pass through, so row taps still work.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
