/*
 * Parses a JSON array text of points-cart rows into a list of value objects, each holding a goods
 * name, image, points value and cart id as strings. newInstanceList reads the four keys from the
 * nested Attr constants for each array element and builds an object with the four-argument
 * constructor; the other methods are plain field accessors and a debug toString.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointCart {
    private String pgoods_name;
    private String pgoods_image;
    private String pgoods_points;
    private String pcart_id;
    public PointCart(String pgoods_name, String pgoods_image, String pgoods_points, String pcart_id) {
        super();
        this.pgoods_name = pgoods_name;
        this.pgoods_image = pgoods_image;
        this.pgoods_points = pgoods_points;
        this.pcart_id = pcart_id;
    }
    public PointCart() {
        super();
    }

    public static class Attr {
        public static final String PGOODS_NAME = "pgoods_name";
        public static final String PGOODS_IMAGE = "pgoods_image";
        public static final String PGOODS_POINTS = "pgoods_points";
        public static final String PCART_ID = "pcart_id";

    }

    /**
     * A JSON syntax error, a top-level value that is not an array, or an element that is not an
     * object raises JSONException, which is printed and swallowed; the list built so far is
     * returned, so callers get an empty or shorter list rather than an exception.
     */
    public static ArrayList<PointCart> newInstanceList(String jsonDatas) {
        ArrayList<PointCart> list = new ArrayList<PointCart>();
        try {
            JSONArray arr = new JSONArray(jsonDatas);
            int size;
            if (arr == null) {
                size = 0;
            } else {
                size = arr.length();
            }
            for (int i = 0; i < size; i++) {
                JSONObject obj = arr.getJSONObject(i);

                // optString gives an empty string for a missing key, so a row lacking pcart_id
                // still yields an object, just with an empty cart id.
                String pgoods_name = obj
                        .optString(Attr.PGOODS_NAME);
                String pgoods_image = obj
                        .optString(Attr.PGOODS_IMAGE);
                String pgoods_points = obj
                        .optString(Attr.PGOODS_POINTS);
                String pcart_id = obj
                        .optString(Attr.PCART_ID);
                list.add(new PointCart(pgoods_name, pgoods_image, pgoods_points,pcart_id));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getPcart_id() {
        return pcart_id;
    }
    public void setPcart_id(String pcart_id) {
        this.pcart_id = pcart_id;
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

    @Override
    public String toString() {
        return "PointCart [pgoods_name=" + pgoods_name + ", pgoods_image=" + pgoods_image + ", pgoods_points=" + pgoods_points + ", pcart_id=" + pcart_id + "]";
    }

}
