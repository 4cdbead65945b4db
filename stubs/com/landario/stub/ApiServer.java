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
 *   (a verified mobile stays with the token: user/register and user/reset_password sent without one use it);
 *   user/register and user/login keep and check accounts and bind the account to the token;
 *   user/get_info and user/update_info read and change the account; message/im_sign signs a chat
 *   session for the signed-in account; express/order answers the shipment express/create kept for the order.
 * - GROUP/ACTION where the action names an upload (upload, avatar, background, logo, imageUp) and no key
 *   was sent answers an upload token and fresh keys for the storage stand-in at "/qiniu", which keeps each
 *   uploaded file under its key (the Qiniu storage server can't be had either).
 * - Any other "GROUP/ACTION": an action that creates (create, add, publish, submit, send, ...) keeps
 *   the sent values as a new item of GROUP with an id; delete/cancel/remove drops it; update/edit/
 *   change changes it; anything else answers the items of GROUP as "list" (and the first as "data").
 * {@link #start()} points the app's API base URL setting (system property "landario.api") at it.
 */
public final class ApiServer {
    public static final String PROPERTY = "landario.api";
    /** the upload host of the storage stand-in, read by stubs' com.qiniu.android.common.AutoZone */
    public static final String STORAGE_PROPERTY = "landario.qiniu";
    private static ApiServer instance;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(1000);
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

    /** The files uploaded to the storage stand-in, by key. */
    public synchronized byte[] upload(String key) {
        return uploads.get(key);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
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
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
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
                    return fail("101", "wrong code");
                }
                verified.put(token, p.get("mobile"));
                return ok("message", "");
            case "user/register": {
                String mobile = p.containsKey("mobile") ? p.get("mobile")
                        : verified.containsKey(token) ? verified.get(token) : p.get("username");
                if (findUser(mobile) != null) {
                    return fail("101", "registered already");
                }
                Map<String, Object> user = new LinkedHashMap<>(p);
                user.remove("token");
                user.put("uid", String.valueOf(ids.incrementAndGet()));
                user.put("mobile", mobile);
                if (!user.containsKey("username")) {
                    user.put("username", mobile);
                }
                users.put((String) user.get("uid"), user);
                return signIn(token, user);
            }
            case "user/login": {
                Map<String, Object> user = findUser(p.get("mobile"));
                if (user == null || !String.valueOf(user.get("password")).equals(p.get("password"))) {
                    return fail("101", "wrong mobile or password");
                }
                return signIn(token, user);
            }
            case "user/reset_password": {
                Map<String, Object> user = findUser(p.containsKey("mobile") ? p.get("mobile") : verified.get(token));
                if (user == null) {
                    return fail("101", "no such user");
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
            case "express/order": {
                // the shipment express/create kept for this order; no carrier events are known here
                for (Map<String, Object> s : group("express")) {
                    if (String.valueOf(s.get("orderid")).equals(p.get("orderid"))) {
                        Map<String, Object> answer = ok("logistics", s.get("logistics"));
                        answer.put("number", s.get("number"));
                        answer.put("list", new ArrayList<>());
                        return answer;
                    }
                }
                return fail("101", "not shipped");
            }
            case "check":
                // no release newer than the one asking is kept here
                return fail("201", "");
            case "user/logout":
                tokens.put(token, "");
                return ok("message", "");
            case "user/get_info": {
                Map<String, Object> user = p.get("uid") != null && !p.get("uid").isEmpty() ? users.get(p.get("uid")) : me;
                if (user == null) {
                    return fail("102", "not signed in");
                }
                Map<String, Object> answer = ok("message", "");
                answer.putAll(user);
                answer.remove("password");
                return answer;
            }
            case "user/update_info": {
                if (me == null) {
                    return fail("102", "not signed in");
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

    private Map<String, Object> item(String path, Map<String, String> p, String uid) {
        int slash = path.indexOf('/');
        String group = slash < 0 ? path : path.substring(0, slash);
        String action = slash < 0 ? "" : path.substring(slash + 1);
        List<Map<String, Object>> items = group(group);
        if (action.matches(".*(upload|avatar|background|logo|imageUp).*") && !p.containsKey("key")) {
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
        if (action.matches(".*(create|add|publish|submit|send|save|upload|apply|bid|comment|follow|praise|report|feedback).*")) {
            Map<String, Object> item = new LinkedHashMap<>(p);
            item.remove("token");
            item.put("id", String.valueOf(ids.incrementAndGet()));
            if (uid != null && !uid.isEmpty()) {
                item.put("uid", uid);
            }
            items.add(0, item);
            Map<String, Object> answer = ok("id", item.get("id"));
            answer.put("data", item);
            return answer;
        }
        Map<String, Object> found = null;
        String id = p.get("id");
        for (Map<String, Object> i : items) {
            if (id != null && id.equals(i.get("id"))) {
                found = i;
            }
        }
        if (action.matches(".*(delete|cancel|remove|del).*")) {
            items.remove(found);
            return ok("message", "");
        }
        if (action.matches(".*(update|edit|change|set).*") && found != null) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().equals("token")) {
                    found.put(e.getKey(), e.getValue());
                }
            }
            return ok("message", "");
        }
        Map<String, Object> answer = ok("list", items);
        Object first = found != null ? found : (items.isEmpty() ? null : items.get(0));
        if (first != null) {
            answer.put("data", first);
        }
        return answer;
    }

    private Map<String, Object> signIn(String token, Map<String, Object> user) {
        tokens.put(token, (String) user.get("uid"));
        Map<String, Object> answer = ok("uid", user.get("uid"));
        answer.put("username", user.get("username"));
        answer.put("avatar", user.get("avatar") == null ? "" : user.get("avatar"));
        return answer;
    }

    private Map<String, Object> findUser(String mobile) {
        for (Map<String, Object> user : users.values()) {
            if (mobile != null && mobile.equals(user.get("mobile"))) {
                return user;
            }
        }
        return null;
    }

    private List<Map<String, Object>> group(String name) {
        List<Map<String, Object>> list = groups.get(name);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(name, list);
        }
        return list;
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "200");
        answer.put("message", "");
        answer.put(key, value);
        return answer;
    }

    private static Map<String, Object> fail(String code, String message) {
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
