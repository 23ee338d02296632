package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request with its parameters merged as PHP's $_REQUEST: query first, then the form body; the last of a repeated name wins. */
public class Request {
    private final String method;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<String>> all = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String method, String path, String query, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.path = path;
        for (Map.Entry<String, String> h : headers.entrySet()) this.headers.put(h.getKey().toLowerCase(), h.getValue());
        if (query != null) parseUrlEncoded(query);
        String ct = header("content-type");
        if (body != null && body.length > 0) {
            if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(ct, body);
            } else if (ct == null || ct.toLowerCase().startsWith("application/x-www-form-urlencoded")
                    || ct.toLowerCase().startsWith("text/plain")) {
                // PHP fills $_POST only from application/x-www-form-urlencoded and
                // multipart/form-data bodies. This stub also reads a text/plain body, or a body
                // sent without any content type, as form fields.
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** A request header (name in any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The parameter, or null when absent. */
    public String param(String n) {
        return params.get(n);
    }

    /** Every value sent under this name, in order (e.g. for "ids[]"). */
    public List<String> params(String n) {
        List<String> l = all.get(n);
        return l == null ? Collections.emptyList() : Collections.unmodifiableList(l);
    }

    /** All merged parameters. */
    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The parameter; ApiError naming the field when missing or empty. */
    public String need(String n) {
        String v = params.get(n);
        if (v == null || v.trim().isEmpty()) throw new ApiError("参数错误: " + n + " 不能为空");
        return v;
    }

    public int intParam(String n, int def) {
        String v = params.get(n);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** The uploaded file part of that field name, or null. */
    public Upload file(String name) {
        return files.get(name);
    }

    public Map<String, Upload> files() {
        return Collections.unmodifiableMap(files);
    }

    /** The member row whose key equals param key; ApiError 401 "请登录" when missing or wrong. */
    public Map<String, Object> member() {
        String key = params.get("key");
        if (key != null && !key.isEmpty()) {
            Map<String, Object> m = ShopServer.find("member", "key", key);
            if (m != null) return m;
        }
        throw new ApiError(401, "请登录");
    }

    /** The member row of param key, or null (for answers that work logged in or not). */
    public Map<String, Object> memberOrNull() {
        String key = params.get("key");
        if (key == null || key.isEmpty()) return null;
        return ShopServer.find("member", "key", key);
    }

    private void put(String k, String v) {
        params.put(k, v);
        all.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void parseUrlEncoded(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // Names are stored exactly as decoded. PHP would turn "ids[]" into an array under
            // "ids" and change dots and spaces in names to underscores. This stub keeps such names
            // unchanged, and params(n) collects the repeated values instead.
            put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String ct, byte[] body) {
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1)
                    boundary = boundary.substring(1, boundary.length() - 1);
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // skip CRLF after the delimiter
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end > start && body[end - 1] == '\n') end--;
            if (end > start && body[end - 1] == '\r') end--;
            part(body, start, end);
            pos = next;
        }
    }

    private void part(byte[] body, int start, int end) {
        int sep = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int skip = 4;
        if (sep < 0 || sep > end) {
            sep = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            skip = 2;
        }
        if (sep < 0 || sep > end) return;
        String head = new String(body, start, sep - start, StandardCharsets.UTF_8);
        byte[] data = java.util.Arrays.copyOfRange(body, sep + skip, end);
        String name = null, filename = null, type = null;
        for (String line : head.split("\r?\n")) {
            String low = line.toLowerCase();
            if (low.startsWith("content-disposition:")) {
                name = attr(line, "name");
                filename = attr(line, "filename");
            } else if (low.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (filename != null) {
            files.put(name, new Upload(name, filename, type, data));
        } else {
            put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq < 0 || !p.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = p.substring(eq + 1).trim();
            if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
