/*
 * Reads a voucher's start and end date strings from one JSON object text into a value object.
 * Despite its name, newInstanceList returns a single object, not a list, built only when the
 * parsed object has at least one key.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreVoucherListitem {
    private String voucher_start_date;
    private String voucher_end_date;
    public StoreVoucherListitem() {
        super();
    }
    public StoreVoucherListitem(String voucher_start_date, String voucher_end_date) {
        super();
        this.voucher_start_date = voucher_start_date;
        this.voucher_end_date = voucher_end_date;

    }

    public static class Attr {
        public static final String VOUCHER_START_DATE = "voucher_start_date";
        public static final String VOUCHER_END_DATE = "voucher_end_date";
    }

    /**
     * Returns null when parsing fails or the object is {}; missing date keys give empty strings,
     * so a non-empty object always yields an instance.
     */
    public static StoreVoucherListitem newInstanceList(String json) {
        StoreVoucherListitem bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.length() > 0) {

                String voucher_start_date = obj
                        .optString(Attr.VOUCHER_START_DATE);
                String voucher_end_date = obj
                        .optString(Attr.VOUCHER_END_DATE);
                bean = new StoreVoucherListitem(voucher_start_date, voucher_end_date);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
    public String getVoucher_start_date() {
        return voucher_start_date;
    }
    public void setVoucher_start_date(String voucher_start_date) {
        this.voucher_start_date = voucher_start_date;
    }
    public String getVoucher_end_date() {
        return voucher_end_date;
    }
    public void setVoucher_end_date(String voucher_end_date) {
        this.voucher_end_date = voucher_end_date;
    }

    @Override
    public String toString() {
        // The output carries no class name and no opening bracket.
        return " voucher_start_date=" + voucher_start_date + ", voucher_end_date=" + voucher_end_date + "]";
    }

}
