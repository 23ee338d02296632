/*
 * Reads an access token and its expiry value from a JSON object string into one bean, with
 * getters, setters and a debug string that prints both values.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LookTokenmsg {

	public static class Attr {
		public static final String ACCESSTOKEN = "accessToken";
		public static final String EXPIRETIME = "expireTime";

		
	
	}

    private String accessToken;
    private String expireTime;

	public LookTokenmsg() {

	}
	
	public LookTokenmsg(String accessToken, String expireTime) {
		super();
		this.accessToken = accessToken;
		this.expireTime = expireTime;
	
	}
	
	/**
	 * Returns null when the text is not a JSON object or is "{}". Otherwise both fields are set,
	 * each "" when its key is missing. expireTime is kept as text and is not checked or converted
	 * here.
	 */
	public static LookTokenmsg newInstanceList(String json) {
		LookTokenmsg bean = null;
	
		try {
			JSONObject obj = new JSONObject(json);
		
			// An empty object gives null rather than a bean with two empty strings, so callers
			// must check for null before reading the token.
			if (obj.length() > 0) {
                String accessToken = obj.optString(Attr.ACCESSTOKEN);
                String expireTime = obj.optString(Attr.EXPIRETIME);
                
				bean = new LookTokenmsg(accessToken,expireTime);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	

   

	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	@Override
	public String toString() {
		return "LookToken [accessToken=" + accessToken + ", expireTime="
				+ expireTime + "]";
	}

	

   

    
    
}
