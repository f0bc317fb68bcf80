// Stand-in for the middle version's server (com.valbetia.net.KukeRetrofitService on URLConstant.AUTHBASEURL, BASEURL,
// SEARCHBASEURL and WXBASEURL), inside the local stub server (stubserver.StubServer): the same catalogue and users as
// A's endpoints (accounts, user centre, rights and payment are in NUserCentre). Answers carry {flag, code, msg, data}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import static stubserver.Catalogue.arr;
import static stubserver.Catalogue.i;
import static stubserver.Catalogue.num;
import static stubserver.Catalogue.obj;
import static stubserver.Catalogue.s;
import static stubserver.Catalogue.strs;

public class NApi {

    final StubServer server;
    final Catalogue cat;
    final Accounts acc;
    /** N's accounts, user centre, rights and payment (AUTHBASEURL). */
    final NUserCentre users;
    /** N's module tree (catalogue.json nModules, with children made from categories, instruments, cultures). */
    final Map<Integer, JsonObject> modules = new LinkedHashMap<>();

    NApi(StubServer server) {
        this.server = server;
        this.cat = server.cat;
        this.acc = server.acc;
        this.users = new NUserCentre(this);
        for (JsonElement e : cat.root.getAsJsonArray("nModules")) {
            JsonObject m = e.getAsJsonObject();
            modules.put(i(m, "mdlId"), m);
            switch (s(m, "kind")) {
                case "categories":
                    int g = 0;
                    for (JsonObject c : server.categoriesOf(s(m, "audioType"))) child(m, ++g, "category", s(c, "id"), s(c, "categoryCName"));
                    break;
                case "musicians":
                    child(m, 1, "musicianType", "0", "演奏家");
                    child(m, 2, "musicianType", "1", "作曲家");
                    break;
                case "instruments":
                    int n = 0;
                    for (JsonObject c : cat.instrumentClasses.values()) {
                        JsonObject cm = child(m, ++n, "instrumentClass", s(c, "id"), s(c, "cname"));
                        int k = 0;
                        for (JsonObject in : cat.instruments.values())
                            if (s(in, "classId").equals(s(c, "id"))) child(cm, ++k, "instrument", s(in, "id"), s(in, "cname"));
                    }
                    break;
                case "cultures":
                    int c = 0;
                    for (JsonObject cu : cat.cultures.values()) child(m, ++c, "culture", s(cu, "cultureCode"), s(cu, "cultureCname") + "民族音乐");
                    break;
                default:
            }
        }
    }

    private JsonObject child(JsonObject parent, int n, String kind, String ref, String name) {
        int id = i(parent, "mdlId") * 1000 + n;
        JsonObject m = obj("mdlId", id, "parentId", i(parent, "mdlId"), "mdlName", name, "kind", kind, "ref", ref);
        modules.put(id, m);
        return m;
    }

    // ---- envelope --------------------------------------------------------------------------

    static JsonObject yes(Object data) {
        return obj("code", "0", "codeDesc", "", "msg", "成功", "flag", true, "data", data instanceof JsonElement || data == null ? data : data.toString());
    }

    static JsonObject no(String code, String msg) {
        return obj("code", code, "codeDesc", msg, "msg", msg, "flag", false);
    }

    // ---- routing -----------------------------------------------------------------------------

    Object route(StubServer.Req r) {
        String p = r.path;
        if (p.startsWith("kuke/media/") && p.endsWith(".wav")) return users.media(r, p.substring(11, p.length() - 4));
        if (p.startsWith("kuke/dc/") || p.startsWith("v1/dc/module/items/")) return catalogue(r);
        if (p.equals("api/v1/track") || p.equals("api/v1/artist") || p.equals("api/v1/album")) return search(r);
        // WeChat's sns/userinfo answers a valid access token with the user's profile, but this
        // stub gives every request the invalid-credential error 40001, whatever token or openid it
        // carries.
        if (p.equals("sns/userinfo")) return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
        if (p.startsWith("kuke/")) return users.auth(r);
        return null;
    }

    // ---- catalogue (BASEURL) -----------------------------------------------------------------

    /** AlbumInfo */
    JsonObject album(JsonObject a) {
        String id = s(a, "catalogueId");
        JsonObject label = cat.labels.get(s(a, "catlabelId"));
        return obj("itemcode", id, "item_id", id, "keyword", id, "title", s(a, "catalogueName"), "ctitle", s(a, "catalogueCname"),
                "labelid", s(a, "catlabelId"), "labelname", s(label, "displayName"), "price", price(a), "showable", "1",
                "hifi", i(a, "hifi"), "releasedate", s(a, "releaseDate"), "blurb", s(a, "blurb"), "img", cat.image("cover/" + id),
                "artist", cat.artistNames(a).trim());
    }

    String price(JsonObject album) {
        return s(cat.root.getAsJsonObject("nAlbumPrice"), i(album, "hifi") == 1 ? "hifi" : "standard");
    }

    /** MusicInfo */
    JsonObject track(JsonObject t, Accounts.User u) {
        JsonObject a = cat.trackAlbum.get(s(t, "trackId")), w = cat.works.get(s(t, "workId"));
        boolean fav = u != null && !"0".equals(StubServer.favId(users.lists(u).tracks, s(t, "trackId")));
        return obj("lcode", s(t, "trackId"), "itemcode", s(a, "catalogueId"), "title", s(t, "trackTitle"), "ctitle", s(t, "trackCTitle"),
                "trackDesc", s(t, "trackTitle"), "cd", s(t, "discNo"), "orderNum", s(t, "trackNo"), "timing", s(t, "timing"),
                "labelId", s(a, "catlabelId"), "showable", "1", "workId", s(t, "workId"), "workTitle", s(w, "workName"),
                "workCtitle", s(w, "workCName"), "workDesc", s(w, "workName"), "favourite", fav ? 1 : 0);
    }

    /** HomepageRecommentVideoInfo */
    JsonObject video(JsonObject v) {
        return obj("catalogueid", s(v, "catalogueId"), "source_id", s(v, "catalogueId"), "cataloguename", s(v, "catalogueName"),
                "cataloguecname", s(v, "catalogueCname"), "duration", s(v, "duration"), "releasedate", s(v, "releaseDate"),
                "blurb", s(v, "blurb"), "cblurb", s(v, "blurb"), "isshow", "1", "isShow", "1", "labelid", "1",
                "numdiscs", "1", "img", cat.image("video/" + s(v, "catalogueId")));
    }

    /** HomepageRecommendTopicInfo, from an article. */
    JsonObject topic(JsonObject a) {
        String id = s(a, "articleId");
        return obj("itemId", id, "title", s(a, "title"), "author", s(a, "author"), "content", s(a, "summary"),
                "contentLink", server.getBaseUrl() + "/article/" + id + ".html", "maxImg", cat.image("article/" + id),
                "mdlImg", cat.image("article/" + id), "createTime", s(a, "createdTime"));
    }

    JsonObject module(JsonObject m) {
        List<JsonObject> kids = children(i(m, "mdlId"));
        return obj("mdlId", s(m, "mdlId"), "mdlName", s(m, "mdlName"), "mdlType", s(m, "kind"), "mdlDesc", s(m, "mdlName"),
                "parentId", s(m, "parentId"), "orderNum", "0", "degree", "0", "depth", kids.isEmpty() ? "1" : "2",
                "itemCount", String.valueOf("articles".equals(s(m, "kind")) ? cat.articles.size()
                        : "videos".equals(s(m, "kind")) ? cat.videos.size() : albumsOf(m).size()), "imgPath", cat.image("module/" + s(m, "mdlId")),
                "maxImg", cat.image("module/" + s(m, "mdlId")), "label", "", "pv", "0", "createTime", "", "lastTime", "");
    }

    List<JsonObject> children(int id) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : modules.values()) if (i(m, "parentId") == id) l.add(m);
        return l;
    }

    /** The albums a module holds. */
    List<JsonObject> albumsOf(JsonObject m) {
        String ref = s(m, "ref");
        switch (s(m, "kind")) {
            case "albums": return cat.albumsOf(strs(m, "albums"));
            case "categories": return cat.filter(Catalogue.audioType(s(m, "audioType")));
            case "category": return cat.filter(a -> strs(a, "categoryIds").contains(ref));
            case "instrument": return cat.filter(a -> strs(a, "instrumentIds").contains(ref));
            case "instrumentClass":
                return cat.filter(a -> strs(a, "instrumentIds").stream().anyMatch(x -> ref.equals(s(cat.instruments.get(x), "classId"))));
            case "culture": return cat.filter(a -> s(a, "cultureCode").equals(ref));
            case "cultures": return cat.filter(a -> !s(a, "cultureCode").isEmpty());
            default: return new ArrayList<>();
        }
    }

    static List<JsonObject> ordered(List<JsonObject> l, String orderName) {
        List<JsonObject> o = new ArrayList<>(l);
        if ("createTime".equals(orderName) || "lastTime".equals(orderName))
            o.sort(Comparator.comparing((JsonObject a) -> s(a, "releaseDate")).reversed());
        return o;
    }

    /** A–Z (and "#") initial of a name. */
    static String initial(String name) {
        String c = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.ROOT);
        return c.matches("[A-Z]") ? c : "#";
    }

    static boolean ftMatches(String ft, String name) {
        if (ft.isEmpty()) return true;
        String f = ft.trim().toUpperCase(Locale.ROOT);
        return f.matches("[A-Z]") ? initial(name).equals(f) : initial(name).equals("#");
    }

    static JsonObject stt(List<String> names) {
        Map<String, Integer> m = new TreeMap<>();
        // Every letter and "#" is sent, 0 where no name starts with it: the screens unbox each count.
        for (char c = 'A'; c <= 'Z'; c++) m.put(String.valueOf(c), 0);
        m.put("#", 0);
        for (String n : names) m.merge(initial(n), 1, Integer::sum);
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Integer> e : m.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    /** Artists of N's musician type: 0 performers, 1 composers (the catalogue has no conductors or ensembles). */
    List<JsonObject> musicians(int type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : cat.artists.values())
            if ((type == 1 && i(a, "personTypeId") == 1) || (type == 0 && i(a, "personTypeId") != 1)) l.add(a);
        l.sort(Comparator.comparing(NApi::sortName));
        return l;
    }

    static String sortName(JsonObject a) {
        return s(a, "lastName").isEmpty() ? s(a, "fullName") : s(a, "lastName");
    }

    JsonObject musicianInfo(JsonObject a) {
        return obj("musicianId", s(a, "id"), "firstName", s(a, "firstName"), "lastName", s(a, "lastName"), "fullName", s(a, "fullName"),
                "cname", s(a, "fullCname"), "dateBirth", s(a, "dateBirth"), "nationalityBirth", s(a, "countryBirth"),
                "musicianType", i(a, "personTypeId") == 1 ? "1" : "0", "mType", i(a, "personTypeId") == 1 ? "1" : "0",
                "musicianImg", cat.image("artist/" + s(a, "id")), "blurb", s(a, "blurb"));
    }

    JsonObject brandInfo(JsonObject b) {
        return obj("labelid", s(b, "id"), "id", i(b, "id"), "displayName", s(b, "displayName"), "displayCname", s(b, "displayName"),
                "displayNameAlpha", s(b, "displayNameAlpha"), "labelDesc", s(b, "blurb"), "blurb", s(b, "blurb"), "showable", "1",
                "logoImg", cat.image("label/" + s(b, "id")), "minImg", cat.image("label/" + s(b, "id")), "maxImg", cat.image("label/" + s(b, "id")));
    }

    <T> JsonObject page(List<T> l, StubServer.Req r, int dfltSize, Function<T, JsonElement> f) {
        return Catalogue.page(l, r.page("pageNo", 1), r.page("pageSize", dfltSize), f);
    }

    Object catalogue(StubServer.Req r) {
        String p = r.path;
        if (p.startsWith("v1/dc/module/items/")) {
            JsonObject m = modules.get(num(p.substring(19), -1));
            if (m == null) return no("MODULE_NOT_EXIST", "模块不存在");
            List<JsonObject> all = albumsOf(m), l = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (JsonObject a : all) {
                names.add(s(a, "catalogueName"));
                if (ftMatches(r.q("ft"), s(a, "catalogueName"))) l.add(a);
            }
            return yes(obj("module", module(m), "pageData", page(ordered(l, r.q("orderName")), r, 18, this::album), "stt", stt(names)));
        }
        switch (p.substring("kuke/dc/common/".length())) {
            case "module/getMdlTree": {
                JsonObject m = modules.get(num(r.q("rootMdlId"), -1));
                if (m == null && num(r.q("rootMdlId"), -1) != 368) return no("MODULE_NOT_EXIST", "模块不存在");
                JsonObject d = m == null ? obj("mdlId", r.q("rootMdlId"), "mdlName", "", "depth", r.q("depth")) : module(m);
                d.add("siblings", arr(children(num(r.q("rootMdlId"), -1)), this::module));
                return yes(d);
            }
            case "module/getMdlTreeAndItem": {
                JsonObject m = modules.get(num(r.q("rootMdlId"), -1));
                if (m == null) return no("MODULE_NOT_EXIST", "模块不存在");
                int count = num(r.q("itemCount"), 9);
                JsonObject d = module(m);
                d.add("siblings", arr(children(i(m, "mdlId")), c -> {
                    JsonObject o = module(c);
                    List<JsonObject> as = albumsOf(c);
                    o.add("items", arr(as.subList(0, Math.min(count, as.size())), this::album));
                    return o;
                }));
                return yes(d);
            }
            case "module/getMdlAndItemByPage": {
                JsonObject m = modules.get(num(r.q("mdlId"), -1));
                if (m == null) return null; // not one of N's modules: A's help pages answer it
                if ("articles".equals(s(m, "kind")))
                    return yes(obj("module", module(m), "pageData", page(new ArrayList<>(cat.articles.values()), r, 20, this::topic)));
                if ("videos".equals(s(m, "kind")))
                    return yes(obj("module", module(m), "pageData", page(new ArrayList<>(cat.videos.values()), r, 20, this::video)));
                return yes(obj("module", module(m), "pageData", page(ordered(albumsOf(m), r.q("orderName")), r, 18, this::album)));
            }
            case "music/getMusicianStt": {
                List<String> names = new ArrayList<>();
                for (JsonObject a : musicians(num(r.q("musicianType"), 0))) names.add(sortName(a));
                return yes(stt(names));
            }
            case "music/getMusicianByft": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : musicians(num(r.q("musicianType"), 0))) if (ftMatches(r.q("ft"), sortName(a))) l.add(a);
                int count = num(r.q("cataCount"), 9);
                return yes(page(l, r, 20, a -> {
                    JsonObject o = musicianInfo(a);
                    List<JsonObject> as = cat.byArtist(s(a, "id"));
                    o.add("cataList", arr(as.subList(0, Math.min(count, as.size())), this::album));
                    return o;
                }));
            }
            case "music/getCataByMusicianAndPage": {
                JsonObject a = cat.artists.get(r.q("musicianId"));
                if (a == null) return no("MUSICIAN_NOT_EXIST", "艺术家不存在");
                return yes(obj("musician", musicianInfo(a), "pageData", page(ordered(cat.byArtist(s(a, "id")), r.q("orderName")), r, 18, this::album)));
            }
            case "music/getCatlabelStt": {
                List<String> names = new ArrayList<>();
                for (JsonObject b : cat.labels.values()) names.add(s(b, "displayName"));
                return yes(stt(names));
            }
            case "music/getCatlabelByft": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject b : cat.labels.values()) if (ftMatches(r.q("ft"), s(b, "displayName"))) l.add(b);
                int count = num(r.q("cataCount"), 9);
                return yes(page(l, r, 20, b -> {
                    JsonObject o = brandInfo(b);
                    List<JsonObject> as = cat.filter(a -> s(a, "catlabelId").equals(s(b, "id")));
                    o.add("cataList", arr(as.subList(0, Math.min(count, as.size())), this::album));
                    return o;
                }));
            }
            case "music/getCataByLabelidAndPage": {
                JsonObject b = cat.labels.get(r.q("labelid"));
                if (b == null) return no("LABEL_NOT_EXIST", "厂牌不存在");
                return yes(obj("catlabel", brandInfo(b), "pageData",
                        page(ordered(cat.filter(a -> s(a, "catlabelId").equals(s(b, "id"))), r.q("orderName")), r, 18, this::album)));
            }
            case "music/getCataloguebio": {
                JsonObject a = cat.albums.get(r.q("itemcode"));
                if (a == null) return no("CATALOGUE_NOT_EXIST", "专辑不存在");
                Accounts.User u = users.user(r);
                return yes(obj("cataloguebio", album(a), "trackList", arr(cat.albumTracks(a), t -> track(t, u))));
            }
            case "music/getTrack": {
                JsonObject t = cat.tracks.get(r.q("lcode"));
                return t == null ? no("TRACK_NOT_EXIST", "曲目不存在") : yes(track(t, null));
            }
            case "video/getTblstyles": {
                int[] n = {0};
                return yes(arr(cat.videoStyles.values(), v -> obj("STYLEID", s(v, "styleId"), "STYLENAME", s(v, "styleName"),
                        "STYLECNAME", s(v, "styleCname"), "PARENTID", "0", "STYLETYPEID", "1", "SORT", String.valueOf(++n[0]),
                        "IMAGE", cat.image("videostyle/" + s(v, "styleId")))));
            }
            case "video/getTblCataloguesByTblstyle": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject v : cat.videos.values()) if (r.q("styleId").isEmpty() || s(v, "styleId").equals(r.q("styleId"))) l.add(v);
                return yes(page(ordered(l, r.q("orderName")), r, 20, this::video));
            }
            case "video/getTblCatalogueDetail": {
                JsonObject v = cat.videos.get(r.q("catalogueid"));
                if (v == null) return no("VIDEO_NOT_EXIST", "视频不存在");
                JsonObject d = video(v);
                JsonArray parts = new JsonArray();
                int n = 0;
                for (JsonElement pe : v.getAsJsonArray("parts")) {
                    JsonObject pt = pe.getAsJsonObject();
                    parts.add(obj("queuepointid", String.valueOf(++n), "catalogueid", s(v, "catalogueId"), "discnum", "1",
                            "timecode", s(pt, "timeCode"), "name", s(pt, "name"), "cname", s(pt, "name"), "type", "1", "workid", s(pt, "workId"),
                            "work", obj("workid", s(pt, "workId"), "workname", s(pt, "workName"), "workcname", "", "timing", "")));
                }
                d.add("parts", parts);
                return yes(d);
            }
            default:
                return null;
        }
    }

    // ---- search (SEARCHBASEURL) ---------------------------------------------------------------

    Object search(StubServer.Req r) {
        String q = r.q("q");
        int no = r.page("page", 1), size = r.page("size", 20);
        switch (r.path) {
            case "api/v1/album":
                return StubServer.searchPage(q, cat.searchAlbums(q, ""), no, size, a -> obj("item_code", s(a, "catalogueId"),
                        "title", s(a, "catalogueName"), "ctitle", s(a, "catalogueCname")));
            case "api/v1/artist":
                return StubServer.searchPage(q, cat.searchArtists(q, ""), no, size, a -> obj("artist_id", s(a, "id"),
                        "full_name", s(a, "fullName"), "first_name", s(a, "firstName"), "last_name", s(a, "lastName"),
                        "cname", s(a, "fullCname"), "type", i(a, "personTypeId") == 1 ? "1" : "0"));
            default: {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : cat.tracks.values()) {
                    JsonObject a = cat.trackAlbum.get(s(t, "trackId")), w = cat.works.get(s(t, "workId"));
                    if (Catalogue.has(s(t, "trackTitle"), q) || Catalogue.has(s(w, "workName"), q) || Catalogue.has(s(w, "workCName"), q)
                            || Catalogue.has(s(a, "catalogueName"), q) || Catalogue.has(cat.artistNames(a), q)) l.add(t);
                }
                return StubServer.searchPage(q, l, no, size, t -> {
                    JsonObject a = cat.trackAlbum.get(s(t, "trackId")), w = cat.works.get(s(t, "workId"));
                    return obj("l_code", s(t, "trackId"), "item_code", s(a, "catalogueId"), "title", s(t, "trackTitle"),
                            "ctitle", s(t, "trackCTitle"), "track_desc", s(t, "trackTitle"), "work_desc", s(w, "workName"),
                            "nick_name", cat.artistNames(a).trim());
                });
            }
        }
    }

}
