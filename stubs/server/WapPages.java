package server;

import java.util.List;
import java.util.Map;

/*
 * Stand-in for the backend's wap pages that the app's WebViews load and that come from the tables: the points-shop
 * notice list (wap/tmpl/member/intermall_notice.html, a link per notice) and a notice
 * (wap/tmpl/member/intermall_noticeinfo.html?article_id=N), an authorized provider's page
 * (wap/tmpl/schemepeolist.html?N, N its dlyp_id), and the decoration-loan and join-us articles
 * (wap/tmpl/schemeloan.html, wap/tmpl/schemejoin.html). Notices, the loan page and the join page are the articles
 * (homepages.data) of the classes below; providers are the provider rows of home.data. A page that names no row is 404.
 */
final class WapPages {
    private WapPages() {
    }

    static final String NOTICE_CLASS = "100009";
    static final String LOAN_CLASS = "100004";
    static final String JOIN_CLASS = "100006";

    static void register() {
        ShopServer.page("/wap/tmpl/member/intermall_notice.html", WapPages::notices);
        ShopServer.page("/wap/tmpl/member/intermall_noticeinfo.html", WapPages::notice);
        ShopServer.page("/wap/tmpl/schemepeolist.html", WapPages::provider);
        ShopServer.page("/wap/tmpl/schemeloan.html", r -> firstArticle(LOAN_CLASS));
        ShopServer.page("/wap/tmpl/schemejoin.html", r -> firstArticle(JOIN_CLASS));
    }

    static Object notices(Request r) {
        StringBuilder html = new StringBuilder("<ul>");
        for (Map<String, Object> a : HomePagesApi.articles(NOTICE_CLASS))
            html.append("<li><a href=\"intermall_noticeinfo.html?article_id=").append(HomeApi.esc(ShopServer.str(a, "article_id")))
                    .append("\">").append(HomeApi.esc(ShopServer.str(a, "article_title"))).append("</a></li>");
        return Reply.html("积分商城公告", html.append("</ul>").toString());
    }

    static Object notice(Request r) {
        Map<String, Object> a = ShopServer.find("article", "article_id", r.param("article_id"));
        return a == null || !NOTICE_CLASS.equals(ShopServer.str(a, "ac_id")) ? null : article(a);
    }

    /** The query is the bare provider id: schemepeolist.html?3. */
    static Object provider(Request r) {
        String id = r.params().isEmpty() ? null : r.params().keySet().iterator().next();
        Map<String, Object> p = ShopServer.find("provider", "dlyp_id", id);
        if (p == null) return null;
        String name = ShopServer.str(p, "dlyp_address_name");
        return Reply.html(name, "<h2>" + HomeApi.esc(name) + "</h2><img src=\""
                + HomeApi.esc(ShopServer.url("/data/upload/delivery/" + ShopServer.str(p, "dlyp_logo"))) + "\"><p>服务区域："
                + HomeApi.esc(ShopServer.str(p, "dlyp_area_info")) + "</p><p>地址：" + HomeApi.esc(ShopServer.str(p, "dlyp_address"))
                + "</p><p>营业时间：" + HomeApi.esc(ShopServer.str(p, "dlyp_hours")) + "</p>");
    }

    private static Object firstArticle(String acId) {
        List<Map<String, Object>> rows = HomePagesApi.articles(acId);
        return rows.isEmpty() ? null : article(rows.get(0));
    }

    private static Reply article(Map<String, Object> a) {
        String title = ShopServer.str(a, "article_title");
        return Reply.html(title, "<h2>" + HomeApi.esc(title) + "</h2>" + ShopServer.str(a, "article_content"));
    }
}
