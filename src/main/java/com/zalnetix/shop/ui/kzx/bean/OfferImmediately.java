/*
 * Holds one task record for the quote screen and turns a JSON array text from the server into a
 * list of such records. newInstanceList parses each array element and reads thirty string fields
 * by the key names kept in Attr. It passes them by position to the thirty-argument constructor.
 * raminTime and serviceDate are not among them and stay null until their setters are called. Every
 * value is kept as a String, so prices, ids and times stay as text and callers convert them, and
 * each field has a plain getter and setter.
 */
package com.zalnetix.shop.ui.kzx.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description 立即报价
 */
public class OfferImmediately {
    /**
     * Each field holds the text of the JSON key with the same name. A key absent from the server
     * object leaves it as an empty string, not null, because newInstanceList reads through
     * optString.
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
    /**
     * Kept as text: a JSON number such as 12.5 arrives here as "12.5" through optString, so
     * arithmetic needs an explicit parse by the caller.
     */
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
    private String town_name;
    /**
     * raminTime and serviceDate have no JSON key in Attr and no constructor parameter. Objects
     * built by newInstanceList therefore hold null in both until setRaminTime or setServiceDate is
     * called.
     */
    private String raminTime;
	private String serviceDate;

    /**
     * Key names used to read each field from a JSON object. The constant names mirror the keys
     * except DLYP, which reads dlyp_id. Changing a value here changes which server key fills the
     * field.
     */
    public static class Attr {
        public final static String TASK_ID = "task_id";
        public final static String TASK_CLASS = "task_class";
        public final static String TASK_NAME = "task_name";
        public final static String USER_NAME = "user_name";
        public final static String USER_ADDRESS = "user_address";
        public final static String USER_PHONE = "user_phone";
        public final static String USER_FLOOR = "user_floor";
        public final static String GOODS_NAME = "goods_name";
        public final static String GOODS_ID = "goods_id";
        public final static String GOODS_STATE = "goods_state";
        public final static String S_TIME = "s_time";
        public final static String TASK_DESCRIBE = "task_describe";
        public final static String WORKER_ID = "worker_id";
        public final static String TASK_STATE = "task_state";
        public final static String PIC_PATH = "pic_path";
        public final static String DLYP = "dlyp_id";
        public final static String TASK_PRICE = "task_price";
        public final static String TASK_ON = "task_on";
        public final static String TASK_VERIFY = "task_verify";
        public final static String TASK_CITY = "task_city";
        public final static String TOWN_ID = "town_id";
        public final static String AREA_ID = "area_id";
        public final static String CITY_ID = "city_id";
        public final static String ADD_TIME = "add_time";
        public final static String TASK_VERIFYREMARK = "task_verifyremark";
        public final static String TASK_STATEREMARK = "task_stateremark";
        public final static String STREET_ID = "street_id";
        public final static String CANCEL_DESC = "cancel_desc";
        public final static String END_TIME = "end_time";
        public final static String TOWN_NAME = "town_name";
    }
    /**
     * Stores the thirty arguments as given, with no checks, so null or empty strings are accepted.
     * All parameters are Strings bound by position, so swapping two arguments still compiles.
     * newInstanceList passes them in exactly this order.
     */
    public OfferImmediately(String task_id, String task_class, String task_name, String user_name, String user_address, String user_phone, String user_floor, String goods_name, String goods_id, String goods_state, String s_time, String task_describe, String worker_id, String task_state, String pic_path, String dlyp_id, String task_price, String task_on, String task_verify, String task_city, String town_id, String area_id, String city_id, String add_time, String task_verifyremark, String task_stateremark, String street_id, String cancel_desc, String end_time, String town_name) {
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
        this.town_name = town_name;
    }
    /**
     * Parses jsonDatas as a JSON array of objects and builds one OfferImmediately per element, in
     * array order. It never returns null. On a JSONException it returns the entries built before
     * the failing element. Text that is not an array yields an empty list, and a non-object
     * element at index 2 yields a list of the first two.
     */
    public static ArrayList<OfferImmediately> newInstanceList(String jsonDatas) {
        ArrayList<OfferImmediately> list = new ArrayList<OfferImmediately>();
        try {
            // Throws JSONException when the text is not a JSON array. The catch below turns that
            // into an empty list.
            JSONArray arr = new JSONArray(jsonDatas);
            // Logs only the number of entries: they hold user_name, user_address and user_phone.
            Log.e("添加地址", "arr===" + arr.length());
            // Number of elements to convert. An empty array "[]" gives 0, the loop is skipped and
            // an empty list is returned.
            int count = arr == null ? 0 : arr.length();
            for (int i = 0; i < count; i++) {
                // getJSONObject throws JSONException if the element is not an object, which ends
                // the whole loop rather than skipping that one element.
                JSONObject obj = arr.getJSONObject(i);
                // optString does not throw: a missing key gives an empty string and a non-string
                // value is turned into its text, so a numeric task_id of 15 becomes "15".
                String task_id = obj.optString(OfferImmediately.Attr.TASK_ID);
                String task_class = obj.optString(OfferImmediately.Attr.TASK_CLASS);
                String task_name = obj.optString(OfferImmediately.Attr.TASK_NAME);
                String user_name = obj.optString(OfferImmediately.Attr.USER_NAME);
                String user_address = obj.optString(OfferImmediately.Attr.USER_ADDRESS);
                String user_phone = obj.optString(OfferImmediately.Attr.USER_PHONE);
                String user_floor = obj.optString(OfferImmediately.Attr.USER_FLOOR);
                String goods_name = obj.optString(OfferImmediately.Attr.GOODS_NAME);
                String goods_id = obj.optString(OfferImmediately.Attr.GOODS_ID);
                String goods_state = obj.optString(OfferImmediately.Attr.GOODS_STATE);
                String s_time = obj.optString(OfferImmediately.Attr.S_TIME);
                String task_describe = obj.optString(OfferImmediately.Attr.TASK_DESCRIBE);
                String worker_id = obj.optString(OfferImmediately.Attr.WORKER_ID);
                String task_state = obj.optString(OfferImmediately.Attr.TASK_STATE);
                String pic_path = obj.optString(OfferImmediately.Attr.PIC_PATH);
                // Read with the DLYP key, whose value is dlyp_id.
                String dlyp_id = obj.optString(OfferImmediately.Attr.DLYP);
                String task_price = obj.optString(OfferImmediately.Attr.TASK_PRICE);
                String task_on = obj.optString(OfferImmediately.Attr.TASK_ON);
                String task_verify = obj.optString(OfferImmediately.Attr.TASK_VERIFY);
                String task_city = obj.optString(OfferImmediately.Attr.TASK_CITY);
                String town_id = obj.optString(OfferImmediately.Attr.TOWN_ID);
                String area_id = obj.optString(OfferImmediately.Attr.AREA_ID);
                String city_id = obj.optString(OfferImmediately.Attr.CITY_ID);
                String add_time = obj.optString(OfferImmediately.Attr.ADD_TIME);
                String task_verifyremark = obj.optString(OfferImmediately.Attr.TASK_VERIFYREMARK);
                String task_stateremark = obj.optString(OfferImmediately.Attr.TASK_STATEREMARK);
                String street_id = obj.optString(OfferImmediately.Attr.STREET_ID);
                String cancel_desc = obj.optString(OfferImmediately.Attr.CANCEL_DESC);
                String end_time = obj.optString(OfferImmediately.Attr.END_TIME);
                String town_name = obj.optString(OfferImmediately.Attr.TOWN_NAME);
                // Argument order must match the constructor's parameter list. raminTime and
                // serviceDate are not filled here.
                OfferImmediately offer = new OfferImmediately(task_id,  task_class,  task_name,  user_name,  user_address,
                        user_phone,  user_floor,  goods_name,  goods_id,  goods_state,  s_time,  task_describe,
                        worker_id,  task_state,  pic_path,  dlyp_id,  task_price,  task_on,  task_verify,  task_city,
                        town_id,  area_id,  city_id,  add_time,  task_verifyremark, task_stateremark,  street_id,
                        cancel_desc,  end_time,  town_name);
                list.add(offer);
            }
            // Normal exit, reached once every element has been converted.
            return list;
        } catch (JSONException e) {
            // The error is printed and not rethrown, so control continues to the return below with
            // whatever entries were already added.
            e.printStackTrace();
        }
        // Reached only after a JSONException; the list may be empty or hold only the elements
        // before the failing one.
        return list;
    }

    public String getTask_id() {
        return task_id;
    }

    /**
     * Setters replace the stored value without validation, so null is accepted and later printed
     * as "null" by toString.
     */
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

    /**
     * Returns the price as received, as text. An empty string means the key was absent from the
     * parsed object.
     */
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

    public String getTown_name() {
        return town_name;
    }

    public void setTown_name(String town_name) {
        this.town_name = town_name;
    }

    /**
     * Null for any object from newInstanceList until setRaminTime has assigned a value.
     */
    public String getRaminTime() {
        return raminTime;
    }

    public void setRaminTime(String raminTime) {
        this.raminTime = raminTime;
    }

    /**
     * Null for any object from newInstanceList until setServiceDate has assigned a value.
     */
    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

	@Override
	public String toString() {
		// Concatenates all thirty-two fields, including raminTime and serviceDate, which print as
		// "null" when unset. Empty strings from missing keys print as nothing after the equals
		// sign.
		return "OfferImmediately [task_id=" + task_id + ", task_class=" + task_class + ", task_name=" + task_name
				+ ", user_name=" + user_name + ", user_address=" + user_address + ", user_phone=" + user_phone
				+ ", user_floor=" + user_floor + ", goods_name=" + goods_name + ", goods_id=" + goods_id
				+ ", goods_state=" + goods_state + ", s_time=" + s_time + ", task_describe=" + task_describe
				+ ", worker_id=" + worker_id + ", task_state=" + task_state + ", pic_path=" + pic_path + ", dlyp_id="
				+ dlyp_id + ", task_price=" + task_price + ", task_on=" + task_on + ", task_verify=" + task_verify
				+ ", task_city=" + task_city + ", town_id=" + town_id + ", area_id=" + area_id + ", city_id=" + city_id
				+ ", add_time=" + add_time + ", task_verifyremark=" + task_verifyremark + ", task_stateremark="
				+ task_stateremark + ", street_id=" + street_id + ", cancel_desc=" + cancel_desc + ", end_time="
				+ end_time + ", town_name=" + town_name + ", raminTime=" + raminTime + ", serviceDate=" + serviceDate
				+ "]";
	}
    
	
}
