/*
 * Parses a JSON array string into a list of beans that each carry one goods_state string, with a
 * getter, a setter and a debug string.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailsEvalState {

	public static class Attr {
		public static final String GOODS_STATE = "goods_state";

	}

    private String goods_state;


    
	public GoodsDetailsEvalState() {

	}
	
	public GoodsDetailsEvalState(String goods_state) {
		super();
		this.goods_state = goods_state;

	}
	
	/**
	 * Returns a new list in every case. It is empty for "" or non-array text and has one bean per
	 * element otherwise. If a non-object element makes getJSONObject throw, only the elements
	 * before it are kept.
	 */
	public static ArrayList<GoodsDetailsEvalState> newInstanceListS(String json) {
		ArrayList<GoodsDetailsEvalState> list = new ArrayList<GoodsDetailsEvalState>();
		try {
			
			// The length check sends an empty string straight to the final return, so "" never
			// reaches the JSONArray parser.
			if(json.length()>0){
				
				JSONArray arr = new JSONArray(json);
				int size = arr == null ? 0 : arr.length();

				
				for (int i = 0; i < size; i++) {
					JSONObject obj = arr.getJSONObject(i);
					String goods_state = obj.optString(Attr.GOODS_STATE);
					list.add(new GoodsDetailsEvalState(goods_state));
					

					
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}



	
    
	public String getGoods_state() {
		return goods_state;
	}
	public void setGoods_state(String goods_state) {
		this.goods_state = goods_state;
	}


	@Override
	public String toString() {
		return "GoodsDetailsEvalState [goods_state=" + goods_state + "]";
	}

    




    
}
