package com.landario.stub;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the auction and shop endpoints (market lists, lots, bids, favourites, coupons, shops, mall).
 * Each answer is computed from what the app and other accounts sent before and from the request.
 * - A lot is one c2c_product/create kept (with its time as uptime) for the signed-in account, its seller (请先登录
 *   without one); an endtime that has passed is refused (截止时间已过), as a real server refuses it. It is answered with its id as
 *   cpid, its seller's name and avatar and shop (with its figures), its share block ({@link ApiServer#share}, its address
 *   that of c2c_product/show), its pictures ([] when none; one kept by its storage key answered at its
 *   address on the storage stand-in), its base price (a fixed-price lot's, type 3, its capprice, where
 *   the form puts its price; else the one sent, else 0), its current price (the last bid, else the base price), its
 *   count of bids (offer_times) and of comments (comments_new), iffav and strickyed (pinned), and its state
 *   from the clock and the store: sold (an order made for it) or past its endtime: status 3, displaystatus
 *   2; before its starttime: status 1, displaystatus 0; else status 1, displaystatus 1; displaytime is the
 *   seconds left to that start or end. Times are read as "yyyy-MM-dd H:mm" (or seconds since 1970) and
 *   answered in seconds since 1970; a lot sent without an endtime ends three days after it was put up (the
 *   last day c2c_product/getDeadline offers). A lot sent without showwindow is answered with "0". A
 *   falling-price lot (type 2) starts at its capprice (else its base price) and drops by its stepprice every
 *   time_period seconds (its minutes × 60, else 600) down to its base price: curprice, change_second (to the
 *   next drop) and jbOption.stock_status (0 before its start, 1 on sale, 2 ended) follow from the clock.
 * - The lists answer lots newest first (sk curprice or endtime, sb asc or desc sort them), PAGE a page:
 *   weipai the lots on sale of a kind (product_type = the lot's type; "0" or none: all) in a category
 *   (classid: the lot's, or a category weipai/create kept whose "sub" holds the lot's; "0": all), or (type
 *   follow) those of sellers the asking account follows; search/product those holding q in title or content,
 *   of the kind sent as type; c2c_product/listByUser (and userlists) those of uid (else the asking account): type public the
 *   auctions, yikoujia the fixed-price lots, shop_all those on sale but the falling-price lots (type 2: the shop
 *   page has cards for the others only; they keep their own list, 微拍 tab > 降价拍); c2c_product/userlist the asking
 *   account's, of a kind (type weipai the auctions, fixedPrice the fixed-price lots, all) and state (status
 *   going on sale, end ended, all); c2c_product/stricky_list the asking account's pinned lots;
 *   weipai/favorites the asking account's: type offer those it bid on, fav its favourite auctions,
 *   fav_buynow its favourite fixed-price lots, remind its favourite auctions (a reminder set: c2c_product/fav)
 *   still on sale, of which it is reminded ten minutes before they end;
 *   c2c_product/recommend the sellers with lots on sale whom the asking account doesn't follow, each as
 *   "user" with its lots as "product".
 * - c2c_product/guess answers the lots on sale other than cpid and not the asking account's, those of
 *   cpid's category (classid) first, PAGE a page.
 * - weipai/category and c2c_product/category answer the categories weipai/create kept (classid, name, sub,
 *   service; sub and service [] when none was sent): classid sent (not "0") the one of that classid.
 * - c2c_product/fav and c2c_product/stricky turn the asking account's favourite and the owner's pin on or
 *   off; c2c_product/repub_check lets the owner put up again a lot that ended unsold, and c2c_product/repubV2
 *   puts it up: the lot is kept anew from the values sent (as c2c_product/create keeps them, an endtime passed
 *   refused as there) under its own id, with a fresh uptime; a picture sent as an address of the storage
 *   stand-in is kept by its key, one sent without a url is the first of the lot's earlier pictures not yet taken
 *   that has its width and height, else the one at that place (the app takes a kept picture's key from a CDN address
 *   only, which a local storage address is not, and sends it with its size alone); c2c_product/reedit
 *   changes a lot as the general update changes an item, its pictures kept as repubV2 keeps them.
 * - c2c_product/show answers one lot with its bids (offerlist) and its comments (commentlist, each with the
 *   replies to it as conv_list), and counts it seen (views: the times it was shown); c2c_comment/lists a
 *   lot's (cpid) comments of one type (1 comments, 2 bids), each with its writer's name and avatar, its
 *   time ("yyyy-MM-dd HH:mm") and its picture as a topic comment's ({@link ApiServer#pictures}).
 * - c2c_comment/create keeps a comment (type 1) of the signed-in account on a lot, or its offer (type 2) on
 *   a lot on sale, not its own. The bid rule: on an auction (type 1) a bid must reach the current price
 *   (when no one bid yet) or pass it by at least one step (stepprice; by something when there is no step); a
 *   bid that reaches the lot's capprice is taken at capprice and buys the lot. On any other lot an offer
 *   buys it at its current price. A lot bought ends: an order (status 1, to pay; channel 3, a lot sold
 *   between accounts) with the lot as its item, its seller and buyer and price (pay price = price +
 *   postage) is kept in "order", and its id comes back as the comment's orderid.
 * - auctionv2/item answers a timed auction item (auctionv2/create kept, by seriesid; its id also as itemid)
 *   with its highest offer (offer_max_price, its base price before any offer); auctionv2/offer keeps an
 *   offer on it that passes that highest offer: the item's offer_list, offer_max_price, offer_times and
 *   offer_users follow.
 * - activity/show answers a sale session (activity/create kept, its id also as acid) as "detail" with its
 *   lots as "list". A flash-sale session is one kept with displaystart (the opening time its tab shows):
 *   activity/seckills answers those, by their starttime, each with its state from the clock as a lot's
 *   (displaystatus 1 before its starttime, 2 running, 3 past its endtime; displaytime the seconds left to that
 *   start or end); activity/lists_v2 the other sessions (campaigns), PAGE a page, of the type sent by the clock:
 *   1 running (starttime, when sent, passed and endtime, when sent, not), 2 not started yet. auctionv2/show
 *   answers the session seriesid (auctionv2/create kept, its fields at the top) with the items kept with that
 *   seriesid (each with its id as itemid) as "list". shop/modify changes the shop kept for uid (makes one when
 *   none is), shop/saling answers uid's shop and its lots on sale.
 * - shop/follows answers the shops of the sellers (accounts with a shop or a lot kept) that uid (else the
 *   asking account) follows, each as {@link #shop} has it, with isfollow for the asking account, PAGE a page.
 * - shop answers the shop kept for uid (shop/create, shop/modify) with its owner as user ({@link #person}: the page
 *   hides 联系商家 from the owner), isfollow for the asking account, its
 *   figures ({@link #figures}: followers, sales, reviews, five-star reviews and their share; commentTip "N条评价"), its QR code
 *   (qrcode_url: as a circle's, its link landario://shop?id=UID inside the web address the app's scanner opens in
 *   the app, {@link ApiServer#scanCode}), the deposit its seller paid (saledeposit, {@link OrderApi#deposit}) and its coupons not ended, each with receive_status 1
 *   when the asking account took it, 2 when all (total_nums, 0: no limit) are taken.
 * - search/shop answers the shops kept (shop/create, shop/modify) whose shopname holds q, PAGE a page, each
 *   with its keeper's avatar when it was kept without one.
 * - couponV2/receive gives the signed-in account a shop coupon (couponV2/create kept, by scid), once, while
 *   some are left; couponV2/received answers those it took (PAGE a page), by status (1 unused and not
 *   expired, 2 used: an order of its names the coupon as scid or new_scid, 0 expired unused);
 *   couponV2/posted the coupons the asking account made, each with its count of takers (receive_nums) and of
 *   uses (use_nums). A coupon comes with its shop's name and avatar, its intro ("满OVER减MINUS" when none was
 *   sent), its valid_period (the start and end days) and display_status from the clock (0 not started, 1
 *   running, 2 ended).
 * - market/lists answers the mall products kept in "market" of a series (seriesid), each with its id as
 *   itemid, and the series: its name (the products' seriesname), status 1 while one is unsold (sale not 1),
 *   else 3. market/item answers one (itemid) as {@link #product} fills it (checkout/pre_submit too): its itemtips as
 *   kept, an empty buytip, refund and icon list where none was kept, postage 0 where none was kept.
 * - c2c_product/falllists answers the falling-price lots (type 2) on sale in a category (classid, as weipai),
 *   PAGE a page, as one session a day: series_status 1 (running), series_time the seconds left to midnight.
 * - weipai/module answers the blocks at the top of an auction tab or category (classid): those an operator
 *   set for it (pages/weipai-CLASSID.json, see {@link PageApi}), then on the Auction tab (classid 0) a
 *   block (type 19) for each timed auction session kept (auctionv2/create without seriesid): its name as
 *   title, its link landario://auction?id=ID, its items (kept with that seriesid) as sub, each with its
 *   name, its base price ("起拍价 N 元") and its link landario://auction_item?itemid=ID.
 * - {@link #followShop} is what the followed feed shows of followed sellers: shown when the account follows
 *   one with lots on sale, red the count of those lots.
 */
final class ShopApi implements ApiServer.Area {
    /** lots, comments and coupons on one page of a list */
    static final int PAGE = 20;

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid) {
        boolean signedIn = uid != null && !uid.isEmpty();
        switch (path) {
            case "c2c_product/create": {
                // a lot is put up by its seller, the signed-in account, and can't end before it is put up
                if (!signedIn) {
                    return ApiServer.fail("102", "请先登录");
                }
                Map<String, Object> refused = passed(p);
                if (refused != null) {
                    return refused;
                }
                Map<String, Object> answer = api.item(path, p, uid);
                ((Map<String, Object>) answer.get("data")).put("uptime", String.valueOf(System.currentTimeMillis() / 1000));
                return answer;
            }
            case "weipai/module": {
                List<Object> blocks = PageApi.blocks(api, "weipai-" + p.get("classid"));
                for (Map<String, Object> session : "0".equals(p.get("classid")) ? api.group("auctionv2") : new ArrayList<Map<String, Object>>()) {
                    if (session.get("seriesid") == null) {
                        List<Object> items = new ArrayList<>();
                        for (Map<String, Object> kept : api.group("auctionv2")) {
                            if (session.get("id").equals(kept.get("seriesid"))) {
                                Map<String, Object> item = new LinkedHashMap<>();
                                item.put("title", kept.get("name"));
                                item.put("sub_title", "起拍价 " + kept.get("baseprice") + " 元");
                                item.put("url", "landario://auction_item?itemid=" + kept.get("id"));
                                items.add(item);
                            }
                        }
                        Map<String, Object> block = new LinkedHashMap<>();
                        block.put("type", 19);
                        block.put("title", session.get("name"));
                        block.put("url", "landario://auction?id=" + session.get("id"));
                        block.put("sub", items);
                        blocks.add(block);
                    }
                }
                return ApiServer.ok("list", blocks);
            }
            case "c2c_product/falllists": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> kept : api.group("c2c_product")) {
                    Map<String, Object> lot = lot(api, kept, uid);
                    if ("2".equals(kept.get("type")) && onSale(lot) && inCategory(api, kept.get("classid"), p.get("classid"))) {
                        list.add(lot);
                    }
                }
                Map<String, Object> answer = ApiServer.ok("list", page(list, p));
                java.time.LocalDateTime now = java.time.LocalDateTime.now();
                answer.put("series_status", 1);
                answer.put("series_time", java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).getSeconds());
                return answer;
            }
            case "weipai":
            case "search/product":
            case "c2c_product/listByUser":
            case "c2c_product/userlists":
            case "c2c_product/userlist":
            case "c2c_product/stricky_list":
            case "weipai/favorites": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> kept : api.group("c2c_product")) {
                    Map<String, Object> lot = lot(api, kept, uid);
                    if (picks(api, path, p, uid, lot)) {
                        list.add(lot);
                    }
                }
                if ("curprice".equals(p.get("sk")) || "endtime".equals(p.get("sk"))) {
                    final String key = p.get("sk");
                    list.sort((a, b) -> Double.compare(key.equals("curprice") ? num(a.get("curprice")).doubleValue() : end(a),
                            key.equals("curprice") ? num(b.get("curprice")).doubleValue() : end(b)));
                    if ("desc".equals(p.get("sb"))) {
                        Collections.reverse(list);
                    }
                }
                return ApiServer.ok("list", page(list, p));
            }
            case "c2c_product/recommend": {
                Map<String, Map<String, Object>> sellers = new LinkedHashMap<>();
                for (Map<String, Object> kept : api.group("c2c_product")) {
                    Map<String, Object> lot = lot(api, kept, uid);
                    String seller = String.valueOf(lot.get("uid"));
                    if (!onSale(lot) || seller.equals(uid) || api.follows(uid, seller) || !api.users.containsKey(seller)) {
                        continue;
                    }
                    if (!sellers.containsKey(seller)) {
                        Map<String, Object> one = new LinkedHashMap<>();
                        one.put("user", person(api, seller));
                        one.put("product", new ArrayList<>());
                        sellers.put(seller, one);
                    }
                    Map<String, Object> product = new LinkedHashMap<>();
                    product.put("cpid", lot.get("cpid"));
                    product.put("price", lot.get("curprice"));
                    product.put("type", 0);
                    Map<String, Object> picture = new LinkedHashMap<>();
                    List<Object> pics = (List<Object>) lot.get("pics");
                    picture.put("num", pics.size());
                    picture.put("url", pics.isEmpty() || !(pics.get(0) instanceof Map) ? "" : ((Map<?, ?>) pics.get(0)).get("url"));
                    product.put("picture", picture);
                    ((List<Object>) sellers.get(seller).get("product")).add(product);
                }
                return ApiServer.ok("list", new ArrayList<>(sellers.values()));
            }
            case "c2c_product/show": {
                Map<String, Object> kept = find(api, "c2c_product", p.get("cpid"));
                if (kept == null) {
                    return ApiServer.fail("101", "拍品不存在");
                }
                kept.put("views", String.valueOf(num(kept.get("views")).intValue() + 1));
                Map<String, Object> answer = ApiServer.ok("message", "");
                answer.putAll(lot(api, kept, uid));
                answer.put("offerlist", comments(api, p.get("cpid"), "2"));
                answer.put("commentlist", comments(api, p.get("cpid"), "1"));
                return answer;
            }
            case "c2c_comment/lists": {
                List<Map<String, Object>> list = comments(api, p.get("cpid"), p.get("type"));
                Map<String, Object> answer = ApiServer.ok("list", page(list, p));
                answer.put("comments", list.size());
                return answer;
            }
            case "c2c_product/fav":
            case "c2c_product/stricky": {
                Map<String, Object> kept = find(api, "c2c_product", p.get("cpid"));
                if (!signedIn) {
                    return ApiServer.fail("102", "请先登录");
                }
                if (kept == null || (path.endsWith("stricky") && !uid.equals(kept.get("uid")))) {
                    return ApiServer.fail("101", "拍品不存在");
                }
                if (path.endsWith("stricky")) {
                    kept.put("stricky", !Boolean.TRUE.equals(kept.get("stricky")));
                } else if (!api.group(path).removeIf(f -> f.get("uid").equals(uid) && f.get("cpid").equals(kept.get("id")))) {
                    Map<String, Object> fav = new LinkedHashMap<>();
                    fav.put("uid", uid);
                    fav.put("cpid", kept.get("id"));
                    api.group(path).add(0, fav);
                }
                return ApiServer.ok("message", "");
            }
            case "c2c_product/repub_check": {
                Map<String, Object> kept = find(api, "c2c_product", p.get("cpid"));
                if (kept == null || !String.valueOf(uid).equals(kept.get("uid"))) {
                    return ApiServer.fail("101", "拍品不存在");
                }
                Map<String, Object> lot = lot(api, kept, uid);
                return kept.containsKey("orderid") ? ApiServer.fail("101", "拍品已成交")
                        : onSale(lot) ? ApiServer.fail("101", "拍品还在出售中") : ApiServer.ok("message", "");
            }
            case "c2c_product/repubV2": {
                Map<String, Object> kept = find(api, "c2c_product", p.get("cpid"));
                if (kept == null || !String.valueOf(uid).equals(kept.get("uid"))) {
                    return ApiServer.fail("101", "拍品不存在");
                }
                if (kept.containsKey("orderid") || onSale(lot(api, kept, uid))) {
                    return ApiServer.fail("101", kept.containsKey("orderid") ? "拍品已成交" : "拍品还在出售中");
                }
                Map<String, Object> refused = passed(p);
                if (refused != null) {
                    return refused;
                }
                // put up again from the values sent, as a new lot is kept, under its own id
                Map<String, Object> lot = api.kept(path, p);
                for (String key : new String[] {"token", "cpid", "redit"}) {
                    lot.remove(key);
                }
                lot.put("pics", resent(api, kept.get("pics"), lot.get("pics")));
                lot.put("uid", uid);
                lot.put("id", kept.get("id"));
                lot.put("cpid", kept.get("id"));
                lot.put("uptime", String.valueOf(System.currentTimeMillis() / 1000));
                kept.clear();
                kept.putAll(lot);
                return ApiServer.ok("message", "");
            }
            case "c2c_product/reedit": {
                // changed as the general update changes an item, its pictures as repubV2 keeps them
                Map<String, Object> kept = find(api, "c2c_product", p.get("cpid"));
                Object before = kept == null ? null : kept.get("pics");
                Map<String, Object> answer = api.item(path, p, uid);
                if (kept != null && p.containsKey("pics")) {
                    kept.put("pics", resent(api, before, kept.get("pics")));
                }
                return answer;
            }
            case "c2c_comment/create":
                return comment(api, p, uid);
            case "auctionv2/offer": {
                Map<String, Object> item = find(api, "auctionv2", p.get("itemid"));
                if (!signedIn) {
                    return ApiServer.fail("102", "请先登录");
                }
                if (item == null) {
                    return ApiServer.fail("101", "拍品不存在");
                }
                BigDecimal price = num(p.get("price"));
                BigDecimal max = num(item.containsKey("offer_max_price") ? item.get("offer_max_price") : item.get("baseprice"));
                if (price.compareTo(max) <= 0) {
                    return ApiServer.fail("101", "出价须高于" + plain(max) + "元");
                }
                Map<String, Object> offer = person(api, uid);
                offer.put("itemid", item.get("id"));
                offer.put("price", price.intValue());
                offer.put("time", System.currentTimeMillis() / 1000);
                List<Object> offers = item.get("offer_list") instanceof List ? (List<Object>) item.get("offer_list") : new ArrayList<>();
                offers.add(0, offer);
                Set<Object> bidders = new LinkedHashSet<>();
                for (Object o : offers) {
                    bidders.add(((Map<?, ?>) o).get("uid"));
                }
                item.put("offer_list", offers);
                item.put("offer_max_price", price.intValue());
                item.put("offer_times", offers.size());
                item.put("offer_users", bidders.size());
                Map<String, Object> data = new LinkedHashMap<>(offer);
                data.put("maxprice", price.intValue());
                data.put("status", 1);
                return ApiServer.ok("data", data);
            }
            case "c2c_product/guess": {
                Map<String, Object> viewed = find(api, "c2c_product", p.get("cpid"));
                List<Map<String, Object>> same = new ArrayList<>();
                List<Map<String, Object>> other = new ArrayList<>();
                for (Map<String, Object> kept : api.group("c2c_product")) {
                    Map<String, Object> lot = lot(api, kept, uid);
                    if (kept != viewed && onSale(lot) && !String.valueOf(kept.get("uid")).equals(uid)) {
                        (viewed != null && String.valueOf(viewed.get("classid")).equals(String.valueOf(kept.get("classid"))) ? same : other).add(lot);
                    }
                }
                same.addAll(other);
                return ApiServer.ok("list", page(same, p));
            }
            case "weipai/category":
            case "c2c_product/category": {
                List<Map<String, Object>> list = new ArrayList<>();
                String asked = p.get("classid");
                for (Map<String, Object> kept : api.group("weipai")) {
                    if (kept.containsKey("classid") && (asked == null || asked.isEmpty() || asked.equals("0") || asked.equals(String.valueOf(kept.get("classid"))))) {
                        Map<String, Object> category = new LinkedHashMap<>(kept);
                        category.putIfAbsent("sub", new ArrayList<>());
                        category.putIfAbsent("service", new ArrayList<>());
                        list.add(category);
                    }
                }
                return ApiServer.ok("list", list);
            }
            case "shop/follows": {
                String of = p.get("uid") != null && !p.get("uid").isEmpty() ? p.get("uid") : uid;
                List<Map<String, Object>> list = new ArrayList<>();
                for (String seller : api.users.keySet()) {
                    boolean sells = false;
                    for (Map<String, Object> kept : api.group("c2c_product")) {
                        sells |= seller.equals(kept.get("uid"));
                    }
                    for (Map<String, Object> s : api.group("shop")) {
                        sells |= seller.equals(s.get("uid"));
                    }
                    if (sells && api.follows(of, seller)) {
                        Map<String, Object> shop = shop(api, seller);
                        shop.put("isfollow", api.follows(uid, seller) ? 1 : 0);
                        list.add(shop);
                    }
                }
                return ApiServer.ok("list", page(list, p));
            }
            case "activity/lists_v2":
            case "activity/seckills": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> kept : api.group("activity")) {
                    long[] clock = clock(when(kept.get("starttime")), when(kept.get("endtime")), false);
                    if (path.endsWith("seckills") ? kept.containsKey("displaystart") : !kept.containsKey("displaystart")
                            && ("1".equals(p.get("type")) ? clock[0] == 1 : !"2".equals(p.get("type")) || clock[0] == 0)) {
                        // a flash-sale session's state by the clock, as a lot's (here 1 not started, 2 running, 3 ended)
                        Map<String, Object> session = new LinkedHashMap<>(kept);
                        if (path.endsWith("seckills")) {
                            session.put("displaystatus", (int) clock[0] + 1);
                            session.put("displaytime", clock[1]);
                        }
                        list.add(session);
                    }
                }
                if (path.endsWith("seckills")) {
                    list.sort((a, b) -> Long.compare(when(a.get("starttime")), when(b.get("starttime"))));
                }
                return ApiServer.ok("list", path.endsWith("seckills") ? list : page(list, p));
            }
            case "auctionv2/show": {
                Map<String, Object> answer = api.item(path, p, uid);
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> kept : api.group("auctionv2")) {
                    if (kept.get("seriesid") != null && kept.get("seriesid").equals(p.get("seriesid"))) {
                        Map<String, Object> item = new LinkedHashMap<>(kept);
                        item.put("itemid", kept.get("id"));
                        items.add(item);
                    }
                }
                answer.put("list", items);
                return answer;
            }
            case "auctionv2/item": {
                Map<String, Object> answer = api.item(path, p, uid);
                answer.putIfAbsent("itemid", answer.get("id"));
                answer.putIfAbsent("offer_max_price", answer.get("baseprice"));
                return answer;
            }
            case "activity/show": {
                Map<String, Object> answer = api.item(path, p, uid);
                if (answer.get("data") instanceof Map) {
                    Map<String, Object> detail = new LinkedHashMap<>((Map<String, Object>) answer.get("data"));
                    List<Map<String, Object>> lots = new ArrayList<>();
                    for (Map<String, Object> kept : api.group("c2c_product")) {
                        if (kept.get("acid") != null && kept.get("acid").equals(p.get("acid"))) {
                            lots.add(lot(api, kept, uid));
                        }
                    }
                    detail.put("list", lots);
                    answer.put("detail", detail);
                }
                return answer;
            }
            case "shop/modify": {
                String of = p.get("uid") != null ? p.get("uid") : uid;
                Map<String, Object> shop = null;
                for (Map<String, Object> s : api.group("shop")) {
                    shop = shop == null && String.valueOf(of).equals(s.get("uid")) ? s : shop;
                }
                if (of == null || of.isEmpty()) {
                    return ApiServer.fail("102", "请先登录");
                }
                if (shop == null) {
                    shop = new LinkedHashMap<>();
                    shop.put("id", String.valueOf(api.ids.incrementAndGet()));
                    shop.put("uid", of);
                    api.group("shop").add(0, shop);
                }
                for (String key : new String[] {"shopname", "local", "contact"}) {
                    if (p.get(key) != null && !p.get(key).isEmpty()) {
                        shop.put(key, p.get(key));
                    }
                }
                return ApiServer.ok("message", "");
            }
            case "shop/saling": {
                String of = p.get("uid") != null ? p.get("uid") : uid;
                List<Map<String, Object>> products = new ArrayList<>();
                for (Map<String, Object> kept : api.group("c2c_product")) {
                    Map<String, Object> lot = lot(api, kept, uid);
                    if (String.valueOf(of).equals(lot.get("uid")) && onSale(lot)) {
                        products.add(lot);
                    }
                }
                Map<String, Object> answer = ApiServer.ok("products", products);
                answer.put("shop", shop(api, of));
                return answer;
            }
            case "shop": {
                Map<String, Object> answer = api.item(path, p, uid);
                List<Map<String, Object>> coupons = new ArrayList<>();
                for (Map<String, Object> kept : answer.containsKey("shopname") ? api.group("couponV2") : new ArrayList<Map<String, Object>>()) {
                    Map<String, Object> coupon = coupon(api, kept);
                    if (String.valueOf(answer.get("uid")).equals(kept.get("uid")) && !"2".equals(coupon.get("display_status"))) {
                        coupon.put("receive_status", taken(api, kept, uid) ? "1" : soldOut(coupon) ? "2" : "0");
                        coupons.add(coupon);
                    }
                }
                answer.put("coupons", coupons);
                if (answer.containsKey("shopname")) {
                    String owner = String.valueOf(answer.get("uid"));
                    answer.put("user", person(api, owner));
                    answer.put("isfollow", api.follows(uid, owner) ? 1 : 0);
                    answer.putAll(figures(api, owner));
                    answer.put("commentTip", answer.get("comments") + "条评价");
                    // its link as its QR code, as a circle's; and the seller's deposit paid
                    answer.put("qrcode_url", api.scanCode("shop?uid=" + owner, "landario://shop?id=" + owner));
                    answer.put("saledeposit", String.valueOf(OrderApi.deposit(api, owner, "1")));
                }
                return answer;
            }
            case "couponV2/receive":
                if (!signedIn) {
                    return ApiServer.fail("102", "请先登录");
                }
                for (Map<String, Object> coupon : api.group("couponV2")) {
                    if (coupon.get("id").equals(p.get("scid"))) {
                        if (taken(api, coupon, uid) || soldOut(coupon(api, coupon))) {
                            return ApiServer.fail("101", taken(api, coupon, uid) ? "已领取" : "已抢光");
                        }
                        Map<String, Object> taken = new LinkedHashMap<>(coupon);
                        taken.put("taker", uid);
                        api.group("couponV2/received").add(0, taken);
                        return ApiServer.ok("message", "");
                    }
                }
                return ApiServer.fail("101", "没有这张优惠券");
            case "couponV2/received":
            case "couponV2/posted": {
                List<Map<String, Object>> list = new ArrayList<>();
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                for (Map<String, Object> kept : api.group(path.endsWith("posted") ? "couponV2" : "couponV2/received")) {
                    Map<String, Object> coupon = coupon(api, kept);
                    if (path.endsWith("posted") ? String.valueOf(uid).equals(kept.get("uid")) : String.valueOf(uid).equals(kept.get("taker"))) {
                        boolean used = used(api, kept.get("scid"), kept.get("taker"));
                        boolean expired = String.valueOf(kept.get("endtime")).compareTo(now) < 0;
                        String status = p.get("status") == null ? "" : p.get("status");
                        if (path.endsWith("posted") || status.isEmpty() || status.equals(used ? "2" : expired ? "0" : "1")) {
                            list.add(coupon);
                        }
                    }
                }
                return ApiServer.ok("list", page(list, p));
            }
            case "market/lists": {
                List<Map<String, Object>> list = new ArrayList<>();
                String name = "";
                boolean open = false;
                for (Map<String, Object> kept : api.group("market")) {
                    if (kept.containsKey("saleprice") && (p.get("seriesid") == null || p.get("seriesid").equals(kept.get("seriesid")))) {
                        Map<String, Object> product = new LinkedHashMap<>(kept);
                        product.put("itemid", kept.get("id"));
                        product.putIfAbsent("content", new ArrayList<>());
                        list.add(product);
                        name = kept.get("seriesname") != null ? String.valueOf(kept.get("seriesname")) : name;
                        open |= !"1".equals(String.valueOf(kept.get("sale")));
                    }
                }
                Map<String, Object> answer = ApiServer.ok("list", list);
                answer.put("seriesid", p.get("seriesid"));
                answer.put("name", name);
                answer.put("status", open ? 1 : 3);
                return answer;
            }
            case "market/item": {
                Map<String, Object> answer = api.item(path, p, uid);
                return answer.containsKey("saleprice") ? product(answer) : answer;
            }
            case "search/shop": {
                List<Map<String, Object>> shops = new ArrayList<>();
                for (Map<String, Object> kept : api.group("shop")) {
                    if (kept.get("shopname") != null && p.get("q") != null && !p.get("q").isEmpty() && kept.get("shopname").toString().contains(p.get("q"))) {
                        Map<String, Object> shop = new LinkedHashMap<>(kept);
                        shop.putIfAbsent("avatar", person(api, String.valueOf(kept.get("uid"))).get("avatar"));
                        shops.add(shop);
                    }
                }
                return ApiServer.ok("list", page(shops, p));
            }
            default:
                return null;
        }
    }

    /**
     * A mall product with what was not kept filled in: the screen reads the buy tip, the refund tip and the icons of
     * every product (those not kept are empty), and checkout its postage (0 when none was kept).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> product(Map<String, Object> product) {
        Map<String, Object> tips = new LinkedHashMap<>();
        tips.put("buytip", new LinkedHashMap<>());
        tips.put("refund", new LinkedHashMap<>());
        tips.put("icon", new ArrayList<>());
        if (product.get("itemtips") instanceof Map) {
            tips.putAll((Map<String, Object>) product.get("itemtips"));
        }
        product.put("itemtips", tips);
        product.putIfAbsent("postage", "0");
        return product;
    }

    /** Whether a lot belongs in the list the path names, for the request's parameters. */
    private static boolean picks(ApiServer api, String path, Map<String, String> p, String uid, Map<String, Object> lot) {
        String seller = String.valueOf(lot.get("uid"));
        String type = p.get("type") == null ? "" : p.get("type");
        switch (path) {
            case "weipai":
                return onSale(lot) && kind(lot, p.get("product_type")) && inCategory(api, lot.get("classid"), p.get("classid"))
                        && (!"follow".equals(type) || api.follows(uid, seller));
            case "search/product":
                return kind(lot, type) && (p.get("q") == null
                        || (lot.get("title") + " " + lot.get("content")).toLowerCase().contains(p.get("q").toLowerCase()));
            case "c2c_product/listByUser":
            case "c2c_product/userlists":
                return seller.equals(p.get("uid") != null && !p.get("uid").isEmpty() ? p.get("uid") : uid)
                        && (type.equals("public") ? !"3".equals(lot.get("type")) : type.equals("yikoujia") ? "3".equals(lot.get("type"))
                        : !type.equals("shop_all") || onSale(lot) && !"2".equals(lot.get("type")));
            case "c2c_product/userlist":
                return seller.equals(uid) && (type.equals("weipai") ? !"3".equals(lot.get("type")) : !type.equals("fixedPrice") || "3".equals(lot.get("type")))
                        && (!"going".equals(p.get("status")) || onSale(lot)) && (!"end".equals(p.get("status")) || !onSale(lot));
            case "c2c_product/stricky_list":
                return seller.equals(uid) && Boolean.TRUE.equals(lot.get("strickyed"));
            default: {
                // weipai/favorites
                if (type.equals("offer")) {
                    for (Map<String, Object> bid : api.group("c2c_comment")) {
                        if (String.valueOf(bid.get("uid")).equals(uid) && "2".equals(bid.get("type")) && lot.get("cpid").equals(bid.get("cpid"))) {
                            return true;
                        }
                    }
                    return false;
                }
                boolean fixed = "3".equals(lot.get("type"));
                return Boolean.TRUE.equals(lot.get("iffav")) && (type.equals("fav_buynow") ? fixed : !fixed)
                        && (!type.equals("remind") || onSale(lot));
            }
        }
    }

    /** A kept lot as the app reads it, for the asking account. */
    static Map<String, Object> lot(ApiServer api, Map<String, Object> kept, String uid) {
        Map<String, Object> lot = new LinkedHashMap<>(kept);
        Object id = kept.get("id");
        lot.put("cpid", id);
        lot.put("pics", api.pictures(kept.get("pics")));
        lot.putIfAbsent("views", "0");
        lot.putIfAbsent("showwindow", "0");
        Map<String, Object> seller = person(api, String.valueOf(kept.get("uid")));
        if (api.users.containsKey(kept.get("uid"))) {
            lot.put("username", seller.get("username"));
            lot.put("avatar", seller.get("avatar"));
        }
        lot.put("shop", shop(api, String.valueOf(kept.get("uid"))));
        lot.put("share", api.share(kept, "c2c_product/show"));
        // a fixed-price lot (type 3) sells at its capprice, where the form puts its price (with a base price of 0)
        lot.put("baseprice", "3".equals(kept.get("type")) && kept.get("capprice") != null ? kept.get("capprice") : kept.getOrDefault("baseprice", "0"));
        lot.putIfAbsent("curprice", lot.get("baseprice"));
        int bids = 0;
        int comments = 0;
        for (Map<String, Object> c : api.group("c2c_comment")) {
            if (id.equals(c.get("cpid"))) {
                bids += "2".equals(c.get("type")) ? 1 : 0;
                comments += "1".equals(c.get("type")) ? 1 : 0;
            }
        }
        lot.put("offer_times", String.valueOf(bids));
        lot.put("comments_new", String.valueOf(comments));
        lot.put("comments", comments);
        boolean fav = false;
        for (Map<String, Object> f : api.group("c2c_product/fav")) {
            fav |= f.get("uid").equals(uid) && id.equals(f.get("cpid"));
        }
        lot.put("iffav", fav);
        lot.put("strickyed", Boolean.TRUE.equals(kept.get("stricky")));
        long now = System.currentTimeMillis();
        long start = when(kept.get("starttime"));
        long end = when(kept.get("endtime"));
        if (end < 0) {
            end = (kept.get("uptime") != null ? when(kept.get("uptime")) : now) + 3 * 24 * 3600 * 1000L;
        }
        lot.put("starttime", String.valueOf(Math.max(start, 0) / 1000));
        lot.put("endtime", String.valueOf(end / 1000));
        long[] clock = clock(start, end, kept.containsKey("orderid"));
        lot.put("status", clock[0] == 2 ? 3 : 1);
        lot.put("displaystatus", (int) clock[0]);
        lot.put("displaytime", clock[1]);
        if (clock[0] == 2) {
            lot.put("endtime_human", "已结束");
        }
        if ("2".equals(kept.get("type"))) {
            long period = 60 * (kept.get("minutes") != null ? num(kept.get("minutes")).longValue() : 10);
            long passed = Math.max(0, now - Math.max(start, when(kept.get("uptime")))) / 1000;
            BigDecimal top = num(kept.get("capprice") != null ? kept.get("capprice") : lot.get("baseprice"));
            BigDecimal fallen = top.subtract(num(kept.getOrDefault("stepprice", "0")).multiply(BigDecimal.valueOf(passed / period)));
            lot.put("curprice", onSale(lot) ? plain(fallen.max(num(lot.get("baseprice")))) : lot.get("curprice"));
            lot.put("time_period", period);
            lot.put("change_second", period - passed % period);
            lot.put("jbOption", Collections.singletonMap("stock_status", !onSale(lot) ? 2 : start > now ? 0 : 1));
        }
        return lot;
    }

    /**
     * Where the clock stands on what runs from start to end (milliseconds; end -1: it runs on): 0 before its start, 1
     * running, 2 ended (or over, as a lot sold); and the seconds to that start or end (0 once ended or without an end).
     */
    private static long[] clock(long start, long end, boolean over) {
        long now = System.currentTimeMillis();
        return over || end >= 0 && now >= end ? new long[] {2, 0}
                : new long[] {start > now ? 0 : 1, Math.max(0, start > now ? start - now : end - now) / 1000};
    }

    static boolean onSale(Map<String, Object> lot) {
        return (int) lot.get("status") == 1;
    }

    /** Whether the lot is of the kind asked for (its type; none, "0" or a word: any). */
    private static boolean kind(Map<String, Object> lot, String kind) {
        return kind == null || !kind.matches("[1-9][0-9]*") || kind.equals(String.valueOf(lot.get("type")));
    }

    /** Whether a lot of category classid is in the category asked for, or in one of its sub-categories. */
    private static boolean inCategory(ApiServer api, Object classid, String asked) {
        if (asked == null || asked.isEmpty() || asked.equals("0") || asked.equals(String.valueOf(classid))) {
            return true;
        }
        for (Map<String, Object> category : api.group("weipai")) {
            if (asked.equals(String.valueOf(category.get("classid"))) && category.get("sub") instanceof List) {
                for (Object sub : (List<?>) category.get("sub")) {
                    if (sub instanceof Map && String.valueOf(classid).equals(String.valueOf(((Map<?, ?>) sub).get("classid")))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The comments (type 1, top-level, each with its replies as conv_list) or bids (type 2) kept for a lot, newest first. */
    private static List<Map<String, Object>> comments(ApiServer api, String cpid, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : api.group("c2c_comment")) {
            boolean reply = c.get("tocid") != null;
            if (String.valueOf(c.get("cpid")).equals(cpid) && (type == null || type.isEmpty() || type.equals("0") || type.equals(c.get("type")))
                    && !(reply && "1".equals(type))) {
                Map<String, Object> comment = comment(api, c);
                if ("1".equals(type)) {
                    List<Object> replies = new ArrayList<>();
                    for (Map<String, Object> r : api.group("c2c_comment")) {
                        if (c.get("id").equals(r.get("tocid"))) {
                            replies.add(0, comment(api, r));
                        }
                    }
                    comment.put("conv_list", replies);
                }
                list.add(comment);
            }
        }
        return list;
    }

    /** A kept comment as the app reads it: its id as cid, its writer's name and avatar, and the name of whom it answers. */
    private static Map<String, Object> comment(ApiServer api, Map<String, Object> c) {
        Map<String, Object> comment = new LinkedHashMap<>(c);
        comment.put("cid", c.get("id"));
        comment.put("pics", api.pictures(c.get("pics")));
        comment.putAll(person(api, String.valueOf(c.get("uid"))));
        if (c.get("reuid") != null) {
            comment.put("reusername", person(api, String.valueOf(c.get("reuid"))).get("username"));
        }
        return comment;
    }

    /** c2c_comment/create: a comment, a bid or a buy of the signed-in account on a lot (the bid rule of the header). */
    private static Map<String, Object> comment(ApiServer api, Map<String, String> p, String uid) {
        Map<String, Object> kept = find(api, "c2c_product", p.get("cpid"));
        if (uid == null || uid.isEmpty()) {
            return ApiServer.fail("102", "请先登录");
        }
        if (kept == null) {
            return ApiServer.fail("101", "拍品不存在");
        }
        Map<String, Object> c = api.kept("c2c_comment/create", p);
        c.remove("token");
        c.put("uid", uid);
        c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        Map<String, Object> order = null;
        if ("2".equals(p.get("type"))) {
            Map<String, Object> lot = lot(api, kept, uid);
            if (!onSale(lot) || (int) lot.get("displaystatus") == 0) {
                return ApiServer.fail("101", "拍品不在出售中");
            }
            if (uid.equals(kept.get("uid"))) {
                return ApiServer.fail("101", "不能买自己的拍品");
            }
            BigDecimal current = num(lot.get("curprice"));
            BigDecimal price = current;
            boolean buys = true;
            if ("1".equals(String.valueOf(kept.get("type")))) {
                price = num(p.get("content"));
                boolean first = "0".equals(lot.get("offer_times"));
                BigDecimal least = first ? current : current.add(num(kept.get("stepprice")));
                if (price.compareTo(least) < 0 || (!first && price.compareTo(current) <= 0)) {
                    return ApiServer.fail("101", "出价不能低于" + plain(least) + "元");
                }
                BigDecimal cap = num(kept.get("capprice"));
                buys = cap.signum() > 0 && price.compareTo(cap) >= 0;
                price = buys ? cap : price;
            }
            kept.put("curprice", plain(price));
            c.put("content", plain(price));
            c.put("curprice", plain(price));
            if (buys) {
                order = order(api, lot, uid, price);
                kept.put("orderid", order.get("id"));
                c.put("orderid", order.get("id"));
            }
        }
        String id = String.valueOf(api.ids.incrementAndGet());
        c.put("id", id);
        api.group("c2c_comment").add(0, c);
        Map<String, Object> answer = ApiServer.ok("id", id);
        answer.put("data", c);
        for (Map.Entry<String, Object> e : comment(api, c).entrySet()) {
            answer.putIfAbsent(e.getKey(), e.getValue());
        }
        return answer;
    }

    /** The order a bought lot makes: to pay (status 1), channel 3, its item, seller, buyer and prices, kept in "order". */
    private static Map<String, Object> order(ApiServer api, Map<String, Object> lot, String buyer, BigDecimal price) {
        Map<String, Object> order = new LinkedHashMap<>();
        String id = String.valueOf(api.ids.incrementAndGet());
        order.put("id", id);
        order.put("orderid", id);
        order.put("status", "1");
        order.put("channel", 3);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", lot.get("cpid"));
        item.put("itemid", lot.get("cpid"));
        item.put("name", lot.get("title"));
        List<?> pics = (List<?>) lot.get("pics");
        item.put("pics", pics.isEmpty() || !(pics.get(0) instanceof Map) ? "" : ((Map<?, ?>) pics.get(0)).get("url"));
        item.put("saleprice", plain(price));
        item.put("type", lot.get("type"));
        order.put("item", item);
        order.put("name", lot.get("title"));
        order.put("seller", person(api, String.valueOf(lot.get("uid"))));
        order.put("buyer", person(api, buyer));
        order.put("saleprice", plain(price));
        order.put("dealprice", plain(price));
        order.put("postage", lot.get("postage") == null ? "0" : lot.get("postage"));
        order.put("payprice", plain(price.add(num(lot.get("postage")))));
        order.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        api.group("order").add(0, order);
        return order;
    }

    /** A kept coupon as the app reads it: its shop's name and avatar, its valid days and its state by the clock. */
    private static Map<String, Object> coupon(ApiServer api, Map<String, Object> kept) {
        Map<String, Object> coupon = new LinkedHashMap<>(kept);
        Map<String, Object> shop = shop(api, String.valueOf(kept.get("uid")));
        coupon.putIfAbsent("shopname", shop.get("shopname"));
        coupon.putIfAbsent("avatar", shop.get("avatar"));
        coupon.putIfAbsent("total_nums", "0");
        coupon.putIfAbsent("intro", "满" + kept.get("over") + "减" + kept.get("minus"));
        String start = String.valueOf(kept.get("starttime"));
        String end = String.valueOf(kept.get("endtime"));
        coupon.put("valid_period", kept.containsKey("starttime") && kept.containsKey("endtime")
                ? start.substring(0, Math.min(10, start.length())).replace('-', '.') + "-" + end.substring(0, Math.min(10, end.length())).replace('-', '.') : "");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        coupon.put("display_status", kept.containsKey("starttime") && start.compareTo(now) > 0 ? "0" : kept.containsKey("endtime") && end.compareTo(now) < 0 ? "2" : "1");
        int takers = 0;
        int uses = 0;
        for (Map<String, Object> taken : api.group("couponV2/received")) {
            if (taken.get("scid").equals(kept.get("scid"))) {
                takers++;
                uses += used(api, taken.get("scid"), taken.get("taker")) ? 1 : 0;
            }
        }
        coupon.put("receive_nums", String.valueOf(takers));
        coupon.put("use_nums", String.valueOf(uses));
        return coupon;
    }

    private static boolean taken(ApiServer api, Map<String, Object> coupon, String uid) {
        for (Map<String, Object> taken : api.group("couponV2/received")) {
            if (taken.get("scid").equals(coupon.get("scid")) && taken.get("taker").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static boolean soldOut(Map<String, Object> coupon) {
        int total = num(coupon.get("total_nums")).intValue();
        return total > 0 && num(coupon.get("receive_nums")).intValue() >= total;
    }

    /** Whether an order of the taker names the coupon (as scid, or new_scid when changed to it). */
    private static boolean used(ApiServer api, Object scid, Object taker) {
        for (Map<String, Object> order : api.group("order")) {
            Object buyer = order.get("buyer") instanceof Map ? ((Map<?, ?>) order.get("buyer")).get("uid") : order.get("uid");
            if (String.valueOf(taker).equals(String.valueOf(buyer))
                    && (String.valueOf(scid).equals(order.get("scid")) || String.valueOf(scid).equals(order.get("new_scid")))) {
                return true;
            }
        }
        return false;
    }

    /** The shop kept for a user (shop/create or shop/modify), else one named after the account; with its figures. */
    static Map<String, Object> shop(ApiServer api, String uid) {
        for (Map<String, Object> s : api.group("shop")) {
            if (uid.equals(s.get("uid"))) {
                Map<String, Object> shop = new LinkedHashMap<>(s);
                shop.putAll(figures(api, uid));
                return shop;
            }
        }
        Map<String, Object> shop = person(api, uid);
        shop.put("shopname", shop.remove("username"));
        shop.putAll(figures(api, uid));
        return shop;
    }

    /**
     * A seller's figures from the follows, orders and reviews kept: followers (the accounts following it), sales (its
     * sold orders paid, status 2 to 5), comments
     * (its buyers' reviews), fivestar (those of 5 stars) and commentRatio (their share, "N%"; "0%" without reviews).
     */
    static Map<String, Object> figures(ApiServer api, String seller) {
        int sales = 0;
        for (Map<String, Object> order : api.group("order")) {
            sales += seller.equals(OrderApi.party(order, "seller")) && String.valueOf(order.get("status")).matches("[2-5]") ? 1 : 0;
        }
        int reviews = 0;
        int fivestar = 0;
        for (Map<String, Object> review : api.group("order/comment")) {
            if (review.containsKey("stars") && seller.equals(String.valueOf(review.get("touid")))) {
                reviews++;
                fivestar += num(review.get("stars")).intValue() == 5 ? 1 : 0;
            }
        }
        Map<String, Object> figures = new LinkedHashMap<>();
        figures.put("followers", api.followers(seller));
        figures.put("sales", sales);
        figures.put("comments", reviews);
        figures.put("fivestar", fivestar);
        figures.put("commentRatio", (reviews > 0 ? Math.round(100.0 * fivestar / reviews) : 0) + "%");
        return figures;
    }

    /** An account as the app reads a person: uid, username, avatar. */
    static Map<String, Object> person(ApiServer api, String uid) {
        Map<String, Object> user = api.users.get(uid);
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("uid", uid);
        person.put("username", user == null ? "" : user.get("username"));
        person.put("avatar", user == null || user.get("avatar") == null ? "" : user.get("avatar"));
        return person;
    }

    /** What the followed feed shows of followed sellers: shown when one has lots on sale, red their count. */
    static Map<String, Object> followShop(ApiServer api, String uid) {
        int lots = 0;
        for (Map<String, Object> kept : api.group("c2c_product")) {
            lots += api.follows(uid, String.valueOf(kept.get("uid"))) && onSale(lot(api, kept, uid)) ? 1 : 0;
        }
        Map<String, Object> followShop = new LinkedHashMap<>();
        followShop.put("show", lots > 0);
        followShop.put("red", lots);
        return followShop;
    }

    /**
     * The pictures of a lot sent again (c2c_product/repubV2 and reedit) as kept: one sent as an address of the storage
     * stand-in by its key; one sent without a url, the first of the lot's pictures not yet taken that has its width and
     * height, else the one at that place. The app sends a kept picture by its key, which it takes from a CDN address
     * only, and else with its own size alone.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> resent(ApiServer api, Object kept, Object sent) {
        List<Object> pics = new ArrayList<>();
        List<Object> left = kept instanceof List ? new ArrayList<>((List<?>) kept) : new ArrayList<>();
        for (Object one : sent instanceof List ? (List<?>) sent : new ArrayList<>()) {
            Map<String, Object> pic = new LinkedHashMap<>((Map<String, Object>) one);
            if (pic.get("url") instanceof String) {
                pic.put("url", ((String) pic.get("url")).replace(api.baseUrl() + "qiniu/", ""));
            } else {
                Object taken = pics.size() < left.size() ? left.get(pics.size()) : null;
                for (Object k : left) {
                    if (k instanceof Map && num(((Map<?, ?>) k).get("width")).compareTo(num(pic.get("width"))) == 0
                            && num(((Map<?, ?>) k).get("height")).compareTo(num(pic.get("height"))) == 0) {
                        taken = k;
                        break;
                    }
                }
                if (taken instanceof Map) {
                    pic.put("url", ((Map<?, ?>) taken).get("url"));
                    left.set(left.indexOf(taken), null);
                }
            }
            pics.add(pic);
        }
        return pics;
    }

    private static Map<String, Object> find(ApiServer api, String group, String id) {
        for (Map<String, Object> item : api.group(group)) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** One page (PAGE items) of a list, by the request's page (1 when none). */
    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int page = p.get("page") != null && p.get("page").matches("[0-9]+") ? Math.max(1, Integer.parseInt(p.get("page"))) : 1;
        return new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * PAGE), Math.min(list.size(), page * PAGE)));
    }

    /** A time sent as "yyyy-MM-dd H:mm[:ss]", or as seconds since 1970, in milliseconds; -1 when none. */
    private static long when(Object text) {
        if (text == null) {
            return -1;
        }
        String s = String.valueOf(text).trim();
        if (s.matches("[0-9]{9,10}")) {
            return Long.parseLong(s) * 1000;
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd H:mm").parse(s, new ParsePosition(0));
        return date == null ? -1 : date.getTime();
    }

    /** c2c_product/create's and repubV2's refusal of an endtime sent that has passed; null when it has not, or none was sent. */
    private static Map<String, Object> passed(Map<String, String> p) {
        long end = when(p.get("endtime"));
        return end >= 0 && end <= System.currentTimeMillis() ? ApiServer.fail("101", "截止时间已过，请重新选择截止时间") : null;
    }

    private static double end(Map<String, Object> lot) {
        long end = when(lot.get("endtime"));
        return end < 0 ? Double.MAX_VALUE : end;
    }

    private static BigDecimal num(Object value) {
        try {
            return new BigDecimal(String.valueOf(value));
        } catch (NumberFormatException notANumber) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
