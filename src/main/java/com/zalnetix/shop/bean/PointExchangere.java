/*
 * Builds a list of point-exchange order rows from a JSON array text, each row holding goods name,
 * image, points, goods count and order id as strings. newInstanceList walks the array, reads five
 * keys from the nested Attr constants per element and passes them to the five-argument
 * constructor. Nothing is shared between objects, and the accessors only get or set one field
 * each.
 */
package com.zalnetix.shop.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointExchangere {
    private String point_goodsname;
    private String point_goodsimage;
    private String point_goodspoints;
    private String point_goodsnum;
    private String point_orderid;

    public PointExchangere() {
        super();
    }

    public PointExchangere(String point_goodsname, String point_goodsimage, String point_goodspoints,
                           String point_goodsnum, String point_orderid) {
        super();
        this.point_goodsname = point_goodsname;
        this.point_goodsimage = point_goodsimage;
        this.point_goodspoints = point_goodspoints;
        this.point_goodsnum = point_goodsnum;
        this.point_orderid = point_orderid;
    }

    /**
     * Some constant names differ from the field they feed, such as POINTGOODSNUM for
     * point_goodsnum and POINT_GOODSANAME for point_goodsname; only the string values matter, as
     * they are the keys read from the JSON.
     */
    public static class Attr {
        public static final String POINT_GOODSANAME = "point_goodsname";
        public static final String POINT_GOODSIMAGE = "point_goodsimage";
        public static final String POINT_GOODSPOINTS = "point_goodspoints";
        public static final String POINTGOODSNUM = "point_goodsnum";
        public static final String POINT_ORDERID = "point_orderid";

    }

    /**
     * Any JSONException, from bad syntax, a non-array top level or a non-object element, is
     * printed and swallowed, and the items parsed before it are returned; a list is always
     * returned, possibly empty.
     */
    public static ArrayList<PointExchangere> newInstanceList(String jsonDatas) {
        ArrayList<PointExchangere> list = new ArrayList<PointExchangere>();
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

                // Image is read before name here, but the constructor takes name first, so the
                // argument order in the add call, not this reading order, decides which field gets
                // which value.
                String point_goodsimage = obj
                        .optString(Attr.POINT_GOODSIMAGE);
                String point_goodsname = obj
                        .optString(Attr.POINT_GOODSANAME);
                String point_goodspoints = obj
                        .optString(Attr.POINT_GOODSPOINTS);
                String point_goodsnum = obj
                        .optString(Attr.POINTGOODSNUM);
                String point_orderid = obj
                        .optString(Attr.POINT_ORDERID);
                list.add(new PointExchangere(point_goodsname, point_goodsimage, point_goodspoints, point_goodsnum, point_orderid));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getPoint_orderid() {
        return point_orderid;
    }

    public void setPoint_orderid(String point_orderid) {
        this.point_orderid = point_orderid;
    }

    public String getPoint_goodsname() {
        return point_goodsname;
    }

    public void setPoint_goodsname(String point_goodsname) {
        this.point_goodsname = point_goodsname;
    }

    public String getPoint_goodsimage() {
        return point_goodsimage;
    }

    public void setPoint_goodsimage(String point_goodsimage) {
        this.point_goodsimage = point_goodsimage;
    }

    public String getPoint_goodspoints() {
        return point_goodspoints;
    }

    public void setPoint_goodspoints(String point_goodspoints) {
        this.point_goodspoints = point_goodspoints;
    }

    public String getPoint_goodsnum() {
        return point_goodsnum;
    }

    public void setPoint_goodsnum(String point_goodsnum) {
        this.point_goodsnum = point_goodsnum;
    }

    @Override
    public String toString() {
        // Prints the order id before the goods count, which is not the field declaration order.
        return "PointExchangere [point_goodsname=" + point_goodsname + ", point_goodsimage=" + point_goodsimage + ", point_goodspoints=" + point_goodspoints + ", point_orderid=" + point_orderid + ", point_goodsnum=" + point_goodsnum + "]";
    }

}
