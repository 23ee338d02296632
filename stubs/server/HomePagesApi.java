package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the backend's acts behind the home article and sign-up pages, the messages screen and the WeChat
 * login: mb_article/getarticle, out2in/mwork_signup, cost_order/fitmentf + cost_order/index (the free quote),
 * member_message/list + member_message/send, connect/get_wx_info; written from what those screens send and read.
 * Tables (seeded in homepages.data):
 *   article        article_id, ac_id (article class), article_title, article_content (HTML), article_sort, article_time
 *   mwork_signup   signup_id, work_type (工长 / 监理: from the host the page posts to), name, phone, address,
 *                  member_id ("" when not logged in), add_time
 *   house_style    style_id, style_name, style_sort, style_factor (multiplies the per-m² price)
 *   cost_scheme    scheme_id, scheme_price (yuan per m²)
 *   cost_room      room (house_s, house_t, house_c, house_w, house_yt), room_name, room_fee (yuan per room)
 *   cost_region    area_id (a province or city of the area table), region_factor; areas without one count 1.0
 *   cost_order     quote_id, the request's fields, fitment_price, member_id, add_time
 *   message        message_id, from_member_id, to_member_id, message_body, message_time (unix s); from 0 = system
 *   wx_bind        wx_code (what WeChat hands the app after sign-in), wx_openid, member_id
 * The screens toast the datas of sign-up and quote answers as they are, so their errors carry a plain text datas.
 */
final class HomePagesApi {
    private HomePagesApi() {
    }

    static void register() {
        ShopServer.route("mb_article", "getarticle", HomePagesApi::article);
        ShopServer.route("out2in", "mwork_signup", HomePagesApi::signup);
        ShopServer.route("cost_order", "fitmentf", HomePagesApi::fitmentChoices);
        ShopServer.route("cost_order", "index", HomePagesApi::quote);
        ShopServer.route("member_message", "list", HomePagesApi::messages);
        ShopServer.route("member_message", "send", HomePagesApi::send);
        ShopServer.route("connect", "get_wx_info", HomePagesApi::wxLogin);
    }

    /** mb_article/getarticle, ac_id -> the articles of that class [{article_id, article_title, article_content, ...}],
     *  by article_sort then newest first; [] for a class without articles. */
    static Object article(Request r) {
        String acId = r.need("ac_id").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : articles(acId))
            out.add(ShopServer.row("article_id", ShopServer.str(a, "article_id"), "ac_id", acId,
                    "article_title", ShopServer.str(a, "article_title"),
                    "article_content", ShopServer.str(a, "article_content"),
                    "article_time", ShopServer.str(a, "article_time")));
        return out;
    }

    /** The articles of a class, by article_sort then newest first. */
    static List<Map<String, Object>> articles(String acId) {
        List<Map<String, Object>> rows = new ArrayList<>(ShopServer.where("article", "ac_id", acId));
        rows.sort(Comparator.comparingDouble((Map<String, Object> a) -> ShopServer.num(a, "article_sort"))
                .thenComparing(Comparator.comparingDouble((Map<String, Object> a) -> ShopServer.num(a, "article_time")).reversed()));
        return rows;
    }

    /** out2in/mwork_signup, name, phone, address: a foreman (www.shop.example) or supervisor (shop.example) sign-up;
     *  every sign-up is kept; the answer is the text the page shows. */
    static Object signup(Request r) {
        String name = trim(r.param("name"));
        String phone = trim(r.param("phone"));
        String address = trim(r.param("address"));
        if (name.isEmpty()) return fail("请填写姓名");
        if (!phone.matches("1\\d{10}")) return fail("请填写正确的手机号码");
        if (address.isEmpty()) return fail("请选择所在地区");
        String host = trim(r.header("host")).replaceAll(":\\d+$", "").toLowerCase();
        String type = host.equals("shop.example") ? "监理" : "工长";
        Map<String, Object> m = r.memberOrNull();
        Map<String, Object> row = ShopServer.insert("mwork_signup", ShopServer.row(
                "signup_id", ShopServer.nextId("mwork_signup", "signup_id"), "work_type", type, "name", name,
                "phone", phone, "address", address, "member_id", ShopServer.str(m, "member_id"),
                "add_time", ShopServer.now()));
        return "报名成功，" + type + "报名编号" + ShopServer.str(row, "signup_id") + "，我们会尽快与您联系";
    }

    /** cost_order/fitmentf -> {house_style: [{style_id, style_name, style_sort}], scheme: [per-m² prices]}. */
    static Object fitmentChoices(Request r) {
        List<Map<String, Object>> styles = new ArrayList<>(ShopServer.table("house_style"));
        styles.sort(Comparator.comparingDouble(s -> ShopServer.num(s, "style_sort")));
        List<Map<String, Object>> styleOut = new ArrayList<>();
        for (Map<String, Object> s : styles)
            styleOut.add(ShopServer.row("style_id", ShopServer.str(s, "style_id"), "style_name",
                    ShopServer.str(s, "style_name"), "style_sort", ShopServer.str(s, "style_sort")));
        List<Map<String, Object>> schemes = new ArrayList<>(ShopServer.table("cost_scheme"));
        schemes.sort(Comparator.comparingDouble(s -> ShopServer.num(s, "scheme_price")));
        List<String> prices = new ArrayList<>();
        for (Map<String, Object> s : schemes) prices.add(ShopServer.str(s, "scheme_price"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("house_style", styleOut);
        d.put("scheme", prices);
        return d;
    }

    /**
     * cost_order/index, area_id, city_id, phone, area (m²), house_s/house_t/house_c/house_w/house_yt ("3室"...), house_f
     * ("120元/平米"), house_fg (style name) -> {fitment_price, msg_edit}. The quote: (m² x scheme price x style factor
     * + rooms x their fees) x the region factor of the chosen city; kept in cost_order.
     */
    static Object quote(Request r) {
        Map<String, Object> city = ShopServer.find("area", "area_id", trim(r.param("city_id")));
        if (city == null) return fail("请选择所在城市");
        Map<String, Object> area = ShopServer.find("area", "area_id", trim(r.param("area_id")));
        if (area == null) area = city;
        double m2 = lead(r.param("area"));
        if (m2 <= 0 || m2 > 10000) return fail("请填写正确的房屋面积");
        Map<String, Object> scheme = ShopServer.find("cost_scheme", "scheme_price", String.valueOf((long) lead(r.param("house_f"))));
        if (scheme == null || lead(r.param("house_f")) <= 0) return fail("请选择装修方案");
        Map<String, Object> style = ShopServer.find("house_style", "style_name", trim(r.param("house_fg")));
        if (style == null) return fail("请选择装修风格");
        String phone = trim(r.param("phone"));
        if (!phone.matches("1\\d{10}")) return fail("请填写正确的手机号码");
        double rooms = 0;
        StringBuilder layout = new StringBuilder();
        for (Map<String, Object> room : ShopServer.table("cost_room")) {
            String col = ShopServer.str(room, "room");
            long n = (long) lead(r.param(col));
            if (n < 0 || n > 20) return fail("房间数量不正确");
            rooms += n * ShopServer.num(room, "room_fee");
            layout.append(n).append(ShopServer.str(room, "room_name"));
        }
        double factor = regionFactor(area);
        double price = Math.round((m2 * ShopServer.num(scheme, "scheme_price") * ShopServer.num(style, "style_factor") + rooms) * factor);
        String fitmentPrice = String.format("%.2f", price);
        Map<String, Object> m = r.memberOrNull();
        Map<String, Object> row = ShopServer.insert("cost_order", ShopServer.row(
                "quote_id", ShopServer.nextId("cost_order", "quote_id"), "city_id", ShopServer.str(city, "area_id"),
                "area_id", ShopServer.str(area, "area_id"), "phone", phone, "area", String.valueOf(m2),
                "house_s", trim(r.param("house_s")), "house_t", trim(r.param("house_t")),
                "house_c", trim(r.param("house_c")), "house_w", trim(r.param("house_w")), "house_yt", trim(r.param("house_yt")),
                "house_f", ShopServer.str(scheme, "scheme_price"), "house_fg", ShopServer.str(style, "style_name"),
                "fitment_price", fitmentPrice, "member_id", ShopServer.str(m, "member_id"), "add_time", ShopServer.now()));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("quote_id", ShopServer.str(row, "quote_id"));
        d.put("fitment_price", fitmentPrice);
        d.put("msg_edit", "报价已生成：" + ShopServer.str(city, "area_name") + " " + fmt(m2) + "平米 " + layout
                + "，约" + fitmentPrice + "元，客服将联系" + phone);
        return d;
    }

    /** member_message/list -> {message_list: the member's messages, received and sent, newest first}. */
    static Object messages(Request r) {
        Map<String, Object> m = r.member();
        String id = ShopServer.str(m, "member_id");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> x : ShopServer.table("message"))
            if (id.equals(ShopServer.str(x, "to_member_id")) || id.equals(ShopServer.str(x, "from_member_id"))) mine.add(x);
        mine.sort(Comparator.comparingDouble((Map<String, Object> x) -> ShopServer.num(x, "message_time"))
                .thenComparingDouble(x -> ShopServer.num(x, "message_id")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : mine)
            out.add(ShopServer.row("message_id", ShopServer.str(x, "message_id"),
                    "from_member_name", memberName(ShopServer.str(x, "from_member_id")),
                    "to_member_name", memberName(ShopServer.str(x, "to_member_id")),
                    "message_body", ShopServer.str(x, "message_body"),
                    "message_time", ShopServer.str(x, "message_time")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("message_list", out);
        return d;
    }

    /** member_message/send, to_member_name, message_body: a message from the logged-in member to another. */
    static Object send(Request r) {
        Map<String, Object> m = r.member();
        String toName = trim(r.param("to_member_name"));
        if (toName.isEmpty()) throw new ApiError("请填写收信人");
        Map<String, Object> to = ShopServer.find("member", "member_name", toName);
        if (to == null) throw new ApiError("收信人不存在");
        if (to == m) throw new ApiError("不能给自己发消息");
        String body = trim(r.param("message_body"));
        if (body.isEmpty()) throw new ApiError("请填写消息内容");
        if (body.length() > 255) throw new ApiError("消息内容不能超过255个字");
        Map<String, Object> row = ShopServer.insert("message", ShopServer.row(
                "message_id", ShopServer.nextId("message", "message_id"), "from_member_id", ShopServer.str(m, "member_id"),
                "to_member_id", ShopServer.str(to, "member_id"), "message_body", body, "message_time", ShopServer.now()));
        return ShopServer.row("message_id", ShopServer.str(row, "message_id"));
    }

    /** connect/get_wx_info, code: logs in the member bound to that WeChat code -> {username, userid, key}. */
    static Object wxLogin(Request r) {
        Map<String, Object> bind = ShopServer.find("wx_bind", "wx_code", r.need("code").trim());
        if (bind == null) throw new ApiError("该微信账号未绑定会员");
        Map<String, Object> m = ShopServer.find("member", "member_id", ShopServer.str(bind, "member_id"));
        if (m == null) throw new ApiError("该微信账号未绑定会员");
        return MemberApi.logIn(m);
    }

    // ------------------------------------------------------------------ helpers

    /** {"code":400,"datas":msg}: an error the page shows as it is. */
    private static Reply fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 400);
        m.put("datas", msg);
        return Reply.json(m);
    }

    /** The region factor of the area or of the nearest parent that has one (1.0 when none). */
    private static double regionFactor(Map<String, Object> area) {
        for (int depth = 0; area != null && depth < 6; depth++) {
            Map<String, Object> f = ShopServer.find("cost_region", "area_id", ShopServer.str(area, "area_id"));
            if (f != null) return ShopServer.num(f, "region_factor");
            area = ShopServer.find("area", "area_id", ShopServer.str(area, "area_parent_id"));
        }
        return 1.0;
    }

    private static String memberName(String id) {
        if ("0".equals(id)) return "系统消息";
        return ShopServer.str(ShopServer.find("member", "member_id", id), "member_name");
    }

    /** The number a text starts with ("3室" -> 3, "120元/平米" -> 120), 0 when none. */
    private static double lead(String s) {
        java.util.regex.Matcher x = java.util.regex.Pattern.compile("^\\s*(\\d+(\\.\\d+)?)").matcher(s == null ? "" : s);
        return x.find() ? Double.parseDouble(x.group(1)) : 0;
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
