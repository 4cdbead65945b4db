package com.landario.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's HTTP API server, which can't be had here. A small server on 127.0.0.1 that
 * keeps what the app sends in memory and answers each endpoint with the JSON shape its entity class
 * parses, computed from that store and the request:
 * - token/get issues a device token; sms/request keeps a random 6-digit code that sms/verify checks
 *   (a verified mobile stays with the token: user/register and user/reset_password sent without one
 *   use it, user/bind_mobile binds it with a password to the signed-in account);
 *   user/register and user/login keep and check accounts and bind the account to the token;
 *   user/update_info changes the account (user/get_info, in AccountApi, reads it); message/im_sign signs a chat session for the signed-in account;
 *   task/get_invitecode gives the account its invite code (and whether it may still enter one),
 *   task/verify_invitecode records who invited the account that enters another's code;
 *   pay/create keeps the charge for its order's pay price, puts the address sent on the order and
 *   answers the charge as JSON text; a charge counts as paid only once the payment server's notice
 *   (pay/webhooks) says so (orders after the sale, deposits, points and gifts: {@link OrderApi});
 *   incomeV2/lists and incomeV2/detail answer the signed-in seller's income from the paid orders they
 *   sold (each named by its item's name, with the order's time as "yyyy-MM-dd HH:mm"): held (冻结中) until
 *   the buyer confirms receipt, then paid out
 *   (已到账), with the pay channel's name; checkout/pre_submit and checkout/submit price a mall product
 *   kept in "market" (as market/item fills it: postage 0 where none was kept), and submit keeps the order
 *   (channel 2, a mall order; its seller the account that kept the product); calendar/ answers the latest
 *   day the calendar keeps (calendar/add, one a sign's fate), with the fate of the sign astroid names when one kept for that day holds it. A JSON request body (a
 *   payment server's notice) comes to the rules whole, as "body".
 * - search/user (names holding q), user/recommend2follow (accounts the signed-in one doesn't follow),
 *   user/follow_list and user/follower_list (whom the uid sent, or the signed-in account, follows / is
 *   followed by) answer accounts as an author is answered ({@link #user}, with its level), each with ups (its
 *   likes, as user/get_info answers them) and isfollow (0 no, 1 followed, 2 both ways) for the signed-in
 *   account, all on page 1; follows are the user/follow items kept (uid follows touid).
 * - honor/mylist answers the honors kept in "honor" (each id also as hid), is_default "1" on the one the
 *   signed-in account wears; honor/change makes a kept honor the one it wears.
 * - lots, bids, sale sessions, shops, shop coupons and the mall: {@link ShopApi}.
 * - topic/fav keeps or drops the asking account's favourite, topic/del_fav drops some, topic/fav_list
 *   answers the favourite topics; search/allsearch answers the accounts, topics and lots holding q; a
 *   topic comes with its id as tid, its pictures ({@link #pictures}: one kept by its storage key at its
 *   address on the storage stand-in), its author (name, avatar and level, and as "user"), its circle (as the circle's own answer
 *   gives it, with its counts of members and topics: {@link CommunityApi#profile}), its count of comments
 *   and its share block, its likes (ups, up_list), a vote its options (vote), and ifup (the asking
 *   account likes it, or for a vote, voted), its uptime (its pubtime; a record's, that of its newest
 *   entry) and a record its downs (the feeds, records, circles, comments, likes and votes:
 *   {@link CommunityApi});
 *   identify/show answers the account's identification
 *   identify/create kept (status "-1" before one is sent); c2c_product/getDeadline answers today
 *   (named 今天, its hours from the current one) and the next three days (from the clock, named as the
 *   publish form names days), each with its hours, as the days a lot can end on.
 * - GROUP/ACTION where the action names an upload (upload, avatar, background, logo, imageUp) and no key
 *   was sent answers an upload token and fresh keys for the storage stand-in at "/qiniu", which keeps each
 *   uploaded file under its key and answers it at "/qiniu/KEY" (the Qiniu storage server can't be had
 *   either), and the operator's stock pictures, plain files beside it (data/stock/NAME), at
 *   "/qiniu/stock/NAME"; a token whose policy names a callbackUrl has that endpoint of the API called with its
 *   callbackBody ("$(key)" the kept key), and the upload answers what it answered.
 * - Any other "GROUP/ACTION": an action that creates (create, add, publish, submit, send, exchange,
 *   ...; "comment" alone, as order/comment, but not comments, comment_del or comment_like; "address" is no
 *   "add"; not one that names a list, detail or info: list_comment, follow_list, comment_detail) keeps
 *   the sent values (the fields sent as JSON text decoded, {@link #JSON_FIELDS}, every other one kept as the text sent, empty values left out) as a new item of GROUP with an id
 *   (a follow sent again without dir=add drops the kept one: result "1"/"0", status 1/0 say which);
 *   delete/cancel/remove/del (not delay) drops it; update/edit/change/set changes it (its JSON fields decoded, as a
 *   create keeps them); anything else
 *   answers the items of GROUP as "list" (and the first as "data"), with a "share" block for the share
 *   sheet (the one the item was kept with, else its title, name or shopname, text, first picture (else the stock
 *   share picture), and its url or this address with its id); an item named by an "...id" parameter (id, orderid, pid, ...) is
 *   the one changed, dropped or answered (GROUP alone with a "uid": the item kept for that user),
 *   and its fields also come at the top of the answer; an action that reads one item (item, get,
 *   show, detail, info, or ACTION sent with an ACTIONid) answers it (also under GROUP, e.g. "address")
 *   or "没有这一项" when none is kept; user/ actions also answer the signed-in account's values
 *   (a new account has exp 0).
 * {@link #start()} points the app's API base URL setting (system property "landario.api") at it.
 */
public final class ApiServer {
    public static final String PROPERTY = "landario.api";
    /** the upload host of the storage stand-in, read by stubs' com.qiniu.android.common.AutoZone */
    public static final String STORAGE_PROPERTY = "landario.qiniu";
    /**
     * The sent fields that hold JSON text, in every group, or as GROUP/key in that group only: pictures, a lot's video,
     * a vote's options and a topic's mentions (built by the app with org.json), and what an operator sends as JSON (an
     * appraisal's check_info and return_express, a category's sub and service, an order's seller and buyer, a calendar
     * day, a bid list, a mall product's tips, a share block, a mall product's or timed auction's picture list, the
     * platform's judgment of a return and the address it gives to send the return to).
     */
    static final java.util.Set<String> JSON_FIELDS = new java.util.HashSet<>(java.util.Arrays.asList("pics", "videos",
            "options", "mention", "check_info", "return_express", "sub", "service", "seller", "buyer", "fate", "calendar",
            "astros", "offer_list", "itemtips", "share", "market/content", "auctionv2/content", "returns/judge",
            "returns/address"));
    private static ApiServer instance;

    private final HttpServer server;
    final Gson gson = new Gson();
    final Random random = new Random();
    final AtomicInteger ids = new AtomicInteger(1000);
    /** token -> uid of the account signed in with it ("" while signed out) */
    final Map<String, String> tokens = new HashMap<>();
    /** uid -> account */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** mobile -> code sent by sms/request */
    final Map<String, String> smsCodes = new HashMap<>();
    /** token -> mobile whose code sms/verify accepted */
    final Map<String, String> verified = new HashMap<>();
    /** group -> items the app created */
    final Map<String, List<Map<String, Object>>> groups = new HashMap<>();
    /** key -> bytes uploaded to the storage stand-in */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** every request, as "path?params", for tests to read */
    public final List<String> requests = new ArrayList<>();
    /** the areas of the API whose endpoints have answers of their own, asked before the rules here */
    private final Area[] areas = {new AccountApi(), new CommunityApi(), new ShopApi(), new OrderApi(), new PageApi()};

    /** One area of the API: answers the endpoints it knows from the store and the request, null for the others. */
    interface Area {
        Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid);
    }

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.createContext("/qiniu", this::store);
        server.start();
    }

    /** Starts the server once per process and points the app's API setting at it. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(PROPERTY, instance.baseUrl());
        System.setProperty(STORAGE_PROPERTY, instance.baseUrl() + "qiniu");
        return instance;
    }

    /** Plain data kept beside the stand-in (data/NAME.json): what an operator or the real server decides. */
    @SuppressWarnings("unchecked")
    static <T> T data(String name) {
        InputStream in = ApiServer.class.getResourceAsStream("data/" + name + ".json");
        return (T) new Gson().fromJson(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8), Object.class);
    }

    /** The files uploaded to the storage stand-in, by key. */
    public synchronized byte[] upload(String key) {
        return uploads.get(key);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A QR code's text for an app link: the web page at this address carrying the link in "inapp" (encoded twice), the form the app's scanner opens in the app. */
    String scanCode(String page, String link) {
        try {
            return baseUrl() + page + "&inapp=" + URLEncoder.encode(URLEncoder.encode(link, "UTF-8"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code that sms/request sent to this mobile, as the user would read it from the message. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<Map<String, Object>> items(String group) {
        return new ArrayList<>(group(group));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String sent = new String(readAll(exchange.getRequestBody()), "UTF-8");
        // a JSON body (a payment server's notice) is taken whole as "body", a form's values one by one
        params.putAll(sent.startsWith("{") ? java.util.Collections.singletonMap("body", sent) : parse(sent));
        Map<String, Object> answer;
        synchronized (this) {
            requests.add(path + "?" + params);
            answer = answer(path, params);
        }
        byte[] body = gson.toJson(answer).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The storage stand-in: Qiniu's form upload (multipart token, key, file), answered with key and hash. */
    private void store(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file;
            String key = exchange.getRequestURI().getPath().replaceFirst("^/qiniu/?", "");
            synchronized (this) {
                file = uploads.get(key);
            }
            // the operator's stock pictures, plain files beside the stand-in (data/stock/)
            InputStream stock = file == null && key.matches("stock/[a-z0-9-]+\\.png") ? ApiServer.class.getResourceAsStream("data/" + key) : null;
            file = stock != null ? readAll(stock) : file;
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            exchange.getResponseBody().write(file == null ? new byte[0] : file);
            exchange.close();
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes("ISO-8859-1");
        Map<String, byte[]> fields = new HashMap<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int head = at + boundary.length + 2;
            int end = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), head);
            int next = indexOf(body, boundary, head);
            if (end < 0 || next < 0) {
                break;
            }
            String headers = new String(body, head, end - head, "UTF-8");
            int n = headers.indexOf("name=\"") + 6;
            fields.put(headers.substring(n, headers.indexOf('"', n)), java.util.Arrays.copyOfRange(body, end + 4, next - 2));
            at = next;
        }
        String key = fields.containsKey("key") ? new String(fields.get("key"), "UTF-8") : "upload/" + ids.incrementAndGet();
        byte[] file = fields.get("file");
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (fields.get("token") == null || file == null) {
            status = 400;
            answer.put("error", "token and file are required");
        } else {
            synchronized (this) {
                requests.add("qiniu?key=" + key);
                uploads.put(key, file);
                // a token whose policy names a callback (user/avatar): the API is told of the kept file, its answer is the upload's
                String[] token = new String(fields.get("token"), "UTF-8").split(":");
                Map<?, ?> policy = token.length < 3 ? null : gson.fromJson(new String(java.util.Base64.getUrlDecoder().decode(token[2]), "UTF-8"), Map.class);
                if (policy != null && policy.get("callbackUrl") != null) {
                    answer.putAll(answer(((String) policy.get("callbackUrl")).substring(baseUrl().length()),
                            parse(((String) policy.get("callbackBody")).replace("$(key)", key))));
                }
            }
            answer.put("key", key);
            answer.put("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        }
        byte[] out = gson.toJson(answer).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        String token = p.get("token") == null ? "" : p.get("token");
        String uid = tokens.get(token);
        Map<String, Object> me = uid == null ? null : users.get(uid);
        for (Area area : areas) {
            Map<String, Object> own = area.answer(this, path, p, uid);
            if (own != null) {
                return own;
            }
        }
        switch (path) {
            case "token/get": {
                String t = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                tokens.put(t, "");
                return ok("token", t);
            }
            case "sms/request": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get("mobile"), code);
                return ok("message", "");
            }
            case "sms/verify":
                if (p.get("code") == null || !p.get("code").equals(smsCodes.get(p.get("mobile")))) {
                    return fail("101", "验证码错误");
                }
                verified.put(token, p.get("mobile"));
                return ok("message", "");
            case "user/register": {
                String mobile = p.containsKey("mobile") ? p.get("mobile")
                        : verified.containsKey(token) ? verified.get(token) : p.get("username");
                if (findUser(mobile) != null) {
                    return fail("101", "该手机号已注册");
                }
                Map<String, Object> user = new LinkedHashMap<>(p);
                user.remove("token");
                user.put("uid", String.valueOf(ids.incrementAndGet()));
                user.put("mobile", mobile);
                if (!user.containsKey("username")) {
                    user.put("username", mobile);
                }
                // a new account has no experience points yet
                user.put("exp", "0");
                users.put((String) user.get("uid"), user);
                return signIn(token, user);
            }
            case "user/login": {
                Map<String, Object> user = findUser(p.get("mobile"));
                if (user == null || !String.valueOf(user.get("password")).equals(p.get("password"))) {
                    return fail("101", "手机号或密码错误");
                }
                return signIn(token, user);
            }
            case "user/reset_password": {
                Map<String, Object> user = findUser(p.containsKey("mobile") ? p.get("mobile") : verified.get(token));
                if (user == null) {
                    return fail("101", "没有这个用户");
                }
                user.put("password", p.get("password"));
                return ok("message", "");
            }
            case "message/im_sign": {
                Map<String, Object> answer = ok("nonce", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
                answer.put("timestamp", System.currentTimeMillis() / 1000);
                answer.put("sign", Integer.toHexString((uid + p.get("touid") + answer.get("nonce") + answer.get("timestamp")).hashCode()));
                return answer;
            }
            case "pay/create": {
                // the charge is kept like any created item, for its order's pay price, and the address sent
                // becomes the order's delivery address; the payment SDK takes it as JSON text in "data"
                Map<String, Object> answer = item(path, p, uid);
                Map<String, Object> order = OrderApi.find(group("order"), "id", p.get("orderid"));
                if (order != null) {
                    ((Map<String, Object>) answer.get("data")).put("amount", order.get("payprice"));
                    if (p.containsKey("fullname")) {
                        order.put("address", OrderApi.address(p));
                    }
                }
                answer.put("data", gson.toJson(answer.get("data")));
                return answer;
            }
            case "search/allsearch": {
                // the search over everything: accounts (as search/user), topics and lots holding q
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("users", people("search/user", p, uid).get("list"));
                List<Object> topics = new ArrayList<>();
                for (Map<String, Object> t : group("topic")) {
                    if (p.get("q") != null && t.values().toString().contains(p.get("q"))) {
                        topics.add(topic(t));
                    }
                }
                result.put("topics", topics);
                result.put("products", answer("search/product", p).get("list"));
                return ok("result", result);
            }
            case "topic/fav": {
                // a favourite of the asking account: kept (status 1), or dropped when it was kept (status 0)
                Map<String, Object> fav = null;
                for (Map<String, Object> f : group("fav")) {
                    if (f.get("uid").equals(uid) && f.get("tid").equals(p.get("tid"))) {
                        fav = f;
                    }
                }
                if (fav != null) {
                    group("fav").remove(fav);
                } else if (uid != null && !uid.isEmpty()) {
                    fav = new LinkedHashMap<>();
                    fav.put("uid", uid);
                    fav.put("tid", p.get("tid"));
                    group("fav").add(0, fav);
                }
                return ok("status", group("fav").contains(fav) ? 1 : 0);
            }
            case "topic/del_fav":
                for (String tid : String.valueOf(p.get("tids")).split(",")) {
                    group("fav").removeIf(f -> f.get("uid").equals(uid) && f.get("tid").equals(tid));
                }
                return ok("message", "");
            case "topic/fav_list": {
                // the topics the account (uid, else the asking one) keeps as favourites, newest first
                String of = p.get("uid") != null ? p.get("uid") : uid;
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> f : group("fav")) {
                    for (Map<String, Object> t : group("topic")) {
                        if (f.get("uid").equals(of) && t.get("id").equals(f.get("tid"))) {
                            list.add(topic(t));
                        }
                    }
                }
                return ok("list", list);
            }
            case "c2c_product/getDeadline": {
                // the days a lot can end on, from the clock: today (今天, from its current hour, which the
                // form's 立即开拍 starts at) and the next three days, each with its hours and a publish tip
                List<Object> days = new ArrayList<>();
                List<Object> tips = new ArrayList<>();
                java.util.Calendar day = java.util.Calendar.getInstance();
                for (int d = 0; d < 4; d++) {
                    day.add(java.util.Calendar.DAY_OF_MONTH, d == 0 ? 0 : 1);
                    String date = String.format("%tF", day);
                    List<Object> hours = new ArrayList<>();
                    for (int h = d == 0 ? day.get(java.util.Calendar.HOUR_OF_DAY) : 0; h < 24; h++) {
                        Map<String, Object> hour = new LinkedHashMap<>();
                        hour.put("hour", String.valueOf(h));
                        hours.add(hour);
                    }
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("name", d == 0 ? "今天" : String.format("%d月%d日 周%s", day.get(java.util.Calendar.MONTH) + 1,
                            day.get(java.util.Calendar.DAY_OF_MONTH), "日一二三四五六".charAt(day.get(java.util.Calendar.DAY_OF_WEEK) - 1)));
                    bean.put("date", date);
                    bean.put("hours", hours);
                    bean.put("hourList", hours);
                    days.add(bean);
                    Map<String, Object> tip = new LinkedHashMap<>();
                    tip.put("result", true);
                    tip.put("tips", "");
                    tip.put("date", date);
                    tips.add(tip);
                }
                Map<String, Object> answer = ok("list", days);
                answer.put("publishNums", tips);
                return answer;
            }
            case "identify/show": {
                // the signed-in account's identification identify/create kept; status "-1" (none sent yet) without one
                for (Map<String, Object> i : group("identify")) {
                    if (uid != null && uid.equals(i.get("uid"))) {
                        Map<String, Object> answer = ok("message", "");
                        answer.putAll(i);
                        return answer;
                    }
                }
                return ok("status", "-1");
            }
            case "incomeV2/lists":
            case "incomeV2/detail": {
                // the signed-in seller's income: one entry for each paid order kept with them as its seller
                // (only the asked one for the detail), and their total; held (status 3, 冻结中) until the
                // buyer confirms receipt, then paid out (status 1, 已到账); the channel by its name, the
                // order's time (kept in seconds) as "yyyy-MM-dd HH:mm"
                List<Map<String, Object>> incomes = new ArrayList<>();
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                for (Map<String, Object> o : group("order")) {
                    Object seller = o.get("seller");
                    if (!(seller instanceof Map) || uid == null || !uid.equals(((Map<?, ?>) seller).get("uid"))
                            || (p.get("orderid") != null && !p.get("orderid").equals(o.get("id"))) || !String.valueOf(o.get("status")).matches("[2-5]")) {
                        continue;
                    }
                    boolean held = String.valueOf(o.get("status")).matches("[23]");
                    Map<String, Object> income = new LinkedHashMap<>();
                    income.put("orderid", o.get("id"));
                    income.put("amount", o.get("payprice"));
                    income.put("createtime", String.valueOf(o.get("createtime")).matches("[0-9]+")
                            ? String.format("%tF %<tR", new java.util.Date(Long.parseLong(String.valueOf(o.get("createtime"))) * 1000)) : o.get("createtime"));
                    income.put("channel", OrderApi.channel(o.get("paychannel")));
                    income.put("status", held ? 3 : 1);
                    income.put("state", held ? "冻结中" : "已到账");
                    if (o.get("item") instanceof Map) {
                        income.put("product_name", ((Map<?, ?>) o.get("item")).get("name"));
                        income.put("info", ((Map<?, ?>) o.get("item")).get("name"));
                    }
                    Map<String, Object> buyer = o.get("buyer") instanceof Map ? users.get(((Map<?, ?>) o.get("buyer")).get("uid")) : null;
                    if (buyer != null) {
                        income.put("buyerusername", buyer.get("username"));
                        income.put("buyeravatar", buyer.get("avatar"));
                    }
                    if (o.get("payprice") != null) {
                        total = total.add(new java.math.BigDecimal(String.valueOf(o.get("payprice"))));
                    }
                    incomes.add(income);
                }
                if (path.endsWith("detail")) {
                    if (incomes.isEmpty()) {
                        return fail("101", "收入记录不存在");
                    }
                    Map<String, Object> answer = ok("message", "");
                    answer.putAll(incomes.get(0));
                    return answer;
                }
                Map<String, Object> answer = ok("list", incomes);
                answer.put("total_income", total.stripTrailingZeros().toPlainString());
                return answer;
            }
            case "checkout/pre_submit":
            case "checkout/submit": {
                // a mall product (kept in "market") bought: its summary with the price to pay (sale price and
                // postage); submitting keeps the order in "order", the signed-in account as its buyer
                Map<String, Object> product = null;
                for (Map<String, Object> m : group("market")) {
                    if (String.valueOf(m.get("id")).equals(p.get("itemid"))) {
                        product = m;
                    }
                }
                if (product == null) {
                    return fail("101", "商品不存在");
                }
                Map<String, Object> summary = ShopApi.product(new LinkedHashMap<>(product));
                summary.remove("id");
                summary.put("itemid", product.get("id"));
                java.math.BigDecimal pay = new java.math.BigDecimal(String.valueOf(product.get("saleprice")))
                        .add(new java.math.BigDecimal(String.valueOf(summary.get("postage"))));
                summary.put("payprice", pay.stripTrailingZeros().toPlainString());
                if (path.endsWith("/submit")) {
                    Map<String, Object> order = new LinkedHashMap<>(summary);
                    order.put("id", String.valueOf(ids.incrementAndGet()));
                    order.put("status", "1");
                    order.put("item", product);
                    order.put("channel", 2);
                    if (uid != null && !uid.isEmpty()) {
                        order.put("buyer", java.util.Collections.singletonMap("uid", uid));
                    }
                    if (product.get("uid") != null) {
                        order.put("seller", java.util.Collections.singletonMap("uid", product.get("uid")));
                    }
                    group("order").add(0, order);
                    summary.put("orderid", order.get("id"));
                }
                Map<String, Object> answer = ok("message", "");
                answer.putAll(summary);
                return answer;
            }
            case "calendar/": {
                // the day's almanac and horoscope: the latest the calendar keeps, its fields at the top,
                // with the fate of the sign astroid names where one kept for that day holds it
                Map<String, Object> answer = item(path, p, uid);
                if (answer.get("data") instanceof Map) {
                    Map<?, ?> day = (Map<?, ?>) answer.get("data");
                    for (Map.Entry<?, ?> e : day.entrySet()) {
                        answer.putIfAbsent((String) e.getKey(), e.getValue());
                    }
                    for (Map<String, Object> kept : group("calendar")) {
                        if (String.valueOf(kept.get("date")).equals(String.valueOf(day.get("date"))) && kept.get("fate") instanceof Map
                                && p.get("astroid") != null && p.get("astroid").equals(((Map<?, ?>) kept.get("fate")).get("astroid"))) {
                            answer.put("fate", kept.get("fate"));
                            break;
                        }
                    }
                }
                return answer;
            }
            case "check":
                // no release newer than the one asking is kept here (not "201": the app takes that as a lapsed token)
                return fail("101", "");
            case "user/logout":
                tokens.put(token, "");
                return ok("message", "");
            case "user/bind_mobile": {
                if (me == null) {
                    return fail("102", "请先登录");
                }
                if (!verified.containsKey(token)) {
                    return fail("101", "手机号未验证");
                }
                me.put("mobile", verified.get(token));
                me.put("password", p.get("password"));
                return ok("message", "");
            }
            case "task/get_invitecode": {
                if (me == null) {
                    return fail("102", "请先登录");
                }
                if (!me.containsKey("invite_code")) {
                    me.put("invite_code", Long.toString(Long.parseLong(uid) * 7919, 36).toUpperCase());
                }
                Map<String, Object> answer = ok("invite_code", me.get("invite_code"));
                answer.put("beinvited", !me.containsKey("invited_by"));
                return answer;
            }
            case "task/verify_invitecode": {
                Map<String, Object> inviter = null;
                for (Map<String, Object> user : users.values()) {
                    if (user != me && p.get("code") != null && p.get("code").equalsIgnoreCase(String.valueOf(user.get("invite_code")))) {
                        inviter = user;
                    }
                }
                if (me == null || inviter == null || me.containsKey("invited_by")) {
                    return fail("101", "邀请码无效");
                }
                me.put("invited_by", inviter.get("uid"));
                Map<String, Object> answer = ok("username1", inviter.get("username"));
                answer.put("avatar1", inviter.get("avatar") == null ? "" : inviter.get("avatar"));
                answer.put("username2", me.get("username"));
                answer.put("avatar2", me.get("avatar") == null ? "" : me.get("avatar"));
                return answer;
            }
            case "honor/mylist": {
                List<Map<String, Object>> honors = new ArrayList<>();
                for (Map<String, Object> kept : group("honor")) {
                    Map<String, Object> honor = new LinkedHashMap<>(kept);
                    honor.put("hid", kept.get("id"));
                    honor.put("is_default", me != null && kept.get("id").equals(me.get("hid")) ? "1" : "0");
                    honors.add(honor);
                }
                return ok("list", honors);
            }
            case "honor/change":
                for (Map<String, Object> honor : group("honor")) {
                    if (me != null && honor.get("id").equals(p.get("hid"))) {
                        me.put("hid", p.get("hid"));
                        return ok("message", "");
                    }
                }
                return fail("101", "没有这个称号");
            case "search/user":
            case "user/recommend2follow":
            case "user/follow_list":
            case "user/follower_list":
                return people(path, p, uid);
            case "user/update_info": {
                if (me == null) {
                    return fail("102", "请先登录");
                }
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!e.getKey().equals("token") && !e.getKey().equals("client") && !e.getKey().equals("version")) {
                        me.put(e.getKey(), e.getValue());
                    }
                }
                return ok("message", "");
            }
            default:
                return item(path, p, uid);
        }
    }

    Map<String, Object> item(String path, Map<String, String> p, String uid) {
        int slash = path.indexOf('/');
        String group = slash < 0 ? path : path.substring(0, slash);
        String action = slash < 0 ? "" : path.substring(slash + 1);
        List<Map<String, Object>> items = group(group);
        if (action.matches(".*(upload|avatar|background|logo(?!ut)|imageUp).*") && !p.containsKey("key")) {
            // an upload token for the storage stand-in, and a fresh key for each kind of file
            String policy = "{\"scope\":\"" + group + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String upToken = "landario:" + Integer.toHexString(policy.hashCode()) + ":"
                    + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            Map<String, Object> answer = ok("uptoken", upToken);
            answer.put("videouptoken", upToken);
            answer.put("key", group + "/" + ids.incrementAndGet());
            answer.put("pre_key", group + "/" + ids.incrementAndGet() + "_");
            answer.put("video_pre_key", group + "/video/" + ids.incrementAndGet() + "_");
            return answer;
        }
        if ((action.matches(".*(create|add(?!ress)|publish|submit|send|save|upload|apply|bid|charge|exchange|follow|praise|report|feedback).*")
                || action.equals("comment")) && !action.matches(".*(list|detail|info|recommend).*")) {
            Map<String, Object> item = kept(path, p);
            item.remove("token");
            if (uid != null && !uid.isEmpty()) {
                item.put("uid", uid);
            }
            for (Map<String, Object> i : action.equals("follow") && !"add".equals(p.get("dir")) ? items : new ArrayList<Map<String, Object>>()) {
                Map<String, Object> same = new LinkedHashMap<>(i);
                Map<String, Object> asked = new LinkedHashMap<>(item);
                for (String key : new String[] {"id", "time", "dir", "client", "version"}) {
                    same.remove(key);
                    asked.remove(key);
                }
                if (same.equals(asked)) {
                    // following the same one again takes the follow back
                    items.remove(i);
                    Map<String, Object> answer = ok("result", "0");
                    answer.put("status", 0);
                    return answer;
                }
            }
            item.put("id", String.valueOf(ids.incrementAndGet()));
            if (group.equals("c2c_product") || group.equals("activity") || group.equals("couponV2")) {
                // the app reads a lot's id as cpid, a sale session's as acid, a shop coupon's as scid
                item.put(group.equals("activity") ? "acid" : group.equals("couponV2") ? "scid" : "cpid", item.get("id"));
            }
            items.add(0, item);
            Map<String, Object> answer = ok("id", item.get("id"));
            answer.put("data", item);
            if (action.equals("follow")) {
                answer.put("result", "1");
                answer.put("status", 1);
            }
            return answer;
        }
        Map<String, Object> found = null;
        for (Map<String, Object> i : items) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                // the item named by "id" or another "...id" parameter (orderid, pid, ...), not a user's uid
                if (e.getKey().endsWith("id") && !e.getKey().endsWith("uid") && e.getValue().equals(i.get("id"))) {
                    found = i;
                }
            }
            if (found == null && action.isEmpty() && p.get("uid") != null && p.get("uid").equals(i.get("uid"))) {
                // GROUP alone asked with a uid (shop?uid=): the item kept for that user
                found = i;
            }
        }
        if (action.matches(".*(delete|cancel|remove|del(?!ay)).*")) {
            items.remove(found);
            return ok("message", "");
        }
        if (action.matches(".*(update|edit|change|set).*") && found != null) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().equals("token")) {
                    found.put(e.getKey(), value(path, e.getKey(), e.getValue()));
                }
            }
            return ok("message", "");
        }
        Map<String, Object> answer = ok("message", "");
        boolean named = false;
        for (Map.Entry<String, String> e : p.entrySet()) {
            named |= e.getKey().endsWith("id") && !e.getKey().endsWith("uid") && !e.getValue().isEmpty();
        }
        if (action.matches("(.*[^a-zA-Z])?(item|get|show|detail|info|view)(v\\d+)?([^a-zA-Z].*)?") || (!action.isEmpty() && p.containsKey(action + "id"))) {
            // an action that reads one item (or names what its id parameter names: gift/order?orderid=):
            // the one an "...id" parameter names, else the first kept
            if (named ? found == null : items.isEmpty()) {
                return fail("101", "没有这一项");
            }
            found = found != null ? found : items.get(0);
            answer.put(group, found);
        }
        answer.put("list", items);
        Map<String, Object> first = found != null ? found : (items.isEmpty() ? null : items.get(0));
        if (first != null) {
            answer.put("data", first);
        }
        if (found != null) {
            // an item asked for by id: its fields also at the top, where detail entities read them
            for (Map.Entry<String, Object> e : found.entrySet()) {
                answer.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        if (group.equals("user") && users.containsKey(uid)) {
            // the signed-in account's own values (points, level, ...) where a user/ page reads them
            for (Map.Entry<String, Object> e : users.get(uid).entrySet()) {
                if (!e.getKey().equals("password")) {
                    answer.putIfAbsent(e.getKey(), e.getValue());
                }
            }
        }
        answer.put("share", share(first, path));
        return answer;
    }

    /**
     * What the share sheet sends for an item: the share block it was kept with, else its own title (or
     * name, or a shop's shopname, or the start of its text), text, first picture (one kept by its storage key at its
     * address on the storage stand-in; none: the operator's stock share picture, data/stock/share.png, as the app sends
     * to WeChat and Weibo only once a thumbnail loads), and its address (its url, else this endpoint's with its id).
     */
    Map<String, Object> share(Map<String, Object> item, String path) {
        if (item != null && item.get("share") instanceof Map) {
            return (Map<String, Object>) item.get("share");
        }
        Map<String, Object> share = new LinkedHashMap<>();
        String text = "";
        Object pic = null;
        for (String key : new String[] {"post_pure_text", "intro", "content"}) {
            text = item != null && item.get(key) instanceof String ? (String) item.get(key) : text;
        }
        for (String key : new String[] {"avatar", "logo", "pic", "pics"}) {
            pic = item != null && item.get(key) != null ? item.get(key) : pic;
        }
        pic = pic instanceof List && !((List<?>) pic).isEmpty() ? ((List<?>) pic).get(0) : pic;
        pic = pic instanceof Map ? ((Map<?, ?>) pic).get("url") : pic;
        // one kept by its storage key is shared at its address on the storage stand-in, as the item's pictures are answered
        pic = pic instanceof String && !((String) pic).isEmpty() && !((String) pic).contains("://") ? stored(pic) : pic;
        Object title = item == null ? path : item.get("title") != null ? item.get("title") : item.get("name") != null ? item.get("name")
                : item.get("shopname") != null ? item.get("shopname") : text.substring(0, Math.min(text.length(), 30));
        share.put("title", title);
        share.put("content", text);
        share.put("url", item != null && item.get("url") != null ? item.get("url") : baseUrl() + path + (item == null ? "" : "?id=" + item.get("id")));
        share.put("pic", pic instanceof String && !((String) pic).isEmpty() ? pic : stored("stock/share.png"));
        return share;
    }

    /** The sent values of a request (GROUP/ACTION) as the server keeps them: {@link #value}, empty ones left out. */
    Map<String, Object> kept(String path, Map<String, String> p) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getValue().isEmpty()) {
                item.put(e.getKey(), value(path, e.getKey(), e.getValue()));
            }
        }
        return item;
    }

    /**
     * A sent value of a request (GROUP/ACTION) as the server keeps it: a field that the app or an operator sends as JSON
     * text ({@link #JSON_FIELDS}) decoded when it is a well-formed JSON list or object (read strictly), any other text as it is, so
     * free text such as a comment [666] or an emotion code [呲牙] stays text.
     */
    Object value(String path, String key, String v) {
        if ((v.startsWith("[") || v.startsWith("{")) && (JSON_FIELDS.contains(key) || JSON_FIELDS.contains(path.split("/")[0] + "/" + key))) {
            try {
                com.google.gson.stream.JsonReader json = new com.google.gson.stream.JsonReader(new java.io.StringReader(v));
                Object decoded = gson.getAdapter(Object.class).read(json);
                if (json.peek() == com.google.gson.stream.JsonToken.END_DOCUMENT) {
                    return decoded;
                }
            } catch (IOException | RuntimeException notJson) {
                // plain text that starts with a bracket
            }
        }
        return v;
    }

    /**
     * Pictures as kept ([] when none): one kept by its storage key is answered at its address on the storage stand-in
     * (url, and url_larger where none was kept);
     * one a comment sent as its storage key and size, KEY/wW/hH, as url, width and height.
     */
    @SuppressWarnings("unchecked")
    List<Object> pictures(Object kept) {
        java.util.regex.Matcher sent = java.util.regex.Pattern.compile("(.+)/w([0-9]+)/h([0-9]+)").matcher(String.valueOf(kept));
        if (sent.matches()) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("url", sent.group(1));
            pic.put("width", Integer.parseInt(sent.group(2)));
            pic.put("height", Integer.parseInt(sent.group(3)));
            kept = java.util.Collections.singletonList(pic);
        }
        List<Object> pics = new ArrayList<>();
        for (Object one : kept instanceof List ? (List<?>) kept : new ArrayList<>()) {
            Map<String, Object> pic = one instanceof Map ? new LinkedHashMap<>((Map<String, Object>) one) : null;
            if (pic != null && pic.get("url") instanceof String && !((String) pic.get("url")).contains("://")) {
                pic.put("url", stored(pic.get("url")));
                // the storage stand-in keeps one size: the larger picture signed-in readers get is the same file
                pic.putIfAbsent("url_larger", pic.get("url"));
            }
            pics.add(pic != null ? pic : one);
        }
        return pics;
    }

    /** The address on the storage stand-in of a file kept there by its key (an upload, or a stock picture: "stock/NAME"). */
    String stored(Object key) {
        return baseUrl() + "qiniu/" + key;
    }

    /** A topic topic/create kept, as the app reads it: its id as tid, and its author's name. */
    Map<String, Object> topic(Map<String, Object> t) {
        return topic(t, null);
    }

    /** A topic as the asking account (uid) reads it: also whether it likes the topic, or for a vote, voted. */
    Map<String, Object> topic(Map<String, Object> t, String uid) {
        Map<String, Object> topic = new LinkedHashMap<>(t);
        topic.put("tid", t.get("id"));
        topic.put("pics", pictures(t.get("pics")));
        Map<String, Object> author = user(t.get("uid"));
        if (author != null) {
            topic.put("username", author.get("username"));
            topic.put("avatar", author.get("avatar"));
            topic.put("level", author.get("level"));
            topic.put("user", author);
        }
        for (Map<String, Object> c : group("midier")) {
            if (c.containsKey("name") && c.get("mid") != null && c.get("mid").equals(t.get("mid"))) {
                // the circle as its own answer gives it (with its counts of members and topics), and its link
                Map<String, Object> midier = CommunityApi.profile(this, c, uid);
                midier.put("url", "landario://midier?id=" + c.get("mid"));
                topic.put("midier", midier);
            }
        }
        int comments = 0;
        for (Map<String, Object> c : group("comment")) {
            comments += t.get("id").equals(c.get("tid")) ? 1 : 0;
        }
        topic.put("comments", comments);
        if ("2".equals(t.get("type"))) {
            // a record: the time of its newest entry, and its count of urges
            String uptime = String.valueOf(t.get("pubtime"));
            for (Map<String, Object> e : group("topic")) {
                uptime = t.get("id").equals(e.get("tid")) && String.valueOf(e.get("pubtime")).compareTo(uptime) > 0 ? String.valueOf(e.get("pubtime")) : uptime;
            }
            int urged = 0;
            for (Map<String, Object> press : group("press")) {
                urged += t.get("id").equals(press.get("tid")) ? 1 : 0;
            }
            topic.put("uptime", uptime);
            topic.put("downs", String.valueOf(urged));
        } else {
            topic.put("uptime", t.get("pubtime"));
        }
        // its likes (topic/up, one an account): their count and likers; a vote its options with their votes
        List<Object> likers = new ArrayList<>();
        boolean liked = false;
        for (Map<String, Object> up : group("topic/up")) {
            if (t.get("id").equals(up.get("tid")) && user(up.get("uid")) != null) {
                likers.add(user(up.get("uid")));
                liked |= up.get("uid").equals(uid);
            }
        }
        topic.put("ups", likers.size());
        topic.put("up_list", likers);
        boolean voted = false;
        for (Map<String, Object> v : group("topic/vote")) {
            voted |= t.get("id").equals(v.get("tid")) && v.get("uid").equals(uid);
        }
        topic.put("vote", vote(t, uid));
        topic.put("ifup", "3".equals(t.get("type")) ? voted : liked);
        topic.put("share", share(t, "topicV2/show"));
        return topic;
    }

    /** A vote's options as topic/create sent them (vid, content), each with its count of votes, its share of all and the asking account's pick. */
    List<Object> vote(Map<String, Object> t, String uid) {
        List<Object> vote = new ArrayList<>();
        int all = 0;
        for (Map<String, Object> v : group("topic/vote")) {
            all += t.get("id").equals(v.get("tid")) ? 1 : 0;
        }
        for (Object o : t.get("options") instanceof List ? (List<?>) t.get("options") : new ArrayList<>()) {
            Object vid = ((Map<?, ?>) o).get("vid");
            vid = vid instanceof Number ? String.valueOf(((Number) vid).intValue()) : String.valueOf(vid);
            int number = 0;
            boolean picked = false;
            for (Map<String, Object> v : group("topic/vote")) {
                if (t.get("id").equals(v.get("tid")) && vid.equals(v.get("vid"))) {
                    number++;
                    picked |= v.get("uid").equals(uid);
                }
            }
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("vid", vid);
            option.put("tid", t.get("id"));
            option.put("content", ((Map<?, ?>) o).get("content"));
            option.put("number", number);
            option.put("percent", all == 0 ? 0f : (float) number / all);
            option.put("selected", picked);
            vote.add(option);
        }
        return vote;
    }

    /** An account as the app's lists show its author or member: uid, name, avatar, points and level (as user/get_info answers it); null for none. */
    Map<String, Object> user(Object uid) {
        Map<String, Object> account = users.get(uid);
        if (account == null) {
            return null;
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("username", account.get("username"));
        user.put("avatar", account.get("avatar") == null ? "" : account.get("avatar"));
        user.put("exp", account.get("exp"));
        user.put("level", ((Number) AccountApi.step(account).get("level")).intValue());
        return user;
    }

    Map<String, Object> people(String path, Map<String, String> p, String uid) {
        String of = p.get("uid") != null && !p.get("uid").isEmpty() ? p.get("uid") : uid;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> user : users.values()) {
            String id = (String) user.get("uid");
            boolean pick;
            if (path.equals("search/user")) {
                pick = p.get("q") != null && String.valueOf(user.get("username")).toLowerCase().contains(p.get("q").toLowerCase());
            } else if (path.equals("user/recommend2follow")) {
                pick = !id.equals(uid) && !follows(uid, id);
            } else if (path.equals("user/follow_list")) {
                pick = follows(of, id);
            } else {
                pick = follows(id, of);
            }
            if (pick) {
                Map<String, Object> person = user(id);
                person.put("ups", CommunityApi.notices(this, id, "ups").size());
                person.put("isfollow", follows(uid, id) ? (follows(id, uid) ? 2 : 1) : 0);
                list.add(person);
            }
        }
        // all fit on the first page
        return ok("list", p.get("page") != null && p.get("page").matches("[0-9]+") && Integer.parseInt(p.get("page")) > 1
                ? new ArrayList<Map<String, Object>>() : list);
    }

    /** The count of accounts that follow uid (the user/follow items kept to it). */
    int followers(String uid) {
        int followers = 0;
        for (Map<String, Object> follow : group("user")) {
            followers += uid.equals(follow.get("touid")) ? 1 : 0;
        }
        return followers;
    }

    boolean follows(String uid, String touid) {
        for (Map<String, Object> follow : group("user")) {
            if (uid != null && uid.equals(follow.get("uid")) && touid.equals(follow.get("touid"))) {
                return true;
            }
        }
        return false;
    }

    Map<String, Object> signIn(String token, Map<String, Object> user) {
        tokens.put(token, (String) user.get("uid"));
        Map<String, Object> answer = ok("uid", user.get("uid"));
        answer.put("username", user.get("username"));
        answer.put("avatar", user.get("avatar") == null ? "" : user.get("avatar"));
        return answer;
    }

    Map<String, Object> findUser(String mobile) {
        for (Map<String, Object> user : users.values()) {
            if (mobile != null && mobile.equals(user.get("mobile"))) {
                return user;
            }
        }
        return null;
    }

    List<Map<String, Object>> group(String name) {
        List<Map<String, Object>> list = groups.get(name);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(name, list);
        }
        return list;
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "200");
        answer.put("message", "");
        answer.put(key, value);
        return answer;
    }

    static Map<String, Object> fail(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
