/*
 * Shows the logged-in user's points exchange orders in a pull-to-refresh list. onCreate requests
 * the order list once. The callback flattens each order's goods into goodsList, adds matching
 * state and total rows to slist and allpointlist, and hands all three lists to a new adapter.
 * Pulling to refresh does not request again; it only waits about a second in the background and
 * then ends the refresh indicator.
 */
package com.zalnetix.shop.ui.gift;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.PointExchangereListViewAdapter;
import com.zalnetix.shop.bean.PointExchangere;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PointExchangerecordActivity extends BaseActivity {

	private MyListView listpointExchan;
	private int pageno = 1;
	private PointExchangereListViewAdapter adapter;
	private Handler mXLHandler;
	private MyShopApplication myApplication;
	private String point_orderstatetext;
	private String point_allpoint;
	private String prodlist;
	/**
	 * Holds one order state per goodsList row, in the same order; allpointlist holds the order
	 * total in the same way. None of the three lists is ever cleared, so each load appends to
	 * them.
	 */
	ArrayList<String> slist = new ArrayList<String>();
	ArrayList<String> allpointlist = new ArrayList<String>();
	ArrayList<PointExchangere> goodsList = new ArrayList<PointExchangere>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointexchangerecord_activity);
		mXLHandler = new Handler();
		myApplication = (MyShopApplication) getApplicationContext();
		setCommonHeader("兑换记录");
		listpointExchan = (MyListView) findViewById(R.id.listpointExchan);
		loadExchangeOrders();
		listpointExchan.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The one-second sleep runs off the main thread, and onRefreshComplete runs back
				// on it in onPostExecute.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Simulates a background job.
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						try {
							listpointExchan.onRefreshComplete();
						} catch (Exception e) {
							Log.e("uuu", e.getMessage());
						}

					}
				}.execute(null, null, null);

			}
		});
	}

	private void loadExchangeOrders() {
		Log.e("tag", "data积分jinlai");
		HashMap<String, String> params = new HashMap<String, String>();
		// The login key is sent both in the posted parameters and in the URL query.
		params.put("key", myApplication.getLoginKey());
		Log.e("tag","data积分1https://www.shop.example/mobile/index.php?act=exchange&op=orderlist");
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=exchange&op=orderlist&key="
				+ myApplication.getLoginKey(), params, myApplication,
				new RemoteDataHandler.Callback() {

					@Override
					public void dataLoaded(ResponseData data) {
						String dataStr = data.getJson();
						Log.e("tag", "data积分jsonssssssssssssssss1" + dataStr);
						int code = data.getCode();
						try {
							// Only a 200 response is parsed; any other code leaves the list as it
							// was.
							if (code == 200) {
								JSONObject json = new JSONObject(dataStr);
								JSONObject orderList = json.getJSONObject("order_list");
								// order_list is an object keyed per order. goodsList gains one row
								// per goods item of an order, and slist and allpointlist gain that
								// order's state and total for each of those rows, so the three
								// lists stay aligned.
								Iterator<String> keys = orderList.keys();
								while (keys.hasNext()) {
									JSONObject order = orderList.getJSONObject(keys.next());

									// These fields are overwritten for each order, so after the
									// loop they hold the last order's values.
									point_allpoint = order.getString("point_allpoint");
									point_orderstatetext = order.getString("point_orderstatetext");
									prodlist=order.getString("prodlist");


									Log.e("wwwwwww", "           " + order+"        "+prodlist);
									ArrayList<PointExchangere> prods = PointExchangere.newInstanceList(prodlist);
									goodsList.addAll(prods);



									for (int i = 0; i < prods.size(); i++) {
										slist.add(point_orderstatetext);
										allpointlist.add(point_allpoint);
									}

									Log.e("tttt", "里面" + point_orderstatetext+"  "+point_allpoint);
								}
								// A new adapter is built over the three lists on each load and set
								// on the list view.
								adapter = new PointExchangereListViewAdapter(PointExchangerecordActivity.this, goodsList, slist, allpointlist);
								listpointExchan.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});


	}


}
