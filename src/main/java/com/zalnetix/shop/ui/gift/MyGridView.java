/*
 * Lets the grid grow to the full height of all its rows, so it shows every item where a parent
 * such as a popup or ScrollView does the scrolling.
 */
package com.zalnetix.shop.ui.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, so it can sit in a popup or a ScrollView without
 * scrolling on its own.
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits. With AT_MOST,
		// the grid can take the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
