/*
 * Immutable holder of a good's id, name and price, built only through newInstanceList, which
 * parses a single JSON object.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop good as the goods detail answer's goods_info gives it.
 */
public class GoodsDetails {
	private String goods_id;
	private String goods_name;
	private String goods_price;

	private GoodsDetails(String goods_id, String goods_name, String goods_price) {
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_price = goods_price;
	}

	/** The good of a goods_info object; null when the text is not one. */
	public static GoodsDetails newInstanceList(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// optString gives "" for an absent key, so a partial object still yields a good.
			return new GoodsDetails(obj.optString("goods_id"), obj.optString("goods_name"), obj.optString("goods_price"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
