/*
 * Shows the withdrawal-record list. The layout's MyListView gets a WithdrawalRecordListViewAdapter
 * built with this activity, and the back image closes the screen.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.WithdrawalRecordListViewAdapter;

/**
 * 
 * @demo提现记录
 *
 */
public class WithdrawalRecordActivity extends Activity {
	private MyListView view_listview_withdrawal_record;
	private WithdrawalRecordListViewAdapter adapter;
	private ImageView iv_withdrawal_record_back;//提现记录返回按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_withdrawal_record_activity);
		initfind();
	}

	private void initfind() {
		view_listview_withdrawal_record=(MyListView) findViewById(R.id.view_listview_withdrawal_record);
		// No records are passed in here, so whatever the list shows must come from the adapter
		// itself.
		adapter=new WithdrawalRecordListViewAdapter(WithdrawalRecordActivity.this);
		view_listview_withdrawal_record.setAdapter(adapter);
		iv_withdrawal_record_back=(ImageView) findViewById(R.id.iv_withdrawal_record_back);
		iv_withdrawal_record_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

}
