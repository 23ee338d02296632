/*
 * Holds the item value read from one JSON object text; newInstanceDetails parses and logs the
 * object and wraps its item key.
 */
package com.zalnetix.shop.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialADVList {

    private String item;

    public SpecialADVList() {
        super();
    }

    public SpecialADVList(String item) {
        super();
        this.item = item;
    }

    public static SpecialADVList newInstanceDetails(String json) {
        SpecialADVList bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.length() > 0) {
                // Runs only for a non-empty object; for {} or a parse error nothing is logged here
                // and null is returned.
                Log.e("tag", "" + obj);
                String item = obj
                        .optString(Attr.Item);

                bean = new SpecialADVList(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }

    public static class Attr {
        public static final String Item = "item";

    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "SpecialADVList [item=" + item + "]";
    }



}
