package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the backend's task and quote acts of the service worker (mobile/index.php, act=task):
 * worker_task_list, worker_task_info, add_order_temp, worker_price_list, worker_price_info and worker_check, written
 * from what the worker's task and quote screens send and read. Tables (seeded in tasks.data):
 *   task        task_id, gc_id (its top service category), area_id (its district), task_state (1 taking quotes,
 *               2 given to a worker, 3 done, 0 closed), end_hours (hours after the server's start when quoting ends;
 *               the server turns it into end_time, unix s), s_days / add_days (days after the start: install time
 *               s_time, posted add_time), and the texts the screens show (task_class, task_name, user_*, goods_*, ...)
 *   task_order  one quote of a worker on a task: order_id, task_id, worker_id, worker_price, order_time (unix s),
 *               order_state (等待分配 waiting, 得到任务 got it, 未得到任务 not got), worker_state (0 none, 1 working,
 *               2 reported done (待验收), 4 accepted (完成验收), 5 not accepted (未完成安装))
 * The worker is the login key's (WorkerEnterApi.workerOf); the worker_id the app sends is not trusted.
 */
final class WorkerTaskApi {
    private WorkerTaskApi() {
    }

    static final String WAITING = "等待分配";
    static final String GOT = "得到任务";
    static final String NOT_GOT = "未得到任务";

    /** The task keys every answer sends ("" when unset): the screens' beans read them all. */
    private static final String[] TASK_KEYS = {"task_id", "task_class", "task_name", "user_name", "user_address",
            "user_phone", "user_floor", "goods_name", "goods_id", "goods_state", "s_time", "task_describe", "worker_id",
            "task_state", "pic_path", "dlyp_id", "task_price", "task_on", "task_verify", "task_city", "town_id",
            "area_id", "city_id", "add_time", "task_verifyremark", "task_stateremark", "street_id", "cancel_desc",
            "end_time", "town_name", "goods_model", "goods_desc"};

    static void register() {
        long start = System.currentTimeMillis() / 1000;
        for (Map<String, Object> t : ShopServer.table("task")) {
            if (!t.containsKey("end_time"))
                t.put("end_time", String.valueOf(start + Math.round(ShopServer.num(t, "end_hours") * 3600)));
            if (!t.containsKey("s_time"))
                t.put("s_time", String.valueOf(start + Math.round(ShopServer.num(t, "s_days") * 86400)));
            if (!t.containsKey("add_time"))
                t.put("add_time", String.valueOf(start + Math.round(ShopServer.num(t, "add_days") * 86400)));
        }
        ShopServer.route("task", "worker_task_list", WorkerTaskApi::taskList);
        ShopServer.route("task", "worker_task_info", WorkerTaskApi::taskInfo);
        ShopServer.route("task", "add_order_temp", WorkerTaskApi::addQuote);
        ShopServer.route("task", "worker_price_list", WorkerTaskApi::quoteList);
        ShopServer.route("task", "worker_price_info", WorkerTaskApi::quoteInfo);
        ShopServer.route("task", "worker_check", WorkerTaskApi::check);
    }

    /** task/worker_task_list: the tasks taking quotes (task_state 1) in the worker's service areas and category,
     *  newest first, those whose quoting has ended included (the list shows them as ended); 400 when none. */
    static Object taskList(Request r) {
        Map<String, Object> w = passedWorker(r);
        List<String> areas = List.of(ShopServer.str(w, "server_city_id").split(","));
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> t : ShopServer.where("task", "task_state", "1"))
            if (areas.contains(ShopServer.str(t, "area_id")) && ShopServer.str(t, "gc_id").equals(ShopServer.str(w, "server_class_id")))
                tasks.add(t);
        if (tasks.isEmpty()) throw new ApiError("暂无可报价的任务");
        tasks.sort(Comparator.comparingDouble((Map<String, Object> t) -> ShopServer.num(t, "add_time")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : tasks) out.add(taskRow(t));
        return out;
    }

    /** task/worker_task_info, task_id: the task, with this worker's quote (worker_price, order_state, worker_state;
     *  "" when not quoted). */
    static Object taskInfo(Request r) {
        Map<String, Object> w = worker(r);
        Map<String, Object> t = task(r);
        Map<String, Object> d = taskRow(t);
        Map<String, Object> q = quoteOf(t, w);
        d.put("worker_price", ShopServer.str(q, "worker_price"));
        d.put("order_state", ShopServer.str(q, "order_state"));
        d.put("worker_state", ShopServer.str(q, "worker_state"));
        return d;
    }

    /** task/add_order_temp, task_id, worker_price: the worker's quote on a task still taking quotes (a second quote
     *  replaces the price); refused after the task's end time, for a task not taking quotes and for a price that is
     *  not a positive amount. */
    static Object addQuote(Request r) {
        Map<String, Object> w = passedWorker(r);
        Map<String, Object> t = task(r);
        if (!"1".equals(ShopServer.str(t, "task_state"))) throw new ApiError("该任务已停止报价");
        if (ShopServer.num(t, "end_time") <= System.currentTimeMillis() / 1000) throw new ApiError("报价已结束");
        String price = r.param("worker_price") == null ? "" : r.param("worker_price").trim();
        if (price.isEmpty()) throw new ApiError("请输入报价");
        double amount;
        try {
            amount = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            throw new ApiError("请输入正确的报价");
        }
        if (!(amount > 0) || amount > 1e8) throw new ApiError("请输入正确的报价");
        String shown = String.format("%.2f", amount);
        Map<String, Object> q = quoteOf(t, w);
        if (q != null) {
            q.put("worker_price", shown);
            q.put("order_time", ShopServer.now());
            return ShopServer.row("msg", "报价已更新", "order_id", ShopServer.str(q, "order_id"));
        }
        q = ShopServer.insert("task_order", ShopServer.row("order_id", ShopServer.nextId("task_order", "order_id"),
                "task_id", ShopServer.str(t, "task_id"), "worker_id", ShopServer.str(w, "worker_id"),
                "worker_price", shown, "order_time", ShopServer.now(), "order_state", WAITING, "worker_state", "0"));
        return ShopServer.row("msg", "报价成功", "order_id", ShopServer.str(q, "order_id"));
    }

    /** task/worker_price_list [type]: the worker's quotes, newest first. No type: all; on tasks not closed,
     *  1 waiting (等待分配), 2 given (得到任务, working or not accepted), 3 reported done, 4 accepted; 400 when none. */
    static Object quoteList(Request r) {
        Map<String, Object> w = worker(r);
        String type = r.param("type") == null ? "" : r.param("type").trim();
        List<Map<String, Object>> quotes = new ArrayList<>();
        for (Map<String, Object> q : ShopServer.where("task_order", "worker_id", w.get("worker_id"))) {
            Map<String, Object> t = ShopServer.find("task", "task_id", q.get("task_id"));
            if (t == null) continue;
            if (type.isEmpty() || (!"0".equals(ShopServer.str(t, "task_state")) && type.equals(tab(q)))) quotes.add(q);
        }
        if (quotes.isEmpty()) throw new ApiError("暂无报价记录");
        quotes.sort(Comparator.comparingDouble((Map<String, Object> q) -> ShopServer.num(q, "order_time"))
                .thenComparingDouble(q -> ShopServer.num(q, "order_id")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : quotes) {
            Map<String, Object> t = ShopServer.find("task", "task_id", q.get("task_id"));
            out.add(ShopServer.row("order_id", ShopServer.str(q, "order_id"), "task_id", ShopServer.str(t, "task_id"),
                    "task_name", ShopServer.str(t, "task_name"), "user_name", ShopServer.str(t, "user_name"),
                    "user_address", ShopServer.str(t, "user_address"), "task_city", ShopServer.str(t, "task_city"),
                    "pic_path", ShopServer.str(t, "pic_path"), "worker_price", ShopServer.str(q, "worker_price"),
                    "order_time", ShopServer.str(q, "order_time"), "order_state", ShopServer.str(q, "order_state"),
                    "worker_state", ShopServer.str(q, "worker_state")));
        }
        return out;
    }

    /** task/worker_price_info, task_id: [the task, the worker's quote]; 400 when the task is closed or not quoted. */
    static Object quoteInfo(Request r) {
        Map<String, Object> w = worker(r);
        Map<String, Object> t = task(r);
        if ("0".equals(ShopServer.str(t, "task_state"))) throw new ApiError("该任务已关闭");
        Map<String, Object> q = quoteOf(t, w);
        if (q == null) throw new ApiError("您没有对该任务报价");
        Map<String, Object> quote = ShopServer.row("task_id", ShopServer.str(t, "task_id"),
                "order_id", ShopServer.str(q, "order_id"), "worker_id", ShopServer.str(q, "worker_id"),
                "worker_price", ShopServer.str(q, "worker_price"), "order_state", ShopServer.str(q, "order_state"),
                "worker_state", ShopServer.str(q, "worker_state"), "add_time", ShopServer.str(q, "order_time"));
        List<Object> out = new ArrayList<>();
        out.add(taskRow(t));
        out.add(quote);
        return out;
    }

    /** task/worker_check, task_id: the worker reports a task given to them done (worker_state 1 or 5 -> 2). */
    static Object check(Request r) {
        Map<String, Object> w = worker(r);
        Map<String, Object> t = task(r);
        if ("0".equals(ShopServer.str(t, "task_state"))) throw new ApiError("该任务已关闭");
        Map<String, Object> q = quoteOf(t, w);
        if (q == null || !GOT.equals(ShopServer.str(q, "order_state"))) throw new ApiError("您没有得到该任务");
        String state = ShopServer.str(q, "worker_state");
        if ("2".equals(state)) throw new ApiError("已提交验收，请等待客户确认");
        if ("4".equals(state)) throw new ApiError("该任务已完成验收");
        q.put("worker_state", "2");
        q.put("check_time", ShopServer.now());
        return ShopServer.row("msg", "已提交验收，请等待客户确认");
    }

    // ------------------------------------------------------------------ helpers

    /** The tab (type) of a quote: 1 waiting, 2 given, 3 reported done, 4 accepted; "" for a quote not given. */
    private static String tab(Map<String, Object> q) {
        String order = ShopServer.str(q, "order_state");
        if (WAITING.equals(order)) return "1";
        if (!GOT.equals(order)) return "";
        String state = ShopServer.str(q, "worker_state");
        if ("2".equals(state)) return "3";
        if ("4".equals(state)) return "4";
        return "2";
    }

    private static Map<String, Object> worker(Request r) {
        Map<String, Object> w = WorkerEnterApi.workerOf(r.member());
        if (w == null) throw new ApiError("您还没有申请入驻");
        return w;
    }

    private static Map<String, Object> passedWorker(Request r) {
        Map<String, Object> w = worker(r);
        if (!WorkerEnterApi.PASSED.equals(ShopServer.str(w, "worker_verify"))) throw new ApiError("您的入驻申请还未通过审核");
        return w;
    }

    private static Map<String, Object> task(Request r) {
        Map<String, Object> t = ShopServer.find("task", "task_id", r.need("task_id").trim());
        if (t == null) throw new ApiError("任务不存在");
        return t;
    }

    private static Map<String, Object> quoteOf(Map<String, Object> t, Map<String, Object> w) {
        for (Map<String, Object> q : ShopServer.where("task_order", "task_id", t.get("task_id")))
            if (ShopServer.str(q, "worker_id").equals(ShopServer.str(w, "worker_id"))) return q;
        return null;
    }

    private static Map<String, Object> taskRow(Map<String, Object> t) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : TASK_KEYS) d.put(k, ShopServer.str(t, k));
        return d;
    }
}
