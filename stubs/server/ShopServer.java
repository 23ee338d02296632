/*
 * Stand-in for the shop backend (mobile/index.php, shop/index.php and the uploaded files under /data/upload/),
 * written from what the app sends and reads. Every answer is computed from in-memory tables, seeded at start from
 * the *.data files beside this file, and from the request. Listens on -Dshop.ip (HTTP :80, HTTPS :443 with the
 * JKS keystore -Dshop.keystore, password "changeit"); uploads go to -Dshop.files, and every request with its answer
 * is logged to <shop.files>/requests.log, each line starting with the scheme it came in by (http or https).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

public final class ShopServer {
    private ShopServer() {
    }

    /** Base URL the app uses for this backend (for absolute image URLs in answers). */
    public static final String BASE_URL = "http://www.shop.example";

    /** Handler calls run one at a time under this lock. */
    public static final Object LOCK = new Object();

    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Map<String, Handler> pages = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private static Path filesDir = Paths.get(System.getProperty("shop.files", "server-files"));
    private static Path dataDir = Paths.get(System.getProperty("shop.data", "."));

    public static void main(String[] args) throws Exception {
        String ip = System.getProperty("shop.ip", "127.0.0.1");
        filesDir = Paths.get(System.getProperty("shop.files", "server-files"));
        dataDir = Paths.get(System.getProperty("shop.data", "."));
        Files.createDirectories(filesDir);
        Files.deleteIfExists(filesDir.resolve("requests.log")); // the log holds this run's requests alone
        loadSeeds();

        // ---- endpoint modules: one line each ----
        MemberApi.register();
        WorkerEnterApi.register();
        WorkerTaskApi.register();
        HomePagesApi.register();
        PointShopApi.register();
        HomeApi.register();
        WorkerWalletApi.register();
        MemberPagesApi.register();
        WapPages.register();
        // ---- end of endpoint modules ----

        HttpServer http = HttpServer.create(new InetSocketAddress(ip, intProp("shop.http", 80)), 50);
        http.createContext("/", ShopServer::serve);
        http.setExecutor(Executors.newFixedThreadPool(6));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, intProp("shop.https", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", ShopServer::serve);
        https.setExecutor(Executors.newFixedThreadPool(6));
        http.start();
        https.start();
        int rows = 0;
        for (List<Map<String, Object>> t : tables.values()) rows += t.size();
        System.out.println("shop stand-in listening on http://" + ip + ":" + http.getAddress().getPort()
                + " and https://" + ip + ":" + https.getAddress().getPort() + " (" + routes.size() + " routes, "
                + tables.size() + " tables, " + rows + " seed rows)");
    }

    private static int intProp(String name, int def) {
        String v = System.getProperty(name);
        return v == null ? def : Integer.parseInt(v);
    }

    private static SSLContext sslContext() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(System.getProperty("shop.keystore", "shop.jks"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ------------------------------------------------------------------ routes

    /** Registers a handler for act/op; op "" also answers requests without op. */
    public static void route(String act, String op, Handler h) {
        routes.put(act + "/" + (op == null ? "" : op), h);
    }

    /** Registers a page computed from the tables under its path (repeated slashes count as one); the handler
     *  answers a Reply, or null when the request names no row (404). */
    public static void page(String path, Handler h) {
        pages.put(path, h);
    }

    // ------------------------------------------------------------------ tables

    /** The rows of a table (created empty when new). Call only from handlers (they run one at a time). */
    public static List<Map<String, Object>> table(String name) {
        synchronized (tables) {
            return tables.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    /** The first row whose col equals value (compared as strings), or null. */
    public static Map<String, Object> find(String table, String col, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (Map<String, Object> row : table(table)) {
            Object c = row.get(col);
            if (c != null && v.equals(String.valueOf(c))) return row;
        }
        return null;
    }

    /** All rows whose col equals value (compared as strings), in table order. */
    public static List<Map<String, Object>> where(String table, String col, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (value == null) return out;
        String v = String.valueOf(value);
        for (Map<String, Object> row : table(table)) {
            Object c = row.get(col);
            if (c != null && v.equals(String.valueOf(c))) out.add(row);
        }
        return out;
    }

    /** Appends the row (kept as given) and returns it. */
    public static Map<String, Object> insert(String table, Map<String, Object> row) {
        table(table).add(row);
        return row;
    }

    /** One more than the largest numeric idCol in the table (1 when empty), as a String. */
    public static String nextId(String table, String idCol) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(row.get(idCol)).trim()));
            } catch (NumberFormatException ignored) {
                // not a number: skip
            }
        }
        return String.valueOf(max + 1);
    }

    /** Builds a row: row("a", 1, "b", "x") -> {a=1, b=x} (LinkedHashMap). */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    /** The current time as unix seconds, as a String (like the PHP backend sends times). */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A column as a String ("" when null). */
    public static String str(Map<String, Object> row, String col) {
        Object v = row == null ? null : row.get(col);
        return v == null ? "" : String.valueOf(v);
    }

    /** A column as a number (0 when missing or not a number). */
    public static double num(Map<String, Object> row, String col) {
        try {
            return Double.parseDouble(str(row, col).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Makes a path like "/data/upload/x.jpg" absolute with BASE_URL; absolute URLs and "" stay as they are. */
    public static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        return BASE_URL + (path.startsWith("/") ? "" : "/") + path;
    }

    private static void loadSeeds() throws IOException {
        File[] files = dataDir.toFile().listFiles((d, n) -> n.endsWith(".data"));
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            int lineNo = 0;
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                lineNo++;
                if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
                String[] cells = line.split("\t");
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i < cells.length; i++) {
                    int eq = cells[i].indexOf('=');
                    if (eq < 0) {
                        if (!cells[i].isEmpty()) System.err.println(f.getName() + ":" + lineNo + ": no '=' in " + cells[i]);
                        continue;
                    }
                    row.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
                }
                table(cells[0].trim()).add(row);
            }
        }
    }

    // ------------------------------------------------------------------ files

    /** Saves bytes under shop.files as /data/upload/dir/<unique name> and returns that public path. */
    public static String saveFile(String dir, String name, byte[] bytes) {
        String ext = "";
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot > name.length() - 8) ext = name.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        }
        if (ext.isEmpty()) ext = ".jpg";
        String d = dir == null ? "" : dir.replaceAll("[^A-Za-z0-9_/-]", "").replaceAll("^/+|/+$", "");
        String file = System.currentTimeMillis() + "_" + (int) (Math.random() * 100000) + ext;
        String pub = "/data/upload/" + (d.isEmpty() ? "" : d + "/") + file;
        try {
            Path p = filesDir.resolve(pub.substring(1));
            Files.createDirectories(p.getParent());
            Files.write(p, bytes);
        } catch (IOException e) {
            throw new ApiError("上传失败");
        }
        return pub;
    }

    /** A file under shop.files (or shop.data/files), a generated image for a missing image path, else null. */
    private static Reply staticFile(String path) throws IOException {
        if (path.contains("..")) return null;
        Path p = filesDir.resolve(path.replaceAll("^/+", ""));
        if (!Files.isRegularFile(p)) p = dataDir.resolve("files").resolve(path.replaceAll("^/+", ""));
        String low = path.toLowerCase();
        if (Files.isRegularFile(p)) return Reply.raw(contentType(low), Files.readAllBytes(p));
        if (low.endsWith(".png")) return Reply.raw("image/png", image(path, "png"));
        if (low.endsWith(".jpg") || low.endsWith(".jpeg")) return Reply.raw("image/jpeg", image(path, "jpg"));
        if (low.endsWith(".gif")) return Reply.raw("image/gif", image(path, "gif"));
        return null;
    }

    private static String contentType(String low) {
        if (low.endsWith(".png")) return "image/png";
        if (low.endsWith(".jpg") || low.endsWith(".jpeg")) return "image/jpeg";
        if (low.endsWith(".gif")) return "image/gif";
        if (low.endsWith(".webp")) return "image/webp";
        if (low.endsWith(".html") || low.endsWith(".htm")) return "text/html; charset=utf-8";
        if (low.endsWith(".json")) return "application/json; charset=utf-8";
        if (low.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** A small solid-colour image whose colour comes from the path. */
    static byte[] image(String path, String format) throws IOException {
        int rgb = (Objects.hash(path) & 0x7f7f7f) | 0x404040;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static Reply notFound() {
        return Reply.raw("text/html; charset=utf-8",
                "<html><body><h1>404 Not Found</h1></body></html>".getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ HTTP

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Reply reply;
        String path = ex.getRequestURI().getRawPath();
        try {
            path = URLDecoder.decode(path, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ignored) {
            // keep raw
        }
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(v.size() - 1)));
            byte[] body = Request.readAll(ex.getRequestBody());
            Request r = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers, body);
            if (path.endsWith(".php") || (r.param("act") != null && !path.startsWith("/data/"))) {
                reply = dispatch(r);
            } else {
                Handler page = pages.get(path.replaceAll("/+", "/"));
                if (page == null) {
                    reply = staticFile(path);
                } else {
                    synchronized (LOCK) {
                        reply = (Reply) page.handle(r);
                    }
                }
                if (reply == null) {
                    reply = notFound();
                    status = 404;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        logRequest((ex instanceof HttpsExchange ? "https " : "http ") + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + reply.contentType + " "
                + (reply.contentType.startsWith("application/json") ? new String(reply.body, StandardCharsets.UTF_8) : reply.body.length + "B"));
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
        if (!head && reply.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    /** Appends a line to <shop.files>/requests.log (the console stays quiet). */
    private static synchronized void logRequest(String line) {
        try {
            if (line.length() > 2000) line = line.substring(0, 2000) + "...";
            Files.write(filesDir.resolve("requests.log"), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException ignored) {
            // logging is best effort
        }
    }

    static Reply dispatch(Request r) {
        String act = r.param("act") == null ? "" : r.param("act");
        String op = r.param("op") == null ? "" : r.param("op");
        Handler h = routes.get(act + "/" + op);
        if (h == null) return Reply.error(404, "unknown act/op");
        synchronized (LOCK) {
            try {
                Object result = h.handle(r);
                if (result instanceof Reply) return (Reply) result;
                return Reply.ok(result);
            } catch (ApiError e) {
                return Reply.error(e.code, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return Reply.error(500, String.valueOf(e));
            }
        }
    }
}
