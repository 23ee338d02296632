/*
 * Holds the image value taken from one JSON object text; newInstanceDetails parses and logs the
 * object, then wraps its image key.
 */
package com.zalnetix.shop.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialADVListImg {

    private String image;

    public SpecialADVListImg() {
        super();
    }

    public SpecialADVListImg(String image) {
        super();
        this.image = image;
    }

    /**
     * Returns null for bad text, a non-object top level or an empty object; an object without an
     * image key still yields an instance with an empty string.
     */
    public static SpecialADVListImg newInstanceDetails(String json) {
        SpecialADVListImg bean = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.length() > 0) {
                Log.e("tag", "" + obj);
                String image = obj
                        .optString(Attr.IMAGE);
                bean = new SpecialADVListImg(image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }

    public static class Attr {
        public static final String IMAGE = "image";

    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "SpecialADVListiMG [image=" + image + "]";
    }



}
