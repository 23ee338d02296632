/*
 * Extends the five bank-record fields with bank_khh and phone, parsing them from server JSON as a
 * list or as a single record in the same way as Bank. Values pass through optString, so absent
 * keys turn into empty strings and numbers into their text form, for example 138 becomes "138".
 * Parse errors are printed and swallowed, leaving an empty or partial list, or null for a single
 * record.
 */
package com.zalnetix.shop.ui.kzx.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bankinfo {
	private String bank_id;//开户行ID
	private String bank_name;//开户行名称
	private String bank_code;//银行卡号
	private String user_name;//姓名
	private String member_id;//会员ID
	private String bank_khh;//开户行
	private String phone;//电话号码
	/**
	 * Seven positional strings; the calls in both parsers must keep this order, since the compiler
	 * cannot catch two swapped arguments of the same type.
	 */
	public Bankinfo(String bank_id, String bank_name, String bank_code, String user_name, String member_id,String bank_khh,String phone) {
		this.bank_id = bank_id;
		this.bank_name = bank_name;
		this.bank_code = bank_code;
		this.user_name = user_name;
		this.member_id = member_id;
		this.bank_khh = bank_khh;
		this.phone = phone;
	}

	/**
	 * Logs the element count at error level on every call, then reads each element into one
	 * Bankinfo in array order; if element k is not an object, the returned list keeps only
	 * elements 0 to k-1.
	 */
	public static ArrayList<Bankinfo> newInstanceList(String jsonDatas){

		ArrayList<Bankinfo> list = new ArrayList<Bankinfo>();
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
				String bank_khh = obj.optString(Attr.BANK_KHH);
				String phone = obj.optString(Attr.PHONE);

				list
						.add(new Bankinfo(bank_id, bank_name,bank_code, user_name,member_id,bank_khh,phone));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Gives null when the text is not a JSON object or when the object has no keys; any object
	 * with at least one key, even an unrelated one, yields a Bankinfo whose unmatched fields are
	 * empty strings.
	 */
	public static Bankinfo newInstanceDetails(String json){
		Bankinfo bean = null;
		try {
			JSONObject obj = new JSONObject(json);
			if(obj.length()>0){
				Log.e("tag", ""+obj.length());
				String bank_id = obj.optString(Bankinfo.Attr.BANK_ID);
				String bank_name = obj.optString(Bankinfo.Attr.BANK_NAME);
				String bank_code = obj.optString(Bankinfo.Attr.BANK_CODE);
				String user_name = obj.optString(Bankinfo.Attr.USER_NAME);
				String member_id = obj.optString(Bankinfo.Attr.MEMBER_ID);
				String bank_khh = obj.optString(Bankinfo.Attr.BANK_KHH);
				String phone = obj.optString(Bankinfo.Attr.PHONE);
				bean = new Bankinfo(bank_id,bank_name,bank_code,user_name,member_id,bank_khh,phone);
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

	public String getBank_khh() {
		return bank_khh;
	}

	public void setBank_khh(String bank_khh) {
		this.bank_khh = bank_khh;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String toString() {
		// Lists all seven fields under the label Bank, the same label Bank.toString uses, so log
		// lines of the two types start alike.
		return "Bank [bank_id=" + bank_id + ", bank_name=" + bank_name + ", bank_code=" + bank_code + ", user_name=" + user_name + ", member_id=" + member_id + ", bank_khh=" + bank_khh + ", phone=" + phone + "]";
	}

	/**
	 * Key names shared by both parsers; PHONE and BANK_KHH are the two keys that Bank.Attr lacks.
	 */
	public static class Attr {

		public static final String BANK_ID = "bank_id";
		public static final String BANK_NAME = "bank_name";
		public static final String BANK_CODE = "bank_code";
		public static final String USER_NAME = "user_name";
		public static final String MEMBER_ID = "member_id";

		public static final String PHONE = "phone";
		public static final String BANK_KHH = "bank_khh";
	}
}
