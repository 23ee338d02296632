/*
 * Bean for one red packet with seven string fields, set only by newInstanceList. That method reads
 * each element of a JSON array using the key names in Attr. RedpacketListViewAdapter reads the
 * fields back to fill its rows, turning the two dates into text through DateUtilsl.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the member's red packets, as member_redpacket/redpacket_list sends it.
 */
public class RedpacketInfo {
	private String rpacket_id;
	private String rpacket_code;
	private String rpacket_title;
	private String rpacket_price;
	private String rpacket_limit;
	private String rpacket_start_date;
	private String rpacket_end_date;

	/**
	 * Key names of each array element; the fields are assigned one to one from these.
	 */
	public static class Attr {
		public static final String RPACKET_ID = "rpacket_id";
		public static final String RPACKET_CODE = "rpacket_code";
		public static final String RPACKET_TITLE = "rpacket_title";
		public static final String RPACKET_PRICE = "rpacket_price";
		public static final String RPACKET_LIMIT = "rpacket_limit";
		public static final String RPACKET_START_DATE = "rpacket_start_date";
		public static final String RPACKET_END_DATE = "rpacket_end_date";
	}

	/** The red packets of a JSON array, in its order; malformed JSON gives the ones read so far. */
	public static ArrayList<RedpacketInfo> newInstanceList(String json) {
		// Created before parsing, so even text that is not an array returns an empty list, never
		// null.
		ArrayList<RedpacketInfo> list = new ArrayList<RedpacketInfo>();
		try {
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				// Built with the implicit constructor and filled field by field, because there is
				// no other constructor.
				RedpacketInfo info = new RedpacketInfo();
				info.rpacket_id = obj.optString(Attr.RPACKET_ID);
				info.rpacket_code = obj.optString(Attr.RPACKET_CODE);
				info.rpacket_title = obj.optString(Attr.RPACKET_TITLE);
				info.rpacket_price = obj.optString(Attr.RPACKET_PRICE);
				info.rpacket_limit = obj.optString(Attr.RPACKET_LIMIT);
				// Dates stay as raw strings; they are formatted only when a row is shown.
				info.rpacket_start_date = obj.optString(Attr.RPACKET_START_DATE);
				info.rpacket_end_date = obj.optString(Attr.RPACKET_END_DATE);
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getRpacket_id() {
		return rpacket_id;
	}

	public String getRpacket_code() {
		return rpacket_code;
	}

	public String getRpacket_title() {
		return rpacket_title;
	}

	public String getRpacket_price() {
		return rpacket_price;
	}

	public String getRpacket_limit() {
		return rpacket_limit;
	}

	public String getRpacket_start_date() {
		return rpacket_start_date;
	}

	public String getRpacket_end_date() {
		return rpacket_end_date;
	}
}
