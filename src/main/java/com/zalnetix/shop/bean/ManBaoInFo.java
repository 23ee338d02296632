/*
 * Holds a store's mail flag, mail start and end times, a mail value and a services value, all read
 * as strings from one JSON object by newInstanceList. The parser is the only path from JSON into
 * the bean. The setters let callers change fields afterwards, and toString gives a debug line.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ManBaoInFo {

	public static class Attr {
		public static final String STORE_IF_MAIL = "store_if_mail";
		public static final String MAIL_START_TIME = "mail_start_time";
		public static final String MAIL_END_TIME = "mail_end_time";
		public static final String STORE_MAIL = "store_mail";
		public static final String STORE_SERVICES = "store_services";
		
	
	}

    /**
     * All five fields are plain strings as optString produced them. The time fields are not parsed
     * into dates here, so any comparison between them must be done by callers.
     */
    private String store_if_mail;
    private String mail_start_time;
    private String mail_end_time;
    private String store_mail;
    private String store_services;


    
	/**
	 * The no-arg constructor leaves all five fields null, unlike the parser, which stores "" for
	 * missing keys.
	 */
	public ManBaoInFo() {

	}
	
	public ManBaoInFo(String store_if_mail, String mail_start_time,
			String mail_end_time, String store_mail, String store_services) {
		super();
		this.store_if_mail = store_if_mail;
		this.mail_start_time = mail_start_time;
		this.mail_end_time = mail_end_time;
		this.store_mail = store_mail;
		this.store_services = store_services;
	}

	/**
	 * Returns one bean or null. Null comes from text that is not a JSON object or from an empty
	 * object. Parse errors are printed, not thrown.
	 */
	public static ManBaoInFo newInstanceList(String json) {
		ManBaoInFo bean = null;
		try {
			JSONObject obj = new JSONObject(json);
			
			if (obj.length() > 0) {
			    // Each missing key becomes "", so an object holding just one of the five keys
			    // still yields a bean with four empty fields.
			    String store_if_mail = obj.optString(Attr.STORE_IF_MAIL);
			    String mail_start_time = obj.optString(Attr.MAIL_START_TIME);
			    String mail_end_time = obj.optString(Attr.MAIL_END_TIME);
			    String store_mail = obj.optString(Attr.STORE_MAIL);
			    String store_services = obj.optString(Attr.STORE_SERVICES);
     
				bean = new ManBaoInFo(store_if_mail,mail_start_time,mail_end_time,store_mail,store_services);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	

	
    
	public String getMail_start_time() {
		return mail_start_time;
	}
	public void setMail_start_time(String mail_start_time) {
		this.mail_start_time = mail_start_time;
	}
	public String getStore_mail() {
		return store_mail;
	}
	public void setStore_mail(String store_mail) {
		this.store_mail = store_mail;
	}
	public String getMail_end_time() {
		return mail_end_time;
	}
	public void setMail_end_time(String mail_end_time) {
		this.mail_end_time = mail_end_time;
	}
	public String getStore_if_mail() {
		return store_if_mail;
	}
	public void setStore_if_mail(String store_if_mail) {
		this.store_if_mail = store_if_mail;
	}
	public String getStore_services() {
		return store_services;
	}
	public void setStore_services(String store_services) {
		this.store_services = store_services;
	}
	@Override
	public String toString() {
		return "ManSongInFo [mansong_name=" + store_if_mail + ", start_time="
				+ mail_start_time + ", end_time=" + mail_end_time
				+ ", store_services=" + store_services + ", rules=" + store_mail + "]";
	}

	

    
    
}
