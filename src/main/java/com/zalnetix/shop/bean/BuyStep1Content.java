/*
 * Wraps the content string read from one JSON object. newInstanceList returns null for an empty
 * object or for text that fails to parse, so callers must check for null.
 */
package com.zalnetix.shop.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyStep1Content {
    public static class Attr {
        public static final String CONTENT = "content";
    }

    private String content;

    public BuyStep1Content() {

    }

    public BuyStep1Content(String content) {
        this.content = content;
    }

    public static BuyStep1Content newInstanceList(String json) {
        BuyStep1Content bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            // With {} the length is 0, so the method returns null. With {"x":1} it returns a bean
            // whose content is the empty string.
            if (obj.length() > 0) {
                String content = obj.optString(Attr.CONTENT);
                bean = new BuyStep1Content(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "BuyStep1Content{" +
                "content='" + content + '\'' +
                '}';
    }
}
