package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A finished answer: content type and body bytes (always sent with HTTP 200). */
public class Reply {
    public final String contentType;
    public final byte[] body;

    private Reply(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    /** Any JSON value as the whole body. */
    public static Reply json(Object whole) {
        return new Reply("application/json; charset=utf-8", Json.write(whole).getBytes(StandardCharsets.UTF_8));
    }

    /** {"code":200,"datas":datas,"hasmore":false} */
    public static Reply ok(Object datas) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("datas", datas);
        m.put("hasmore", false);
        return json(m);
    }

    /** {"code":code,"datas":{"error":msg,"msg":msg}} */
    public static Reply error(int code, String msg) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("error", msg);
        d.put("msg", msg);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("datas", d);
        return json(m);
    }

    /** One page of rows (curpage 1-based, default 1; page = page size, default 10) as the datas array. */
    public static Reply page(List<?> rows, Request r) {
        return paged(null, rows, r);
    }

    /** One page of rows as datas {listKey: [...]}. */
    public static Reply pageIn(String listKey, List<?> rows, Request r) {
        return paged(listKey, rows, r);
    }

    private static Reply paged(String listKey, List<?> rows, Request r) {
        int size = r.intParam("page", 10);
        if (size < 1) size = 10;
        int cur = r.intParam("curpage", 1);
        if (cur < 1) cur = 1;
        int from = (int) Math.min((long) (cur - 1) * size, rows.size());
        int to = (int) Math.min((long) from + size, rows.size());
        List<Object> slice = new ArrayList<>(rows.subList(from, to));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        if (listKey == null) {
            m.put("datas", slice);
        } else {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put(listKey, slice);
            m.put("datas", d);
        }
        m.put("hasmore", to < rows.size());
        m.put("page_total", (rows.size() + size - 1) / size);
        return json(m);
    }

    /** An HTML page: the title as text, the body as HTML. */
    public static Reply html(String title, String body) {
        return raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + HomeApi.esc(title)
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** Any other body, e.g. an HTML page or an image. */
    public static Reply raw(String contentType, byte[] body) {
        return new Reply(contentType, body);
    }
}
