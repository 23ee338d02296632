/*
 * Holds one balance log row and turns the backend's JSON array into a list of them. Each row's
 * fields are kept as the raw strings sent.
 */
package com.zalnetix.shop.ui.kzx.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额明细: one row of the worker's balance log (worker_pack/pack_log).
 */
public class ScheduleInterest {
	private String lg_type;// 明细类型
	private String lg_av_amount;// 变动金额, signed
	private String lg_add_time;// 时间, unix seconds

	public ScheduleInterest(String lg_type, String lg_av_amount, String lg_add_time) {
		this.lg_type = lg_type;
		this.lg_av_amount = lg_av_amount;
		this.lg_add_time = lg_add_time;
	}

	/**
	 * Parses a JSON array of log rows and never returns null: text that is not an array (an error
	 * answer) gives an empty list.
	 */
	public static ArrayList<ScheduleInterest> newInstanceList(String jsonDatas) {
		// The list is made before parsing. If a row fails midway, the rows read before it are
		// still returned.
		ArrayList<ScheduleInterest> list = new ArrayList<ScheduleInterest>();
		try {
			JSONArray arr = new JSONArray(jsonDatas);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				// optString gives "" for a missing key, so a row with absent fields is kept with
				// empty values.
				list.add(new ScheduleInterest(obj.optString(Attr.LG_TYPE), obj.optString(Attr.LG_AV_AMOUNT),
						obj.optString(Attr.LG_ADD_TIME)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getLg_type() {
		return lg_type;
	}

	public String getLg_av_amount() {
		return lg_av_amount;
	}

	public String getLg_add_time() {
		return lg_add_time;
	}

	/**
	 * The JSON key names read from each log row.
	 */
	public static class Attr {
		public static final String LG_TYPE = "lg_type";
		public static final String LG_AV_AMOUNT = "lg_av_amount";
		public static final String LG_ADD_TIME = "lg_add_time";
	}
}
