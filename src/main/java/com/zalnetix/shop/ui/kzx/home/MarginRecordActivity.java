/*
 * Shows the margin record screen: it inflates its layout, binds a MarginRecordListViewAdapter to
 * the MyListView and lets the back image close the activity, with no data loaded or passed here.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.MarginRecordListViewAdapter;

public class MarginRecordActivity extends Activity{
	private MarginRecordListViewAdapter adapter;
	private MyListView listview_margin_record;
	private ImageView iv_margin_record_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_margin_record_activity);
		 listview_margin_record = (MyListView) findViewById(R.id.listview_margin_record);
		 // Only the context is handed over, so the list's rows are produced entirely by the
		 // adapter itself.
		 adapter=new MarginRecordListViewAdapter(MarginRecordActivity.this);
		 listview_margin_record.setAdapter(adapter);
		 
		 iv_margin_record_back = (ImageView) findViewById(R.id.iv_margin_record_back);
		 iv_margin_record_back.setOnClickListener(new View.OnClickListener() {
			
			 @Override
			 public void onClick(View v) {
				 finish();
			 }
		});
	}

}
