/*
 * Parses a JSON array of style entries into a list of beans that hold an id, a name and a sort
 * value as strings, with getters, setters and a debug string.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonolithicHomeStyle {

	public static class Attr {
		public static final String SCHEME = "scheme";
		public static final String STYLE_ID = "style_id";
		public static final String STYLE_NAME = "style_name";
		public static final String STYLE_SORT = "style_sort";
	}

	private String scheme;
	private String style_id;
	private String style_name;
	private String style_sort;

	public MonolithicHomeStyle() {

	}

	/**
	 * The parser uses this constructor, which fills style_id, style_name and style_sort only.
	 */
	public MonolithicHomeStyle(String style_id, String style_name,
			String style_sort) {
		super();
		this.style_id = style_id;
		this.style_name = style_name;
		this.style_sort = style_sort;
	}
	/**
	 * Elements are added in array order. style_sort is stored as text, so the list is not sorted
	 * by it here. Sorting by numeric value would need parsing first, because as strings "10" sorts
	 * before "9".
	 */
	public static ArrayList<MonolithicHomeStyle> newInstanceList(String jsonDatas) {
		ArrayList<MonolithicHomeStyle> styles = new ArrayList<MonolithicHomeStyle>();

		try {
			// Text that is not a JSON array throws here and leaves the list empty. A non-object
			// element later stops the loop, and the earlier elements are kept.
			JSONArray arr = new JSONArray(jsonDatas);
			int size = arr == null ? 0 : arr.length();
			for (int i = 0; i < size; i++) {
				JSONObject obj = arr.getJSONObject(i);
				String style_id = obj.optString(Attr.STYLE_ID);
				String style_name = obj.optString(Attr.STYLE_NAME);
				String style_sort = obj.optString(Attr.STYLE_SORT);
				styles.add(new MonolithicHomeStyle(style_id,style_name,style_sort));
			}
			return styles;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return styles;
	}

	
	
	public String getStyle_id() {
		return style_id;
	}

	public void setStyle_id(String style_id) {
		this.style_id = style_id;
	}

	public String getStyle_name() {
		return style_name;
	}

	public void setStyle_name(String style_name) {
		this.style_name = style_name;
	}

	public String getStyle_sort() {
		return style_sort;
	}

	public void setStyle_sort(String style_sort) {
		this.style_sort = style_sort;
	}

	@Override
	public String toString() {
		return "MonolithicHomeStyle [style_id=" + style_id + ", style_name="
				+ style_name + ", style_sort=" + style_sort + "]";
	}

	
}
