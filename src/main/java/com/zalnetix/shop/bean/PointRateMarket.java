/*
 * Parses a JSON array text of rate entries into a list of objects, each pairing a rates string
 * with a time string. newInstanceList reads the two keys from the nested Attr constants for every
 * array element; the class keeps no other state.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointRateMarket {
    private String rates;
    private String time;
    public PointRateMarket() {
        super();
    }
    public PointRateMarket(String rates, String time) {
        super();
        this.rates = rates;
        this.time = time;
    }

    public static class Attr {
        public static final String RATES = "rates";
        public static final String TIME = "time";


    }

    /**
     * Parse errors are printed and swallowed, so the caller always gets a list: empty on bad
     * input, or holding only the elements read before the first non-object element.
     */
    public static ArrayList<PointRateMarket> newInstanceList(String jsonDatas) {
        ArrayList<PointRateMarket> list = new ArrayList<PointRateMarket>();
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

                String rates = obj
                        .optString(Attr.RATES);
                String time = obj
                        .optString(Attr.TIME);
                list.add(new PointRateMarket(rates, time));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public String getRates() {
        return rates;
    }
    public void setRates(String rates) {
        this.rates = rates;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    @Override
    public String toString() {
        return "PointRateMarket [rates=" + rates + ", time=" + time + "]";
    }




}
