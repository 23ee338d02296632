/*
 * Turns a JSON array text of point-purchase records into a list of value objects holding avatar,
 * buyer name, add time and goods count, all as strings. The static newInstanceList parses the
 * text, reads each element's four keys named in the nested Attr constants, and builds one object
 * per element through the four-argument constructor. Objects share no state; getters and setters
 * only read or replace single fields.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Poinprode {
    public Poinprode() {
        super();
    }

    /**
     * The no-argument constructor leaves all four fields null until a setter runs, while the
     * parser always fills them, with an empty string when a key is absent.
     */
    private String member_avatar;
    private String point_buyername;
    private String point_addtime;
    private String point_goodsnum;
    public Poinprode(String member_avatar, String point_buyername, String point_addtime, String point_goodsnum) {
        super();
        this.member_avatar = member_avatar;
        this.point_buyername = point_buyername;
        this.point_addtime = point_addtime;
        this.point_goodsnum = point_goodsnum;
    }
    public static class Attr {
        public static final String MEMBER_AVATAR = "member_avatar";
        public static final String POINT_BUYERNAME = "point_buyername";
        public static final String POINT_ADDTIME = "point_addtime";
        public static final String POINT_GOODSNUM = "point_goodsnum";

    }

    /**
     * Never returns null: bad input gives an empty list, and an error part-way keeps the items
     * built before it. For example, with three elements where the second is not an object, the
     * first is added, the second throws, and a one-item list comes back.
     */
    public static ArrayList<Poinprode> newInstanceList(String jsonDatas) {
        ArrayList<Poinprode> list = new ArrayList<Poinprode>();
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

                String member_avatar = obj
                        .optString(Attr.MEMBER_AVATAR);
                String point_buyername = obj
                        .optString(Attr.POINT_BUYERNAME);
                String point_addtime = obj
                        .optString(Attr.POINT_ADDTIME);
                String point_goodsnum = obj
                        .optString(Attr.POINT_GOODSNUM);
                list.add(new Poinprode(member_avatar, point_buyername, point_addtime, point_goodsnum));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getPoint_buyername() {
        return point_buyername;
    }

    public void setPoint_buyername(String point_buyername) {
        this.point_buyername = point_buyername;
    }

    public String getPoint_addtime() {
        return point_addtime;
    }

    public void setPoint_addtime(String point_addtime) {
        this.point_addtime = point_addtime;
    }

    public String getPoint_goodsnum() {
        return point_goodsnum;
    }

    public void setPoint_goodsnum(String point_goodsnum) {
        this.point_goodsnum = point_goodsnum;
    }

    @Override
    public String toString() {
        return "Poinpc [member_avatar=" + member_avatar + ", point_buyername=" + point_buyername + ", point_addtime=" + point_addtime + ", point_goodsnum=" + point_goodsnum + "]";
    }

}
