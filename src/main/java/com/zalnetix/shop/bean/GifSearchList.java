/*
 * Parses records of six string fields in two shapes. newInstanceList reads a JSON array into a
 * list, and newInstanceDetails reads a single JSON object into one record; both use the same Attr
 * keys. Five fields use optString and default to empty, but pgoods_id is read with getString, so a
 * record without it raises JSONException. When that happens, the list parser stops and keeps the
 * records read so far, while the detail parser returns null. Both methods log their input at error
 * level, and both print parse errors instead of throwing them.
 */
package com.zalnetix.shop.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GifSearchList {
    public static class Attr {
        public static final String PGOODS_NAME = "pgoods_name";
        public static final String PGOODS_PRICE = "pgoods_price";
        public static final String PGOODS_POINTS = "pgoods_points";
        public static final String PGOODS_IMAGE = "pgoods_image";
        public static final String EX_STATE = "ex_state";
        public static final String PGOODS_ID = "pgoods_id";

    }

    private String pgoods_name;
    private String pgoods_price;
    private String pgoods_points;
    private String pgoods_image;
    private String ex_state;
    private String pgoods_id;

    public GifSearchList() {

    }

    public GifSearchList(String pgoods_name, String pgoods_price, String pgoods_points, String pgoods_image, String ex_state, String pgoods_id) {
        this.pgoods_name = pgoods_name;
        this.pgoods_price = pgoods_price;
        this.pgoods_points = pgoods_points;
        this.pgoods_image = pgoods_image;
        this.ex_state = ex_state;
        this.pgoods_id = pgoods_id;
    }

    /**
     * Never returns null. For example, [{"pgoods_id":"1"},{"pgoods_name":"x"},{"pgoods_id":"3"}]
     * gives one record. The second element lacks pgoods_id, and the exception it raises ends the
     * loop before the third element is read.
     */
    public static ArrayList<GifSearchList> newInstanceList(String jsonDatas) {
        ArrayList<GifSearchList> list = new ArrayList<GifSearchList>();
        try {
            JSONArray arr = new JSONArray(jsonDatas);
            // Runs before the loop, so the list part of this log line always prints as [].
            Log.e("TAG", list + "22222222222222222222" + arr);
            int loopCount = arr == null ? 0 : arr.length();
            for (int i = 0; i < loopCount; i++) {
                JSONObject obj = arr.getJSONObject(i);

                String pgoods_name = obj.optString(Attr.PGOODS_NAME);
                String pgoods_price = obj.optString(Attr.PGOODS_PRICE);
                String pgoods_points = obj.optString(Attr.PGOODS_POINTS);
                String pgoods_image = obj.optString(Attr.PGOODS_IMAGE);
                String ex_state = obj.optString(Attr.EX_STATE);
                // getString throws when the key is absent, unlike the optString reads above it.
                String pgoods_id = obj.getString(Attr.PGOODS_ID);
                GifSearchList bean = new GifSearchList(pgoods_name, pgoods_price, pgoods_points, pgoods_image, ex_state, pgoods_id);
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null for {}, for text that does not parse as an object, and for an object without
     * pgoods_id.
     */
    public static GifSearchList newInstanceDetails(String json) {
        GifSearchList bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.length() > 0) {
                Log.e("tag", "" + obj);
                String pgoods_name = obj.optString(Attr.PGOODS_NAME);
                String pgoods_price = obj.optString(Attr.PGOODS_PRICE);
                String pgoods_points = obj.optString(Attr.PGOODS_POINTS);
                String pgoods_image = obj.optString(Attr.PGOODS_IMAGE);
                String ex_state = obj.optString(Attr.EX_STATE);
                // A missing pgoods_id throws here and discards the values already read, so bean
                // stays null.
                String pgoods_id = obj.getString(Attr.PGOODS_ID);
                bean = new GifSearchList(pgoods_name, pgoods_price, pgoods_points, pgoods_image, ex_state, pgoods_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getPgoods_id() {
        return pgoods_id;
    }

    public void setPgoods_id(String pgoods_id) {
        this.pgoods_id = pgoods_id;
    }

    public String getPgoods_name() {
        return pgoods_name;
    }

    public void setPgoods_name(String pgoods_name) {
        this.pgoods_name = pgoods_name;
    }

    public String getPgoods_price() {
        return pgoods_price;
    }

    public void setPgoods_price(String pgoods_price) {
        this.pgoods_price = pgoods_price;
    }

    public String getPgoods_points() {
        return pgoods_points;
    }

    public void setPgoods_points(String pgoods_points) {
        this.pgoods_points = pgoods_points;
    }

    public String getPgoods_image() {
        return pgoods_image;
    }

    public void setPgoods_image(String pgoods_image) {
        this.pgoods_image = pgoods_image;
    }

    public String getEx_state() {
        return ex_state;
    }

    public void setEx_state(String ex_state) {
        this.ex_state = ex_state;
    }

    @Override
    public String toString() {
        return "GifSearchList [pgoods_name=" + pgoods_name + ", pgoods_price=" + pgoods_price + ", pgoods_points=" + pgoods_points + ", pgoods_image=" + pgoods_image + ", ex_state=" + ex_state + ", pgoods_id=" + pgoods_id + "]";
    }
}
