/*
 * Makes the list as tall as all its rows, so it never scrolls by itself and the page around it
 * scrolls instead.
 */
package com.zalnetix.shop.ui.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows all its rows at full height, for lists placed inside a scrolling page.
 */
public class MyListViewadap extends ListView {

	public MyListViewadap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's height and allows the largest size a MeasureSpec can hold, so the
		// list measures every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
