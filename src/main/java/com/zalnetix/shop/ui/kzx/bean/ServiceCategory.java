/*
 * Holds one service category, made of an id, a name and a picture value. It builds a list of them
 * from a JSON array text, reading each element's gc_id, gc_name and cn_pic as strings.
 */
package com.zalnetix.shop.ui.kzx.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description 服务分类
 */
public class ServiceCategory {
    private String gc_id;
    private String gc_name;
    private String cn_pic;
    public static class Attr{
        public final static String GC_ID="gc_id";
        public final static String GC_NAME="gc_name";
        public final static String CN_PIC="cn_pic";
    }

    public ServiceCategory(String gc_id, String gc_name, String cn_pic) {
        this.gc_id = gc_id;
        this.gc_name = gc_name;
        this.cn_pic = cn_pic;
    }

    /**
     * Returns a non-null list in array order. A JSONException is printed and the entries built so
     * far are returned, so text that is not an array yields an empty list.
     */
    public static ArrayList<ServiceCategory> newInstanceList(String jsonDatas) {
        ArrayList<ServiceCategory> categoryList = new ArrayList<ServiceCategory>();
        try {
            JSONArray arr = new JSONArray(jsonDatas);
            Log.e("添加地址", "arr===" + arr);
            int count = arr == null ? 0 : arr.length();
            for (int i = 0; i < count; i++) {
                // A non-object element throws and ends parsing for all remaining elements.
                JSONObject obj = arr.getJSONObject(i);
                // Missing keys give empty strings, and a numeric gc_id such as 7 becomes "7".
                String gc_id = obj.optString(ServiceCategory.Attr.GC_ID);
                String gc_name = obj.optString(ServiceCategory.Attr.GC_NAME);
                String cn_pic = obj.optString(ServiceCategory.Attr.CN_PIC);
                ServiceCategory category = new ServiceCategory(gc_id, gc_name, cn_pic);
                categoryList.add(category);
            }
            return categoryList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryList;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getCn_pic() {
        return cn_pic;
    }

    public void setCn_pic(String cn_pic) {
        this.cn_pic = cn_pic;
    }

	@Override
	public String toString() {
		return "ServiceCategory [gc_id=" + gc_id + ", gc_name=" + gc_name + ", cn_pic=" + cn_pic + "]";
	}

}
