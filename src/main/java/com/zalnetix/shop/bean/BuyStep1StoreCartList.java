/*
 * Wraps the transport_if string read from one JSON object. newInstanceList returns null both for
 * an empty object and for text that fails to parse as an object, so callers must check the result
 * for null before using it.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyStep1StoreCartList {
    public static class Attr {
        public static final String TRANSPORT_IF = "transport_if";
    }

    private String transport_if;

    public BuyStep1StoreCartList() {

    }

    public BuyStep1StoreCartList(String transport_if) {
        this.transport_if = transport_if;
    }

    public static BuyStep1StoreCartList newInstanceList(String json) {
        BuyStep1StoreCartList bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            // Any non-empty object creates a bean, even one without a transport_if key; in that
            // case the value becomes the empty string.
            if (obj.length() > 0) {
                String transport_if = obj.optString(Attr.TRANSPORT_IF);
                bean = new BuyStep1StoreCartList(transport_if);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getTransport_if() {
        return transport_if;
    }

    public void setTransport_if(String transport_if) {
        this.transport_if = transport_if;
    }

    @Override
    public String toString() {
        return "BuyStep1Content{" +
                "transport_if='" + transport_if + '\'' +
                '}';
    }
}
