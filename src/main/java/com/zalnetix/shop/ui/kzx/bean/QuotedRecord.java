/*
 * Holds one quote record and converts a JSON array text into a list of such records.
 * newInstanceList reads ten string fields from each array element by the key names in Attr and
 * hands them by position to the ten-argument constructor. All values stay as text, worker_price
 * included, and each field has a plain getter and setter.
 */
package com.zalnetix.shop.ui.kzx.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description 报价记录
 */
public class QuotedRecord {
    /**
     * Each field takes the JSON key of the same name. An absent key leaves an empty string because
     * parsing uses optString.
     */
    private String order_state;
    private String worker_price;
    private String order_time;
    private String user_name;
    private String user_address;
    private String task_name;
    private String task_id;
    private String pic_path;
    private String task_city;
    private String worker_state;

    /**
     * JSON key names read by newInstanceList, one per field. Editing a value changes which server
     * key fills that field.
     */
    public static class Attr{
        public final static String ORDER_STATE="order_state";
        public final static String WORKER_PRICE="worker_price";
        public final static String ORDER_TIME="order_time";
        public final static String USER_NAME="user_name";
        public final static String USER_ADDRESS="user_address";
        public final static String TASK_NAME="task_name";
        public final static String TASK_ID="task_id";
        public final static String PIC_PATH="pic_path";
        public final static String TASK_CITY="task_city";
        public final static String WORKER_STATE="worker_state";
    }

    /**
     * Stores the ten Strings by position without checks. Because every parameter is a String, a
     * wrong argument order is not caught by the compiler and must match this list.
     */
    public QuotedRecord(String order_state, String worker_price, String order_time, String user_name, String user_address, String task_name, String task_id, String pic_path, String task_city, String worker_state) {
        this.order_state = order_state;
        this.worker_price = worker_price;
        this.order_time = order_time;
        this.user_name = user_name;
        this.user_address = user_address;
        this.task_name = task_name;
        this.task_id = task_id;
        this.pic_path = pic_path;
        this.task_city = task_city;
        this.worker_state = worker_state;
    }

    /**
     * Returns a non-null list with one record per array element, in array order. A JSONException
     * stops parsing; it comes from text that is not an array or from an element that is not an
     * object. The records built before it are returned, so "[{...},5]" gives one record.
     */
    public static ArrayList<QuotedRecord> newInstanceList(String jsonDatas) {
        ArrayList<QuotedRecord> list = new ArrayList<QuotedRecord>();
        try {
            JSONArray arr = new JSONArray(jsonDatas);
            // Logs only the number of entries: they hold user names and addresses.
            Log.e("添加地址", "arr===" + arr.length());
            int count = arr == null ? 0 : arr.length();
            for (int i = 0; i < count; i++) {
                // Throws for a non-object element, which ends the loop for all remaining elements.
                JSONObject obj = arr.getJSONObject(i);
                String order_state = obj.optString(QuotedRecord.Attr.ORDER_STATE);
                // A numeric price such as 80 comes back as the string "80"; a missing key gives
                // "".
                String worker_price = obj.optString(QuotedRecord.Attr.WORKER_PRICE);
                String order_time = obj.optString(QuotedRecord.Attr.ORDER_TIME);
                String user_name = obj.optString(QuotedRecord.Attr.USER_NAME);
                String user_address = obj.optString(QuotedRecord.Attr.USER_ADDRESS);
                String task_name = obj.optString(QuotedRecord.Attr.TASK_NAME);
                String task_id = obj.optString(QuotedRecord.Attr.TASK_ID);
                String pic_path = obj.optString(QuotedRecord.Attr.PIC_PATH);
                String task_city = obj.optString(QuotedRecord.Attr.TASK_CITY);
                String worker_state = obj.optString(QuotedRecord.Attr.WORKER_STATE);
                // Arguments follow the constructor's order exactly.
                QuotedRecord record = new QuotedRecord(order_state, worker_price, order_time, user_name, user_address,
                        task_name, task_id, pic_path, task_city, worker_state);
                list.add(record);
            }
            return list;
        } catch (JSONException e) {
            // Printed and swallowed; control falls to the return below with the partial list.
            e.printStackTrace();
        }
        return list;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getWorker_price() {
        return worker_price;
    }

    public void setWorker_price(String worker_price) {
        this.worker_price = worker_price;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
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

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getTask_city() {
        return task_city;
    }

    public void setTask_city(String task_city) {
        this.task_city = task_city;
    }

    public String getWorker_state() {
        return worker_state;
    }

    public void setWorker_state(String worker_state) {
        this.worker_state = worker_state;
    }

	@Override
	public String toString() {
		// Prints all ten fields. Empty strings from missing keys appear as nothing after the
		// equals sign.
		return "QuotedRecord [order_state=" + order_state + ", worker_price=" + worker_price + ", order_time="
				+ order_time + ", user_name=" + user_name + ", user_address=" + user_address + ", task_name="
				+ task_name + ", task_id=" + task_id + ", pic_path=" + pic_path + ", task_city=" + task_city
				+ ", worker_state=" + worker_state + "]";
	}
    
}
