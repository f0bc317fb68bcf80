// Stand-in for the oldest version's (U) form-post API (URLConstant, KuKeUrlConstants, UserOauth, OrgOauth), inside the local stub server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import static stubserver.Catalogue.arr;
import static stubserver.Catalogue.has;
import static stubserver.Catalogue.i;
import static stubserver.Catalogue.num;
import static stubserver.Catalogue.obj;
import static stubserver.Catalogue.s;
import static stubserver.Catalogue.strs;

/**
 * Answers U's requests (paths under /u/) in the shapes U's parsers read (business/*Json.java), from the same catalogue
 * and the same users, album favourites, folders (U's favourite classes), feedback and orders that A's endpoints keep.
 * U-only state: track favourites, subscriptions, organisations (test code registers them) and media keys.
 */
class UApi {

    /** The subscription types U's screens send to rss/add and rss/cancel, as rss/list answers them. */
    private static final Map<String, String> RSS_TYPES = Map.of("fm", "1", "spokenWord", "5", "music_class", "6", "composer", "71",
            "artist", "72", "instruments", "10", "label", "11");

    private static final String NEW_ALBUMS = "7099B6D0E74111E4BD3DE1950B4D9014"; // MusicLibraryFirstFragment's "new album" category

    private static final String[] AUDIO_TYPES = {"", "Classical|古典音乐", "World|世界音乐", "Jazz|爵士乐", "Spoken word|有声读物"};

    private final StubServer srv;
    private final Catalogue cat;
    private final Accounts acc;
    private final Map<Accounts.User, List<Accounts.Item>> favTracks = new ConcurrentHashMap<>();
    /** Subscriptions per user: Item(id, sourceId, rss type). */
    private final Map<Accounts.User, List<Accounts.Item>> rss = new ConcurrentHashMap<>();
    /** Organisations registered by test code: address -> {orgId, orgName}; org sessions: ssoid -> {orgId, orgName}. */
    private final Map<String, String[]> orgs = new ConcurrentHashMap<>(), orgSessions = new ConcurrentHashMap<>();
    private final Map<String, String> mediaKeys = new ConcurrentHashMap<>();
    /** Listens per FM station: each time a user opens it (fm/detail, from where it is played). */
    private final Map<String, Integer> listens = new ConcurrentHashMap<>();
    private final List<Accounts.Item> anonymousFeedback = Collections.synchronizedList(new ArrayList<>());

    /** Coupons test code issued (key -> coupon), and those bound to each user. */
    private final Map<String, JsonObject> coupons = new ConcurrentHashMap<>();
    private final Map<Accounts.User, List<JsonObject>> boundCoupons = new ConcurrentHashMap<>();

    UApi(StubServer srv) {
        this.srv = srv;
        this.cat = srv.cat;
        this.acc = srv.acc;
    }

    /** For tests only: an organisation whose members sign in from this address (KuKeUrlConstants.orgLoginByAddr_URL). */
    public void addOrganisation(String address, String orgId, String orgName) {
        orgs.put(address, new String[]{orgId, orgName});
    }

    /** For tests only: issues a coupon (type "0" membership, "2" track purchase) that a user may bind with its key. */
    void addCoupon(String key, String name, double price, String type) {
        coupons.put(key, obj("id", acc.newId("C"), "coupon_key", key, "name", name, "price", price, "type", type, "coupon_states", 1,
                "createdate", StubServer.date(System.currentTimeMillis()), "startdate", StubServer.date(System.currentTimeMillis()),
                "enddate", StubServer.date(System.currentTimeMillis() + 90 * 86_400_000L)));
    }

    Object route(StubServer.Req r) {
        String p = r.path.startsWith("u/") ? r.path.substring(2) : r.path;
        switch (p) {
            // ---- account
            case "user/register": return register(r);
            case "user/allowRegEmail": return obj("state", isEmail(r.q("email")) && acc.find(r.q("email")) == null);
            case "user/validateName": return obj("state", nameTaken(r.q("name").trim(), null) || r.q("name").trim().isEmpty() ? "fail" : "ok");
            case "user/update": return updateUser(r);
            case "user/loginByQQ":
            case "user/loginByWeibo": return new JsonObject(); // no third-party sign-in service here: never signed in
            case "account/info": return accountInfo(r);
            case "account/coupons": {
                Accounts.User u = user(r);
                if (u == null) return "";
                return obj("mycoupons", arr(filterList(boundCoupons.getOrDefault(u, Collections.emptyList()),
                        c -> r.q("type").equals("all") || r.q("type").isEmpty() || r.q("type").equals(s(c, "type"))), c -> c));
            }
            case "account/bindCoupon": {
                // A coupon binds once, to the first user who enters its key; unknown keys are refused.
                Accounts.User u = user(r);
                JsonObject c = coupons.get(r.q("id").trim());
                if (u == null || c == null || boundCoupons.values().stream().anyMatch(l -> l.contains(c))) return state(false);
                boundCoupons.computeIfAbsent(u, x -> Collections.synchronizedList(new ArrayList<>())).add(c);
                return state(true);
            }
            case "oauth/login": return login(r);
            case "oauth/loginByToken": {
                Accounts.User u = acc.byToken.get(r.q("ssoid"));
                return u == null || !acc.byPhone.containsValue(u) ? obj("status", "FAILED", "ssoid", "") : userJson(u, r.q("ssoid"));
            }
            case "oauth/playAudio": return member(acc.byToken.get(r.q("ssoid"))) ? "SUCCESS" : "FAILED";
            case "oauth/download": return member(acc.byToken.get(r.q("ssoid"))) && cat.tracks.containsKey(r.q("l_code")) ? "SUCCESS" : "FAILED";
            case "org/loginByAddr": return orgJson(orgs.get(r.q("i")), null);
            case "org/loginByToken": return orgJson(orgSessions.get(r.q("ticket")), r.q("ticket"));
            case "org/playAuth": return "FAILED"; // organisations hold no play rights here (A: orgAudioExprDate 0)
            case "org/download": return obj("result", "fail", "durl", "", "id", r.q("item_id"));
            case "ip.jsp": return r.ex.getRemoteAddress().getAddress().getHostAddress();
            // ---- orders
            case "order/list": return myOrders(r);
            case "order/create": return createOrder(r);
            case "order/confirm": return confirmOrder(r);
            case "order/cancel": {
                Accounts.User u = orderOwner(r.q("keyword"));
                return state(u != null && u.orders.removeIf(o -> o.id.equals(r.q("keyword")) && o.status == 1));
            }
            case "order/payQuery": {
                Accounts.User u = orderOwner(r.q("keyword"));
                Accounts.Order o = u == null ? null : StubServer.order(u, r.q("keyword"));
                return o == null ? state(false) : obj("state", o.status == 2 ? "finish" : "fail", "pay_status", o.status);
            }
            // ---- catalogue
            case "home": return home(r);
            case "catalogue/checkNew": return newAlbumSince(r.q("time")) ? "true" : "fail";
            case "catalogue/detail": return albumDetail(r.q("itemCode"));
            case "catalogue/isSpoken": return state(i(cat.albums.get(r.q("itemcode")), "audioType") == 4);
            case "category/top": { // class_type as the library's first page dispatches on it
                JsonArray top = arr(List.of(1, 2, 3, 4), t -> obj("id", "t" + t,
                        "class_name", AUDIO_TYPES[t].split("\\|")[1], "class_type", t == 4 ? "spokenWord" : "music_class"));
                for (String[] e : new String[][] {{"musician", "音乐家"}, {"label", "唱片厂牌"}, {"instruments", "乐器"}})
                    top.add(obj("id", e[0], "class_name", e[1], "class_type", e[0]));
                return obj("resultList", top);
            }
            case "category/children": return categoryChildren(r);
            case "category/detail": return categoryDetail(r);
            case "label/list": return page(StubServer.alpha(cat.labels.values(), "displayName", r.q("name")), r,
                    b -> obj("labelid", s(b, "id"), "label_desc", s(b, "displayName"), "content", s(b, "blurb"),
                            "cateCount", String.valueOf(byLabel(s(b, "id")).size()), "image", s(b, "id") + ".png"));
            case "label/detail": {
                JsonObject b = cat.labels.get(r.q("id"));
                if (b == null) return "";
                JsonObject o = obj("labelid", s(b, "id"), "label_desc", s(b, "displayName"), "content", s(b, "blurb"));
                return detail(o, r, byLabel(s(b, "id")), "11");
            }
            case "artist/list": return page(StubServer.alpha(filterList(cat.artists.values(), a -> !cat.byArtist(s(a, "id")).isEmpty()), "fullName", r.q("fullname")), r,
                    a -> obj("id", s(a, "id"), "image", s(a, "id") + ".jpg", "type", artistType(a), "fullname", s(a, "fullName"),
                            "cataloguebioCount", String.valueOf(cat.byArtist(s(a, "id")).size())));
            case "artist/detail": {
                JsonObject a = cat.artists.get(r.q("id"));
                if (a == null) return "";
                String type = r.q("type");
                List<JsonObject> l = cat.filter(x -> (!type.equals("artist") && strs(x, "composerIds").contains(s(a, "id")))
                        || (!type.equals("composer") && strs(x, "performerIds").contains(s(a, "id"))));
                return detail(obj("id", s(a, "id"), "type", artistType(a), "fullname", s(a, "fullName")), r, l, "9", "71", "72");
            }
            case "spoken/list": return page(filterList(cat.categories.values(), c -> i(c, "audioType") == 4), r,
                    c -> obj("categoryid", s(c, "id"), "ctitle", s(c, "categoryCName"), "cataloguebios", String.valueOf(byCategory(s(c, "id")).size()),
                            "image", s(c, "id") + ".jpg"));
            case "spoken/detail": {
                JsonObject c = cat.categories.get(r.q("id"));
                if (c == null || i(c, "audioType") != 4) return "";
                return detail(obj("categoryid", s(c, "id"), "category", s(c, "categoryName"), "ctitle", s(c, "categoryCName"),
                        "introduce", s(c, "categoryName") + " / " + s(c, "categoryCName"), "image", srv.getBaseUrl() + "/images/u/spoken/" + s(c, "id") + ".jpg"),
                        r, byCategory(s(c, "id")), "5");
            }
            case "instrument/classes": return obj("resultList", arr(cat.instrumentClasses.values(), c -> obj("id", s(c, "id"),
                    "class_name", s(c, "cname"), "subcount", String.valueOf(filterList(cat.instruments.values(), in -> s(in, "classId").equals(s(c, "id"))).size()),
                    "image", s(c, "id") + ".jpg")));
            case "instrument/list": return page(filterList(cat.instruments.values(), in -> s(in, "classId").equals(r.q("id"))), r,
                    in -> obj("id", s(in, "id"), "etitle", s(in, "name"), "ctitle", s(in, "cname"),
                            "cataloguebios", String.valueOf(byInstrument(s(in, "id")).size()), "summarize", s(in, "desc")));
            case "instrument/detail": {
                JsonObject in = cat.instruments.get(r.q("id"));
                if (in == null) return "";
                return detail(obj("id", s(in, "id"), "etitle", s(in, "name"), "ctitle", s(in, "cname"), "instrument_image", s(in, "id") + ".jpg",
                        "summarize", s(in, "desc")), r, byInstrument(s(in, "id")), "10");
            }
            case "search": return search(r);
            case "media/downloadUrl": {
                if (!cat.tracks.containsKey(r.q("l_code"))) return "";
                String key = acc.randomKey();
                mediaKeys.put(key, r.q("l_code"));
                // named as U stores and looks up a track's file (DownloadTask, FileCache, PlayerEngImp: <l_code>_full_wm_192.mp3)
                return srv.getBaseUrl() + "/u/media/" + key + "/" + r.q("l_code") + "_full_wm_192.mp3";
            }
            case "update.xml": {
                JsonObject up = cat.root.getAsJsonObject("update");
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<kuke><lastversion><number>" + s(up, "number") + "</number><url>"
                        + srv.getBaseUrl() + "/android/" + s(up, "file") + "</url></lastversion><forceupdate>" + s(up, "forceupdate") + "</forceupdate></kuke>\n";
            }
            case "ad/slots": return arr(StubServer.ids(r.q("ids")), id -> obj("id", id, "slotname", "splash", "width", 720, "height", 1280,
                    "type", 1, "channel_id", 1, "last_date", "", "validflag", 0));
            case "ad/list": return arr(StubServer.ids(r.q("slotIds")), id -> obj("id", 1, "slot_id", id, "ad_name", "splash",
                    "img_src", cat.image("adv/screen"), "url", "", "content", "", "width", 720, "height", 1280, "type", 1,
                    "put_date", "", "end_date", "", "last_date", "", "descr", "", "validflag", 0));
            // ---- favourites and their classes (A's folders)
            case "favorite/add": return addFavorite(r);
            case "favorite/check": {
                Accounts.User u = user(r);
                return state(u != null && !"0".equals(StubServer.favId(favs(u, r.q("type")), r.q("sourceid"))));
            }
            case "favorite/cancel": {
                Accounts.User u = user(r);
                return state(u != null && favs(u, r.q("type")).removeIf(it -> it.ref.equals(r.q("sourceid"))));
            }
            case "favorite/list": {
                Accounts.User u = user(r);
                if (u == null) return "";
                boolean album = "1".equals(r.q("type"));
                return page(favs(u, r.q("type")), r, it -> album ? favAlbum(it.id, it.ref) : favTrack(it.id, it.id, it.ref));
            }
            case "favorite/classes": {
                Accounts.User u = user(r);
                if (u == null) return "";
                return page(filterList(u.folders, f -> r.q("type").isEmpty() || f.type.equals(folderType(r.q("type")))), r,
                        f -> obj("class_id", f.id, "class_name", f.name, "type", uType(f.type), "user_id", u.userId,
                                "cataloguebioCount", String.valueOf(f.type.equals("2") ? f.items.size() : 0),
                                "trackCount", String.valueOf(f.type.equals("1") ? f.items.size() : 0)));
            }
            case "favorite/class/create": {
                Accounts.User u = user(r);
                String name = r.q("class_name").trim(), type = folderType(r.q("type"));
                if (u == null || name.isEmpty() || type.isEmpty() || u.folders.stream().anyMatch(f -> f.type.equals(type) && f.name.equals(name))) return state(false);
                u.folders.add(new Accounts.Folder(acc.newId("F"), name, type));
                return state(true);
            }
            case "favorite/class/delete": {
                Accounts.User u = user(r);
                return state(u != null && u.folders.removeIf(f -> f.id.equals(r.q("id"))));
            }
            case "favorite/class/append": return appendRelation(r);
            case "favorite/class/remove": {
                Accounts.User u = user(r);
                boolean done = false;
                if (u != null) for (Accounts.Folder f : u.folders) done |= f.items.removeIf(it -> it.id.equals(r.q("id")));
                return state(done);
            }
            case "favorite/classDetail": return classDetail(r);
            // ---- subscriptions, FM, feedback
            case "rss/add":
            case "rss/cancel": {
                Accounts.User u = user(r);
                String src = r.q("sourceid"), type = RSS_TYPES.getOrDefault(r.q("type"), r.q("type")); // U sends the names
                if (u == null || sourceName(type, src) == null) return state(false);
                List<Accounts.Item> l = rss.computeIfAbsent(u, x -> Collections.synchronizedList(new ArrayList<>()));
                boolean had = l.removeIf(it -> it.ref.equals(src) && it.extra.equals(type));
                if (p.equals("rss/add")) l.add(0, new Accounts.Item(acc.newId(""), src, type));
                return obj("state", p.equals("rss/add") != had ? "ok" : "fail", "sourceCount", String.valueOf(rssCount(src, type)));
            }
            case "rss/list": {
                Accounts.User u = user(r);
                if (u == null) return "";
                List<Accounts.Item> l = new ArrayList<>(rss.getOrDefault(u, Collections.emptyList()));
                return obj("resultList", arr(l.subList(0, Math.min(l.size(), num(r.q("pageSize"), 1000))), it -> obj("id", num(it.id, 0),
                        "rss_source_id", it.ref, "rss_user_id", u.userId, "rss_type", num(it.extra, 0), "name", sourceName(it.extra, it.ref),
                        "image", sourceImage(it.extra, it.ref))));
            }
            case "fm/list": { // orderby create: the newest first (the stations have no dates: the highest id); rss, listen: the most first
                List<JsonObject> l = stations();
                l.sort((a, b) -> s(b, "id").compareTo(s(a, "id")));
                if (r.q("orderby").equals("rss")) l.sort((a, b) -> rssCount(s(b, "id"), "1") - rssCount(s(a, "id"), "1"));
                if (r.q("orderby").equals("listen")) l.sort((a, b) -> listens.getOrDefault(s(b, "id"), 0) - listens.getOrDefault(s(a, "id"), 0));
                return page(l, r, fm -> obj("id", s(fm, "id"), "fm_name", s(fm, "name"), "cover_image", s(fm, "id") + ".jpg",
                        "fm_type", s(fm, "type"), "listen_num", String.valueOf(listens.getOrDefault(s(fm, "id"), 0)), "discribe", s(fm, "desc"),
                        "column_count", String.valueOf(fmSize(fm)[0]), "column_time", fmSize(fm)[1] / 60));
            }
            case "fm/detail": return fmDetail(r);
            case "feedback": {
                if (r.q("content").trim().isEmpty()) return state(false);
                Accounts.User u = user(r);
                Accounts.Item it = new Accounts.Item(acc.newId(""), r.q("content").trim(), "u:" + r.q("email") + " " + r.q("phone") + " " + r.q("qq"));
                (u == null ? anonymousFeedback : u.feedback).add(it);
                return state(true);
            }
            default:
                if (p.startsWith("media/") && p.endsWith("_full_wm_192.mp3") && p.indexOf('/', 6) > 0) {
                    String id = p.substring(p.indexOf('/', 6) + 1, p.length() - 16);
                    if (!id.equals(mediaKeys.get(p.substring(6, p.indexOf('/', 6))))) return null;
                    return Media.wav(id, i(cat.tracks.get(id), "seconds"), false);
                }
                return null;
        }
    }

    // ---- account ----------------------------------------------------------------------------

    static String md5(String plain) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isEmail(String s) {
        return s != null && s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    boolean nameTaken(String name, Accounts.User except) {
        for (Accounts.User x : acc.byPhone.values()) if (x != except && !name.isEmpty() && x.nickname.equalsIgnoreCase(name)) return true;
        return false;
    }

    /** The user named by the form's userid (U sends the user's id with each call). */
    Accounts.User user(StubServer.Req r) {
        String id = r.q("userid").isEmpty() ? r.q("userId") : r.q("userid");
        for (Accounts.User u : acc.byPhone.values()) if (!id.isEmpty() && u.userId.equals(id)) return u;
        return null;
    }

    static boolean member(Accounts.User u) {
        return u != null && u.audioExpr > System.currentTimeMillis();
    }

    Object register(StubServer.Req r) {
        String email = r.q("email").trim(), name = r.q("name").trim(), pw = r.q("password");
        if (!isEmail(email) || acc.find(email) != null || pw.length() < 6 || name.isEmpty() || nameTaken(name, null)) return "fail";
        Accounts.User u = acc.register(email, md5(pw));
        u.phone = "";
        u.email = email;
        u.nickname = name;
        return obj("id", u.userId, "email", email, "name", name, "state", "ok", "type", "1", "loginType", "email");
    }

    Object login(StubServer.Req r) {
        Accounts.User u = acc.find(r.q("u"));
        if (u == null) return obj("status", "FAILED", "msg", "账号不存在");
        if (r.q("p").isEmpty() || !u.passwordMd5.equalsIgnoreCase(md5(r.q("p")))) return obj("status", "FAILED", "msg", "账号或密码错误");
        return userJson(u, acc.newToken(u));
    }

    JsonObject userJson(Accounts.User u, String ssoid) {
        return obj("status", "SUCCESS", "uid", u.userId, "ssoid", ssoid, "unickname", u.nickname, "uphoto", u.headImg, "usex", "",
                "isactive", "1", "org_id", u.orgId, "reg_date", "", "user_status", member(u) ? "1" : "0", "uemail", u.email, "uphone", u.phone,
                "audiodate", u.audioExpr > 0 ? StubServer.date(u.audioExpr) : "");
    }

    Object updateUser(StubServer.Req r) {
        Accounts.User u = user(r);
        String email = r.q("email").trim();
        Accounts.User other = acc.find(email);
        if (u == null || !isEmail(email) || (other != null && other != u)) return obj("state", false);
        u.email = email;
        return obj("state", true);
    }

    Object accountInfo(StubServer.Req r) {
        Accounts.User u = user(r);
        if (u == null) return "";
        return obj("id", u.userId, "user_id", u.userId, "audiodate", u.audioExpr > 0 ? StubServer.date(u.audioExpr) : "", "money", "0.00");
    }

    Object orgJson(String[] org, String ssoid) {
        if (org == null) return obj("org_status", "FAILED");
        String sid = ssoid == null ? acc.randomKey() : ssoid;
        orgSessions.put(sid, org);
        return obj("org_status", "SUCCESS", "org_id", org[0], "org_name", org[1], "org_area", "", "org_url", "", "org_type_id", "",
                "org_type_name", "", "reg_date", "", "org_ssoid", sid);
    }

    static JsonObject state(boolean ok) {
        return obj("state", ok ? "ok" : "fail");
    }

    // ---- orders (A's Accounts.Order: status 1 awaiting payment, 2 paid only by StubServer.setOrderPaid) ----

    Accounts.User orderOwner(String keyword) {
        for (Accounts.User u : acc.byPhone.values()) if (StubServer.order(u, keyword) != null) return u;
        return null;
    }

    Object createOrder(StubServer.Req r) {
        Accounts.User u = user(r);
        JsonObject pr = cat.products.get("6".equals(r.q("itemid")) ? renewalProduct(r.q("priceid")) : r.q("itemid"));
        if (pr == null && "405".equals(r.q("priceid")) && cat.tracks.containsKey(r.q("itemid")))
            pr = obj("id", r.q("itemid"), "price", r.q("money")); // one track's download (channel 405), at the price the screen asked
        // A coupon must be one this user bound, of the type CouponActivity lists for the item ("2" a track, "0" membership).
        JsonObject c = coupons.get(r.q("coupon"));
        if (u == null || pr == null || !r.q("coupon").isEmpty() && (c == null || !boundCoupons.getOrDefault(u, List.of()).contains(c)
                || !s(c, "type").equals("405".equals(r.q("priceid")) ? "2" : "0"))) return state(false); // unknown product or coupon
        Accounts.Order o = new Accounts.Order(acc.newId("ODR"), s(pr, "id"));
        u.orders.add(o);
        double off = c == null ? 0 : c.get("price").getAsDouble(), total = Math.max(0, Double.parseDouble(s(pr, "price")) - off);
        if (c != null) o.amount = String.format(Locale.ROOT, "%.2f", total);
        return obj("keyword", o.id, "state", "ok", "totalMoney", total, "discount", off, "coupon", r.q("coupon"));
    }

    /**
     * U's membership renewal sends item "6" and the plan as priceid (1 twelve months, 2 six, 3 three, 4 one): the
     * standard membership product of that length, or "" when none is sold.
     */
    String renewalProduct(String plan) {
        int months = "1".equals(plan) ? 12 : "2".equals(plan) ? 6 : "3".equals(plan) ? 3 : "4".equals(plan) ? 1 : 0;
        for (JsonObject p : cat.products.values()) if (i(p, "hifi") == 0 && i(p, "days") / 30 == months) return s(p, "id");
        return "";
    }

    Object confirmOrder(StubServer.Req r) {
        Accounts.User u = orderOwner(r.q("keyword"));
        Accounts.Order o = u == null ? null : StubServer.order(u, r.q("keyword"));
        if (o == null) return state(false);
        if (o.status == 2) return obj("state", "finish");
        if ("balance".equals(r.q("flag"))) return state(false); // the account balance is always 0.00
        o.payType = "U";
        return obj("state", "needpay", "serialNumber", "TN" + o.id + acc.randomKey().substring(0, 8));
    }

    Object myOrders(StubServer.Req r) {
        Accounts.User u = user(r);
        if (u == null) return "";
        List<Accounts.Order> l = new ArrayList<>(u.orders);
        Collections.reverse(l);
        return page(l, r, o -> {
            JsonObject pr = cat.products.get(o.productId);
            JsonObject item = obj("id", num(o.productId, 0), "type", 1, "name", s(pr, "proName"), "item_name", s(pr, "proName"),
                    "item_image", "", "pay_num", 1, "item_url", "", "pay_status", o.status, "pro_name", s(pr, "proName"), "pro_image", "",
                    "pro_price", s(pr, "price"), "total_price", s(pr, "price"), "channelid", i(pr, "hifi") == 1 ? 7 : 5, "item_id", o.productId);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject j = obj("keyword", o.id, "pay_status", o.status, "bill_type", 6, "isoverdue", "0", "cost_price", o.amount.isEmpty() ? s(pr, "price") : o.amount,
                    "items", items);
            if (o.status == 2) j.addProperty("confirm_date", StubServer.date(o.created)); // a date hides U's pay button
            return j;
        });
    }

    // ---- catalogue views --------------------------------------------------------------------

    static <T> List<T> filterList(Iterable<T> all, Predicate<T> p) {
        List<T> l = new ArrayList<>();
        for (T t : all) if (p.test(t)) l.add(t);
        return l;
    }

    /** U's paged list: currentPage, pageCount, resultList. */
    static <T> JsonObject page(List<T> all, StubServer.Req r, Function<T, JsonElement> f) {
        int size = num(r.q("pageSize"), 20), no = num(r.q("currentPage"), 1);
        int from = Math.min(all.size(), (no - 1) * size), to = Math.min(all.size(), from + size);
        return obj("currentPage", no, "pageCount", (all.size() + size - 1) / size, "resultList", arr(all.subList(from, to), f));
    }

    List<JsonObject> byLabel(String id) {
        return cat.filter(a -> s(a, "catlabelId").equals(id));
    }

    List<JsonObject> byCategory(String id) {
        return cat.filter(a -> strs(a, "categoryIds").contains(id));
    }

    List<JsonObject> byInstrument(String id) {
        return cat.filter(a -> strs(a, "instrumentIds").contains(id));
    }

    static String artistType(JsonObject a) {
        return i(a, "personTypeId") == 1 ? "composer" : "artist";
    }

    /** One album in U's "cataloguebio" shape. */
    JsonObject album(JsonObject a) {
        return obj("item_code", s(a, "catalogueId"), "albumid", s(a, "catalogueId"), "title", s(a, "catalogueName"),
                "ctitle", s(a, "catalogueCname").isEmpty() ? s(a, "catalogueName") : s(a, "catalogueCname"), "labelid", s(a, "catlabelId"),
                "label_desc", s(cat.labels.get(s(a, "catlabelId")), "displayName"), "releasedate", s(a, "releaseDate"),
                "gttype", s(a, "audioType"), "column_46", "1", "column_47", "1", "timing", Catalogue.timing(cat.seconds(a)));
    }

    /** One track in U's shape (catalogue detail "infos", favourite and FM track lists). */
    JsonObject track(JsonObject t) {
        JsonObject a = cat.trackAlbum.get(s(t, "trackId")), w = cat.works.get(s(t, "workId"));
        return obj("l_code", s(t, "trackId"), "trackid", s(t, "trackId"), "item_code", s(a, "catalogueId"), "labelid", s(a, "catlabelId"),
                "workid", s(t, "workId"), "track_desc", s(t, "trackTitle"), "track", s(t, "trackNo"), "cd", s(t, "discNo"),
                "timing", s(t, "timing"), "work_desc", s(w, "workName"), "ctitle", s(t, "trackCTitle").isEmpty() ? s(t, "trackTitle") : s(t, "trackCTitle"),
                "isrc", "");
    }

    JsonObject favAlbum(String id, String catalogueId) {
        JsonObject o = album(cat.albums.get(catalogueId));
        o.addProperty("id", id);
        return o;
    }

    JsonObject favTrack(String id, String favId, String trackId) {
        JsonObject o = track(cat.tracks.get(trackId));
        o.addProperty("id", id);
        o.addProperty("favorites_id", favId);
        return o;
    }

    /** A detail page: the source's fields, its subscriptions and its albums, paged. */
    JsonObject detail(JsonObject o, StubServer.Req r, List<JsonObject> albums, String... rssTypes) {
        String src = r.q("id");
        int count = 0;
        boolean mine = false;
        Accounts.User u = user(r);
        for (String t : rssTypes) {
            count += rssCount(src, t);
            mine |= u != null && rss.getOrDefault(u, Collections.emptyList()).stream().anyMatch(it -> it.ref.equals(src) && it.extra.equals(t));
        }
        o.addProperty("rssCount", String.valueOf(count));
        o.addProperty("rssexist", mine);
        o.add("cataloguebios", page(albums, r, this::album));
        return o;
    }

    Object categoryChildren(StubServer.Req r) {
        String id = r.q("id");
        if (id.startsWith("t")) {
            int type = num(id.substring(1), 0);
            return page(filterList(cat.categories.values(), c -> i(c, "audioType") == type), r, c -> obj("id", s(c, "id"),
                    "class_name", s(c, "categoryCName"), "subcount", String.valueOf(byCategory(s(c, "id")).stream() // its third level: the composers
                            .flatMap(a -> strs(a, "composerIds").stream()).distinct().count()), "image", s(c, "id") + ".jpg"));
        }
        // Third level: the composers of the category's albums ("<category>-<artist>").
        Map<String, Integer> composers = new LinkedHashMap<>();
        for (JsonObject a : byCategory(id)) for (String c : strs(a, "composerIds")) composers.merge(c, 1, Integer::sum);
        return page(new ArrayList<>(composers.keySet()), r, c -> obj("id", id + "-" + c, "class_name", s(cat.artists.get(c), "fullCname").isEmpty()
                ? s(cat.artists.get(c), "fullName") : s(cat.artists.get(c), "fullCname"), "subcount", String.valueOf(composers.get(c)), "image", c + ".jpg"));
    }

    Object categoryDetail(StubServer.Req r) {
        String[] part = r.q("id").split("-", 2);
        JsonObject c = cat.categories.get(part[0]);
        if (NEW_ALBUMS.equals(r.q("id"))) { // the library's "new album" entry: the latest releases first
            List<JsonObject> l = new ArrayList<>(cat.albums.values());
            l.sort((a, b) -> s(b, "releaseDate").compareTo(s(a, "releaseDate")));
            return detail(obj("id", NEW_ALBUMS, "class_name", "最新唱片", "eclass_name", "Latest record", "image", "", "comment", ""), r, l, "6");
        }
        if (c == null) return "";
        List<JsonObject> l = StubServer.alpha(filterList(byCategory(part[0]), a -> part.length < 2 || strs(a, "composerIds").contains(part[1])),
                "catalogueName", r.q("keyword")); // the keyword is the letter of the screen's A–Z index
        String name = s(c, "categoryCName") + (part.length < 2 ? "" : " · " + s(cat.artists.get(part[1]), "fullName"));
        return detail(obj("id", r.q("id"), "class_name", name, "eclass_name", s(c, "categoryName"),
                "image", srv.getBaseUrl() + "/images/u/category/" + part[0] + ".jpg", "comment", s(c, "categoryName")), r, l, "6");
    }

    Object albumDetail(String itemCode) {
        JsonObject a = cat.albums.get(itemCode);
        if (a == null) return "";
        JsonObject o = album(a);
        int favs = 0;
        for (Accounts.User u : acc.byPhone.values()) if (!"0".equals(StubServer.favId(u.favAlbums, itemCode))) favs++;
        o.addProperty("favoritesCount", String.valueOf(favs));
        o.addProperty("work_desc", s(a, "blurb"));
        o.add("tags", new JsonArray());
        o.add("infos", arr(cat.albumTracks(a), this::track));
        return o;
    }

    boolean newAlbumSince(String time) {
        String since = time.matches("\\d{9,}") ? StubServer.date(Long.parseLong(time)) : time.trim();
        if (since.isEmpty()) return false;
        for (JsonObject a : cat.albums.values()) if (s(a, "releaseDate").compareTo(since.substring(0, Math.min(10, since.length()))) > 0) return true;
        return false;
    }

    Object home(StubServer.Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : cat.root.getAsJsonArray("musicHall")) {
            JsonObject m = e.getAsJsonObject();
            for (String id : strs(m, "categories"))
                items.add(obj("id", items.size() + 1, "source_id", id, "type", 6, "name", s(cat.categories.get(id), "categoryCName"),
                        "img_url", srv.getBaseUrl() + "/images/u/category/" + id + ".jpg"));
            for (JsonObject a : cat.albumsOf(strs(m, "albums")))
                items.add(obj("id", items.size() + 1, "source_id", s(a, "catalogueId"), "type", 61, "name", s(a, "catalogueName"),
                        "img_url", cat.image("cover/" + s(a, "catalogueId"))));
        }
        return page(items, r, x -> x);
    }

    String search(StubServer.Req r) {
        String q = r.q("q"), type = r.q("cat");
        int start = Math.max(0, num(r.q("start"), 0)), size = num(r.q("ps"), 20);
        List<String> results = new ArrayList<>();
        String sum;
        if ("c".equals(type)) {
            sum = "albumsum";
            for (JsonObject a : cat.searchAlbums(q, ""))
                results.add(xml("albumid", s(a, "catalogueId"), "item_code", s(a, "catalogueId"), "title", s(a, "catalogueName"),
                        "ctitle", s(a, "catalogueCname"), "label", s(cat.labels.get(s(a, "catlabelId")), "displayName"), "labelid", s(a, "catlabelId"),
                        "tracksum", String.valueOf(cat.albumTracks(a).size()), "worksum", String.valueOf(a.getAsJsonArray("works").size()),
                        "composer", names(strs(a, "composerIds")), "artist", names(strs(a, "performerIds"))));
        } else if ("p".equals(type)) {
            sum = "personsum";
            for (JsonObject p : cat.searchArtists(q, ""))
                results.add(xml("pflag", i(p, "personTypeId") == 1 ? "1" : "2", "id", s(p, "id"), "name", s(p, "fullName"), "cname", s(p, "fullCname"),
                        "birth_national", s(p, "countryBirth"), "period", s(cat.periods.get(s(p, "periodId")), "periodName")));
        } else if ("f".equals(type)) {
            sum = "fmsum";
            for (JsonObject fm : stations())
                if (has(s(fm, "name"), q) || has(s(fm, "desc"), q))
                    results.add(xml("fm_id", s(fm, "id"), "fm_name", s(fm, "name"), "fm_type", s(fm, "type"), "fm_images", s(fm, "id") + ".jpg",
                            "fm_Des", s(fm, "desc"), "nick_name", s(fm, "author")));
        } else {
            sum = "tracksum";
            for (JsonObject t : cat.tracks.values()) {
                JsonObject a = cat.trackAlbum.get(s(t, "trackId")), w = cat.works.get(s(t, "workId"));
                if (has(s(t, "trackTitle"), q) || has(s(w, "workName"), q) || has(cat.artistNames(a), q))
                    results.add(xml("l_code", s(t, "trackId"), "title", s(t, "trackTitle"), "ctitle", s(t, "trackCTitle"), "timing", s(t, "timing"),
                            "work_id", s(t, "workId"), "work_title", s(w, "workName"), "workid_ctitle", s(w, "workCName"), "item_code", s(a, "catalogueId"),
                            "album_id", s(a, "catalogueId"), "albumtitle", s(a, "catalogueName"), "albumctitle", s(a, "catalogueCname"),
                            "composer", names(strs(a, "composerIds")), "artist", names(strs(a, "performerIds"))));
            }
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<results><" + sum + ">" + results.size() + "</" + sum + ">");
        for (String x : results.subList(Math.min(start, results.size()), Math.min(results.size(), start + size))) b.append("<result>").append(x).append("</result>");
        return b.append("</results>\n").toString();
    }

    String names(List<String> artistIds) {
        List<String> l = new ArrayList<>();
        for (String id : artistIds) l.add(s(cat.artists.get(id), "fullName"));
        return String.join(", ", l);
    }

    static String xml(String... kv) {
        StringBuilder b = new StringBuilder();
        for (int n = 0; n + 1 < kv.length; n += 2) b.append('<').append(kv[n]).append('>').append(Media.esc(kv[n + 1])).append("</").append(kv[n]).append('>');
        return b.toString();
    }

    // ---- FM stations: the catalogue's playlists (tracks, fm_type 0) and music-hall modules (albums, fm_type 1) ----

    List<JsonObject> stations() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : cat.playlists.values())
            l.add(obj("id", s(p, "playlistId"), "name", s(p, "playlistName"), "type", "0", "desc", s(p, "remarks"), "author", s(p, "author")));
        for (JsonElement e : cat.root.getAsJsonArray("musicHall")) {
            JsonObject m = e.getAsJsonObject();
            if (!strs(m, "albums").isEmpty())
                l.add(obj("id", s(m, "id"), "name", s(m, "title"), "type", "1", "desc", s(m, "structName"), "author", "Valbetia"));
        }
        return l;
    }

    /** A station's size for its list row: {albums (fm_type 1) or tracks (fm_type 0), seconds}. */
    int[] fmSize(JsonObject fm) {
        int sec = 0;
        List<JsonObject> list = new ArrayList<>();
        if (s(fm, "type").equals("1")) {
            for (JsonElement e : cat.root.getAsJsonArray("musicHall"))
                if (s(e.getAsJsonObject(), "id").equals(s(fm, "id"))) list = cat.albumsOf(strs(e.getAsJsonObject(), "albums"));
            for (JsonObject a : list) sec += cat.seconds(a);
        } else {
            for (String t : strs(cat.playlists.get(s(fm, "id")), "trackIds")) {
                list.add(cat.tracks.get(t));
                sec += i(cat.tracks.get(t), "seconds");
            }
        }
        return new int[] {list.size(), sec};
    }

    Object fmDetail(StubServer.Req r) {
        JsonObject fm = null;
        for (JsonObject x : stations()) if (s(x, "id").equals(r.q("id"))) fm = x;
        if (fm == null) return "";
        listens.merge(s(fm, "id"), 1, Integer::sum);
        boolean albums = s(fm, "type").equals("1");
        int sec = 0, tracks = 0;
        List<JsonObject> list = new ArrayList<>();
        if (albums) {
            for (JsonElement e : cat.root.getAsJsonArray("musicHall"))
                if (s(e.getAsJsonObject(), "id").equals(s(fm, "id"))) list = cat.albumsOf(strs(e.getAsJsonObject(), "albums"));
            for (JsonObject a : list) {
                sec += cat.seconds(a);
                tracks += cat.albumTracks(a).size();
            }
        } else {
            for (String t : strs(cat.playlists.get(s(fm, "id")), "trackIds")) {
                list.add(cat.tracks.get(t));
                sec += i(cat.tracks.get(t), "seconds");
            }
            tracks = list.size();
        }
        Accounts.User u = user(r);
        boolean mine = u != null && rss.getOrDefault(u, Collections.emptyList()).stream().anyMatch(it -> it.ref.equals(r.q("id")) && it.extra.equals("1"));
        JsonObject o = obj("tags", new JsonArray(), "cover_image", s(fm, "id") + ".jpg", "fm_name", s(fm, "name"), "nick_name", s(fm, "author"),
                "discribe", s(fm, "desc"), "fm_type", s(fm, "type"), "listen_num", String.valueOf(listens.get(s(fm, "id"))), "time", "",
                "trackSize", String.valueOf(tracks), "totalTime", Catalogue.timing(sec), "cataSize", String.valueOf(albums ? list.size() : 0),
                "rssCount", String.valueOf(rssCount(s(fm, "id"), "1")), "rssexist", mine);
        JsonObject pg = page(list, r, x -> albums ? favAlbum(s(x, "catalogueId"), s(x, "catalogueId")) : favTrack(s(x, "trackId"), s(x, "trackId"), s(x, "trackId")));
        if (albums) o.add("cataList", pg.get("resultList"));
        else o.addProperty("trackList", pg.toString());
        return o;
    }

    // ---- subscriptions ----------------------------------------------------------------------

    int rssCount(String src, String type) {
        int n = 0;
        for (List<Accounts.Item> l : rss.values()) for (Accounts.Item it : new ArrayList<>(l)) if (it.ref.equals(src) && it.extra.equals(type)) n++;
        return n;
    }

    /** The name of a subscribable source, or null when there is none. */
    String sourceName(String type, String id) {
        switch (type) {
            case "1":
                for (JsonObject fm : stations()) if (s(fm, "id").equals(id)) return s(fm, "name");
                return null;
            case "5":
            case "6":
                String cid = id.split("-", 2)[0];
                return cat.categories.containsKey(cid) ? s(cat.categories.get(cid), "categoryCName") : null;
            case "9":
            case "71":
            case "72":
                return cat.artists.containsKey(id) ? s(cat.artists.get(id), "fullName") : null;
            case "10":
                return cat.instruments.containsKey(id) ? s(cat.instruments.get(id), "cname") : null;
            case "11":
                return cat.labels.containsKey(id) ? s(cat.labels.get(id), "displayName") : null;
            default:
                return null;
        }
    }

    String sourceImage(String type, String id) {
        String dir = type.equals("1") ? "fm" : type.equals("5") ? "spoken" : type.equals("6") ? "category" : type.equals("10") ? "instrument"
                : type.equals("11") ? "label" : "artist";
        return srv.getBaseUrl() + "/images/u/" + dir + "/" + id + ".jpg";
    }

    // ---- favourites: albums are A's album favourites, tracks are U's own; classes are A's folders ----

    List<Accounts.Item> favs(Accounts.User u, String type) {
        return "1".equals(type) ? u.favAlbums : favTracks.computeIfAbsent(u, x -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** U's class type (1 albums, 2 tracks) as A's folder type (2 albums, 1 tracks), and back. */
    static String folderType(String uType) {
        return "1".equals(uType) ? "2" : "2".equals(uType) ? "1" : "";
    }

    static String uType(String folderType) {
        return "2".equals(folderType) ? "1" : "2";
    }

    Object addFavorite(StubServer.Req r) {
        Accounts.User u = user(r);
        String type = r.q("type"), src = r.q("sourceid");
        boolean album = "1".equals(type);
        if (u == null || !(album ? cat.albums.containsKey(src) : "2".equals(type) && cat.tracks.containsKey(src))) return state(false);
        List<Accounts.Item> l = favs(u, type);
        if (!"0".equals(StubServer.favId(l, src))) return obj("state", "fail", "alter", "ok", "sourceCount", String.valueOf(l.size()));
        srv.addFav(l, src, "");
        return obj("state", "ok", "sourceCount", String.valueOf(l.size()));
    }

    Object appendRelation(StubServer.Req r) {
        Accounts.User u = user(r);
        Accounts.Folder f = u == null ? null : srv.folder(u, r.q("favoritesclassid"));
        if (f == null) return state(false);
        List<String> refs = new ArrayList<>(StubServer.ids(r.q("sourceid")));
        List<Accounts.Item> l = favs(u, uType(f.type));
        for (String favId : StubServer.ids(r.q("favoritesid")))
            for (Accounts.Item it : new ArrayList<>(l)) if (it.id.equals(favId) && !refs.contains(it.ref)) refs.add(it.ref);
        if (refs.isEmpty()) return state(false);
        for (String ref : refs) if (f.type.equals("2") ? !cat.albums.containsKey(ref) : !cat.tracks.containsKey(ref)) return state(false);
        for (String ref : refs) if (f.items.stream().noneMatch(x -> x.ref.equals(ref))) f.items.add(new Accounts.Item(acc.newId("I"), ref, ""));
        return state(true);
    }

    Object classDetail(StubServer.Req r) {
        for (Accounts.User u : acc.byPhone.values()) {
            Accounts.Folder f = srv.folder(u, r.q("id"));
            if (f == null) continue;
            boolean album = f.type.equals("2");
            JsonObject pg = page(new ArrayList<>(f.items), r, it -> album ? favAlbum(it.id, it.ref)
                    : favTrack(it.id, StubServer.favId(favs(u, "2"), it.ref), it.ref));
            return album ? obj("type", "1", "cataloguebios", pg) : obj("type", "2", "tracks", pg);
        }
        return "";
    }
}
