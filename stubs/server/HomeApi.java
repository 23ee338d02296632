package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the backend's home-page acts, written from what the home screens send and read:
 * pointshop/sqfw_list (authorized providers, filtered by area), scheme_ajax/scheme (decoration schemes with their
 * spaces and materials) and scheme_ajax/vr (a scheme's VR page), index/special (a special as JSON, or as the HTML
 * page whose items call window.android.mb_special_item_click), out2in/custom (custom-design requests),
 * goods/goods_detail and goods/goods_list (the goods table, searched by keyword).
 * Tables (seeded in home.data):
 *   provider         dlyp_id, dlyp_address_name, dlyp_hours, dlyp_area_info (area names joined by spaces),
 *                    dlyp_address, dlyp_idcard_image, dlyp_logo (file under /data/upload/delivery/), dlyp_state (1 open)
 *   goods            goods_id, goods_name, goods_price, goods_image (file under /data/upload/shop/store/goods/1/),
 *                    goods_jingle, gc_name, store_id, goods_salenum
 *   store            store_id, store_name, member_id, member_name
 *   goods_favorites  fav_memberid, fav_goodsid
 *   scheme           scheme_id, scheme_name, scheme_price, default_picture, style_name, scheme_flash, scheme_pictures
 *                    (picture files, comma separated)
 *   scheme_goods     scheme_id, house_space_name, goods_id: a scheme's materials by space, in table order
 *   special          special_id, special_desc
 *   special_item     special_id, title, image, type (keyword|special|goods|url), data
 *   custom_request   written by out2in/custom (custom_id, member_id (0 logged out), name, phone, address, building_name,
 *                    house_type, house_area, require, add_time)
 */
final class HomeApi {
    private HomeApi() {
    }

    static final String GOODS_IMAGES = "/data/upload/shop/store/goods/1/";

    static void register() {
        ShopServer.route("pointshop", "sqfw_list", HomeApi::providers);
        ShopServer.route("scheme_ajax", "scheme", HomeApi::schemes);
        ShopServer.route("scheme_ajax", "vr", HomeApi::vrPage);
        ShopServer.route("index", "special", HomeApi::special);
        ShopServer.route("out2in", "custom", HomeApi::custom);
        ShopServer.route("goods", "goods_detail", HomeApi::goodsDetail);
        ShopServer.route("goods", "goods_list", HomeApi::goodsList);
    }

    /** pointshop/sqfw_list[, add = area names]: {delivery_list3: the open providers whose area starts with add}. */
    static Object providers(Request r) {
        String add = r.param("add") == null ? "" : r.param("add").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : ShopServer.table("provider")) {
            if (!"1".equals(ShopServer.str(p, "dlyp_state"))) continue;
            if (!add.isEmpty() && !inArea(ShopServer.str(p, "dlyp_area_info"), add)) continue;
            out.add(ShopServer.row("dlyp_id", ShopServer.str(p, "dlyp_id"),
                    "dlyp_address_name", ShopServer.str(p, "dlyp_address_name"),
                    "dlyp_hours", ShopServer.str(p, "dlyp_hours"),
                    "dlyp_area_info", ShopServer.str(p, "dlyp_area_info"),
                    "dlyp_address", ShopServer.str(p, "dlyp_address"),
                    "dlyp_idcard_image", ShopServer.str(p, "dlyp_idcard_image"),
                    "dlyp_logo", ShopServer.str(p, "dlyp_logo")));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("delivery_list3", out);
        return d;
    }

    /** True when the area names of areaInfo start with those of add (compared name by name). */
    static boolean inArea(String areaInfo, String add) {
        String[] have = areaInfo.trim().split("\\s+");
        String[] want = add.trim().split("\\s+");
        if (want.length > have.length) return false;
        for (int i = 0; i < want.length; i++) if (!have[i].equals(want[i])) return false;
        return true;
    }

    /** scheme_ajax/scheme, m=query, scheme_id_int (empty or "null": every scheme): {data: [scheme with its spaces]}. */
    static Object schemes(Request r) {
        if (!"query".equals(r.param("m"))) throw new ApiError("参数错误: m");
        String id = r.param("scheme_id_int") == null ? "" : r.param("scheme_id_int").trim();
        List<Map<String, Object>> rows;
        if (id.isEmpty() || "null".equals(id)) {
            rows = ShopServer.table("scheme");
        } else {
            rows = ShopServer.where("scheme", "scheme_id", id);
            if (rows.isEmpty()) throw new ApiError("方案不存在");
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> s : rows) data.add(scheme(s));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", data);
        return d;
    }

    /** One scheme: its fields, space = [[{house_space_name, goods: [...]}], ...] one entry a space, its pictures. */
    static Map<String, Object> scheme(Map<String, Object> s) {
        Map<String, List<Object>> bySpace = new LinkedHashMap<>();
        for (Map<String, Object> sg : ShopServer.where("scheme_goods", "scheme_id", s.get("scheme_id"))) {
            Map<String, Object> g = ShopServer.find("goods", "goods_id", sg.get("goods_id"));
            if (g == null) continue;
            bySpace.computeIfAbsent(ShopServer.str(sg, "house_space_name"), k -> new ArrayList<>())
                    .add(ShopServer.row("goods_id", ShopServer.str(g, "goods_id"),
                            "goods_name", ShopServer.str(g, "goods_name"),
                            "goods_price", ShopServer.str(g, "goods_price"),
                            "goods_image", ShopServer.str(g, "goods_image")));
        }
        List<Object> space = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : bySpace.entrySet()) {
            List<Object> one = new ArrayList<>();
            one.add(ShopServer.row("house_space_name", e.getKey(), "goods", e.getValue()));
            space.add(one);
        }
        List<Object> pictures = new ArrayList<>();
        for (String p : ShopServer.str(s, "scheme_pictures").split(",")) {
            if (!p.trim().isEmpty()) pictures.add(ShopServer.row("name", p.trim()));
        }
        return ShopServer.row("scheme_id", ShopServer.str(s, "scheme_id"),
                "scheme_name", ShopServer.str(s, "scheme_name"),
                "scheme_price", ShopServer.str(s, "scheme_price"),
                "default_picture", ShopServer.str(s, "default_picture"),
                "style_name", ShopServer.str(s, "style_name"),
                "space", space,
                "scheme_flash", ShopServer.str(s, "scheme_flash"),
                "scheme_picture_unser", pictures);
    }

    /** scheme_ajax/vr, scheme_id: the scheme's VR page (its pictures one after another). */
    static Object vrPage(Request r) {
        Map<String, Object> s = ShopServer.find("scheme", "scheme_id", r.param("scheme_id"));
        if (s == null) return Reply.html("VR", "<p>方案不存在</p>");
        StringBuilder html = new StringBuilder("<h1>").append(esc(ShopServer.str(s, "scheme_name"))).append("</h1>");
        for (String p : ShopServer.str(s, "scheme_pictures").split(",")) {
            if (!p.trim().isEmpty())
                html.append("<img style=\"width:100%\" src=\"").append(esc(ShopServer.url(GOODS_IMAGES + p.trim()))).append("\">");
        }
        return Reply.html(ShopServer.str(s, "scheme_name"), html.toString());
    }

    /** index/special, special_id[, type=html]: {special_desc, list: [{adv_list: {item: [{image, type, data, title}]}}]},
     *  or with type=html the special's page, whose items call window.android.mb_special_item_click(type, data). */
    static Object special(Request r) {
        Map<String, Object> sp = ShopServer.find("special", "special_id", r.param("special_id"));
        List<Object> items = new ArrayList<>();
        if (sp != null) {
            for (Map<String, Object> it : ShopServer.where("special_item", "special_id", sp.get("special_id"))) {
                items.add(ShopServer.row("image", ShopServer.url(ShopServer.str(it, "image")),
                        "type", ShopServer.str(it, "type"),
                        "data", ShopServer.str(it, "data"),
                        "title", ShopServer.str(it, "title")));
            }
        }
        if ("html".equals(r.param("type"))) {
            if (sp == null) return Reply.html("专题", "<p>专题不存在</p>");
            StringBuilder html = new StringBuilder();
            for (Object o : items) {
                @SuppressWarnings("unchecked")
                Map<String, Object> it = (Map<String, Object>) o;
                html.append("<a href=\"javascript:void(0)\" onclick=\"window.android.mb_special_item_click('")
                        .append(js(ShopServer.str(it, "type"))).append("','").append(js(ShopServer.str(it, "data")))
                        .append("')\"><img style=\"width:100%\" src=\"").append(esc(ShopServer.str(it, "image")))
                        .append("\"><p>").append(esc(ShopServer.str(it, "title"))).append("</p></a>");
            }
            return Reply.html(ShopServer.str(sp, "special_desc"), html.toString());
        }
        if (sp == null) throw new ApiError("专题不存在");
        Map<String, Object> adv = new LinkedHashMap<>();
        adv.put("item", items);
        List<Object> list = new ArrayList<>();
        list.add(ShopServer.row("adv_list", adv));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("special_desc", ShopServer.str(sp, "special_desc"));
        d.put("list", list);
        return d;
    }

    /** out2in/custom, name, phone, address, building_name, house_type, house_area, require[, key]: stores the request. */
    static Object custom(Request r) {
        String name = r.need("name").trim();
        String phone = r.need("phone").trim();
        if (!phone.matches("1\\d{10}")) throw new ApiError("手机号码格式不正确");
        Map<String, Object> m = r.memberOrNull();
        String id = ShopServer.nextId("custom_request", "custom_id");
        ShopServer.insert("custom_request", ShopServer.row(
                "custom_id", id,
                "member_id", m == null ? "0" : ShopServer.str(m, "member_id"),
                "name", name, "phone", phone,
                "address", nz(r.param("address")), "building_name", nz(r.param("building_name")),
                "house_type", nz(r.param("house_type")), "house_area", nz(r.param("house_area")),
                "require", nz(r.param("require")), "add_time", ShopServer.now()));
        return "提交成功，定制编号" + id + "：" + nz(r.param("address")) + " " + nz(r.param("house_type")) + " "
                + nz(r.param("house_area")) + "平米";
    }

    /** goods/goods_detail, goods_id[, key]: {goods_info, is_favorate, store_info}; an unknown goods is an error. */
    static Object goodsDetail(Request r) {
        Map<String, Object> g = ShopServer.find("goods", "goods_id", r.param("goods_id"));
        if (g == null) throw new ApiError("商品不存在");
        Map<String, Object> info = new LinkedHashMap<>(g);
        info.put("goods_image_url", ShopServer.url(GOODS_IMAGES + ShopServer.str(g, "goods_image")));
        Map<String, Object> store = ShopServer.find("store", "store_id", g.get("store_id"));
        Map<String, Object> m = r.memberOrNull();
        boolean fav = false;
        if (m != null) {
            for (Map<String, Object> f : ShopServer.where("goods_favorites", "fav_goodsid", g.get("goods_id")))
                if (ShopServer.str(f, "fav_memberid").equals(ShopServer.str(m, "member_id"))) fav = true;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("goods_info", info);
        d.put("is_favorate", fav ? "true" : "false");
        d.put("store_info", store == null ? new LinkedHashMap<>() : ShopServer.row(
                "store_id", ShopServer.str(store, "store_id"), "store_name", ShopServer.str(store, "store_name"),
                "member_id", ShopServer.str(store, "member_id"), "member_name", ShopServer.str(store, "member_name")));
        return d;
    }

    /** goods/goods_list[, keyword][, curpage, page]: {goods_list: one page of the goods whose name or class holds keyword}. */
    static Object goodsList(Request r) {
        String kw = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : ShopServer.table("goods")) {
            if (!kw.isEmpty() && !ShopServer.str(g, "goods_name").toLowerCase().contains(kw)
                    && !ShopServer.str(g, "gc_name").toLowerCase().contains(kw)) continue;
            out.add(ShopServer.row("goods_id", ShopServer.str(g, "goods_id"),
                    "goods_name", ShopServer.str(g, "goods_name"),
                    "goods_price", ShopServer.str(g, "goods_price"),
                    "goods_jingle", ShopServer.str(g, "goods_jingle"),
                    "goods_salenum", ShopServer.str(g, "goods_salenum"),
                    "goods_image_url", ShopServer.url(GOODS_IMAGES + ShopServer.str(g, "goods_image"))));
        }
        return Reply.pageIn("goods_list", out, r);
    }

    private static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String js(String s) {
        return esc(s.replace("\\", "\\\\").replace("'", "\\'"));
    }
}
