/*
 * Builds a single bean holding only eval_id from a JSON object string, with a getter, a setter and
 * a debug string.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailsEval {

	public static class Attr {
		public static final String EVAL_ID = "eval_id";
	}

    private String eval_id;

	public GoodsDetailsEval() {

	}
	
	public GoodsDetailsEval(String eval_id) {
		super();
		this.eval_id = eval_id;

	}
	
	/**
	 * Despite its name, returns one bean rather than a list. It returns null when the text is not
	 * a JSON object or the object is empty; otherwise eval_id is "" if the key is absent. Each
	 * stage also writes an error-level log line under the tag "tag", and one of those lines holds
	 * the raw input.
	 */
	public static GoodsDetailsEval newInstanceList(String json) {
		GoodsDetailsEval bean = null;
		android.util.Log.e("tag", json+"下架");
		try {
			JSONObject obj = new JSONObject(json);
			android.util.Log.e("tag", obj+"下架下架下架下架下架");
			if (obj.length() > 0) {
                String eval_id = obj.optString(Attr.EVAL_ID);
                
				
				bean = new GoodsDetailsEval(eval_id);
				
				android.util.Log.e("tag", bean+"beanbeanbeanbean下架下架下架下架下架");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	


    

    
    
	public String getEval_id() {
		return eval_id;
	}
	public void setEval_id(String eval_id) {
		this.eval_id = eval_id;
	}
	
	

	@Override
	public String toString() {
		return "GoodsDetailsEval [eval_id=" + eval_id + "]";
	}

    

    
    
}
