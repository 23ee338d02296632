package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the backend's service-worker sign-up acts (mobile/index.php, act=task): area, task_class, worker_info,
 * worker_add and file_upload, written from what the worker ("kzx") sign-up screens and the area pickers send and read.
 * Tables:
 *   area        (area.data)   area_id, area_name, area_parent_id (0 = top), area_deep (1 province, 2 city,
 *                             3 district, 4 street)
 *   task_class  (worker.data) gc_id, gc_name, gc_parent_id (0 = top category), cn_pic
 *   worker      (worker.data) one row per member who applied; its columns are listed at the top of worker.data.
 * The worker is always found from the login key (member_id); a worker_id sent by the app is not trusted (it is the
 * text "null" until a screen has loaded worker_info).
 */
final class WorkerEnterApi {
    private WorkerEnterApi() {
    }

    /** The audit states, as the screens compare them. */
    static final String PASSED = "通过";
    static final String WAITING = "等待审核";
    static final String REFUSED = "未通过";

    /** Keys worker_info always sends (the screens read them with getString). */
    private static final String[] INFO_KEYS = {"worker_id", "member_id", "worker_verify", "true_name", "zhengjian_sn",
            "worker_pic1", "worker_pic2", "worker_pic3", "worker_add", "worker_phone", "worker_city", "area_id",
            "city_id", "city", "server_class", "server_class_id", "server_class2", "server_class2_id", "server_city_id",
            "server_city", "worker_time"};

    /** Columns worker_add writes from the request, when sent with a value. */
    private static final String[] FORM_KEYS = {"worker_add", "worker_phone", "worker_city", "server_class",
            "server_class_id", "server_class2", "server_class2_id", "server_city_id"};

    static void register() {
        ShopServer.route("task", "area", WorkerEnterApi::area);
        ShopServer.route("task", "task_class", WorkerEnterApi::taskClass);
        ShopServer.route("task", "worker_info", WorkerEnterApi::workerInfo);
        ShopServer.route("task", "worker_add", WorkerEnterApi::workerAdd);
        ShopServer.route("task", "file_upload", WorkerEnterApi::fileUpload);
    }

    /** The worker row of the logged-in member, or null (for the other worker modules too). */
    static Map<String, Object> workerOf(Map<String, Object> member) {
        return ShopServer.find("worker", "member_id", member.get("member_id"));
    }

    /** task/area [area_id]: the children of area_id (the provinces without it) as [{area_id, area_name,
     *  area_parent_id, area_deep}]; an area without children is an error (the level-4 picker then goes on). */
    static Object area(Request r) {
        String parent = r.param("area_id");
        if (!given(parent)) parent = "0";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : ShopServer.where("area", "area_parent_id", parent.trim()))
            out.add(ShopServer.row("area_id", ShopServer.str(a, "area_id"), "area_name", ShopServer.str(a, "area_name"),
                    "area_parent_id", ShopServer.str(a, "area_parent_id"), "area_deep", ShopServer.str(a, "area_deep")));
        if (out.isEmpty()) throw new ApiError("该地区没有下级地区");
        return out;
    }

    /** task/task_class [class_id]: the sub-categories of class_id (the top categories without it) as
     *  [{gc_id, gc_name, cn_pic}]. */
    static Object taskClass(Request r) {
        String parent = r.param("class_id");
        if (!given(parent)) parent = "0";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : ShopServer.where("task_class", "gc_parent_id", parent.trim()))
            out.add(ShopServer.row("gc_id", ShopServer.str(c, "gc_id"), "gc_name", ShopServer.str(c, "gc_name"),
                    "cn_pic", ShopServer.str(c, "cn_pic")));
        return out;
    }

    /** task/worker_info: the member's worker row (every INFO_KEYS key, "" when unset); 400 when not applied yet. */
    static Object workerInfo(Request r) {
        Map<String, Object> w = workerOf(r.member());
        if (w == null) throw new ApiError("您还没有申请入驻");
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : INFO_KEYS) d.put(k, ShopServer.str(w, k));
        for (Map.Entry<String, Object> e : w.entrySet()) d.putIfAbsent(e.getKey(), ShopServer.str(w, e.getKey()));
        return d;
    }

    /**
     * task/worker_add: a new application (state 等待审核), or with modi=modi an update of the member's application
     * (only the fields sent with a value change; it goes back to 等待审核). The sign-up form needs region, phone,
     * category and service areas; the real-name step (true_name sent) needs the name, a 15 or 18 character ID number
     * and the three uploaded photos.
     */
    static Object workerAdd(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> w = workerOf(m);
        boolean modi = "modi".equals(r.param("modi"));
        if (!modi) {
            if (w != null) throw new ApiError("您已提交过入驻申请");
            need(r, "worker_add", "请选择所在地区");
            need(r, "worker_phone", "请填写手机号");
            need(r, "server_class", "请选择服务类目");
            need(r, "server_city_id", "请选择服务区域");
            w = ShopServer.row("worker_id", ShopServer.nextId("worker", "worker_id"),
                    "member_id", ShopServer.str(m, "member_id"), "member_name", ShopServer.str(m, "member_name"),
                    "worker_verify", WAITING, "worker_time", ShopServer.now());
            for (String k : INFO_KEYS) w.putIfAbsent(k, "");
            w.put("worker_purse", "0.00");
            w.put("worker_freeze", "0.00");
            w.put("worker_yajin", "0.00");
            w.put("yajin_state", "0");
            write(w, r);
            ShopServer.insert("worker", w);
            return ShopServer.row("msg", "提交成功，请完善实名信息", "worker_id", ShopServer.str(w, "worker_id"));
        }
        if (w == null) throw new ApiError("请先填写入驻信息");
        if (r.param("true_name") != null) {
            need(r, "true_name", "请填写真实姓名");
            String sn = need(r, "zhengjian_sn", "请填写身份证号码").trim();
            if (!sn.matches("\\d{15}|\\d{17}[\\dXx]")) throw new ApiError("身份证号码格式不正确");
            for (int i = 1; i <= 3; i++)
                if (!given(ShopServer.str(w, "worker_pic" + i))) throw new ApiError("请上传三张身份证照片");
            w.put("true_name", r.param("true_name").trim());
            w.put("zhengjian_sn", sn);
        }
        write(w, r);
        w.put("worker_verify", WAITING);
        return ShopServer.row("msg", "提交成功，等待审核", "worker_id", ShopServer.str(w, "worker_id"));
    }

    /** task/file_upload, pic = 1 (ID front), 2 (ID back) or 3 (holding the ID), file "file": stored as worker_picN. */
    static Object fileUpload(Request r) {
        Map<String, Object> w = workerOf(r.member());
        if (w == null) throw new ApiError("请先填写入驻信息");
        int pic = r.intParam("pic", 0);
        if (pic < 1 || pic > 3) throw new ApiError("参数错误: pic");
        Upload f = r.file("file");
        if (f == null || f.bytes.length == 0) throw new ApiError("请选择图片");
        String path = f.save("worker");
        w.put("worker_pic" + pic, path);
        return ShopServer.row("pic", String.valueOf(pic), "file_name", path, "file_url", ShopServer.url(path));
    }

    /** Copies the form fields sent with a value, and works out the names and ids they stand for. */
    private static void write(Map<String, Object> w, Request r) {
        for (String k : FORM_KEYS) if (given(r.param(k))) w.put(k, r.param(k).trim());
        String areaIds = r.param("area_id");
        if (given(areaIds)) {
            List<String> ids = new ArrayList<>();
            for (String id : areaIds.split(",")) if (given(id)) ids.add(id.trim());
            w.put("area_id", String.join(",", ids));
            w.put("city_id", ids.size() > 1 ? ids.get(1) : "");
            w.put("city", ids.size() > 1 ? ShopServer.str(ShopServer.find("area", "area_id", ids.get(1)), "area_name") : "");
        }
        if (given(r.param("server_city_id"))) {
            List<String> names = new ArrayList<>();
            for (String id : r.param("server_city_id").split(","))
                if (given(id)) names.add(ShopServer.str(ShopServer.find("area", "area_id", id.trim()), "area_name"));
            w.put("server_city", String.join(",", names));
        }
    }

    private static String need(Request r, String name, String msg) {
        String v = r.param(name);
        if (!given(v)) throw new ApiError(msg);
        return v;
    }

    /** A value the app really sent: not absent, not empty, not the text "null", not only "null"s and commas. */
    static boolean given(String v) {
        return v != null && !v.trim().isEmpty() && !v.trim().replace("null", "").replace(",", "").trim().isEmpty();
    }
}
