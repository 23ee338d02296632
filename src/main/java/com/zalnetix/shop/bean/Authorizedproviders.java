/*
 * Turns a JSON array text into a list of records with seven string fields, each read by its key
 * constant in Attr. Apart from that, the class is a plain holder with getters, setters and a
 * toString for logging. newInstanceList is the only parsing entry point. It never returns null and
 * does not propagate JSONException: it prints the stack trace and returns whatever records it had
 * built by then. Keys missing from the JSON become empty strings rather than nulls.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Authorizedproviders {
    /**
     * These keys must match the JSON field names exactly. If one is renamed, the matching field
     * silently reads as an empty string.
     */
    public static class Attr {
        public static final String DLYP_ID = "dlyp_id";
        public static final String DLYP_ADDRESS_NAME = "dlyp_address_name";
        public static final String DLYP_HOURS = "dlyp_hours";
        public static final String DLYP_AREA_INFO = "dlyp_area_info";
        public static final String DLYP_ADDRESS = "dlyp_address";
        public static final String DLYP_IDCARD_IMAGE = "dlyp_idcard_image";
        public static final String DLYP_LOGO = "dlyp_logo";
    }

    private String dlyp_id;
    private String dlyp_address_name;
    private String dlyp_hours;
    private String dlyp_area_info;
    private String dlyp_address;
    private String dlyp_idcard_image;
    private String dlyp_logo;

    /**
     * Leaves every field null, unlike parsed instances, whose fields are at least empty strings.
     */
    public Authorizedproviders() {

    }

    public Authorizedproviders(String dlyp_id, String dlyp_address_name, String dlyp_hours, String dlyp_area_info, String dlyp_address, String dlyp_idcard_image, String dlyp_logo) {
        this.dlyp_id = dlyp_id;
        this.dlyp_address_name = dlyp_address_name;
        this.dlyp_hours = dlyp_hours;
        this.dlyp_area_info = dlyp_area_info;
        this.dlyp_address = dlyp_address;
        this.dlyp_idcard_image = dlyp_idcard_image;
        this.dlyp_logo = dlyp_logo;
    }

    /**
     * Text that is not a JSON array gives an empty list. An element that is not an object makes
     * getJSONObject throw, which ends the loop and keeps the records built before it. For example,
     * [{"dlyp_id":"5"},7] yields one record with id "5" and its other six fields empty.
     */
    public static ArrayList<Authorizedproviders> newInstanceList(String jsonDatas) {
        ArrayList<Authorizedproviders> providers = new ArrayList<Authorizedproviders>();
        try {
            JSONArray arr = new JSONArray(jsonDatas);
            int loopCount = arr == null ? 0 : arr.length();
            for (int i = 0; i < loopCount; i++) {
                JSONObject obj = arr.getJSONObject(i);

                // optString returns the empty string when the key is absent, so a record is never
                // skipped for a missing field.
                String dlyp_id = obj.optString(Attr.DLYP_ID);
                String dlyp_address_name = obj.optString(Attr.DLYP_ADDRESS_NAME);
                String dlyp_hours = obj.optString(Attr.DLYP_HOURS);
                String dlyp_area_info = obj.optString(Attr.DLYP_AREA_INFO);
                String dlyp_address = obj.optString(Attr.DLYP_ADDRESS);
                String dlyp_idcard_image = obj.optString(Attr.DLYP_IDCARD_IMAGE);
                String dlyp_logo = obj.optString(Attr.DLYP_LOGO);
                // The values are passed in the constructor's parameter order. Because every
                // parameter is a String, swapping two of them would still compile.
                providers.add(new Authorizedproviders(dlyp_id, dlyp_address_name, dlyp_hours, dlyp_area_info, dlyp_address, dlyp_idcard_image, dlyp_logo));
            }
        } catch (JSONException e) {
            // Only printed, so a caller cannot tell malformed input from an empty array: both
            // yield an empty or shortened list.
            e.printStackTrace();
        }
        return providers;
    }

    public String getDlyp_id() {
        return dlyp_id;
    }

    public void setDlyp_id(String dlyp_id) {
        this.dlyp_id = dlyp_id;
    }

    public String getDlyp_address_name() {
        return dlyp_address_name;
    }

    public void setDlyp_address_name(String dlyp_address_name) {
        this.dlyp_address_name = dlyp_address_name;
    }

    public String getDlyp_hours() {
        return dlyp_hours;
    }

    public void setDlyp_hours(String dlyp_hours) {
        this.dlyp_hours = dlyp_hours;
    }

    public String getDlyp_area_info() {
        return dlyp_area_info;
    }

    public void setDlyp_area_info(String dlyp_area_info) {
        this.dlyp_area_info = dlyp_area_info;
    }

    public String getDlyp_address() {
        return dlyp_address;
    }

    public void setDlyp_address(String dlyp_address) {
        this.dlyp_address = dlyp_address;
    }

    public String getDlyp_idcard_image() {
        return dlyp_idcard_image;
    }

    public void setDlyp_idcard_image(String dlyp_idcard_image) {
        this.dlyp_idcard_image = dlyp_idcard_image;
    }

    public String getDlyp_logo() {
        return dlyp_logo;
    }

    public void setDlyp_logo(String dlyp_logo) {
        this.dlyp_logo = dlyp_logo;
    }

    @Override
    public String toString() {
        return "Authorizedproviders [dlyp_id=" + dlyp_id
                + ", dlyp_address_name=" + dlyp_address_name
                + ", dlyp_hours=" + dlyp_hours
                + ", dlyp_area_info=" + dlyp_area_info
                + ", dlyp_address=" + dlyp_address
                + ", dlyp_idcard_image=" + dlyp_idcard_image
                + ", dlyp_logo=" + dlyp_logo
                + "]";
    }

}
