// Stand-in for the app's API server (the real one can't be had here): a small working server on
// 127.0.0.1 built on the JDK's HTTP server and gson, with its state in memory. This file holds the
// start/stop API, the routing, the envelope, the session rules, the placeholder images and the
// OSS-style object store that the app's uploads go to.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubserver.Store.*;

public final class StubServer {

    /** One API request: query and JSON body merged for reading, plus the session. */
    static final class Req {
        final String method, path;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String token;
        JsonObject member;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A parameter from the query string, else from the JSON body. */
        String p(String k) {
            String v = query.get(k);
            return v != null ? v : s(body, k);
        }

        int pi(String k, int def) {
            try { String v = p(k); return empty(v) ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
        }

        String need(String k, String what) {
            String v = p(k);
            if (empty(v)) throw new Fail("PARAM_ERROR", what + "不能为空");
            return v.trim();
        }

        /** The member the token names; a missing or unknown token is an expired session. */
        JsonObject me() {
            if (member == null) throw new Fail("16", "会话过期，请重新登录");
            return member;
        }

        String meNo() {
            return s(me(), "memberNo");
        }

        String meNoOrNull() {
            return member == null ? null : s(member, "memberNo");
        }
    }

    /** A rule said no: answered as {"code": code, "message": message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Route {
        JsonObject run(Req r);
    }

    // ---- envelope ---------------------------------------------------------------------------

    static JsonObject ok() {
        return obj("code", "SUCCESS", "message", "成功");
    }

    static JsonObject data(Object model) {
        JsonObject o = ok();
        o.add("data", model == null ? null : model instanceof JsonElement ? (JsonElement) model : GSON.toJsonTree(model));
        return o;
    }

    /** A 1-based page of rows under "data", with the full count in "total". */
    static JsonObject page(List<JsonObject> rows, int current, int pageSize) {
        if (current < 1) current = 1;
        if (pageSize < 1) pageSize = 10;
        int from = Math.min(rows.size(), (current - 1) * pageSize), to = Math.min(rows.size(), from + pageSize);
        JsonObject o = data(arr(rows.subList(from, to)));
        o.addProperty("total", rows.size());
        return o;
    }

    static JsonObject page(List<JsonObject> rows, Req r) {
        return page(rows, r.pi("current", 1), r.pi("pageSize", 10));
    }

    static JsonObject list(List<JsonObject> rows) {
        JsonObject o = data(arr(rows));
        o.addProperty("total", rows.size());
        return o;
    }

    // ---- server -------------------------------------------------------------------------------

    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;
    final ShopHandlers shop;

    private StubServer(String baseUrl) {
        this.baseUrl = baseUrl;
        this.store = new Store(baseUrl);
        this.shop = new ShopHandlers(store);
        new MemberHandlers(store).routes(routes);
        shop.routes(routes);
        new ContentHandlers(store).routes(routes);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer("http://127.0.0.1:" + http.getAddress().getPort());
        s.http = http;
        s.pool = Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(s.pool);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** The live verify code last sent to this phone, or null. */
    public String verifyCode(String phone) {
        synchronized (store) {
            String[] c = store.codes.get(phone);
            return c == null || Long.parseLong(c[1]) < System.currentTimeMillis() ? null : c[0];
        }
    }

    /** Marks an unpaid order paid (payment itself can't complete here). False if it can't be. */
    public boolean markPaid(String orderNo) {
        synchronized (store) {
            return shop.markPaid(orderNo);
        }
    }

    /** Ships a paid goods order or an entity gift order (a merchant's step). False if it can't be. */
    public boolean markShipped(String orderNo) {
        synchronized (store) {
            return shop.markShipped(orderNo);
        }
    }

    /** Removes a member's gift orders, as when the server drops its records. */
    public void dropGiftOrders(String memberNo) {
        synchronized (store) {
            store.t("giftOrders").removeIf(o -> eq(o, "memberNo", memberNo));
        }
    }

    /** Records a member's earlier daily sign-in, daysAgo days back, with its streak count (a streak to go on from). */
    public void addSign(String memberNo, int daysAgo, int renew) {
        synchronized (store) {
            store.t("signs").add(obj("uuid", store.id("SG"), "memberNo", memberNo, "signTime", System.currentTimeMillis() - daysAgo * DAY,
                    "perScore", MemberHandlers.SIGN_POINTS, "awardScore", 0, "award", MemberHandlers.SIGN_BONUS, "renew", renew));
        }
    }

    /** While on, every API call answers the maintenance code "12345678". */
    public void setMaintaining(boolean on) {
        store.maintaining = on;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port);
        System.out.println("stub API server listening at " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---- dispatch -----------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/v2/")) {
                api(ex, method, path, in);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                image(ex, path.substring(5, path.length() - 4));
            } else if (path.startsWith("/page/")) {
                page(ex, path);
            } else if (method.equals("PUT")) {
                putObject(ex, path, in);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                getObject(ex, path, method.equals("HEAD"));
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String path, byte[] in) throws IOException {
        Req r = new Req(method, path);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : dec(pair.substring(eq + 1));
            r.query.put(k, v);
        }
        String text = new String(in, StandardCharsets.UTF_8).trim();
        JsonObject reply;
        if (store.maintaining) {
            reply = obj("code", "12345678", "message", "系统维护中，请稍后再试");
        } else try {
            if (text.startsWith("{")) r.body = JsonParser.parseString(text).getAsJsonObject();
            Route route = routes.get(method + " " + path);
            if (route == null && method.equals("GET") && path.matches("/v2/order/[^/]+")) route = routes.get("GET /v2/order/{orderNo}");
            if (route == null) {
                reply = obj("code", "404", "message", "no such endpoint: " + method + " " + path);
            } else synchronized (store) {
                r.token = ex.getRequestHeaders().getFirst("token");
                if (!empty(r.token)) r.member = store.member(store.tokens.get(r.token));
                reply = route.run(r);
            }
        } catch (Fail f) {
            reply = obj("code", f.code, "message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = obj("code", "ERROR", "message", String.valueOf(e));
        }
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(view(reply)).getBytes(StandardCharsets.UTF_8)); // internal "_" keys never go out
    }

    /** A solid square of the colour named in the path: /img/RRGGBB.png. */
    private void image(HttpExchange ex, String hex) throws IOException {
        if (!hex.matches("[0-9a-fA-F]{6}")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] png;
        synchronized (pngs) {
            png = pngs.get(hex);
            if (png == null) {
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(Integer.parseInt(hex, 16)).getRGB();
                for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", out);
                pngs.put(hex, png = out.toByteArray());
            }
        }
        send(ex, 200, "image/png", png);
    }

    /** The page a search result links to: /page/{table}/{uuid}, built from that record. */
    private void page(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        JsonObject o = null;
        synchronized (store) {
            if (parts.length == 4 && store.tables.containsKey(parts[2])) o = store.find(parts[2], "uuid", dec(parts[3]));
        }
        if (o == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String title = ContentHandlers.title(o), body = ContentHandlers.text(o);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(body) + "</p></body></html>";
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An OSS PutObject. The Aliyun SDK uses path style for an IP endpoint: PUT /{bucket}/{key}. A
     * security token, when sent, must be one this server issued.
     */
    private void putObject(HttpExchange ex, String path, byte[] in) throws IOException {
        String key = dec(path.substring(1));
        String sec = ex.getRequestHeaders().getFirst("x-oss-security-token");
        boolean allowed;
        synchronized (store) {
            Long exp = sec == null ? null : store.sts.get(sec);
            // Unlike real OSS, which checks each request's signature unless the bucket allows
            // public writes, this stub ignores any Authorization header entirely. A PUT with no
            // security token is stored, and a sent token only has to be one this server issued
            // that has not yet expired.
            allowed = key.indexOf('/') > 0 && (sec == null || (exp != null && exp > System.currentTimeMillis()));
            if (allowed) {
                store.objects.put(key, in);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                store.objectTypes.put(key, type == null ? "application/octet-stream" : type);
            }
        }
        ex.getResponseHeaders().add("x-oss-request-id", hex(12).toUpperCase(Locale.ROOT));
        if (!allowed) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidAccessKeyId</Code>"
                    + "<Message>The security token is not valid.</Message></Error>";
            send(ex, 403, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().add("ETag", "\"" + digest("MD5", in).toUpperCase(Locale.ROOT) + "\"");
        send(ex, 200, null, new byte[0]);
    }

    /** Serves a stored object at /{bucket}/{key}, or at /{key} (the app's media host form). */
    private void getObject(HttpExchange ex, String path, boolean head) throws IOException {
        String key = dec(path.substring(1));
        byte[] data = null;
        String type = null;
        synchronized (store) {
            for (Map.Entry<String, byte[]> e : store.objects.entrySet()) {
                String k = e.getKey();
                // Real OSS always reads the first path segment as the bucket name. This stub also
                // accepts a bare key and returns the first stored object, in any bucket, whose key
                // after the bucket matches, in hash-map order.
                if (k.equals(key) || k.substring(k.indexOf('/') + 1).equals(key)) {
                    data = e.getValue();
                    type = store.objectTypes.get(k);
                    break;
                }
            }
        }
        // Only Content-Type (plus Content-Length on HEAD) is sent back and any Range header is
        // ignored, whereas OSS GetObject and HeadObject also return headers such as ETag and
        // Last-Modified and honour byte ranges.
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else if (head) {
            ex.getResponseHeaders().add("Content-Type", type);
            ex.getResponseHeaders().add("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
        } else {
            send(ex, 200, type, data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
