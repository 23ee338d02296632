/*
 * Stacks the rows in one vertical LinearLayout inside the scroll view, so item i sits at a scroll
 * offset of i times the row height, and that offset puts it in the middle row. rebuild recreates
 * every row whenever the items or the offset change. snap clamps an index, scrolls to it,
 * recolours the rows and can report the choice. After the finger lifts, a polling runnable waits
 * until the scroll stops moving before snapping.
 */
package com.zalnetix.shop.ui.cust;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling picker of text items: offset empty rows above and below, the middle row is the
 * selection. When a scroll stops it snaps to the nearest item; tapping an item selects it. Each
 * selection the user makes is reported to the OnWheelViewListener.
 */
public class WheelView extends ScrollView {

	/** Told the index (in the items) and the text of the item the user selected. */
	public static abstract class OnWheelViewListener {
		/**
		 * Does nothing unless overridden.
		 */
		public void onSelected(int selectedIndex, String item) {
		}
	}

	private static final int ITEM_HEIGHT_DP = 40;

	private final LinearLayout column;
	private final List<String> items = new ArrayList<String>();
	/**
	 * With the default of 1, the wheel shows three rows.
	 */
	private int offset = 1;
	private int selectedIndex = 0;
	private int itemHeight;
	private OnWheelViewListener listener;
	/**
	 * -1 so that the first poll after a lift never mistakes the start for a stop.
	 */
	private int lastScrollY = -1;

	private final Runnable scrollCheck = new Runnable() {
		@Override
		public void run() {
			if (getScrollY() == lastScrollY) {
				// Example: with 120 px rows, a stop at scroll 250 gives 2.08, rounded to item 2;
				// the snap reports it as a user choice.
				snap(Math.round(getScrollY() / (float) itemHeight), true);
			} else {
				lastScrollY = getScrollY();
				// Still moving, since a fling goes on after the lift, so it checks again 50 ms
				// later.
				postDelayed(this, 50);
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
				context.getResources().getDisplayMetrics());
		column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column);
	}

	/** The number of rows shown above and below the selected one. */
	public void setOffset(int offset) {
		this.offset = offset;
		// Rebuilding is needed because the spacer rows and the height in onMeasure depend on the
		// offset.
		rebuild();
	}

	public void setItems(List<String> list) {
		items.clear();
		items.addAll(list);
		rebuild();
	}

	/** Moves the wheel to the item at position (no report: the user has not chosen yet). */
	public void setSeletion(int position) {
		if (items.isEmpty()) {
			return;
		}
		snap(position, false);
	}

	public int getSeletedIndex() {
		return selectedIndex;
	}

	public String getSeletedItem() {
		return items.isEmpty() ? null : items.get(selectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	private void rebuild() {
		column.removeAllViews();
		for (int i = 0; i < offset; i++) {
			column.addView(row("", -1));
		}
		for (int i = 0; i < items.size(); i++) {
			column.addView(row(items.get(i), i));
		}
		for (int i = 0; i < offset; i++) {
			column.addView(row("", -1));
		}
		// Keeps the selection within the new list; an empty list leaves it at 0.
		selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
		highlight();
		requestLayout();
	}

	private TextView row(String text, final int index) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setText(text);
		// Spacer rows (index -1) get no click listener.
		if (index >= 0) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					snap(index, true);
				}
			});
		}
		return tv;
	}

	private void snap(int index, boolean report) {
		if (items.isEmpty()) {
			return;
		}
		selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
		final int y = selectedIndex * itemHeight;
		// The scroll is posted so that it runs after any layout still pending from rebuild.
		if (getScrollY() != y) {
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(0, y);
				}
			});
		}
		highlight();
		if (report && listener != null) {
			listener.onSelected(selectedIndex, items.get(selectedIndex));
		}
	}

	private void highlight() {
		for (int i = 0; i < items.size(); i++) {
			// Item i's view comes after the offset spacer rows.
			TextView tv = (TextView) column.getChildAt(i + offset);
			tv.setTextColor(i == selectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces the height to exactly 2 × offset + 1 rows; example: an offset of 1 and 40dp rows
		// give 120dp.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1),
				MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Restores the selection after a size change, without animation.
			scrollTo(0, selectedIndex * itemHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Only the lift starts polling; any poll already queued is replaced.
			lastScrollY = -1;
			removeCallbacks(scrollCheck);
			postDelayed(scrollCheck, 50);
		}
		return super.onTouchEvent(ev);
	}
}
