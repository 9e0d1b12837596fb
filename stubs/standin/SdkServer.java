// Stand-in for the SDK's account/order server and the Pool platform server: a plain JDK HTTP server
// (plus Gson) that decodes requests the way the SDK client encodes them and keeps accounts, codes,
// orders and events in memory. Runs as `java standin.SdkServer [port] [appKey]` or in-process.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class SdkServer {
    public static final int DEFAULT_PORT = 18321;
    /** Paths of the Pool platform calls (login check, order creation). */
    public static final String POOL_LOGIN_CHECK = "/pool/loginCheck";
    public static final String POOL_CREATE_ORDER = "/pool/createOrder";

    /** The key the client's SignedParams gives StringCodec for the request body. */
    private static final String CODEC_KEY = "";
    private static final Map<Integer, SdkServer> RUNNING = new HashMap<>();
    private static final List<Logger> HOLDERS = new ArrayList<>(); // keeps the loggers below alive
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final int port;
    private final String appKey;
    private final String base;
    private final HttpServer http;

    // State; every access holds the lock of this server.
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by uid
    private final Map<String, String> codes = new LinkedHashMap<>();    // type|email -> code, oldest first
    private final Map<String, Order> orders = new LinkedHashMap<>();    // by id (SDK Billno or Pool queryId)
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final Map<String, Integer> failNext = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private String latestVersion = "";
    private final Set<String> bannedDevices = new HashSet<>(); // udids whose init answers bannlogging
    private int nextUid = 100001;
    private int nextOrder = 1;

    static class Account {
        String uid, uname, password, email = "", jwt, token = "", gametoken = "", third, udid = "", regVer;
        long regTime;
        boolean firstLogin = true;
        List<String> identities = new ArrayList<>(); // "google:<id>", ...
    }

    static class Order {
        String id, gameBillno = "", uid = "", amount = "", currency = "", roleId = "", serverId = "", productId = "";
        String state = "created";
        long paytime;
        boolean firstPay;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ensureStarted(port, args.length > 1 ? args[1] : defaultAppKey());
        System.out.println("[standin] SDK stand-in server on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    public static synchronized SdkServer ensureStarted(int port) {
        return ensureStarted(port, defaultAppKey());
    }

    public static synchronized SdkServer ensureStarted(int port, String appKey) {
        SdkServer server = RUNNING.get(port);
        if (server == null) {
            // A copy started by another class loader (another Robolectric sandbox) holds the port:
            // it is found through a JDK-wide logger's handler and closed first.
            Logger holder = Logger.getLogger("standin.SdkServer." + port);
            for (Handler h : holder.getHandlers()) {
                holder.removeHandler(h);
                h.close();
            }
            // Another process (a parallel test run) may hold the port for a while: wait up to 2 minutes.
            boolean told = false;
            for (long end = System.currentTimeMillis() + 120_000; server == null; ) {
                try {
                    server = new SdkServer(port, appKey);
                } catch (IOException e) {
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException("stand-in server cannot listen on " + port, e);
                    }
                    if (!told) {
                        System.out.println("[standin] port " + port + " busy, waiting: " + e.getMessage());
                    }
                    told = true;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        throw new IllegalStateException(ie);
                    }
                }
            }
            final HttpServer http = server.http;
            holder.addHandler(new Handler() {
                @Override public void publish(LogRecord record) { }
                @Override public void flush() { }
                @Override public void close() { http.stop(0); }
            });
            HOLDERS.add(holder);
            RUNNING.put(port, server);
        }
        return server;
    }

    /** dk_appkey from src/main/assets/dksdk.properties when run from the project, else the same default. */
    static String defaultAppKey() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/dksdk.properties")) {
            p.load(in);
        } catch (IOException ignored) {
            // not run from the project directory
        }
        return p.getProperty("dk_appkey", "standin-app-key");
    }

    private SdkServer(int port, String appKey) throws IOException {
        this.port = port;
        this.appKey = appKey;
        this.base = "http://127.0.0.1:" + port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        // The JDK's dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(http::start, "standin-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- accessors for tests ----

    /** The last verification code issued for this e-mail (any type), or null. */
    public synchronized String lastCode(String email) {
        String found = null;
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (e.getKey().endsWith("|" + email)) found = e.getValue();
        }
        return found;
    }

    /** State of an order by SDK Billno or Pool queryId: created, paying, paid, error; null if unknown. */
    public synchronized String orderState(String id) {
        Order o = orders.get(id);
        return o == null ? null : o.state;
    }

    public synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    /** Marks an order paid, as a finished web payment would (for tests). */
    public synchronized void markPaid(String id) {
        Order o = orders.get(id);
        if (o != null) pay(o);
    }

    /** Names of the events received (registrationConversion event_name values). */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /** The decoded parameters of the last request to this path (any letter case), or null. */
    public synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path.toLowerCase());
    }

    /** The next request to this path is answered with this HTTP status and no JSON. */
    public synchronized void failNext(String path, int httpStatus) {
        failNext.put(path.toLowerCase(), httpStatus);
    }

    /** Version offered by the update check; versions below it get newversion=true ("" = none). */
    public synchronized void setLatestVersion(String version) {
        latestVersion = version;
    }

    /** Bans the device: its SDK init answers bannlogging=true from now on. */
    public synchronized void banDevice(String udid) {
        bannedDevices.add(udid);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
            } else if (path.startsWith("/pages/")) {
                servePage(ex, path.substring(7), ex.getRequestURI().getQuery());
            } else {
                Integer status;
                synchronized (this) {
                    status = failNext.remove(path.toLowerCase());
                }
                if (status != null) {
                    log(path + " -> HTTP " + status + " (told to fail)");
                    send(ex, status, "text/plain", ("failure " + status).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String body = readBody(ex);
                Object reply = answer(path, body, ex.getRequestHeaders().getFirst("Content-Type"));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, String body, String contentType) {
        boolean pool = path.startsWith("/pool/");
        Map<String, String> raw;
        try {
            raw = decodeRequest(body, contentType);
        } catch (RuntimeException e) {
            log(path + " undecodable body: " + e);
            return reply(1000, "bad request", null);
        }
        Map<String, String> p = normalize(raw);
        Map<String, Object> r;
        String key = path.toLowerCase();
        synchronized (this) {
            lastParams.put(key, raw);
            if (!pool && !signOk(raw)) {
                r = reply(1002, "sign error", null);
            } else {
                r = route(key, p);
            }
        }
        String type = p.containsKey("logintype") ? " logintype=" + p.get("logintype") : "";
        log(path + type + " -> " + r.get("code") + " " + r.get("msg"));
        return r;
    }

    /** form `data=<Base64>` (the SDK's encoding), a flat form, or a JSON object. */
    static Map<String, String> decodeRequest(String body, String contentType) {
        String text = body.trim();
        if ((contentType != null && contentType.contains("json")) || text.startsWith("{")) {
            return flatten(JsonParser.parseString(text.isEmpty() ? "{}" : text).getAsJsonObject());
        }
        Map<String, String> form = parseForm(text);
        if (form.size() == 1 && form.containsKey("data")) {
            byte[] bytes = Base64.getDecoder().decode(form.get("data").replace(' ', '+'));
            String json = decode(new String(bytes, StandardCharsets.UTF_8), CODEC_KEY);
            return flatten(JsonParser.parseString(json).getAsJsonObject());
        }
        return form;
    }

    /** The reverse of the client's StringCodec: XOR with key.charAt(i % key.length()); "" = unchanged. */
    static String decode(String text, String key) {
        if (key == null || key.isEmpty()) return text;
        char[] out = text.toCharArray();
        for (int i = 0; i < out.length; i++) out[i] = (char) (out[i] ^ key.charAt(i % key.length()));
        return new String(out);
    }

    /** md5(values in ascending key order without sign + appKey), lower-case hex. */
    private boolean signOk(Map<String, String> raw) {
        String sign = raw.get("sign");
        if (sign == null) return false;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(raw).entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getValue());
        }
        return md5(sb.append(appKey).toString()).equals(sign);
    }

    // ---- endpoints ----

    private Map<String, Object> route(String path, Map<String, String> p) {
        switch (path) {
            case "/api/common/sdkconfig": return reply(200, "success", config());
            case "/api/common/sdkinit": return reply(200, "success", init(p));
            case "/api/common/sdkupdate": return update(p);
            case "/api/accounts/login": return login(p);
            case "/api/accounts/register": return register(p);
            case "/api/common/requestcode": return requestCode(p);
            case "/api/common/resetpwd": return resetPwd(p);
            case "/api/common/bindingemail": return bindEmail(p);
            case "/api/member/bindinguserstatusnew": return bindAccount(p);
            case "/api/common/unregisteredout": return deleteAccount(p);
            case "/api/order/getpay": return getPay(p);
            case "/api/order/centertopay": return centerToPay(p);
            case "/api/order/orderinform": return orderInform(p);
            case "/api/member/demandorder": return demandOrder(p);
            case "/api/order/payadvertising": return payAdvertising(p);
            case "/api/member/orderinformerror": {
                Order o = orders.get(p.getOrDefault("orderid", ""));
                if (o != null && !"paid".equals(o.state)) o.state = "error";
                return reply(200, "recorded", null);
            }
            case "/api/common/dropout": {
                Map<String, Object> d = map("advertising_img", base + "/files/exit_ad.png",
                        "advertising_url", base + "/pages/exit_ad");
                return reply(200, "success", d);
            }
            case "/api/common/registrationconversion":
                events.add(p.getOrDefault("eventname", ""));
                return reply(200, "recorded", null);
            case "/api/rolemember/roleinfo":
            case "/api/common/loginout":
            case "/api/member/initerror":
            case "/api/order/ordershistory":
            case "/api/order/preregistrationorder":
                return reply(200, "recorded", null);
            case "/pool/logincheck": return poolLoginCheck(p);
            case "/pool/createorder": return poolCreateOrder(p);
            default: return reply(404, "unknown endpoint " + path, null);
        }
    }

    private Map<String, Object> config() {
        return map("useragree", base + "/pages/useragree", "agree", base + "/pages/agree",
                "simulator_account_onoff", 1);
    }

    private Map<String, Object> init(Map<String, String> p) {
        String banned = String.valueOf(bannedDevices.contains(p.getOrDefault("udid", "")));
        return map("token", "init-" + random(16), "bannlogging", banned, "user_float", 1,
                "float_img", base + "/files/float.png", "useragree", base + "/pages/useragree",
                "agree", base + "/pages/agree", "is_email_verify", "1", "login_config", "", "openlogout", 1,
                "third_party", Arrays.asList("visitor", "google", "facebook", "naver"),
                "logo_imgurl", base + "/files/logo.png", "customer_service", base + "/pages/staff_service",
                "staff_service", base + "/pages/staff_service", "service_count_down", "");
    }

    private Map<String, Object> update(Map<String, String> p) {
        String current = p.getOrDefault("pkversion", "");
        boolean newer = !latestVersion.isEmpty() && compareVersions(current, latestVersion) < 0;
        Map<String, Object> d = map("newversion", newer,
                "title", "New version " + latestVersion, "versionurl", base + "/files/update.apk",
                "updatecontent", base + "/pages/update_content", "updatetype", 2,
                "announcementurl", base + "/pages/notice", "announcemenstatus", "0");
        return reply(200, "success", d);
    }

    private Map<String, Object> login(Map<String, String> p) {
        String type = p.getOrDefault("logintype", "");
        Account a;
        boolean created = false;
        if ("1".equals(type)) {
            a = byName(p.get("uname"));
            if (a == null) return reply(1003, "account does not exist", null);
            if (!a.password.equals(p.getOrDefault("password", ""))) return reply(1004, "wrong password", null);
        } else if ("999".equals(type)) {
            a = byJwt(p.get("validjwtstring"));
            String who = p.getOrDefault("uname", "");
            if (a == null || !(who.equals(a.uname) || who.equals(a.uid))) {
                return reply(1005, "login expired, please log in again", null);
            }
        } else if ("3".equals(type)) {
            String identity = identity(p);
            if (identity == null) return reply(1001, "third-party data missing", null);
            a = byIdentity(identity);
            if (a == null) {
                String provider = identity.substring(0, identity.indexOf(':'));
                a = newAccount(provider, random(8), provider, p);
                a.identities.add(identity);
                created = true;
            }
        } else {
            return reply(1001, "unknown login type", null);
        }
        return reply(200, "login success", session(a, created));
    }

    private Map<String, Object> register(Map<String, String> p) {
        String uname = p.getOrDefault("uname", "");
        if ("1".equals(p.get("visitor"))) {
            String udid = p.getOrDefault("udid", "");
            for (Account a : accounts.values()) {
                if ("visitor".equals(a.third) && !udid.isEmpty() && udid.equals(a.udid)) {
                    return reply(200, "login success", session(a, false));
                }
            }
            Account a = newAccount("guest", String.valueOf(100000 + RANDOM.nextInt(900000)), "visitor", p);
            a.udid = udid;
            return reply(200, "register success", session(a, true));
        }
        String password = p.getOrDefault("password", "");
        if (uname.isEmpty() || password.isEmpty()) return reply(1001, "account and password required", null);
        if (byName(uname) != null) return reply(1006, "account already exists", null);
        boolean email = "2".equals(p.get("regtype"));
        if (email && !takeCode("1", uname, p.get("verifycode"))) return reply(1007, "verification code is wrong", null);
        Account a = newAccount(uname, password, email ? "email" : "account", p);
        a.uname = uname;
        if (email) a.email = uname;
        return reply(200, "register success", session(a, true));
    }

    private Map<String, Object> requestCode(Map<String, String> p) {
        String email = p.getOrDefault("email", "");
        String type = p.getOrDefault("type", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+")) return reply(1008, "invalid e-mail address", null);
        Account owner = byName(email);
        if (("1".equals(type) || "2".equals(type)) && owner != null) return reply(1006, "e-mail already in use", null);
        if ("3".equals(type) && owner == null) return reply(1003, "account does not exist", null);
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) return reply(1001, "unknown code type", null);
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        codes.remove(type + "|" + email);
        codes.put(type + "|" + email, code);
        log("verification code for " + email + " (type " + type + "): " + code);
        return reply(200, "verification code sent", new LinkedHashMap<>());
    }

    private Map<String, Object> resetPwd(Map<String, String> p) {
        String email = p.getOrDefault("email", "");
        Account a = byName(email);
        if (a == null) return reply(1003, "account does not exist", null);
        String pwd = p.getOrDefault("passwd", "");
        if (pwd.isEmpty()) return reply(1001, "password required", null);
        if (!takeCode("3", email, p.get("verifycode"))) return reply(1007, "verification code is wrong", null);
        a.password = pwd;
        return reply(200, "password changed", null);
    }

    private Map<String, Object> bindEmail(Map<String, String> p) {
        Account a = current(p);
        if (a == null) return reply(1009, "please log in first", null);
        String email = p.getOrDefault("email", "");
        Account owner = byName(email);
        if (owner != null && owner != a) return reply(1006, "e-mail already in use", null);
        if (!takeCode("2", email, p.get("verifycode"))) return reply(1007, "verification code is wrong", null);
        a.email = email;
        if (!p.getOrDefault("password", "").isEmpty()) a.password = p.get("password");
        return reply(200, "e-mail bound", null);
    }

    private Map<String, Object> bindAccount(Map<String, String> p) {
        Account a = current(p);
        if (a == null) return reply(1009, "please log in first", null);
        String identity = identity(p);
        if (identity == null) return reply(1001, "third-party data missing", null);
        Account owner = byIdentity(identity);
        if (owner != null) {
            Map<String, Object> d = map("uname", owner.uname, "validjwtstring", owner.jwt);
            return reply(10001, "this account is already bound", d);
        }
        a.identities.add(identity);
        return reply(200, "bind success", null);
    }

    private Map<String, Object> deleteAccount(Map<String, String> p) {
        Account a = byName(p.get("uname"));
        if (a == null) return reply(1003, "account does not exist", null);
        if (!a.password.equals(p.getOrDefault("password", ""))) return reply(1004, "wrong password", null);
        accounts.remove(a.uid);
        return reply(200, "account deleted", null);
    }

    private Map<String, Object> getPay(Map<String, String> p) {
        String amount = p.getOrDefault("amount", "0");
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(payOption("google", "google", amount, p));
        list.add(payOption("web", "card", amount, p));
        list.add(payOption("onestore", "onestore", amount, p));
        Map<String, Object> d = map("directPay", 1, "paylist", list);
        return reply(200, "success", d);
    }

    private Map<String, Object> payOption(String paytype, String paymentType, String amount, Map<String, String> p) {
        return map("paytype", paytype, "payment_type", paymentType, "currency", "USD",
                "money", amount, "goods_title", "Item " + p.getOrDefault("commodityid", ""),
                "icon", base + "/files/" + paytype + ".png");
    }

    private Map<String, Object> centerToPay(Map<String, String> p) {
        Account a = current(p);
        if (a == null) return reply(1009, "please log in first", null);
        String amount = p.getOrDefault("amount", "");
        if (amount.isEmpty()) return reply(1001, "amount required", null);
        Order o = newOrder("SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()), a.uid, amount, p);
        o.gameBillno = p.getOrDefault("billno", "");
        o.currency = p.getOrDefault("currency", "");
        o.productId = p.getOrDefault("commodityid", "");
        Order pool = orders.get(o.gameBillno);
        if (pool != null && "created".equals(pool.state)) pool.state = "paying";
        Map<String, Object> d = map("Billno", o.id, "amount", amount, "currency", o.currency,
                "dateline", String.valueOf(now()), "extinfo", new ArrayList<>(),
                "PayUrl", base + "/pages/webpay?billno=" + o.id);
        return reply(200, "order created", d);
    }

    private Map<String, Object> orderInform(Map<String, String> p) {
        Order o = orders.get(p.getOrDefault("orderid", ""));
        if (o == null) return reply(1010, "order not found", null);
        if (p.getOrDefault("paydata", "").isEmpty()) return reply(1001, "payment data missing", null);
        if ("paid".equals(o.state)) return reply(1011, "order already processed", null);
        pay(o);
        Map<String, Object> d = map("secondPayRatio", 0, "first_pay", o.firstPay ? "1" : "0",
                "filtered", new ArrayList<>(), "inform", true);
        return reply(200, "payment confirmed", d);
    }

    private Map<String, Object> demandOrder(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        String ord = new String(Base64.getDecoder().decode(p.getOrDefault("ord", "")), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(ord.isEmpty() ? "[]" : ord).getAsJsonArray()) {
            String oid = e.getAsJsonObject().get("oid").getAsString();
            Order o = orders.get(oid);
            Map<String, Object> m = map("order_id", oid, "status", o != null && "paid".equals(o.state),
                    "first_pay", o != null && o.firstPay ? "1" : "0", "transorder", o == null ? "" : "T" + o.id,
                    "paytime", o == null || o.paytime == 0 ? "" : String.valueOf(o.paytime),
                    "total", o == null ? "" : o.amount, "secondPayRatio", 0, "filtered", new ArrayList<>());
            list.add(m);
        }
        return reply(200, "success", list);
    }

    private Map<String, Object> payAdvertising(Map<String, String> p) {
        Account a = current(p);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("inform", a != null && hasPaid(a.uid));
        return reply(200, "success", d);
    }

    // ---- Pool platform ----

    private Map<String, Object> poolLoginCheck(Map<String, String> p) {
        String openId = p.getOrDefault("openid", "");
        Account a = accounts.get(openId);
        if (a == null || a.gametoken.isEmpty() || !a.gametoken.equals(p.get("token"))) {
            return reply(1012, "login check failed", null);
        }
        String timestamp = p.getOrDefault("timestamp", String.valueOf(now()));
        Map<String, Object> d = map("openId", openId, "timestamp", timestamp,
                "serverSign", md5(openId + "&" + timestamp + "&" + appKey), "userType", a.third,
                "custom", p.getOrDefault("custom", ""));
        return reply(200, "success", d);
    }

    private Map<String, Object> poolCreateOrder(Map<String, String> p) {
        String uid = first(p, "userid", "sdkuserid", "openid", "uid");
        if (!accounts.containsKey(uid)) return reply(1009, "unknown user", null);
        String amount = first(p, "postamount", "amount", "price");
        if (amount.isEmpty()) return reply(1001, "amount required", null);
        Order o = newOrder("PQ", uid, amount, p);
        o.productId = first(p, "productid");
        Map<String, Object> d = map("queryId", o.id, "serverID", o.serverId, "postAmount", amount,
                "roleID", o.roleId, "productId", o.productId, "custom", first(p, "custom"));
        return reply(200, "success", d);
    }

    // ---- state helpers ----

    private Account newAccount(String prefix, String password, String third, Map<String, String> p) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.uname = prefix + a.uid;
        a.password = password;
        a.third = third;
        a.jwt = random(32);
        a.regTime = now();
        a.regVer = p.getOrDefault("sdkversion", "");
        accounts.put(a.uid, a);
        return a;
    }

    /** A new session for the account: the LoginBean the client reads. */
    private Map<String, Object> session(Account a, boolean created) {
        a.token = "tk-" + random(24);
        a.gametoken = "gt-" + random(24);
        List<String> bound = new ArrayList<>();
        for (String id : a.identities) bound.add(id.substring(0, id.indexOf(':')));
        if (!a.email.isEmpty()) bound.add("email");
        Map<String, Object> notice = map("acurl", base + "/pages/notice", "title", "Notice",
                "title_img", base + "/files/notice.png");
        Map<String, Object> d = map("token", a.token, "uid", a.uid, "uname", a.uname, "password", a.password,
                "validjwtstring", a.jwt, "gametoken", a.gametoken, "is_first", created ? 1 : 0,
                "first_login", a.firstLogin ? "1" : "0", "time", String.valueOf(now()), "reg_time", a.regTime,
                "game_reg_time", String.valueOf(a.regTime), "reg_ver", a.regVer, "game_reg_ver", a.regVer,
                "visitor", "visitor".equals(a.third) ? "1" : "0", "nickname", a.uname, "third", a.third,
                "float_url", base + "/pages/account?uid=" + a.uid, "float_img", base + "/files/float.png",
                "bindArr", bound, "announcement", Collections.singletonList(notice),
                "pay_ratio_status", "0", "pay_ratio_day", 0, "register_ratio_status", "0", "register_ratio_day", 0);
        a.firstLogin = false;
        return d;
    }

    private Order newOrder(String prefix, String uid, String amount, Map<String, String> p) {
        Order o = new Order();
        o.id = prefix + String.format("%06d", nextOrder++);
        o.uid = uid;
        o.amount = amount;
        o.roleId = first(p, "roleid");
        o.serverId = first(p, "serverid");
        orders.put(o.id, o);
        return o;
    }

    private boolean hasPaid(String uid) {
        for (Order o : orders.values()) {
            if (o.uid.equals(uid) && "paid".equals(o.state)) return true;
        }
        return false;
    }

    private void pay(Order o) {
        o.firstPay = !hasPaid(o.uid);
        o.state = "paid";
        o.paytime = now();
        Order pool = orders.get(o.gameBillno);
        if (pool != null) pool.state = "paid";
    }

    private Account byName(String name) {
        if (name == null || name.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (name.equals(a.uname) || name.equals(a.email)) return a;
        }
        return null;
    }

    private Account byJwt(String jwt) {
        for (Account a : accounts.values()) {
            if (a.jwt.equals(jwt)) return a;
        }
        return null;
    }

    private Account byIdentity(String identity) {
        for (Account a : accounts.values()) {
            if (a.identities.contains(identity)) return a;
        }
        return null;
    }

    /** The signed-in account: by the session token the client carries, else by uid. */
    private Account current(Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        for (Account a : accounts.values()) {
            if (!token.isEmpty() && token.equals(a.token)) return a;
        }
        return accounts.get(p.getOrDefault("uid", ""));
    }

    /** "provider:id" from thirdparty + Base64(JSON) thirddata: the first id-like value in the JSON. */
    private static String identity(Map<String, String> p) {
        String provider = p.getOrDefault("thirdparty", "");
        String data = p.getOrDefault("thirddata", "");
        if (provider.isEmpty() || data.isEmpty()) return null;
        try {
            String text = new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
            JsonElement json = JsonParser.parseString(text);
            for (String key : new String[]{"userid", "sub", "uid", "id", "email", "token", "accesstoken"}) {
                String v = find(json, key);
                if (v != null && !v.isEmpty()) return provider + ":" + v;
            }
        } catch (RuntimeException ignored) {
            // not JSON: the data itself identifies the user
        }
        return provider + ":" + md5(data);
    }

    private static String find(JsonElement e, String key) {
        if (!e.isJsonObject()) return null;
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            if (norm(m.getKey()).equals(key) && m.getValue().isJsonPrimitive()) return m.getValue().getAsString();
        }
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            String v = find(m.getValue(), key);
            if (v != null) return v;
        }
        return null;
    }

    private boolean takeCode(String type, String email, String code) {
        String key = type + "|" + email;
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    // ---- small utilities ----

    /** A map of these keys and values, in order. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    /** Keys lower-cased without '_' so "reg_type", "validJwtString" and "openId" match one spelling. */
    private static Map<String, String> normalize(Map<String, String> raw) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, String> e : raw.entrySet()) m.put(norm(e.getKey()), e.getValue());
        return m;
    }

    private static String norm(String key) {
        return key.toLowerCase().replace("_", "");
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    private static Map<String, String> flatten(JsonObject json) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            m.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) return u < v ? -1 : 1;
        }
        return 0;
    }

    /** The server's own digest, so the client's SignUtil is checked against it, not against itself. */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String random(int len) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private void log(String s) {
        System.out.println("[standin:" + port + "] " + s);
    }

    private static String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(out);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ---- files and pages ----

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = fileBytes(name);
        if (data == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            send(ex, 200, type, data);
            return;
        }
        String[] r = range.substring(6).split("-", 2);
        long start = r[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(r[1])) : Long.parseLong(r[0]);
        boolean toEnd = r[0].isEmpty() || r.length < 2 || r[1].isEmpty();
        long end = toEnd ? data.length - 1 : Math.min(Long.parseLong(r[1]), data.length - 1);
        if (start >= data.length || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        send(ex, 206, type, Arrays.copyOfRange(data, (int) start, (int) end + 1));
    }

    /** Generated files: an update package of 8 KB of fixed bytes, or a small PNG for any *.png name. */
    static byte[] fileBytes(String name) throws IOException {
        if (name.equals("update.apk")) {
            byte[] data = new byte[8 * 1024];
            for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + 7);
            return data;
        }
        if (!name.matches("[\\w-]+\\.png")) return null;
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? rgb : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void servePage(HttpExchange ex, String name, String query) throws IOException {
        Map<String, String> q = query == null ? new HashMap<>() : parseForm(query);
        StringBuilder body = new StringBuilder();
        String title = name.replace('_', ' ');
        if (name.equals("webpay")) {
            synchronized (this) {
                Order o = orders.get(q.getOrDefault("billno", ""));
                body.append(o == null ? "<p>Unknown order.</p>" : "<p>Order " + esc(o.id) + ": " + esc(o.amount) + " "
                        + esc(o.currency) + " (" + esc(o.state) + ")</p>");
            }
        } else if (name.equals("account")) {
            synchronized (this) {
                Account a = accounts.get(q.getOrDefault("uid", ""));
                body.append(a == null ? "<p>Not signed in.</p>"
                        : "<p>Account " + esc(a.uname) + " (uid " + esc(a.uid) + ")</p>");
            }
        } else {
            body.append("<p>Stand-in ").append(esc(title)).append(" page.</p>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
