/*
 * Stand-in for the app's backend (Urls.URL), which can't be had: an HTTP server on 127.0.0.1 that keeps
 * its users, SMS codes and sessions in memory and answers in the envelope OkGoClient reads
 * ({code, msg, data}). Every answer is computed from what it holds.
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {

    /** The app's base path: Urls.URL is the server plus this. */
    private static final String BASE = "/sjpos/api";

    private static Backend instance;

    /** One request as a route sees it. */
    static class Call {
        JSONObject body;
        Map<String, String> query = new HashMap<>();
        /** What follows a route that ends in "/". */
        String tail;
        /** The logged-in user, for a route that needs a session. */
        JSONObject user;
        /** The body as sent, and its type: for a multipart form. */
        byte[] raw;
        String contentType;
    }

    /** A refusal, sent as the envelope's code and msg. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Failure(String msg) {
            this(500, msg);
        }
    }

    interface Route {
        Object answer(Call call) throws Failure;
    }

    private final HttpServer server;
    private final Random random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    /** Users by phone. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Merchants by their user's id, with MerchantBean's fields. */
    public final Map<String, JSONObject> merchants = new LinkedHashMap<>();
    /** Trades in the order they were made, with TradeBean's fields. */
    public final List<JSONObject> trades = new ArrayList<>();
    /** Notices, newest first, with MessageBean's fields. */
    public final List<JSONObject> notices = new ArrayList<>();
    /** The IC-card tokens issued to devices, with their user's phone. */
    public final Map<String, String> deviceTokens = new HashMap<>();
    /** Areas and merchant types. */
    final Regions regions;
    /** Home banners, with BannerBean's fields. */
    public final List<JSONObject> banners = new ArrayList<>();
    /** Every token issued, with its user's phone. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Each user's newest token; an older one was logged out by a login elsewhere. */
    private final Map<String, String> sessions = new HashMap<>();
    /** SMS codes by message id: {phone, code}. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private int nextUserId = 1;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        new Accounts(this);
        new Home(this);
        new Trades(this);
        new Mine(this);
        new Person(this);
        new Identity(this);
        regions = new Regions(this);
        new Licences(this);
        new Merchants(this);
        new Orders(this);
        new UnionPay(this);
        new Payments(this);
        new Receipts(this);
        new Authorisations(this);
        new Eid(this);
        server.start();
    }

    /**
     * Starts the server once, on the port of the app's setting "tposapp.server"
     * (http://127.0.0.1:PORT); without the setting, on a free port that the setting then names.
     */
    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            String setting = System.getProperty("tposapp.server");
            instance = new Backend(setting == null ? 0 : URI.create(setting).getPort());
            if (setting == null) {
                System.setProperty("tposapp.server", instance.address());
            }
        }
        return instance;
    }

    /** The server's address, as the app's setting names it. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The code of the newest SMS sent to this phone: what the phone would show.
     */
    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    /**
     * One page of rows as the app's paged requests read it: {total, records}, for the body's
     * "current" (from 1) and "size".
     */
    static JSONObject page(List<JSONObject> rows, JSONObject body) {
        int size = body.getIntValue("size");
        int from = Math.min(rows.size(), Math.max(0, body.getIntValue("current") - 1) * size);
        JSONObject page = new JSONObject();
        page.put("total", rows.size());
        page.put("records", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        return page;
    }

    /** Serves a path outside the {code, msg, data} envelope; a longer path wins over the routes' "/". */
    void serve(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Adds a route; an open one needs no session. A path ending in "/" takes what follows it. */
    void route(String path, boolean isOpen, Route route) {
        routes.put(path, route);
        open.put(path, isOpen);
    }

    synchronized String sendSms(String phone) {
        String messageId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(messageId, new String[]{phone, code});
        lastCodes.put(phone, code);
        // Unlike the real backend, which texts the code to the phone, this stub only prints it to
        // standard output; lastSmsCode gives it back to callers.
        System.out.println("[backend] SMS to " + phone + ": " + code);
        return messageId;
    }

    /** Checks and uses up the SMS code that was sent to this phone under this message id. */
    synchronized void useSms(String messageId, String phone, String code) throws Failure {
        String[] sent = messageId == null ? null : smsCodes.get(messageId);
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(code)) {
            throw new Failure("验证码错误");
        }
        smsCodes.remove(messageId);
    }

    synchronized JSONObject addUser(String phone, String password) {
        JSONObject user = new JSONObject();
        user.put("referralCode", String.format("TP%06d", nextUserId));
        user.put("id", String.valueOf(nextUserId++));
        user.put("username", phone);
        user.put("password", password);
        users.put(phone, user);
        return user;
    }

    synchronized String newSession(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        sessions.put(phone, token);
        return token;
    }

    private synchronized JSONObject session(String token) throws Failure {
        String phone = token == null ? null : tokens.get(token);
        if (phone == null) {
            throw new Failure(700, "请登录");
        }
        if (!token.equals(sessions.get(phone))) {
            throw new Failure(-1002, "您的账号在其他设备登录");
        }
        return users.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = path.startsWith(BASE) ? path.substring(BASE.length()) : path;
        Call call = new Call();
        if (!routes.containsKey(key)) {
            int slash = key.lastIndexOf('/');
            call.tail = key.substring(slash + 1);
            key = key.substring(0, slash + 1);
        }
        Route route = routes.get(key);
        JSONObject reply = new JSONObject();
        try {
            call.raw = read(exchange.getRequestBody());
            call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(call.raw, StandardCharsets.UTF_8);
            call.body = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            // Every endpoint but the open ones needs a session, known or not.
            if (route == null || !open.get(key)) {
                call.user = session(exchange.getRequestHeaders().getFirst("token"));
            }
            if (route == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Object data;
            synchronized (this) {
                data = route.answer(call);
            }
            reply.put("code", 200);
            reply.put("msg", "success");
            reply.put("data", data);
        } catch (Failure failure) {
            reply.put("code", failure.code);
            reply.put("msg", failure.getMessage());
        }
        send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The request's body, a JSON object. */
    static JSONObject json(HttpExchange exchange) throws IOException {
        return JSON.parseObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
