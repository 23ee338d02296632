/*
 * Parses a JSON array into a list of records with six string fields, read by the keys in Attr, and
 * exposes them through getters, setters and toString. newInstanceList never returns null: text
 * that is not a JSON array gives an empty list. An element that is not an object stops the loop,
 * and the records read before it are kept. Every key is read with optString, so absent keys yield
 * empty strings and never cause a record to be skipped.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftGoodsList {
    public static class Attr {
        public static final String PGOODS_ID = "pgoods_id";
        public static final String PGOODS_IMAGE = "pgoods_image";
        public static final String PGOODS_NAME = "pgoods_name";
        public static final String PGOODS_POINTS = "pgoods_points";
        public static final String PGOODS_SALENUM = "pgoods_salenum";
        /**
         * The constant is named EX_STRING but holds the ex_state key; the field and its accessors
         * use the ex_state name.
         */
        public static final String EX_STRING = "ex_state";

    }
    private String pgoods_id;
    private String pgoods_name;
    private String pgoods_points;
    private String pgoods_image;
    private String pgoods_salenum;
    private String ex_state;

    public GiftGoodsList() {

    }

    public GiftGoodsList(String pgoods_id, String pgoods_name, String pgoods_points, String pgoods_image, String pgoods_salenum, String ex_state) {
        this.pgoods_id = pgoods_id;
        this.pgoods_name = pgoods_name;
        this.pgoods_points = pgoods_points;
        this.pgoods_image = pgoods_image;
        this.pgoods_salenum = pgoods_salenum;
        this.ex_state = ex_state;
    }


    /**
     * [{"pgoods_id":"1"},{}] gives two records, the second with all six fields empty, because no
     * key is required.
     */
    public static ArrayList<GiftGoodsList> newInstanceList(String jsonDatas) {
        ArrayList<GiftGoodsList> list = new ArrayList<GiftGoodsList>();
        try {
            JSONArray arr = new JSONArray(jsonDatas);
            int loopCount = arr == null ? 0 : arr.length();
            for (int i = 0; i < loopCount; i++) {
                JSONObject obj = arr.getJSONObject(i);

                String pgoods_id = obj.optString(Attr.PGOODS_ID);
                String pgoods_name = obj.optString(Attr.PGOODS_NAME);
                String pgoods_points = obj.optString(Attr.PGOODS_POINTS);
                String pgoods_image = obj.optString(Attr.PGOODS_IMAGE);
                String pgoods_salenum = obj.optString(Attr.PGOODS_SALENUM);
                String ex_state = obj.optString(Attr.EX_STRING);
                // Arguments follow the constructor order: id, name, points, image, salenum,
                // ex_state. Since all are Strings, a swap would still compile.
                list.add(new GiftGoodsList(pgoods_id, pgoods_name, pgoods_points, pgoods_image, pgoods_salenum, ex_state));
            }
        } catch (JSONException e) {
            // Only printed. The list already holds the elements parsed before the failure and is
            // returned as is.
            e.printStackTrace();
        }
        return list;
    }

    public String getEx_state() {
        return ex_state;
    }

    public void setEx_state(String ex_state) {
        this.ex_state = ex_state;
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

    public String getPgoods_image() {
        return pgoods_image;
    }

    public void setPgoods_image(String pgoods_image) {
        this.pgoods_image = pgoods_image;
    }

    public String getPgoods_points() {
        return pgoods_points;
    }

    public void setPgoods_points(String pgoods_points) {
        this.pgoods_points = pgoods_points;
    }

    public String getPgoods_salenum() {
        return pgoods_salenum;
    }

    public void setPgoods_salenum(String pgoods_salenum) {
        this.pgoods_salenum = pgoods_salenum;
    }

    @Override
    public String toString() {
        // Lists image before points, an order that differs from both the constructor and the field
        // declarations.
        return "GiftGoodsList [pgoods_id=" + pgoods_id
                + ", pgoods_name=" + pgoods_name
                + ", pgoods_image=" + pgoods_image
                + ", pgoods_points=" + pgoods_points
                + ", pgoods_salenum=" + pgoods_salenum
                + ", ex_state=" + ex_state
                + "]";
    }

}
