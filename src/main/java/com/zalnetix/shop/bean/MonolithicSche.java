/*
 * Maps scheme records from JSON into beans of eight string fields: id, name, price, default
 * picture, style name, space, scheme_picture_unser and scheme_flash. Two parsers share the key
 * names in Attr: newInstanceList reads an array of records and newInstanceList1 reads a single
 * record. Neither throws; errors are printed. The array form then returns what it built so far,
 * and the single form returns null.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonolithicSche {

	public static class Attr {
		public static final String SCHEME_ID = "scheme_id";
		public static final String SCHEME_NAME = "scheme_name";
		public static final String SCHEME_PRICE = "scheme_price";
		public static final String DEFAULT_PICTURE = "default_picture";
		public static final String STYLE_NAME = "style_name";
		public static final String SPACE = "space";
		public static final String SCHEME_PICTURE_UNSER = "scheme_picture_unser";
		public static final String SCHEME_FLASH = "scheme_flash";
		
	
	}

    /**
     * Every field holds the text optString returned, so scheme_price stays a string (a JSON 1999.5
     * is stored as "1999.5") and must be parsed by callers before any arithmetic.
     */
    private String scheme_id;
    private String scheme_name;
    private String scheme_price;
    private String default_picture;
    private String style_name;
    private String space;
    private String scheme_picture_unser;
    private String scheme_flash;

	/**
	 * The no-arg constructor leaves all eight fields null, while both parsers store "" for missing
	 * keys. A bean built this way must be filled through the setters before it can be treated like
	 * a parsed one.
	 */
	public MonolithicSche() {

	}
	
	

	

	
	
	/**
	 * Argument order must match the calls in both parsers. All eight parameters are Strings, so a
	 * swapped pair still compiles and silently stores values in the wrong fields.
	 */
	public MonolithicSche(String scheme_id, String scheme_name,
			String scheme_price, String default_picture, String style_name,
			String space, String scheme_picture_unser, String scheme_flash) {
		super();
		this.scheme_id = scheme_id;
		this.scheme_name = scheme_name;
		this.scheme_price = scheme_price;
		this.default_picture = default_picture;
		this.style_name = style_name;
		this.space = space;
		this.scheme_picture_unser = scheme_picture_unser;
		this.scheme_flash = scheme_flash;
	}



	/**
	 * Creates one bean per array element, in order, and returns an empty list for text that is not
	 * a JSON array.
	 */
	public static ArrayList<MonolithicSche> newInstanceList(String jsonDatas) {
		ArrayList<MonolithicSche> schemes = new ArrayList<MonolithicSche>();
		try {
			JSONArray arr = new JSONArray(jsonDatas);
			int size = arr == null ? 0 : arr.length();
			for (int i = 0; i < size; i++) {
				// A non-object element throws here and ends the loop, but the elements before it
				// stay in the returned list: a two-element array whose second entry is a string
				// yields one scheme.
				JSONObject obj = arr.getJSONObject(i);
				String scheme_id = obj.optString(Attr.SCHEME_ID);
				String scheme_name = obj.optString(Attr.SCHEME_NAME);
				String scheme_price = obj.optString(Attr.SCHEME_PRICE);
				String default_picture = obj.optString(Attr.DEFAULT_PICTURE);
				String style_name = obj.optString(Attr.STYLE_NAME);
				String space = obj.optString(Attr.SPACE);
				String scheme_picture_unser = obj.optString(Attr.SCHEME_PICTURE_UNSER);
				// A scheme without "scheme_flash" gets "", which its callers read as no VR page.
				String scheme_flash = obj.optString(Attr.SCHEME_FLASH);
             
				schemes.add(new MonolithicSche(scheme_id,scheme_name,scheme_price,default_picture,style_name,space,scheme_picture_unser,scheme_flash));
			}
			return schemes;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schemes;
	}

    /**
     * Single-object form; returns null for non-object text or an empty object. A missing
     * "scheme_flash" becomes "", as in the array form.
     */
    public static MonolithicSche newInstanceList1(String json) {
    	MonolithicSche bean = null;
		try {
			JSONObject obj = new JSONObject(json);
			
			// length counts keys of any name, so an object holding only unrelated keys still
			// passes and yields a bean whose eight fields are all empty strings.
			if (obj.length() > 0) {
			    String scheme_id = obj.optString(Attr.SCHEME_ID);
			    String scheme_name = obj.optString(Attr.SCHEME_NAME);
			    String scheme_price = obj.optString(Attr.SCHEME_PRICE);
			    String default_picture = obj.optString(Attr.DEFAULT_PICTURE);
			    String style_name = obj.optString(Attr.STYLE_NAME);
			    String space = obj.optString(Attr.SPACE);
			    String scheme_picture_unser = obj.optString(Attr.SCHEME_PICTURE_UNSER);
			    String scheme_flash = obj.optString(Attr.SCHEME_FLASH);
				bean = new MonolithicSche(scheme_id,scheme_name,scheme_price,default_picture,style_name,space,scheme_picture_unser,scheme_flash);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}



    
    
	public String getScheme_flash() {
		return scheme_flash;
	}

	




	public void setScheme_flash(String scheme_flash) {
		this.scheme_flash = scheme_flash;
	}


	/**
	 * Returns the scheme_picture_unser text unchanged; this class does not decode or split its
	 * content.
	 */
	public String getScheme_picture_unser() {
		return scheme_picture_unser;
	}

	


	public void setScheme_picture_unser(String scheme_picture_unser) {
		this.scheme_picture_unser = scheme_picture_unser;
	}


	public String getScheme_id() {
		return scheme_id;
	}

	
	public void setScheme_id(String scheme_id) {
		this.scheme_id = scheme_id;
	}

	public String getScheme_name() {
		return scheme_name;
	}

	
	public void setScheme_name(String scheme_name) {
		this.scheme_name = scheme_name;
	}

	public String getScheme_price() {
		return scheme_price;
	}

	
	public void setScheme_price(String scheme_price) {
		this.scheme_price = scheme_price;
	}

	public String getDefault_picture() {
		return default_picture;
	}

	
	public void setDefault_picture(String default_picture) {
		this.default_picture = default_picture;
	}

	public String getStyle_name() {
		return style_name;
	}

	
	public void setStyle_name(String style_name) {
		this.style_name = style_name;
	}

	public String getSpace() {
		return space;
	}

	
	public void setSpace(String space) {
		this.space = space;
	}

	
	/**
	 * Debug string listing all eight fields in constructor order.
	 */
	@Override
	public String toString() {
		return "MonolithicSche [scheme_id=" + scheme_id + ", scheme_name="
				+ scheme_name + ", scheme_price=" + scheme_price
				+ ", default_picture=" + default_picture + ", style_name="
				+ style_name + ", space=" + space + ", scheme_picture_unser="
				+ scheme_picture_unser + ", scheme_flash=" + scheme_flash + "]";
	}








    
    
}
