/*
 * Reads one JSON object text into a value object holding a description and the raw text under the
 * list key. newInstanceDetails parses the text, logs it, and builds the object only when it has at
 * least one key.
 */
package com.zalnetix.shop.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Special {
    private String special_desc;
    private String list;
    public Special(){
        super();
    }
    public Special(String special_desc, String list) {
        super();
        this.special_desc = special_desc;
        this.list = list;
    }

    /**
     * Returns null when the text is not a JSON object or is an empty object such as {}, so callers
     * must check for null.
     */
    public static Special newInstanceDetails(String json) {
        Special bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.length() > 0) {
                // Logs the whole parsed object at error level under the tag "tag" on every
                // successful parse.
                Log.e("tag", "" + obj);
                String special_desc = obj
                        .optString(Attr.SPECIAL_DESC);
                // If the list value is a nested array or object, optString yields its JSON text,
                // which callers must parse again.
                String list = obj
                        .optString(Attr.LIST);
                bean = new Special(special_desc, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }
    public static class Attr {
        public static final String SPECIAL_DESC = "special_desc";
        public static final String LIST = "list";

    }

    public String getList() {
        return list;
    }
    public void setList(String list) {
        this.list = list;
    }
    public String getSpecial_desc() {
        return special_desc;
    }
    public void setSpecial_desc(String special_desc) {
        this.special_desc = special_desc;
    }
    @Override
    public String toString() {
        return "Special [special_desc=" + special_desc + ", list=" + list + "]";
    }

}
