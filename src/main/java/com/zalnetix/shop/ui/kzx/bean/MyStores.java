/*
 * Holds fifteen string values, under keys such as worker_name and city, read from one JSON object.
 * The single factory reads every key listed in Attr with optString and hands the results to the
 * constructor in a fixed order, so the key list, the local variables, the constructor parameters
 * and the fields must stay aligned. Nothing is converted to numbers: counts and scores keep the
 * text form optString yields, so a JSON 4.8 becomes "4.8". A parse failure or an empty object
 * gives null.
 */
package com.zalnetix.shop.ui.kzx.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStores {
	/**
	 * After parsing, each field holds an optString result, so none is null then; a missing key
	 * leaves an empty string instead.
	 */
	private String worker_name;
	private String worker_yajin;
	private String worker_time;
	private String pingfen;
	private String haoping;
	private String server_count;
	private String month;
	private String month_count;
	private String leiji;
	private String page_view;
	private String server_class;
	private String server_class2;
	private String city;
	private String avatar_pic;
	private String server_area;

	/**
	 * Fifteen positional String parameters in field order; since all share one type, a misplaced
	 * argument compiles and silently stores one value under another name, so edit the factory call
	 * together with this.
	 */
	public MyStores(String worker_name, String worker_yajin, String worker_time, String pingfen, String haoping,
	                String server_count, String month, String month_count, String leiji,
	                String page_view, String server_class, String server_class2, String city, String avatar_pic,
	                String server_area
	                ) {
		this.worker_name = worker_name;
		this.worker_yajin = worker_yajin;
		this.worker_time = worker_time;
		this.pingfen = pingfen;
		this.haoping = haoping;
		this.server_count = server_count;
		this.month = month;
		this.month_count = month_count;
		this.leiji = leiji;
		this.page_view = page_view;
		this.server_class = server_class;
		this.server_class2 = server_class2;
		this.city = city;
		this.avatar_pic = avatar_pic;
		this.server_area = server_area;
	}

	/**
	 * Returns null for text that is not a JSON object and for {}; otherwise it returns a MyStores
	 * even if only one unrelated key is present, with the rest empty. Unlike the other bean
	 * factories it logs the whole object at error level, not just its size.
	 */
	public static MyStores newInstanceDetails(String json){
		MyStores bean = null;
		try {
			JSONObject obj = new JSONObject(json);
			// This length check is what sends {} to null instead of to an instance full of empty
			// strings.
			if(obj.length()>0){
				Log.e("tag", ""+obj);
				String worker_name = obj.optString(MyStores.Attr.WORKER_NAME);
				String worker_yajin = obj.optString(MyStores.Attr.WORKER_YAJIN);
				String worker_time = obj.optString(MyStores.Attr.WORKER_TIME);
				String pingfen = obj.optString(MyStores.Attr.PINGFEN);
				String haoping = obj.optString(MyStores.Attr.HAOPING);
				String server_count = obj.optString(MyStores.Attr.SERVER_COUNT);
				String month = obj.optString(MyStores.Attr.MONTH);
				String month_count = obj.optString(MyStores.Attr.MONTH_COUNT);
				String leiji = obj.optString(MyStores.Attr.LEIJI);
				// The unqualified Attr resolves to MyStores.Attr inside this class, so this reads
				// the same key set as the qualified lines around it.
				String page_view = obj.optString(Attr.PAGE_VIEW);
				String server_class = obj.optString(MyStores.Attr.SERVER_CLASS);
				String server_class2 = obj.optString(MyStores.Attr.SERVER_CLASS2);
				String city = obj.optString(MyStores.Attr.CITY);
				String avatar_pic = obj.optString(MyStores.Attr.AVATAR_PIC);
				String server_area = obj.optString(MyStores.Attr.SERVER_AREA);
                // Argument order here must mirror the constructor, from worker_name first through
                // server_area last.
                bean = new MyStores(worker_name,worker_yajin,worker_time,pingfen,haoping,server_count,
						month,month_count,leiji,page_view,server_class,server_class2,city,avatar_pic,server_area);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public String getWorker_name() {
		return worker_name;
	}

	public void setWorker_name(String worker_name) {
		this.worker_name = worker_name;
	}

	public String getWorker_yajin() {
		return worker_yajin;
	}

	public void setWorker_yajin(String worker_yajin) {
		this.worker_yajin = worker_yajin;
	}

	public String getWorker_time() {
		return worker_time;
	}

	public void setWorker_time(String worker_time) {
		this.worker_time = worker_time;
	}

	public String getPingfen() {
		return pingfen;
	}

	public void setPingfen(String pingfen) {
		this.pingfen = pingfen;
	}

	public String getHaoping() {
		return haoping;
	}

	public void setHaoping(String haoping) {
		this.haoping = haoping;
	}

	public String getServer_count() {
		return server_count;
	}

	public void setServer_count(String server_count) {
		this.server_count = server_count;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getMonth_count() {
		return month_count;
	}

	public void setMonth_count(String month_count) {
		this.month_count = month_count;
	}

	public String getLeiji() {
		return leiji;
	}

	public void setLeiji(String leiji) {
		this.leiji = leiji;
	}

	public String getPage_view() {
		return page_view;
	}

	public void setPage_view(String page_view) {
		this.page_view = page_view;
	}

	public String getServer_class() {
		return server_class;
	}

	public void setServer_class(String server_class) {
		this.server_class = server_class;
	}

	public String getServer_class2() {
		return server_class2;
	}

	public void setServer_class2(String server_class2) {
		this.server_class2 = server_class2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAvatar_pic() {
		return avatar_pic;
	}

	public void setAvatar_pic(String avatar_pic) {
		this.avatar_pic = avatar_pic;
	}

	public String getServer_area() {
		return server_area;
	}

	public void setServer_area(String server_area) {
		this.server_area = server_area;
	}

	@Override
	public String toString() {
		// Prints all fifteen fields in declaration order, which makes it easy to check that
		// parsing put each value in the right field.
		return "MyStores [worker_name=" + worker_name + ", worker_yajin=" + worker_yajin + ", worker_time=" + worker_time + ", pingfen=" + pingfen + ", haoping=" + haoping + ", server_count=" + server_count + ", month=" + month + ", month_count=" + month_count + ", leiji=" + leiji + ", page_view=" + page_view + ", server_class=" + server_class + ", server_class2=" + server_class2 + ", city=" + city + ", avatar_pic=" + avatar_pic + ", server_area=" + server_area + "]";
	}

	/**
	 * Key names read by newInstanceDetails, each spelled like its field; adding a field means
	 * adding a key here, a local in the factory and a constructor parameter in the matching
	 * position.
	 */
	public static class Attr {
		public static final String WORKER_NAME = "worker_name";
		public static final String WORKER_YAJIN = "worker_yajin";
		public static final String WORKER_TIME = "worker_time";
		public static final String PINGFEN = "pingfen";
		public static final String HAOPING = "haoping";
		public static final String SERVER_COUNT = "server_count";
		public static final String MONTH = "month";
		public static final String MONTH_COUNT = "month_count";
		public static final String LEIJI = "leiji";
		public static final String PAGE_VIEW = "page_view";
		public static final String SERVER_CLASS = "server_class";
		public static final String SERVER_CLASS2 = "server_class2";
		public static final String CITY = "city";
		public static final String AVATAR_PIC = "avatar_pic";
		public static final String SERVER_AREA = "server_area";
	}
}
