/*
 * Holder of a store owner's member id and name. It is built only by newInstanceList from a JSON
 * object, and the getters read the values back.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store of a good as the goods detail answer's store_info gives it: its owner member, the
 * one a chat goes to.
 */
public class StoreInfo {
	private String memberId;
	private String memberName;

	private StoreInfo(String memberId, String memberName) {
		this.memberId = memberId;
		this.memberName = memberName;
	}

	/** The store of a store_info object; an empty store when the text is not one. */
	public static StoreInfo newInstanceList(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			return new StoreInfo(obj.optString("member_id"), obj.optString("member_name"));
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike GoodsDetails, a parse failure gives a store with two empty strings, so
			// callers never get null.
			return new StoreInfo("", "");
		}
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMemberName() {
		return memberName;
	}
}
