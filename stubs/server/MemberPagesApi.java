package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/*
 * Stand-in for the backend's member pages acts (mobile/index.php): member_redpacket/redpacket_list and rp_pwex,
 * redpacket/getredpacketsave, sns_album/file_upload, member_evaluate/index, again, save and save_again, and the app's
 * update file under /data/upload/app/; written from what the red packet, order review and update screens send and read.
 * Tables (seeded in memberpages.data; times are unix seconds, seeded as *_days = days from the server's start):
 *   redpacket_template  rpacket_t_id (the tid of a special page), rpacket_t_title, rpacket_t_price, rpacket_t_limit,
 *                       rpacket_t_start_date, rpacket_t_end_date, rpacket_t_total, rpacket_t_giveout,
 *                       rpacket_t_eachlimit (how many one member may claim)
 *   redpacket           rpacket_id, rpacket_code (its number), rpacket_pwd (card code that adds it, "" when none),
 *                       rpacket_t_id, rpacket_title, rpacket_price, rpacket_limit, rpacket_start_date,
 *                       rpacket_end_date, rpacket_state (1 unused, 2 used), rpacket_owner_id ("" = nobody's yet),
 *                       rpacket_owner_name, rpacket_active_date
 *   album_pic           ap_id, member_id, ap_name (the file name answered by file_upload), ap_cover (its path),
 *                       ap_origin (the name it was sent with), ap_size, upload_time
 *   eval_order          order_id, order_sn, buyer_id, store_id, store_name, is_own_shop (1/0),
 *                       evaluation_state (0 not reviewed, 1 reviewed), evaluation_again_state (0/1)
 *   eval_order_goods    rec_id, order_id, goods_id, goods_name, goods_price, goods_image (path)
 *   evaluate_goods      geval_id, geval_orderid, geval_ordergoodsid (rec_id), geval_goodsid, geval_goodsname,
 *                       geval_scores, geval_content, geval_isanonymous, geval_image (ap_names, comma separated),
 *                       geval_addtime, geval_frommemberid, geval_frommembername, geval_content_again,
 *                       geval_image_again, geval_addtime_again
 *   evaluate_store      seval_id, seval_orderid, seval_storeid, seval_memberid, seval_desccredit,
 *                       seval_servicecredit, seval_deliverycredit, seval_addtime
 *   app_version         version, file (served as /data/upload/app/<file>, built at start), description
 */
final class MemberPagesApi {
    private MemberPagesApi() {
    }

    /** The longest review text the app lets through (AssessActivity refuses more than 150 characters). */
    static final int MAX_COMMENT = 150;
    /** At most this many photos a review (the screen has five photo slots). */
    static final int MAX_IMAGES = 5;

    static void register() {
        long start = System.currentTimeMillis() / 1000;
        for (Map<String, Object> t : ShopServer.table("redpacket_template")) {
            days(t, "rpacket_t_start_days", "rpacket_t_start_date", start);
            days(t, "rpacket_t_end_days", "rpacket_t_end_date", start);
        }
        for (Map<String, Object> p : ShopServer.table("redpacket")) {
            days(p, "rpacket_start_days", "rpacket_start_date", start);
            days(p, "rpacket_end_days", "rpacket_end_date", start);
            days(p, "rpacket_active_days", "rpacket_active_date", start);
        }
        for (Map<String, Object> v : ShopServer.table("app_version")) buildApk(v);

        ShopServer.route("member_redpacket", "redpacket_list", MemberPagesApi::redpacketList);
        ShopServer.route("member_redpacket", "rp_pwex", MemberPagesApi::redpacketByCode);
        ShopServer.route("redpacket", "getredpacketsave", MemberPagesApi::claimRedpacket);
        ShopServer.route("sns_album", "file_upload", MemberPagesApi::fileUpload);
        ShopServer.route("member_evaluate", "index", MemberPagesApi::evaluateIndex);
        ShopServer.route("member_evaluate", "again", MemberPagesApi::evaluateAgain);
        ShopServer.route("member_evaluate", "save", MemberPagesApi::evaluateSave);
        ShopServer.route("member_evaluate", "save_again", MemberPagesApi::evaluateSaveAgain);
    }

    // ------------------------------------------------------------------ red packets

    /** member_redpacket/redpacket_list (curpage, page, rp_state unused|used|expire) -> {redpacket_list: [...]}, paged,
     *  the newest first. */
    static Object redpacketList(Request r) {
        Map<String, Object> m = r.member();
        String state = r.param("rp_state");
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : ShopServer.where("redpacket", "rpacket_owner_id", m.get("member_id"))) {
            boolean used = "2".equals(ShopServer.str(p, "rpacket_state"));
            boolean expired = !used && ShopServer.num(p, "rpacket_end_date") < now;
            boolean unused = !used && !expired;
            if (state == null || state.isEmpty() || ("unused".equals(state) && unused) || ("used".equals(state) && used)
                    || ("expire".equals(state) && expired)) rows.add(p);
        }
        rows.sort(Comparator.comparingDouble((Map<String, Object> p) -> ShopServer.num(p, "rpacket_active_date"))
                .thenComparingDouble(p -> ShopServer.num(p, "rpacket_id")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : rows) out.add(redpacketRow(p, now));
        return Reply.pageIn("redpacket_list", out, r);
    }

    /** member_redpacket/rp_pwex, pwd_code = a red packet's card code: the red packet becomes the member's. */
    static Object redpacketByCode(Request r) {
        Map<String, Object> m = r.member();
        String code = r.need("pwd_code").trim();
        Map<String, Object> p = ShopServer.find("redpacket", "rpacket_pwd", code);
        if (p == null) throw new ApiError("红包卡密错误");
        if (!ShopServer.str(p, "rpacket_owner_id").isEmpty()) throw new ApiError("该红包卡密已被使用");
        if (ShopServer.num(p, "rpacket_end_date") < System.currentTimeMillis() / 1000) throw new ApiError("该红包已过期");
        give(p, m);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("msg", "红包领取成功");
        d.put("rpacket_id", ShopServer.str(p, "rpacket_id"));
        d.put("rpacket_title", ShopServer.str(p, "rpacket_title"));
        d.put("rpacket_price", ShopServer.str(p, "rpacket_price"));
        return d;
    }

    /** redpacket/getredpacketsave, tid = template id -> {msg, state "true"} and a new red packet of the member, or
     *  {msg, state "false"} when it can't be had (claimed already, none left, not running). */
    static Object claimRedpacket(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> t = ShopServer.find("redpacket_template", "rpacket_t_id", r.need("tid").trim());
        long now = System.currentTimeMillis() / 1000;
        if (t == null) return state(false, "红包不存在");
        if (ShopServer.num(t, "rpacket_t_start_date") > now || ShopServer.num(t, "rpacket_t_end_date") < now)
            return state(false, "红包活动未开始或已结束");
        int mine = 0;
        for (Map<String, Object> p : ShopServer.where("redpacket", "rpacket_t_id", t.get("rpacket_t_id")))
            if (ShopServer.str(p, "rpacket_owner_id").equals(ShopServer.str(m, "member_id"))) mine++;
        double each = ShopServer.num(t, "rpacket_t_eachlimit");
        if (mine >= (each < 1 ? 1 : each)) return state(false, "您已经领取过该红包");
        if (ShopServer.num(t, "rpacket_t_giveout") >= ShopServer.num(t, "rpacket_t_total"))
            return state(false, "红包已被领完");
        String id = ShopServer.nextId("redpacket", "rpacket_id");
        Map<String, Object> p = ShopServer.insert("redpacket", ShopServer.row(
                "rpacket_id", id,
                "rpacket_code", String.format("RP%08d", Long.parseLong(id)),
                "rpacket_pwd", "",
                "rpacket_t_id", ShopServer.str(t, "rpacket_t_id"),
                "rpacket_title", ShopServer.str(t, "rpacket_t_title"),
                "rpacket_price", ShopServer.str(t, "rpacket_t_price"),
                "rpacket_limit", ShopServer.str(t, "rpacket_t_limit"),
                "rpacket_start_date", ShopServer.str(t, "rpacket_t_start_date"),
                "rpacket_end_date", ShopServer.str(t, "rpacket_t_end_date"),
                "rpacket_state", "1",
                "rpacket_owner_id", ""));
        give(p, m);
        t.put("rpacket_t_giveout", String.valueOf((long) ShopServer.num(t, "rpacket_t_giveout") + 1));
        return state(true, "恭喜您，成功领取" + ShopServer.str(t, "rpacket_t_price") + "元红包");
    }

    private static void give(Map<String, Object> p, Map<String, Object> m) {
        p.put("rpacket_owner_id", ShopServer.str(m, "member_id"));
        p.put("rpacket_owner_name", ShopServer.str(m, "member_name"));
        p.put("rpacket_active_date", ShopServer.now());
        p.put("rpacket_state", "1");
    }

    private static Map<String, Object> state(boolean ok, String msg) {
        return ShopServer.row("msg", msg, "state", ok ? "true" : "false");
    }

    private static Map<String, Object> redpacketRow(Map<String, Object> p, long now) {
        String state = "2".equals(ShopServer.str(p, "rpacket_state")) ? "used"
                : ShopServer.num(p, "rpacket_end_date") < now ? "expire" : "unused";
        return ShopServer.row(
                "rpacket_id", ShopServer.str(p, "rpacket_id"),
                "rpacket_code", ShopServer.str(p, "rpacket_code"),
                "rpacket_title", ShopServer.str(p, "rpacket_title"),
                "rpacket_price", ShopServer.str(p, "rpacket_price"),
                "rpacket_limit", ShopServer.str(p, "rpacket_limit"),
                "rpacket_start_date", ShopServer.str(p, "rpacket_start_date"),
                "rpacket_end_date", ShopServer.str(p, "rpacket_end_date"),
                "rpacket_active_date", ShopServer.str(p, "rpacket_active_date"),
                "rpacket_state", state);
    }

    // ------------------------------------------------------------------ photos

    /** sns_album/file_upload, file "file" (an image): kept in the member's album -> {file_name, file_url, origin_file_name}. */
    static Object fileUpload(Request r) {
        Map<String, Object> m = r.member();
        Upload f = r.file("file");
        if (f == null || f.bytes.length == 0) throw new ApiError("请选择要上传的图片");
        String type = f.contentType == null ? "" : f.contentType.toLowerCase();
        String low = f.name == null ? "" : f.name.toLowerCase();
        if (!type.startsWith("image/") && !low.matches(".*\\.(jpe?g|png|gif|webp)"))
            throw new ApiError("只能上传图片");
        String path = f.save("shop/album/" + ShopServer.str(m, "member_id"));
        String name = path.substring(path.lastIndexOf('/') + 1);
        ShopServer.insert("album_pic", ShopServer.row(
                "ap_id", ShopServer.nextId("album_pic", "ap_id"),
                "member_id", ShopServer.str(m, "member_id"),
                "ap_name", name,
                "ap_cover", path,
                "ap_origin", f.name == null ? "" : f.name,
                "ap_size", String.valueOf(f.bytes.length),
                "upload_time", ShopServer.now()));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("file_name", name);
        d.put("origin_file_name", f.name == null ? "" : f.name);
        d.put("file_url", ShopServer.url(path));
        return d;
    }

    // ------------------------------------------------------------------ reviews

    /** member_evaluate/index, order_id -> {store_info: {store_id, store_name, is_own_shop}, order_goods: [...]} of an
     *  order of the member not reviewed yet. */
    static Object evaluateIndex(Request r) {
        Map<String, Object> o = order(r, r.member());
        if (!"0".equals(ShopServer.str(o, "evaluation_state"))) throw new ApiError("该订单已经评价");
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : ShopServer.where("eval_order_goods", "order_id", o.get("order_id")))
            goods.add(ShopServer.row("rec_id", ShopServer.str(g, "rec_id"), "goods_id", ShopServer.str(g, "goods_id"),
                    "goods_name", ShopServer.str(g, "goods_name"), "goods_price", ShopServer.str(g, "goods_price"),
                    "goods_image_url", ShopServer.url(ShopServer.str(g, "goods_image"))));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("store_info", ShopServer.row("store_id", ShopServer.str(o, "store_id"), "store_name",
                ShopServer.str(o, "store_name"), "is_own_shop", ShopServer.str(o, "is_own_shop")));
        d.put("order_goods", goods);
        return d;
    }

    /** member_evaluate/again, order_id -> {evaluate_goods: [{geval_id, geval_goodsname, geval_content, geval_image: [url],
     *  ...}]}: the reviews of a reviewed order, while nothing was added to them yet. */
    static Object evaluateAgain(Request r) {
        Map<String, Object> o = order(r, r.member());
        if (!"1".equals(ShopServer.str(o, "evaluation_state"))) throw new ApiError("该订单还没有评价");
        if ("1".equals(ShopServer.str(o, "evaluation_again_state"))) throw new ApiError("该订单已经追加过评价");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : ShopServer.where("evaluate_goods", "geval_orderid", o.get("order_id")))
            out.add(ShopServer.row("geval_id", ShopServer.str(g, "geval_id"),
                    "geval_goodsid", ShopServer.str(g, "geval_goodsid"),
                    "geval_goodsname", ShopServer.str(g, "geval_goodsname"),
                    "geval_scores", ShopServer.str(g, "geval_scores"),
                    "geval_content", ShopServer.str(g, "geval_content"),
                    "geval_isanonymous", ShopServer.str(g, "geval_isanonymous"),
                    "geval_image", imageUrls(ShopServer.str(g, "geval_image"), g),
                    "geval_addtime", ShopServer.str(g, "geval_addtime")));
        return ShopServer.row("evaluate_goods", out);
    }

    /** member_evaluate/save: order_id, goods[rec_id][score|comment|anony|evaluate_image][n], and the store credits
     *  (store_desccredit, store_servicecredit, store_deliverycredit) when the store is not the platform's own -> 1. */
    static Object evaluateSave(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> o = order(r, m);
        if (!"0".equals(ShopServer.str(o, "evaluation_state"))) throw new ApiError("该订单已经评价");
        List<Map<String, Object>> goods = ShopServer.where("eval_order_goods", "order_id", o.get("order_id"));
        List<Map<String, Object>> rated = new ArrayList<>();
        for (Map<String, Object> g : goods)
            if (r.param("goods[" + ShopServer.str(g, "rec_id") + "][score]") != null) rated.add(g);
        if (rated.isEmpty()) throw new ApiError("请为商品评分");
        List<Map<String, Object>> reviews = new ArrayList<>();
        for (Map<String, Object> g : rated) {
            String p = "goods[" + ShopServer.str(g, "rec_id") + "]";
            int score = credit(r, p + "[score]", "商品评分");
            String comment = r.param(p + "[comment]") == null ? "" : r.param(p + "[comment]");
            if (comment.length() > MAX_COMMENT) throw new ApiError("评价内容不能超过" + MAX_COMMENT + "字");
            String anony = "1".equals(r.param(p + "[anony]")) ? "1" : "0";
            reviews.add(ShopServer.row(
                    "geval_orderid", ShopServer.str(o, "order_id"),
                    "geval_ordergoodsid", ShopServer.str(g, "rec_id"),
                    "geval_goodsid", ShopServer.str(g, "goods_id"),
                    "geval_goodsname", ShopServer.str(g, "goods_name"),
                    "geval_scores", String.valueOf(score),
                    "geval_content", comment,
                    "geval_isanonymous", anony,
                    "geval_image", images(r, p, m),
                    "geval_addtime", ShopServer.now(),
                    "geval_frommemberid", ShopServer.str(m, "member_id"),
                    "geval_frommembername", ShopServer.str(m, "member_name")));
        }
        Map<String, Object> store = null;
        if (!"1".equals(ShopServer.str(o, "is_own_shop"))) {
            store = ShopServer.row(
                    "seval_orderid", ShopServer.str(o, "order_id"),
                    "seval_storeid", ShopServer.str(o, "store_id"),
                    "seval_memberid", ShopServer.str(m, "member_id"),
                    "seval_desccredit", String.valueOf(credit(r, "store_desccredit", "描述相符评分")),
                    "seval_servicecredit", String.valueOf(credit(r, "store_servicecredit", "服务态度评分")),
                    "seval_deliverycredit", String.valueOf(credit(r, "store_deliverycredit", "发货速度评分")),
                    "seval_addtime", ShopServer.now());
        }
        for (Map<String, Object> g : reviews) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("geval_id", ShopServer.nextId("evaluate_goods", "geval_id"));
            row.putAll(g);
            ShopServer.insert("evaluate_goods", row);
        }
        if (store != null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("seval_id", ShopServer.nextId("evaluate_store", "seval_id"));
            row.putAll(store);
            ShopServer.insert("evaluate_store", row);
        }
        o.put("evaluation_state", "1");
        return 1;
    }

    /** member_evaluate/save_again: order_id, goods[geval_id][comment|evaluate_image][n] -> 1. */
    static Object evaluateSaveAgain(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> o = order(r, m);
        if (!"1".equals(ShopServer.str(o, "evaluation_state"))) throw new ApiError("该订单还没有评价");
        if ("1".equals(ShopServer.str(o, "evaluation_again_state"))) throw new ApiError("该订单已经追加过评价");
        List<Map<String, Object>> evals = ShopServer.where("evaluate_goods", "geval_orderid", o.get("order_id"));
        List<Map<String, Object>> sent = new ArrayList<>();
        for (Map<String, Object> g : evals)
            if (r.param("goods[" + ShopServer.str(g, "geval_id") + "][comment]") != null) sent.add(g);
        if (sent.isEmpty()) throw new ApiError("请填写追加评价内容");
        List<String[]> changes = new ArrayList<>();
        for (Map<String, Object> g : sent) {
            String p = "goods[" + ShopServer.str(g, "geval_id") + "]";
            String comment = r.param(p + "[comment]").trim();
            if (comment.isEmpty()) throw new ApiError("请填写追加评价内容");
            if (comment.length() > MAX_COMMENT) throw new ApiError("评价内容不能超过" + MAX_COMMENT + "字");
            changes.add(new String[] {comment, images(r, p, m)});
        }
        for (int i = 0; i < sent.size(); i++) {
            sent.get(i).put("geval_content_again", changes.get(i)[0]);
            sent.get(i).put("geval_image_again", changes.get(i)[1]);
            sent.get(i).put("geval_addtime_again", ShopServer.now());
        }
        o.put("evaluation_again_state", "1");
        return 1;
    }

    /** The member's order of param order_id. */
    private static Map<String, Object> order(Request r, Map<String, Object> m) {
        Map<String, Object> o = ShopServer.find("eval_order", "order_id", r.need("order_id").trim());
        if (o == null || !ShopServer.str(o, "buyer_id").equals(ShopServer.str(m, "member_id")))
            throw new ApiError("订单不存在");
        return o;
    }

    /** A 1..5 score parameter. */
    private static int credit(Request r, String name, String what) {
        int v = r.intParam(name, 0);
        if (v < 1 || v > 5) throw new ApiError("请为" + what + "打1到5分");
        return v;
    }

    /** The photos of prefix[evaluate_image][0..]: names of the member's uploaded files, comma separated. */
    private static String images(Request r, String prefix, Map<String, Object> m) {
        List<String> names = new ArrayList<>();
        for (int i = 0; ; i++) {
            String n = r.param(prefix + "[evaluate_image][" + i + "]");
            if (n == null) break;
            n = n.trim();
            if (n.isEmpty() || names.contains(n)) continue;
            boolean mine = false;
            for (Map<String, Object> ap : ShopServer.where("album_pic", "ap_name", n))
                if (ShopServer.str(ap, "member_id").equals(ShopServer.str(m, "member_id"))) mine = true;
            if (!mine) throw new ApiError("图片不存在，请重新上传");
            names.add(n);
        }
        if (names.size() > MAX_IMAGES) throw new ApiError("最多上传" + MAX_IMAGES + "张图片");
        return String.join(",", names);
    }

    /** The photo URLs of a review's comma separated photo names. */
    private static List<String> imageUrls(String names, Map<String, Object> review) {
        List<String> out = new ArrayList<>();
        for (String n : names.split(",")) {
            if (n.isEmpty()) continue;
            Map<String, Object> ap = ShopServer.find("album_pic", "ap_name", n);
            out.add(ShopServer.url(ap != null ? ShopServer.str(ap, "ap_cover")
                    : "/data/upload/shop/album/" + ShopServer.str(review, "geval_frommemberid") + "/" + n));
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    /** Sets col (unix s) from daysCol (days from start) when the row has no col yet. */
    private static void days(Map<String, Object> row, String daysCol, String col, long start) {
        if (!row.containsKey(col) && row.containsKey(daysCol))
            row.put(col, String.valueOf(start + Math.round(ShopServer.num(row, daysCol) * 86400)));
    }

    /** Writes the update package of a version row to <shop.files>/data/upload/app/<file>: a zip that names the version. */
    private static void buildApk(Map<String, Object> v) {
        String file = ShopServer.str(v, "file").replaceAll("[^A-Za-z0-9._-]", "");
        if (file.isEmpty()) return;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                // The package holds only assets/version.txt, with no AndroidManifest.xml and no
                // code, so unlike a real APK it cannot be installed by the Android package
                // installer, even though it is served under the same update path.
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(("version=" + ShopServer.str(v, "version") + "\ndescription=" + ShopServer.str(v, "description")
                        + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            Path p = Paths.get(System.getProperty("shop.files", "server-files")).resolve("data/upload/app").resolve(file);
            Files.createDirectories(p.getParent());
            Files.write(p, bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the update file " + file, e);
        }
    }
}
