package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the backend's login and member points acts (mobile/index.php): login, member_index/my_asset,
 * member_points/* and pointshop/pointshop_index, written from what the app's login and points screens send and read.
 * Tables (seeded in members.data):
 *   member        member_id, member_name, member_password, key, member_points, member_freeze_points (derived), ...
 *   points_log    pl_id, pl_memberid, pl_membername, pl_points (signed), pl_desc, pl_addtime (unix s), pl_stage
 *                 (rewards = earnings, convert, thaw, ...)
 *   points_freeze fz_id, fz_memberid, fz_points, fz_days (days after start when it becomes thawable; the server
 *                 turns it into fz_thawtime, unix s), fz_state (0 frozen, 1 thawed)
 *   points_rate   rate_id, rates (yearly rate in percent), time (date the rate took effect)
 *   points_order  point_buyerid: counted by pointshop_index (the rows belong to the points exchange module)
 */
final class MemberApi {
    private MemberApi() {
    }

    private static final SecureRandom RND = new SecureRandom();

    static void register() {
        long start = System.currentTimeMillis() / 1000;
        for (Map<String, Object> fz : ShopServer.table("points_freeze")) {
            if (!fz.containsKey("fz_thawtime"))
                fz.put("fz_thawtime", String.valueOf(start + Math.round(ShopServer.num(fz, "fz_days") * 86400)));
            if (!fz.containsKey("fz_state")) fz.put("fz_state", "0");
        }
        for (Map<String, Object> m : ShopServer.table("member")) syncFrozen(m);

        Handler login = MemberApi::login;
        ShopServer.route("login", "", login);
        ShopServer.route("login", "index", login);
        ShopServer.route("member_index", "my_asset", MemberApi::myAsset);
        ShopServer.route("pointshop", "pointshop_index", MemberApi::pointshopIndex);
        ShopServer.route("member_points", "news", MemberApi::news);
        ShopServer.route("member_points", "rates", MemberApi::earnings);
        ShopServer.route("member_points", "rewards", MemberApi::rateHistory);
        ShopServer.route("member_points", "vuser", MemberApi::vuser);
        ShopServer.route("member_points", "convert", MemberApi::convert);
        ShopServer.route("member_points", "freeze_time", MemberApi::freezeTime);
        ShopServer.route("member_points", "freezeSingle", MemberApi::thawList);
        ShopServer.route("member_points", "freeze", MemberApi::thaw);
        ShopServer.route("member_points", "pointslog", MemberApi::pointsLog);
    }

    /** act=login: username, password, client -> {username, userid, key}; a new key is stored in the member row. */
    static Object login(Request r) {
        String username = r.need("username");
        String password = r.need("password");
        Map<String, Object> m = ShopServer.find("member", "member_name", username);
        if (m == null || !password.equals(ShopServer.str(m, "member_password"))) throw new ApiError("用户名或密码错误");
        return logIn(m);
    }

    /** Logs the member in: a new key is stored in its row; the login answer {username, userid, key}. */
    static Map<String, Object> logIn(Map<String, Object> m) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) key.append(String.format("%02x", RND.nextInt(256)));
        m.put("key", key.toString());
        m.put("member_login_time", ShopServer.now());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("username", ShopServer.str(m, "member_name"));
        d.put("userid", ShopServer.str(m, "member_id"));
        d.put("key", key.toString());
        return d;
    }

    /** member_index/my_asset -> {point, freeze_point}: the member's usable and frozen points. */
    static Object myAsset(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("point", points(m) + "");
        d.put("freeze_point", frozen(m) + "");
        return d;
    }

    /** pointshop/pointshop_index -> {pointordercount}: the member's points exchange orders. */
    static Object pointshopIndex(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pointordercount", ShopServer.where("points_order", "point_buyerid", m.get("member_id")).size() + "");
        d.put("point", points(m) + "");
        return d;
    }

    /** member_points/news -> {rewards: the member's total earnings, rates: current yearly rate, month: its monthly rate}. */
    static Object news(Request r) {
        Map<String, Object> m = r.member();
        long rewards = 0;
        for (Map<String, Object> l : logOf(m, "rewards")) rewards += (long) ShopServer.num(l, "pl_points");
        Map<String, Object> rate = currentRate();
        double yearly = rate == null ? 0 : ShopServer.num(rate, "rates");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rewards", rewards + "");
        d.put("rates", String.format("%.2f%%", yearly));
        d.put("month", String.format("%.2f%%", yearly / 12));
        return d;
    }

    /** member_points/rates -> {log_list: the member's earnings rows, newest first}. */
    static Object earnings(Request r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("log_list", logRows(logOf(r.member(), "rewards")));
        return d;
    }

    /** member_points/rewards -> [{rates, time}]: the rate history, newest first. */
    static Object rateHistory(Request r) {
        r.member();
        List<Map<String, Object>> rates = new ArrayList<>(ShopServer.table("points_rate"));
        rates.sort(Comparator.comparing((Map<String, Object> x) -> ShopServer.str(x, "time")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : rates)
            out.add(ShopServer.row("rates", String.format("%.2f%%", ShopServer.num(x, "rates")), "time", ShopServer.str(x, "time")));
        return out;
    }

    /** member_points/vuser, user = id, name or mobile of the receiver -> {member_name, member_mobile} of the receiver and
     *  member_points = what the logged-in member can give. */
    static Object vuser(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> to = receiver(m, r.need("user"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("member_id", ShopServer.str(to, "member_id"));
        d.put("member_name", ShopServer.str(to, "member_name"));
        d.put("member_mobile", ShopServer.str(to, "member_mobile"));
        d.put("member_points", points(m) + "");
        return d;
    }

    /** member_points/convert, user = receiver's name (or id/mobile), num = points: moves the points, logs both sides. */
    static Object convert(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> to = receiver(m, r.need("user"));
        long num;
        try {
            num = Long.parseLong(r.need("num").trim());
        } catch (NumberFormatException e) {
            throw new ApiError("转赠积分数量错误");
        }
        if (num <= 0) throw new ApiError("转赠积分数量错误");
        if (num > points(m)) throw new ApiError("积分不足");
        m.put("member_points", (points(m) - num) + "");
        to.put("member_points", (points(to) + num) + "");
        log(m, -num, "转赠给" + ShopServer.str(to, "member_name"), "convert");
        log(to, num, ShopServer.str(m, "member_name") + "转赠", "convert");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("member_points", points(m) + "");
        return d;
    }

    /** member_points/freeze_time -> {points: usable, freeze: thawable now, time: when the next frozen batch thaws}. */
    static Object freezeTime(Request r) {
        Map<String, Object> m = r.member();
        long now = System.currentTimeMillis() / 1000;
        long next = 0;
        for (Map<String, Object> fz : frozenBatches(m)) {
            long t = (long) ShopServer.num(fz, "fz_thawtime");
            if (t > now && (next == 0 || t < next)) next = t;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("points", points(m) + "");
        d.put("freeze", thawable(m, now) + "");
        d.put("freeze_total", frozen(m) + "");
        d.put("time", next == 0 ? "暂无" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(next * 1000)));
        return d;
    }

    /** member_points/freezeSingle -> {data: the member's thaws, newest first}. */
    static Object thawList(Request r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", logRows(logOf(r.member(), "thaw")));
        return d;
    }

    /** member_points/freeze, freeze = points to thaw (at most what is thawable now): frozen -> usable, oldest first. */
    static Object thaw(Request r) {
        Map<String, Object> m = r.member();
        long now = System.currentTimeMillis() / 1000;
        long want;
        try {
            want = Long.parseLong(r.need("freeze").trim());
        } catch (NumberFormatException e) {
            throw new ApiError("解冻积分数量错误");
        }
        long can = thawable(m, now);
        if (can <= 0) throw new ApiError("没有可解冻的积分");
        if (want <= 0 || want > can) throw new ApiError("解冻积分数量错误");
        List<Map<String, Object>> due = new ArrayList<>();
        for (Map<String, Object> fz : frozenBatches(m)) if (ShopServer.num(fz, "fz_thawtime") <= now) due.add(fz);
        due.sort(Comparator.comparingDouble(x -> ShopServer.num(x, "fz_thawtime")));
        long left = want;
        for (Map<String, Object> fz : due) {
            if (left == 0) break;
            long p = (long) ShopServer.num(fz, "fz_points");
            long take = Math.min(p, left);
            left -= take;
            if (take == p) {
                fz.put("fz_state", "1");
            } else {
                fz.put("fz_points", (p - take) + "");
            }
        }
        m.put("member_points", (points(m) + want) + "");
        syncFrozen(m);
        log(m, want, "积分解冻", "thaw");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("points", points(m) + "");
        d.put("freeze", thawable(m, now) + "");
        return d;
    }

    /** member_points/pointslog (curpage, page) -> {log_list: [{pl_id, pl_points, pl_desc, pl_addtime, pl_stage}]}, newest first. */
    static Object pointsLog(Request r) {
        return Reply.pageIn("log_list", logRows(logOf(r.member(), null)), r);
    }

    // ------------------------------------------------------------------ helpers

    private static long points(Map<String, Object> m) {
        return (long) ShopServer.num(m, "member_points");
    }

    private static long frozen(Map<String, Object> m) {
        long s = 0;
        for (Map<String, Object> fz : frozenBatches(m)) s += (long) ShopServer.num(fz, "fz_points");
        return s;
    }

    private static long thawable(Map<String, Object> m, long now) {
        long s = 0;
        for (Map<String, Object> fz : frozenBatches(m))
            if (ShopServer.num(fz, "fz_thawtime") <= now) s += (long) ShopServer.num(fz, "fz_points");
        return s;
    }

    private static List<Map<String, Object>> frozenBatches(Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> fz : ShopServer.where("points_freeze", "fz_memberid", m.get("member_id")))
            if ("0".equals(ShopServer.str(fz, "fz_state"))) out.add(fz);
        return out;
    }

    private static void syncFrozen(Map<String, Object> m) {
        m.put("member_freeze_points", frozen(m) + "");
    }

    /** The receiver named by user: member_name, member_id or member_mobile; not the giver. */
    private static Map<String, Object> receiver(Map<String, Object> self, String user) {
        user = user.trim();
        Map<String, Object> to = ShopServer.find("member", "member_name", user);
        if (to == null) to = ShopServer.find("member", "member_id", user);
        if (to == null) to = ShopServer.find("member", "member_mobile", user);
        if (to == null) throw new ApiError("用户不存在");
        if (to == self) throw new ApiError("不能转赠给自己");
        return to;
    }

    /** Appends a points log row for the member. */
    static void log(Map<String, Object> m, long points, String desc, String stage) {
        ShopServer.insert("points_log", ShopServer.row(
                "pl_id", ShopServer.nextId("points_log", "pl_id"),
                "pl_memberid", ShopServer.str(m, "member_id"),
                "pl_membername", ShopServer.str(m, "member_name"),
                "pl_points", String.valueOf(points),
                "pl_desc", desc,
                "pl_addtime", ShopServer.now(),
                "pl_stage", stage));
    }

    /** The member's log rows of that stage (all when null), newest first. */
    private static List<Map<String, Object>> logOf(Map<String, Object> m, String stage) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : ShopServer.where("points_log", "pl_memberid", m.get("member_id")))
            if (stage == null || stage.equals(ShopServer.str(l, "pl_stage"))) out.add(l);
        out.sort(Comparator.comparingDouble((Map<String, Object> l) -> ShopServer.num(l, "pl_addtime"))
                .thenComparingDouble(l -> ShopServer.num(l, "pl_id")).reversed());
        return out;
    }

    private static List<Map<String, Object>> logRows(List<Map<String, Object>> logs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : logs)
            out.add(ShopServer.row("pl_id", l.get("pl_id"), "pl_points", l.get("pl_points"), "pl_desc", l.get("pl_desc"),
                    "pl_addtime", l.get("pl_addtime"), "pl_stage", l.get("pl_stage"), "pgoods_salenum", ""));
        return out;
    }

    private static Map<String, Object> currentRate() {
        Map<String, Object> best = null;
        for (Map<String, Object> x : ShopServer.table("points_rate"))
            if (best == null || ShopServer.str(x, "time").compareTo(ShopServer.str(best, "time")) > 0) best = x;
        return best;
    }
}
