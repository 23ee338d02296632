/*
 * Wraps the picUrl value of one JSON object text in a value object; newInstanceDetails builds it
 * only for a non-empty parsed object.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class listadapter {
    private String picUrl;

    public listadapter() {
        super();
    }

    public listadapter(String picUrl) {
        super();
        this.picUrl = picUrl;
    }

    public static class Attr {
        public static final String PICURL = "picUrl";

    }

    /**
     * Returns null on a parse error, a non-object top level or {}; without a picUrl key the
     * instance holds an empty string.
     */
    public static listadapter newInstanceDetails(String json) {
        listadapter bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.length() > 0) {
                String picUrl = obj
                        .optString(Attr.PICURL);
                bean = new listadapter(picUrl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        return "listadapter [picUrl=" + picUrl + "]";
    }

}
