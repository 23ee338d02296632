/*
 * Exposes MyListViewadap under this package as MyListView; the constructor only passes the context
 * and XML attributes on.
 */
package com.zalnetix.shop.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnetix.shop.ui.gift.MyListViewadap;

/**
 * A ListView that shows all its rows at full height, for lists placed in a page with other views.
 */
public class MyListView extends MyListViewadap {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
