/*
 * Parses a JSON array into a list of beans that each hold one house_space_name string, with a
 * getter, a setter and a debug string.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Monolithicgoods {

	public static class Attr {
		public static final String HOUSE_SPACE_NAME = "house_space_name";

	}

    private String house_space_name;
    


	public Monolithicgoods() {

	}
	
	public Monolithicgoods(String house_space_name) {
		super();
		this.house_space_name = house_space_name;

	}
	/**
	 * Returns a new list every time. It is empty for text that is not a JSON array; otherwise it
	 * holds one entry per element in order and stops early at the first non-object element.
	 */
	public static ArrayList<Monolithicgoods> newInstanceList(String jsonDatas) {
		ArrayList<Monolithicgoods> spaces = new ArrayList<Monolithicgoods>();

		try {
			JSONArray arr = new JSONArray(jsonDatas);
			int size = arr == null ? 0 : arr.length();
			for (int i = 0; i < size; i++) {
				JSONObject obj = arr.getJSONObject(i);
				// A missing key gives "", and nothing is filtered here, so duplicate and blank
				// names are both kept.
				String house_space_name = obj.optString(Attr.HOUSE_SPACE_NAME);
             
				spaces.add(new Monolithicgoods(house_space_name));
			}
			return spaces;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return spaces;
	}

    
    
	
	public String getHouse_space_name() {
		return house_space_name;
	}

	public void setHouse_space_name(String house_space_name) {
		this.house_space_name = house_space_name;
	}

	@Override
	public String toString() {
		return "Monolithicgoods [house_space_name=" + house_space_name + "]";
	}

	





    
    
}
