/*
 * Reads a single JSON object into a holder of six string fields, each looked up by its Attr key.
 * The class also offers getters, setters and a toString that lists all fields. newInstanceList
 * returns null for an empty object or for text that does not parse as a JSON object. Otherwise it
 * always returns a bean, because every key is read with optString and absent keys become empty
 * strings.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetails {
    public static class Attr {
        /**
         * The constant and the field carry an _old suffix, but they read the plain pgoods_image
         * key. The JSON key and the Java name therefore differ.
         */
        public static final String PGOODS_IMAGE_OLD = "pgoods_image";
        public static final String PGOODS_NAME = "pgoods_name";
        public static final String PGOODS_POINTS = "pgoods_points";
        public static final String PGOODS_ID = "pgoods_id";

        public static final String PGOODS_PRICE = "pgoods_price";
        public static final String PGOODS_SALENUM = "pgoods_salenum";
    }

    private String pgoods_image_old;
    private String pgoods_name;
    private String pgoods_points;
    private String pgoods_id;

    private String pgoods_price;
    private String pgoods_salenum;

    /**
     * Leaves all six fields null; only parsed instances have empty strings for absent keys.
     */
    public GiftDetails() {

    }

    /**
     * Parameters run image, name, points, id, price, salenum, and the parser passes values in that
     * same order. All of them are Strings, so a reordering would compile without any error.
     */
    public GiftDetails(String pgoods_image_old, String pgoods_name, String pgoods_points, String pgoods_id, String pgoods_price, String pgoods_salenum) {
        this.pgoods_image_old = pgoods_image_old;
        this.pgoods_name = pgoods_name;
        this.pgoods_points = pgoods_points;
        this.pgoods_id = pgoods_id;
        this.pgoods_price = pgoods_price;
        this.pgoods_salenum = pgoods_salenum;

    }

    public static GiftDetails newInstanceList(String json) {
        GiftDetails bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            // {"pgoods_points":"200"} yields a bean with points "200" and the other five fields
            // empty, while {} yields null.
            if (obj.length() > 0) {
                String pgoods_image_old = obj.optString(Attr.PGOODS_IMAGE_OLD);
                String pgoods_name = obj.optString(Attr.PGOODS_NAME);
                String pgoods_points = obj.optString(Attr.PGOODS_POINTS);
                String pgoods_id = obj.optString(Attr.PGOODS_ID);

                String pgoods_price = obj.optString(Attr.PGOODS_PRICE);
                String pgoods_salenum = obj.optString(Attr.PGOODS_SALENUM);

                bean = new GiftDetails(pgoods_image_old, pgoods_name, pgoods_points, pgoods_id, pgoods_price, pgoods_salenum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    public String getPgoods_salenum() {
        return pgoods_salenum;
    }

    public void setPgoods_salenum(String pgoods_salenum) {
        this.pgoods_salenum = pgoods_salenum;
    }

    public String getPgoods_price() {
        return pgoods_price;
    }

    public void setPgoods_price(String pgoods_price) {
        this.pgoods_price = pgoods_price;
    }

    public String getPgoods_id() {
        return pgoods_id;
    }

    public void setPgoods_id(String pgoods_id) {
        this.pgoods_id = pgoods_id;
    }

    public String getPgoods_image_old() {
        return pgoods_image_old;
    }

    public void setPgoods_image_old(String pgoods_image_old) {
        this.pgoods_image_old = pgoods_image_old;
    }

    public String getPgoods_name() {
        return pgoods_name;
    }

    public void setPgoods_name(String pgoods_name) {
        this.pgoods_name = pgoods_name;
    }

    public String getPgoods_points() {
        return pgoods_points;
    }

    public void setPgoods_points(String pgoods_points) {
        this.pgoods_points = pgoods_points;
    }


    @Override
    public String toString() {
        return "GiftDetails [pgoods_image_old=" + pgoods_image_old
                + ", pgoods_name=" + pgoods_name
                + ", pgoods_points=" + pgoods_points
                + ", pgoods_id=" + pgoods_id
                + ", pgoods_price=" + pgoods_price
                + ", pgoods_salenum=" + pgoods_salenum
                + "]";
    }
}
