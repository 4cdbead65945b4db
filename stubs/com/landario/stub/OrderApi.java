package com.landario.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the order endpoints after the sale (express, reviews, returns, after-sales, appraisals, deposits, the address list) and the points and gifts endpoints (check-in, wheel, gifts).
 * Each answer is computed from what the app and other accounts sent before and from the request:
 * - Orders are the items of "order" (order/create, checkout/submit), each with its buyer and seller
 *   ({uid}); status 0 closed, 1 to pay, 2 to send, 3 to receive, 4 to review, 5 reviewed; channel 3 a lot
 *   sold between accounts, 2 a mall order. Each is shown to the asking account by its role (seller,
 *   else buyer) with its state word (statusname2) and the word of its action button (statusname):
 *       status   0         1          2          3          4          5
 *       buyer    交易关闭  待付款/立即付款  待发货/-  待收货/确认收货  待评价/去评价  交易完成/查看评价
 *       seller   交易关闭  待付款/-    待发货/立即发货  已发货/查看物流  交易成功/查看货款  交易完成/查看评价
 *   (in returns/lists the return's state word instead), with its shipment (express: the carrier's name
 *   and code, number), and, to the buyer once it was sent (status 3 to 5), what after-sales it offers
 *   (aftersale_btn): if_return while no return is kept other than a cancelled one, if_quality while no
 *   claim is kept. order/bargain by the seller of an order to pay sets its pay price (newprice);
 *   order/message by its buyer keeps the message (leavemsg). An order is paid (1 becomes 2, with the
 *   charge's channel) only when the payment server's notice pay/webhooks (a Ping++ "charge.succeeded"
 *   event) names a charge pay/create kept for it; the payment stand-in sends one only for a payment a
 *   test made paid. order/buylist and
 *   order/selllist answer the asking account's orders as buyer or seller, of the type sent (pay, send,
 *   receive, comment: status 1 to 4; all), 10 a page, each with its id as orderid, its parties' names,
 *   returns 1 when a return is kept for it, waitforpay when it is to pay (the seconds left to pay: to the
 *   day's end), and no seller in the seller's own list (the list reads a
 *   missing seller as the account's own sale); returns/lists those with a return, as the role sent;
 *   order/infov2 one by orderid, shown the same way with its seller; order/dashboard counts the asking
 *   account's orders as buyer to pay, send, receive and review (status 1 to 4) and with a return neither
 *   confirmed nor cancelled (aftersale).
 *   order/confirm (the buyer's receipt of a status 3 order) makes it 4. An order's pay channel (paychannel,
 *   kept as the charge's code) is answered by its name: wx 微信支付, alipay 支付宝.
 * - Shipments: express/company answers the carriers an operator kept (express/add: name, company, logo),
 *   else those of the plain data data/carriers.json, each with its code (company) also as logistics,
 *   which the app sends back; a shipment's carrier is answered by its name (a name typed by hand as it is);
 *   express/create keeps the seller's shipment of an order (orderid, logistics, number)
 *   with the clock's time ("yyyy-MM-dd HH:mm") and makes the order 3; returns/express keeps the buyer's
 *   on the order's return. express/order answers an order's shipment (type 2 its return's, type 3 the
 *   one with that number), express/get the one with the number sent, each with its events (a carrier's
 *   tracking is not to be had): taken by the carrier when it was kept, signed for when its order or
 *   return was confirmed, newest first.
 * - Reviews: order/comment with stars is the buyer's review of the order (kept in "order/comment" with
 *   the order's seller as touid, the clock's time; the order becomes 5); without stars it is the
 *   seller's reply to that review. order/list_comment answers the reviews of the seller touid,
 *   order/comment_detail those of an order, 10 a page, newest first, each with its writer's name and
 *   avatar and its pictures at their address on the storage stand-in; is_seller when the asking account is the seller.
 * - Returns (one an order, kept in "returns"): returns/reasons answers the names of the reasons an
 *   operator kept with reason/add (of the type sent), else those of the plain data data/reasons.json
 *   (type 1, return reasons). returns/apply by the order's buyer keeps one
 *   (status 0); returns/agree by its seller agrees (isagree 1, status 1, with the return address sent or
 *   the kept address addrid) or refuses (isagree 2, status 2, refuse_info); returns/express (status 3),
 *   returns/confirm by the seller (4), returns/cancel by the buyer (-1). Each step but the cancel leaves
 *   the order's other party a notice (kept in "notices" to touid, type 8, from the account that took it:
 *   the item's name and the return's state word, linking landario://returns/?id=ORDER), which
 *   message/notice type notices answers ({@link CommunityApi}). returns/info answers the order
 *   from the asking account's side (role seller or buyer) with its return: status_human, apply_info,
 *   its pictures (and refuse_info's) at their address on the storage stand-in, its shipment's carrier by
 *   name (express.company, which the app shows), and the deadlines a server sets: 3 days to agree, 7 to
 *   send it back and 7 to confirm receipt. The platform's judgment of a disputed return is an operator's:
 *   the general update returns/update?id=RETURN&judge={"judgment":2,"judgereason":...,"judgetime":...},
 *   where it upholds the return (judgment 2), with the address to send it back to (address as JSON with an
 *   address's fields: fullname, mobile, province, city, district, detail) and the express_deadline, each kept
 *   as sent (judge and address decoded, {@link ApiServer#JSON_FIELDS}) and answered in returns/info.
 * - Appraisals and after-sales claims (kept in "quality"): quality/qc_send keeps the account's appraisal (type 1,
 *   status 1, the clock's time, as classname the name of its category: one weipai/create kept, or one of
 *   its sub-categories); quality/qc_aftersale the buyer's claim on an order (type 3, the order as relationid,
 *   its item's name as title, status 0). An appraisal's status: 1 sent, 2 reviewed (an operator's
 *   quality/update with its fee, check_price), 3 cancelled (or refused, with a reason), 4 paid, 5 appraised
 *   (check_result 1 real, 2 fake; check_info, finishtime), 6 sent back (return_express); its state word by
 *   status 1 to 6: 待审核, 待付款, 已取消 (with a reason 未通过), 待鉴定, 已鉴定, 已寄回 (a claim's: 处理中 at
 *   status 0, else 已完成). quality/lists answers the asking account's own items of the type sent (all
 *   without one), quality/detail one of them by qcid with the platform's receiving address (wwm_address) of
 *   the plain data data/appraisal-address.json; each with its id as qcid, its pictures (and its report's) at
 *   their address and its state word. While an appraisal is 2 its owner gives it its shipment
 *   (quality/send_express: the carrier's name as company, its code as logistics, number, the clock's time),
 *   its return address (quality/return_address: one of the account's kept addresses, addrid) and pays its
 *   fee (quality/charge: a charge of check_price kept in "pay" and answered as JSON text, as a deposit's;
 *   the payment server's notice of it, pay/webhooks, makes the appraisal 4 with the charge's channel).
 *   quality/cancel by its owner keeps one still 1 or 2 as 3 (cancelled).
 * - Deposits (type 1 a seller's, 2 a buyer's): the deposit a server asks is 1000 for a seller and 200 for
 *   a buyer. deposit/charge keeps the charge for what is still needed (the payment SDK takes it as JSON
 *   text); a charge counts once the payment server's notice (pay/webhooks) says it was paid. deposit/userList
 *   and deposit/userAmount answer the amount paid, what is still needed and the action (pay while
 *   something is needed, else withdraw), the list the account's charges and refunds of the type;
 *   deposit/detail one by did; deposit/refund withdraws what was paid.
 * - Check-in (kept in "task/checkin", once a day): a check-in awards 5 points for each day of the run of
 *   days in a row it makes, at most 35, added to the account's exp. task/start_checkinv2 answers whether
 *   the account checked in today, the run (series), its count of days (curdays) and today's points
 *   (result), and help_url, the points rules page of data/points.json; task/submit_checkinv2 keeps today's.
 * - The wheel: its slots are the gifts an operator kept (gift/add: name, exp, pics, stock), newest
 *   first. task/start_wheelv3 answers them, status 2 (a spin left today) or 5 (spun today); a spin
 *   (task/submit_wheelv3, once a day, kept in "task/wheel") stops on the slot after the one the
 *   account's last spin stopped on (the first slot first), and the gift won becomes a gift order of type 3.
 * - Gifts (id also as gid, pictures also as pics_new ({url} each), available their stock less the gift orders for them,
 *   dburl the link of the gift's detail, landario://giftdetail?id=ID, which the growth centre opens): gift/duiba answers them,
 *   gift/show one by gid with who exchanged it and the reason it can't be (too few points), gift/exchange
 *   one by giftid with the asking account's address (its default, else its latest); gift/submit_exchange
 *   takes the gift's exp from the account's points and keeps a gift order (type 1) with the address sent.
 *   Gift orders ("gift/orders": status 1 to send, 2 sent): gift/orders answers the asking account's, 10 a
 *   page, gift/order one by orderid, gift/order_update_address gives one its delivery address.
 * - address/lists answers the asking account's own addresses (those address/create kept with its uid);
 *   address/setdefault makes one of them its default (is_default "1", its others "0"), which gift/exchange offers.
 * - An address (an order's, a return's, a gift order's) is answered with its absent parts empty.
 * - Messages to the user are in the app's language (Chinese).
 */
final class OrderApi implements ApiServer.Area {
    private static final int PAGE = 10;
    private static final List<String> TYPES = Arrays.asList("all", "pay", "send", "receive", "comment");
    private static final String[] ADDRESS = {"fullname", "mobile", "province", "city", "district", "detail"};
    /** an order's state word (statusname2) by status 0 to 5, to its buyer and to its seller */
    private static final String[][] STATES = {{"交易关闭", "待付款", "待发货", "待收货", "待评价", "交易完成"},
        {"交易关闭", "待付款", "待发货", "已发货", "交易成功", "交易完成"}};
    /** the word of an order's action button (statusname) by status, to its buyer and to its seller ("": none) */
    private static final String[][] ACTIONS = {{"", "立即付款", "", "确认收货", "去评价", "查看评价"},
        {"", "", "立即发货", "查看物流", "查看货款", "查看评价"}};
    /** an appraisal's state word by its status 0 to 6 (3 with a reason: refused, 未通过) */
    private static final String[] APPRAISAL_STATES = {"处理中", "待审核", "待付款", "已取消", "待鉴定", "已鉴定", "已寄回"};
    /** a return's state word by its status -1 to 4 */
    private static final String[] RETURN_STATES = {"退货已取消", "等待卖家处理", "卖家已同意，请寄回商品", "卖家拒绝退货", "买家已寄回，等待卖家确认收货", "退货完成"};

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid) {
        Map<String, Object> me = uid == null ? null : api.users.get(uid);
        Map<String, Object> order = find(api.group("order"), "id", p.get("orderid"));
        Map<String, Object> returns = find(api.group("returns"), "orderid", p.get("orderid"));
        // the asking account's own appraisal or claim named by qcid
        Map<String, Object> quality = find(api.group("quality"), "id", p.get("qcid"));
        quality = quality != null && uid != null && uid.equals(quality.get("uid")) ? quality : null;
        String now = String.format("%tF %<tR", new Date());
        String day = String.format("%tF", new Date());
        switch (path) {
            case "order/buylist":
            case "order/selllist":
            case "returns/lists": {
                String role = path.equals("order/buylist") ? "buyer" : path.equals("order/selllist") ? "seller" : p.get("role");
                int status = TYPES.indexOf(p.get("type"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : api.group("order")) {
                    Map<String, Object> r = find(api.group("returns"), "orderid", o.get("id"));
                    if (uid != null && uid.equals(party(o, role)) && (status <= 0 || String.valueOf(status).equals(String.valueOf(o.get("status"))))
                            && (r != null || !path.equals("returns/lists"))) {
                        Map<String, Object> shown = shown(api, o, r, uid);
                        if ("seller".equals(role)) {
                            shown.remove("seller");
                        }
                        if (path.equals("returns/lists")) {
                            shown.put("statusname2", RETURN_STATES[((Number) r.get("status")).intValue() + 1]);
                        }
                        list.add(shown);
                    }
                }
                return ApiServer.ok("list", page(list, p.get("page")));
            }
            case "order/dashboard": {
                int[] byStatus = new int[5];
                int aftersale = 0;
                for (Map<String, Object> o : api.group("order")) {
                    String status = String.valueOf(o.get("status"));
                    if (uid == null || !uid.equals(party(o, "buyer"))) {
                        continue;
                    }
                    byStatus[status.matches("[1-4]") ? Integer.parseInt(status) : 0]++;
                    Map<String, Object> r = find(api.group("returns"), "orderid", o.get("id"));
                    aftersale += r != null && !"4".equals(String.valueOf(r.get("status"))) && !"-1".equals(String.valueOf(r.get("status"))) ? 1 : 0;
                }
                Map<String, Object> answer = ApiServer.ok("pay", byStatus[1]);
                answer.put("send", byStatus[2]);
                answer.put("receive", byStatus[3]);
                answer.put("comment", byStatus[4]);
                answer.put("aftersale", aftersale);
                return answer;
            }
            case "express/company":
                return ApiServer.ok("list", carriers(api));
            case "address/lists": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> a : api.group("address")) {
                    if (uid != null && uid.equals(a.get("uid"))) {
                        list.add(a);
                    }
                }
                return ApiServer.ok("list", list);
            }
            case "address/setdefault": {
                // the asking account's default: the one of its own addresses named by id (is_default "1"), its others "0"
                Map<String, Object> chosen = find(api.group("address"), "id", p.get("id"));
                if (uid == null || chosen == null || !uid.equals(chosen.get("uid"))) {
                    return ApiServer.fail("101", "地址不存在");
                }
                for (Map<String, Object> a : api.group("address")) {
                    if (uid.equals(a.get("uid"))) {
                        a.put("is_default", a == chosen ? "1" : "0");
                    }
                }
                return ApiServer.ok("message", "");
            }
            case "order/bargain":
            case "order/message": {
                boolean bargain = path.equals("order/bargain");
                if (order == null || uid == null || !uid.equals(party(order, bargain ? "seller" : "buyer"))
                        || (bargain && (!"1".equals(String.valueOf(order.get("status"))) || p.get("newprice") == null || !p.get("newprice").matches("[0-9]+(\\.[0-9]{1,2})?")))) {
                    return ApiServer.fail("101", bargain ? "只能在买家付款前修改价格" : "订单不存在");
                }
                order.put(bargain ? "payprice" : "leavemsg", bargain ? p.get("newprice") : p.get("leavemsg"));
                return ApiServer.ok("message", bargain ? "价格已修改" : "");
            }
            case "pay/webhooks": {
                // the payment server's notice (a Ping++ event, JSON): a charge (pay/create, quality/charge or deposit/charge) was paid
                Map<String, Object> event = api.gson.fromJson(String.valueOf(p.get("body")), Map.class);
                Map<String, Object> object = event != null && event.get("data") instanceof Map ? (Map<String, Object>) ((Map<String, Object>) event.get("data")).get("object") : null;
                Map<String, Object> charge = object == null ? null : find(api.group("pay"), "id", object.get("id"));
                charge = charge != null || object == null ? charge : find(api.group("deposit"), "id", object.get("id"));
                if (!"charge.succeeded".equals(event == null ? null : event.get("type")) || charge == null || Boolean.TRUE.equals(charge.get("paid"))) {
                    return ApiServer.fail("101", "支付通知无效");
                }
                charge.put("paid", true);
                Map<String, Object> paid = find(api.group("order"), "id", charge.get("orderid"));
                if (paid != null && "1".equals(String.valueOf(paid.get("status")))) {
                    paid.put("status", "2");
                    paid.put("paychannel", charge.get("channel"));
                    paid.put("paytime", now);
                }
                Map<String, Object> appraisal = find(api.group("quality"), "id", charge.get("qcid"));
                if (appraisal != null && "2".equals(String.valueOf(appraisal.get("status")))) {
                    appraisal.put("status", "4");
                    appraisal.put("paychannel", charge.get("channel"));
                    appraisal.put("paytime", now);
                }
                return ApiServer.ok("message", "");
            }
            case "order/infov2": {
                if (order == null) {
                    return ApiServer.fail("101", "订单不存在");
                }
                Map<String, Object> answer = ApiServer.ok("message", "");
                answer.putAll(shown(api, order, returns, uid));
                return answer;
            }
            case "order/confirm":
                if (order == null || uid == null || !uid.equals(party(order, "buyer")) || !"3".equals(String.valueOf(order.get("status")))) {
                    return ApiServer.fail("101", "该订单不能确认收货");
                }
                order.put("status", "4");
                order.put("confirmtime", now);
                return ApiServer.ok("message", "");
            case "express/create": {
                Map<String, Object> answer = api.item(path, p, uid);
                ((Map<String, Object>) answer.get("data")).put("time", now);
                if (order != null) {
                    order.put("status", "3");
                }
                return answer;
            }
            case "returns/express": {
                if (returns == null || !String.valueOf(uid).equals(returns.get("uid"))) {
                    return ApiServer.fail("101", "退货不存在");
                }
                Map<String, Object> express = new LinkedHashMap<>();
                express.put("name", carrier(api, p.get("logistics")));
                express.put("company", p.get("logistics"));
                express.put("number", p.get("number"));
                express.put("time", now);
                express.put("deadtime", later(7));
                returns.put("express", express);
                returns.put("status", 3);
                notice(api, order, returns, uid, now);
                return ApiServer.ok("message", "");
            }
            case "express/order":
            case "express/get": {
                // the shipment asked for: (logistics, number, time kept, time signed for)
                String[] shipment = null;
                String key = path.equals("express/get") ? p.get("number") : p.get("orderid");
                boolean byNumber = path.equals("express/get") || "3".equals(p.get("type"));
                for (Map<String, Object> s : "2".equals(p.get("type")) ? new ArrayList<Map<String, Object>>() : api.group("express")) {
                    if (key != null && key.equals(s.get(byNumber ? "number" : "orderid"))) {
                        Map<String, Object> o = find(api.group("order"), "id", s.get("orderid"));
                        shipment = new String[] {carrier(api, s.get("logistics")), (String) s.get("number"), (String) s.get("time"),
                                o == null ? null : (String) o.get("confirmtime")};
                    }
                }
                for (Map<String, Object> r : api.group("returns")) {
                    Map<String, Object> e = (Map<String, Object>) r.get("express");
                    if (e != null && key != null && (byNumber ? key.equals(e.get("number")) : "2".equals(p.get("type")) && key.equals(r.get("orderid")))) {
                        shipment = new String[] {(String) e.get("name"), (String) e.get("number"), (String) e.get("time"), (String) r.get("confirmtime")};
                    }
                }
                if (shipment == null) {
                    return ApiServer.fail("101", "暂无物流信息");
                }
                List<Object> events = new ArrayList<>();
                if (shipment[3] != null) {
                    events.add(event("已签收", shipment[3]));
                }
                events.add(event(shipment[0] + " 已揽收，运单号 " + shipment[1], shipment[2]));
                Map<String, Object> answer = ApiServer.ok("logistics", shipment[0]);
                answer.put("number", shipment[1]);
                answer.put("list", events);
                return answer;
            }
            case "order/comment": {
                if (order == null || uid == null) {
                    return ApiServer.fail("101", "订单不存在");
                }
                Map<String, Object> review = find(api.group("order/comment"), "orderid", order.get("id"));
                if (p.get("stars") == null) {
                    if (review == null || !uid.equals(review.get("touid"))) {
                        return ApiServer.fail("101", "没有可回复的评价");
                    }
                    review.put("reply", p.get("content"));
                    review.put("replytime", now);
                    return ApiServer.ok("message", "");
                }
                if (review != null || !uid.equals(party(order, "buyer"))) {
                    return ApiServer.fail("101", "只能评价自己买到的订单");
                }
                review = api.kept(path, p);
                review.remove("token");
                review.put("id", String.valueOf(api.ids.incrementAndGet()));
                review.put("ocid", review.get("id"));
                review.put("uid", uid);
                review.put("touid", party(order, "seller"));
                review.put("time", now);
                api.group("order/comment").add(0, review);
                order.put("status", "5");
                return ApiServer.ok("id", review.get("id"));
            }
            case "order/list_comment":
            case "order/comment_detail": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> r : api.group("order/comment")) {
                    if ((p.get("touid") == null || p.get("touid").equals(r.get("touid"))) && (p.get("orderid") == null || p.get("orderid").equals(r.get("orderid")))) {
                        Map<String, Object> review = new LinkedHashMap<>(r);
                        review.putAll(person(api, r.get("uid")));
                        review.put("pics", api.pictures(r.get("pics")));
                        review.putIfAbsent("reply", "");
                        list.add(review);
                    }
                }
                Map<String, Object> answer = ApiServer.ok("list", page(list, p.get("page")));
                String seller = p.get("touid") != null ? p.get("touid") : order == null ? null : party(order, "seller");
                answer.put("is_seller", uid != null && uid.equals(seller));
                return answer;
            }
            case "returns/reasons": {
                List<Object> reasons = new ArrayList<>();
                for (Map<String, Object> r : api.group("reason").isEmpty() ? ApiServer.<List<Map<String, Object>>>data("reasons") : api.group("reason")) {
                    if (p.get("type") == null || r.get("type") == null || p.get("type").equals(r.get("type"))) {
                        reasons.add(r.get("name"));
                    }
                }
                return ApiServer.ok("list", reasons);
            }
            case "returns/apply": {
                if (order == null || uid == null || !uid.equals(party(order, "buyer")) || (returns != null && !"-1".equals(String.valueOf(returns.get("status"))))) {
                    return ApiServer.fail("101", "该订单不能申请退货");
                }
                api.group("returns").remove(returns);
                Map<String, Object> r = api.kept(path, p);
                r.remove("token");
                r.put("id", String.valueOf(api.ids.incrementAndGet()));
                r.put("uid", uid);
                r.put("createtime", now);
                r.put("agree_deadline", later(3));
                r.put("status", 0);
                r.put("isagree", 0);
                api.group("returns").add(0, r);
                notice(api, order, r, uid, now);
                return ApiServer.ok("id", r.get("id"));
            }
            case "returns/agree":
            case "returns/confirm":
            case "returns/cancel": {
                String side = path.equals("returns/cancel") ? "buyer" : "seller";
                if (returns == null || order == null || uid == null || !uid.equals(party(order, side))) {
                    return ApiServer.fail("101", "退货不存在");
                }
                if (path.equals("returns/cancel")) {
                    returns.put("status", -1);
                    returns.put("canceltime", now);
                } else if (path.equals("returns/confirm")) {
                    returns.put("status", 4);
                    returns.put("confirmtime", now);
                } else if ("1".equals(p.get("isagree"))) {
                    Map<String, Object> kept = find(api.group("address"), "id", p.get("addrid"));
                    returns.put("address", address(kept == null || p.containsKey("fullname") ? p : kept));
                    returns.put("isagree", 1);
                    returns.put("status", 1);
                    returns.put("agreetime", now);
                    returns.put("express_deadline", later(7));
                } else {
                    Map<String, Object> refuse = new LinkedHashMap<>();
                    refuse.put("message", p.get("message"));
                    refuse.put("pics", p.get("pics") == null ? new ArrayList<>() : api.kept(path, p).get("pics"));
                    returns.put("refuse_info", refuse);
                    returns.put("isagree", 2);
                    returns.put("status", 2);
                    returns.put("agreetime", now);
                }
                if (!path.equals("returns/cancel")) {
                    notice(api, order, returns, uid, now);
                }
                return ApiServer.ok("message", "");
            }
            case "returns/info": {
                if (order == null) {
                    return ApiServer.fail("101", "订单不存在");
                }
                Map<String, Object> answer = ApiServer.ok("orderid", order.get("id"));
                for (Map.Entry<String, Object> e : order.entrySet()) {
                    answer.putIfAbsent(e.getKey(), e.getValue());
                }
                answer.put("role", uid != null && uid.equals(party(order, "seller")) ? "seller" : "buyer");
                if (returns != null) {
                    Map<String, Object> r = new LinkedHashMap<>(returns);
                    Map<String, Object> apply = new LinkedHashMap<>();
                    apply.put("message", returns.get("message"));
                    apply.put("pics", api.pictures(returns.get("pics")));
                    r.put("apply_info", apply);
                    if (returns.get("refuse_info") instanceof Map) {
                        Map<String, Object> refuse = new LinkedHashMap<>((Map<String, Object>) returns.get("refuse_info"));
                        refuse.put("pics", api.pictures(refuse.get("pics")));
                        r.put("refuse_info", refuse);
                    }
                    if (returns.get("express") instanceof Map) {
                        Map<String, Object> express = new LinkedHashMap<>((Map<String, Object>) returns.get("express"));
                        express.put("company", carrier(api, express.get("company")));
                        r.put("express", express);
                    }
                    r.put("status_human", RETURN_STATES[((Number) returns.get("status")).intValue() + 1]);
                    answer.put("returns", r);
                }
                return answer;
            }
            case "quality/qc_send":
            case "quality/qc_aftersale": {
                boolean claim = path.equals("quality/qc_aftersale");
                if (uid == null || (claim && (order == null || !uid.equals(party(order, "buyer"))))) {
                    return ApiServer.fail("101", claim ? "订单不存在" : "请先登录");
                }
                Map<String, Object> item = api.kept(path, p);
                item.remove("token");
                item.remove("orderid");
                item.put("id", String.valueOf(api.ids.incrementAndGet()));
                item.put("uid", uid);
                item.put("type", claim ? "3" : "1");
                if (claim) {
                    item.put("relationid", order.get("id"));
                    item.put("title", order.get("item") instanceof Map ? ((Map<String, Object>) order.get("item")).get("name") : null);
                } else {
                    item.put("classname", category(api, p.get("classid")));
                }
                item.put("createtime", now);
                item.put("status", claim ? "0" : "1");
                api.group("quality").add(0, item);
                return ApiServer.ok("id", item.get("id"));
            }
            case "quality/lists": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> q : api.group("quality")) {
                    if (uid != null && uid.equals(q.get("uid")) && (p.get("type") == null || p.get("type").equals(String.valueOf(q.get("type"))))) {
                        list.add(quality(api, q));
                    }
                }
                return ApiServer.ok("list", page(list, p.get("page")));
            }
            case "quality/detail": {
                if (quality == null) {
                    return ApiServer.fail("101", "没有这一项");
                }
                Map<String, Object> answer = ApiServer.ok("message", "");
                answer.putAll(quality(api, quality));
                answer.put("wwm_address", ApiServer.data("appraisal-address"));
                return answer;
            }
            case "quality/send_express":
            case "quality/return_address":
            case "quality/charge": {
                Map<String, Object> kept = find(api.group("address"), "id", p.get("addrid"));
                if (quality == null || !"2".equals(String.valueOf(quality.get("status")))
                        || (path.equals("quality/return_address") && (kept == null || !uid.equals(kept.get("uid"))))) {
                    return ApiServer.fail("101", "该鉴宝现在不能寄送或付款");
                }
                if (path.equals("quality/send_express")) {
                    Map<String, Object> express = new LinkedHashMap<>();
                    express.put("company", carrier(api, p.get("logistics")));
                    express.put("logistics", p.get("logistics"));
                    express.put("number", p.get("number"));
                    express.put("time", now);
                    quality.put("send_express", express);
                } else if (path.equals("quality/return_address")) {
                    Map<String, Object> address = address(kept);
                    address.put("id", kept.get("id"));
                    quality.put("return_address", address);
                } else {
                    // the fee is charged as a deposit is: kept in "pay" (paid once pay/webhooks says so), answered as JSON text
                    Map<String, Object> answer = api.item("pay/charge", p, uid);
                    Map<String, Object> charge = (Map<String, Object>) answer.get("data");
                    charge.put("amount", quality.get("check_price"));
                    charge.put("time", now);
                    answer.put("data", api.gson.toJson(charge));
                    return answer;
                }
                return ApiServer.ok("message", "");
            }
            case "quality/cancel": {
                if (quality == null || !String.valueOf(quality.get("status")).matches("[12]")) {
                    return ApiServer.fail("101", "该鉴宝不能取消");
                }
                quality.put("status", "3");
                quality.put("canceltime", now);
                return ApiServer.ok("message", "");
            }
            case "deposit/charge":
            case "deposit/refund":
            case "deposit/userList":
            case "deposit/userAmount":
            case "deposit/detail": {
                String type = p.get("type") == null ? "1" : p.get("type");
                int paid = deposit(api, uid, type);
                List<Object> records = new ArrayList<>();
                for (Map<String, Object> d : api.group("deposit")) {
                    if (uid != null && uid.equals(d.get("uid")) && (type.equals(d.get("type")) || path.equals("deposit/detail"))) {
                        boolean refund = "refund".equals(d.get("kind"));
                        Map<String, Object> record = new LinkedHashMap<>(d);
                        record.put("did", d.get("id"));
                        record.put("title", refund ? "提现" : "缴纳");
                        record.put("desc", refund || Boolean.TRUE.equals(d.get("paid")) ? "" : "未支付");
                        records.add(record);
                        if (d.get("id").equals(p.get("did"))) {
                            return ApiServer.ok("detail", record);
                        }
                    }
                }
                int need = Math.max(("1".equals(type) ? 1000 : 200) - paid, 0);
                if (path.equals("deposit/charge") || path.equals("deposit/refund")) {
                    if (uid == null || (path.equals("deposit/charge") ? need : paid) == 0) {
                        return ApiServer.fail("101", path.equals("deposit/charge") ? "无需缴纳保证金" : "没有可提现的保证金");
                    }
                    Map<String, Object> answer = api.item("deposit/charge", p, uid);
                    Map<String, Object> kept = (Map<String, Object>) answer.get("data");
                    kept.put("kind", path.substring(8));
                    kept.put("amount", String.valueOf(path.equals("deposit/charge") ? need : paid));
                    kept.put("time", now);
                    answer.put("data", api.gson.toJson(kept));
                    return answer;
                }
                if (path.equals("deposit/detail")) {
                    return ApiServer.fail("101", "记录不存在");
                }
                Map<String, Object> answer = ApiServer.ok("amount", paid);
                answer.put("needamount", String.valueOf(need));
                answer.put("action", need > 0 ? "pay" : "withdraw");
                answer.put("list", page(records, p.get("page")));
                return answer;
            }
            case "task/start_checkinv2":
            case "task/submit_checkinv2": {
                if (me == null) {
                    return ApiServer.fail("102", "请先登录");
                }
                Set<String> days = new HashSet<>();
                String points = null;
                for (Map<String, Object> c : api.group("task/checkin")) {
                    if (uid.equals(c.get("uid"))) {
                        days.add((String) c.get("day"));
                        points = day.equals(c.get("day")) ? (String) c.get("result") : points;
                    }
                }
                boolean today = points != null;
                if (path.equals("task/submit_checkinv2")) {
                    if (today) {
                        return ApiServer.fail("101", "今天已经签到过了");
                    }
                    points = String.valueOf(5 * Math.min(run(days, 1) + 1, 7));
                    Map<String, Object> checkin = new LinkedHashMap<>();
                    checkin.put("uid", uid);
                    checkin.put("day", day);
                    checkin.put("result", points);
                    api.group("task/checkin").add(0, checkin);
                    me.put("exp", String.valueOf(Integer.parseInt(String.valueOf(me.get("exp"))) + Integer.parseInt(points)));
                    days.add(day);
                    today = true;
                }
                int series = run(days, today ? 0 : 1);
                Map<String, Object> answer = ApiServer.ok("message", "已连续签到<b>" + series + "</b>天，共签到" + days.size() + "天");
                answer.put("ischeckin", today);
                answer.put("series", series);
                answer.put("curdays", String.valueOf(days.size()));
                answer.put("result", today ? Integer.parseInt(points) : 5 * Math.min(series + 1, 7));
                answer.put("achieve", new ArrayList<>());
                answer.put("help_url", ApiServer.<Map<String, Object>>data("points").get("help_url"));
                return answer;
            }
            case "task/start_wheelv3":
            case "task/submit_wheelv3": {
                List<Object> slots = new ArrayList<>();
                for (Map<String, Object> g : api.group("gift")) {
                    Map<String, Object> slot = new LinkedHashMap<>();
                    slot.put("position", slots.size() + 1);
                    slot.put("title", g.get("name"));
                    slot.put("image", picture(g.get("pics")));
                    slot.put("type", 2);
                    slot.put("gid", g.get("id"));
                    slots.add(slot);
                }
                Map<String, Object> last = null;
                for (Map<String, Object> s : api.group("task/wheel")) {
                    last = last == null && uid != null && uid.equals(s.get("uid")) ? s : last;
                }
                boolean spun = last != null && day.equals(last.get("day"));
                if (path.equals("task/start_wheelv3")) {
                    Map<String, Object> answer = ApiServer.ok("wheel", slots);
                    answer.put("status", spun ? 5 : 2);
                    answer.put("button_name", spun ? "明天再来" : "开始抽奖");
                    return answer;
                }
                if (me == null || spun || slots.isEmpty()) {
                    return ApiServer.fail("101", spun ? "今天已经抽过了" : "暂时不能抽奖");
                }
                Map<String, Object> won = (Map<String, Object>) slots.get(last == null ? 0 : (((Number) last.get("position")).intValue()) % slots.size());
                Map<String, Object> spin = new LinkedHashMap<>();
                spin.put("uid", uid);
                spin.put("day", day);
                spin.put("position", won.get("position"));
                api.group("task/wheel").add(0, spin);
                giftOrder(api, find(api.group("gift"), "id", won.get("gid")), uid, "3", "0", now, null);
                return ApiServer.ok("result", won);
            }
            case "gift/duiba":
            case "gift/show":
            case "gift/exchange": {
                List<Object> gifts = new ArrayList<>();
                for (Map<String, Object> g : api.group("gift")) {
                    Map<String, Object> gift = new LinkedHashMap<>(g);
                    gift.put("gid", g.get("id"));
                    gift.put("dburl", "landario://giftdetail?id=" + g.get("id"));
                    List<Object> pictures = new ArrayList<>();
                    for (Object url : g.get("pics") instanceof List ? (List<?>) g.get("pics") : new ArrayList<>()) {
                        pictures.add(java.util.Collections.singletonMap("url", url));
                    }
                    gift.put("pics_new", pictures);
                    int orders = 0;
                    List<Object> exchanged = new ArrayList<>();
                    for (Map<String, Object> o : api.group("gift/orders")) {
                        if (g.get("id").equals(o.get("gid"))) {
                            orders++;
                            Map<String, Object> who = person(api, o.get("uid"));
                            who.put("time", o.get("time"));
                            exchanged.add(who);
                        }
                    }
                    gift.put("available", String.valueOf(Math.max(Integer.parseInt(String.valueOf(g.getOrDefault("stock", "0"))) - orders, 0)));
                    if (path.equals("gift/duiba")) {
                        gifts.add(gift);
                    } else if (g.get("id").equals(p.get(path.equals("gift/show") ? "gid" : "giftid"))) {
                        Map<String, Object> answer = ApiServer.ok("gift", gift);
                        answer.put("exchange_list", exchanged);
                        if (path.equals("gift/exchange")) {
                            Map<String, Object> address = null;
                            for (Map<String, Object> a : api.group("address")) {
                                address = uid != null && uid.equals(a.get("uid")) && (address == null || "1".equals(String.valueOf(a.get("is_default")))) ? a : address;
                            }
                            answer.put("address", address);
                        } else if (me != null && Integer.parseInt(String.valueOf(me.get("exp"))) < Integer.parseInt(String.valueOf(g.get("exp")))) {
                            answer.put("message", "积分不足，还差" + (Integer.parseInt(String.valueOf(g.get("exp"))) - Integer.parseInt(String.valueOf(me.get("exp")))) + "积分");
                        }
                        return answer;
                    }
                }
                if (!path.equals("gift/duiba")) {
                    return ApiServer.fail("101", "礼品不存在");
                }
                Map<String, Object> answer = ApiServer.ok("list", gifts);
                answer.put("historyurl", "landario://gif_exchange_list");
                return answer;
            }
            case "gift/submit_exchange": {
                Map<String, Object> gift = find(api.group("gift"), "id", p.get("giftid"));
                if (me == null || gift == null) {
                    return ApiServer.fail("101", "礼品不存在");
                }
                int exp = Integer.parseInt(String.valueOf(me.get("exp")));
                int cost = Integer.parseInt(String.valueOf(gift.get("exp")));
                if (exp < cost) {
                    return ApiServer.fail("101", "积分不足");
                }
                me.put("exp", String.valueOf(exp - cost));
                giftOrder(api, gift, uid, "1", String.valueOf(cost), now, p);
                return ApiServer.ok("message", "兑换成功，消耗" + cost + "积分");
            }
            case "gift/orders":
            case "gift/order":
            case "gift/order_update_address": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : api.group("gift/orders")) {
                    if (uid == null || !uid.equals(o.get("uid"))) {
                        continue;
                    }
                    if (path.equals("gift/orders")) {
                        list.add(o);
                    } else if (o.get("orderid").equals(p.get("orderid"))) {
                        if (path.equals("gift/order_update_address")) {
                            o.put("address", address(p));
                        }
                        Map<String, Object> answer = ApiServer.ok("message", "");
                        answer.putAll(o);
                        return answer;
                    }
                }
                return path.equals("gift/orders") ? ApiServer.ok("list", page(list, p.get("page"))) : ApiServer.fail("101", "订单不存在");
            }
            default:
                return null;
        }
    }

    /** What an account paid of its deposit of a type (1 a seller's, 2 a buyer's): its paid charges less its refunds. */
    static int deposit(ApiServer api, String uid, String type) {
        int paid = 0;
        for (Map<String, Object> d : api.group("deposit")) {
            if (uid != null && uid.equals(d.get("uid")) && type.equals(d.get("type"))) {
                paid += "refund".equals(d.get("kind")) ? -Integer.parseInt((String) d.get("amount"))
                        : Boolean.TRUE.equals(d.get("paid")) ? Integer.parseInt((String) d.get("amount")) : 0;
            }
        }
        return paid;
    }

    /** A delivery or return address from the values sent (or kept), its absent parts empty. */
    static Map<String, Object> address(Map<String, ?> from) {
        Map<String, Object> address = new LinkedHashMap<>();
        for (String key : ADDRESS) {
            address.put(key, from.get(key) == null ? "" : from.get(key));
        }
        return address;
    }

    /** The carriers an operator kept (express/add), else those of data/carriers.json, each with its code also as logistics. */
    static List<Object> carriers(ApiServer api) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> carrier : api.group("express")) {
            if (carrier.containsKey("company") && !carrier.containsKey("orderid")) {
                list.add(carrier);
            }
        }
        for (Map<String, Object> carrier : list.isEmpty() ? ApiServer.<List<Map<String, Object>>>data("carriers") : new ArrayList<Map<String, Object>>()) {
            list.add(carrier);
        }
        for (Object carrier : list) {
            ((Map<String, Object>) carrier).putIfAbsent("logistics", ((Map<String, Object>) carrier).get("company"));
        }
        return list;
    }

    /** A carrier's name by its code (a name typed by hand stays as it is). */
    static String carrier(ApiServer api, Object code) {
        for (Object carrier : carriers(api)) {
            if (code != null && code.equals(((Map<?, ?>) carrier).get("company"))) {
                return String.valueOf(((Map<?, ?>) carrier).get("name"));
            }
        }
        return (String) code;
    }

    /** The name of a category weipai/create kept, or of one of its sub-categories, by its classid (null when none is kept). */
    static Object category(ApiServer api, Object classid) {
        for (Map<String, Object> c : api.group("weipai")) {
            List<Object> all = new ArrayList<>(c.get("sub") instanceof List ? (List<?>) c.get("sub") : new ArrayList<>());
            all.add(0, c);
            for (Object one : all) {
                if (classid != null && one instanceof Map && classid.equals(String.valueOf(((Map<?, ?>) one).get("classid")))) {
                    return ((Map<?, ?>) one).get("name");
                }
            }
        }
        return null;
    }

    /**
     * An item of "quality" as the list and the detail show it: its id as qcid, its pictures (and its report's,
     * check_info.check_pics) at their address, and its state word (state, unless one was kept): an appraisal's
     * by its status, a claim's 处理中 at status 0, else 已完成.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> quality(ApiServer api, Map<String, Object> q) {
        Map<String, Object> shown = new LinkedHashMap<>(q);
        String status = String.valueOf(q.get("status"));
        shown.put("qcid", q.get("id"));
        shown.put("pics", api.pictures(q.get("pics")));
        shown.putIfAbsent("state", !"1".equals(String.valueOf(q.get("type"))) ? ("0".equals(status) ? "处理中" : "已完成")
                : "3".equals(status) && q.get("reason") != null ? "未通过" : APPRAISAL_STATES[status.matches("[0-6]") ? Integer.parseInt(status) : 0]);
        if (q.get("check_info") instanceof Map) {
            Map<String, Object> report = new LinkedHashMap<>((Map<String, Object>) q.get("check_info"));
            report.put("check_pics", api.pictures(report.get("check_pics")));
            shown.put("check_info", report);
        }
        return shown;
    }

    /** A payment channel's name by its code (wx, alipay; another as it is). */
    static Object channel(Object code) {
        return "wx".equals(code) ? "微信支付" : "alipay".equals(code) ? "支付宝" : code;
    }

    /** The first item whose key holds the value, or null. */
    static Map<String, Object> find(List<Map<String, Object>> items, String key, Object value) {
        for (Map<String, Object> i : items) {
            if (value != null && value.equals(i.get(key))) {
                return i;
            }
        }
        return null;
    }

    /** The uid of an order's buyer or seller (kept as {uid} or as the uid itself). */
    static String party(Map<String, Object> order, String side) {
        Object who = order.get(side);
        return who instanceof Map ? (String) ((Map<?, ?>) who).get("uid") : (String) who;
    }

    /** An account as the app shows it: uid, name and avatar. */
    static Map<String, Object> person(ApiServer api, Object uid) {
        Map<String, Object> person = new LinkedHashMap<>();
        Map<String, Object> user = api.users.get(uid);
        person.put("uid", uid);
        person.put("username", user == null ? null : user.get("username"));
        person.put("avatar", user == null || user.get("avatar") == null ? "" : user.get("avatar"));
        return person;
    }

    /** The first of kept pictures (a list of addresses or of {url}), as one address. */
    static Object picture(Object pics) {
        Object first = pics instanceof List && !((List<?>) pics).isEmpty() ? ((List<?>) pics).get(0) : pics;
        return first instanceof Map ? ((Map<?, ?>) first).get("url") : first;
    }

    static List<Object> page(List<Object> list, String page) {
        int from = ((page == null || !page.matches("[0-9]+") ? 1 : Math.max(Integer.parseInt(page), 1)) - 1) * PAGE;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size())));
    }

    /** The clock's time the given number of days on. */
    static String later(int days) {
        return String.format("%tF %<tR", new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** How many days in a row, back from the day that many days ago, the days hold. */
    static int run(Set<String> days, int from) {
        int n = 0;
        while (days.contains(String.format("%tF", new Date(System.currentTimeMillis() - (from + n) * 86400000L)))) {
            n++;
        }
        return n;
    }

    static Map<String, Object> event(String context, String time) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("context", context);
        event.put("time", time);
        return event;
    }

    /**
     * Leaves the other party of an order a notice (type 8, kept in "notices" to touid, from the account
     * that took the step) of its return's state, linking the return.
     */
    static void notice(ApiServer api, Map<String, Object> order, Map<String, Object> returns, String from, String now) {
        Map<String, Object> notice = person(api, from);
        notice.put("id", String.valueOf(api.ids.incrementAndGet()));
        notice.put("touid", party(order, from.equals(party(order, "buyer")) ? "seller" : "buyer"));
        notice.put("type", 8);
        Object item = order.get("item") instanceof Map ? ((Map<?, ?>) order.get("item")).get("name") : null;
        notice.put("content", (item == null ? "" : item + "：") + RETURN_STATES[((Number) returns.get("status")).intValue() + 1]);
        notice.put("time", now);
        notice.put("url", "landario://returns/?id=" + order.get("id"));
        api.group("notices").add(0, notice);
    }

    /** Keeps a gift order of the account: type 1 exchanged for points, 3 won on the wheel; status 1, to send. */
    static void giftOrder(ApiServer api, Map<String, Object> gift, String uid, String type, String exp, String now, Map<String, String> address) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderid", String.valueOf(api.ids.incrementAndGet()));
        order.put("uid", uid);
        order.put("gid", gift.get("id"));
        order.put("name", gift.get("name"));
        order.put("pics", gift.get("pics") instanceof List ? gift.get("pics") : new ArrayList<>());
        order.put("exp", exp);
        order.put("time", now);
        order.put("type", type);
        order.put("type_description", "1".equals(type) ? "积分兑换" : "转盘抽奖");
        order.put("status", "1");
        order.put("status_description", "待发货");
        if (address != null) {
            order.put("address", address(address));
        }
        api.group("gift/orders").add(0, order);
    }

    /**
     * An order as the lists and order/infov2 show it to the asking account: its id as orderid, its return,
     * its parties' names, its state word and action by status and role, its shipment, its after-sales
     * offer, its time left to pay.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> shown(ApiServer api, Map<String, Object> o, Map<String, Object> r, String uid) {
        Map<String, Object> shown = new LinkedHashMap<>(o);
        shown.put("orderid", o.get("id"));
        shown.put("returns", r == null ? 0 : 1);
        int status = String.valueOf(o.get("status")).matches("[0-5]") ? Integer.parseInt(String.valueOf(o.get("status"))) : 0;
        int role = uid != null && uid.equals(party(o, "seller")) ? 1 : 0;
        shown.put("statusname2", STATES[role][status]);
        shown.put("statusname", ACTIONS[role][status]);
        shown.put("paychannel", channel(o.get("paychannel")));
        Map<String, Object> shipment = find(api.group("express"), "orderid", o.get("id"));
        if (shipment != null) {
            Map<String, Object> express = new LinkedHashMap<>();
            express.put("name", carrier(api, shipment.get("logistics")));
            express.put("logistics", shipment.get("logistics"));
            express.put("number", shipment.get("number"));
            shown.put("express", express);
        }
        if (role == 0 && status >= 3) {
            Map<String, Object> after = new LinkedHashMap<>();
            after.put("if_return", r == null || "-1".equals(String.valueOf(r.get("status"))));
            after.put("if_quality", find(api.group("quality"), "relationid", o.get("id")) == null);
            shown.put("aftersale_btn", after);
        }
        if (o.get("item") instanceof Map) {
            Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) o.get("item"));
            item.put("pics", picture(item.get("pics")));
            shown.put("item", item);
        }
        for (String side : new String[] {"buyer", "seller"}) {
            if (party(o, side) != null) {
                shown.put(side, person(api, party(o, side)));
            }
        }
        if ("1".equals(String.valueOf(o.get("status")))) {
            java.time.LocalDateTime now = java.time.LocalDateTime.now();
            shown.put("waitforpay", java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).getSeconds());
        }
        return shown;
    }
}
