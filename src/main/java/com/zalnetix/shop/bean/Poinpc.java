/*
 * Parses a JSON array into a list of beans that each hold one pcart_id string, with a getter, a
 * setter and a debug string.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Poinpc {

	public static class Attr {
		public static final String PCART_ID = "pcart_id";

	}

private String pcart_id;

public Poinpc() {

}

public Poinpc(String pcart_id) {
super();
this.pcart_id = pcart_id;
}

/**
 * Never throws. Non-array text gives an empty list, a non-object element ends the loop but keeps
 * earlier entries, and a missing pcart_id becomes "".
 */
public static ArrayList<Poinpc> newInstanceList(String jsonDatas) {
ArrayList<Poinpc> poinpc = new ArrayList<Poinpc>();

try {
JSONArray arr = new JSONArray(jsonDatas);
int size = arr == null ? 0 : arr.length();
for (int i = 0; i < size; i++) {
	JSONObject obj = arr.getJSONObject(i);
	String pcart_id = obj.optString(Attr.PCART_ID);
 
	poinpc.add(new Poinpc(pcart_id));
}
return poinpc;
} catch (JSONException e) {
e.printStackTrace();
}
return poinpc;
}



public String getPcart_id() {
return pcart_id;
}

public void setPcart_id(String pcart_id) {
this.pcart_id = pcart_id;
}

@Override
public String toString() {
return "Poinpc [pcart_id=" + pcart_id + "]";
}

}
