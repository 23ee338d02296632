/*
 * Feeds every touch to the optional gesture detector before normal dispatch, so the detector also
 * sees events that the children or the scroll itself consume.
 */
package com.zalnetix.shop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that also hands its touches to a GestureDetector, so a picture carousel inside it
 * still gets its flings while the page scrolls.
 */
public class ViewFlipperScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public ViewFlipperScrollView(Context context) {
		super(context);
	}

	public ViewFlipperScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFlipperScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			// The detector's result is ignored, so it can never stop the scroll view or its
			// children from getting the event.
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
