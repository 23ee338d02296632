/*
 * Bean for one goods entry with four string fields. newInstanceList fills it from a JSON array of
 * objects whose keys are the constants in Attr; the getters and toString only read the fields
 * back.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One material (goods item) of a decoration scheme's space: id, name, price and image file.
 */
public class Monolithicwuliaogoods {

	/**
	 * JSON keys read by newInstanceList; changing one changes which field of the server answer
	 * lands where.
	 */
	public static class Attr {
		public static final String GOODS_ID = "goods_id";
		public static final String GOODS_NAME = "goods_name";
		public static final String GOODS_PRICE = "goods_price";
		public static final String GOODS_IMAGE = "goods_image";
	}

	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_image;

	/**
	 * Leaves every field null, unlike parsed instances, where absent keys become "".
	 */
	public Monolithicwuliaogoods() {

	}

	public Monolithicwuliaogoods(String goods_id, String goods_name, String goods_price, String goods_image) {
		super();
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_price = goods_price;
		this.goods_image = goods_image;
	}

	/**
	 * One bean per array element; a missing key gives "". Never returns null, and a bad element
	 * ends parsing while keeping earlier entries.
	 */
	public static ArrayList<Monolithicwuliaogoods> newInstanceList(String jsonDatas) {
		ArrayList<Monolithicwuliaogoods> goodsList = new ArrayList<Monolithicwuliaogoods>();
		try {
			// Text that is not an array throws here, and the method returns the empty list.
			JSONArray arr = new JSONArray(jsonDatas);
			int size = arr == null ? 0 : arr.length();
			for (int i = 0; i < size; i++) {
				// getJSONObject throws when an element is not an object, and that exception is
				// what stops the loop.
				JSONObject obj = arr.getJSONObject(i);
				String goods_id = obj.optString(Attr.GOODS_ID);
				String goods_name = obj.optString(Attr.GOODS_NAME);
				String goods_price = obj.optString(Attr.GOODS_PRICE);
				String goods_image = obj.optString(Attr.GOODS_IMAGE);
				goodsList.add(new Monolithicwuliaogoods(goods_id, goods_name, goods_price, goods_image));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsList;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_image() {
		return goods_image;
	}

	@Override
	public String toString() {
		// Debug text listing all four fields, e.g. Monolithicwuliaogoods [goods_id=1,
		// goods_name=..., goods_price=..., goods_image=...].
		return "Monolithicwuliaogoods [goods_id=" + goods_id + ", goods_name=" + goods_name + ", goods_price="
				+ goods_price + ", goods_image=" + goods_image + "]";
	}
}
