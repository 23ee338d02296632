/*
 * Converts a JSON array text of article entries into a list of value objects, each with an id,
 * time and title kept as strings. newInstanceList reads the three keys named in the nested Attr
 * constants from each element and builds one object per element; the rest are single-field
 * accessors and a debug toString.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointList {
    private String article_id;
    private String article_time;
    private String article_title;
    public PointList() {
        super();
    }
    public PointList(String article_id, String article_time, String article_title) {
        super();
        this.article_id = article_id;
        this.article_time = article_time;
        this.article_title = article_title;
    }

    public static class Attr {
        public static final String ARTICLE_ID = "article_id";
        public static final String ARTICLE_TIME = "article_time";
        public static final String ARTICLE_TITLE = "article_title";


    }

    /**
     * Returns an empty list for unparsable text or a non-array top level; if an element is not an
     * object, the exception is printed and the items before it are kept.
     */
    public static ArrayList<PointList> newInstanceList(String jsonDatas) {
        ArrayList<PointList> list = new ArrayList<PointList>();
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

                String article_id = obj
                        .optString(Attr.ARTICLE_ID);
                String article_time = obj
                        .optString(Attr.ARTICLE_TIME);
                String article_title = obj
                        .optString(Attr.ARTICLE_TITLE);
                // Missing keys arrive as empty strings, so every object element yields an entry
                // even if it has none of the three keys.
                list.add(new PointList(article_id, article_time, article_title));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    public String getArticle_id() {
        return article_id;
    }
    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
    public String getArticle_time() {
        return article_time;
    }
    public void setArticle_time(String article_time) {
        this.article_time = article_time;
    }
    public String getArticle_title() {
        return article_title;
    }
    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }
    @Override
    public String toString() {
        return "PointList [article_id=" + article_id + ", article_time=" + article_time + ", article_title=" + article_title + "]";
    }

}
