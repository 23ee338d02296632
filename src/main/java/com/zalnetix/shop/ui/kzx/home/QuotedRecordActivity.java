/*
 * Shows a worker's list of quoted tasks, with five tabs that each refetch the list from the
 * worker_price_list operation. onCreate binds views through initfind, loads the unfiltered list
 * and highlights the first tab. onClick repeats that same pair of calls for whichever tab was
 * tapped, adding a type filter. loadQuotedRecord posts the request asynchronously and then either
 * replaces the list adapter or shows the empty-state layout with the server's message. The login
 * key from MyShopApplication and CFLConfig.worker_id are read again for every request.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.CFLConfig;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.ui.gift.MyListView;
import com.zalnetix.shop.ui.kzx.adapter.QuotedRecordListViewAdapter;
import com.zalnetix.shop.ui.kzx.bean.QuotedRecord;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已报价列表
 */

public class QuotedRecordActivity extends Activity implements OnClickListener {
	private MyListView listview_quoted_record;
	private TextView tv_quoted_quanbu;
	private TextView tv_quoted_daifenpei;
	private TextView tv_quoted_yifenpei;
	private TextView tv_quoted_daiyanshou;
	private TextView tv_quoted_yiwancheng;
	private QuotedRecordListViewAdapter adapter;
	String Worker_state = "";
	private LinearLayout ll_wu_dingdan;
	String Order_state = "";
	private ImageView iv_quoted_record_back;
	ArrayList<QuotedRecord> list1 = new ArrayList<>();
	private MyShopApplication myApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_quoted_record_activity);
		// The application object supplies the login key for every request URL and body, so it must
		// be set before the first load.
		myApplication = (MyShopApplication) getApplicationContext();
		initfind();
		// The first load carries no type parameter, which matches the tab that setTabButtonState
		// activates next.
		loadQuotedRecord("https://www.shop.example/mobile/index.php?act=task&op=worker_price_list&key="
				+ myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id);
		setTabButtonState(tv_quoted_quanbu);
	}

	private void initfind() {
		ll_wu_dingdan = (LinearLayout) findViewById(R.id.ll_wu_dingdan);
		listview_quoted_record = (MyListView) findViewById(R.id.listview_quoted_record);
		iv_quoted_record_back = (ImageView) findViewById(R.id.iv_quoted_record_back);
		// The back image only closes the screen; the five tabs share this activity's onClick.
		iv_quoted_record_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_quoted_quanbu = (TextView) findViewById(R.id.tv_quoted_quanbu);
		tv_quoted_quanbu.setOnClickListener(this);
		tv_quoted_daifenpei = (TextView) findViewById(R.id.tv_quoted_daifenpei);
		tv_quoted_daifenpei.setOnClickListener(this);
		tv_quoted_yifenpei = (TextView) findViewById(R.id.tv_quoted_yifenpei);
		tv_quoted_yifenpei.setOnClickListener(this);
		tv_quoted_daiyanshou = (TextView) findViewById(R.id.tv_quoted_daiyanshou);
		tv_quoted_daiyanshou.setOnClickListener(this);
		tv_quoted_yiwancheng = (TextView) findViewById(R.id.tv_quoted_yiwancheng);
		tv_quoted_yiwancheng.setOnClickListener(this);
	}

	/**
	 * Clears all five tabs and then activates only the given one, so exactly one tab is activated
	 * after each call.
	 */
	private void setTabButtonState(TextView btn) {
		tv_quoted_quanbu.setActivated(false);
		tv_quoted_daifenpei.setActivated(false);
		tv_quoted_yifenpei.setActivated(false);
		tv_quoted_daiyanshou.setActivated(false);
		tv_quoted_yiwancheng.setActivated(false);
		btn.setActivated(true);
	}

	/**
	 * Each tab highlights itself and then reloads with its own filter. The first tab sends no
	 * type, and the next four send type=1 through type=4 in order. Any other view id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_quoted_quanbu:
			setTabButtonState(tv_quoted_quanbu);
			loadQuotedRecord("https://www.shop.example/mobile/index.php?act=task&op=worker_price_list&key="
					+ myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id);
			break;
		case R.id.tv_quoted_daifenpei:
			setTabButtonState(tv_quoted_daifenpei);
			loadQuotedRecord("https://www.shop.example/mobile/index.php?act=task&op=worker_price_list&key="
					+ myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id+"&type=1");
			break;
		case R.id.tv_quoted_yifenpei:
			setTabButtonState(tv_quoted_yifenpei);
			loadQuotedRecord("https://www.shop.example/mobile/index.php?act=task&op=worker_price_list&key="
					+ myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id+"&type=2");
			break;
		case R.id.tv_quoted_daiyanshou:
			setTabButtonState(tv_quoted_daiyanshou);
			loadQuotedRecord("https://www.shop.example/mobile/index.php?act=task&op=worker_price_list&key="
					+ myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id+"&type=3");
			break;
		case R.id.tv_quoted_yiwancheng:
			setTabButtonState(tv_quoted_yiwancheng);
			loadQuotedRecord("https://www.shop.example/mobile/index.php?act=task&op=worker_price_list&key="
					+ myApplication.getLoginKey()+"&worker_id="+CFLConfig.worker_id+"&type=4");
			break;
		default:
			break;
		}
	}

	/**
	 * Posts to the given URL, which already carries key and worker_id as query parameters, and
	 * also puts key and area_id in the body. area_id comes from the launching intent and is null
	 * if that extra is absent.
	 */
	private void loadQuotedRecord(String url) {
		String area_id = getIntent().getStringExtra("area_id");
		Log.e("添加地址区域", "area_id===" + area_id);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", myApplication.getLoginKey());
		params.addBodyParameter("area_id", area_id);
		// the login key is masked so it does not end up in the log
		Log.e("添加地址", "url====" + url.replaceAll("key=[^&]*", "key=***"));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					private ArrayList<HashMap<String, Object>> allData;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.e("添加地址", "result===" + result.length());
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							// datas is read as a string in both branches: a list payload when code
							// is "200", otherwise a JSON object holding msg.
							String data = obj.getString("datas");
							// code is compared as text, and getString also turns a numeric 200
							// into "200", so either form matches.
							if (obj.getString("code").equals("200")) {

								Log.e("添加地址", "data===" + data.length());
								ArrayList<QuotedRecord> list = QuotedRecord
										.newInstanceList(data);
								ll_wu_dingdan.setVisibility(View.GONE);
								Log.e("添加地址", "list===" + list.size());
								// Each successful load builds a new adapter, replacing whatever
								// the previous tab had shown.
								adapter = new QuotedRecordListViewAdapter(QuotedRecordActivity.this,list);
								listview_quoted_record.setAdapter(adapter);
							} else {
								// The error branch parses datas again as an object. If it is not
								// an object, the JSONException is caught and neither the toast nor
								// the empty view appears.
								JSONObject object = new JSONObject(data);
								Toast.makeText(QuotedRecordActivity.this,
										object.getString("msg"),
										Toast.LENGTH_SHORT).show();
								ll_wu_dingdan.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e1) {
							// A malformed response is only printed, and the screen keeps its
							// current contents.
							e1.printStackTrace();
						}
					}

					// HTTP or network failures only show the library's message; the empty-state
					// view is left as it was.
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(QuotedRecordActivity.this,
								msg.toString(), Toast.LENGTH_SHORT).show();
					}
				});
	}

}
