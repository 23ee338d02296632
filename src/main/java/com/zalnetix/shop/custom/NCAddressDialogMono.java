/*
 * Keeps the picked path in a list and shows one level at a time in a shared list. Each pick
 * appends a row and then either loads that row's children or confirms. Up drops the last pick and
 * reloads. Every load clears the shown rows at once and refills them only when the reply arrives;
 * the loading flag blocks taps in between.
 */
package com.zalnetix.shop.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.common.MyShopApplication;
import com.zalnetix.shop.common.ShopHelper;
import com.zalnetix.shop.http.RemoteDataHandler;
import com.zalnetix.shop.http.ResponseData;
import com.zalnetix.shop.ncinterface.INCOnAddressDialogConfirm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Area picker in one list: province, then city, then area (district), each level loaded from the
 * backend's area list (task/area, children of area_id). Picking an area, or a city that has no
 * areas, closes the dialog and hands the listener the city id, the area id (the city's own when
 * it has no areas) and the names joined by spaces. NCAddressDialog also confirms at any level.
 */
public class NCAddressDialogMono extends Dialog {

	private static final String URL = "https://www.shop.example/mobile/index.php?act=task&op=area";
	/**
	 * Number of picks that confirms on its own: the third pick (province, city, area) confirms
	 * without another request.
	 */
	private static final int LEVEL_AREA = 3;

	private final MyShopApplication myApplication;
	private INCOnAddressDialogConfirm onAddressDialogConfirm;
	private TextView tvTitle;
	private ArrayAdapter<String> adapter;
	/** The rows of the shown level: {area_id, area_name}. */
	private final ArrayList<String[]> rows = new ArrayList<String[]>();
	/** The picked rows so far, province first. */
	private final ArrayList<String[]> picked = new ArrayList<String[]>();
	/**
	 * True from the start of load until its reply arrives; row, Up and confirm taps are ignored
	 * meanwhile, so picked cannot change under a pending request.
	 */
	private boolean loading;
	/** True when any level picked so far can be confirmed (NCAddressDialog's filter). */
	private final boolean anyLevel;

	public NCAddressDialogMono(Context context) {
		this(context, false);
	}

	NCAddressDialogMono(Context context, boolean anyLevel) {
		super(context);
		myApplication = (MyShopApplication) context.getApplicationContext();
		this.anyLevel = anyLevel;
	}

	public void setOnAddressDialogConfirm(INCOnAddressDialogConfirm onAddressDialogConfirm) {
		this.onAddressDialogConfirm = onAddressDialogConfirm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nc_address_dialog);
		tvTitle = (TextView) findViewById(R.id.tvAddressTitle);
		adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.lvAddress);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!loading && position < rows.size()) {
					pick(rows.get(position));
				}
			}
		});
		findViewById(R.id.btnAddressUp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With one pick left this reloads the provinces; with none, Up does nothing.
				if (!loading && !picked.isEmpty()) {
					picked.remove(picked.size() - 1);
					load();
				}
			}
		});
		View ok = findViewById(R.id.btnAddressOk);
		// Only the any-level picker can confirm by hand; the single-mode picker confirms only
		// through pick or an empty child list.
		ok.setVisibility(anyLevel ? View.VISIBLE : View.GONE);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading) {
					confirm();
				}
			}
		});
		findViewById(R.id.btnAddressCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		load();
	}

	private void pick(String[] row) {
		// Example: a province and then a city give two picks, so the areas load; a third pick
		// confirms.
		picked.add(row);
		if (picked.size() >= LEVEL_AREA) {
			confirm();
		} else {
			load();
		}
	}

	/** Loads the children of the last picked row (the provinces when none). */
	private void load() {
		loading = true;
		rows.clear();
		adapter.clear();
		tvTitle.setText(picked.isEmpty() ? "选择地区" : names());
		// The login key goes both in the query string and in the form body; with no pick there is
		// no area_id, and the reply lists the provinces.
		String url = URL + "&key=" + myApplication.getLoginKey();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		if (!picked.isEmpty()) {
			String parent = picked.get(picked.size() - 1)[0];
			url += "&area_id=" + parent;
			params.put("area_id", parent);
		}
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				loading = false;
				ArrayList<String[]> children = new ArrayList<String[]>();
				if (data.getCode() == 200) {
					try {
						JSONArray arr = new JSONArray(data.getJson());
						for (int i = 0; i < arr.length(); i++) {
							JSONObject obj = arr.getJSONObject(i);
							children.add(new String[] { obj.optString("area_id"), obj.optString("area_name") });
						}
					} catch (Exception e) {
						// A parse failure partway drops the rows already read, so a half list is
						// never shown.
						children.clear();
					}
				}
				// The single-mode picker needs two picks here, so a province with no children
				// never confirms; the any-level picker confirms from the first pick.
				if (children.isEmpty() && picked.size() >= (anyLevel ? 1 : 2)) {
					// the last place picked has no lower level: it is the answer
					confirm();
					return;
				}
				if (children.isEmpty()) {
					// Shows the reply's datas text, or the error text that RemoteDataHandler puts
					// there, when there is nothing to list.
					ShopHelper.showApiError(getContext(), data.getJson());
				}
				rows.clear();
				// rows and the adapter are refilled in the same order, so a list position is
				// always the index of its row.
				rows.addAll(children);
				adapter.clear();
				for (String[] r : rows) {
					adapter.add(r[1]);
				}
			}
		});
	}

	private String names() {
		StringBuilder names = new StringBuilder();
		for (String[] p : picked) {
			names.append(p[1]).append(' ');
		}
		// Example: picks named A and B give "A B"; trim drops the final space.
		return names.toString().trim();
	}

	/** Hands the listener the city id, the last picked id and the names (nulls when nothing is picked). */
	private void confirm() {
		// The city is always the second pick. Example: picks {p, c} give cityId c and areaId c;
		// picks {p, c, a} give c and a.
		String cityId = picked.size() > 1 ? picked.get(1)[0] : null;
		String areaId = picked.isEmpty() ? null : picked.get(picked.size() - 1)[0];
		String areaInfo = picked.isEmpty() ? null : names();
		dismiss();
		if (onAddressDialogConfirm != null) {
			onAddressDialogConfirm.onAddressDialogConfirm(cityId, areaId, areaInfo);
		}
	}
}
