package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the backend's service-worker wallet, deposit and store acts (mobile/index.php): act=worker_pack
 * (pack_info, pack_log, bank_info, add_bank, chsh_step1/2/3, yajin, pay_yajin, t_yajin), act=member_account
 * (get_mobile_info, bind_mobile, modify_paypwd) and act=shopstore (shopstore, month_count), written from what the
 * worker's wallet, deposit and store screens send and read.
 * The worker of a request is always found from the login key (WorkerEnterApi.workerOf); the app's worker_id is not
 * trusted (it is the text "null" until a screen has loaded worker_info).
 * Tables:
 *   worker          (worker.data) its wallet columns: worker_purse (balance), worker_freeze (withdrawals being paid
 *                   out), worker_yajin (deposit held; 0.00 = none), yajin_state (0, 1 = refund asked), page_view
 *   worker_bank     bank_id, worker_id, member_id, bank_name, bank_code, user_name, bank_khh, phone
 *   wallet_log      lg_id, worker_id, lg_type, lg_av_amount (signed), lg_add_time (unix s)
 *   withdraw        pdc_id, worker_id, pdc_amount, pdc_bank_no, pdc_bank_name, pdc_bank_user, pdc_add_time,
 *                   pdc_state (0 being paid out, 1 paid out)
 *   withdraw_ticket post_info, worker_id, bank_id, add_time: made by chsh_step1, used up by a withdrawal
 *   member_paypwd   member_id, paypwd: the wallet password
 *   wallet_setting  name, value: yajin_amount (the deposit due), alipay_partner, alipay_seller, wx_appid,
 *                   wx_partnerid, sign_key
 *   yajin_order     order_id, out_trade_no, worker_id, amount, payment_code, order_state (0 unpaid), add_time:
 *                   nothing here pays an order (billing answers unpaid)
 *   yajin_refund    refund_id, worker_id, amount, bank_name, bank_code, user_name, bank_khh, out_type, add_time,
 *                   refund_state (0 asked)
 *   worker_service  service_id, worker_id, task_id, task_name, score (1..5), finish_days (days before the server's
 *                   start; turned into finish_time, unix s): the reviewed finished services; with the tasks the
 *                   customer accepted in the task module (task_order worker_state 4) they give the store figures
 */
final class WorkerWalletApi {
    private WorkerWalletApi() {
    }

    private static final SecureRandom RND = new SecureRandom();

    static void register() {
        long start = System.currentTimeMillis() / 1000;
        for (Map<String, Object> s : ShopServer.table("worker_service"))
            if (!s.containsKey("finish_time"))
                s.put("finish_time", String.valueOf(start - Math.round(ShopServer.num(s, "finish_days") * 86400)));

        ShopServer.route("worker_pack", "pack_info", WorkerWalletApi::packInfo);
        ShopServer.route("worker_pack", "pack_log", WorkerWalletApi::packLog);
        ShopServer.route("worker_pack", "bank_info", WorkerWalletApi::bankInfo);
        ShopServer.route("worker_pack", "add_bank", WorkerWalletApi::addBank);
        ShopServer.route("worker_pack", "chsh_step1", WorkerWalletApi::withdrawStep1);
        ShopServer.route("worker_pack", "chsh_step2", WorkerWalletApi::withdrawStep2);
        ShopServer.route("worker_pack", "chsh_step3", WorkerWalletApi::withdrawStep3);
        ShopServer.route("worker_pack", "yajin", WorkerWalletApi::depositDue);
        ShopServer.route("worker_pack", "pay_yajin", WorkerWalletApi::payDeposit);
        ShopServer.route("worker_pack", "t_yajin", WorkerWalletApi::refundDeposit);
        ShopServer.route("member_account", "get_mobile_info", WorkerWalletApi::mobileInfo);
        ShopServer.route("member_account", "bind_mobile", WorkerWalletApi::bindMobile);
        ShopServer.route("member_account", "modify_paypwd", WorkerWalletApi::modifyPaypwd);
        ShopServer.route("shopstore", "shopstore", WorkerWalletApi::store);
        ShopServer.route("shopstore", "month_count", WorkerWalletApi::monthRank);
    }

    // ------------------------------------------------------------------ wallet

    /** worker_pack/pack_info -> {worker_purse, worker_freeze, worker_yajin, yajin_state, bank: [cards]}. */
    static Object packInfo(Request r) {
        Map<String, Object> w = worker(r);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("worker_purse", money(w, "worker_purse"));
        d.put("worker_freeze", money(w, "worker_freeze"));
        d.put("worker_yajin", money(w, "worker_yajin"));
        d.put("yajin_state", state(w));
        d.put("bank", cards(w));
        return d;
    }

    /** worker_pack/pack_log -> [{lg_id, lg_type, lg_av_amount, lg_add_time}]: the balance log, newest first. */
    static Object packLog(Request r) {
        Map<String, Object> w = worker(r);
        List<Map<String, Object>> logs = ShopServer.where("wallet_log", "worker_id", w.get("worker_id"));
        logs.sort(Comparator.comparingDouble((Map<String, Object> l) -> ShopServer.num(l, "lg_add_time"))
                .thenComparingDouble(l -> ShopServer.num(l, "lg_id")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : logs)
            out.add(ShopServer.row("lg_id", ShopServer.str(l, "lg_id"), "lg_type", ShopServer.str(l, "lg_type"),
                    "lg_av_amount", ShopServer.str(l, "lg_av_amount"), "lg_add_time", ShopServer.str(l, "lg_add_time")));
        return out;
    }

    /** worker_pack/bank_info -> [cards]: the worker's bank cards. */
    static Object bankInfo(Request r) {
        return cards(worker(r));
    }

    /** worker_pack/add_bank: bank_name, bank_code (16 to 19 digits), user_name, bank_khh, phone -> {msg}. */
    static Object addBank(Request r) {
        Map<String, Object> w = worker(r);
        String bankName = need(r, "bank_name", "请填写银行名称");
        String code = need(r, "bank_code", "请填写银行卡号").replace(" ", "");
        if (!code.matches("\\d{16,19}")) throw new ApiError("银行卡号应为16到19位数字");
        String user = need(r, "user_name", "请填写开户人姓名");
        String khh = need(r, "bank_khh", "请填写开户行支行");
        String phone = need(r, "phone", "请填写联系人手机").trim();
        if (!phone.matches("1\\d{10}")) throw new ApiError("联系人手机号码格式不正确");
        for (Map<String, Object> c : ShopServer.where("worker_bank", "worker_id", w.get("worker_id")))
            if (code.equals(ShopServer.str(c, "bank_code"))) throw new ApiError("该银行卡已添加");
        ShopServer.insert("worker_bank", ShopServer.row(
                "bank_id", ShopServer.nextId("worker_bank", "bank_id"),
                "worker_id", ShopServer.str(w, "worker_id"),
                "member_id", ShopServer.str(w, "member_id"),
                "bank_name", bankName, "bank_code", code, "user_name", user, "bank_khh", khh, "phone", phone));
        return ShopServer.row("msg", "银行卡添加成功");
    }

    /** worker_pack/chsh_step1, pdc_bank_no = a card number of the worker -> {post_info (a new ticket), bank_info}. */
    static Object withdrawStep1(Request r) {
        Map<String, Object> w = worker(r);
        String no = r.param("pdc_bank_no");
        if (!WorkerEnterApi.given(no)) throw new ApiError("请先添加银行卡");
        Map<String, Object> card = null;
        for (Map<String, Object> c : ShopServer.where("worker_bank", "worker_id", w.get("worker_id")))
            if (no.trim().equals(ShopServer.str(c, "bank_code"))) card = c;
        if (card == null) throw new ApiError("银行卡不存在");
        StringBuilder ticket = new StringBuilder();
        for (int i = 0; i < 16; i++) ticket.append(String.format("%02x", RND.nextInt(256)));
        ShopServer.insert("withdraw_ticket", ShopServer.row("post_info", ticket.toString(),
                "worker_id", ShopServer.str(w, "worker_id"), "bank_id", ShopServer.str(card, "bank_id"),
                "add_time", ShopServer.now()));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("post_info", ticket.toString());
        d.put("bank_info", card(card));
        return d;
    }

    /** worker_pack/chsh_step2, post_info + pdc_bank_no of step 1 -> {bank_info, worker_purse}. */
    static Object withdrawStep2(Request r) {
        Map<String, Object> w = worker(r);
        Map<String, Object> card = ticketCard(w, r);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bank_info", card(card));
        d.put("worker_purse", money(w, "worker_purse"));
        return d;
    }

    /**
     * worker_pack/chsh_step3, post_info + pdc_bank_no of step 1, pdc_amount, password (the wallet password): takes the
     * amount off the balance into the withdrawals being paid out, logs it and uses the ticket up -> {msg}. Refused
     * with a wrong amount, a wrong wallet password or an amount over the balance.
     */
    static Object withdrawStep3(Request r) {
        Map<String, Object> w = worker(r);
        Map<String, Object> m = r.member();
        Map<String, Object> card = ticketCard(w, r);
        BigDecimal amount;
        try {
            amount = new BigDecimal(need(r, "pdc_amount", "请输入提现金额").trim());
        } catch (NumberFormatException e) {
            throw new ApiError("请输入正确的提现金额");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) throw new ApiError("请输入正确的提现金额");
        Map<String, Object> pwd = ShopServer.find("member_paypwd", "member_id", m.get("member_id"));
        if (pwd == null || ShopServer.str(pwd, "paypwd").isEmpty()) throw new ApiError("请先设置钱包密码");
        if (!ShopServer.str(pwd, "paypwd").equals(r.param("password"))) throw new ApiError("钱包密码错误");
        BigDecimal purse = decimal(w, "worker_purse");
        if (amount.compareTo(purse) > 0) throw new ApiError("提现金额不能超过可提现余额" + purse.setScale(2) + "元");
        w.put("worker_purse", purse.subtract(amount).setScale(2).toPlainString());
        w.put("worker_freeze", decimal(w, "worker_freeze").add(amount).setScale(2).toPlainString());
        ShopServer.insert("withdraw", ShopServer.row(
                "pdc_id", ShopServer.nextId("withdraw", "pdc_id"),
                "worker_id", ShopServer.str(w, "worker_id"),
                "pdc_amount", amount.setScale(2).toPlainString(),
                "pdc_bank_no", ShopServer.str(card, "bank_code"),
                "pdc_bank_name", ShopServer.str(card, "bank_name"),
                "pdc_bank_user", ShopServer.str(card, "user_name"),
                "pdc_add_time", ShopServer.now(),
                "pdc_state", "0"));
        log(w, "提现到" + ShopServer.str(card, "bank_name") + "(尾号" + tail(card) + ")", amount.negate());
        ShopServer.table("withdraw_ticket").remove(ShopServer.find("withdraw_ticket", "post_info", r.param("post_info")));
        return ShopServer.row("msg", "提现申请已提交，" + amount.setScale(2) + "元将转入尾号" + tail(card) + "的银行卡");
    }

    // ------------------------------------------------------------------ member account

    /** member_account/get_mobile_info -> {state: whether a mobile is bound, mobile}. */
    static Object mobileInfo(Request r) {
        Map<String, Object> m = r.member();
        String mobile = ShopServer.str(m, "member_mobile");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("state", !mobile.trim().isEmpty());
        d.put("mobile", mobile);
        return d;
    }

    /** member_account/bind_mobile: mobile, password (the login password) -> {msg, mobile}. */
    static Object bindMobile(Request r) {
        Map<String, Object> m = r.member();
        String mobile = need(r, "mobile", "请填写手机号码").trim();
        if (!mobile.matches("1\\d{10}")) throw new ApiError("手机号码格式不正确");
        if (!ShopServer.str(m, "member_password").equals(r.param("password"))) throw new ApiError("登录密码错误");
        Map<String, Object> other = ShopServer.find("member", "member_mobile", mobile);
        if (other != null && other != m) throw new ApiError("该手机号已被其他账号绑定");
        m.put("member_mobile", mobile);
        return ShopServer.row("msg", "手机绑定成功", "mobile", mobile);
    }

    /** member_account/modify_paypwd: password (the login password), paypwd (6 digits), paypwd_confirm -> {msg}. */
    static Object modifyPaypwd(Request r) {
        Map<String, Object> m = r.member();
        if (ShopServer.str(m, "member_mobile").trim().isEmpty()) throw new ApiError("请先绑定手机");
        if (!ShopServer.str(m, "member_password").equals(r.param("password"))) throw new ApiError("登录密码错误");
        String paypwd = need(r, "paypwd", "请填写新的钱包密码");
        if (!paypwd.matches("\\d{6}")) throw new ApiError("钱包密码应为6位数字");
        if (!paypwd.equals(r.param("paypwd_confirm"))) throw new ApiError("两次输入的钱包密码不一致");
        Map<String, Object> row = ShopServer.find("member_paypwd", "member_id", m.get("member_id"));
        if (row == null) row = ShopServer.insert("member_paypwd", ShopServer.row("member_id", ShopServer.str(m, "member_id")));
        row.put("paypwd", paypwd);
        return ShopServer.row("msg", "钱包密码修改成功");
    }

    // ------------------------------------------------------------------ deposit

    /** worker_pack/yajin -> {worker_yajin: the deposit due ("" when one is held or its refund is being handled)}. */
    static Object depositDue(Request r) {
        Map<String, Object> w = worker(r);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("worker_yajin", due(w));
        d.put("yajin_state", state(w));
        return d;
    }

    /**
     * worker_pack/pay_yajin, payment_code alipay | wxpay: a new unpaid deposit order and what the payment SDK needs
     * to pay it (alipay: the order fields and their sign; wxpay: the app-pay request).
     */
    static Object payDeposit(Request r) {
        Map<String, Object> w = worker(r);
        String code = r.param("payment_code");
        if (!"alipay".equals(code) && !"wxpay".equals(code)) throw new ApiError("请选择支付方式");
        String amount = due(w);
        if (amount.isEmpty())
            throw new ApiError("1".equals(state(w)) ? "保证金退款处理中，暂不能缴纳" : "您已缴纳保证金");
        String orderId = ShopServer.nextId("yajin_order", "order_id");
        String tradeNo = "YJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderId;
        // Deposit orders stay at order_state 0. No code in this file marks one paid or adds the
        // amount to worker_yajin, which a real payment backend does once the payment is confirmed.
        ShopServer.insert("yajin_order", ShopServer.row("order_id", orderId, "out_trade_no", tradeNo,
                "worker_id", ShopServer.str(w, "worker_id"), "amount", amount, "payment_code", code,
                "order_state", "0", "add_time", ShopServer.now()));
        Map<String, Object> d = new LinkedHashMap<>();
        if ("alipay".equals(code)) {
            d.put("partner", setting("alipay_partner"));
            d.put("seller_id", setting("alipay_seller"));
            d.put("out_trade_no", tradeNo);
            d.put("subject", "诚信保证金");
            d.put("body", "师傅" + ShopServer.str(w, "member_name") + "缴纳诚信保证金");
            d.put("total_fee", amount);
            d.put("notify_url", ShopServer.BASE_URL + "/mobile/api/payment/alipay/notify_url.php");
            d.put("service", "mobile.securitypay.pay");
            d.put("payment_type", "1");
            d.put("_input_charset", "utf-8");
            d.put("it_b_pay", "30m");
            d.put("show_url", "m.alipay.com");
            // This sign is a Base64 SHA-256 digest of the sorted fields with sign_key appended.
            // Alipay's mobile.securitypay.pay instead expects an RSA signature made with the
            // merchant's private key, so the SDK would reject it.
            d.put("sign", Base64.getEncoder().encodeToString(sha256(signText(d))));
        } else {
            d.put("appid", setting("wx_appid"));
            d.put("partnerid", setting("wx_partnerid"));
            // The prepayid is built locally from the trade number. In WeChat app pay, prepayid is
            // issued by WeChat's unified-order API, so the real SDK would not accept this one.
            d.put("prepayid", "wx" + tradeNo);
            d.put("package", "Sign=WXPay");
            d.put("noncestr", Long.toHexString(RND.nextLong()));
            d.put("timestamp", ShopServer.now());
            // This sign is a plain SHA-256 of the sorted fields plus key, uppercased. WeChat Pay
            // signs these fields with MD5 or HMAC-SHA256, not plain SHA-256.
            d.put("sign", hex(sha256(signText(d))).toUpperCase());
        }
        return d;
    }

    /**
     * worker_pack/t_yajin: bank_code, bank_name, user_name, bank_khh (a card of the worker, as bank_info lists it),
     * out_type=bank: asks for the deposit back to that card; the deposit leaves the wallet (0.00) and yajin_state
     * becomes 1 until the refund is paid -> {msg}.
     */
    static Object refundDeposit(Request r) {
        Map<String, Object> w = worker(r);
        String no = r.param("bank_code");
        Map<String, Object> card = null;
        for (Map<String, Object> c : ShopServer.where("worker_bank", "worker_id", w.get("worker_id")))
            if (no != null && no.trim().equals(ShopServer.str(c, "bank_code"))
                    && ShopServer.str(c, "bank_name").equals(r.param("bank_name"))
                    && ShopServer.str(c, "user_name").equals(r.param("user_name"))
                    && ShopServer.str(c, "bank_khh").equals(r.param("bank_khh"))) card = c;
        if (card == null) throw new ApiError("请选择已添加的银行卡");
        if ("1".equals(state(w))) throw new ApiError("退款申请已提交，请耐心等待");
        BigDecimal held = decimal(w, "worker_yajin");
        if (held.signum() <= 0) throw new ApiError("您还没有缴纳保证金");
        ShopServer.insert("yajin_refund", ShopServer.row(
                "refund_id", ShopServer.nextId("yajin_refund", "refund_id"),
                "worker_id", ShopServer.str(w, "worker_id"),
                "amount", held.setScale(2).toPlainString(),
                "bank_name", ShopServer.str(card, "bank_name"), "bank_code", ShopServer.str(card, "bank_code"),
                "user_name", ShopServer.str(card, "user_name"), "bank_khh", ShopServer.str(card, "bank_khh"),
                "out_type", r.param("out_type") == null ? "bank" : r.param("out_type"),
                "add_time", ShopServer.now(), "refund_state", "0"));
        w.put("worker_yajin", "0.00");
        w.put("yajin_state", "1");
        return ShopServer.row("msg", "退款申请已提交，保证金" + held.setScale(2) + "元将退到尾号" + tail(card) + "的银行卡");
    }

    // ------------------------------------------------------------------ store

    /** shopstore/shopstore -> the store page of the worker: who, deposit, figures from the finished services. */
    static Object store(Request r) {
        Map<String, Object> m = r.member();
        Map<String, Object> w = worker(r);
        List<Map<String, Object>> services = services(ShopServer.str(w, "worker_id"));
        double sum = 0;
        int rated = 0, good = 0;
        for (Map<String, Object> s : services) {
            if (ShopServer.str(s, "score").isEmpty()) continue;
            rated++;
            sum += ShopServer.num(s, "score");
            if (ShopServer.num(s, "score") >= 4) good++;
        }
        Calendar joined = Calendar.getInstance();
        joined.setTimeInMillis((long) ShopServer.num(w, "worker_time") * 1000);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - joined.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - joined.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < joined.get(Calendar.DAY_OF_MONTH)) months--;
        String name = ShopServer.str(w, "true_name");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("worker_name", name.isEmpty() ? ShopServer.str(m, "member_name") : name);
        d.put("worker_yajin", money(w, "worker_yajin"));
        d.put("worker_time", ShopServer.str(w, "worker_time"));
        d.put("pingfen", rated == 0 ? "0.0" : String.format(java.util.Locale.ROOT, "%.1f", sum / rated));
        d.put("haoping", rated == 0 ? "0" : String.valueOf(Math.round(good * 100.0 / rated)));
        d.put("server_count", String.valueOf(services.size()));
        d.put("month", lastMonth());
        d.put("month_count", String.valueOf(Math.max(months, 0)));
        d.put("leiji", String.valueOf(rank(w, null)));
        d.put("page_view", String.valueOf((long) ShopServer.num(w, "page_view")));
        d.put("server_class", ShopServer.str(w, "server_class"));
        d.put("server_class2", ShopServer.str(w, "server_class2"));
        d.put("city", ShopServer.str(w, "city"));
        d.put("avatar_pic", ShopServer.url(ShopServer.str(m, "member_avatar")));
        d.put("server_area", ShopServer.str(w, "server_city"));
        return d;
    }

    /**
     * shopstore/month_count, month = "yyyy-MM" (anything else: last month) -> {month_count: the worker's place among
     * the workers by services finished in that month, month, server_count: the worker's services in it}.
     */
    static Object monthRank(Request r) {
        Map<String, Object> w = worker(r);
        String month = r.param("month");
        if (month == null || !month.trim().matches("\\d{4}-\\d{2}")) month = lastMonth();
        month = month.trim();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("month_count", String.valueOf(rank(w, month)));
        d.put("month", month);
        d.put("server_count", String.valueOf(servicesIn(ShopServer.str(w, "worker_id"), month)));
        return d;
    }

    // ------------------------------------------------------------------ helpers

    /** The worker of the request's key; 400 when the member has not applied. */
    private static Map<String, Object> worker(Request r) {
        Map<String, Object> w = WorkerEnterApi.workerOf(r.member());
        if (w == null) throw new ApiError("您还不是师傅，请先申请入驻");
        return w;
    }

    private static String need(Request r, String name, String msg) {
        String v = r.param(name);
        if (!WorkerEnterApi.given(v)) throw new ApiError(msg);
        return v.trim();
    }

    private static List<Map<String, Object>> cards(Map<String, Object> w) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : ShopServer.where("worker_bank", "worker_id", w.get("worker_id"))) out.add(card(c));
        return out;
    }

    private static Map<String, Object> card(Map<String, Object> c) {
        return ShopServer.row("bank_id", ShopServer.str(c, "bank_id"), "bank_name", ShopServer.str(c, "bank_name"),
                "bank_code", ShopServer.str(c, "bank_code"), "user_name", ShopServer.str(c, "user_name"),
                "member_id", ShopServer.str(c, "member_id"), "bank_khh", ShopServer.str(c, "bank_khh"),
                "phone", ShopServer.str(c, "phone"));
    }

    private static String tail(Map<String, Object> card) {
        String code = ShopServer.str(card, "bank_code");
        return code.length() > 4 ? code.substring(code.length() - 4) : code;
    }

    /** The card of a withdrawal ticket (post_info) of this worker, which must be the card pdc_bank_no names. */
    private static Map<String, Object> ticketCard(Map<String, Object> w, Request r) {
        Map<String, Object> t = ShopServer.find("withdraw_ticket", "post_info", r.param("post_info"));
        if (t == null || !ShopServer.str(t, "worker_id").equals(ShopServer.str(w, "worker_id")))
            throw new ApiError("提现信息已失效，请重新提现");
        Map<String, Object> card = ShopServer.find("worker_bank", "bank_id", t.get("bank_id"));
        String no = r.param("pdc_bank_no");
        if (card == null || no == null || !no.trim().equals(ShopServer.str(card, "bank_code")))
            throw new ApiError("提现信息已失效，请重新提现");
        return card;
    }

    private static void log(Map<String, Object> w, String type, BigDecimal amount) {
        ShopServer.insert("wallet_log", ShopServer.row(
                "lg_id", ShopServer.nextId("wallet_log", "lg_id"),
                "worker_id", ShopServer.str(w, "worker_id"),
                "lg_type", type,
                "lg_av_amount", amount.setScale(2).toPlainString(),
                "lg_add_time", ShopServer.now()));
    }

    private static BigDecimal decimal(Map<String, Object> row, String col) {
        try {
            return new BigDecimal(ShopServer.str(row, col).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String money(Map<String, Object> row, String col) {
        return decimal(row, col).toPlainString();
    }

    private static String state(Map<String, Object> w) {
        return "1".equals(ShopServer.str(w, "yajin_state").trim()) ? "1" : "0";
    }

    /** The deposit due: the set amount while none is held and no refund is being handled, else "". */
    private static String due(Map<String, Object> w) {
        if (decimal(w, "worker_yajin").signum() > 0 || "1".equals(state(w))) return "";
        return new BigDecimal(setting("yajin_amount")).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String setting(String name) {
        Map<String, Object> s = ShopServer.find("wallet_setting", "name", name);
        if (s == null) throw new ApiError("支付未配置: " + name);
        return ShopServer.str(s, "value");
    }

    /** The fields sorted by name as k=v joined by &, then the sign key: what the sign is made of. */
    private static byte[] signText(Map<String, Object> d) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new java.util.TreeMap<>(d).entrySet())
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=").append(setting("sign_key"));
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] sha256(byte[] text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String lastMonth() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /**
     * The worker's finished services: the reviewed ones of worker_service, and the tasks of the task module
     * (task_order) the customer accepted (worker_state 4), unrated; each as {task_id, score, finish_time}.
     */
    private static List<Map<String, Object>> services(String workerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        java.util.Set<String> tasks = new java.util.HashSet<>();
        for (Map<String, Object> s : ShopServer.where("worker_service", "worker_id", workerId)) {
            out.add(ShopServer.row("task_id", ShopServer.str(s, "task_id"), "score", ShopServer.str(s, "score"),
                    "finish_time", ShopServer.str(s, "finish_time")));
            if (!ShopServer.str(s, "task_id").isEmpty()) tasks.add(ShopServer.str(s, "task_id"));
        }
        for (Map<String, Object> q : ShopServer.where("task_order", "worker_id", workerId)) {
            if (!"4".equals(ShopServer.str(q, "worker_state")) || tasks.contains(ShopServer.str(q, "task_id"))) continue;
            String time = ShopServer.str(q, "check_time");
            out.add(ShopServer.row("task_id", ShopServer.str(q, "task_id"), "score", "",
                    "finish_time", time.isEmpty() ? ShopServer.str(q, "order_time") : time));
        }
        return out;
    }

    private static int servicesIn(String workerId, String month) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
        int n = 0;
        for (Map<String, Object> s : services(workerId))
            if (month == null || month.equals(f.format(new Date((long) ShopServer.num(s, "finish_time") * 1000)))) n++;
        return n;
    }

    /** 1 + the number of workers with more finished services (in that month; all of them when month is null). */
    private static int rank(Map<String, Object> w, String month) {
        Map<String, Integer> counts = new HashMap<>();
        for (Map<String, Object> other : ShopServer.table("worker")) {
            String id = ShopServer.str(other, "worker_id");
            counts.put(id, servicesIn(id, month));
        }
        int mine = servicesIn(ShopServer.str(w, "worker_id"), month);
        int place = 1;
        for (int c : counts.values()) if (c > mine) place++;
        return place;
    }
}
