/*
 * Exposes the gift package's MyGridView under this package; the constructor only passes the
 * context and XML attributes on.
 */
package com.zalnetix.shop.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView that shows all its cells at full height, for grids placed in a page with other views.
 */
public class MyGridView extends com.zalnetix.shop.ui.gift.MyGridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
