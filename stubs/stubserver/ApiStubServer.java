/*
 * Stand-in for the app's API server, which does not exist here: the service hosts of
 * com.app.api.achieve.MultiHost (HOST_CONSUMER /customer, HOST_SSO /sso, HOST_CONSUMER_PIC /image, HOST_CAR /car,
 * HOST_CMS /cms, HOST_COMMON /common, and HOST_HTML for the web pages). A small working server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 only. Its state lives in memory and starts from the data file
 * /stubserver/store.json (seed account 13800138000 / abc12345). It also stands in for the SMS gateway: every SMS
 * code it "sends" and every picture-captcha text is written to System.out.
 *
 * Requests arrive with each host's path kept (e.g. /customer//customer/customer_info.json); repeated slashes are
 * collapsed and the first segment picks the host. Answers are HTTP 200 with {"code","success","msg","data"}, paged
 * lists as {"dataList":[..],"paginator":{"page","limit","totalCount"}} (page counts from 1). A missing or unknown
 * token on an endpoint that needs a login answers code 1003. Paths outside the API hosts get a tiny HTML page.
 *
 * Alone: java -cp <classes>:<gson.jar> stubserver.ApiStubServer [port]   (default port 8080)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiStubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Set<String> API_HOSTS = new HashSet<>(Arrays.asList("customer", "sso", "image", "car", "cms", "common"));
    private static final long TOKEN_SECS = 30L * 24 * 3600, TGT_SECS = 90L * 24 * 3600;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String JSON = "application/json; charset=utf-8";
    /** Code of a failed call; 1003 (login needed or token unknown) makes the app refresh its token. */
    private static final String FAIL = "1001", NO_LOGIN = "1003", TGT_EXPIRED = "1004";

    private final HttpServer server;
    private final String base;
    private final JsonObject store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, Ticket> tgts = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>(), captchaLog = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(), smsLog = new HashMap<>();
    private final Map<String, Raw> files = new HashMap<>();
    /** Numbers new accounts and collections; starts above the highest stored account id. */
    private int nextId = 2001;

    private static class Customer {
        String id, mobile, password, nick, face;
        int sex;
        boolean oldMobileChecked;
        final List<JsonObject> collections = new ArrayList<>(), history = new ArrayList<>();
        final Set<String> thumbsUp = new HashSet<>();
    }

    /** A tgt (login ticket) or a token issued from one. */
    private static class Ticket {
        String customerId, tgt, sessionKey;
        long expires;
    }

    private static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Handler {
        /** Returns the envelope's data (a JsonElement or null), or a Raw body sent as is. */
        Object handle(Req r) throws Exception;
    }

    // ---------------------------------------------------------------- public API

    public static ApiStubServer start(int port) {
        try {
            return new ApiStubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to the number, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsLog.get(mobile);
    }

    /** The text of the last picture captcha drawn for the uuid, or null. */
    public synchronized String captchaText(String uuid) {
        return captchaLog.get(uuid);
    }

    public static void main(String[] args) {
        ApiStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[ApiStubServer] listening on " + s.baseUrl());
    }

    private ApiStubServer(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        store = loadStore();
        for (JsonObject a : objs("accounts")) {
            Customer c = new Customer();
            c.id = str(a, "id");
            c.mobile = str(a, "mobile");
            c.password = hash(str(a, "password"));
            c.nick = a.has("nick") ? str(a, "nick") : null;
            c.face = a.has("face") ? str(a, "face") : null;
            c.sex = a.has("sex") ? a.get("sex").getAsInt() : 0;
            customers.put(c.id, c);
            nextId = Math.max(nextId, Integer.parseInt(c.id.substring(1)) + 1);
        }
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static JsonObject loadStore() throws IOException {
        InputStream in = ApiStubServer.class.getResourceAsStream("/stubserver/store.json");
        if (in == null) {
            in = new FileInputStream("stubs/stubserver/store.json");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- routes

    private void on(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    private void routes() {
        // HOST_CONSUMER
        on("POST", "/customer", r -> array(objs("demo")));
        on("GET", "/customer/register_captcha.json", this::captcha);
        on("GET", "/customer/register/send_verify_code.json", r -> sendCode(r, true));
        on("POST", "/customer/register.json", this::register);
        on("GET", "/customer/forget/send_verify_code.json", r -> sendCode(r, false));
        on("POST", "/customer/forget_password.json", this::findPassword);
        on("GET", "/customer/customer/customer_info.json", r -> customerJson(login(r)));
        on("GET", "/customer/customer/quantitative_statistics.json", this::statistics);
        on("POST", "/customer/customer/change_password.json", this::changePassword);
        on("POST", "/customer/customer/customer_detail_update.json", this::updateDetails);
        on("POST", "/customer/customer/get_verify_code.json", this::sendBindCode);
        on("GET", "/customer/customer/validate_code.json", this::validateOldMobile);
        on("POST", "/customer/customer/bind_mobile.json", this::bindMobile);
        on("POST", "/customer/customer/collection/collection_add.json", this::collect);
        on("POST", "/customer/customer/collection/collection_delete.json", this::uncollect);
        on("GET", "/customer/customer/collection/collection_existed_list.json", this::collected);
        on("GET", "/customer/history/add.json", this::addHistory);
        on("POST", "/customer/consultant/list.json", this::consultants);
        on("GET", "/customer/consultant/details.json", r -> withId(consultant(r)));
        on("GET", "/customer/consultant/thumbs_up.json", this::thumbsUp);
        on("GET", "/customer/consultant/telephoning.json", r -> countUp(consultant(r), "telephoningCount"));
        on("GET", "/customer/group/group_purchase/list.json", this::groupPurchases);
        // HOST_SSO
        on("POST", "/sso/customer/login", this::signIn);
        on("POST", "/sso/customer/token", this::refreshToken);
        // HOST_CONSUMER_PIC (GET /image/files/* serves the files, see handle)
        on("POST", "/image/image/upload", this::upload);
        // HOST_CAR
        on("GET", "/car/car/brand/list.json", r -> array(sorted(objs("brands"), Comparator.comparing(b -> str(b, "firstLetter")))));
        on("GET", "/car/car/serial/list.json", r -> paged(serials(r.p("brand_id")), r, 20));
        on("GET", "/car/car/serial/get_by_id.json", r -> serialJson(find("series", r.p("id"), "车系不存在")));
        on("GET", "/car/car/model/list.json", this::models);
        on("GET", "/car/car/model/get_simplified_by_ids.json", this::simplifiedModels);
        // HOST_CMS
        on("GET", "/cms/article/*/listByReadableId.json", r -> articles(r, "typeReadableId", r.path.split("/")[3]));
        on("GET", "/cms/article/buycarencyclopedia/listByBoard.json", r -> articles(r, "board", "buycarencyclopedia"));
        on("GET", "/cms/adv/list_by_page_id.json", this::adPositions);
        // HOST_COMMON
        on("GET", "/common/region/provinces.json", r -> regions(reg -> reg.get("level").getAsInt() == 1));
        on("GET", "/common/region/children.json", r -> regions(reg -> str(reg, "parentId").equals(r.p("parent_id"))));
        on("GET", "/common/region/level_regions.json", r -> {
            List<String> levels = Arrays.asList(r.p("levels").split(","));
            return regions(reg -> levels.contains(reg.get("level").getAsString()));
        });
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Req r = new Req(ex, path);
            String host = path.length() > 1 ? path.substring(1).split("/")[0] : "";
            if (!API_HOSTS.contains(host)) {
                send(ex, 200, "text/html; charset=utf-8", page(r));
                return;
            }
            if (r.method.equals("GET") && path.startsWith("/image/files/")) {
                Raw f = file(path.substring("/image/files/".length()));
                if (f == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.type, f.bytes);
                }
                return;
            }
            String key = path.replaceFirst("^/cms/article/[^/]+/listByReadableId\\.json$", "/cms/article/*/listByReadableId.json");
            byte[] json;
            try {
                Handler h = routes.get(r.method + " " + key);
                if (h == null) {
                    boolean other = routes.containsKey((r.method.equals("GET") ? "POST " : "GET ") + key);
                    throw new Fail(other ? "405" : "404", other ? "请求方式不支持" : "接口不存在");
                }
                Object out = h.handle(r);
                if (out instanceof Raw) {
                    send(ex, 200, ((Raw) out).type, ((Raw) out).bytes);
                    return;
                }
                json = envelope("0000", true, "成功", (JsonElement) out);
            } catch (Fail f) {
                json = envelope(f.code, false, f.getMessage(), null);
            }
            send(ex, 200, JSON, json);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, JSON, envelope("500", false, "系统繁忙，请稍后重试", null));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private byte[] envelope(String code, boolean success, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : absolute(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** The one place where the relative image paths of the store ("/image/files/..") become absolute URLs. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/image/files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), absolute(m.getValue()));
            }
            return o;
        }
        return e;
    }

    // ---------------------------------------------------------------- request

    private static class Req {
        final String method, path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, Part> files = new HashMap<>();
        JsonObject json;

        Req(HttpExchange ex, String path) throws IOException {
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            addQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String rawType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), type = rawType.toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(rawType);
                if (m.find()) {
                    addMultipart(body, m.group(1));
                }
            } else if (type.contains("json") || text.startsWith("{")) {
                if (!text.isEmpty()) {
                    json = JsonParser.parseString(text).getAsJsonObject();
                }
            } else if (!text.isEmpty()) {
                addQuery(text);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        private void addQuery(String q) throws IOException {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        /** Text parts become params, file parts go to files. */
        private void addMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (part.startsWith("--") || h < 0) {
                    continue;
                }
                String headers = part.substring(0, h);
                String content = part.substring(h + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                if (file.find()) {
                    files.put(name.group(1), new Part(file.group(1), bytes));
                } else {
                    params.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** A member of the JSON body, else the first param of that name, else "". Trimmed. */
        String p(String name) {
            if (json != null && json.has(name) && json.get(name).isJsonPrimitive()) {
                return json.get(name).getAsString().trim();
            }
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0).trim();
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Customer login(Req r) throws Fail {
        String token = r.p("token");
        Ticket t = tokens.get(token);
        if (t == null || t.expires < System.currentTimeMillis()) {
            throw new Fail(NO_LOGIN, token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        }
        return customers.get(t.customerId);
    }

    private Customer byMobile(String mobile) {
        for (Customer c : customers.values()) {
            if (c.mobile.equals(mobile)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject customerJson(Customer c) {
        JsonObject d = new JsonObject();
        d.addProperty("nick", c.nick);
        d.addProperty("sex", c.sex);
        d.addProperty("face", c.face);
        d.addProperty("mobile", c.mobile);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("mobile", c.mobile);
        o.add("customerDetails", d);
        return o;
    }

    private Object signIn(Req r) throws Fail {
        Customer c = byMobile(r.p("username"));
        if (c == null || !c.password.equals(hash(r.p("password")))) {
            throw new Fail(FAIL, "用户名或密码错误");
        }
        Ticket t = new Ticket();
        t.customerId = c.id;
        t.tgt = hex(16);
        t.sessionKey = randomText(24, "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789");
        t.expires = System.currentTimeMillis() + TGT_SECS * 1000;
        tgts.put(t.tgt, t);
        return ssoJson(c, t);
    }

    private Object refreshToken(Req r) throws Fail {
        Ticket t = tgts.get(r.p("tgt"));
        if (t == null || t.expires < System.currentTimeMillis()) {
            throw new Fail(TGT_EXPIRED, "登录已过期，请重新登录");
        }
        return ssoJson(customers.get(t.customerId), t);
    }

    /** Issues a new token from the tgt (older tokens of that tgt stop working) and answers the SsoBean. */
    private JsonObject ssoJson(Customer c, Ticket tgt) {
        tokens.values().removeIf(x -> x.tgt.equals(tgt.tgt));
        Ticket token = new Ticket();
        token.customerId = c.id;
        token.tgt = tgt.tgt;
        token.expires = System.currentTimeMillis() + TOKEN_SECS * 1000;
        String value = hex(16);
        tokens.put(value, token);
        JsonObject user = new JsonObject();
        user.addProperty("id", c.id);
        user.addProperty("name", c.nick != null ? c.nick : c.mobile);
        user.addProperty("phone", c.mobile);
        JsonObject o = new JsonObject();
        o.addProperty("tgt", tgt.tgt);
        o.addProperty("token", value);
        o.addProperty("tgt_exp_secs", (tgt.expires - System.currentTimeMillis()) / 1000);
        o.addProperty("token_exp_secs", TOKEN_SECS);
        o.addProperty("session_key", tgt.sessionKey);
        o.add("authUserInfo", user);
        return o;
    }

    private Object captcha(Req r) throws Fail, IOException {
        String uuid = r.p("uuid");
        if (uuid.isEmpty()) {
            throw new Fail(FAIL, "缺少图形验证码标识");
        }
        String text = randomText(4, "0123456789");
        captchas.put(uuid, text);
        captchaLog.put(uuid, text);
        System.out.println("[ApiStubServer] captcha " + uuid + ": " + text);
        return new Raw("image/png", captchaPng(text));
    }

    /** A captcha is good for one try, right or wrong. */
    private void checkCaptcha(Req r) throws Fail {
        String want = captchas.remove(r.p("uuid"));
        if (want == null) {
            throw new Fail(FAIL, "图形验证码已失效，请刷新");
        }
        if (!want.equalsIgnoreCase(r.p("captcha"))) {
            throw new Fail(FAIL, "图形验证码错误");
        }
    }

    private void sendSms(String mobile) {
        String code = randomText(6, "0123456789");
        smsCodes.put(mobile, code);
        smsLog.put(mobile, code);
        System.out.println("[ApiStubServer] SMS to " + mobile + ": 您的验证码是" + code);
    }

    /** Checks a code against the last one sent to the number; a right code is used up. */
    private void checkSms(String mobile, String code) throws Fail {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new Fail(FAIL, "短信验证码错误");
        }
        smsCodes.remove(mobile);
    }

    private static String mobile(String m) throws Fail {
        if (!m.matches("1[3-9]\\d{9}")) {
            throw new Fail(FAIL, "请输入正确的手机号码");
        }
        return m;
    }

    private static String password(String p) throws Fail {
        if (p.length() < 6 || p.length() > 20) {
            throw new Fail(FAIL, "密码长度应为6-20位");
        }
        return p;
    }

    private Object sendCode(Req r, boolean register) throws Fail {
        String mobile = mobile(r.p("mobile"));
        checkCaptcha(r);
        boolean known = byMobile(mobile) != null;
        if (register && known) {
            throw new Fail(FAIL, "该手机号已注册");
        }
        if (!register && !known) {
            throw new Fail(FAIL, "该手机号未注册");
        }
        sendSms(mobile);
        return null;
    }

    private Object register(Req r) throws Fail {
        String mobile = mobile(r.p("mobile"));
        if (byMobile(mobile) != null) {
            throw new Fail(FAIL, "该手机号已注册");
        }
        String pwd = password(r.p("password"));
        checkSms(mobile, r.p("verifyCode"));
        Customer c = new Customer();
        c.id = "c" + nextId++;
        c.mobile = mobile;
        c.password = hash(pwd);
        customers.put(c.id, c);
        return null;
    }

    private Object findPassword(Req r) throws Fail {
        Customer c = byMobile(mobile(r.p("mobile")));
        if (c == null) {
            throw new Fail(FAIL, "该手机号未注册");
        }
        String pwd = password(r.p("newPwd"));
        checkSms(c.mobile, r.p("verifyCode"));
        c.password = hash(pwd);
        return null;
    }

    private Object changePassword(Req r) throws Fail {
        Customer c = login(r);
        if (!c.password.equals(hash(r.p("oldPwd")))) {
            throw new Fail(FAIL, "原密码错误");
        }
        c.password = hash(password(r.p("newPwd")));
        return null;
    }

    /** JSON body of CustomerDetailsModel: only the members present change. */
    private Object updateDetails(Req r) throws Fail {
        Customer c = login(r);
        JsonObject b = r.json;
        if (b == null) {
            throw new Fail(FAIL, "缺少个人信息");
        }
        if (b.has("nick") && !b.get("nick").isJsonNull()) {
            if (r.p("nick").isEmpty()) {
                throw new Fail(FAIL, "昵称不能为空");
            }
            c.nick = r.p("nick");
        }
        if (b.has("sex") && !b.get("sex").isJsonNull()) {
            int sex = b.get("sex").getAsInt();
            if (sex != 0 && sex != 1) {
                throw new Fail(FAIL, "性别不正确");
            }
            c.sex = sex;
        }
        if (b.has("face") && !b.get("face").isJsonNull()) {
            c.face = r.p("face");
        }
        return customerJson(c);
    }

    private Object statistics(Req r) throws Fail {
        Customer c = login(r);
        int cars = 0, shops = 0;
        for (JsonObject o : c.collections) {
            cars += "CAR".equals(str(o, "collectionType")) ? 1 : 0;
            shops += "MERCHANT".equals(str(o, "collectionType")) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("goodsCount", cars);
        o.addProperty("shopCount", shops);
        o.addProperty("historyCount", c.history.size());
        return o;
    }

    /** Change of mobile: a code to the account's own number (step 1) or to the new one (step 2). */
    private Object sendBindCode(Req r) throws Fail {
        Customer c = login(r);
        Customer owner = byMobile(mobile(r.p("mobile")));
        if (owner != null && owner != c) {
            throw new Fail(FAIL, "该手机号已被其他账号绑定");
        }
        sendSms(r.p("mobile"));
        return null;
    }

    private Object validateOldMobile(Req r) throws Fail {
        Customer c = login(r);
        if (!c.mobile.equals(r.p("mobile"))) {
            throw new Fail(FAIL, "手机号与当前账号不符");
        }
        checkSms(c.mobile, r.p("verifyCode"));
        c.oldMobileChecked = true;
        return null;
    }

    private Object bindMobile(Req r) throws Fail {
        Customer c = login(r);
        String mobile = mobile(r.p("mobile"));
        if (!c.oldMobileChecked) {
            throw new Fail(FAIL, "请先验证原手机号");
        }
        if (mobile.equals(c.mobile)) {
            throw new Fail(FAIL, "新手机号不能和老手机号相同");
        }
        if (byMobile(mobile) != null) {
            throw new Fail(FAIL, "该手机号已被其他账号绑定");
        }
        checkSms(mobile, r.p("verifyCode"));
        c.mobile = mobile;
        c.oldMobileChecked = false;
        return null;
    }

    private Object upload(Req r) throws Fail {
        Customer c = login(r);
        Part f = r.files.get("uploadFile");
        if (f == null || f.bytes.length == 0) {
            throw new Fail(FAIL, "请选择要上传的图片");
        }
        String head = new String(f.bytes, 0, Math.min(12, f.bytes.length), StandardCharsets.ISO_8859_1);
        String ext = head.startsWith("\u0089PNG") ? "png" : head.startsWith("\u00ff\u00d8") ? "jpeg" : head.startsWith("GIF8") ? "gif"
                : head.startsWith("RIFF") && head.endsWith("WEBP") ? "webp" : null;
        if (ext == null) {
            throw new Fail(FAIL, "只支持png、jpg、gif、webp格式的图片");
        }
        String name = "upload-" + c.id + "-" + hex(4) + "." + ext;
        files.put(name, new Raw("image/" + ext, f.bytes));
        JsonObject o = new JsonObject();
        o.addProperty("sURL", "/image/files/" + name);
        o.addProperty("fileName", f.filename);
        o.addProperty("size", f.bytes.length);
        return o;
    }

    /** An uploaded file, or a solid-colour PNG made up for any other *.png name. */
    private Raw file(String name) throws IOException {
        Raw f = files.get(name);
        if (f == null && name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
            g.fillRect(0, 0, 320, 200);
            g.dispose();
            f = new Raw("image/png", png(img));
            files.put(name, f);
        }
        return f;
    }

    // ---------------------------------------------------------------- collections and history

    private Object collect(Req r) throws Fail {
        Customer c = login(r);
        String type = r.p("collectionType"), id = r.p("id");
        if (type.isEmpty() || id.isEmpty()) {
            throw new Fail(FAIL, "缺少收藏对象");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", "col" + nextId++);
        item.addProperty("collectionType", type);
        item.addProperty("itemId", id);
        if (type.equals("CAR")) {
            JsonObject model = byId("models", r.p("carModelId"));
            if (model == null || !str(model, "carSerialId").equals(id)) {
                throw new Fail(FAIL, "车型不存在");
            }
            item.addProperty("carSerialId", id);
            item.addProperty("carModelId", r.p("carModelId"));
        }
        for (JsonObject o : c.collections) {
            if (o.get("collectionType").equals(item.get("collectionType")) && o.get("itemId").equals(item.get("itemId"))
                    && String.valueOf(o.get("carModelId")).equals(String.valueOf(item.get("carModelId")))) {
                throw new Fail(FAIL, "已经收藏过了");
            }
        }
        c.collections.add(0, item);
        return null;
    }

    /** Removal by the model id for CAR, by the item id otherwise. */
    private Object uncollect(Req r) throws Fail {
        Customer c = login(r);
        String type = r.p("type"), id = r.p("id");
        String key = type.equals("CAR") ? "carModelId" : "itemId";
        if (!c.collections.removeIf(o -> str(o, "collectionType").equals(type) && str(o, key).equals(id))) {
            throw new Fail(FAIL, "没有找到该收藏");
        }
        return null;
    }

    /** The collections of one kind on an item; for CAR the item is the series. */
    private Object collected(Req r) throws Fail {
        Customer c = login(r);
        String type = r.p("collectionType"), id = r.p("id");
        JsonArray out = new JsonArray();
        for (JsonObject o : c.collections) {
            if (str(o, "collectionType").equals(type) && str(o, type.equals("CAR") ? "carSerialId" : "itemId").equals(id)) {
                out.add(o);
            }
        }
        return out;
    }

    private Object addHistory(Req r) throws Fail {
        Customer c = login(r);
        String itemId = r.p("itemId"), itemType = r.p("itemType");
        if (itemId.isEmpty()) {
            throw new Fail(FAIL, "缺少浏览对象");
        }
        c.history.removeIf(o -> str(o, "itemId").equals(itemId) && str(o, "itemType").equals(itemType));
        JsonObject o = new JsonObject();
        o.addProperty("itemId", itemId);
        o.addProperty("itemName", r.p("itemName"));
        o.addProperty("itemType", itemType);
        o.addProperty("historyChannel", r.p("historyChannel"));
        o.addProperty("creationDate", LocalDateTime.now(ZONE).format(TIME));
        c.history.add(0, o);
        return null;
    }

    // ---------------------------------------------------------------- consultants and group purchases

    private JsonObject consultant(Req r) throws Fail {
        return find("consultants", r.p("consultantId"), "顾问不存在");
    }

    /** A copy carrying the id also as "_id", which the list screen reads. */
    private static JsonObject withId(JsonObject consultant) {
        JsonObject o = consultant.deepCopy();
        o.addProperty("_id", str(consultant, "id"));
        return o;
    }

    private Object consultants(Req r) {
        String city = r.p("cityId"), brand = r.p("brandId");
        Double lat = number(r.p("currentLat")), lng = number(r.p("currentLng"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objs("consultants")) {
            if ((!city.isEmpty() && !city.equals(str(c, "cityId"))) || (!brand.isEmpty() && !c.getAsJsonArray("brandIds").contains(new JsonPrimitive(brand)))) {
                continue;
            }
            JsonObject o = withId(c);
            if (lat != null && lng != null) {
                o.addProperty("distance", Math.round(km(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble()) * 10) / 10.0);
            }
            out.add(o);
        }
        if (r.p("sortBy").equals("thumbsUpCount")) {
            out.sort(Comparator.comparingInt((JsonObject o) -> o.get("thumbsUpCount").getAsInt()).reversed());
        } else if (lat != null && lng != null) {
            out.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        }
        return paged(out, r, 20);
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private Object thumbsUp(Req r) throws Fail {
        Customer c = login(r);
        JsonObject k = consultant(r);
        if (!c.thumbsUp.add(str(k, "id"))) {
            throw new Fail(FAIL, "您已经点过赞了");
        }
        return countUp(k, "thumbsUpCount");
    }

    private static JsonObject countUp(JsonObject consultant, String field) {
        consultant.addProperty(field, consultant.get(field).getAsInt() + 1);
        JsonObject o = new JsonObject();
        o.add(field, consultant.get(field));
        return o;
    }

    /**
     * Paged; secondsToEnd counts from now to each one's end time (0 once ended), and the relative page url becomes
     * absolute. A date keeps those running that day.
     */
    private Object groupPurchases(Req r) throws Fail {
        long now = System.currentTimeMillis(), dayStart = 0, dayEnd = Long.MAX_VALUE;
        if (!r.p("date").isEmpty()) {
            try {
                dayStart = LocalDate.parse(r.p("date")).atStartOfDay(ZONE).toInstant().toEpochMilli();
                dayEnd = dayStart + 24 * 3600 * 1000L;
            } catch (DateTimeParseException e) {
                throw new Fail(FAIL, "日期格式不正确");
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : objs("groupPurchases")) {
            long start = millis(str(g, "startTime")), end = millis(str(g, "endTime"));
            if (end < dayStart || start >= dayEnd) {
                continue;
            }
            JsonObject o = g.deepCopy();
            o.addProperty("secondsToEnd", String.valueOf(Math.max(0, (end - now) / 1000)));
            o.addProperty("url", str(g, "url").startsWith("/") ? base + str(g, "url") : str(g, "url"));
            out.add(o);
        }
        return paged(out, r, 10);
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZONE).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------- catalogue, cms, regions

    /** A series with its brand and the price range (万) of its models on sale. */
    private JsonObject serialJson(JsonObject s) {
        JsonObject o = s.deepCopy();
        JsonObject brand = byId("brands", str(s, "brandId"));
        if (brand != null) {
            o.add("brand", brand.deepCopy());
        }
        double min = 0, max = 0;
        for (JsonObject m : objs("models")) {
            if (str(m, "carSerialId").equals(str(s, "id")) && m.get("onSale").getAsBoolean()) {
                double price = m.get("officialPrice").getAsDouble();
                min = min == 0 ? price : Math.min(min, price);
                max = Math.max(max, price);
            }
        }
        o.addProperty("minPrice", min);
        o.addProperty("maxPrice", max);
        return o;
    }

    private List<JsonObject> serials(String brandId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : objs("series")) {
            if (brandId.isEmpty() || str(s, "brandId").equals(brandId)) {
                out.add(serialJson(s));
            }
        }
        return out;
    }

    /** Models of a series; on_sale=true keeps those on sale. */
    private Object models(Req r) {
        JsonArray out = new JsonArray();
        JsonObject serial = byId("series", r.p("serial_id"));
        for (JsonObject m : objs("models")) {
            if (str(m, "carSerialId").equals(r.p("serial_id")) && (!r.p("on_sale").equals("true") || m.get("onSale").getAsBoolean())) {
                JsonObject o = m.deepCopy();
                o.addProperty("displayName", str(serial, "name") + " " + str(m, "name"));
                o.addProperty("officialPriceAmount", price(m.get("officialPrice").getAsDouble()));
                o.addProperty("onSale", String.valueOf(m.get("onSale").getAsBoolean()));
                out.add(o);
            }
        }
        return out;
    }

    /** ids may repeat (ids=a&ids=b) or be comma-separated; the answer keeps their order. */
    private Object simplifiedModels(Req r) {
        JsonArray out = new JsonArray();
        for (String ids : r.all("ids")) {
            for (String id : ids.split(",")) {
                JsonObject m = byId("models", id.trim());
                if (m == null) {
                    continue;
                }
                JsonObject serial = byId("series", str(m, "carSerialId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(m, "id"));
                o.addProperty("name", str(serial, "name") + " " + str(m, "name"));
                o.addProperty("carSerialId", str(m, "carSerialId"));
                o.addProperty("imageUrl", str(serial, "imageUrl"));
                o.addProperty("officialPriceAmount", price(m.get("officialPrice").getAsDouble()));
                o.addProperty("officialPriceAmountFormat", price(m.get("officialPrice").getAsDouble()));
                o.addProperty("officialMinPriceAmount", m.get("officialMinPriceAmount").getAsString());
                o.addProperty("officialMaxPriceAmount", m.get("officialPrice").getAsString());
                out.add(o);
            }
        }
        return out;
    }

    private static String price(double wan) {
        return String.format("%.2f万", wan);
    }

    /** Newest first, paged. */
    private Object articles(Req r, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : objs("articles")) {
            if (str(a, key).equals(value)) {
                out.add(a);
            }
        }
        out.sort(Comparator.comparing((JsonObject a) -> str(a, "creationDate")).reversed());
        return paged(out, r, 20);
    }

    /** The ad positions of a page, each with its advertisements. */
    private Object adPositions(Req r) {
        JsonArray out = new JsonArray();
        JsonObject page = store.getAsJsonObject("adPages").getAsJsonObject(r.p("page_id"));
        if (page == null) {
            return out;
        }
        for (Map.Entry<String, JsonElement> position : page.entrySet()) {
            JsonArray ads = new JsonArray();
            for (JsonElement ref : position.getValue().getAsJsonArray()) {
                ads.add(ad(ref.getAsString()));
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", position.getKey());
            p.addProperty("readableId", position.getKey());
            p.add("advertisements", ads);
            out.add(p);
        }
        return out;
    }

    /** An ad of the store by id, or one made from a catalogue entry: "serial:s01", "brand:b01", "model:m0101". */
    private JsonObject ad(String ref) {
        String[] kv = ref.split(":", 2);
        JsonObject o;
        if (kv.length == 1) {
            o = store.getAsJsonObject("ads").getAsJsonObject(ref).deepCopy();
        } else {
            JsonObject e = byId(kv[0].equals("serial") ? "series" : kv[0] + "s", kv[1]);
            JsonObject serial = kv[0].equals("model") ? byId("series", str(e, "carSerialId")) : e;
            String name = kv[0].equals("model") ? str(serial, "name") + " " + str(e, "name") : str(e, "name");
            o = new JsonObject();
            o.addProperty("type", "car_" + kv[0]);
            o.addProperty("entityId", kv[1]);
            o.addProperty("title", name);
            o.addProperty("name", name);
            o.addProperty("imageUrl", kv[0].equals("brand") ? str(e, "logo") : str(serial, "imageUrl"));
        }
        o.addProperty("id", ref);
        o.addProperty("readableId", ref);
        return o;
    }

    /** Regions in pinyin order, then by sequence. */
    private Object regions(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject reg : objs("regions")) {
            if (filter.test(reg)) {
                out.add(reg);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "pinYin")).thenComparingInt(o -> o.get("sequence").getAsInt()));
        return array(out);
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> objs(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject byId(String key, String id) {
        for (JsonObject o : objs(key)) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject find(String key, String id, String missing) throws Fail {
        JsonObject o = byId(key, id);
        if (o == null) {
            throw new Fail(FAIL, missing);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
        list.sort(order);
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** {"dataList":[..],"paginator":{"page","limit","totalCount"}}, page counting from 1. */
    private static JsonObject paged(List<JsonObject> all, Req r, int defaultLimit) {
        int page = Math.max(1, r.intParam("page", 1)), limit = r.intParam("limit", defaultLimit);
        if (limit < 1) {
            limit = defaultLimit;
        }
        long from = (long) (page - 1) * limit;
        JsonObject o = new JsonObject();
        o.add("dataList", array(from >= all.size() ? new ArrayList<>() : all.subList((int) from, (int) Math.min(all.size(), from + limit))));
        JsonObject p = new JsonObject();
        p.addProperty("page", page);
        p.addProperty("limit", limit);
        p.addProperty("totalCount", all.size());
        o.add("paginator", p);
        return o;
    }

    private String randomText(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    private String hex(int bytes) {
        return randomText(bytes * 2, "0123456789abcdef");
    }

    private static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The HOST_HTML pages: a tiny page showing the path and the query. */
    private static byte[] page(Req r) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(r.path))
                .append("</title></head><body><h3>").append(esc(r.path)).append("</h3><ul>");
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            for (String v : e.getValue()) {
                sb.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(v)).append("</li>");
            }
        }
        return sb.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** 3x5 cells of the digits 0-9, for machines where no font can draw the captcha. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    private byte[] captchaPng(String text) throws IOException {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0xB8C4D6));
        for (int i = 0; i < 6; i++) {
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        Color ink = new Color(0x1F3A93);
        g.setColor(ink);
        boolean drawn = false;
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
            for (int i = 0; i < text.length(); i++) {
                g.drawString(text.substring(i, i + 1), 12 + i * 26, 32 + random.nextInt(5));
            }
            for (int x = 0; x < 120 && !drawn; x++) {
                for (int y = 0; y < 44 && !drawn; y++) {
                    drawn = img.getRGB(x, y) == ink.getRGB();
                }
            }
        } catch (Throwable fontsMissing) {
            drawn = false;
        }
        if (!drawn) {
            for (int i = 0; i < text.length(); i++) {
                String cells = DIGITS[text.charAt(i) - '0'];
                for (int c = 0; c < 15; c++) {
                    if (cells.charAt(c) == '1') {
                        g.fillRect(14 + i * 26 + (c % 3) * 5, 10 + (c / 3) * 5, 5, 5);
                    }
                }
            }
        }
        g.dispose();
        return png(img);
    }
}
