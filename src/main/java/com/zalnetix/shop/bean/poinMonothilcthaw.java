/*
 * Parses a JSON array text into a list of value objects carrying add time, points and sale count
 * as strings. The keys and parsing steps match those of Pointearnings: newInstanceList reads three
 * keys per element and builds one object each, and the accessors set or get single fields.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class poinMonothilcthaw {

    private String pl_addtime;
    private String pl_points;
    private String pgoods_salenum;

    public poinMonothilcthaw(){
        super();
    }

    public poinMonothilcthaw(String pl_addtime, String pl_points, String pgoods_salenum) {
        super();
        this.pl_addtime = pl_addtime;
        this.pl_points = pl_points;
        this.pgoods_salenum = pgoods_salenum;
    }

    public static class Attr {
        public static final String PL_ADDTIME = "pl_addtime";
        public static final String PL_POINTS = "pl_points";
        public static final String PGOODS_SALENUM = "pgoods_salenum";

    }

    /**
     * Always returns a list: empty when the text cannot be parsed as an array, or cut short at the
     * first element that is not an object, with the exception printed.
     */
    public static ArrayList<poinMonothilcthaw> newInstanceList(String jsonDatas) {
        ArrayList<poinMonothilcthaw> list = new ArrayList<poinMonothilcthaw>();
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

                String pl_addtime = obj
                        .optString(Attr.PL_ADDTIME);
                String pl_points = obj
                        .optString(Attr.PL_POINTS);
                String pgoods_salenum = obj
                        .optString(Attr.PGOODS_SALENUM);
                list.add(new poinMonothilcthaw(pl_addtime, pl_points, pgoods_salenum));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getPgoods_salenum() {
        return pgoods_salenum;
    }

    public void setPgoods_salenum(String pgoods_salenum) {
        this.pgoods_salenum = pgoods_salenum;
    }

    public String getPl_addtime() {
        return pl_addtime;
    }

    public void setPl_addtime(String pl_addtime) {
        this.pl_addtime = pl_addtime;
    }

    public String getPl_points() {
        return pl_points;
    }

    public void setPl_points(String pl_points) {
        this.pl_points = pl_points;
    }

    @Override
    public String toString() {
        // The label reads Pointearnings, so log lines from this class look like those of
        // Pointearnings.
        return "Pointearnings [pl_addtime=" + pl_addtime + ", pl_points=" + pl_points + ", pgoods_salenum=" + pgoods_salenum + "]";
    }




}
