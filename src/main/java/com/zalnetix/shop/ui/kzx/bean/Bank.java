/*
 * Models a member's bank record as five strings and parses it from server JSON, either as an array
 * of records or as a single object. Both parsers read the keys named in Attr with optString, so a
 * missing key becomes an empty string rather than an error. Both print any JSONException and
 * swallow it, returning what they have so far.
 */
package com.zalnetix.shop.ui.kzx.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bank {
	private String bank_id;//开户行ID
	private String bank_name;//开户行名称
	private String bank_code;//银行卡号
	private String user_name;//姓名
	private String member_id;//会员ID
	/**
	 * Arguments are positional strings in the same order as the fields; swapping two of them still
	 * compiles without any warning.
	 */
	public Bank(String bank_id, String bank_name, String bank_code,String user_name, String member_id) {
		this.bank_id = bank_id;
		this.bank_name = bank_name;
		this.bank_code = bank_code;
		this.user_name = user_name;
		this.member_id = member_id;
	}

	/**
	 * Walks the array in order, building one Bank per element; unparseable text yields an empty
	 * list, and an element that is not an object ends the loop, keeping the items already added.
	 */
	public static ArrayList<Bank> newInstanceList(String jsonDatas){

		ArrayList<Bank> list = new ArrayList<Bank>();
		try {
			JSONArray arr = new JSONArray(jsonDatas);
			Log.e("添加地址", "arr===" + arr.length());
			int size = arr == null ? 0 : arr.length();
			for (int i = 0; i < size; i++) {
				JSONObject obj = arr.getJSONObject(i);
				String bank_id = obj.optString(Attr.BANK_ID);
				String bank_name = obj.optString(Attr.BANK_NAME);
				String bank_code = obj.optString(Attr.BANK_CODE);
				String user_name = obj.optString(Attr.USER_NAME);
				String member_id = obj.optString(Attr.MEMBER_ID);
				list
						.add(new Bank(bank_id, bank_name,bank_code, user_name,member_id));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns null both for unparseable text and for an empty object such as {}, so callers must
	 * check for null; for {"bank_id":"3"} it returns a Bank whose bank_id is "3" and whose other
	 * four fields are empty strings.
	 */
	public static Bank newInstanceDetails(String json){
		Bank bean = null;
		try {
			JSONObject obj = new JSONObject(json);
			if(obj.length()>0){
				Log.e("tag", ""+obj.length());
				String bank_id = obj.optString(Bank.Attr.BANK_ID);
				String bank_name = obj.optString(Bank.Attr.BANK_NAME);
				String bank_code = obj.optString(Bank.Attr.BANK_CODE);
				String user_name = obj.optString(Bank.Attr.USER_NAME);
				String member_id = obj.optString(Bank.Attr.MEMBER_ID);
                bean = new Bank(bank_id,bank_name,bank_code,user_name,member_id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	@Override
	public String toString() {
		return "Bank [bank_id=" + bank_id + ", bank_name=" + bank_name + ", bank_code=" + bank_code + ", user_name=" + user_name + ", member_id=" + member_id + "]";
	}

	/**
	 * Key names used by both parsers; each one is spelled exactly like the matching field.
	 */
	public static class Attr {
		public static final String BANK_ID = "bank_id";//开户行ID
		public static final String BANK_NAME = "bank_name";//开户行名称

		public static final String BANK_CODE = "bank_code";
		public static final String USER_NAME = "user_name";
		public static final String MEMBER_ID = "member_id";
	}
}
