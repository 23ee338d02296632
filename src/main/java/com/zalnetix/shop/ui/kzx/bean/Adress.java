/*
 * Holds one area as an id and name pair plus a selection flag, and builds a list of them from JSON
 * array text whose items carry area_id and area_name keys. Parsing is the only path that fills
 * objects from server data, and the flag is left for callers to set.
 */
package com.zalnetix.shop.ui.kzx.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adress {
	private String area_id;// 地址ID
	private String area_name;
	/**
	 * Public, and also wrapped by isIsused and setIsused; the parser never sets it, so each parsed
	 * item starts false.
	 */
	public boolean isused;

	public Adress(String area_id, String area_name) {
		this.area_id = area_id;
		this.area_name = area_name;
	}

	/**
	 * Returns the items parsed before any error: unparseable text gives an empty list, and an
	 * element that is not an object stops the loop with the earlier items kept.
	 */
	public static ArrayList<Adress> newInstanceList(String jsonDatas) {

		ArrayList<Adress> adressList = new ArrayList<Adress>();
		try {
			JSONArray arr = new JSONArray(jsonDatas);
			Log.e("添加地址", "arr===" + arr);
			int size = arr == null ? 0 : arr.length();
			for (int i = 0; i < size; i++) {
				JSONObject obj = arr.getJSONObject(i);
				String area_id = obj.optString(Attr.AREA_ID);
				String area_name = obj.optString(Attr.AREA_NAME);
				adressList.add( new Adress(area_id, area_name));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adressList;
	}

	public boolean isIsused() {
		return isused;
	}

	public void setIsused(boolean isused) {
		this.isused = isused;
	}

	public static class Attr {
		public static final String AREA_ID = "area_id";
		public static final String AREA_NAME = "area_name";

	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	@Override
	public String toString() {
		return "Adress [area_id=" + area_id + ", area_name=" + area_name + "]";
	}

}
