/*
 * Wraps the adv_list value of one JSON object text in a value object; newInstanceDetails builds it
 * only for a non-empty object.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialADV {
    private String adv_list;
    public SpecialADV() {
        super();
    }
    public SpecialADV(String adv_list) {
        super();
        this.adv_list = adv_list;
    }

    /**
     * Returns null for unparsable text, a non-object top level or {}; a missing adv_list key gives
     * an object with an empty string.
     */
    public static SpecialADV newInstanceDetails(String json) {
        SpecialADV bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.length() > 0) {
                String adv_list = obj
                        .optString(Attr.ADV_LIST);
                bean = new SpecialADV(adv_list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }

    public static class Attr {
        public static final String ADV_LIST = "adv_list";

    }

    public String getAdv_list() {
        return adv_list;
    }
    public void setAdv_list(String adv_list) {
        this.adv_list = adv_list;
    }
    @Override
    public String toString() {
        return "SpecialADV [adv_list=" + adv_list + "]";
    }







}
