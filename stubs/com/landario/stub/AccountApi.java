package com.landario.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the account endpoints (settings, the pictures uploads set: avatar, backgrounds, a circle's logo, medals, shop of the account, appeals, official messages, follows).
 * Each answer is computed from what the app and other accounts sent before and from the request:
 * - user/get_info: the account whose uid is sent (else the signed-in one) with its follows and followers
 *   counts, isfollow for the asking account (0 no, 1 followed, 2 both ways), its medals (as user/medals), its
 *   posts (the topics it kept) and favs (its favourites: topics, topic/fav, and fixed-price lots, c2c_product/fav, as
 *   its favourites screen lists them), its level and honor as user/task has them ({@link #step}: the level every
 *   answer naming the account as author or member gives, {@link ApiServer#user}), and ups, the likes other accounts
 *   gave its topics (the rows of its message/notice list of type ups, {@link CommunityApi#notices}; the people lists
 *   answer the same).
 * - user/follow: kept (with the clock's time) or taken back by the general rule of {@link ApiServer}; a follow
 *   kept where the other account already follows the asking one answers status 2 (both ways).
 * - user/setting: one switch for each push option the operator kept in "setting" (option, name), else those of
 *   data/push.json, on (status 1) unless the signed-in account turned it off; user/setting_change turns the
 *   sent option over and answers the switches again.
 * - Uploads that set a picture ({@link #picture}): user/avatar, user/background, shop/avatar, shop/background and
 *   midier/logo answer an upload token whose policy asks the storage stand-in to call the endpoint back with the
 *   account's uid (and the mid sent) and the key; that call makes the kept file the account's, its shop's or the
 *   circle's picture and answers its address on the storage stand-in (head_img for user/avatar, else the picture's name).
 * - user/medals: the medals the operator gave the account (uid sent, else the signed-in one), kept in "medal"
 *   (uid, title, content, image, series, time), grouped by series; each with its id as medalid and achieve:
 *   the time it was given with and its rank, the count of medals of that title given up to it.
 * - shop/mine: the shop kept in "shop" for the signed-in account, its fields at the top, with followers
 *   the accounts that follow it, its figures (sales, reviews, five-star reviews and their share, as a lot's
 *   shop has them: {@link ShopApi#figures}), and its dashboard: income (the pay prices of its sold orders made today
 *   and paid, status 2 on), products (its lots on sale), its sold orders to pay, send and receive (status
 *   1, 2, 3) and ord_returns (those with a return kept that is neither confirmed nor cancelled); without
 *   one, status 0 (no shop yet).
 * - report/appeal: keeps the appeal (tid and rid, or cid, and reason) with the account's uid in "appeal".
 * - message/official: the announcements the operator kept in "official" (title, content, pic, url, time),
 *   newest first, 10 to a page.
 * - message answers official, the newest announcement's id (the app keeps the one it saw last on opening the
 *   board), and for the signed-in account the count of each kind's items kept since it last opened that kind's
 *   list (message/notice with that type, {@link CommunityApi}): ups the likes other accounts gave its topics
 *   (topic/up), follows the accounts following it (user/follow), notices those kept to it in "notices" and the
 *   items of "message" kept to it or to none; fu the likes and follows together (the list of type fu holds both).
 * - user/mention: the accounts the signed-in one follows, whom a topic can mention, grouped by the first
 *   letter of their name (A to Z, "#" for any other) in that order; max_mention 10, the mentions a topic
 *   takes.
 * - Points and levels: what the real server decides is plain data beside the stand-in, data/points.json (the
 *   daily and the newcomer (junior) task kinds with their points, the level steps with their honors and pictures
 *   (plain placeholders beside it, data/stock/level-N.png, answered at their address on the storage stand-in), the
 *   points rules page). user/task answers the account's points (exp), its level (the highest step its
 *   points reach), the top level, its honor, the points still needed for the next step (gap) and task_list, the ways
 *   to earn points: each task kind (the newcomer ones while the account has them), its name, group and points, and
 *   "去完成" where it has a link. message (the generic answer of
 *   its group) carries lvup and lvup_pic (the level's picture) once the account reached a level above the last one
 *   it was told of
 *   (a new account starts told of the first step). The point tasks ({@link #task}): task/lists, task/finish,
 *   task/change.
 * - WeChat and Weibo: their servers can't be had, so the code WeChat hands the app names the WeChat user (as
 *   its unionid; its nickname "微信用户" and the code's last four characters). user/wechat_login signs in the
 *   account bound to it, else a new account bound to it, answered as user/login is with wechat and user;
 *   user/wechat_bind binds it to the signed-in account (answers wechat), or, when another account holds it,
 *   answers that account as user (as user/get_info, with its level) for the merge screen; with avatar=update
 *   it answers the account's own avatar (WeChat's picture can't be had). user/merge takes the WeChat user
 *   (unionid) from the account meruid to the signed-in one. user/weibo_bind binds the Weibo user of the openid sent
 *   ("微博用户" and its last four characters) or, with unbind=1, drops it.
 */
final class AccountApi implements ApiServer.Area {
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid) {
        Map<String, Object> me = uid == null ? null : api.users.get(uid);
        switch (path) {
            case "user/get_info": {
                Map<String, Object> user = p.get("uid") != null && !p.get("uid").isEmpty() ? api.users.get(p.get("uid")) : me;
                if (user == null) {
                    return ApiServer.fail("102", "请先登录");
                }
                Map<String, Object> answer = ApiServer.ok("message", "");
                answer.putAll(user);
                answer.remove("password");
                int follows = 0;
                int followers = 0;
                for (Map<String, Object> follow : api.group("user")) {
                    follows += user.get("uid").equals(follow.get("uid")) && follow.containsKey("touid") ? 1 : 0;
                    followers += user.get("uid").equals(follow.get("touid")) ? 1 : 0;
                }
                answer.put("follows", follows);
                answer.put("followers", followers);
                String of = (String) user.get("uid");
                answer.put("isfollow", api.follows(uid, of) ? (api.follows(of, uid) ? 2 : 1) : 0);
                List<Object> medals = new ArrayList<>();
                for (Map<String, Object> series : medals(api, of)) {
                    medals.addAll((List<?>) series.get("medals"));
                }
                answer.put("medals", medals);
                // its own posts and favourites, and its level and honor (the step its points reach, as user/task answers)
                int posts = 0;
                int favs = 0;
                for (Map<String, Object> t : api.group("topic")) {
                    posts += of.equals(t.get("uid")) ? 1 : 0;
                }
                for (Map<String, Object> f : api.group("fav")) {
                    favs += of.equals(f.get("uid")) ? 1 : 0;
                }
                // and its favourite fixed-price lots (c2c_product/fav), which its favourites screen lists beside the topics
                for (Map<String, Object> f : api.group("c2c_product/fav")) {
                    for (Map<String, Object> lot : api.group("c2c_product")) {
                        favs += of.equals(f.get("uid")) && lot.get("id").equals(f.get("cpid")) && "3".equals(lot.get("type")) ? 1 : 0;
                    }
                }
                answer.put("posts", posts);
                answer.put("favs", favs);
                Map<String, Object> step = step(user);
                answer.put("level", ((Number) step.get("level")).intValue());
                answer.put("honor", step.get("honor"));
                // its likes: those other accounts gave its topics, the rows of its message/notice list of type ups
                answer.put("ups", CommunityApi.notices(api, of, "ups").size());
                return answer;
            }
            case "user/follow": {
                Map<String, Object> answer = api.item(path, p, uid);
                if (answer.get("data") != null) {
                    // when it was kept, which the followed account's list of followers shows (message/notice)
                    ((Map<String, Object>) answer.get("data")).put("time", String.format("%tF %<tR", new java.util.Date()));
                }
                if (Integer.valueOf(1).equals(answer.get("status")) && api.follows(p.get("touid"), uid)) {
                    answer.put("status", 2);
                }
                return answer;
            }
            case "user/setting":
            case "user/setting_change": {
                if (me == null) {
                    return ApiServer.fail("102", "请先登录");
                }
                // the options each account turned off, as "uid/option"
                List<Map<String, Object>> off = api.group("user/setting");
                Map<String, Object> turned = java.util.Collections.<String, Object>singletonMap("off", uid + "/" + p.get("option"));
                if (path.endsWith("change") && !off.remove(turned)) {
                    off.add(turned);
                }
                List<Map<String, Object>> list = new ArrayList<>();
                List<Map<String, Object>> options = api.group("setting").isEmpty() ? ApiServer.<List<Map<String, Object>>>data("push") : api.group("setting");
                for (Map<String, Object> kept : options) {
                    Map<String, Object> setting = new LinkedHashMap<>();
                    setting.put("option", kept.get("option"));
                    setting.put("name", kept.get("name"));
                    setting.put("status", off.contains(java.util.Collections.singletonMap("off", uid + "/" + kept.get("option"))) ? 0 : 1);
                    list.add(setting);
                }
                return ApiServer.ok("list", list);
            }
            case "user/avatar":
            case "user/background":
            case "shop/avatar":
            case "shop/background":
            case "midier/logo":
                return picture(api, path, p, uid);
            case "user/mention": {
                Map<String, Map<String, Object>> groups = new java.util.TreeMap<>((a, b) -> a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b));
                for (Map<String, Object> user : api.users.values()) {
                    String name = String.valueOf(user.get("username"));
                    if (api.follows(uid, String.valueOf(user.get("uid"))) && !name.isEmpty()) {
                        String letter = name.substring(0, 1).toUpperCase();
                        letter = letter.matches("[A-Z]") ? letter : "#";
                        Map<String, Object> group = groups.computeIfAbsent(letter, l -> new LinkedHashMap<>(java.util.Collections.singletonMap("name", l)));
                        ((List<Object>) group.computeIfAbsent("list", l -> new ArrayList<>())).add(api.user(user.get("uid")));
                    }
                }
                Map<String, Object> answer = ApiServer.ok("follows", new ArrayList<>(groups.values()));
                answer.put("max_mention", 10);
                return answer;
            }
            case "user/medals":
                return ApiServer.ok("list", medals(api, p.get("uid") != null && !p.get("uid").isEmpty() ? p.get("uid") : uid));
            case "shop/mine": {
                if (me == null) {
                    return ApiServer.fail("102", "请先登录");
                }
                Map<String, Object> answer = ApiServer.ok("status", 0);
                for (Map<String, Object> shop : api.group("shop")) {
                    if (uid.equals(shop.get("uid"))) {
                        answer.putAll(shop);
                        answer.put("code", "200");
                        answer.put("dashboard", dashboard(api, uid));
                        answer.putAll(ShopApi.figures(api, uid));
                    }
                }
                answer.put("followers", api.followers(uid));
                return answer;
            }
            case "report/appeal": {
                if (me == null) {
                    return ApiServer.fail("102", "请先登录");
                }
                Map<String, Object> appeal = api.kept(path, p);
                appeal.remove("token");
                appeal.put("uid", uid);
                appeal.put("id", String.valueOf(api.ids.incrementAndGet()));
                api.group("appeal").add(0, appeal);
                return ApiServer.ok("id", appeal.get("id"));
            }
            case "message/official": {
                List<Map<String, Object>> all = api.group("official");
                int page = p.get("page") != null && p.get("page").matches("[0-9]+") ? Math.max(1, Integer.parseInt(p.get("page"))) : 1;
                return ApiServer.ok("list", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))));
            }
            case "user/task": {
                if (me == null) {
                    return ApiServer.fail("102", "请先登录");
                }
                // the account's points (exp) and its place on the level steps
                List<Map<String, Object>> levels = (List<Map<String, Object>>) ApiServer.<Map<String, Object>>data("points").get("levels");
                int exp = Integer.parseInt(String.valueOf(me.get("exp")));
                Map<String, Object> step = step(levels, exp);
                Map<String, Object> answer = ApiServer.ok("exp", String.valueOf(exp));
                answer.put("level", ((Number) step.get("level")).intValue());
                answer.put("level_max", ((Number) levels.get(levels.size() - 1).get("level")).intValue());
                answer.put("honor", step.get("honor"));
                int next = levels.indexOf(step) + 1 < levels.size() ? ((Number) levels.get(levels.indexOf(step) + 1).get("exp")).intValue() : exp;
                int from = ((Number) step.get("exp")).intValue();
                answer.put("gap", String.valueOf(next - exp));
                answer.put("percent", next > from ? (exp - from) * 100f / (next - from) : 100f);
                // the ways to earn points: the newcomer task kinds while the account has them, then the daily ones
                List<Map<String, Object>> ways = new ArrayList<>();
                for (String group : junior(api, uid) != null ? new String[] {"junior", "daily"} : new String[] {"daily"}) {
                    Map<String, Object> tasks = (Map<String, Object>) ApiServer.<Map<String, Object>>data("points").get(group);
                    for (Map<String, Object> kind : (List<Map<String, Object>>) tasks.get("kinds")) {
                        Map<String, Object> way = new LinkedHashMap<>();
                        way.put("name", kind.get("name"));
                        way.put("text", tasks.get("title") + "，得" + kind.get("bonus") + "积分");
                        way.put("button", "".equals(kind.get("url")) ? "" : "去完成");
                        way.put("url", kind.get("url"));
                        ways.add(way);
                    }
                }
                answer.put("task_list", ways);
                return answer;
            }
            case "message": {
                Map<String, Object> answer = api.item(path, p, uid);
                // the newest announcement's id: the app shows the board's dot while it is above the one it saw last
                int official = 0;
                for (Map<String, Object> o : api.group("official")) {
                    official = Math.max(official, Integer.parseInt(String.valueOf(o.get("id"))));
                }
                answer.put("official", official);
                if (me != null) {
                    int ups = unseen(api, me, "ups");
                    int follows = unseen(api, me, "follows");
                    answer.put("ups", ups);
                    answer.put("follows", follows);
                    answer.put("notices", unseen(api, me, "notices"));
                    // the likes and follows together, as the list of both (type fu, 赞和关注) holds them
                    answer.put("fu", ups + follows);
                    // a level the account reached since the last one reported to it (its first step's at the start)
                    List<Map<String, Object>> levels = (List<Map<String, Object>>) ApiServer.<Map<String, Object>>data("points").get("levels");
                    Map<String, Object> step = step(me);
                    int level = ((Number) step.get("level")).intValue();
                    int told = me.get("lvup_told") != null ? (Integer) me.get("lvup_told") : ((Number) levels.get(0).get("level")).intValue();
                    if (level > told) {
                        answer.put("lvup", String.valueOf(level));
                        answer.put("lvup_pic", api.stored(step.get("pic")));
                    }
                    me.put("lvup_told", Math.max(level, told));
                }
                return answer;
            }
            case "user/wechat_login": {
                if (p.get("code") == null || p.get("code").isEmpty()) {
                    return ApiServer.fail("101", "微信授权失败");
                }
                Map<String, Object> user = wechat(api, p.get("code"));
                if (user == null) {
                    user = new LinkedHashMap<>();
                    user.put("uid", String.valueOf(api.ids.incrementAndGet()));
                    user.put("username", nickname(p.get("code")));
                    user.put("unionid", p.get("code"));
                    user.put("wechat", nickname(p.get("code")));
                    user.put("exp", "0");
                    api.users.put((String) user.get("uid"), user);
                }
                Map<String, Object> answer = api.signIn(p.get("token") == null ? "" : p.get("token"), user);
                // a request without a device token signs no device in
                api.tokens.remove("");
                answer.put("wechat", user.get("wechat"));
                answer.put("user", api.user(user.get("uid")));
                return answer;
            }
            case "user/wechat_bind": {
                if (me == null) {
                    return ApiServer.fail("102", "请先登录");
                }
                if ("update".equals(p.get("avatar"))) {
                    // the WeChat picture can't be had here: the account keeps its own
                    return ApiServer.ok("avatar", me.get("avatar") == null ? "" : me.get("avatar"));
                }
                Map<String, Object> other = p.get("code") == null ? null : wechat(api, p.get("code"));
                if (other != null && other != me) {
                    // bound to another account already: that one, for the merge screen
                    Map<String, Object> user = answer(api, "user/get_info", java.util.Collections.singletonMap("uid", (String) other.get("uid")), uid);
                    user.remove("code");
                    user.remove("message");
                    return ApiServer.ok("user", user);
                }
                if (p.get("code") == null || p.get("code").isEmpty()) {
                    return ApiServer.fail("101", "微信授权失败");
                }
                me.put("unionid", p.get("code"));
                me.put("wechat", nickname(p.get("code")));
                return ApiServer.ok("wechat", me.get("wechat"));
            }
            case "user/merge": {
                Map<String, Object> other = api.users.get(p.get("meruid"));
                if (me == null) {
                    return ApiServer.fail("102", "请先登录");
                }
                if (other == null || other.get("unionid") == null || !other.get("unionid").equals(p.get("unionid"))) {
                    return ApiServer.fail("101", "该微信号未绑定这个账号");
                }
                me.put("unionid", other.remove("unionid"));
                me.put("wechat", other.remove("wechat"));
                return ApiServer.ok("message", "");
            }
            case "user/weibo_bind": {
                if (me == null) {
                    return ApiServer.fail("102", "请先登录");
                }
                if ("1".equals(p.get("unbind"))) {
                    me.remove("weibo");
                    me.remove("weibo_openid");
                    return ApiServer.ok("weibo", "");
                }
                if (p.get("openid") == null || p.get("openid").isEmpty()) {
                    return ApiServer.fail("101", "微博授权失败");
                }
                // the Weibo user's name can't be had either: named from its openid
                me.put("weibo_openid", p.get("openid"));
                me.put("weibo", "微博用户" + p.get("openid").substring(Math.max(0, p.get("openid").length() - 4)));
                return ApiServer.ok("weibo", me.get("weibo"));
            }
            case "task/lists":
            case "task/finish":
            case "task/change":
                return me == null ? ApiServer.fail("102", "请先登录") : task(api, path, p, me);
            default:
                return null;
        }
    }

    /** The account a WeChat user is bound to (WeChat's server can't be had: the code names the WeChat user, its unionid), or null. */
    private static Map<String, Object> wechat(ApiServer api, String code) {
        for (Map<String, Object> user : api.users.values()) {
            if (code.equals(user.get("unionid"))) {
                return user;
            }
        }
        return null;
    }

    /** The WeChat user's nickname, which WeChat would tell: 微信用户 and the last four characters of its unionid. */
    private static String nickname(String unionid) {
        return "微信用户" + unionid.substring(Math.max(0, unionid.length() - 4));
    }

    /**
     * A picture an upload sets: asked without a key, an upload token whose policy asks the storage stand-in to call
     * the endpoint back with the signed-in account's uid (and the mid sent) and the key; that call makes the kept file
     * the picture (avatar, background or logo, as the endpoint names it) of the account (user/), its shop (shop/) or the
     * circle (midier/), and answers its address on the storage stand-in under that name (user/avatar: head_img).
     */
    private static Map<String, Object> picture(ApiServer api, String path, Map<String, String> p, String uid) {
        String field = path.substring(path.indexOf('/') + 1);
        if (p.get("key") != null) {
            // the storage stand-in's call back, with the uid, mid and key the token's policy named
            Map<String, Object> owner = path.startsWith("user/") ? api.users.get(p.get("uid"))
                    : path.startsWith("midier/") ? CommunityApi.circle(api, p.get("mid")) : null;
            for (Map<String, Object> shop : path.startsWith("shop/") ? api.group("shop") : new ArrayList<Map<String, Object>>()) {
                owner = owner == null && String.valueOf(p.get("uid")).equals(shop.get("uid")) ? shop : owner;
            }
            if (owner == null) {
                return ApiServer.fail("101", "没有这一项");
            }
            owner.put(field, api.stored(p.get("key")));
            return ApiServer.ok(path.equals("user/avatar") ? "head_img" : field, owner.get(field));
        }
        if (uid == null || !api.users.containsKey(uid)) {
            return ApiServer.fail("102", "请先登录");
        }
        String key = field + "/" + api.ids.incrementAndGet();
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("scope", field);
        rule.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        rule.put("callbackUrl", api.baseUrl() + path);
        rule.put("callbackBody", "uid=" + uid + (p.get("mid") != null ? "&mid=" + p.get("mid") : "") + "&key=$(key)");
        String policy = api.gson.toJson(rule);
        String token = "landario:" + Integer.toHexString(policy.hashCode()) + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Map<String, Object> answer = ApiServer.ok("uptoken", token);
        answer.put("key", key);
        return answer;
    }

    /** The level step the account's points (exp) reach: its level wherever it is answered (user/get_info, an author or member). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> step(Map<String, Object> account) {
        return step((List<Map<String, Object>>) ApiServer.<Map<String, Object>>data("points").get("levels"), Integer.parseInt(String.valueOf(account.get("exp"))));
    }

    /** The highest level step the points reach. */
    private static Map<String, Object> step(List<Map<String, Object>> levels, int exp) {
        Map<String, Object> step = levels.get(0);
        for (Map<String, Object> level : levels) {
            step = exp >= ((Number) level.get("exp")).intValue() ? level : step;
        }
        return step;
    }

    /**
     * The account's items of a kind kept after it last opened that kind's list (message/notice keeps the last id
     * given then): the rows of that list ({@link CommunityApi#notices}) with a later id.
     */
    private static int unseen(ApiServer api, Map<String, Object> me, String kind) {
        int opened = me.get("opened " + kind) != null ? (Integer) me.get("opened " + kind) : 0;
        int count = 0;
        for (Map<String, Object> item : CommunityApi.notices(api, (String) me.get("uid"), kind)) {
            count += Integer.parseInt(String.valueOf(item.get("id"))) > opened ? 1 : 0;
        }
        return count;
    }

    /**
     * The daily point tasks: the day's tasks are the first "count" kinds of data/points.json the account did not
     * drop today (task/change, kept in "task/change"); one is done (status "1") when the account's items of its
     * group made today reach its target, and claimed once a day (task/finish, kept in "task/finish"), which adds
     * its bonus to the account's points. task/lists answers the day's tasks not claimed, and the newcomer group
     * ({@link #junior}) until it is claimed (task/finish type junior); task/change answers the task that takes the
     * dropped one's place.
     */
    private static Map<String, Object> task(ApiServer api, String path, Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> daily = (Map<String, Object>) ApiServer.<Map<String, Object>>data("points").get("daily");
        String uid = (String) me.get("uid");
        String day = String.format("%tF", new java.util.Date());
        if (path.equals("task/change")) {
            Map<String, Object> drop = new LinkedHashMap<>();
            drop.put("uid", uid);
            drop.put("taskid", p.get("taskid"));
            drop.put("day", day);
            api.group(path).add(drop);
        }
        List<Map<String, Object>> today = new ArrayList<>();
        int spare = 0;
        for (Map<String, Object> kind : (List<Map<String, Object>>) daily.get("kinds")) {
            if (done(api, "task/change", uid, kind.get("taskid"), day)) {
                continue;
            }
            if (today.size() == ((Number) daily.get("count")).intValue()) {
                spare++;
                continue;
            }
            Map<String, Object> task = taskOf(api, kind, uid, day);
            task.put("claimed", done(api, "task/finish", uid, kind.get("taskid"), day));
            today.add(task);
        }
        int bonus = 0;
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> task : today) {
            bonus += Integer.parseInt(String.valueOf(task.get("bonus")));
            task.put("ischange", spare > 0 ? "1" : "0");
            if (!Boolean.TRUE.equals(task.remove("claimed"))) {
                open.add(task);
            }
        }
        if (path.equals("task/change")) {
            return ApiServer.ok("detail", today.size() < ((Number) daily.get("count")).intValue() ? null : today.get(today.size() - 1));
        }
        Map<String, Object> junior = junior(api, uid);
        if (path.equals("task/finish")) {
            // a daily task by its taskid, or the newcomer group (type junior) as a whole, done and not claimed yet
            Map<String, Object> finished = "junior".equals(p.get("type")) && junior != null && "1".equals(junior.get("status")) ? junior : null;
            for (Map<String, Object> task : "junior".equals(p.get("type")) ? new ArrayList<Map<String, Object>>() : open) {
                finished = task.get("taskid").equals(p.get("taskid")) && "1".equals(task.get("status")) ? task : finished;
            }
            if (finished == null) {
                return ApiServer.fail("101", "任务还未完成或已领取");
            }
            Map<String, Object> claim = new LinkedHashMap<>();
            claim.put("uid", uid);
            claim.put("taskid", finished == junior ? "junior" : finished.get("taskid"));
            claim.put("day", day);
            api.group(path).add(claim);
            me.put("exp", String.valueOf(Integer.parseInt(String.valueOf(me.get("exp"))) + Integer.parseInt(String.valueOf(finished.get("bonus")))));
            return ApiServer.ok("message", "获得" + finished.get("bonus") + "积分");
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("title", daily.get("title"));
        group.put("bonus", String.valueOf(bonus));
        group.put("status", "1");
        group.put("ischange", spare > 0 ? "1" : "0");
        group.put("data", open);
        Map<String, Object> answer = ApiServer.ok("daily", group);
        answer.put("junior", junior);
        return answer;
    }

    /**
     * The account's newcomer tasks, the junior group of data/points.json: each done once the account's items of its
     * group ever reach its target; the group's bonus is theirs together, claimable (status "1") once all are done;
     * null once claimed (task/finish type junior, kept in "task/finish" as taskid "junior").
     */
    private static Map<String, Object> junior(ApiServer api, String uid) {
        Map<String, Object> junior = (Map<String, Object>) ApiServer.<Map<String, Object>>data("points").get("junior");
        if (done(api, "task/finish", uid, "junior", null)) {
            return null;
        }
        List<Map<String, Object>> tasks = new ArrayList<>();
        int bonus = 0;
        boolean all = true;
        for (Map<String, Object> kind : (List<Map<String, Object>>) junior.get("kinds")) {
            Map<String, Object> task = taskOf(api, kind, uid, null);
            bonus += Integer.parseInt(String.valueOf(task.get("bonus")));
            all &= "1".equals(task.get("status"));
            tasks.add(task);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("title", junior.get("title"));
        group.put("bonus", String.valueOf(bonus));
        group.put("status", all ? "1" : "0");
        group.put("ischange", "0");
        group.put("data", tasks);
        return group;
    }

    /**
     * The account's task of a kind of data/points.json: its progress, the account's items of the kind's group made
     * on the day (ever, for null), up to the kind's target; done (status "1") once it reaches it.
     */
    private static Map<String, Object> taskOf(ApiServer api, Map<String, Object> kind, String uid, String day) {
        int progress = 0;
        for (Map<String, Object> item : api.group((String) kind.get("group"))) {
            Object time = item.get("day") != null ? item.get("day") : item.get("pubtime") != null ? item.get("pubtime") : item.get("time");
            progress += uid.equals(item.get("uid")) && (day == null || String.valueOf(time).startsWith(day)) ? 1 : 0;
        }
        Map<String, Object> task = new LinkedHashMap<>(kind);
        task.remove("group");
        task.put("uid", uid);
        task.put("tkid", kind.get("taskid"));
        task.put("progress", Math.min(progress, ((Number) kind.get("target")).intValue()));
        task.put("status", progress >= ((Number) kind.get("target")).intValue() ? "1" : "0");
        return task;
    }

    /** Whether the account's task was dropped or claimed (the group kept) on that day (any day, for null). */
    private static boolean done(ApiServer api, String group, String uid, Object taskid, String day) {
        for (Map<String, Object> kept : api.group(group)) {
            if (uid.equals(kept.get("uid")) && String.valueOf(taskid).equals(kept.get("taskid")) && (day == null || day.equals(kept.get("day")))) {
                return true;
            }
        }
        return false;
    }

    /** The medals given to the account, grouped by series as MedalEntity reads them. */
    private static List<Map<String, Object>> medals(ApiServer api, String uid) {
        List<Map<String, Object>> all = api.group("medal");
        Map<String, Map<String, Object>> bySeries = new LinkedHashMap<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> kept = all.get(i);
            if (uid == null || !uid.equals(kept.get("uid"))) {
                continue;
            }
            int rank = 0;
            for (int j = all.size() - 1; j >= i; j--) {
                rank += String.valueOf(kept.get("title")).equals(String.valueOf(all.get(j).get("title"))) ? 1 : 0;
            }
            Map<String, Object> achieve = new LinkedHashMap<>();
            achieve.put("time", kept.get("time"));
            achieve.put("rank", String.valueOf(rank));
            Map<String, Object> medal = new LinkedHashMap<>(kept);
            medal.put("medalid", kept.get("id"));
            medal.put("achieve", achieve);
            String name = kept.get("series") == null ? "" : String.valueOf(kept.get("series"));
            if (!bySeries.containsKey(name)) {
                Map<String, Object> series = new LinkedHashMap<>();
                series.put("title", name);
                series.put("medals", new ArrayList<Object>());
                bySeries.put(name, series);
            }
            ((List<Object>) bySeries.get(name).get("medals")).add(medal);
        }
        return new ArrayList<>(bySeries.values());
    }

    /** The seller's figures of shop/mine: today's paid income, lots on sale, sold orders by status, open returns. */
    private static Map<String, Object> dashboard(ApiServer api, String uid) {
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        java.math.BigDecimal income = java.math.BigDecimal.ZERO;
        int[] byStatus = new int[4];
        int returns = 0;
        for (Map<String, Object> o : api.group("order")) {
            if (!uid.equals(OrderApi.party(o, "seller"))) {
                continue;
            }
            String status = String.valueOf(o.get("status"));
            if (status.matches("[123]")) {
                byStatus[Integer.parseInt(status)]++;
            }
            if (status.matches("[2-5]") && o.get("payprice") != null && String.valueOf(o.get("createtime")).matches("[0-9]+")
                    && Long.parseLong(String.valueOf(o.get("createtime"))) >= today) {
                income = income.add(new java.math.BigDecimal(String.valueOf(o.get("payprice"))));
            }
            for (Map<String, Object> r : api.group("returns")) {
                String state = String.valueOf(r.get("status"));
                returns += o.get("id").equals(r.get("orderid")) && !"4".equals(state) && !"-1".equals(state) ? 1 : 0;
            }
        }
        int onSale = 0;
        for (Map<String, Object> kept : api.group("c2c_product")) {
            onSale += uid.equals(String.valueOf(kept.get("uid"))) && ShopApi.onSale(ShopApi.lot(api, kept, uid)) ? 1 : 0;
        }
        Map<String, Object> board = new LinkedHashMap<>();
        board.put("income", income.toPlainString());
        board.put("products", String.valueOf(onSale));
        board.put("ord_pays", String.valueOf(byStatus[1]));
        board.put("ord_sends", String.valueOf(byStatus[2]));
        board.put("ord_receives", String.valueOf(byStatus[3]));
        board.put("ord_returns", String.valueOf(returns));
        return board;
    }
}
