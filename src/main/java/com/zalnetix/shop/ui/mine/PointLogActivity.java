/*
 * Shows the logged-in member's points log as a list that grows a page at a time. onCreate binds
 * the list to an adapter over the shared logs list and calls loadpointlog for page 1. Each 200
 * answer appends its log_list rows to logs and redraws the list. It then shows the empty text only
 * while logs is empty, and the more button only when the response says there is more. Tapping the
 * button hides it, raises curpage and loads again.
 */
package com.zalnetix.shop.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ui.home.DateUtilsl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细: the member's points log (member_points/pointslog), newest first, ten rows a page;
 * "加载更多" fetches the next page while the server has more.
 */
public class PointLogActivity extends BaseActivity {

	private ListView listpointlog;
	private TextView tvpointlogempty;
	private Button btnpointlogmore;
	private MyShopApplication myApplication;
	/**
	 * Rows of every page loaded so far, in arrival order; the adapter reads this list directly, so
	 * each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<JSONObject> logs = new ArrayList<JSONObject>();
	private PointLogAdapter adapter;
	/**
	 * Page number sent as curpage; it starts at 1, is raised before each follow-up load and is
	 * never reset.
	 */
	private int curpage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointlog_activity);
		setCommonHeader("积分明细");
		myApplication = (MyShopApplication) getApplicationContext();
		listpointlog = (ListView) findViewById(R.id.listpointlog);
		tvpointlogempty = (TextView) findViewById(R.id.tvpointlogempty);
		btnpointlogmore = (Button) findViewById(R.id.btnpointlogmore);
		adapter = new PointLogAdapter();
		listpointlog.setAdapter(adapter);
		btnpointlogmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the button before the request keeps a second tap from asking for the next
				// page again while this one is pending; only an answer with more rows shows it
				// again.
				btnpointlogmore.setVisibility(View.GONE);
				curpage++;
				loadpointlog();
			}
		});
		loadpointlog();
	}

	private void loadpointlog() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		// The page size (10) and the page number travel in the query string; the key is sent there
		// and also as a POST field.
		RemoteDataHandler.asyncLoginPostDataString("https://shop.example/mobile/index.php?act=member_points&op=pointslog&page=10&curpage="
				+ curpage + "&key=" + myApplication.getLoginKey(), params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (data.getCode() == 200) {
					try {
						// If log_list is absent or not an array, nothing is added, and the
						// visibility updates below still run.
						JSONArray list = new JSONObject(json).getJSONArray("log_list");
						for (int i = 0; i < list.length(); i++) {
							logs.add(list.getJSONObject(i));
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A first page with an empty array leaves logs empty, so the empty text shows
					// instead of a blank list.
					tvpointlogempty.setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
					btnpointlogmore.setVisibility(data.isHasMore() ? View.VISIBLE : View.GONE);
				} else {
					// On a non-200 answer the rows and the button stay as they were, so after a
					// failed follow-up page the button remains hidden.
					ShopHelper.showApiError(PointLogActivity.this, json);
				}
			}
		});
	}

	/** One row a log entry: what it was for, the points (+ for gained), and when. */
	class PointLogAdapter extends BaseAdapter {

		public int getCount() {
			return logs.size();
		}

		public Object getItem(int position) {
			return logs.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when there is none to reuse; all three texts are set
				// below on every call, so a reused row shows nothing from its previous entry.
				convertView = LayoutInflater.from(PointLogActivity.this).inflate(R.layout.pointlog_item, null);
			}
			JSONObject log = logs.get(position);
			// Points arrive as a string: one starting with "-" is shown unchanged and any other
			// gets a "+", e.g. "20" shows as "+20" and "-5" stays "-5".
			String points = log.optString("pl_points");
			((TextView) convertView.findViewById(R.id.tvpointlog_item_desc)).setText(log.optString("pl_desc"));
			((TextView) convertView.findViewById(R.id.tvpointlog_item_points)).setText(points.startsWith("-") ? points : "+" + points);
			((TextView) convertView.findViewById(R.id.tvpointlog_item_time)).setText(DateUtilsl.TimeStamp2Date(log.optString("pl_addtime")));
			return convertView;
		}
	}
}
