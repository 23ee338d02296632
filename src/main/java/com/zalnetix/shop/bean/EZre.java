/*
 * Reads camera_id from one JSON object into a small holder and logs the whole object at error
 * level first. newInstanceDetails returns null for an empty object or for text that cannot be
 * parsed.
 */
package com.zalnetix.shop.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EZre {
    public static class Attr {
        public static final String CAMERA_ID = "camera_id";
    }

    private String camera_id;


    public EZre() {

    }

    public EZre(String camera_id) {
        this.camera_id = camera_id;
    }

    public static EZre newInstanceDetails(String json) {
        EZre beans = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.length() > 0) {
                Log.e("tag", "" + obj);
                // A missing camera_id still produces a bean, holding the empty string.
                String camera_id = obj.optString(Attr.CAMERA_ID);
                beans = new EZre(camera_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    public String getCamera_id() {
        return camera_id;
    }

    public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

    @Override
    public String toString() {
        return "EZre [camera_id=" + camera_id + "]";
    }
}
