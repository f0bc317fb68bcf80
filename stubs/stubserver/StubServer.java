// Stand-in for the app maker's HTTP API (network/api/ApiService.java on RetrofitClient.BASEURL, the gw.*
// gateway hosts written at call sites, HELPURL, IMAGEBASEURL, APPUPDATEURL, UPLOADPICURL, EVENTTRACEURL,
// WXBASEURL) and for its image, audio and web-page hosts. One local server on the JDK's
// com.sun.net.httpserver, answering from the catalogue in /stubserver/catalogue.json and from in-memory
// users. The app reaches it through the system property valbetia.server (see network.ServerRedirect).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static stubserver.Catalogue.arr;
import static stubserver.Catalogue.i;
import static stubserver.Catalogue.num;
import static stubserver.Catalogue.obj;
import static stubserver.Catalogue.s;
import static stubserver.Catalogue.strs;

public class StubServer {

    /** The system property that points the app's HTTP clients at this server, e.g. http://127.0.0.1:8080. */
    public static final String PROPERTY = "valbetia.server";

    private final HttpServer http;
    private final String baseUrl;
    final Catalogue cat = new Catalogue();
    final Accounts acc = new Accounts();
    final UApi uApi = new UApi(this);
    /** The middle version's endpoints (NApi), on the same catalogue and users. */
    final NApi nApi = new NApi(this);
    /** Audio keys handed out by track/address: key -> trackId + "|" + hifi flag. */
    private final Map<String, String> audioKeys = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> imageKeys = new ConcurrentHashMap<>();
    /** Redeem codes registered by tests (addRedeemCode): code -> {hires, days}. */
    private final Map<String, Object[]> redeemCodes = new ConcurrentHashMap<>();
    private final List<JsonObject> corrections = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new Gson();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        cat.base = baseUrl;
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests only: gives the user with this phone a standard membership until the given time (epoch millis). */
    public void setMemberUntil(String userPhone, long untilMillis) {
        acc.byPhone.get(userPhone).audioExpr = untilMillis;
    }

    /** For tests only: makes the user with this phone belong to the named organisation, as login and token answers then say. */
    public void setOrganisation(String userPhone, String orgId, String orgName) {
        Accounts.User u = acc.byPhone.get(userPhone);
        u.orgId = orgId;
        u.orgName = orgName;
    }

    /** For tests only: gives the user with this phone a Hi-Res (PLUS) membership until the given time (epoch millis). */
    public void setHiresUntil(String userPhone, long untilMillis) {
        acc.byPhone.get(userPhone).hifiExpr = untilMillis;
    }

    /**
     * For tests only: marks this user's order paid, as the payment provider's notice would, and extends the user's
     * standard or Hi-Res membership by the product's days. Nothing else in this server marks an order paid.
     */
    public void setOrderPaid(String userPhone, String orderId) {
        Accounts.User u = acc.byPhone.get(userPhone);
        Accounts.Order o = order(u, orderId);
        o.status = 2;
        extend(u, i(cat.products.get(o.productId), "hifi") == 1, i(cat.products.get(o.productId), "days"));
    }

    /** For tests only: issues a coupon of the oldest version (U) worth price yuan, type "0" membership or "2" track, bound by its key. */
    public void addUCoupon(String key, String name, double price, String type) {
        uApi.addCoupon(key, name, price, type);
    }

    /**
     * For tests only: registers a redeem code (open-api/v3/coupon/verify) worth the given days of standard or
     * Hi-Res membership, usable once. No other code is ever accepted.
     */
    public void addRedeemCode(String code, boolean hires, int days) {
        redeemCodes.put(code, new Object[]{hires, days});
    }

    private void extend(Accounts.User u, boolean hires, int days) {
        long from = Math.max(System.currentTimeMillis(), hires ? u.hifiExpr : u.audioExpr);
        if (hires) u.hifiExpr = from + days * 86_400_000L;
        else u.audioExpr = from + days * 86_400_000L;
    }

    /** For tests only: the version number (as "1.0.0") the update file names as the latest. */
    public void setLatestVersion(String number) {
        cat.root.getAsJsonObject("update").addProperty("number", number);
    }

    /** For tests only: the feedback kept through the middle version's user centre, each as {contact, text}. */
    public List<String[]> nFeedback() {
        List<String[]> l = new ArrayList<>();
        synchronized (nApi.users.feedback) {
            for (Accounts.Item it : nApi.users.feedback) l.add(new String[]{it.extra, it.ref});
        }
        return l;
    }

    /** For tests only: the last verification code issued to this phone or address and not yet used, or null. */
    public String lastCode(String phoneOrEmail) {
        String[] c = acc.codes.get(phoneOrEmail);
        return c == null ? null : c[0];
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port);
        System.out.println("stub server running at " + s.getBaseUrl() + "  (run the app with -D" + PROPERTY + "=" + s.getBaseUrl() + ")");
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ---------------------------------------------------------------------

    /** One request: its path (no leading slash), parameters from query and form or multipart body, and user. */
    class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Accounts.User user;
        final Map<String, String> outHeaders = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) parseMultipart(body, type.replaceFirst(".*boundary=", "").replace("\"", ""));
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8));
            user = userOf(this);
        }

        void parseForm(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int e = kv.indexOf('=');
                String k = dec(e < 0 ? kv : kv.substring(0, e)), v = e < 0 ? "" : dec(kv.substring(e + 1));
                p.putIfAbsent(k, v);
            }
        }

        void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                if (head.contains("filename=")) files.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                else p.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        String q(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int page(String k, int dflt) {
            return num(q(k), dflt);
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The signed-in user: token from the Cookie header (_kuke_token=...), a _kuke_token or token header, or a token field. */
    Accounts.User userOf(Req r) {
        List<String> tokens = new ArrayList<>();
        String cookie = r.ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null)
            for (String c : cookie.split("[;,]")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && (kv[0].equals("_kuke_token") || kv[0].equals("token"))) tokens.add(kv[1].trim());
            }
        for (String h : new String[]{"_kuke_token", "token", "Authorization"}) {
            String v = r.ex.getRequestHeaders().getFirst(h);
            if (v != null) tokens.add(v.replaceFirst("^Bearer ", "").trim());
        }
        tokens.add(r.q("token"));
        for (String t : tokens) {
            Accounts.User u = acc.byToken.get(t);
            if (u != null && acc.byPhone.containsValue(u)) return u;
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Object out = route(r);
            if (out == null) {
                send(ex, 404, "text/plain", ("not found: " + r.path).getBytes(StandardCharsets.UTF_8), r);
            } else if (out instanceof byte[]) {
                String ct = r.path.endsWith(".wav") || r.path.endsWith(".mp3") ? "audio/wav" : r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                send(ex, 200, ct, (byte[]) out, r);
            } else if (out instanceof String) {
                String str = (String) out;
                String ct = r.path.endsWith(".xml") ? "text/xml; charset=utf-8" : r.path.endsWith(".txt") ? "text/plain; charset=utf-8" : "text/html; charset=utf-8";
                send(ex, 200, ct, str.getBytes(StandardCharsets.UTF_8), r);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8), r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", gson.toJson(err("SERVER_ERROR", "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] body, Req r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (r != null) for (Map.Entry<String, String> h : r.outHeaders.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        String range = ex.getRequestHeaders().getFirst("Range");
        if (status == 200 && range != null && range.matches("bytes=\\d+-\\d*") && type.startsWith("audio")) {
            String[] se = range.substring(6).split("-", -1);
            int from = Math.min(Integer.parseInt(se[0]), body.length), to = se[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(se[1]), body.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            byte[] part = java.util.Arrays.copyOfRange(body, from, Math.max(from, to + 1));
            ex.sendResponseHeaders(206, part.length);
            ex.getResponseBody().write(part);
            return;
        }
        if (type.startsWith("audio")) ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---- envelopes ---------------------------------------------------------------------------

    /** base.ResponseBean success: code "success". */
    static JsonObject ok(Object data) {
        return obj("code", "success", "msg", "成功", "time", String.valueOf(System.currentTimeMillis()), "data", data instanceof JsonElement || data == null ? data : data.toString());
    }

    /** base.ResponseBean failure: the app shows msg. */
    static JsonObject err(String code, String msg) {
        return obj("code", code, "msg", msg, "time", String.valueOf(System.currentTimeMillis()));
    }

    /** base.NewResponse success: respCode "200". */
    static JsonObject nr(Object data) {
        return obj("respCode", "200", "msg", "成功", "data", data);
    }

    static JsonObject nrErr(String code, String msg) {
        return obj("respCode", code, "errorId", code, "msg", msg);
    }

    static final JsonObject NOT_LOGIN = err("NOT_LOGIN", "请先登录");

    // ---- routing -----------------------------------------------------------------------------

    Object route(Req r) {
        Object n = nApi.route(r);
        if (n != null) return n;
        String p = r.path;
        if (p.startsWith("login-api/") || p.startsWith("vcode-api/")) return login(r);
        if (p.startsWith("user-api/")) return r.user == null ? NOT_LOGIN : user(r);
        if (p.startsWith("trade-api/")) return r.user == null ? NOT_LOGIN : trade(r);
        if (p.startsWith("music-api/") || p.startsWith("featured-api/") || p.startsWith("theater-api/")
                || p.startsWith("cms-api/") || p.startsWith("live-api/") || p.startsWith("open-api/")) return music(r);
        if (p.startsWith("app-common-api/") || p.startsWith("app-recommend-api/")) return common(r);
        if (p.startsWith("u/") || p.equals("ip.jsp")) return uApi.route(r);
        if (p.startsWith("api/v1/")) return searchHost(r);
        return other(r);
    }

    // ---- the search host (RetrofitClient.SEARCHBASEURL): bean.SearchAlbumBean, SearchArtistBean, SearchWorks

    Object searchHost(Req r) {
        String q = r.q("q");
        int no = r.page("page", 1), size = r.page("size", 20);
        switch (r.path) {
            case "api/v1/query": {
                List<JsonObject> l = cat.searchAlbums(q, "");
                return searchPage(q, l, no, size, a -> {
                    List<String> composers = new ArrayList<>(), performers = new ArrayList<>();
                    for (String id : strs(a, "composerIds")) composers.add(s(cat.artists.get(id), "fullName"));
                    for (String id : strs(a, "performerIds")) performers.add(s(cat.artists.get(id), "fullName"));
                    return obj("catalogue_id", s(a, "catalogueId"), "catalogue_name", s(a, "catalogueName"),
                            "catalogue_cname", s(a, "catalogueCname"), "ext_catalogue_name", s(a, "catalogueCname"),
                            "composers", arr(composers, com.google.gson.JsonPrimitive::new), "artists", arr(performers, com.google.gson.JsonPrimitive::new),
                            "is_hifi", i(a, "hifi") == 1 ? 2 : 0);
                });
            }
            case "api/v1/suggest": {
                // type "composer,artist": composers carry extern type 3, performers type 1 (the bean's two sets).
                List<String> types = java.util.Arrays.asList(r.q("type").split(","));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : cat.searchArtists(q, ""))
                    if (r.q("type").isEmpty() || types.contains(i(a, "personTypeId") == 1 ? "composer" : "artist")) l.add(a);
                return searchPage(q, l, no, size, a -> obj("name", s(a, "fullName"), "id", s(a, "fullName").replace(" ", ""),
                        "extern", arr(Collections.singletonList(a), x -> obj("type", i(x, "personTypeId") == 1 ? 3 : 1, "id", s(x, "id")))));
            }
            case "api/v1/work":
                return searchPage(q, cat.searchWorks(q, ""), no, 20, wa -> obj("work_id", s(wa[0], "workId"), "work_name", s(wa[0], "workName"),
                        "work_cname", s(wa[0], "workCName"), "catalogue_id", s(wa[1], "catalogueId"), "catalogue_name", s(wa[1], "catalogueName"),
                        "catalogue_cname", s(wa[1], "catalogueCname"), "composers", arr(Collections.singletonList(cat.artists.get(s(wa[0], "composerId"))),
                                c -> obj("composer_name", s(c, "fullName"), "composer_cname", s(c, "fullCname")))));
            default:
                return null;
        }
    }

    static <T> JsonObject searchPage(String q, List<T> all, int no, int size, java.util.function.Function<T, JsonElement> f) {
        int from = Math.min(all.size(), (no - 1) * size), to = Math.min(all.size(), from + size);
        return obj("meta", obj("total", all.size(), "query", q), "matches", arr(all.subList(from, to), f));
    }

    // ---- accounts ----------------------------------------------------------------------------

    JsonObject userInfo(Accounts.User u, String loginType, Req r) {
        String token = acc.newToken(u);
        r.outHeaders.put("_kuke_token", token);
        r.outHeaders.put("_kuke_perm_id", u.userId);
        r.outHeaders.put("Set-Cookie", "_kuke_token=" + token + "; Path=/");
        return obj("_kuke_token", token, "userId", u.userId, "userName", u.phone, "userNickName", u.nickname,
                "userHeadImg", u.headImg, "userEmail", u.email, "userPhoneNo", u.phone,
                "userAudioExprDate", u.audioExpr, "userHIFIExprDate", u.hifiExpr, "orgId", u.orgId, "orgName", u.orgName, "orgImg", "",
                "orgAudioExprDate", 0, "loginTime", String.valueOf(System.currentTimeMillis()), "loginType", loginType);
    }

    static String phoneOf(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return base64.trim();
        }
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    Object login(Req r) {
        String p = r.path;
        Accounts.User u;
        switch (p) {
            case "vcode-api/v1/vcode/svcode/new/send":
                if (!isPhone(r.q("phoneNo"))) return err("PHONE_INVALID", "手机号格式错误");
                acc.issueCode(r.q("phoneNo"));
                return ok(null);
            case "vcode-api/v1/vcode/evcode/send":
                if (!r.q("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("EMAIL_INVALID", "邮箱格式错误");
                acc.issueCode(r.q("email"));
                return ok("");
            case "vcode-api/v1/vcode/gvcode/create":
                return ok(acc.issueCode("graphic"));
            case "login-api/v1/register/phone": {
                String phone = phoneOf(r.q("phoneNoSecret"));
                if (!isPhone(phone)) return err("PHONE_INVALID", "手机号格式错误");
                if (acc.byPhone.containsKey(phone)) return err("USER_EXIST", "该手机号已注册");
                if (!r.q("password").matches("[0-9a-fA-F]{32}")) return err("PASSWORD_INVALID", "密码格式错误");
                if (!acc.takeCode(phone, r.q("vcode"))) return err("VCODE_ERROR", "验证码错误");
                acc.register(phone, r.q("password"));
                return ok(null);
            }
            case "login-api/v1/login/account":
                u = acc.find(r.q("account"));
                if (u == null) return err("USER_NOT_EXIST", "账号不存在");
                if (!u.passwordMd5.equalsIgnoreCase(r.q("passwd"))) return err("PASSWORD_ERROR", "账号或密码错误");
                return ok(userInfo(u, "account", r));
            case "login-api/v1/login/phone": {
                String phone = phoneOf(r.q("phoneNoSecret"));
                u = acc.byPhone.get(phone);
                if (u == null) return err("USER_NOT_EXIST", "手机号尚未注册");
                if (!acc.takeCode(phone, r.q("vcode"))) return err("VCODE_ERROR", "验证码错误");
                return ok(userInfo(u, "phone", r));
            }
            case "login-api/v1/login/token":
                u = acc.byToken.get(r.q("token"));
                if (u == null || !acc.byPhone.containsValue(u)) return err("TOKEN_INVALID", "登录已失效，请重新登录");
                return ok(userInfo(u, "token", r));
            case "login-api/v1/login/third/app": {
                String type = r.q("type"), sns = r.q("sns_id");
                for (Accounts.User x : acc.byPhone.values())
                    for (String t : new String[]{type, "qq", "sina", "wechat"})
                        if (!sns.isEmpty() && sns.equals(x.bindings.get(t))) return ok(userInfo(x, "third", r));
                return err("THIRD_NOT_BOUND", "该第三方账号尚未绑定");
            }
            case "login-api/v1/user/check":
                u = acc.find(r.q("account"));
                return u == null ? err("USER_NOT_EXIST", "账号不存在") : ok(u.userId);
            case "login-api/v1/user/reset": {
                u = acc.find(r.q("account"));
                if (u == null || !u.userId.equals(r.q("key"))) return err("USER_NOT_EXIST", "账号不存在");
                String phone = r.q("phoneNo").isEmpty() ? u.phone : r.q("phoneNo");
                if (!acc.takeCode(phone, r.q("vcode"))) return err("VCODE_ERROR", "验证码错误");
                u.passwordMd5 = r.q("password").toLowerCase(Locale.ROOT);
                return ok("");
            }
            case "login-api/v1/login/close":
                if (r.user == null) return NOT_LOGIN;
                acc.delete(r.user);
                return ok(null);
            case "login-api/v1/qrcode/scan":
                u = acc.byToken.get(r.q("token"));
                if (u == null) return NOT_LOGIN;
                if (r.q("uuid").isEmpty()) return err("QRCODE_INVALID", "二维码已失效");
                u.messages.add(new Accounts.Item(acc.newId("M"), "pc-login", r.q("uuid")));
                return ok(null);
            case "login-api/v1/play/authenticate": {
                if (r.user == null) return NOT_LOGIN;
                if (!cat.tracks.containsKey(r.q("lcode"))) return err("TRACK_NOT_EXIST", "曲目不存在");
                if (r.user.audioExpr < System.currentTimeMillis()) return err("NOT_MEMBER", "您还不是会员，开通会员后即可收听");
                return ok(null);
            }
            default:
                return null;
        }
    }

    // ---- per-user ----------------------------------------------------------------------------

    static List<String> ids(String joined) {
        List<String> l = new ArrayList<>();
        for (String s : joined.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    Accounts.Folder folder(Accounts.User u, String id) {
        for (Accounts.Folder f : u.folders) if (f.id.equals(id)) return f;
        return null;
    }

    static String date(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date(millis));
    }

    Object user(Req r) {
        Accounts.User u = r.user;
        String p = r.path.substring("user-api/v1/user/".length());
        switch (p) {
            case "folder/list": {
                JsonArray a = new JsonArray();
                for (Accounts.Folder f : u.folders)
                    if (r.q("type").isEmpty() || f.type.equals(r.q("type"))) {
                        String img = f.items.isEmpty() ? cat.image("folder/" + f.id)
                                : cat.image("cover/" + ("2".equals(f.type) ? f.items.get(0).ref : s(cat.trackAlbum.get(f.items.get(0).ref), "catalogueId")));
                        a.add(obj("id", f.id, "userId", u.userId, "foldername", f.name, "type", f.type, "imgurl", img, "count", f.items.size(), "createDate", date(f.created)));
                    }
                return ok(a);
            }
            case "folder/create":
                if (r.q("folderName").trim().isEmpty()) return err("NAME_EMPTY", "名称不能为空");
                if (!"1".equals(r.q("type")) && !"2".equals(r.q("type"))) return err("TYPE_INVALID", "类型错误");
                for (Accounts.Folder f : u.folders) if (f.type.equals(r.q("type")) && f.name.equals(r.q("folderName").trim())) return err("NAME_EXIST", "该名称已存在");
                u.folders.add(new Accounts.Folder(acc.newId("F"), r.q("folderName").trim(), r.q("type")));
                return ok(null);
            case "folder/update": {
                Accounts.Folder f = folder(u, r.q("folderId"));
                if (f == null) return err("FOLDER_NOT_EXIST", "文件夹不存在");
                if (r.q("folderName").trim().isEmpty()) return err("NAME_EMPTY", "名称不能为空");
                f.name = r.q("folderName").trim();
                return ok(null);
            }
            case "folder/batch-delete":
                u.folders.removeIf(f -> ids(r.q("folderIds")).contains(f.id));
                return ok(null);
            case "folder/add-catalogue":
            case "folder/add-track": {
                Accounts.Folder f = folder(u, r.q("folderId"));
                boolean album = p.endsWith("catalogue");
                if (f == null || !f.type.equals(album ? "2" : "1")) return err("FOLDER_NOT_EXIST", "文件夹不存在");
                for (String src : ids(r.q("sourceIds"))) {
                    // The app sends an album as "catalogueId|origin" and a track as "fileName|trackId|origin".
                    String[] part = src.split("\\|");
                    String id = album || part.length < 3 ? part[0] : part[1];
                    if (album ? !cat.albums.containsKey(id) : !cat.tracks.containsKey(id)) return err("SOURCE_NOT_EXIST", "内容不存在");
                    if (f.items.stream().noneMatch(x -> x.ref.equals(id))) f.items.add(new Accounts.Item(acc.newId("I"), id, ""));
                }
                return ok(null);
            }
            case "folder/catalogue-list":
            case "folder/track-list": {
                Accounts.Folder f = folder(u, r.q("folderId"));
                if (f == null) return err("FOLDER_NOT_EXIST", "文件夹不存在");
                JsonArray a = new JsonArray();
                for (Accounts.Item it : f.items) {
                    if (p.equals("folder/catalogue-list")) {
                        JsonObject al = cat.albums.get(it.ref);
                        JsonObject c = cat.album(al);
                        c.addProperty("create_time", date(it.created));
                        a.add(obj("id", it.id, "userId", u.userId, "createDate", date(it.created), "folderId", f.id, "hifi", i(al, "hifi"),
                                "audioType", i(al, "audioType"), "sourceId", it.ref, "origin", "1", "catalogue", c));
                    } else {
                        JsonObject t = cat.track(cat.tracks.get(it.ref));
                        a.add(obj("id", it.id, "userId", u.userId, "createDate", date(it.created), "folderId", f.id, "hifi", t.get("hifi"),
                                "audioType", s(cat.trackAlbum.get(it.ref), "audioType"), "sourceId", it.ref, "origin", "1", "trackId", it.ref, "track", t));
                    }
                }
                return ok(a);
            }
            case "folder/delete-catalogue":
            case "folder/delete-track":
                for (Accounts.Folder f : u.folders) f.items.removeIf(it -> ids(r.q("ids")).contains(it.id));
                return ok(null);
            case "folder/gen-img-md5str": {
                String key = acc.randomKey();
                imageKeys.put(key, u.userId);
                return ok(obj("md5str", key, "type", r.q("imgType")));
            }
            case "favourite-catalogue/list":
                return ok(Catalogue.page(u.favAlbums, 1, num(r.q("pageSize"), 20), it -> {
                    JsonObject a = cat.albums.get(it.ref);
                    return obj("rowId", it.id, "userId", u.userId, "userType", "1", "catalogueId", it.ref, "catalogueName", s(a, "catalogueName"),
                            "catalogueCname", s(a, "catalogueCname"), "hifi", i(a, "hifi"), "datecreate", date(it.created), "isdelete", "0");
                }));
            case "favourite-catalogue/add":
                if (!cat.albums.containsKey(r.q("catalogueId"))) return err("SOURCE_NOT_EXIST", "专辑不存在");
                return ok(addFav(u.favAlbums, r.q("catalogueId"), ""));
            case "favourite-catalogue/check":
                return ok(favId(u.favAlbums, r.q("catalogueId")));
            case "favourite-catalogue/delete":
                u.favAlbums.removeIf(it -> ids(r.q("favouriteIds")).contains(it.id));
                return ok("");
            case "favourite-playlist/list": {
                JsonObject pg = Catalogue.page(u.favPlaylists, 1, num(r.q("pageSize"), 20), it -> {
                    JsonObject pl = cat.playlist(cat.playlists.get(it.ref));
                    return obj("rowId", it.id, "playlistId", it.ref, "count", pl.get("trackCount"), "totalTiming", pl.get("totalTiming"),
                            "userId", u.userId, "userType", "1", "createDate", date(it.created), "playlistName", pl.get("playlistName"),
                            "playlistCname", it.extra.isEmpty() ? s(pl, "featured_name") : it.extra, "isDelete", 0, "audioType", 1);
                });
                return ok(pg);
            }
            case "favourite-playlist/add":
                if (!cat.playlists.containsKey(r.q("playlistId"))) return err("SOURCE_NOT_EXIST", "歌单不存在");
                return ok(addFav(u.favPlaylists, r.q("playlistId"), r.q("playlistCname")));
            case "favourite-playlist/check":
                return ok(favId(u.favPlaylists, r.q("playlistId")));
            case "favourite-playlist/delete":
                u.favPlaylists.removeIf(it -> ids(r.q("favouriteIds")).contains(it.id));
                return ok("");
            case "favorite-work/list":
                return ok(Catalogue.page(u.favWorks, 1, num(r.q("pageSize"), 20), it -> favoriteWork(u, it)));
            case "favorite-work/check":
                return ok(favId(u.favWorks, r.q("workId")));
            case "favorite-work/add": {
                JsonObject a = cat.workAlbum.get(r.q("workId"));
                if (a == null) return err("SOURCE_NOT_EXIST", "作品不存在");
                String id = addFav(u.favWorks, r.q("workId"), r.q("catalogueId").isEmpty() ? s(a, "catalogueId") : r.q("catalogueId"));
                return ok(obj("favoriteId", id, "counts", String.valueOf(u.favWorks.size())));
            }
            case "favorite-work/delete":
                u.favWorks.removeIf(it -> ids(r.q("favouriteIds")).contains(it.id));
                return ok(null);
            case "feedback/save":
                if (r.q("content").trim().isEmpty()) return err("CONTENT_EMPTY", "反馈内容不能为空");
                u.feedback.add(new Accounts.Item(acc.newId(""), r.q("content"), r.q("feedbackType")));
                return ok(null);
            case "feedback/list": {
                List<Accounts.Item> l = new ArrayList<>(u.feedback);
                Collections.reverse(l);
                return ok(Catalogue.page(l, r.page("pageNo", 1), 20, it -> obj("id", Integer.parseInt(it.id), "content", it.ref, "contact", u.phone,
                        "email", u.email, "fromClient", "android", "fromUser", u.userId, "lastDate", String.valueOf(it.created), "status", "0",
                        "operator", "", "operateTime", "")));
            }
            case "info": {
                JsonObject b = obj("qq", u.bindings.containsKey("qq") ? 1 : 0, "wechat", u.bindings.containsKey("wechat") ? 1 : 0,
                        "sina", u.bindings.containsKey("sina") ? 1 : 0, "userEmail", u.email);
                for (String t : new String[]{"qq", "wechat", "sina"})
                    if (u.bindings.containsKey(t)) b.add(t + "Map", obj("user_id", u.userId, "sns_id", u.bindings.get(t), "sns_name", t, "unionid", u.bindings.getOrDefault(t + ".union", "")));
                return ok(b);
            }
            case "modify-info":
                if (!r.q("userNickName").isEmpty()) u.nickname = r.q("userNickName");
                if (!r.q("userImage").isEmpty()) u.headImg = r.q("userImage");
                return ok(null);
            case "modify-passwd":
                if (!u.passwordMd5.equalsIgnoreCase(r.q("oldPass"))) return err("PASSWORD_ERROR", "原密码错误");
                if (!r.q("newPass").matches("[0-9a-fA-F]{32}")) return err("PASSWORD_INVALID", "密码格式错误");
                u.passwordMd5 = r.q("newPass").toLowerCase(Locale.ROOT);
                return ok(null);
            case "modify-phone":
            case "bind/phone": {
                String phone = p.equals("bind/phone") ? r.q("phone") : r.q("newPhoneNo");
                if (!isPhone(phone)) return err("PHONE_INVALID", "手机号格式错误");
                if (acc.byPhone.containsKey(phone)) return err("USER_EXIST", "手机号已被使用");
                if (p.equals("modify-phone") && !r.q("oldPhoneNo").isEmpty() && !r.q("oldPhoneNo").equals(u.phone)) return err("PHONE_ERROR", "原手机号错误");
                if (!acc.takeCode(phone, r.q("vcode"))) return err("VCODE_ERROR", "验证码错误");
                acc.byPhone.remove(u.phone);
                u.phone = phone;
                acc.byPhone.put(phone, u);
                return ok(null);
            }
            case "bind/email":
                if (!acc.takeCode(r.q("email"), r.q("vcode"))) return err("VCODE_ERROR", "验证码错误");
                u.email = r.q("email");
                return ok(null);
            case "unbind/email":
                if (!u.email.equalsIgnoreCase(r.q("email"))) return err("NOT_BOUND", "该邮箱未绑定");
                u.email = "";
                return ok(null);
            case "bind/qq":
            case "bind/sina":
            case "bind/wechat": {
                String t = p.substring(5);
                if (r.q("openid").isEmpty()) return err("OPENID_EMPTY", "授权失败");
                u.bindings.put(t, r.q("openid"));
                if (!r.q("unionid").isEmpty()) u.bindings.put(t + ".union", r.q("unionid"));
                return ok(null);
            }
            case "unbind/qq":
            case "unbind/sina":
            case "unbind/wechat": {
                String t = p.substring(7);
                if (!u.bindings.containsKey(t)) return err("NOT_BOUND", "尚未绑定");
                u.bindings.remove(t);
                u.bindings.remove(t + ".union");
                return ok(null);
            }
            case "share/month-times":
                if (u.sharesThisMonth >= 30) return err("SHARE_LIMIT", "本月分享次数已用完");
                u.sharesThisMonth++;
                return ok(String.valueOf(30 - u.sharesThisMonth));
            case "share/callback-path":
                if (!cat.tracks.containsKey(r.q("trackId"))) return err("TRACK_NOT_EXIST", "曲目不存在");
                return ok(baseUrl + "/share/track/" + r.q("trackId") + ".html");
            default:
                return null;
        }
    }

    String addFav(List<Accounts.Item> list, String ref, String extra) {
        String have = favId(list, ref);
        if (!"0".equals(have)) return have;
        Accounts.Item it = new Accounts.Item(acc.newId(""), ref, extra);
        list.add(0, it);
        return it.id;
    }

    static String favId(List<Accounts.Item> list, String ref) {
        for (Accounts.Item it : list) if (it.ref.equals(ref)) return it.id;
        return "0";
    }

    JsonObject favoriteWork(Accounts.User u, Accounts.Item it) {
        JsonObject w = cat.works.get(it.ref), a = cat.albums.get(it.extra);
        if (a == null) a = cat.workAlbum.get(it.ref);
        JsonObject c = cat.categories.get(s(w, "workCatId"));
        JsonArray tr = new JsonArray();
        for (JsonElement t : w.getAsJsonArray("tracks")) {
            JsonObject to = t.getAsJsonObject();
            tr.add(obj("trackGroupId", it.ref, "trackId", s(to, "trackId"), "trackTitle", s(to, "trackTitle"), "trackCTitle", s(to, "trackCTitle"),
                    "recordingId", s(to, "trackId"), "timing", s(to, "timing")));
        }
        JsonArray comps = new JsonArray();
        if (!s(w, "composerId").isEmpty()) comps.add(cat.person(s(w, "composerId")));
        JsonArray arts = arr(strs(a, "performerIds"), id -> obj("personId", id, "fullName", s(cat.artists.get(id), "fullName")));
        return obj("favoriteId", it.id, "userId", u.userId, "createdTime", it.created, "workId", it.ref, "isDelete", "0",
                "workName", s(w, "workName"), "workCName", s(w, "workCName"), "workCname", s(w, "workCName"),
                "categoryName", s(c, "categoryName"), "categoryCName", s(c, "categoryCName"), "catalogueId", s(a, "catalogueId"),
                "catalogueName", s(a, "catalogueName"), "catalogueCname", s(a, "catalogueCname"), "showable", "1",
                "workCatId", s(w, "workCatId"), "releaseDate", s(a, "releaseDate"), "cover200", cat.image("cover/" + s(a, "catalogueId")),
                "cover500", cat.image("cover/" + s(a, "catalogueId")), "tracks", tr, "composers", comps, "artists", arts,
                "arrangers", new JsonArray(), "lyricists", new JsonArray());
    }

    // ---- orders ------------------------------------------------------------------------------

    Object trade(Req r) {
        Accounts.User u = r.user;
        switch (r.path) {
            case "trade-api/v1/prod/list": {
                // MemberActivity asks channel "7" for Hi-Res (PLUS) products and "5" for standard ones; MemberAdapter
                // reads proName as "<price>元/<period>" (月, 季度, 半年, 年).
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject pr : cat.products.values()) if ((i(pr, "hifi") == 1) == "7".equals(r.q("payChannelId"))) l.add(pr);
                return ok(arr(l, pr -> obj("id", s(pr, "id"), "proName", s(pr, "price").replaceFirst("\\.0+$", "") + "元/" + period(i(pr, "days")),
                        "appleCode", s(pr, "appleCode"), "price", s(pr, "price"), "days", i(pr, "days"), "hifi", i(pr, "hifi"))));
            }
            case "trade-api/v1/order/create": {
                if (!cat.products.containsKey(r.q("proPriceId"))) return err("PRODUCT_NOT_EXIST", "商品不存在");
                for (Accounts.Order o : u.orders)
                    if (o.productId.equals(r.q("proPriceId")) && o.status == 1) return err("ODR_IS_NOT_PAY", "您有一笔未支付的订单，请先到我的订单中支付");
                Accounts.Order o = new Accounts.Order(acc.newId("ODR"), r.q("proPriceId"));
                u.orders.add(o);
                return ok(o.id);
            }
            case "trade-api/v1/pay/order/app/old": {
                Accounts.Order o = order(u, r.q("orderId"));
                if (o == null) return err("ORDER_NOT_EXIST", "订单不存在");
                if (o.status != 1) return err("ORDER_IS_PAY", "订单已支付");
                o.payType = r.q("payTypes");
                JsonObject pr = cat.products.get(o.productId);
                String nonce = Integer.toHexString((o.id + System.nanoTime()).hashCode());
                if ("A".equals(o.payType))
                    return ok(obj("alipay_url", "out_trade_no=" + o.id + "&subject=" + s(pr, "proName") + "&total_amount=" + s(pr, "price") + "&nonce=" + nonce));
                // WeChat Pay's app payment takes a package field set to Sign=WXPay and a sign
                // computed as an MD5 or HMAC-SHA256 signature over the parameters. This stub sends
                // no package field, uses fixed appid and partnerid values, and gives as sign only
                // the hex of a Java String hashCode of the order id and nonce.
                if ("W".equals(o.payType))
                    return ok(obj("appid", "stub-app", "partnerid", "stub-partner", "prepayid", "prepay-" + o.id, "noncestr", nonce,
                            "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString((o.id + nonce).hashCode())));
                return err("PAY_TYPE_INVALID", "不支持的支付方式");
            }
            case "trade-api/v1/order/verify": {
                Accounts.Order o = order(u, r.q("orderId"));
                if (o == null) return err("ORDER_NOT_EXIST", "订单不存在");
                return ok(obj("order_id", o.id, "order_status", String.valueOf(o.status)));
            }
            case "trade-api/v1/order/list": {
                List<Accounts.Order> l = new ArrayList<>(u.orders);
                Collections.reverse(l);
                return ok(Catalogue.page(l, r.page("pageNo", 1), r.page("pageSize", 20), o -> {
                    JsonObject pr = cat.products.get(o.productId);
                    return obj("itemName", s(pr, "proName"), "keyword", o.id, "payStatus", o.status, "lastDate", String.valueOf(o.created),
                            "lastDateStr", date(o.created), "totalPrice", s(pr, "price"), "iosFlag", "0");
                }));
            }
            default:
                return null;
        }
    }

    static String period(int days) {
        return days <= 31 ? "月" : days <= 92 ? "季度" : days <= 184 ? "半年" : "年";
    }

    static Accounts.Order order(Accounts.User u, String id) {
        for (Accounts.Order o : u.orders) if (o.id.equals(id)) return o;
        return null;
    }

    // ---- catalogue (ResponseBean endpoints) -------------------------------------------------

    JsonObject albumPage(List<JsonObject> l, Req r) {
        int no = Math.max(r.page("pageNo", 1), r.page("pNo", 1));
        int size = r.p.containsKey("pSize") ? r.page("pSize", 20) : r.page("pageSize", 20);
        return ok(Catalogue.page(l, no, size, cat::album));
    }

    Predicate<JsonObject> inCategory(String id) {
        return a -> strs(a, "categoryIds").contains(id);
    }

    List<JsonObject> hifi(String audioType) {
        return cat.filter(Catalogue.audioType(audioType).and(a -> i(a, "hifi") == 1));
    }

    Object music(Req r) {
        String p = r.path;
        switch (p) {
            case "music-api/v1/music/catalogue/info": {
                JsonObject a = cat.albums.get(r.q("catalogueId"));
                return a == null ? err("CATALOGUE_NOT_EXIST", "专辑不存在") : ok(cat.albumDetail(a));
            }
            case "music-api/v1/music/catalogue/blurb": {
                JsonObject a = cat.albums.get(r.q("catalogueId"));
                return a == null ? err("CATALOGUE_NOT_EXIST", "专辑不存在") : ok(s(a, "blurb"));
            }
            case "music-api/v1/music/track/address/all": {
                JsonObject t = cat.tracks.get(r.q("trackId"));
                if (r.user == null) return NOT_LOGIN;
                if (t == null) return err("TRACK_NOT_EXIST", "曲目不存在");
                if (r.user.audioExpr < System.currentTimeMillis()) return err("NOT_MEMBER", "您还不是会员，开通会员后即可收听");
                String id = s(t, "trackId");
                String key = acc.randomKey();
                audioKeys.put(key, id + "|0");
                String hd = baseUrl + "/audio/" + id + ".wav?k=" + key, hifiUrl = "";
                if (i(cat.trackAlbum.get(id), "hifi") == 1 && r.user.hifiExpr >= System.currentTimeMillis()) {
                    String hk = acc.randomKey();
                    audioKeys.put(hk, id + "|1");
                    hifiUrl = baseUrl + "/audio/" + id + "-hires.wav?k=" + hk;
                }
                // trackId here is the id of this address grant (the app keeps its own track id)
                return ok(obj("trackId", key, "kbps320", hd, "kbps192", hd, "hifi", hifiUrl));
            }
            case "music-api/v1/music/playlist/track-list": {
                JsonObject pl = cat.playlists.get(r.q("playlistId"));
                if (pl == null) return err("PLAYLIST_NOT_EXIST", "歌单不存在");
                List<JsonObject> l = new ArrayList<>();
                for (String t : strs(pl, "trackIds")) l.add(cat.tracks.get(t));
                return ok(arr(l, cat::track));
            }
            case "music-api/v1/music/works/random": {
                List<JsonObject> ws = new ArrayList<>(cat.works.values());
                Collections.shuffle(ws);
                return ok(arr(ws.subList(0, Math.min(num(r.q("count"), 10), ws.size())), w -> {
                    JsonObject a = cat.workAlbum.get(s(w, "workId"));
                    JsonObject c = cat.categories.get(s(w, "workCatId"));
                    return obj("workId", s(w, "workId"), "workName", s(w, "workName"), "workCName", s(w, "workCName"), "workCatId", s(w, "workCatId"),
                            "categoryName", s(c, "categoryName"), "categoryCName", s(c, "categoryCName"), "catalogueId", s(a, "catalogueId"),
                            "catalogueName", s(a, "catalogueName"), "catalogueCname", s(a, "catalogueCname"), "releaseDate", s(a, "releaseDate"),
                            "showable", "1", "cover200", cat.image("cover/" + s(a, "catalogueId")), "cover500", cat.image("cover/" + s(a, "catalogueId")),
                            "tracks", arr(w.getAsJsonArray("tracks"), t -> obj("trackId", s(t.getAsJsonObject(), "trackId"), "trackTitle", s(t.getAsJsonObject(), "trackTitle"),
                                    "trackCTitle", "", "timing", s(t.getAsJsonObject(), "timing"), "trackGroupId", s(w, "workId"))));
                }));
            }
            case "music-api/v1/music/catlabel/list":
                return ok(arr(alpha(cat.labels.values(), "displayName", r.q("alpha")), l -> obj("catlabelId", s(l, "id"), "displayName", s(l, "displayName"),
                        "sortName", s(l, "displayName"), "blurb", s(l, "blurb"), "showable", "1", "origin", "1", "labelType", "1",
                        "minImg", cat.image("label/" + s(l, "id")), "maxImg", cat.image("label/" + s(l, "id")), "naxosLabelImg", cat.image("label/" + s(l, "id")))));
            case "music-api/v1/music/artist/list":
            case "music-api/v1/music/composer/list": {
                int type = p.contains("composer") ? 1 : 2;
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : alpha(cat.artists.values(), "lastName", r.q("alpha"))) if (i(a, "personTypeId") == type) l.add(a);
                return ok(arr(l, a -> cat.person(s(a, "id"))));
            }
            case "music-api/v1/music/catlabel/catalogue-list-page":
                return albumPage(cat.filter(a -> s(a, "catlabelId").equals(r.q("catlabelId"))), r);
            case "music-api/v1/music/artist/catalogue-list-page":
            case "music-api/v1/music/composer/catalogue-list-page":
                return albumPage(cat.byArtist(r.q("personId")), r);
            case "music-api/v1/world/cultural/list":
                return ok(arr(alpha(cat.cultures.values(), "alpha", r.q("alpha")), c -> obj("workSubCatCode", s(c, "cultureCode"),
                        "workSubCatCName", s(c, "cultureCname"), "workSubCatDesc", s(c, "cultureDesc"))));
            case "music-api/v1/world/cultural/catalogue-list-page":
                return albumPage(cat.filter(a -> s(a, "cultureCode").equals(r.q("workSubCatCode"))), r);
            case "music-api/v1/world/country/list":
                return ok(arr(alpha(cat.countries.values(), "alpha", r.q("alpha")), c -> obj("countryId", s(c, "id"), "country", s(c, "displayName"), "displayCName", s(c, "displayCname"))));
            case "music-api/v1/world/country/catalogue-list-page":
                return albumPage(cat.filter(a -> s(a, "countryId").equals(r.q("countryId"))), r);
            case "music-api/v1/music/work-category/catalogue-list-page":
            case "music-api/v1/music/genre/catalogue-list-page":
            case "music-api/v1/spoken/category/catalogue-list-page": {
                String id = r.q("workCatId") + r.q("genreId") + r.q("spokenCategoryId");
                return albumPage(cat.filter(inCategory(id)), r);
            }
            case "music-api/v1/music/work-category/featured-list":
                return ok(arr(categoriesOf("1"), c -> obj("workCatId", s(c, "id"), "genreId", s(c, "id"), "categoryName", s(c, "categoryName"), "categoryCName", s(c, "categoryCName"))));
            case "music-api/v1/spoken/category/list-page":
                return ok(arr(categoriesOf("4"), c -> obj("spokenCategoryId", s(c, "id"), "spokenCategoryName", s(c, "categoryName"),
                        "spokenCategoryCName", s(c, "categoryCName"), "spokenCategoryDesc", s(c, "categoryName"), "parentId", "0")));
            case "music-api/v1/music/instrument/list-page":
                return ok(Catalogue.page(new ArrayList<>(cat.instruments.values()), 1, r.page("pageSize", 50), in -> obj("instrumentId", s(in, "id"),
                        "instrumentName", s(in, "name"), "instrumentCName", s(in, "cname"), "instrumentDesc", s(in, "desc"), "instrumentLink", "")));
            case "music-api/v1/music/instrument/catalogue-list-page":
                return albumPage(cat.filter(a -> strs(a, "instrumentIds").contains(r.q("instrumentId"))), r);
            case "music-api/v1/music/period/list-page":
                return ok(arr(cat.periods.values(), pe -> obj("periodId", s(pe, "id"), "periodName", s(pe, "periodName"), "periodCName", s(pe, "periodCname"), "periodDesc", s(pe, "periodDesc"))));
            case "music-api/v1/music/period/catalogue-list-page":
                return albumPage(cat.filter(a -> s(a, "periodId").equals(r.q("periodId"))), r);
            case "featured-api/v1/featured/module":
                return featured(r.q("moduleId"), r, false);
            case "featured-api/v1/featured/module/page":
                return featured(r.q("moduleId"), r, true);
            case "featured-api/v1/featured/homepage": {
                JsonObject m = cat.root.getAsJsonObject("modules");
                JsonObject d = obj("LB_A_001", arr(cat.albumsOf(strs(m, "LB_A_003")), cat::album), "RM_A_002", arr(cat.albumsOf(strs(m, "RM_A_005")), cat::album),
                        "RM_P_001", arr(cat.playlists.values(), cat::playlist), "LB_AC_001", arr(cat.articles.values(), cat::article),
                        "HIRES", arr(cat.root.getAsJsonArray("hires"), h -> obj("id", s(h.getAsJsonObject(), "id"), "name", s(h.getAsJsonObject(), "nameCn"),
                                "imgUrl", "/" + s(h.getAsJsonObject(), "id") + ".png")));
                return ok(d);
            }
            case "theater-api/v1/video/style/list":
                return ok(arr(cat.videoStyles.values(), v -> v));
            case "theater-api/v1/video/list-by-style": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject v : cat.videos.values()) if (r.q("styleId").isEmpty() || s(v, "styleId").equals(r.q("styleId"))) l.add(v);
                return ok(Catalogue.page(l, r.page("pageNo", 1), r.page("pageSize", 20), cat::video));
            }
            case "theater-api/v1/video/info": {
                JsonObject v = cat.videos.get(r.q("catalogueId"));
                return v == null ? err("VIDEO_NOT_EXIST", "视频不存在") : ok(cat.videoDetail(v));
            }
            case "theater-api/v1/video/play/address": {
                JsonObject v = cat.videos.get(r.q("catalogueId"));
                if (r.user == null) return NOT_LOGIN;
                if (v == null) return err("VIDEO_NOT_EXIST", "视频不存在");
                if (r.user.audioExpr < System.currentTimeMillis()) return err("NOT_MEMBER", "您还不是会员，开通会员后即可观看");
                String key = acc.randomKey();
                audioKeys.put(key, s(v, "catalogueId") + "|0");
                return ok(baseUrl + "/audio/" + s(v, "catalogueId") + "-" + num(r.q("partNo"), 1) + ".wav?k=" + key);
            }
            case "cms-api/v1/article/latest-page":
                return ok(Catalogue.page(new ArrayList<>(cat.articles.values()), r.page("pageNo", 1), r.page("pageSize", 10), cat::article));
            case "live-api/v1/live/list":
                return ok(Catalogue.page(new ArrayList<>(cat.lives.values()), r.page("index", 1), r.page("size", 10), cat::live));
            case "live-api/v1/live/info": {
                JsonObject l = cat.lives.get(r.q("liveId"));
                return l == null ? err("LIVE_NOT_EXIST", "直播不存在") : ok(cat.live(l));
            }
            case "open-api/v3/module/catagory":
                if (r.q("sign").isEmpty()) return err("SIGN_ERROR", "签名错误");
                return ok(arr(cat.root.getAsJsonArray("hires"), h -> obj("id", s(h.getAsJsonObject(), "id"), "nameCn", s(h.getAsJsonObject(), "nameCn"),
                        "num", String.valueOf(hifi(s(h.getAsJsonObject(), "audioType")).size()))));
            case "open-api/v3/module/catalogue-list":
            case "open-api/v3/module/hificatalogue-list": {
                if (r.q("sign").isEmpty()) return err("SIGN_ERROR", "签名错误");
                String type = "";
                for (JsonElement h : cat.root.getAsJsonArray("hires"))
                    if (s(h.getAsJsonObject(), "id").equals(r.q("moduleId"))) type = s(h.getAsJsonObject(), "audioType");
                return albumPage(hifi(type), r);
            }
            case "open-api/v3/coupon/verify": {
                if (r.user == null) return NOT_LOGIN;
                if (r.q("sign").isEmpty()) return err("SIGN_ERROR", "签名错误");
                Object[] c = redeemCodes.remove(r.q("code").trim());
                if (c == null) return err("CODE_INVALID", "兑换码无效或已使用");
                extend(r.user, (Boolean) c[0], (Integer) c[1]);
                // CodeChange: the new expiry of the membership the code extended; 0 for the one it left alone.
                return ok(obj("userAudioExprDate", (Boolean) c[0] ? 0 : r.user.audioExpr, "userHIFIExprDate", (Boolean) c[0] ? r.user.hifiExpr : 0));
            }
            case "open-api/v3/channel/save/correct":
                if (r.q("correctAfter").trim().isEmpty()) return err("CONTENT_EMPTY", "内容不能为空");
                corrections.add(obj("resourceId", r.q("resourceId"), "resourceType", r.q("resourceType"), "correctAfter", r.q("correctAfter")));
                return ok(null);
            case "open-api/v3/logTerminal/log":
                return ok("");
            case "open-api/v3/share/catalogue/callback-path":
                return cat.albums.containsKey(r.q("catalogueId")) ? ok(baseUrl + "/share/catalogue/" + r.q("catalogueId") + ".html") : err("CATALOGUE_NOT_EXIST", "专辑不存在");
            default:
                return null;
        }
    }

    List<JsonObject> categoriesOf(String audioType) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : cat.categories.values()) if (s(c, "audioType").equals(audioType)) l.add(c);
        return l;
    }

    static List<JsonObject> alpha(Iterable<JsonObject> items, String field, String alpha) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : items) if (alpha.isEmpty() || s(o, field).toUpperCase(Locale.ROOT).startsWith(alpha.toUpperCase(Locale.ROOT))) l.add(o);
        return l;
    }

    Object featured(String moduleId, Req r, boolean paged) {
        List<String> ids = strs(cat.root.getAsJsonObject("modules"), moduleId);
        if (ids.isEmpty()) return err("MODULE_NOT_EXIST", "模块不存在");
        int no = r.page("pageNo", 1), size = r.page("pageSize", 20);
        if (moduleId.startsWith("LB_P")) {
            List<JsonObject> l = new ArrayList<>();
            for (String id : ids) l.add(cat.playlists.get(id));
            return ok(paged ? Catalogue.page(l, no, size, cat::playlist) : arr(l, cat::playlist));
        }
        if (moduleId.startsWith("LB_V")) {
            List<JsonObject> l = new ArrayList<>();
            for (String id : ids) l.add(cat.videos.get(id));
            return ok(paged ? Catalogue.page(l, no, size, cat::video) : arr(l, cat::video));
        }
        if (moduleId.startsWith("LB_G")) {
            return ok(arr(ids, id -> {
                JsonObject c = cat.categories.get(id);
                return obj("workCatId", id, "genreId", id, "categoryName", s(c, "categoryName"), "categoryCName", s(c, "categoryCName"),
                        "count", String.valueOf(cat.filter(inCategory(id)).size()));
            }));
        }
        List<JsonObject> l = cat.albumsOf(ids);
        return ok(paged ? Catalogue.page(l, no, size, cat::album) : arr(l, cat::album));
    }

    // ---- app-common-api / app-recommend-api (NewResponse endpoints) -------------------------

    JsonObject albumNewPage(List<JsonObject> l, Req r) {
        int row[] = {(r.page("page", 1) - 1) * r.page("pageSize", 20)};
        return nr(Catalogue.newPage(l, r.page("page", 1), r.page("pageSize", 20), a -> cat.newAlbum(a, ++row[0])));
    }

    JsonObject culture(String id) {
        for (JsonObject c : cat.cultures.values()) if (s(c, "id").equals(id) || s(c, "cultureCode").equals(id)) return c;
        return null;
    }

    Object common(Req r) {
        String p = r.path;
        String type = r.q("audioType").isEmpty() ? r.q("structType") : r.q("audioType");
        if (p.startsWith("app-common-api/country/")) {
            JsonObject c = cat.countries.get(p.substring(p.lastIndexOf('/') + 1));
            if (c == null) return nrErr("404", "国家不存在");
            List<JsonObject> l = cat.filter(a -> s(a, "countryId").equals(s(c, "id")));
            return nr(obj("id", i(c, "id"), "countryId", s(c, "countryId"), "displayName", s(c, "displayName"), "displayCname", s(c, "displayCname"),
                    "alpha", s(c, "alpha"), "detail", obj("catalogueCount", l.size(), "worksCount", cat.worksCount(l))));
        }
        if (p.startsWith("app-common-api/culture/")) {
            JsonObject c = culture(p.substring(p.lastIndexOf('/') + 1));
            if (c == null) return nrErr("404", "文化不存在");
            List<JsonObject> l = cat.filter(a -> s(a, "cultureCode").equals(s(c, "cultureCode")));
            return nr(obj("id", i(c, "id"), "cultureCode", s(c, "cultureCode"), "cultureCname", s(c, "cultureCname"), "cultureDesc", s(c, "cultureDesc"),
                    "alpha", s(c, "alpha"), "detail", obj("catalogueCount", l.size(), "worksCount", cat.worksCount(l))));
        }
        if (p.startsWith("app-common-api/artist/") && !p.endsWith("toplist")) {
            JsonObject a = cat.artists.get(p.substring(p.lastIndexOf('/') + 1));
            if (a == null) return nrErr("404", "艺术家不存在");
            List<JsonObject> l = cat.filter(Catalogue.audioType(type).and(x -> cat.byArtist(s(a, "id")).contains(x)));
            return nr(obj("id", i(a, "id"), "fullName", s(a, "fullName"), "fullCname", s(a, "fullCname"), "fullNameAlpha", s(a, "fullName").substring(0, 1),
                    "stageName", s(a, "fullName"), "dateBirth", s(a, "dateBirth"), "dateDeath", s(a, "dateDeath"), "countryBirth", s(a, "countryBirth"),
                    "personTypeId", i(a, "personTypeId"), "propertyType", i(a, "propertyType"), "personBlurbText", s(a, "blurb"),
                    "detail", obj("catalogueCount", l.size(), "worksCount", cat.worksCount(l))));
        }
        switch (p) {
            case "app-common-api/catlabel/detail": {
                JsonObject b = cat.labels.get(r.q("id"));
                if (b == null) return nrErr("404", "厂牌不存在");
                List<JsonObject> l = cat.filter(Catalogue.audioType(type).and(a -> s(a, "catlabelId").equals(s(b, "id"))));
                return nr(obj("id", i(b, "id"), "blurb", s(b, "blurb"), "displayName", s(b, "displayName"), "displayNameAlpha", s(b, "displayNameAlpha"),
                        "minImg", cat.image("label/" + s(b, "id")), "maxImg", cat.image("label/" + s(b, "id")),
                        "detail", obj("catalogueCount", l.size(), "worksCount", cat.worksCount(l))));
            }
            case "app-common-api/catalogue/info": {
                List<JsonObject> l = cat.filter(Catalogue.audioType(type));
                return nr(obj("catalogueCount", l.size(), "worksCount", cat.worksCount(l), "type", num(type, 0)));
            }
            case "app-common-api/catalogue/findByCatlabel":
                return albumNewPage(cat.filter(Catalogue.audioType(type).and(a -> s(a, "catlabelId").equals(r.q("id")))), r);
            case "app-common-api/catalogue/findByArtist":
                return albumNewPage(cat.filter(Catalogue.audioType(type).and(a -> cat.byArtist(r.q("personId")).contains(a))), r);
            case "app-common-api/catalogue/findByInstrument":
                return albumNewPage(cat.filter(Catalogue.audioType(type).and(a -> strs(a, "instrumentIds").contains(r.q("id")))), r);
            case "app-common-api/catalogue/findByPeriod":
                return albumNewPage(cat.filter(Catalogue.audioType(type).and(a -> s(a, "periodId").equals(r.q("id")))), r);
            case "app-common-api/catalogue/findByCategory": {
                String id = r.q("id");
                JsonObject cu = culture(id);
                String pt = r.q("propertyType");
                // propertyType 1 is a country, 2 a culture; otherwise a category (or either, as before).
                return albumNewPage(cat.filter(Catalogue.audioType(type).and(a -> "1".equals(pt) ? s(a, "countryId").equals(id)
                        : "2".equals(pt) ? cu != null && s(a, "cultureCode").equals(s(cu, "cultureCode"))
                        : strs(a, "categoryIds").contains(id) || s(a, "countryId").equals(id)
                        || (cu != null && s(a, "cultureCode").equals(s(cu, "cultureCode"))))), r);
            }
            case "app-common-api/category/kml": {
                List<JsonObject> l = categoriesOf(type.isEmpty() ? "1" : type);
                int[] n = {0};
                return nr(Catalogue.newPage(l, r.page("page", 1), r.page("pageSize", 50), c -> cat.categoryLabel(c, n[0]++)));
            }
            case "app-common-api/category/culture": {
                int[] n = {0};
                return nr(Catalogue.newPage(new ArrayList<>(cat.cultures.values()), r.page("page", 1), r.page("pageSize", 50), c -> obj("id", s(c, "id"),
                        "name", s(c, "cultureCode"), "cname", s(c, "cultureCname"), "propertyType", r.q("propertyType"), "cover", cat.image("culture/" + s(c, "id")),
                        "isEnable", 0, "orderIndex", n[0]++, "audioType", "2")));
            }
            case "app-common-api/artist/toplist": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : cat.artists.values())
                    if ((r.q("propertyType").isEmpty() || s(a, "propertyType").equals(r.q("propertyType")))
                            && !cat.filter(Catalogue.audioType(type).and(x -> cat.byArtist(s(a, "id")).contains(x))).isEmpty()) l.add(a);
                l.sort(Comparator.comparing(a -> s(a, "lastName").isEmpty() ? s(a, "fullName") : s(a, "lastName")));
                return nr(arr(l, a -> cat.artistBean(s(a, "id"), s(a, "fullName"), s(a, "fullCname"), i(a, "propertyType"))));
            }
            case "app-common-api/catlabel": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject b : cat.labels.values())
                    if (Catalogue.has(s(b, "displayName"), r.q("keyword")) || r.q("keyword").isEmpty())
                        if (!cat.filter(Catalogue.audioType(type).and(a -> s(a, "catlabelId").equals(s(b, "id")))).isEmpty()) l.add(b);
                return nr(arr(l, b -> cat.artistBean(s(b, "id"), s(b, "displayName"), "", 3)));
            }
            case "app-common-api/countries":
                return nr(arr(cat.countries.values(), c -> {
                    JsonObject o = cat.artistBean(s(c, "id"), s(c, "displayName"), s(c, "displayCname"), 4);
                    o.addProperty("countryId", s(c, "countryId"));
                    return o;
                }));
            case "app-common-api/culture":
                return nr(arr(cat.cultures.values(), c -> {
                    JsonObject o = cat.artistBean(s(c, "id"), s(c, "cultureCode"), s(c, "cultureCname"), 5);
                    o.addProperty("cultureCode", s(c, "cultureCode"));
                    o.addProperty("cultureCname", s(c, "cultureCname"));
                    o.addProperty("cultureDesc", s(c, "cultureDesc"));
                    o.addProperty("alpha", s(c, "alpha"));
                    return o;
                }));
            case "app-recommend-api/module": {
                JsonArray out = new JsonArray();
                for (JsonElement e : cat.root.getAsJsonArray("musicHall")) out.add(hallModule(e.getAsJsonObject()));
                return nr(out);
            }
            case "app-recommend-api/search/suggest": {
                JsonArray out = new JsonArray();
                int n = 0;
                for (JsonElement e : cat.root.getAsJsonArray("suggest")) {
                    String word = e.getAsString();
                    if (!cat.searchAlbums(word, "").isEmpty() || !cat.searchWorks(word, "").isEmpty())
                        out.add(obj("id", String.valueOf(++n), "type", "catalogue", "name", word));
                }
                return nr(out);
            }
            case "app-recommend-api/client/search/getSearchNumber": {
                JsonArray out = new JsonArray();
                String name = r.q("name");
                for (int t = 1; t <= 4; t++) {
                    String at = String.valueOf(t);
                    int count = "work".equals(r.q("type")) ? cat.searchWorks(name, at).size()
                            : "artist".equals(r.q("type")) ? cat.searchArtists(name, at).size() : cat.searchAlbums(name, at).size();
                    out.add(obj("platform", t, "count", count, "summary", name));
                }
                return nr(out);
            }
            case "app-recommend-api/client/search/getSearchResult": {
                String name = r.q("name"), at = r.q("platform");
                int no = r.page("page", 1), size = r.page("pageSize", 20);
                if (name.trim().isEmpty()) return nrErr("400", "请输入关键词");
                if ("work".equals(r.q("type")))
                    return nr(Catalogue.page(cat.searchWorks(name, at), no, size, wa -> obj("workId", s(wa[0], "workId"), "workName", s(wa[0], "workName"),
                            "workCname", s(wa[0], "workCName"), "catalogueId", s(wa[1], "catalogueId"), "catalogueName", s(wa[1], "catalogueName"),
                            "catalogueCname", s(wa[1], "catalogueCname"))));
                if ("artist".equals(r.q("type")))
                    return nr(Catalogue.page(cat.searchArtists(name, at), no, size, a -> obj("personId", i(a, "id"), "name", s(a, "fullName"),
                            "cname", s(a, "fullCname"), "personType", s(a, "personTypeId"))));
                return nr(Catalogue.page(cat.searchAlbums(name, at), no, size, a -> obj("catalogueId", s(a, "catalogueId"), "catalogueName", s(a, "catalogueName"),
                        "catalogueCname", s(a, "catalogueCname"), "cover", cat.image("cover/" + s(a, "catalogueId")))));
            }
            case "app-recommend-api/recommend/artist": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : cat.artists.values())
                    if (r.q("propertyType").isEmpty() || s(a, "propertyType").equals(r.q("propertyType"))) {
                        List<JsonObject> as = cat.filter(Catalogue.audioType(type).and(x -> cat.byArtist(s(a, "id")).contains(x)));
                        if (!as.isEmpty()) l.add(cat.recommendArtist(a, as, l.size() + 1));
                    }
                return nr(arr(l, x -> x));
            }
            case "app-recommend-api/recommend/catlabel": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject b : cat.labels.values()) {
                    List<JsonObject> as = cat.filter(Catalogue.audioType(type).and(a -> s(a, "catlabelId").equals(s(b, "id"))));
                    if (!as.isEmpty()) {
                        JsonObject o = cat.recommendArtist(b, as, l.size() + 1);
                        o.addProperty("displayName", s(b, "displayName"));
                        o.addProperty("fullName", s(b, "displayName"));
                        l.add(o);
                    }
                }
                return nr(arr(l, x -> x));
            }
            case "app-recommend-api/recommend/catalogueCategory": {
                int[] n = {0};
                if ("2".equals(type)) {
                    // World music is browsed by hot countries (propertyType 1) and cultures (propertyType 2).
                    JsonArray out = arr(cat.countries.values(), c -> obj("id", s(c, "id"), "name", s(c, "displayName"), "cname", s(c, "displayCname"),
                            "propertyType", "1", "cover", cat.image("country/" + s(c, "id")), "isEnable", 0, "orderIndex", n[0]++, "audioType", "2"));
                    out.addAll(arr(cat.cultures.values(), c -> obj("id", s(c, "id"), "name", s(c, "cultureCode"), "cname", s(c, "cultureCname"),
                            "propertyType", "2", "cover", cat.image("culture/" + s(c, "id")), "isEnable", 0, "orderIndex", n[0]++, "audioType", "2")));
                    return nr(out);
                }
                return nr(arr(categoriesOf(type.isEmpty() ? "1" : type), c -> cat.categoryLabel(c, n[0]++)));
            }
            case "app-recommend-api/recommend/instrument": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject in : cat.instruments.values())
                    if (!cat.filter(Catalogue.audioType(type).and(a -> strs(a, "instrumentIds").contains(s(in, "id")))).isEmpty()) l.add(in);
                int[] n = {0};
                return nr(arr(l, in -> cat.instrumentLabel(in, n[0]++)));
            }
            case "app-recommend-api/instrument/class":
                return nr(arr(cat.instrumentClasses.values(), c -> obj("id", s(c, "id"), "className", s(c, "name"), "classCname", s(c, "cname"))));
            case "app-recommend-api/instrument/findByClassId": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject in : cat.instruments.values()) if (s(in, "classId").equals(r.q("classId"))) l.add(in);
                int[] n = {0};
                return nr(Catalogue.newPage(l, r.page("page", 1), r.page("pageSize", 50), in -> cat.instrumentLabel(in, n[0]++)));
            }
            default:
                return null;
        }
    }

    /** One bean.MusicalHall module: content keyed by recommendType.typeVal (1 banner, 10 albums, 13 types). */
    JsonObject hallModule(JsonObject m) {
        int st = i(m, "structType");
        JsonArray contents = new JsonArray();
        if (st == 7) {
            contents.add(content(1, "banner", arr(cat.albumsOf(strs(m, "albums")), a -> obj("title", s(a, "catalogueName"), "remark", s(a, "blurb"),
                    "headImgUrl", cat.image("banner/" + s(a, "catalogueId")), "link", s(a, "catalogueId"),
                    "contentType", obj("id", 10, "contentType", "catalogue", "name", "专辑")))));
        } else if (st == 2) {
            contents.add(content(13, "country", arr(strs(m, "countries"), id -> {
                JsonObject c = cat.countries.get(id);
                List<JsonObject> as = cat.filter(a -> s(a, "countryId").equals(id));
                int[] n = {0};
                return obj("id", i(c, "id"), "name", s(c, "displayName"), "cname", s(c, "displayCname"), "propertyType", 4,
                        "catalogues", arr(as, a -> cat.newAlbum(a, ++n[0])));
            })));
        } else {
            if (m.has("categories"))
                contents.add(content(13, "category", arr(strs(m, "categories"), id -> obj("id", num(id, 0), "name", s(cat.categories.get(id), "categoryName"),
                        "cname", s(cat.categories.get(id), "categoryCName"), "cover", cat.image("category/" + id)))));
            int[] n = {0};
            contents.add(content(10, "catalogue", arr(cat.albumsOf(strs(m, "albums")), a -> cat.newAlbum(a, ++n[0]))));
        }
        return obj("id", s(m, "id"), "name", s(m, "title"), "title", s(m, "title"), "code", s(m, "id"),
                "structType", obj("structType", st, "structName", s(m, "structName")), "moduleContent", contents);
    }

    static JsonObject content(int typeVal, String alias, JsonArray items) {
        return obj("title", alias, "remark", "", "recommendType", obj("typeVal", typeVal, "typeAlias", alias, "remark", ""), "content", items);
    }

    // ---- other hosts: help, update, images, audio, pages, upload, trace, WeChat ---------------

    Object other(Req r) {
        String p = r.path;
        String host = r.ex.getRequestHeaders().getFirst("X-Original-Host");
        if (p.equals("kuke/dc/common/module/getMdlAndItemByPage")) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : cat.root.getAsJsonArray("help"))
                if (s(e.getAsJsonObject(), "mdlId").equals(r.q("mdlId"))) l.add(e.getAsJsonObject());
            int[] n = {0};
            JsonObject pg = Catalogue.page(l, r.page("pageNo", 1), r.page("pageSize", 50), h -> obj("itemId", s(h, "itemId"), "title", s(h, "title"),
                    "content", s(h, "content"), "contentType", "1", "contentLink", baseUrl + "/help/" + s(h, "itemId") + ".html",
                    "mdlId", s(h, "mdlId"), "orderNum", String.valueOf(++n[0]), "itemState", "1", "author", "", "createTime", "", "lastTime", ""));
            return obj("code", "0", "codeDesc", "", "msg", "", "flag", true, "data", obj("pageData", pg));
        }
        if (p.startsWith("help/") && p.endsWith(".html")) {
            for (JsonElement e : cat.root.getAsJsonArray("help"))
                if (p.equals("help/" + s(e.getAsJsonObject(), "itemId") + ".html")) return Media.html(s(e.getAsJsonObject(), "title"), s(e.getAsJsonObject(), "content"));
            return null;
        }
        if (p.startsWith("article/") && p.endsWith(".html")) {
            JsonObject a = cat.articles.get(p.substring(8, p.length() - 5));
            return a == null ? null : Media.html(s(a, "title"), s(a, "summary"));
        }
        if (p.equals("android/kukemusicupdate.xml")) {
            JsonObject u = cat.root.getAsJsonObject("update");
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<kuke>\n<number>" + s(u, "number") + "</number>\n<url>" + baseUrl + "/android/"
                    + s(u, "file") + "</url>\n<forceupdate>" + s(u, "forceupdate") + "</forceupdate>\n</kuke>\n";
        }
        if (p.startsWith("android/") && p.endsWith(".apk")) return new byte[]{0x50, 0x4b, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        if (p.startsWith("images/item/app/word/") && p.endsWith(".txt")) {
            JsonObject pl = cat.playlists.get(p.substring(21, p.length() - 4));
            return pl == null ? null : s(pl, "remarks");
        }
        if (p.startsWith("audio/") && p.endsWith(".wav")) {
            String v = audioKeys.get(r.q("k"));
            String name = p.substring(6, p.length() - 4);
            if (v == null || !name.startsWith(v.substring(0, v.indexOf('|')))) return null;
            JsonObject t = cat.tracks.get(v.substring(0, v.indexOf('|')));
            return Media.wav(name, t == null ? 30 : i(t, "seconds"), v.endsWith("|1"));
        }
        if (p.startsWith("upload/") && uploads.containsKey(p)) return uploads.get(p);
        if (p.matches(".*\\.(png|jpg|jpeg|gif|webp)$") || p.startsWith("images/")) return Media.png(p);
        if (p.endsWith(".html") || p.startsWith("live")) {
            String name = p.replaceAll(".*/", "").replace(".html", "");
            return Media.html(name.isEmpty() ? "live" : name, "Page " + p + " of " + (host == null ? "this server" : host) + ".");
        }
        switch (p) {
            case "v2upload": {
                byte[] f = r.files.isEmpty() ? null : r.files.values().iterator().next();
                if (f == null || f.length == 0) return obj("result", false, "url", "", "cdn_url", "");
                if (imageKeys.remove(r.q("md5str")) == null) return obj("result", false, "url", "", "cdn_url", "");
                String key = "upload/" + acc.newId("img") + "-" + r.q("file_name").replaceAll("[^A-Za-z0-9._-]", "");
                uploads.put(key, f);
                return obj("result", true, "url", baseUrl + "/" + key, "cdn_url", baseUrl + "/" + key);
            }
            case "v1/log/eventTrace":
                return ok(null);
            case "wav/advertisement.json":
                return obj("version", "1", "screen", obj("imgUrl", cat.image("adv/screen"), "videoUrl", "", "priorityDisplay", "img"));
            case "sns/oauth2/access_token":
                // WeChat's OAuth access_token endpoint gives an access token and openid for a
                // valid code; this stub ignores the code and always answers errcode 40029, invalid
                // code, so a WeChat sign-in through this host never succeeds.
                return obj("errcode", 40029, "errmsg", "invalid code");
            default:
                return null;
        }
    }
}
