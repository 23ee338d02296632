/*
 * Sets a ListView's height by hand from its adapter's rows, for lists that cannot size themselves
 * inside a scrolling parent.
 */
package com.zalnetix.shop.ui.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List helpers for lists placed inside a scrolling page.
 */
public class Utility {

	/** Sets the list's height to the sum of its rows and dividers, so the page shows every row. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, so the height stays as it was.
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A fresh row view is built for each position with no recycled view, then measured
			// unconstrained to get its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n-1 dividers between them. Example: 3 rows of 50 with a divider of 2 gives
		// 150 + 4 = 154. max() keeps an empty list from getting a negative divider total.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
