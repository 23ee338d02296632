/*
 * Turns a JSON array text of points-earning rows into a list of value objects holding add time,
 * points and sale count as strings. newInstanceList reads the three keys from the nested Attr
 * constants for each element and builds one object per element with the three-argument
 * constructor; the accessors touch one field each.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pointearnings {

    private String pl_addtime;
    private String pl_points;
    private String pgoods_salenum;

    public Pointearnings(){
        super();
    }

    public Pointearnings(String pl_addtime, String pl_points, String pgoods_salenum) {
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
     * Never returns null: a JSONException from bad syntax, a non-array top level or a non-object
     * element is printed and the list built up to that point is returned.
     */
    public static ArrayList<Pointearnings> newInstanceList(String jsonDatas) {
        ArrayList<Pointearnings> list = new ArrayList<Pointearnings>();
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

                // optString turns non-string values such as numbers into their text and gives an
                // empty string for a missing key.
                String pl_addtime = obj
                        .optString(Attr.PL_ADDTIME);
                String pl_points = obj
                        .optString(Attr.PL_POINTS);
                String pgoods_salenum = obj
                        .optString(Attr.PGOODS_SALENUM);
                list.add(new Pointearnings(pl_addtime, pl_points, pgoods_salenum));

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
        return "Pointearnings [pl_addtime=" + pl_addtime + ", pl_points=" + pl_points + ", pgoods_salenum=" + pgoods_salenum + "]";
    }




}
