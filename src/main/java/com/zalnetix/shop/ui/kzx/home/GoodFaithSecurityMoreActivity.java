/*
 * Shows a screen that lists good-faith security entries: onCreate inflates the layout, attaches a
 * GoodFaithSecurityMoreListViewAdapter built from this activity to the MyListView, and makes the
 * back image finish the activity, returning to whichever screen started it.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.GoodFaithSecurityMoreListViewAdapter;

public class GoodFaithSecurityMoreActivity extends Activity {
	GoodFaithSecurityMoreListViewAdapter adapter;
	private MyListView listview_good_faith;
	private ImageView iv_good_faith_security_more_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_good_faith_security_more);
		listview_good_faith = (MyListView) findViewById(R.id.listview_good_faith);
		// The adapter receives only the context, so the rows it shows come from inside the adapter
		// rather than from data this activity passes in.
		adapter=new GoodFaithSecurityMoreListViewAdapter(GoodFaithSecurityMoreActivity.this);
		listview_good_faith.setAdapter(adapter);
		
		iv_good_faith_security_more_back = (ImageView) findViewById(R.id.iv_good_faith_security_more_back);
		iv_good_faith_security_more_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
