/*
 * Stand-in for the app's API server, written for this project (the real server cannot be had).
 * It answers the endpoints of com.calvarel.ylsh.network.request.Request that the app calls, on
 * 127.0.0.1 with an ephemeral port, from state it keeps in memory. Point the app at it with the
 * system property ylsh.api.base set to the URL that start() returns.
 */
package com.calvarel.ylsh.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server. Every answer is HTTP 200 with the envelope the app reads:
 * {"code":"success","msg":"...","data":...} on success, {"code":"&lt;error code&gt;","msg":"...",
 * "data":...} otherwise. Error codes: "error" (the request was refused, msg says why),
 * "no_login" (no valid authcode: unknown, expired, revoked or of a deleted account),
 * "insufficient" (too few points, data holds balance and pay_fee), "sign_error" (bad signature).
 * <p>
 * Parameters arrive in the query (GET) or as a form body (POST), signed as SignUtils signs them:
 * the lowercase hex MD5 of all parameters but "sign", sorted by name, joined "k=v&amp;...", then
 * "&amp;key=" and the app key of the request's appid. Requests signed for a logged-in user carry
 * the session token as "authcode".
 * <p>
 * Files (watch faces, APKs, the user manual) are served under &lt;base&gt;files/.
 */
public class ApiServer extends ExternalResource {

    static final String API_ROOT = "/api/";
    static final String FILES = "files/";

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();

    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;

    /**
     * appid → accepted app keys.
     */
    private final Map<String, List<String>> appKeys = new HashMap<>();
    private boolean verifySign = true;
    /**
     * Added to the wall clock, so tests can let time pass (token expiry, code expiry, sign-in days).
     */
    private long clockOffsetMillis;

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> requestLog = new ArrayList<>();

    final Accounts accounts;
    final DeviceApi devices;
    final StoreApi store;

    public ApiServer() {
        // The keys the app signs with (Constans.SECRET_STRING; the weather, OTA and manual keys of
        // Request's callers).
        setAppKey("YOUR_APP_ID", "YOUR_SECRET_STRING", "YOUR_APP_SECRET");
        setAppKey("OTA_APP_ID_PLACEHOLDER", "OTA_APP_KEY_PLACEHOLDER");
        setAppKey("MANUAL_APP_ID_PLACEHOLDER", "MANUAL_APP_KEY_PLACEHOLDER");
        accounts = new Accounts(this);
        devices = new DeviceApi(this);
        store = new StoreApi(this);
        accounts.register();
        devices.register();
        store.register();
    }

    // ---------------------------------------------------------------- lifecycle

    /**
     * Starts the server on 127.0.0.1 with a free port and returns the API base URL, e.g.
     * http://127.0.0.1:41234/api/ (the value for the ylsh.api.base property).
     */
    public synchronized String start() {
        if (http != null) {
            return baseUrl;
        }
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open a port on 127.0.0.1", e);
        }
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "api-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + API_ROOT;
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            executor = null;
        }
    }

    /**
     * As a test's {@code @Rule}: started, with ylsh.api.base pointing at it, before each test; stopped after.
     */
    @Override
    protected void before() {
        System.setProperty("ylsh.api.base", start());
    }

    @Override
    protected void after() {
        stop();
        System.clearProperty("ylsh.api.base");
    }

    /**
     * The base URL start() returned, or null before start().
     */
    public String baseUrl() {
        return baseUrl;
    }

    // ---------------------------------------------------------------- settings for tests

    /**
     * Sets the app keys accepted for an appid (replacing earlier ones).
     */
    public synchronized void setAppKey(String appid, String... keys) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, keys);
        appKeys.put(appid, list);
    }

    /**
     * With false, signatures are not checked (they are still required to be present).
     */
    public synchronized void setVerifySign(boolean verify) {
        this.verifySign = verify;
    }

    /**
     * Lets the server's clock run ahead by this many seconds.
     */
    public synchronized void advanceTime(long seconds) {
        clockOffsetMillis += seconds * 1000L;
    }

    /**
     * The server's clock in milliseconds.
     */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    /**
     * Serves bytes under &lt;base&gt;files/&lt;path&gt; and returns the full URL.
     */
    public synchronized String putFile(String path, byte[] content) {
        files.put(path, content.clone());
        return fileUrl(path);
    }

    /**
     * The bytes served under &lt;base&gt;files/&lt;path&gt;, or null.
     */
    public synchronized byte[] file(String path) {
        byte[] b = files.get(path);
        return b == null ? null : b.clone();
    }

    /**
     * Stops serving a file: requests for it get 404.
     */
    public synchronized void removeFile(String path) {
        files.remove(path);
    }

    /**
     * Paths (below /api/) of the API requests answered so far, in order.
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    /**
     * How many requests went to this path (below /api/, e.g. "login_renew/login").
     */
    public synchronized int requestCount(String path) {
        int n = 0;
        for (String p : requestLog) {
            if (p.equals(path)) n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- accessors for tests

    /**
     * The last verification code mailed to this address, or null.
     */
    public String lastCode(String email) {
        return accounts.lastCode(email);
    }

    /**
     * The client_id that went with the last code mailed to this address, or null.
     */
    public String lastClientId(String email) {
        return accounts.lastClientId(email);
    }

    /**
     * Makes a one-time WeChat authorisation code for this WeChat user, as the WeChat app would hand
     * it to the app after the user agreed.
     */
    public String issueWechatCode(String openid, String nickname) {
        return accounts.issueWechatCode(openid, nickname);
    }

    /**
     * Makes a QQ access token for this QQ user, as the QQ SDK would hand it to the app.
     */
    public String issueQqToken(String openid, String nickname) {
        return accounts.issueQqToken(openid, nickname);
    }

    /**
     * The account with this login name, e-mail or uid, or null.
     */
    public Account findAccount(String accountEmailOrUid) {
        return accounts.find(accountEmailOrUid);
    }

    /**
     * An e-mail account that exists before the test starts, with this plain password.
     */
    public Account addEmailAccount(String email, String password) {
        return accounts.createEmailAccount(email, password);
    }

    /**
     * The account the token belongs to while the token is valid, or null.
     */
    public Account accountOfToken(String authcode) {
        return accounts.ofToken(authcode);
    }

    public List<Account> allAccounts() {
        return accounts.all();
    }

    /**
     * Session lifetime handed out from now on, in seconds (default 7200).
     */
    public void setTokenLifetimeSeconds(int seconds) {
        accounts.setTokenLifetimeSeconds(seconds);
    }

    /**
     * Ends every session at once, as if all tokens had run out.
     */
    public void expireAllTokens() {
        accounts.expireAllTokens();
    }

    public List<DeviceApi.Feedback> feedback() {
        return devices.feedback();
    }

    public List<Map<String, String>> errorLogs() {
        return devices.errorLogs();
    }

    public DeviceApi devices() {
        return devices;
    }

    public StoreApi store() {
        return store;
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        JsonElement handle(Call call) throws ApiError;
    }

    static final class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    /**
     * Adds an endpoint; path is below /api/, e.g. "member/get_info".
     */
    void route(String path, boolean needsLogin, Handler handler) {
        routes.put(path, new Route(needsLogin, handler));
    }

    /**
     * One request as a handler sees it.
     */
    static final class Call {
        final String path;
        final Map<String, String> params;
        final String clientIp;
        /**
         * The logged-in account for routes that need one, else the account of a valid authcode if
         * one came along, else null.
         */
        Account account;
        String authcode;

        Call(String path, Map<String, String> params, String clientIp) {
            this.path = path;
            this.params = params;
            this.clientIp = clientIp;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String required(String name) throws ApiError {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw ApiError.error("参数 " + name + " 不能为空");
            }
            return v.trim();
        }

        int intParam(String name, int defaultValue) throws ApiError {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) return defaultValue;
            try {
                return (int) Math.round(Double.parseDouble(v.trim()));
            } catch (NumberFormatException e) {
                throw ApiError.error("参数 " + name + " 不是数字");
            }
        }

        long longParam(String name, long defaultValue) throws ApiError {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) return defaultValue;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw ApiError.error("参数 " + name + " 不是数字");
            }
        }
    }

    /**
     * A refused request: becomes the envelope's code, msg and data.
     */
    static final class ApiError extends Exception {
        final String code;
        final JsonElement data;

        ApiError(String code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        static ApiError error(String msg) {
            return new ApiError("error", msg, null);
        }

        static ApiError noLogin() {
            return new ApiError("no_login", "登录已失效，请重新登录", null);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (!path.startsWith(API_ROOT)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String sub = path.substring(API_ROOT.length());
            if (sub.startsWith(FILES)) {
                byte[] body;
                synchronized (this) {
                    body = files.get(URLDecoder.decode(sub.substring(FILES.length()), StandardCharsets.UTF_8));
                }
                if (body == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendFile(exchange, contentType(sub), body);
                }
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            String clientIp = exchange.getRemoteAddress().getAddress().getHostAddress();
            JsonObject answer;
            int status = 200;
            synchronized (this) {
                requestLog.add(sub);
                Route route = routes.get(sub);
                if (route == null) {
                    status = 404;
                    answer = envelope("error", "unknown api: " + sub, null);
                } else {
                    answer = dispatch(route, new Call(sub, params, clientIp));
                }
            }
            send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject answer = envelope("error", "server error: " + e, null);
            send(exchange, 500, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(Route route, Call call) {
        try {
            checkSign(call.params);
            String authcode = call.params.get("authcode");
            if (authcode != null && !authcode.isEmpty()) {
                call.authcode = authcode;
                call.account = accounts.ofToken(authcode);
            }
            if (route.needsLogin && call.account == null) {
                throw ApiError.noLogin();
            }
            JsonElement data = route.handler.handle(call);
            return envelope("success", "ok", data);
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), e.data);
        }
    }

    private void checkSign(Map<String, String> params) throws ApiError {
        String sign = params.get("sign");
        if (sign == null || sign.isEmpty()) {
            throw new ApiError("sign_error", "缺少签名", null);
        }
        if (!verifySign) return;
        List<String> keys = appKeys.get(params.get("appid"));
        if (keys == null) {
            throw new ApiError("sign_error", "未知的 appid", null);
        }
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        for (String key : keys) {
            if (md5(builder + "key=" + key).equalsIgnoreCase(sign)) return;
        }
        throw new ApiError("sign_error", "签名错误", null);
    }

    static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("msg", msg);
        object.add("data", data == null ? JsonNull.INSTANCE : data);
        return object;
    }

    String fileUrl(String path) {
        return (baseUrl == null ? API_ROOT : baseUrl) + FILES + path;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * A file as a CDN serves it: a single "Range: bytes=a-b" (or "a-") request gets 206 with that
     * part and Content-Range, which is how download clients (OkDownload) learn the whole length.
     */
    private static void sendFile(HttpExchange exchange, String type, byte[] body) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null
                : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches()) {
            send(exchange, 200, type, body);
            return;
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? body.length - 1 : Math.min(Long.parseLong(m.group(2)), body.length - 1);
        if (from >= body.length || from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(exchange, 206, type, java.util.Arrays.copyOfRange(body, (int) from, (int) to + 1));
    }

    private static String contentType(String path) {
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}
