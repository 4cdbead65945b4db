package com.landario.stub;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's HTTP API server ({@link ApiServer}): the community endpoints (feeds, comments, circles, headline articles, events, knowledge, search of topics, articles and circles).
 * Each answer is computed from what the app and other accounts sent before and from the request:
 * - Topics are those topic/create kept (with the clock's time, in seconds and as pubtime), each as
 *   {@link ApiServer#topic} shows it, all on page 1.
 *   topicV2/timeline and topicV3/main (the feeds; topicV3/main wraps each as a "topic" item and answers
 *   no ads, none are kept) answer them filtered by uid ("me" is the asking account), mid and ttid; type
 *   "record" keeps the records (topics of type 2 sent without a tid; one sent with a record's tid is an
 *   entry of that record), type "follow" those of the accounts the asking one follows, with the
 *   followed shops' lots on sale on page 1 (followshop, {@link ShopApi#followShop}).
 *   topicV2/search answers those holding q and tag, event/top those holding tag, as the tag's
 *   chart (its count of topics and of their authors), ranked: each with hot_index, its count of likes
 *   and comments together, the highest first (a tie newest first); search/tag those whose title holds
 *   q, as the app reads a topic's tag (type "hashtag", the tid as tagid, the title as name). topicV2/show answers one
 *   by tid, with the asking account as loginuid and isfav when it keeps the topic as a favourite
 *   (topic/fav). topicV2/recordlist
 *   answers a record by tid as topicV2/show does, its title (else its text), record_list: the record and
 *   its entries, newest first, each with its day as ymd, and press_list: the accounts that urged it
 *   (topicV2/press, kept once an account in "press"). A record comes with uptime, the time of its newest
 *   entry, and downs, its count of urges.
 * - topic/up keeps the asking account's like of the tid (else rid), toutiao/up its like of a headline
 *   article (pid), each with an id and the clock's time, once an account, and takes it back when sent again; each answers the account (uid,
 *   avatar). topic/vote keeps the asking account's pick (vid) of a vote topic, one an account, and
 *   answers the options as {@link ApiServer#vote} counts them.
 * - Reasons (report/reasons) are plain data, as an operator keeps them: the words for the type sent
 *   (product for lots) in data/report-reasons.json beside this class, else those for topics. A report
 *   (report/ of a topic, record, comment or account, report/im, c2c_product/report, c2c_comment/report)
 *   is kept in "report" as sent, with the asking account's uid and the endpoint as "of".
 * - Comments (comment/create on a topic by tid or a record by rid, shuoshuo/comment_add by ssid,
 *   toutiao/comment_add by pid) are kept with the clock's time ("yyyy-MM-dd HH:mm"), answered with
 *   their id as cid and their author's name, and pics: the picture sent with one as its storage key
 *   and size ("KEY/wW/hH") as url, width and height, at its address ({@link ApiServer#pictures});
 *   comment/listedv2, shuoshuo/comments and toutiao/comments answer those of the tid (or rid), ssid or
 *   pid, newest first, a reply (tocid) in its comment's conv_list, no hot ones. comment/userlist answers
 *   the asking account's comments on topics and records, newest first, each with a link to its topic at
 *   that comment (landario://topic?id=TID&cid=CID).
 * - Circles are the items of "midier" with a name and a mid (midier/add); the others there are the
 *   follows midier/follow kept, which make an account a member, as its keeper is. A circle answers its count of members
 *   (the blocked left out, as midier/users counts them) and topics, isfollow and isCheckin (a midier/checkin
 *   today, kept once a day) for the asking account,
 *   its keeper (the account that sent it) as master, the members promoted by midier/operate as managers
 *   (midier/operate type promote or block, sent again, takes it back), and as qrcode_url its link
 *   landario://midier?id=MID inside the web address the app's scanner opens in the app ({@link ApiServer#scanCode}). An
 *   account's contribution to a circle is 2 points a check-in (as the app's check-in label counts) and 1
 *   a topic in it; its rank is one level each 10 points (name "LvN" from level 1, none below; nextName,
 *   percent and diff to the next level). midier/detail (a visit the asking account makes, kept for
 *   midier/recolist) answers a circle by mid with the contributors and the asking account's rank;
 *   midier/info the circle
 *   and is_master; midier/intro changes its intro; midier/board answers its contributors, most first,
 *   with the asking account's rank and place (points since today's start for type day, since six days
 *   before it for week); midier/users its members (type total, the blocked left out), managers
 *   (manager) or blocked accounts (block), with totalCount. midier/userlists answers the circles the uid
 *   sent (else the asking account) joined, with totalnum, and when none the hot ones; more_name and
 *   more_link name the hot circles' page (landario://hotmidier). midier/nodes answers the circles kept
 *   with a nodename, grouped by it (nodename, list), most members first. midier/hotlist (size of them) and
 *   midier/alllists (and midier/lists, the older circle picker's) answer the circles, most members first,
 *   search/midier those whose name holds q; midier/recolist those the asking account
 *   visited lately (views), joined (follows) and the others (hots). search/user sent with a mid answers
 *   the accounts as {@link ApiServer} does, each with its status there: "3" the keeper, "2" a manager,
 *   "1" a member, "0" blocked, "-1" none.
 * - Sub-topics are the items topic_team/create kept (id as ttid), each with its background (pic) as logo: a
 *   full address as kept, an uploaded key at its address on the storage stand-in; topic_team/create answers
 *   the one it kept so. topic_team/pics answers the stock backgrounds a sub-topic's form offers, the
 *   operator's pictures of data/backgrounds.json at their address on the storage stand-in
 *   ({@link ApiServer}); midier/top answers a circle's (mid)
 *   pinned ones (top 1, set by topic_team/settop) as its top rows; topic_team/lists answers a circle's by
 *   mid, then its short posts (named by their title, with the count of those who commented as actornum),
 *   topic_team/detail one by ttid with its circle and its topics' authors (board_user: one row a topic,
 *   its tid, pics and hot, its count of comments; topic_team/board answers them hottest first), each with
 *   its count of topics and of their authors. A short post is an item of "shuoshuo" with a title (id as
 *   ssid): shuoshuo answers it by ssid with its circle, its counts of pros and cons and the asking
 *   account's claim (shuoshuo/claim: 1 pros, 2 cons, kept per account).
 * - Headline articles are the items of "toutiao" with a title (id as pid, kept with the clock's time as
 *   pubtime, like topics); the others there are their comments and the follows toutiao/follow kept. A headline account is the app account whose uid is
 *   its mpuid: an article's author is that account's name and avatar, with ifFollow for the asking
 *   account. toutiao/posts answers the articles by mpuid and catid, toutiao/listByUid the uid's,
 *   toutiao/detail one by pid (an opening of it, kept), toutiao/author an account by mpuid,
 *   toutiao/category the catid and catname the articles were kept with, each with fmt_content: its
 *   content laid out as {@link #formatted} says, ups: its count of likes (toutiao/up), ifup: the asking
 *   account's like, and views: its count of openings.
 *   search/toutiao answers those holding q in title or content, q marked
 *   "<em>q</em>" there as the app's search list highlights it (content "" when none was kept);
 *   recommend/toutiao_detail the other articles of the category (catid) of the one item_id names,
 *   newest first. message/notice with type toutiao answers the headline accounts the asking account
 *   follows, each with its newest article (title as content, link, pubtime as time, newpost "1" when
 *   kept after the follow); with type notices those kept in "notices" to the asking account (touid: a
 *   return's steps, {@link OrderApi}), then the items of "message" (message/add) kept to it (touid) or
 *   to none (for every account); with type ups the likes
 *   other accounts gave the asking account's topics (topic/up), each the liker (uid, name, avatar) with
 *   content "thumbup", the like's time, a link to the topic, its first picture as pic and its text as
 *   textline; with type follows the accounts following it (user/follow), each type 4 (the row opens the
 *   follower's page) with content "关注了你" and the follow's time; with type fu both; newest first, all on
 *   page 1. Its first page of any type
 *   keeps for the asking account that it opened that kind's list, up to the last id given, which message
 *   ({@link AccountApi}) counts new items from.
 * - Knowledge articles are the items of "knowledge" with a post_title; knowledge/category answers the
 *   categories they were kept with, knowledge/lists those of a category (type category, name), or those
 *   holding name for another type, each with fmt_content: its post_content (else post_pure_text) laid
 *   out as {@link #formatted} says, and when kept without post_pure_text, that plain text: its
 *   post_content laid out so, a new line where a picture marker stood.
 */
final class CommunityApi implements ApiServer.Area {
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> answer(ApiServer api, String path, Map<String, String> p, String uid) {
        boolean firstPage = p.get("page") == null || !p.get("page").matches("[0-9]+") || Integer.parseInt(p.get("page")) <= 1;
        switch (path) {
            case "topicV2/timeline":
            case "topicV3/main":
            case "topicV2/search":
            case "event/top": {
                List<Object> list = new ArrayList<>();
                Set<Object> authors = new LinkedHashSet<>();
                String of = "me".equals(p.get("uid")) ? uid : p.get("uid");
                for (Map<String, Object> t : firstPage ? api.group("topic") : new ArrayList<Map<String, Object>>()) {
                    boolean pick = (!"record".equals(p.get("type")) || "2".equals(t.get("type")) && t.get("tid") == null)
                            && (!"follow".equals(p.get("type")) || api.follows(uid, String.valueOf(t.get("uid"))))
                            && (of == null || of.equals(t.get("uid")))
                            && (p.get("mid") == null || p.get("mid").equals(t.get("mid")))
                            && (p.get("ttid") == null || p.get("ttid").equals(t.get("ttid")));
                    for (String word : new String[] {p.get("q"), p.get("tag")}) {
                        pick &= word == null || (t.get("content") + " " + t.get("title")).contains(word);
                    }
                    if (pick) {
                        Map<String, Object> wrapped = new LinkedHashMap<>();
                        wrapped.put("id", t.get("id"));
                        wrapped.put("type", "topic");
                        wrapped.put("data", api.topic(t, uid));
                        list.add(path.equals("topicV3/main") ? wrapped : api.topic(t, uid));
                        authors.add(t.get("uid"));
                    }
                }
                Map<String, Object> answer = ApiServer.ok("list", list);
                if (path.equals("topicV3/main")) {
                    answer.put("ads", new ArrayList<>());
                }
                if ("follow".equals(p.get("type")) && firstPage) {
                    answer.put("followshop", ShopApi.followShop(api, uid));
                }
                if (path.equals("event/top")) {
                    // the chart: each topic's hot_index its likes and comments, hottest first (a tie newest first)
                    for (Object t : list) {
                        ((Map<String, Object>) t).put("hot_index", String.valueOf((Integer) ((Map<?, ?>) t).get("ups") + (Integer) ((Map<?, ?>) t).get("comments")));
                    }
                    list.sort((a, b) -> Integer.parseInt((String) ((Map<?, ?>) b).get("hot_index")) - Integer.parseInt((String) ((Map<?, ?>) a).get("hot_index")));
                    Map<String, Object> event = new LinkedHashMap<>();
                    event.put("name", p.get("tag"));
                    event.put("tag", p.get("tag"));
                    answer.put("event", event);
                    answer.put("total", list.size());
                    answer.put("usertotal", authors.size());
                    answer.put("share", api.share(event, path + "?tag=" + p.get("tag")));
                }
                return answer;
            }
            case "search/tag": {
                List<Object> tags = new ArrayList<>();
                for (Map<String, Object> t : firstPage ? api.group("topic") : new ArrayList<Map<String, Object>>()) {
                    if (t.get("title") != null && p.get("q") != null && !p.get("q").isEmpty() && t.get("title").toString().contains(p.get("q"))) {
                        Map<String, Object> tag = new LinkedHashMap<>();
                        tag.put("type", "hashtag");
                        tag.put("tagid", t.get("id"));
                        tag.put("name", t.get("title"));
                        tags.add(tag);
                    }
                }
                return ApiServer.ok("list", tags);
            }
            case "topicV2/show":
                for (Map<String, Object> t : api.group("topic")) {
                    if (t.get("id").equals(p.get("tid"))) {
                        Map<String, Object> answer = ApiServer.ok("message", "");
                        answer.putAll(api.topic(t, uid));
                        answer.put("loginuid", uid == null ? "" : uid);
                        boolean fav = false;
                        for (Map<String, Object> f : api.group("fav")) {
                            fav |= f.get("tid").equals(t.get("id")) && f.get("uid").equals(uid);
                        }
                        answer.put("isfav", fav);
                        return answer;
                    }
                }
                return ApiServer.fail("101", "没有这个帖子");
            case "topicV2/recordlist":
                for (Map<String, Object> record : api.group("topic")) {
                    if (record.get("id").equals(p.get("tid"))) {
                        Map<String, Object> answer = ApiServer.ok("message", "");
                        answer.putAll(api.topic(record, uid));
                        answer.put("loginuid", uid == null ? "" : uid);
                        answer.putIfAbsent("title", record.get("content"));
                        List<Object> entries = new ArrayList<>();
                        for (Map<String, Object> t : firstPage ? api.group("topic") : new ArrayList<Map<String, Object>>()) {
                            if (t == record || "2".equals(t.get("type")) && record.get("id").equals(t.get("tid"))) {
                                Map<String, Object> entry = api.topic(t, uid);
                                entry.put("ymd", String.valueOf(t.get("pubtime")).substring(0, 10));
                                entries.add(entry);
                            }
                        }
                        answer.put("record_list", entries);
                        answer.put("records", entries.size());
                        List<Object> pressed = new ArrayList<>();
                        for (Map<String, Object> press : api.group("press")) {
                            if (record.get("id").equals(press.get("tid")) && api.user(press.get("uid")) != null) {
                                pressed.add(api.user(press.get("uid")));
                            }
                        }
                        answer.put("press_list", pressed);
                        return answer;
                    }
                }
                return ApiServer.fail("101", "没有这条记录");
            case "topicV2/press": {
                Map<String, Object> press = new LinkedHashMap<>();
                press.put("tid", p.get("tid"));
                press.put("uid", uid);
                if (uid != null && !api.group("press").contains(press)) {
                    api.group("press").add(0, press);
                }
                return ApiServer.ok("message", "");
            }
            case "topic/up":
            case "toutiao/up": {
                if (uid == null || uid.isEmpty()) {
                    return ApiServer.fail("102", "请先登录");
                }
                String tid = p.get("tid") != null ? p.get("tid") : p.get("rid") != null ? p.get("rid") : p.get("pid");
                if (!api.group(path).removeIf(u -> u.get("uid").equals(uid) && u.get("tid").equals(tid))) {
                    Map<String, Object> up = new LinkedHashMap<>();
                    up.put("uid", uid);
                    up.put("tid", tid);
                    up.put("id", String.valueOf(api.ids.incrementAndGet()));
                    up.put("time", String.format("%tF %<tR", new Date()));
                    api.group(path).add(up);
                }
                Map<String, Object> answer = ApiServer.ok("uid", uid);
                answer.put("avatar", api.user(uid) == null ? "" : api.user(uid).get("avatar"));
                return answer;
            }
            case "topic/vote":
                for (Map<String, Object> t : api.group("topic")) {
                    if (t.get("id").equals(p.get("tid")) && uid != null && !uid.isEmpty()) {
                        api.group("topic/vote").removeIf(v -> v.get("uid").equals(uid) && v.get("tid").equals(p.get("tid")));
                        Map<String, Object> vote = new LinkedHashMap<>();
                        vote.put("uid", uid);
                        vote.put("tid", p.get("tid"));
                        vote.put("vid", p.get("vid"));
                        api.group("topic/vote").add(vote);
                        return ApiServer.ok("list", api.vote(t, uid));
                    }
                }
                return ApiServer.fail("101", "没有这个投票");
            case "report/reasons": {
                Map<?, ?> reasons = ApiServer.data("report-reasons");
                return ApiServer.ok("list", reasons.get(p.get("type") != null && reasons.containsKey(p.get("type")) ? p.get("type") : "topic"));
            }
            case "report/":
            case "report/im":
            case "c2c_product/report":
            case "c2c_comment/report": {
                Map<String, Object> report = api.kept(path, p);
                report.remove("token");
                report.put("uid", uid);
                report.put("of", path);
                report.put("id", String.valueOf(api.ids.incrementAndGet()));
                api.group("report").add(0, report);
                return ApiServer.ok("id", report.get("id"));
            }
            case "search/user": {
                if (p.get("mid") == null) {
                    return null;
                }
                Map<String, Object> answer = api.people(path, p, uid);
                for (Map<String, Object> person : (List<Map<String, Object>>) answer.get("list")) {
                    Object id = person.get("uid");
                    Map<String, Object> circle = circle(api, p.get("mid"));
                    person.put("status", circle != null && id.equals(circle.get("uid")) ? "3" : !members(api, p.get("mid")).contains(id) ? "-1"
                            : operated(api, p.get("mid"), id, "block") ? "0" : operated(api, p.get("mid"), id, "promote") ? "2" : "1");
                }
                return answer;
            }
            case "message/notice": {
                if (firstPage && api.users.get(uid) != null) {
                    // the account opened this kind's list: what was kept so far is no longer new to it (message, AccountApi)
                    api.users.get(uid).put("opened " + p.get("type"), api.ids.get());
                }
                List<Map<String, Object>> rows = notices(api, uid, p.get("type"));
                if (rows != null) {
                    return ApiServer.ok("list", firstPage ? rows : new ArrayList<Map<String, Object>>());
                }
                if (!"toutiao".equals(p.get("type"))) {
                    return null;
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> f : firstPage ? api.group("toutiao") : new ArrayList<Map<String, Object>>()) {
                    if (f.containsKey("title") || f.containsKey("content") || f.get("uid") == null || !f.get("uid").equals(uid) || api.user(f.get("mpuid")) == null) {
                        continue;
                    }
                    Map<String, Object> notice = new LinkedHashMap<>();
                    notice.put("uid", f.get("mpuid"));
                    notice.put("username", api.user(f.get("mpuid")).get("username"));
                    notice.put("avatar", api.user(f.get("mpuid")).get("avatar"));
                    notice.put("content", "");
                    notice.put("newpost", "0");
                    for (Map<String, Object> a : api.group("toutiao")) {
                        if (a.containsKey("title") && f.get("mpuid").equals(a.get("mpuid")) && "".equals(notice.get("content"))) {
                            notice.put("id", a.get("id"));
                            notice.put("content", a.get("title"));
                            notice.put("time", a.get("pubtime"));
                            notice.put("url", "landario://toutiaodetail?id=" + a.get("id"));
                            notice.put("newpost", Integer.parseInt((String) a.get("id")) > Integer.parseInt((String) f.get("id")) ? "1" : "0");
                        }
                    }
                    list.add(notice);
                }
                return ApiServer.ok("list", list);
            }
            case "topic/create":
            case "toutiao/create": {
                Map<String, Object> answer = api.item(path, p, uid);
                Map<String, Object> kept = (Map<String, Object>) answer.get("data");
                kept.put("time", System.currentTimeMillis() / 1000);
                kept.put("pubtime", String.format("%tF %<tR", new Date()));
                return answer;
            }
            case "comment/create":
            case "shuoshuo/comment_add":
            case "toutiao/comment_add": {
                Map<String, Object> answer = api.item(path, p, uid);
                Map<String, Object> kept = (Map<String, Object>) answer.get("data");
                kept.put("time", String.format("%tF %<tR", new Date()));
                answer.putAll(comment(api, kept));
                return answer;
            }
            case "comment/userlist": {
                List<Object> mine = new ArrayList<>();
                for (Map<String, Object> c : firstPage ? api.group("comment") : new ArrayList<Map<String, Object>>()) {
                    if (c.containsKey("content") && uid != null && uid.equals(c.get("uid"))) {
                        Map<String, Object> comment = comment(api, c);
                        comment.put("link", "landario://topic?id=" + (c.get("tid") != null ? c.get("tid") : c.get("rid")) + "&cid=" + c.get("id"));
                        mine.add(comment);
                    }
                }
                return ApiServer.ok("list", mine);
            }
            case "comment/listedv2":
                return comments(api, "comment", p.containsKey("tid") ? "tid" : "rid", p, firstPage);
            case "shuoshuo/comments":
                return comments(api, "shuoshuo", "ssid", p, firstPage);
            case "toutiao/comments":
                return comments(api, "toutiao", "pid", p, firstPage);
            case "shuoshuo":
                for (Map<String, Object> s : api.group("shuoshuo")) {
                    if (s.containsKey("title") && s.get("id").equals(p.get("ssid"))) {
                        Map<String, Object> post = new LinkedHashMap<>(s);
                        post.put("ssid", s.get("id"));
                        post.put("pros_nums", claims(api, s.get("id"), "1"));
                        post.put("cons_nums", claims(api, s.get("id"), "2"));
                        Map<String, Object> answer = ApiServer.ok("shuoshuo", post);
                        answer.put("claim", claim(api, s.get("id"), uid));
                        Map<String, Object> circle = circle(api, s.get("mid"));
                        answer.put("midier", circle == null ? null : profile(api, circle, uid));
                        return answer;
                    }
                }
                return ApiServer.fail("101", "没有这条帖子");
            case "shuoshuo/claim":
                api.group("shuoshuo/claim").removeIf(c -> c.get("uid").equals(uid) && c.get("ssid").equals(p.get("ssid")));
                if (uid != null && !uid.isEmpty() && p.get("ssid") != null) {
                    Map<String, Object> claim = new LinkedHashMap<>();
                    claim.put("uid", uid);
                    claim.put("ssid", p.get("ssid"));
                    claim.put("claim", p.get("claim"));
                    api.group("shuoshuo/claim").add(claim);
                }
                return ApiServer.ok("message", "");
            case "midier/detail":
            case "midier/info": {
                Map<String, Object> circle = circle(api, p.get("mid"));
                if (circle == null) {
                    return ApiServer.fail("101", "没有这个圈子");
                }
                if (path.equals("midier/info")) {
                    Map<String, Object> answer = ApiServer.ok("midier", profile(api, circle, uid));
                    answer.put("is_master", uid != null && uid.equals(circle.get("uid")));
                    return answer;
                }
                api.group("midier/views").removeIf(v -> v.get("uid").equals(uid) && v.get("mid").equals(p.get("mid")));
                if (uid != null && !uid.isEmpty()) {
                    Map<String, Object> visit = new LinkedHashMap<>();
                    visit.put("uid", uid);
                    visit.put("mid", p.get("mid"));
                    api.group("midier/views").add(0, visit);
                }
                Map<String, Object> contribution = new LinkedHashMap<>();
                contribution.put("list", board(api, circle.get("mid"), uid, 0));
                contribution.put("data", rank(contribution(api, circle.get("mid"), uid, 0)));
                contribution.put("nums", String.valueOf(contribution(api, circle.get("mid"), uid, 0)));
                Map<String, Object> answer = ApiServer.ok("detail", profile(api, circle, uid));
                answer.put("contribution", contribution);
                return answer;
            }
            case "midier/intro": {
                Map<String, Object> circle = circle(api, p.get("mid"));
                if (circle == null) {
                    return ApiServer.fail("101", "没有这个圈子");
                }
                circle.put("intro", p.get("intro"));
                return ApiServer.ok("message", "");
            }
            case "midier/checkin": {
                if (uid == null || uid.isEmpty() || circle(api, p.get("mid")) == null || checkins(api, p.get("mid"), uid, today()) > 0) {
                    return ApiServer.fail("101", "尚未签到");
                }
                Map<String, Object> checkin = new LinkedHashMap<>();
                checkin.put("uid", uid);
                checkin.put("mid", p.get("mid"));
                checkin.put("time", System.currentTimeMillis() / 1000);
                api.group("midier/checkin").add(checkin);
                return ApiServer.ok("result", true);
            }
            case "midier/operate": {
                boolean taken = api.group("midier/operate").removeIf(o -> o.get("mid").equals(p.get("mid"))
                        && o.get("touid").equals(p.get("touid")) && o.get("type").equals(p.get("type")));
                if (!taken && p.get("mid") != null && p.get("touid") != null && p.get("type") != null) {
                    Map<String, Object> operate = new LinkedHashMap<>();
                    operate.put("mid", p.get("mid"));
                    operate.put("touid", p.get("touid"));
                    operate.put("type", p.get("type"));
                    api.group("midier/operate").add(operate);
                }
                return ApiServer.ok("message", "");
            }
            case "midier/board": {
                long since = "day".equals(p.get("type")) ? today() : "week".equals(p.get("type")) ? today() - 6 * 86400 : 0;
                List<Map<String, Object>> board = board(api, p.get("mid"), uid, since);
                Map<String, Object> answer = ApiServer.ok("list", firstPage ? board : new ArrayList<>());
                Map<String, Object> user = api.user(uid);
                if (user != null) {
                    Map<String, Object> mine = rank(contribution(api, p.get("mid"), uid, since));
                    mine.put("uid", uid);
                    mine.put("avatar", user.get("avatar"));
                    mine.put("mid", p.get("mid"));
                    int place = 1;
                    for (Map<String, Object> row : board) {
                        place += Integer.parseInt((String) row.get("nums")) > contribution(api, p.get("mid"), uid, since) ? 1 : 0;
                    }
                    mine.put("rank", String.valueOf(place));
                    answer.put("user", mine);
                }
                return answer;
            }
            case "midier/users": {
                List<Object> list = new ArrayList<>();
                for (String member : firstPage ? members(api, p.get("mid")) : new ArrayList<String>()) {
                    boolean blocked = operated(api, p.get("mid"), member, "block");
                    if ("manager".equals(p.get("type")) ? operated(api, p.get("mid"), member, "promote")
                            : "block".equals(p.get("type")) == blocked) {
                        Map<String, Object> row = api.user(member);
                        if (row != null) {
                            row.put("contribution", rank(contribution(api, p.get("mid"), member, 0)));
                            list.add(row);
                        }
                    }
                }
                Map<String, Object> answer = ApiServer.ok("list", list);
                answer.put("totalCount", list.size());
                return answer;
            }
            case "midier/top": {
                List<Object> pinned = new ArrayList<>();
                for (Map<String, Object> team : api.group("topic_team")) {
                    if (String.valueOf(team.get("mid")).equals(p.get("mid")) && "1".equals(String.valueOf(team.get("top")))) {
                        Map<String, Object> top = new LinkedHashMap<>();
                        top.put("type", "topicTeam");
                        top.put("content", team.get("name"));
                        top.put("url", "landario://topicteam?id=" + team.get("id"));
                        pinned.add(top);
                    }
                }
                return ApiServer.ok("list", pinned);
            }
            case "midier/userlists":
            case "midier/hotlist":
            case "midier/alllists":
            case "midier/lists":
            case "search/midier":
            case "midier/nodes":
            case "midier/recolist": {
                String of = p.get("uid") != null && !p.get("uid").isEmpty() ? p.get("uid") : uid;
                List<Map<String, Object>> joined = new ArrayList<>();
                List<Map<String, Object>> hots = new ArrayList<>();
                for (Map<String, Object> circle : circles(api)) {
                    if (path.equals("search/midier") && (p.get("q") == null || !String.valueOf(circle.get("name")).contains(p.get("q")))) {
                        continue;
                    }
                    int at = 0;
                    while (at < hots.size() && members(api, hots.get(at).get("mid")).size() >= members(api, circle.get("mid")).size()) {
                        at++;
                    }
                    hots.add(at, profile(api, circle, uid));
                    if (members(api, circle.get("mid")).contains(of)) {
                        joined.add(profile(api, circle, uid));
                    }
                }
                if (path.equals("midier/recolist")) {
                    List<Map<String, Object>> views = new ArrayList<>();
                    for (Map<String, Object> visit : api.group("midier/views")) {
                        Map<String, Object> circle = circle(api, visit.get("mid"));
                        if (visit.get("uid").equals(uid) && circle != null) {
                            views.add(profile(api, circle, uid));
                        }
                    }
                    hots.removeAll(views);
                    hots.removeAll(joined);
                    Map<String, Object> answer = ApiServer.ok("views", views);
                    answer.put("follows", joined);
                    answer.put("hots", hots);
                    answer.put("defaults", new ArrayList<>());
                    return answer;
                }
                if (path.equals("midier/nodes")) {
                    // the circles grouped by the nodename they were kept with, most members first
                    Map<Object, Map<String, Object>> nodes = new LinkedHashMap<>();
                    for (Map<String, Object> circle : hots) {
                        Object node = circle(api, circle.get("mid")).get("nodename");
                        if (node != null) {
                            nodes.computeIfAbsent(node, n -> new LinkedHashMap<>(java.util.Collections.singletonMap("nodename", n)));
                            ((List<Object>) nodes.get(node).computeIfAbsent("list", n -> new ArrayList<>())).add(circle);
                        }
                    }
                    return ApiServer.ok("list", new ArrayList<>(nodes.values()));
                }
                if (path.equals("midier/hotlist") && p.get("size") != null && p.get("size").matches("[0-9]+")) {
                    hots = hots.subList(0, Math.min(hots.size(), Integer.parseInt(p.get("size"))));
                }
                if (!path.equals("midier/userlists")) {
                    return ApiServer.ok(path.equals("midier/hotlist") ? "hot_list" : "list", firstPage ? hots : new ArrayList<>());
                }
                Map<String, Object> answer = ApiServer.ok("list", firstPage ? joined : new ArrayList<>());
                answer.put("totalnum", String.valueOf(joined.size()));
                answer.put("hot_list", joined.isEmpty() ? hots : new ArrayList<>());
                answer.put("more_name", "热门圈子");
                answer.put("more_link", "landario://hotmidier");
                return answer;
            }
            case "topic_team/pics": {
                // the stock backgrounds a sub-topic's form offers: the operator's pictures, at their address on the storage stand-in
                List<Object> pics = new ArrayList<>();
                for (Object key : ApiServer.<List<Object>>data("backgrounds")) {
                    pics.add(api.stored(key));
                }
                return ApiServer.ok("list", pics);
            }
            case "topic_team/create": {
                // the sub-topic kept, answered as its circle's list shows it (the form adds it there)
                Map<String, Object> answer = api.item(path, p, uid);
                answer.putAll(subject(api, (Map<String, Object>) answer.get("data")));
                return answer;
            }
            case "topic_team/lists":
            case "topic_team/board":
            case "topic_team/detail": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> team : firstPage ? api.group("topic_team") : new ArrayList<Map<String, Object>>()) {
                    if (path.endsWith("lists") ? String.valueOf(team.get("mid")).equals(p.get("mid")) : team.get("id").equals(p.get("ttid"))) {
                        Map<String, Object> subject = subject(api, team);
                        List<Object> board = new ArrayList<>();
                        Set<Object> authors = new LinkedHashSet<>();
                        for (Map<String, Object> t : api.group("topic")) {
                            if (team.get("id").equals(t.get("ttid"))) {
                                Map<String, Object> row = api.user(t.get("uid"));
                                row = row == null ? new LinkedHashMap<>() : row;
                                row.put("tid", t.get("id"));
                                row.put("pics", api.pictures(t.get("pics")));
                                row.put("hot", String.valueOf(api.topic(t).get("comments")));
                                board.add(row);
                                authors.add(t.get("uid"));
                            }
                        }
                        subject.put("topics", board.size());
                        subject.put("actornum", authors.size());
                        if (path.endsWith("lists")) {
                            list.add(subject);
                            continue;
                        }
                        if (path.endsWith("board")) {
                            board.sort((a, b) -> Integer.parseInt((String) ((Map<?, ?>) b).get("hot")) - Integer.parseInt((String) ((Map<?, ?>) a).get("hot")));
                            return ApiServer.ok("list", board);
                        }
                        Map<String, Object> answer = ApiServer.ok("detail", subject);
                        Map<String, Object> circle = circle(api, team.get("mid"));
                        answer.put("midier", circle == null ? null : profile(api, circle, uid));
                        answer.put("board_user", board);
                        return answer;
                    }
                }
                for (Map<String, Object> s : path.endsWith("lists") && firstPage ? api.group("shuoshuo") : new ArrayList<Map<String, Object>>()) {
                    if (s.containsKey("title") && String.valueOf(s.get("mid")).equals(p.get("mid"))) {
                        Map<String, Object> post = new LinkedHashMap<>(s);
                        post.put("ssid", s.get("id"));
                        post.put("name", s.get("title"));
                        Set<Object> authors = new LinkedHashSet<>();
                        for (Map<String, Object> c : api.group("shuoshuo")) {
                            if (s.get("id").equals(c.get("ssid")) && !c.containsKey("title")) {
                                authors.add(c.get("uid"));
                            }
                        }
                        post.put("actornum", authors.size());
                        list.add(post);
                    }
                }
                return path.endsWith("lists") ? ApiServer.ok("list", list) : ApiServer.fail("101", "没有这个专题");
            }
            case "toutiao/posts":
            case "toutiao/listByUid":
            case "toutiao/detail":
            case "toutiao/category":
            case "search/toutiao":
            case "recommend/toutiao_detail": {
                if (path.equals("toutiao/detail")) {
                    // an opening of the article pid, which its views count
                    Map<String, Object> opening = new LinkedHashMap<>();
                    opening.put("pid", p.get("pid"));
                    api.group("toutiao/views").add(opening);
                }
                List<Object> list = new ArrayList<>();
                String catid = "";
                for (Map<String, Object> a : api.group("toutiao")) {
                    catid = a.containsKey("title") && a.get("id").equals(p.get("item_id")) ? String.valueOf(a.get("catid")) : catid;
                }
                String q = p.get("q") == null ? "" : p.get("q");
                List<Object> categories = new ArrayList<>();
                for (Map<String, Object> a : firstPage ? api.group("toutiao") : new ArrayList<Map<String, Object>>()) {
                    if (!a.containsKey("title")) {
                        continue;
                    }
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("catid", a.get("catid"));
                    category.put("name", a.get("catname"));
                    if (a.get("catid") != null && !categories.contains(category)) {
                        categories.add(category);
                    }
                    if ((p.get("mpuid") == null || p.get("mpuid").equals(a.get("mpuid")))
                            && (p.get("catid") == null || p.get("catid").equals(a.get("catid")))
                            && (p.get("pid") == null || p.get("pid").equals(a.get("id")))
                            && (!path.endsWith("listByUid") || String.valueOf(p.get("uid")).equals(a.get("mpuid")))
                            && (!path.startsWith("search") || !q.isEmpty() && (a.get("title") + " " + a.get("content")).contains(q))
                            && (!path.startsWith("recommend") || catid.equals(String.valueOf(a.get("catid"))) && !a.get("id").equals(p.get("item_id")))) {
                        Map<String, Object> article = article(api, a, uid);
                        if (path.startsWith("search")) {
                            article.put("title", String.valueOf(a.get("title")).replace(q, "<em>" + q + "</em>"));
                            article.put("content", a.get("content") == null ? "" : String.valueOf(a.get("content")).replace(q, "<em>" + q + "</em>"));
                        }
                        list.add(article);
                    }
                }
                if (path.endsWith("category")) {
                    return ApiServer.ok("list", categories);
                }
                if (path.equals("toutiao/detail")) {
                    if (list.isEmpty()) {
                        return ApiServer.fail("101", "没有这篇文章");
                    }
                    Map<String, Object> answer = ApiServer.ok("message", "");
                    answer.putAll((Map<String, Object>) list.get(0));
                    return answer;
                }
                return ApiServer.ok("list", list);
            }
            case "toutiao/author": {
                Map<String, Object> answer = ApiServer.ok("message", "");
                answer.putAll(author(api, p.get("mpuid"), uid));
                return answer;
            }
            case "knowledge/category":
            case "knowledge/lists": {
                List<Object> list = new ArrayList<>();
                List<Object> categories = new ArrayList<>();
                for (Map<String, Object> a : firstPage ? api.group("knowledge") : new ArrayList<Map<String, Object>>()) {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("id", a.get("category"));
                    category.put("name", a.get("category"));
                    if (a.get("category") != null && !categories.contains(category)) {
                        categories.add(category);
                    }
                    String name = p.get("name");
                    if (a.containsKey("post_title") && (name == null || name.isEmpty() || ("category".equals(p.get("type"))
                            ? name.equals(a.get("category")) : a.values().toString().contains(name)))) {
                        Map<String, Object> article = new LinkedHashMap<>(a);
                        article.put("share", api.share(a, "knowledge/lists"));
                        article.put("fmt_content", formatted(a.get("post_content") != null ? a.get("post_content") : a.get("post_pure_text"), a.get("pics")));
                        article.putIfAbsent("post_pure_text", formatted(a.get("post_content"), null).replaceAll("<!--IMG#[0-9]+-->", "\n"));
                        list.add(article);
                    }
                }
                return ApiServer.ok("list", path.endsWith("category") ? categories : list);
            }
            default:
                return null;
        }
    }

    /** A sub-topic kept, as the app reads it: its id as ttid, its background (pic) as logo, a full address as kept, an uploaded key at its address. */
    static Map<String, Object> subject(ApiServer api, Map<String, Object> team) {
        Map<String, Object> subject = new LinkedHashMap<>(team);
        subject.put("ttid", team.get("id"));
        subject.put("logo", String.valueOf(team.get("pic")).contains("://") ? team.get("pic") : api.stored(team.get("pic")));
        return subject;
    }

    /** A comment kept, as the app reads it: its id as cid, its author's name and avatar, the name it answers, and its author's claim. */
    static Map<String, Object> comment(ApiServer api, Map<String, Object> c) {
        Map<String, Object> comment = new LinkedHashMap<>(c);
        comment.put("cid", c.get("id"));
        comment.put("pics", api.pictures(c.get("pics")));
        Map<String, Object> author = api.user(c.get("uid"));
        comment.put("username", author == null ? "" : author.get("username"));
        comment.put("avatar", author == null ? "" : author.get("avatar"));
        if (api.user(c.get("reuid")) != null) {
            comment.put("reusername", api.user(c.get("reuid")).get("username"));
        }
        if (c.get("ssid") != null) {
            comment.put("claim", claim(api, c.get("ssid"), c.get("uid")));
        }
        return comment;
    }

    /** The comments kept in group for the item the request's key names, newest first, each reply in its comment's conv_list. */
    static Map<String, Object> comments(ApiServer api, String group, String key, Map<String, String> p, boolean firstPage) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<Object, Map<String, Object>> byId = new LinkedHashMap<>();
        List<Map<String, Object>> kept = api.group(group);
        for (int i = kept.size() - 1; i >= 0; i--) {
            Map<String, Object> c = kept.get(i);
            if (p.get(key) == null || !p.get(key).equals(c.get(key)) || !c.containsKey("content") || c.containsKey("title")) {
                continue;
            }
            Map<String, Object> comment = comment(api, c);
            byId.put(c.get("id"), comment);
            Map<String, Object> to = byId.get(c.get("tocid"));
            if (to == null) {
                list.add(0, comment);
            } else {
                if (!(to.get("conv_list") instanceof List)) {
                    to.put("conv_list", new ArrayList<>());
                }
                ((List<Object>) to.get("conv_list")).add(comment);
            }
        }
        Map<String, Object> answer = ApiServer.ok("list", firstPage ? list : new ArrayList<>());
        answer.put("hot_list", new ArrayList<>());
        answer.put("comments", byId.size());
        return answer;
    }

    static Object claim(ApiServer api, Object ssid, Object uid) {
        for (Map<String, Object> c : api.group("shuoshuo/claim")) {
            if (c.get("ssid").equals(ssid) && c.get("uid").equals(uid)) {
                return c.get("claim");
            }
        }
        return null;
    }

    static int claims(ApiServer api, Object ssid, String claim) {
        int n = 0;
        for (Map<String, Object> c : api.group("shuoshuo/claim")) {
            n += c.get("ssid").equals(ssid) && claim.equals(c.get("claim")) ? 1 : 0;
        }
        return n;
    }

    /** The circles kept: the items of "midier" with a name and a mid. */
    static List<Map<String, Object>> circles(ApiServer api) {
        List<Map<String, Object>> circles = new ArrayList<>();
        for (Map<String, Object> c : api.group("midier")) {
            if (c.containsKey("name") && c.get("mid") != null) {
                circles.add(c);
            }
        }
        return circles;
    }

    static Map<String, Object> circle(ApiServer api, Object mid) {
        for (Map<String, Object> c : circles(api)) {
            if (String.valueOf(c.get("mid")).equals(String.valueOf(mid))) {
                return c;
            }
        }
        return null;
    }

    /** The circle's keeper, then the accounts whose midier/follow of the circle is kept, first joined first. */
    static List<String> members(ApiServer api, Object mid) {
        List<String> members = new ArrayList<>();
        Map<String, Object> circle = circle(api, mid);
        if (circle != null && circle.get("uid") != null) {
            members.add((String) circle.get("uid"));
        }
        List<Map<String, Object>> kept = api.group("midier");
        for (int i = kept.size() - 1; i >= 0; i--) {
            Map<String, Object> f = kept.get(i);
            if (!f.containsKey("name") && String.valueOf(mid).equals(f.get("mid")) && f.get("uid") != null && !members.contains(f.get("uid"))) {
                members.add((String) f.get("uid"));
            }
        }
        return members;
    }

    static boolean operated(ApiServer api, Object mid, Object touid, String type) {
        for (Map<String, Object> o : api.group("midier/operate")) {
            if (o.get("mid").equals(mid) && o.get("touid").equals(touid) && o.get("type").equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** The start of today, in seconds. */
    static long today() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    static int checkins(ApiServer api, Object mid, Object uid, long since) {
        int n = 0;
        for (Map<String, Object> c : api.group("midier/checkin")) {
            n += c.get("mid").equals(mid) && c.get("uid").equals(uid) && (Long) c.get("time") >= since ? 1 : 0;
        }
        return n;
    }

    /** An account's points in a circle since a time (seconds): 2 a check-in, 1 a topic posted in it. */
    static int contribution(ApiServer api, Object mid, Object uid, long since) {
        int nums = 2 * checkins(api, String.valueOf(mid), uid, since);
        for (Map<String, Object> t : api.group("topic")) {
            nums += String.valueOf(mid).equals(t.get("mid")) && t.get("uid") != null && t.get("uid").equals(uid)
                    && t.get("time") instanceof Long && (Long) t.get("time") >= since ? 1 : 0;
        }
        return nums;
    }

    /** The rank those points reach: a level each 10 points, the share of the next level reached and the points left to it. */
    static Map<String, Object> rank(int nums) {
        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("nums", String.valueOf(nums));
        rank.put("name", nums < 10 ? "" : "Lv" + nums / 10);
        rank.put("nextName", "Lv" + (nums / 10 + 1));
        rank.put("percent", String.valueOf(nums % 10 / 10.0));
        rank.put("diff", String.valueOf(10 - nums % 10));
        return rank;
    }

    /** The members of the circle with points in it, most first. */
    static List<Map<String, Object>> board(ApiServer api, Object mid, String uid, long since) {
        List<Map<String, Object>> board = new ArrayList<>();
        for (String member : members(api, mid)) {
            int nums = contribution(api, mid, member, since);
            Map<String, Object> row = api.user(member);
            if (nums > 0 && row != null) {
                row.put("nums", String.valueOf(nums));
                row.put("isfollow", api.follows(uid, member) ? 1 : 0);
                int at = 0;
                while (at < board.size() && Integer.parseInt((String) board.get(at).get("nums")) >= nums) {
                    at++;
                }
                board.add(at, row);
            }
        }
        return board;
    }

    /** A circle as the app reads it, for the asking account. */
    static Map<String, Object> profile(ApiServer api, Map<String, Object> circle, String uid) {
        Map<String, Object> profile = new LinkedHashMap<>(circle);
        Object mid = String.valueOf(circle.get("mid"));
        List<String> members = members(api, mid);
        int topics = 0;
        for (Map<String, Object> t : api.group("topic")) {
            topics += mid.equals(t.get("mid")) ? 1 : 0;
        }
        List<Object> managers = new ArrayList<>();
        for (String member : members) {
            if (operated(api, mid, member, "promote")) {
                managers.add(api.user(member));
            }
        }
        List<Object> master = new ArrayList<>();
        if (api.user(circle.get("uid")) != null) {
            master.add(api.user(circle.get("uid")));
        }
        int counted = 0;
        for (String member : members) {
            counted += operated(api, mid, member, "block") ? 0 : 1;
        }
        profile.put("members", String.valueOf(counted));
        profile.put("topics", String.valueOf(topics));
        profile.put("isfollow", members.contains(uid));
        profile.put("isCheckin", checkins(api, mid, uid, today()) > 0);
        profile.put("master", master);
        profile.put("managers", managers);
        profile.put("qrcode_url", api.scanCode("midier?id=" + mid, "landario://midier?id=" + mid));
        return profile;
    }

    /**
     * The rows of the account's list of a kind (message/notice's type), which message ({@link AccountApi}) counts new
     * ones of: notices those kept in "notices" to it (touid), then the items of "message" (message/add) kept to it or
     * to none; ups the likes other accounts gave its topics (a thumbup linking the topic), follows the accounts following
     * it, fu both, newest first; null for another kind.
     */
    static List<Map<String, Object>> notices(ApiServer api, String uid, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        if ("notices".equals(type)) {
            for (String kept : new String[] {"notices", "message"}) {
                for (Map<String, Object> n : api.group(kept)) {
                    // an operator's message (message/add) kept without touid is for every account
                    if (uid != null && uid.equals(n.get("touid")) || kept.equals("message") && n.get("touid") == null) {
                        list.add(n);
                    }
                }
            }
            return list;
        }
        if (!String.valueOf(type).matches("ups|follows|fu")) {
            return null;
        }
        for (Map<String, Object> up : !"follows".equals(type) ? api.group("topic/up") : new ArrayList<Map<String, Object>>()) {
            for (Map<String, Object> t : uid == null || uid.equals(up.get("uid")) || api.user(up.get("uid")) == null ? new ArrayList<Map<String, Object>>() : api.group("topic")) {
                if (t.get("id").equals(up.get("tid")) && uid.equals(t.get("uid"))) {
                    Map<String, Object> row = api.user(up.get("uid"));
                    List<Object> pics = api.pictures(t.get("pics"));
                    row.put("id", up.get("id"));
                    row.put("content", "thumbup");
                    row.put("time", up.get("time"));
                    row.put("url", "landario://topic?id=" + t.get("id"));
                    row.put("pic", pics.isEmpty() ? "" : ((Map<?, ?>) pics.get(0)).get("url"));
                    row.put("textline", t.get("content"));
                    list.add(row);
                }
            }
        }
        for (Map<String, Object> f : !"ups".equals(type) ? api.group("user") : new ArrayList<Map<String, Object>>()) {
            if (uid != null && uid.equals(f.get("touid")) && api.user(f.get("uid")) != null) {
                // type 4: the row opens the follower's page
                Map<String, Object> row = api.user(f.get("uid"));
                row.put("id", f.get("id"));
                row.put("type", 4);
                row.put("content", "关注了你");
                row.put("time", f.get("time"));
                list.add(row);
            }
        }
        list.sort((a, b) -> Integer.parseInt((String) b.get("id")) - Integer.parseInt((String) a.get("id")));
        return list;
    }

    /** A headline article as the app reads it: its id as pid, its author, its count of comments, its likes (ups, ifup), its openings (views) and its share block. */
    static Map<String, Object> article(ApiServer api, Map<String, Object> a, String uid) {
        Map<String, Object> article = new LinkedHashMap<>(a);
        article.put("pid", a.get("id"));
        article.put("author", author(api, a.get("mpuid"), uid));
        int comments = 0;
        for (Map<String, Object> c : api.group("toutiao")) {
            comments += a.get("id").equals(c.get("pid")) && !c.containsKey("title") ? 1 : 0;
        }
        article.put("comments", comments);
        int ups = 0;
        boolean liked = false;
        for (Map<String, Object> up : api.group("toutiao/up")) {
            ups += a.get("id").equals(up.get("tid")) ? 1 : 0;
            liked |= a.get("id").equals(up.get("tid")) && up.get("uid").equals(uid);
        }
        article.put("ups", ups);
        article.put("ifup", liked);
        int views = 0;
        for (Map<String, Object> opening : api.group("toutiao/views")) {
            views += a.get("id").equals(opening.get("pid")) ? 1 : 0;
        }
        article.put("views", views);
        article.put("share", api.share(a, "toutiao/detail"));
        article.put("fmt_content", formatted(a.get("content"), a.get("pics")));
        return article;
    }

    /**
     * An article's body as the app lays it out (fmt_content): the kept text (HTML) as plain text, a line
     * break or a new paragraph a new line, the i-th picture at the marker <!--IMG#i-->: where the text has
     * its i-th img tag, else after the text.
     */
    static String formatted(Object body, Object pics) {
        java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img[^>]*>").matcher(body == null ? "" : String.valueOf(body));
        StringBuffer text = new StringBuffer();
        int i = 0;
        while (img.find()) {
            img.appendReplacement(text, "<!--IMG#" + i++ + "-->");
        }
        img.appendTail(text);
        String plain = text.toString().replaceAll("(?i)</p>\\s*<p[^>]*>|<br */?>", "\n").replaceAll("<(?!!--IMG#)[^>]*>", "");
        for (int n = pics instanceof List ? ((List<?>) pics).size() : 0; i < n; i++) {
            plain += "<!--IMG#" + i + "-->";
        }
        return plain;
    }

    /** The headline account of an mpuid: the app account with that uid, and whether the asking account follows it. */
    static Map<String, Object> author(ApiServer api, Object mpuid, String uid) {
        Map<String, Object> author = new LinkedHashMap<>();
        Map<String, Object> user = api.user(mpuid);
        author.put("mpuid", mpuid);
        author.put("uid", mpuid);
        author.put("nickname", user == null ? null : user.get("username"));
        author.put("avatar", user == null ? "" : user.get("avatar"));
        author.put("intro", user == null ? "" : api.users.get(mpuid).get("intro"));
        boolean follows = false;
        for (Map<String, Object> f : api.group("toutiao")) {
            follows |= !f.containsKey("title") && !f.containsKey("content") && f.get("uid") != null && f.get("uid").equals(uid)
                    && String.valueOf(mpuid).equals(f.get("mpuid"));
        }
        author.put("ifFollow", follows);
        return author;
    }
}
