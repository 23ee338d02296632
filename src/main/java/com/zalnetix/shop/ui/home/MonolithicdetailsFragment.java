/*
 * Shows the schemes returned by a login-keyed POST to url. Their names, styles and prices go in
 * one summary text, and each scheme also gets a row in a list. The list is loaded each time the
 * view is created. The answer replaces schemeList, and schemeList is the same list the adapter
 * shows, so a tapped position indexes both. Tapping a row opens MonolithicVRDetails only when that
 * scheme has a VR link.
 */
package com.zalnetix.shop.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.MonolithicListViewAdapter;
import com.zalnetix.shop.bean.MonolithicSche;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details tab of a scheme: the schemes of the scheme answer at url (the one scheme of
 * scheme_id, or every scheme when there is none) with picture, name, style and price. A row's
 * button opens that scheme; tapping a row that has a VR link opens MonolithicVRDetails.
 */
public class MonolithicdetailsFragment extends Fragment {

	/**
	 * url must be set before the view is created, because loaddetails posts to it right away.
	 */
	public String url, scheme_id;
	private MyShopApplication myApplication;
	private ListView lvmonolithicdetails;
	private TextView tvmonolithicdetails;
	/**
	 * Starts empty and is replaced by each successful answer.
	 */
	private ArrayList<MonolithicSche> schemeList = new ArrayList<MonolithicSche>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewLayout = inflater.inflate(R.layout.monolithic_details, container, false);
		myApplication = (MyShopApplication) getActivity().getApplicationContext();
		tvmonolithicdetails = (TextView) viewLayout.findViewById(R.id.tvmonolithicdetails);
		lvmonolithicdetails = (ListView) viewLayout.findViewById(R.id.lvmonolithicdetails);
		lvmonolithicdetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MonolithicSche bean = schemeList.get(position);
				String flash = bean.getScheme_flash();
				// An empty link, or the literal text "null", counts as no link, and the tap does
				// nothing.
				if (flash != null && !flash.equals("") && !flash.equals("null")) {
					Intent intent = new Intent(getActivity(), MonolithicVRDetails.class);
					intent.putExtra("scheme_flash", flash);
					intent.putExtra("scheme_name", bean.getScheme_name());
					startActivity(intent);
				}
			}
		});
		loaddetails();
		return viewLayout;
	}

	private void loaddetails() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				// The answer is dropped when the fragment no longer has an activity, since the
				// views and adapter need one.
				if (data.getCode() == 200 && getActivity() != null) {
					try {
						JSONObject obj = new JSONObject(data.getJson());
						// The answer's data field holds the scheme array as text.
						schemeList = MonolithicSche.newInstanceList(obj.getString("data"));
						StringBuilder text = new StringBuilder();
						for (MonolithicSche bean : schemeList) {
							text.append(bean.getScheme_name()).append("  风格：").append(bean.getStyle_name())
									.append("  ").append(bean.getScheme_price()).append("元/平米\n");
						}
						// trim removes the last newline added after the final scheme.
						tvmonolithicdetails.setText(text.toString().trim());
						MonolithicListViewAdapter adapter = new MonolithicListViewAdapter(getActivity(), schemeList);
						lvmonolithicdetails.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						// A malformed answer leaves the previous text and list on screen.
						e.printStackTrace();
					}
				}
			}
		});
	}
}
