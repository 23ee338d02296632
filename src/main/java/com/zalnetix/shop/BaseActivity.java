/*
 * Wraps an activity's content view, which must already be set, in a vertical column with a shared
 * title bar on top. The bar's back button finishes the activity. setCommonHeader must run after
 * setContentView, because it moves the content frame's first child into the new column.
 */
package com.zalnetix.shop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the app's plain screens: setCommonHeader puts a title bar with a back button above
 * the content.
 */
public class BaseActivity extends Activity {

	public void setCommonHeader(String title) {
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		View page = content.getChildAt(0);
		content.removeView(page);
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		View header = LayoutInflater.from(this).inflate(R.layout.common_header, column, false);
		((TextView) header.findViewById(R.id.commonHeaderTitle)).setText(title);
		header.findViewById(R.id.commonHeaderBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		column.addView(header);
		// Height 0 with weight 1 lets the page fill all the height left under the header.
		column.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		content.addView(column);
	}
}
