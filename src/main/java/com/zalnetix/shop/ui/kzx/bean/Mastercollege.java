/*
 * Carries five string values read from one JSON object through a single factory; there is no list
 * form here. Each value is stored as the text optString gives, so a number such as 12.5 arrives as
 * "12.5" and a missing key as an empty string.
 */
package com.zalnetix.shop.ui.kzx.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Mastercollege {
	private String worker_purse;
	private String worker_yajin;
	private String bank;
	private String worker_freeze;
	private String yajin_state;

	/**
	 * The five positional arguments follow the field order, and the factory call must pass them in
	 * that same order.
	 */
	public Mastercollege(String worker_purse, String worker_yajin, String bank, String worker_freeze,String yajin_state) {
		this.worker_purse = worker_purse;
		this.worker_yajin = worker_yajin;
		this.bank = bank;
		this.worker_freeze = worker_freeze;
		this.yajin_state = yajin_state;
	}
	
	/**
	 * Returns null when the text fails to parse or the object is empty, so a response of {} looks
	 * the same as a broken one to the caller; otherwise it builds an instance even if none of the
	 * five keys is present.
	 */
	public static Mastercollege newInstanceDetails(String jsonDatas){
		Mastercollege bean = null;
		try {
			JSONObject obj = new JSONObject(jsonDatas);
			if(obj.length()>0){
				Log.e("tag", ""+obj.length());
				String worker_purse = obj.optString(Attr.WORKER_PURSE);
				String worker_yajin = obj.optString(Attr.WORKER_YAJIN);
				String bank = obj.optString(Attr.BANK);
				String worker_freeze = obj.optString(Attr.WORKER_FREEZE);
				String yajin_state = obj.optString(Attr.YAJIN_STATE);
                bean = new Mastercollege(worker_purse,worker_yajin,bank,worker_freeze,yajin_state);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public String getWorker_purse() {
		return worker_purse;
	}

	public void setWorker_purse(String worker_purse) {
		this.worker_purse = worker_purse;
	}

	public String getWorker_yajin() {
		return worker_yajin;
	}

	public void setWorker_yajin(String worker_yajin) {
		this.worker_yajin = worker_yajin;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getWorker_freeze() {
		return worker_freeze;
	}

	public void setWorker_freeze(String worker_freeze) {
		this.worker_freeze = worker_freeze;
	}

	public String getYajin_state() {
		return yajin_state;
	}

	public void setYajin_state(String yajin_state) {
		this.yajin_state = yajin_state;
	}

	@Override
	public String toString() {
		return "Mastercollege [worker_purse=" + worker_purse + ", worker_yajin="
				+ worker_yajin + ", bank=" + bank + ", worker_freeze="
				+ worker_freeze + ", yajin_state=" + yajin_state +"]";
	}

	
	/**
	 * JSON key names, each spelled exactly like its field.
	 */
	public static class Attr {
		public static final String WORKER_PURSE = "worker_purse";
		public static final String WORKER_YAJIN = "worker_yajin";
		public static final String BANK = "bank";
		public static final String WORKER_FREEZE = "worker_freeze";
		public static final String YAJIN_STATE = "yajin_state";
	}
}
