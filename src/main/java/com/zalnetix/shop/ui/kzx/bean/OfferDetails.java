/*
 * Holds one task or order record as 34 string fields and builds such records from JSON text. Two
 * static factories parse either a single JSON object or a JSON array of objects. They read each
 * field by the key names gathered in Attr and pass the values, in a fixed order, to the
 * all-arguments constructor. Parse errors are caught and printed, so callers get null from the
 * single-object factory or a possibly partial list from the array factory, never an exception.
 * After construction every field can be read or replaced through plain getters and setters, and
 * toString prints them all.
 */
package com.zalnetix.shop.ui.kzx.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are fully mutable and carry no validation, so any field may hold an empty string or,
 * if set directly, null.
 */
public class OfferDetails {

	/**
	 * Every field stores the raw text taken from JSON. Ids, prices, times and states are never
	 * converted to numbers or dates here, so code that compares or computes with them must parse
	 * the text itself and cope with empty or malformed values.
	 */
	private String task_id;

	private String task_class;

	private String task_name;

	private String user_name;

	private String user_address;

	private String user_phone;

	private String user_floor;

	private String goods_name;

	private String goods_id;

	private String goods_state;

	private String s_time;

	private String task_describe;

	private String worker_id;

	private String task_state;

	private String pic_path;

	private String dlyp_id;

	private String task_price;

	private String task_on;

	private String task_verify;

	private String task_city;

	private String town_id;

	private String area_id;

	private String city_id;

	private String add_time;

	private String task_verifyremark;

	private String task_stateremark;

	private String street_id;

	private String cancel_desc;

	private String end_time;

	private String goods_model;

	private String goods_desc;

	private String worker_price;

	private String order_state;

	private String worker_state;

	/**
	 * All 34 parameters are Strings passed by position, so swapping two arguments still compiles
	 * and silently stores values in the wrong fields. Both factories below depend on this exact
	 * order.
	 */
	public OfferDetails(String task_id, String task_class, String task_name,
			String user_name, String user_address, String user_phone,
			String user_floor, String goods_name, String goods_id,
			String goods_state, String s_time, String task_describe,
			String worker_id, String task_state, String pic_path,
			String dlyp_id, String task_price, String task_on,
			String task_verify, String task_city, String town_id,
			String area_id, String city_id, String add_time,
			String task_verifyremark, String task_stateremark,
			String street_id, String cancel_desc, String end_time,
			String goods_model, String goods_desc, String worker_price,
			String order_state, String worker_state) {
		super();
		this.task_id = task_id;
		this.task_class = task_class;
		this.task_name = task_name;
		this.user_name = user_name;
		this.user_address = user_address;
		this.user_phone = user_phone;
		this.user_floor = user_floor;
		this.goods_name = goods_name;
		this.goods_id = goods_id;
		this.goods_state = goods_state;
		this.s_time = s_time;
		this.task_describe = task_describe;
		this.worker_id = worker_id;
		this.task_state = task_state;
		this.pic_path = pic_path;
		this.dlyp_id = dlyp_id;
		this.task_price = task_price;
		this.task_on = task_on;
		this.task_verify = task_verify;
		this.task_city = task_city;
		this.town_id = town_id;
		this.area_id = area_id;
		this.city_id = city_id;
		this.add_time = add_time;
		this.task_verifyremark = task_verifyremark;
		this.task_stateremark = task_stateremark;
		this.street_id = street_id;
		this.cancel_desc = cancel_desc;
		this.end_time = end_time;
		this.goods_model = goods_model;
		this.goods_desc = goods_desc;
		this.worker_price = worker_price;
		this.order_state = order_state;
		this.worker_state = worker_state;
	}

	/** 解析json用到的字段名 */
	public static class Attr {
		/**
		 * Each constant must match the JSON key exactly, including case. Both factories read
		 * through these constants, so changing one value changes what both of them parse.
		 */
		public static final String TASK_ID = "task_id";
		public static final String TASK_CLASS = "task_class";
		public static final String TASK_NAME = "task_name";
		public static final String USER_NAME = "user_name";
		public static final String USER_ADDRESS = "user_address";
		public static final String USER_PHONE = "user_phone";
		public static final String USER_FLOOR = "user_floor";
		public static final String GOODS_NAME = "goods_name";
		public static final String GOODS_ID = "goods_id";
		public static final String GOODS_STATE = "goods_state";
		public static final String S_TIME = "s_time";
		public static final String TASK_DESCRIBE = "task_describe";
		public static final String WORKER_ID = "worker_id";
		public static final String TASK_STATE = "task_state";
		public static final String PIC_PATH = "pic_path";
		/**
		 * The constant name is shorter than the key it holds; the key itself is dlyp_id, the same
		 * as the field name.
		 */
		public static final String DLYP = "dlyp_id";
		public static final String TASK_PRICE = "task_price";
		public static final String TASK_ON = "task_on";
		public static final String TASK_VERIFY = "task_verify";
		public static final String TASK_CITY = "task_city";
		public static final String TOWN_ID = "town_id";
		public static final String AREA_ID = "area_id";
		public static final String CITY_ID = "city_id";
		public static final String ADD_TIME = "add_time";
		public static final String TASK_VERIFYREMARK = "task_verifyremark";
		public static final String TASK_STATEREMARK = "task_stateremark";
		public static final String STREET_ID = "street_id";
		public static final String CANCEL_DESC = "cancel_desc";
		public static final String END_TIME = "end_time";
		public static final String GOODS_MODEL = "goods_model";
		public static final String GOODS_DESC = "goods_desc";
		public static final String WORKER_PRICE = "worker_price";
		public static final String ORDER_STATE = "order_state";
		public static final String WORKER_STATE = "worker_state";
	}

	/**
	 * Parses one JSON object into an instance. It returns null in two cases: the text is not a
	 * valid JSON object, or the object has no keys. Callers must check for null before use.
	 */
	public static OfferDetails newInstanceDetails(String json) {
		OfferDetails bean = null;
		try {
			// Malformed text, or text whose top level is not an object, throws JSONException here
			// and jumps to the catch block with bean still null.
			JSONObject obj = new JSONObject(json);
			// An empty object such as {} has length 0, so no instance is built and null is
			// returned, the same result as a parse failure.
			if (obj.length() > 0) {
				// Logs the key count at error level under the tag "tag" each time a non-empty
				// object is parsed.
				Log.e("tag", "" + obj.length());
				// optString never throws. A missing key yields an empty string, and a non-string
				// value is turned into its text form, so {"task_price": 12.5} gives "12.5" and an
				// object without task_price gives "".
				String task_id = obj.optString(Attr.TASK_ID);

				String task_class = obj.optString(Attr.TASK_CLASS);

				String task_name = obj.optString(Attr.TASK_NAME);

				String user_name = obj.optString(Attr.USER_NAME);

				String user_address = obj.optString(Attr.USER_ADDRESS);

				String user_phone = obj.optString(Attr.USER_PHONE);

				String user_floor = obj.optString(Attr.USER_FLOOR);

				String goods_name = obj.optString(Attr.GOODS_NAME);

				String goods_id = obj.optString(Attr.GOODS_ID);

				String goods_state = obj.optString(Attr.GOODS_STATE);

				String s_time = obj.optString(Attr.S_TIME);

				String task_describe = obj.optString(Attr.TASK_DESCRIBE);

				String worker_id = obj.optString(Attr.WORKER_ID);

				String task_state = obj.optString(Attr.TASK_STATE);

				String pic_path = obj.optString(Attr.PIC_PATH);

				String dlyp_id = obj.optString(Attr.DLYP);

				String task_price = obj.optString(Attr.TASK_PRICE);

				String task_on = obj.optString(Attr.TASK_ON);

				String task_verify = obj.optString(Attr.TASK_VERIFY);

				String task_city = obj.optString(Attr.TASK_CITY);

				String town_id = obj.optString(Attr.TOWN_ID);

				String area_id = obj.optString(Attr.AREA_ID);

				String city_id = obj.optString(Attr.CITY_ID);

				String add_time = obj.optString(Attr.ADD_TIME);

				String task_verifyremark = obj
						.optString(Attr.TASK_VERIFYREMARK);

				String task_stateremark = obj.optString(Attr.TASK_STATEREMARK);

				String street_id = obj.optString(Attr.STREET_ID);

				String cancel_desc = obj.optString(Attr.CANCEL_DESC);

				String end_time = obj.optString(Attr.END_TIME);

				String goods_model = obj.optString(Attr.GOODS_MODEL);

				String goods_desc = obj.optString(Attr.GOODS_DESC);

				String worker_price = obj.optString(Attr.WORKER_PRICE);

				String order_state = obj.optString(Attr.ORDER_STATE);

				String worker_state = obj.optString(Attr.WORKER_STATE);

				// Arguments must stay in the constructor's declared order, because every parameter
				// has the same type and a misplaced value would not be caught at compile time.
				bean = new OfferDetails(task_id, task_class, task_name,
						user_name, user_address, user_phone, user_floor,
						goods_name, goods_id, goods_state, s_time,
						task_describe, worker_id, task_state, pic_path,
						dlyp_id, task_price, task_on, task_verify, task_city,
						town_id, area_id, city_id, add_time, task_verifyremark,
						task_stateremark, street_id, cancel_desc, end_time,
						goods_model, goods_desc, worker_price, order_state,
						worker_state);
			}
		} catch (JSONException e) {
			// The exception is printed to the stack trace and not rethrown, so the method falls
			// through and returns null.
			e.printStackTrace();
		}
		// Holds an instance only if parsing succeeded and the object had at least one key.
		return bean;
	}

	/**
	 * 解析订单信息列表
	 */
	public static ArrayList<OfferDetails> newInstanceList(String jsonDatas) {
		// The list is created before parsing starts, so the method never returns null; on failure
		// the caller gets an empty or partly filled list.
		ArrayList<OfferDetails> list = new ArrayList<OfferDetails>();
		try {
			// The top-level text must be a JSON array. An object or malformed text throws
			// JSONException here, and an empty list is returned.
			JSONArray arr = new JSONArray(jsonDatas);

			// Logs the array length at error level on every call, before any element is read.
			Log.e("添加地址", "arr===" + arr.length());
			int size = arr == null ? 0 : arr.length();
			for (int i = 0; i < size; i++) {
				// getJSONObject throws JSONException when an element is not an object. The catch
				// sits outside the loop, so parsing stops at that element and the entries added
				// before it are kept. For [{"task_id":"1"}, 5, {"task_id":"3"}] the result holds a
				// single instance whose task_id is "1".
				JSONObject obj = arr.getJSONObject(i);
				// Field extraction matches newInstanceDetails key for key. An element with none of
				// the keys still produces an instance whose fields are all empty strings, because
				// unlike the single-object factory there is no length check here.
				String task_id = obj.optString(Attr.TASK_ID);

				String task_class = obj.optString(Attr.TASK_CLASS);

				String task_name = obj.optString(Attr.TASK_NAME);

				String user_name = obj.optString(Attr.USER_NAME);

				String user_address = obj.optString(Attr.USER_ADDRESS);

				String user_phone = obj.optString(Attr.USER_PHONE);

				String user_floor = obj.optString(Attr.USER_FLOOR);

				String goods_name = obj.optString(Attr.GOODS_NAME);

				String goods_id = obj.optString(Attr.GOODS_ID);

				String goods_state = obj.optString(Attr.GOODS_STATE);

				String s_time = obj.optString(Attr.S_TIME);

				String task_describe = obj.optString(Attr.TASK_DESCRIBE);

				String worker_id = obj.optString(Attr.WORKER_ID);

				String task_state = obj.optString(Attr.TASK_STATE);

				String pic_path = obj.optString(Attr.PIC_PATH);

				String dlyp_id = obj.optString(Attr.DLYP);

				String task_price = obj.optString(Attr.TASK_PRICE);

				String task_on = obj.optString(Attr.TASK_ON);

				String task_verify = obj.optString(Attr.TASK_VERIFY);

				String task_city = obj.optString(Attr.TASK_CITY);

				String town_id = obj.optString(Attr.TOWN_ID);

				String area_id = obj.optString(Attr.AREA_ID);

				String city_id = obj.optString(Attr.CITY_ID);

				String add_time = obj.optString(Attr.ADD_TIME);

				String task_verifyremark = obj
						.optString(Attr.TASK_VERIFYREMARK);

				String task_stateremark = obj.optString(Attr.TASK_STATEREMARK);

				String street_id = obj.optString(Attr.STREET_ID);

				String cancel_desc = obj.optString(Attr.CANCEL_DESC);

				String end_time = obj.optString(Attr.END_TIME);

				String goods_model = obj.optString(Attr.GOODS_MODEL);

				String goods_desc = obj.optString(Attr.GOODS_DESC);

				String worker_price = obj.optString(Attr.WORKER_PRICE);

				String order_state = obj.optString(Attr.ORDER_STATE);

				String worker_state = obj.optString(Attr.WORKER_STATE);

				// Instances are appended in array order, so list index i matches array index i for
				// every element before any failure.
				list.add(new OfferDetails(task_id, task_class,
						task_name, user_name, user_address, user_phone,
						user_floor, goods_name, goods_id, goods_state, s_time,
						task_describe, worker_id, task_state, pic_path,
						dlyp_id, task_price, task_on, task_verify, task_city,
						town_id, area_id, city_id, add_time, task_verifyremark,
						task_stateremark, street_id, cancel_desc, end_time,
						goods_model, goods_desc, worker_price, order_state,
						worker_state));
			}
		} catch (JSONException e) {
			// The failure is printed and not rethrown, so the caller cannot tell a partial list
			// from a complete one.
			e.printStackTrace();
		}
		// The list may be empty: an empty array, a non-array input and a failure on the first
		// element all give a list of size zero.
		return list;
	}

	/**
	 * The accessors below only read or replace one field each. Setters accept any value, including
	 * null, with no checks.
	 */
	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getTask_class() {
		return task_class;
	}

	public void setTask_class(String task_class) {
		this.task_class = task_class;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_address() {
		return user_address;
	}

	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getUser_floor() {
		return user_floor;
	}

	public void setUser_floor(String user_floor) {
		this.user_floor = user_floor;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_state() {
		return goods_state;
	}

	public void setGoods_state(String goods_state) {
		this.goods_state = goods_state;
	}

	public String getS_time() {
		return s_time;
	}

	public void setS_time(String s_time) {
		this.s_time = s_time;
	}

	public String getTask_describe() {
		return task_describe;
	}

	public void setTask_describe(String task_describe) {
		this.task_describe = task_describe;
	}

	public String getWorker_id() {
		return worker_id;
	}

	public void setWorker_id(String worker_id) {
		this.worker_id = worker_id;
	}

	public String getTask_state() {
		return task_state;
	}

	public void setTask_state(String task_state) {
		this.task_state = task_state;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getDlyp_id() {
		return dlyp_id;
	}

	public void setDlyp_id(String dlyp_id) {
		this.dlyp_id = dlyp_id;
	}

	public String getTask_price() {
		return task_price;
	}

	public void setTask_price(String task_price) {
		this.task_price = task_price;
	}

	public String getTask_on() {
		return task_on;
	}

	public void setTask_on(String task_on) {
		this.task_on = task_on;
	}

	public String getTask_verify() {
		return task_verify;
	}

	public void setTask_verify(String task_verify) {
		this.task_verify = task_verify;
	}

	public String getTask_city() {
		return task_city;
	}

	public void setTask_city(String task_city) {
		this.task_city = task_city;
	}

	public String getTown_id() {
		return town_id;
	}

	public void setTown_id(String town_id) {
		this.town_id = town_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getTask_verifyremark() {
		return task_verifyremark;
	}

	public void setTask_verifyremark(String task_verifyremark) {
		this.task_verifyremark = task_verifyremark;
	}

	public String getTask_stateremark() {
		return task_stateremark;
	}

	public void setTask_stateremark(String task_stateremark) {
		this.task_stateremark = task_stateremark;
	}

	public String getStreet_id() {
		return street_id;
	}

	public void setStreet_id(String street_id) {
		this.street_id = street_id;
	}

	public String getCancel_desc() {
		return cancel_desc;
	}

	public void setCancel_desc(String cancel_desc) {
		this.cancel_desc = cancel_desc;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getGoods_model() {
		return goods_model;
	}

	public void setGoods_model(String goods_model) {
		this.goods_model = goods_model;
	}

	public String getGoods_desc() {
		return goods_desc;
	}

	public void setGoods_desc(String goods_desc) {
		this.goods_desc = goods_desc;
	}

	public String getWorker_price() {
		return worker_price;
	}

	public void setWorker_price(String worker_price) {
		this.worker_price = worker_price;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getWorker_state() {
		return worker_state;
	}

	public void setWorker_state(String worker_state) {
		this.worker_state = worker_state;
	}

	/**
	 * Builds one line holding every field as name=value, with the contact fields user_name,
	 * user_address and user_phone included as they are. A field added to the class does not appear
	 * here until this method is updated by hand.
	 */
	@Override
	public String toString() {
		return "OfferDetails [task_id=" + task_id + ", task_class="
				+ task_class + ", task_name=" + task_name + ", user_name="
				+ user_name + ", user_address=" + user_address
				+ ", user_phone=" + user_phone + ", user_floor=" + user_floor
				+ ", goods_name=" + goods_name + ", goods_id=" + goods_id
				+ ", goods_state=" + goods_state + ", s_time=" + s_time
				+ ", task_describe=" + task_describe + ", worker_id="
				+ worker_id + ", task_state=" + task_state + ", pic_path="
				+ pic_path + ", dlyp_id=" + dlyp_id + ", task_price="
				+ task_price + ", task_on=" + task_on + ", task_verify="
				+ task_verify + ", task_city=" + task_city + ", town_id="
				+ town_id + ", area_id=" + area_id + ", city_id=" + city_id
				+ ", add_time=" + add_time + ", task_verifyremark="
				+ task_verifyremark + ", task_stateremark=" + task_stateremark
				+ ", street_id=" + street_id + ", cancel_desc=" + cancel_desc
				+ ", end_time=" + end_time + ", goods_model=" + goods_model
				+ ", goods_desc=" + goods_desc + ", worker_price="
				+ worker_price + ", order_state=" + order_state
				+ ", worker_state=" + worker_state + "]";
	}

}
