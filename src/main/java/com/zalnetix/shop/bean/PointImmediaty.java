/*
 * Bean for one address with five string fields. newInstanceList turns a JSON array into these in
 * array order, and the getters read them back.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One delivery address of the member, as the address list answer gives it.
 */
public class PointImmediaty {
	private String address_id;
	private String true_name;
	private String area_info;
	private String address;
	private String mob_phone;

	/**
	 * Public, so an address can also be made without JSON.
	 */
	public PointImmediaty(String address_id, String true_name, String area_info, String address, String mob_phone) {
		this.address_id = address_id;
		this.true_name = true_name;
		this.area_info = area_info;
		this.address = address;
		this.mob_phone = mob_phone;
	}

	/** The addresses of an address_list array, in its order; an empty list when the text is not one. */
	public static ArrayList<PointImmediaty> newInstanceList(String json) {
		ArrayList<PointImmediaty> list = new ArrayList<PointImmediaty>();
		try {
			JSONArray arr = new JSONArray(json);
			// Each element must be an object; a non-object element throws, and the list keeps the
			// addresses read before it.
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				// Keys missing from an element become "", so a partial address still yields a full
				// bean.
				list.add(new PointImmediaty(obj.optString("address_id"), obj.optString("true_name"),
						obj.optString("area_info"), obj.optString("address"), obj.optString("mob_phone")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getTrue_name() {
		return true_name;
	}

	public String getArea_info() {
		return area_info;
	}

	public String getAddress() {
		return address;
	}

	public String getMob_phone() {
		return mob_phone;
	}
}
