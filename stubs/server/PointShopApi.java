/*
 * Maps each act/op pair to a handler in register, and each handler checks the request against the
 * goods, cart, order and address rows held by ShopServer, changes those rows and answers with an
 * ordered map. step2 checks every cart line for state, storage and total points before it writes
 * any order, so a failing line leaves storage, points and the cart as they were. cancelOrder gives
 * back what step2 took for one order.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * Stand-in for the backend's points shop acts (mobile/index.php): the points goods list and detail (act=pointshop,
 * op pinfo), the exchange cart and exchange orders (act=exchange) and the member's delivery addresses
 * (member_address/address_list, address_default), written from what the app's points shop screens send and read.
 * Tables (seeded in pointshop.data):
 *   pointshop_goods    pgoods_id, pgoods_name, pgoods_class (shop | bankshop), pgoods_cate, pgoods_price,
 *                      pgoods_points, pgoods_image, pgoods_salenum, pgoods_storage, pgoods_state (going | end)
 *   points_cart        pcart_id, pmember_id, pgoods_id, pgoods_choosenum
 *   points_order       point_orderid, point_ordersn, point_buyerid, point_buyername, point_allpoint, point_addtime,
 *                      point_orderstate (20 waiting for delivery, 30 sent, 40 finished, 2 cancelled),
 *                      point_address_id, point_truename, point_areainfo, point_mobphone, point_ordermessage
 *   points_ordergoods  point_recid, point_orderid, point_goodsid, point_goodsname, point_goodspoints, point_goodsnum,
 *                      point_goodsimage
 *   address            address_id, member_id, true_name, area_info, address, mob_phone, is_default ("1" | "0")
 * The member's points are member.member_points (members.data); an exchange takes them, a cancel gives them back, and
 * both are written to points_log.
 */
final class PointShopApi {
    private PointShopApi() {
    }

    static void register() {
        ShopServer.route("pointshop", "", PointShopApi::goodsList);
        ShopServer.route("pointshop", "pinfo", PointShopApi::goodsInfo);
        ShopServer.route("exchange", "", PointShopApi::cart);
        ShopServer.route("exchange", "add", PointShopApi::add);
        ShopServer.route("exchange", "update", PointShopApi::update);
        ShopServer.route("exchange", "drop", PointShopApi::drop);
        ShopServer.route("exchange", "step1", PointShopApi::step1);
        ShopServer.route("exchange", "step2", PointShopApi::step2);
        ShopServer.route("exchange", "orderlist", PointShopApi::orderList);
        ShopServer.route("exchange", "cancel_order", PointShopApi::cancelOrder);
        ShopServer.route("member_address", "address_list", PointShopApi::addressList);
        ShopServer.route("member_address", "address_default", PointShopApi::addressDefault);
    }

    // ------------------------------------------------------------------ goods

    /** act=pointshop: pclass (shop | bankshop), pname (part of the name), cate_id, sort (3 sales, 2 points, 1 price;
     *  none: newest first), order=1 ascending (else descending), curpage/page -> datas [goods], hasmore. */
    static Object goodsList(Request r) {
        String pclass = r.param("pclass");
        String pname = r.param("pname");
        String cate = r.param("cate_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : ShopServer.table("pointshop_goods")) {
            if (pclass != null && !pclass.isEmpty() && !pclass.equals(ShopServer.str(g, "pgoods_class"))) continue;
            if (cate != null && !cate.isEmpty() && !cate.equals(ShopServer.str(g, "pgoods_cate"))) continue;
            if (pname != null && !pname.trim().isEmpty() && !ShopServer.str(g, "pgoods_name").toLowerCase(Locale.ROOT)
                    .contains(pname.trim().toLowerCase(Locale.ROOT))) continue;
            rows.add(g);
        }
        String col;
        switch (r.param("sort") == null ? "" : r.param("sort")) {
            case "3": col = "pgoods_salenum"; break;
            case "2": col = "pgoods_points"; break;
            case "1": col = "pgoods_price"; break;
            default: col = "pgoods_id"; break;
        }
        Comparator<Map<String, Object>> by = Comparator.comparingDouble(g -> ShopServer.num(g, col));
        if (!"1".equals(r.param("order"))) by = by.reversed();
        rows.sort(by.thenComparingDouble(g -> ShopServer.num(g, "pgoods_id")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : rows) out.add(goodsRow(g));
        return Reply.page(out, r);
    }

    /** pointshop/pinfo, id -> {prodinfo: the good, orderprod_list: its exchanges (not cancelled), newest first}. */
    static Object goodsInfo(Request r) {
        Map<String, Object> g = goods(r.need("id"));
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> og : ShopServer.where("points_ordergoods", "point_goodsid", g.get("pgoods_id"))) {
            Map<String, Object> o = ShopServer.find("points_order", "point_orderid", og.get("point_orderid"));
            if (o == null || "2".equals(ShopServer.str(o, "point_orderstate"))) continue;
            Map<String, Object> buyer = ShopServer.find("member", "member_id", o.get("point_buyerid"));
            records.add(ShopServer.row("member_avatar", ShopServer.url(ShopServer.str(buyer, "member_avatar")),
                    "point_buyername", ShopServer.str(o, "point_buyername"),
                    "point_addtime", ShopServer.str(o, "point_addtime"),
                    "point_goodsnum", ShopServer.str(og, "point_goodsnum")));
        }
        records.sort(Comparator.comparingDouble((Map<String, Object> x) -> ShopServer.num(x, "point_addtime")).reversed());
        Map<String, Object> info = goodsRow(g);
        info.put("pgoods_storage", ShopServer.str(g, "pgoods_storage"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("prodinfo", info);
        d.put("orderprod_list", records);
        return d;
    }

    // ------------------------------------------------------------------ cart

    /** act=exchange -> {cart_array: the member's cart lines, pgoods_pointall: their points}. */
    static Object cart(Request r) {
        Map<String, Object> m = r.member();
        List<Map<String, Object>> lines = new ArrayList<>();
        long all = 0;
        for (Map<String, Object> c : cartOf(m)) {
            Map<String, Object> g = ShopServer.find("pointshop_goods", "pgoods_id", c.get("pgoods_id"));
            if (g == null) continue;
            long num = (long) ShopServer.num(c, "pgoods_choosenum");
            all += num * (long) ShopServer.num(g, "pgoods_points");
            lines.add(ShopServer.row("pcart_id", ShopServer.str(c, "pcart_id"), "pgoods_id", ShopServer.str(g, "pgoods_id"),
                    "pgoods_name", ShopServer.str(g, "pgoods_name"), "pgoods_image", ShopServer.url(ShopServer.str(g, "pgoods_image")),
                    "pgoods_points", ShopServer.str(g, "pgoods_points"), "pgoods_choosenum", num + ""));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("cart_array", lines);
        d.put("pgoods_pointall", all + "");
        return d;
    }

    /** exchange/add, pgid, quantity -> {done: true} with the good in the cart (quantity set), or {done: false, msg}
     *  when the exchange is over, the storage is short or the cart would cost more than the member's points. */
    static Object add(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> g = goods(r.need("pgid"));
        int qty = Math.max(1, r.intParam("quantity", 1));
        if (!"going".equals(exState(g))) return done(false, "该礼品兑换已结束");
        if (qty > (long) ShopServer.num(g, "pgoods_storage")) return done(false, "礼品库存不足");
        Map<String, Object> line = null;
        long others = 0;
        for (Map<String, Object> c : cartOf(m)) {
            if (ShopServer.str(c, "pgoods_id").equals(ShopServer.str(g, "pgoods_id"))) {
                line = c;
            } else {
                others += (long) (ShopServer.num(c, "pgoods_choosenum")
                        * ShopServer.num(ShopServer.find("pointshop_goods", "pgoods_id", c.get("pgoods_id")), "pgoods_points"));
            }
        }
        if (others + qty * (long) ShopServer.num(g, "pgoods_points") > points(m)) return done(false, "您的积分不足");
        if (line == null) {
            ShopServer.insert("points_cart", ShopServer.row("pcart_id", ShopServer.nextId("points_cart", "pcart_id"),
                    "pmember_id", ShopServer.str(m, "member_id"), "pgoods_id", ShopServer.str(g, "pgoods_id"),
                    "pgoods_choosenum", qty + ""));
        } else {
            line.put("pgoods_choosenum", qty + "");
        }
        return done(true, "");
    }

    /** exchange/update, pc_id, quantity (1 .. storage) -> {subtotal: the line's points}. */
    static Object update(Request r) {
        Map<String, Object> c = line(r.member(), r.need("pc_id"));
        Map<String, Object> g = goods(ShopServer.str(c, "pgoods_id"));
        int qty = r.intParam("quantity", 0);
        if (qty < 1) throw new ApiError("兑换数量错误");
        if (qty > (long) ShopServer.num(g, "pgoods_storage")) throw new ApiError("礼品库存不足");
        c.put("pgoods_choosenum", qty + "");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("subtotal", (qty * (long) ShopServer.num(g, "pgoods_points")) + "");
        return d;
    }

    /** exchange/drop, pc_id -> the line is removed from the member's cart. */
    static Object drop(Request r) {
        Map<String, Object> c = line(r.member(), r.need("pc_id"));
        ShopServer.table("points_cart").remove(c);
        return "1";
    }

    /** exchange/step1 -> {address_list: the member's addresses, the default first}. */
    static Object step1(Request r) {
        return addressList(r);
    }

    /** exchange/step2, address_options (address id; none: the default address), pcart_message -> every cart line
     *  becomes an order of its own (one good an order), paid with the member's points; the cart is emptied. */
    static Object step2(Request r) {
        Map<String, Object> m = r.member();
        List<Map<String, Object>> lines = cartOf(m);
        if (lines.isEmpty()) throw new ApiError("请选择要兑换的礼品");
        String aid = r.param("address_options");
        Map<String, Object> addr = null;
        for (Map<String, Object> a : ShopServer.where("address", "member_id", m.get("member_id"))) {
            if (aid == null || aid.isEmpty() || aid.equals("null") ? "1".equals(ShopServer.str(a, "is_default"))
                    : aid.equals(ShopServer.str(a, "address_id"))) addr = a;
        }
        if (addr == null) throw new ApiError("请选择收货地址");
        long total = 0;
        for (Map<String, Object> c : lines) {
            Map<String, Object> g = goods(ShopServer.str(c, "pgoods_id"));
            long num = (long) ShopServer.num(c, "pgoods_choosenum");
            if (!"going".equals(exState(g))) throw new ApiError(ShopServer.str(g, "pgoods_name") + "兑换已结束");
            if (num > (long) ShopServer.num(g, "pgoods_storage")) throw new ApiError(ShopServer.str(g, "pgoods_name") + "库存不足");
            total += num * (long) ShopServer.num(g, "pgoods_points");
        }
        if (total > points(m)) throw new ApiError("您的积分不足");
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> c : lines) {
            Map<String, Object> g = goods(ShopServer.str(c, "pgoods_id"));
            long num = (long) ShopServer.num(c, "pgoods_choosenum");
            long pts = num * (long) ShopServer.num(g, "pgoods_points");
            String id = ShopServer.nextId("points_order", "point_orderid");
            ShopServer.insert("points_order", ShopServer.row("point_orderid", id,
                    "point_ordersn", "P" + ShopServer.now() + id, "point_buyerid", ShopServer.str(m, "member_id"),
                    "point_buyername", ShopServer.str(m, "member_name"), "point_allpoint", pts + "",
                    "point_addtime", ShopServer.now(), "point_orderstate", "20",
                    "point_address_id", ShopServer.str(addr, "address_id"), "point_truename", ShopServer.str(addr, "true_name"),
                    "point_areainfo", ShopServer.str(addr, "area_info"), "point_mobphone", ShopServer.str(addr, "mob_phone"),
                    "point_ordermessage", r.param("pcart_message") == null ? "" : r.param("pcart_message")));
            ShopServer.insert("points_ordergoods", ShopServer.row("point_recid", ShopServer.nextId("points_ordergoods", "point_recid"),
                    "point_orderid", id, "point_goodsid", ShopServer.str(g, "pgoods_id"),
                    "point_goodsname", ShopServer.str(g, "pgoods_name"), "point_goodspoints", ShopServer.str(g, "pgoods_points"),
                    "point_goodsnum", num + "", "point_goodsimage", ShopServer.str(g, "pgoods_image")));
            g.put("pgoods_storage", ((long) ShopServer.num(g, "pgoods_storage") - num) + "");
            g.put("pgoods_salenum", ((long) ShopServer.num(g, "pgoods_salenum") + num) + "");
            m.put("member_points", (points(m) - pts) + "");
            MemberApi.log(m, -pts, "兑换礼品消耗积分", "pointorder");
            ids.add(id);
        }
        ShopServer.table("points_cart").removeAll(lines);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", ids);
        d.put("point", points(m) + "");
        return d;
    }

    // ------------------------------------------------------------------ orders

    /** exchange/orderlist -> {order_list: {order id: {point_allpoint, point_orderstatetext, point_ordermessage,
     *  prodlist: [its good]}}},
     *  newest first. */
    static Object orderList(Request r) {
        Map<String, Object> m = r.member();
        List<Map<String, Object>> orders = new ArrayList<>(ShopServer.where("points_order", "point_buyerid", m.get("member_id")));
        orders.sort(Comparator.comparingDouble((Map<String, Object> o) -> ShopServer.num(o, "point_addtime"))
                .thenComparingDouble(o -> ShopServer.num(o, "point_orderid")).reversed());
        Map<String, Object> list = new LinkedHashMap<>();
        for (Map<String, Object> o : orders) {
            List<Map<String, Object>> prod = new ArrayList<>();
            for (Map<String, Object> og : ShopServer.where("points_ordergoods", "point_orderid", o.get("point_orderid")))
                prod.add(ShopServer.row("point_orderid", ShopServer.str(o, "point_orderid"),
                        "point_goodsid", ShopServer.str(og, "point_goodsid"), "point_goodsname", ShopServer.str(og, "point_goodsname"),
                        "point_goodsimage", ShopServer.url(ShopServer.str(og, "point_goodsimage")),
                        "point_goodspoints", ShopServer.str(og, "point_goodspoints"), "point_goodsnum", ShopServer.str(og, "point_goodsnum")));
            list.put(ShopServer.str(o, "point_orderid"), ShopServer.row("point_orderid", ShopServer.str(o, "point_orderid"),
                    "point_ordersn", ShopServer.str(o, "point_ordersn"), "point_allpoint", ShopServer.str(o, "point_allpoint"),
                    "point_addtime", ShopServer.str(o, "point_addtime"), "point_orderstate", ShopServer.str(o, "point_orderstate"),
                    "point_orderstatetext", stateText(ShopServer.str(o, "point_orderstate")),
                    "point_ordermessage", ShopServer.str(o, "point_ordermessage"), "prodlist", prod));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_list", list);
        return d;
    }

    /** exchange/cancel_order, order_id: an order waiting for delivery is cancelled, its points go back to the member
     *  and its goods back to the storage. */
    static Object cancelOrder(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> o = ShopServer.find("points_order", "point_orderid", r.need("order_id"));
        if (o == null || !ShopServer.str(o, "point_buyerid").equals(ShopServer.str(m, "member_id")))
            throw new ApiError("兑换订单不存在");
        String state = ShopServer.str(o, "point_orderstate");
        if ("2".equals(state)) throw new ApiError("兑换订单已取消");
        if (!"20".equals(state)) throw new ApiError("兑换订单已发货，不能取消");
        o.put("point_orderstate", "2");
        for (Map<String, Object> og : ShopServer.where("points_ordergoods", "point_orderid", o.get("point_orderid"))) {
            Map<String, Object> g = ShopServer.find("pointshop_goods", "pgoods_id", og.get("point_goodsid"));
            if (g == null) continue;
            long num = (long) ShopServer.num(og, "point_goodsnum");
            g.put("pgoods_storage", ((long) ShopServer.num(g, "pgoods_storage") + num) + "");
            g.put("pgoods_salenum", Math.max(0, (long) ShopServer.num(g, "pgoods_salenum") - num) + "");
        }
        long pts = (long) ShopServer.num(o, "point_allpoint");
        m.put("member_points", (points(m) + pts) + "");
        MemberApi.log(m, pts, "取消兑换返还积分", "pointorder");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("point", points(m) + "");
        return d;
    }

    // ------------------------------------------------------------------ addresses

    /** member_address/address_list -> {address_list: the member's addresses, the default first}. */
    static Object addressList(Request r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("address_list", addresses(r.member()));
        return d;
    }

    // ------------------------------------------------------------------ helpers

    /** member_address/address_default, address_id -> that address of the member becomes its only default. */
    static Object addressDefault(Request r) {
        Map<String, Object> m = r.member();
        String aid = r.need("address_id");
        List<Map<String, Object>> own = ShopServer.where("address", "member_id", m.get("member_id"));
        if (own.stream().noneMatch(a -> aid.equals(ShopServer.str(a, "address_id")))) throw new ApiError("地址不存在");
        for (Map<String, Object> a : own) a.put("is_default", aid.equals(ShopServer.str(a, "address_id")) ? "1" : "0");
        return ShopServer.row("msg", "设置成功");
    }

    private static List<Map<String, Object>> addresses(Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : ShopServer.where("address", "member_id", m.get("member_id"))) {
            Map<String, Object> row = ShopServer.row("address_id", ShopServer.str(a, "address_id"),
                    "true_name", ShopServer.str(a, "true_name"), "area_info", ShopServer.str(a, "area_info"),
                    "address", ShopServer.str(a, "address"), "mob_phone", ShopServer.str(a, "mob_phone"),
                    "is_default", "1".equals(ShopServer.str(a, "is_default")) ? "1" : "0");
            if ("1".equals(row.get("is_default"))) out.add(0, row); else out.add(row);
        }
        return out;
    }

    private static Map<String, Object> goods(String id) {
        Map<String, Object> g = ShopServer.find("pointshop_goods", "pgoods_id", id);
        if (g == null) throw new ApiError("礼品不存在");
        return g;
    }

    private static Map<String, Object> goodsRow(Map<String, Object> g) {
        return ShopServer.row("pgoods_id", ShopServer.str(g, "pgoods_id"), "pgoods_name", ShopServer.str(g, "pgoods_name"),
                "pgoods_price", ShopServer.str(g, "pgoods_price"), "pgoods_points", ShopServer.str(g, "pgoods_points"),
                "pgoods_image", ShopServer.url(ShopServer.str(g, "pgoods_image")),
                "pgoods_salenum", ShopServer.str(g, "pgoods_salenum"), "ex_state", exState(g));
    }

    /** "going" while the good is on offer and in storage, else "end". */
    private static String exState(Map<String, Object> g) {
        return "going".equals(ShopServer.str(g, "pgoods_state")) && ShopServer.num(g, "pgoods_storage") > 0 ? "going" : "end";
    }

    private static String stateText(String state) {
        switch (state) {
            case "2": return "已取消";
            case "20": return "待发货";
            case "30": return "已发货";
            case "40": return "已完成";
            default: return "未知";
        }
    }

    private static List<Map<String, Object>> cartOf(Map<String, Object> m) {
        return ShopServer.where("points_cart", "pmember_id", m.get("member_id"));
    }

    private static Map<String, Object> line(Map<String, Object> m, String pcId) {
        for (Map<String, Object> c : cartOf(m)) if (pcId.equals(ShopServer.str(c, "pcart_id"))) return c;
        throw new ApiError("兑换车中没有该礼品");
    }

    private static long points(Map<String, Object> m) {
        return (long) ShopServer.num(m, "member_points");
    }

    private static Map<String, Object> done(boolean done, String msg) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("done", done);
        d.put("msg", msg);
        return d;
    }
}
