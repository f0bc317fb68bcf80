// Stand-in data for the app maker's server: the catalogue of the local stub server (stubserver.StubServer).
// Loads /stubserver/catalogue.json (albums with works and tracks, artists, labels, periods, instruments,
// countries, cultures, categories, playlists, videos, articles, lives, products, modules) and turns it
// into the JSON shapes the app's beans read (com.valbetia.bean.*). Search, filters and paging work on it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class Catalogue {

    final JsonObject root;
    final Map<String, JsonObject> albums = new LinkedHashMap<>();
    final Map<String, JsonObject> tracks = new LinkedHashMap<>();
    final Map<String, JsonObject> trackAlbum = new LinkedHashMap<>();
    final Map<String, JsonObject> works = new LinkedHashMap<>();
    final Map<String, JsonObject> workAlbum = new LinkedHashMap<>();
    final Map<String, JsonObject> artists, labels, periods, instruments, instrumentClasses, countries, cultures,
            categories, playlists, videos, videoStyles, articles, lives, products;

    /** Base URL of the running server; image and media URLs handed out point at it. */
    String base = "";

    Catalogue() {
        try (InputStream in = Catalogue.class.getResourceAsStream("/stubserver/catalogue.json")) {
            if (in == null) throw new IllegalStateException("catalogue.json not on the class path");
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : root.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            albums.put(s(a, "catalogueId"), a);
            for (JsonElement we : a.getAsJsonArray("works")) {
                JsonObject w = we.getAsJsonObject();
                works.put(s(w, "workId"), w);
                workAlbum.put(s(w, "workId"), a);
                for (JsonElement te : w.getAsJsonArray("tracks")) {
                    tracks.put(s(te.getAsJsonObject(), "trackId"), te.getAsJsonObject());
                    trackAlbum.put(s(te.getAsJsonObject(), "trackId"), a);
                }
            }
        }
        artists = index("artists", "id");
        labels = index("labels", "id");
        periods = index("periods", "id");
        instruments = index("instruments", "id");
        instrumentClasses = index("instrumentClasses", "id");
        countries = index("countries", "id");
        cultures = index("cultures", "id");
        categories = index("categories", "id");
        playlists = index("playlists", "playlistId");
        videos = index("videos", "catalogueId");
        videoStyles = index("videoStyles", "styleId");
        articles = index("articles", "articleId");
        lives = index("lives", "id");
        products = index("products", "id");
    }

    private Map<String, JsonObject> index(String name, String key) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : root.getAsJsonArray(name)) m.put(s(e.getAsJsonObject(), key), e.getAsJsonObject());
        return m;
    }

    // ---- small helpers -------------------------------------------------------------------

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            Object v = kv[n + 1];
            String k = (String) kv[n];
            if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static <T> JsonArray arr(Iterable<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    static boolean has(String text, String word) {
        return text != null && word != null && !word.isEmpty()
                && text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT).trim());
    }

    String image(String path) {
        return base + "/images/" + path + ".png";
    }

    int seconds(JsonObject album) {
        int t = 0;
        for (JsonElement w : album.getAsJsonArray("works"))
            for (JsonElement tr : w.getAsJsonObject().getAsJsonArray("tracks")) t += i(tr.getAsJsonObject(), "seconds");
        return t;
    }

    static String timing(int sec) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }

    List<JsonObject> albumTracks(JsonObject album) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement w : album.getAsJsonArray("works"))
            for (JsonElement tr : w.getAsJsonObject().getAsJsonArray("tracks")) l.add(tr.getAsJsonObject());
        return l;
    }

    String artistNames(JsonObject album) {
        StringBuilder b = new StringBuilder();
        for (String id : strs(album, "composerIds")) b.append(' ').append(s(artists.get(id), "fullName")).append(' ').append(s(artists.get(id), "fullCname"));
        for (String id : strs(album, "performerIds")) b.append(' ').append(s(artists.get(id), "fullName")).append(' ').append(s(artists.get(id), "fullCname"));
        return b.toString();
    }

    // ---- views in the beans' shapes ------------------------------------------------------

    /** bean.Album */
    JsonObject album(JsonObject a) {
        String id = s(a, "catalogueId");
        JsonObject label = labels.get(s(a, "catlabelId"));
        JsonArray cats = new JsonArray();
        JsonArray genres = new JsonArray();
        for (String c : strs(a, "categoryIds")) {
            JsonObject cat = categories.get(c);
            cats.add(obj("workCatId", c, "genreId", c, "categoryName", s(cat, "categoryName"), "categoryCName", s(cat, "categoryCName")));
            genres.add(s(cat, "categoryName"));
        }
        return obj("catalogueId", id, "catalogueName", s(a, "catalogueName"), "catalogueCname", s(a, "catalogueCname"),
                "audioType", s(a, "audioType"), "hifi", i(a, "hifi"), "releaseDate", s(a, "releaseDate"),
                "kmlReleaseDate", s(a, "releaseDate"), "worldReleaseDate", s(a, "releaseDate"), "spokenReleaseDate", s(a, "releaseDate"),
                "totalTime", timing(seconds(a)), "showTime", timing(seconds(a)), "discTotal", "1", "showable", "1", "origin", "1",
                "catlabelId", s(a, "catlabelId"), "catlabelDisplayName", s(label, "displayName"),
                "catlabelMinImg", image("label/" + s(a, "catlabelId")), "catlabelMaxImg", image("label/" + s(a, "catlabelId")),
                "cover200", image("cover/" + id), "cover500", image("cover/" + id), "barcode", "",
                "cataCategoryId", strs(a, "categoryIds").isEmpty() ? "" : strs(a, "categoryIds").get(0),
                "catalogueNameAlpha", s(a, "catalogueName").substring(0, 1), "sortCataName", s(a, "catalogueName"),
                "blurbFileName", id + ".txt", "genres", genres, "category", cats);
    }

    /** bean.NewAlbum */
    JsonObject newAlbum(JsonObject a, int row) {
        return obj("id", row, "rowId", row, "catalogueId", s(a, "catalogueId"), "catalogueName", s(a, "catalogueName"),
                "catalogueCname", s(a, "catalogueCname"), "origin", "1", "catlabelId", s(a, "catlabelId"),
                "totalTime", timing(seconds(a)), "discTotal", 1, "releaseDate", s(a, "releaseDate"), "showable", 1,
                "blurb", s(a, "blurb"), "hifi", i(a, "hifi"), "audioType", i(a, "audioType"));
    }

    /** bean.TracksBean */
    JsonObject track(JsonObject t) {
        JsonObject a = trackAlbum.get(s(t, "trackId"));
        return obj("trackId", s(t, "trackId"), "recordingId", s(t, "trackId"), "recordGroupId", s(t, "workId"),
                "catalogueId", s(a, "catalogueId"), "trackGroupId", s(t, "workId"), "workId", s(t, "workId"),
                "trackTitle", s(t, "trackTitle"), "trackCTitle", s(t, "trackCTitle"), "discNo", s(t, "discNo"),
                "trackNo", s(t, "trackNo"), "origin", "1", "fileName", s(t, "trackId"), "timing", s(t, "timing"),
                "showTime", s(t, "timing"), "releaseDate", s(a, "releaseDate"), "hifi", i(a, "hifi"),
                "cataShowable", "1", "trackShowable", "1", "sequenceNo", s(t, "trackNo"), "catlabelId", s(a, "catlabelId"));
    }

    JsonObject person(String id) {
        JsonObject p = artists.get(id);
        return obj("personId", id, "personTypeId", s(p, "personTypeId"), "fullName", s(p, "fullName"), "fullCName", s(p, "fullCname"),
                "firstName", s(p, "firstName"), "lastName", s(p, "lastName"), "stageName", s(p, "fullName"),
                "dateBirth", s(p, "dateBirth"), "dateDeath", s(p, "dateDeath"), "countryBirth", s(p, "countryBirth"),
                "periodId", s(p, "periodId"), "instrumentId", s(p, "instrumentId"), "showable", "1", "gender", "",
                "personType", obj("personTypeId", s(p, "personTypeId"), "personType", i(p, "personTypeId") == 1 ? "Composer" : "Performer"));
    }

    /** bean.AlbumDetailBean */
    JsonObject albumDetail(JsonObject a) {
        JsonObject d = album(a);
        JsonObject label = labels.get(s(a, "catlabelId"));
        d.addProperty("blurbFileText", s(a, "blurb"));
        d.add("catlabel", obj("catlabelId", s(label, "id"), "displayName", s(label, "displayName"), "sortName", s(label, "displayName"),
                "minImg", image("label/" + s(label, "id")), "maxImg", image("label/" + s(label, "id")),
                "naxosLabelImg", image("label/" + s(label, "id")), "origin", "1", "labelType", "1", "blurb", s(label, "blurb"), "showable", "1"));
        d.add("composers", arr(strs(a, "composerIds"), this::person));
        d.add("arrangers", arr(strs(a, "performerIds"), this::person));
        d.add("lyricists", new JsonArray());
        JsonArray ws = new JsonArray(), groups = new JsonArray();
        for (JsonElement we : a.getAsJsonArray("works")) {
            JsonObject w = we.getAsJsonObject();
            JsonObject cat = categories.get(s(w, "workCatId"));
            ws.add(obj("workId", s(w, "workId"), "workName", s(w, "workName"), "workCName", s(w, "workCName"), "sortWorkName", s(w, "workName"),
                    "workCatId", s(w, "workCatId"), "categoryName", s(cat, "categoryName"), "categoryCName", s(cat, "categoryCName"),
                    "yearComposed", s(w, "yearComposed"), "opusNum", s(w, "opusNum"), "workDesc", s(w, "workName"), "showable", "1", "origin", "1"));
            int sec = 0;
            for (JsonElement t : w.getAsJsonArray("tracks")) sec += i(t.getAsJsonObject(), "seconds");
            groups.add(obj("trackGroupId", s(w, "workId"), "recordGroupId", s(w, "workId"), "catalogueId", s(a, "catalogueId"),
                    "trackGroupTitle", s(w, "workName"), "trackGroupCTitle", s(w, "workCName"), "trackGroupDesc", s(w, "opusNum"),
                    "timing", timing(sec), "status", "1"));
        }
        d.add("works", ws);
        d.add("trackGroups", groups);
        d.add("tracks", arr(albumTracks(a), this::track));
        List<JsonObject> rel = filter(x -> x != a && x.get("audioType").equals(a.get("audioType"))
                && (s(x, "catlabelId").equals(s(a, "catlabelId")) || !java.util.Collections.disjoint(strs(x, "composerIds"), strs(a, "composerIds"))));
        d.add("relateds", arr(rel.subList(0, Math.min(6, rel.size())), x -> obj("catalogue_id", s(x, "catalogueId"),
                "catalogue_name", s(x, "catalogueName"), "ext_catalogue_name", s(x, "catalogueCname"), "hifi", i(x, "hifi"), "category", new JsonArray())));
        return d;
    }

    /** bean.SongSheet */
    JsonObject playlist(JsonObject p) {
        int sec = 0;
        for (String t : strs(p, "trackIds")) sec += i(tracks.get(t), "seconds");
        return obj("playlistId", s(p, "playlistId"), "playlistName", s(p, "playlistName"), "featured_name", s(p, "featured_name"),
                "trackCount", String.valueOf(strs(p, "trackIds").size()), "totalTiming", String.valueOf(sec), "author", s(p, "author"),
                "remarks", s(p, "remarks"), "playlistCode", s(p, "playlistId"), "ownerId", "0");
    }

    JsonObject video(JsonObject v) {
        return obj("catalogueId", s(v, "catalogueId"), "catalogueName", s(v, "catalogueName"), "catalogueCname", s(v, "catalogueCname"), "duration", s(v, "duration"));
    }

    JsonObject videoDetail(JsonObject v) {
        JsonObject d = video(v);
        d.addProperty("labelId", "1");
        d.addProperty("blurb", s(v, "blurb"));
        d.addProperty("cblurb", s(v, "blurb"));
        d.addProperty("isShow", 1);
        d.addProperty("isCaption", 0);
        d.addProperty("releaseDate", s(v, "releaseDate"));
        d.addProperty("numDiscs", 1);
        JsonArray parts = new JsonArray();
        int n = 0;
        for (JsonElement pe : v.getAsJsonArray("parts")) {
            JsonObject p = pe.getAsJsonObject();
            n++;
            parts.add(obj("catalogueId", s(v, "catalogueId"), "name", s(p, "name"), "timeCode", s(p, "timeCode"), "discNum", "1",
                    "queuePointId", n, "type", "1", "workId", i(p, "workId"),
                    "work", obj("workId", i(p, "workId"), "workName", s(p, "workName"), "workCname", "")));
        }
        d.add("partList", parts);
        return d;
    }

    JsonObject article(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("link", base + "/article/" + s(a, "articleId") + ".html");
        o.addProperty("frontCover", image("article/" + s(a, "articleId")));
        o.addProperty("content", s(a, "summary"));
        return o;
    }

    JsonObject live(JsonObject l) {
        JsonObject o = l.deepCopy();
        o.addProperty("bannerImage", image("live/" + s(l, "id")));
        o.addProperty("posterImage", image("live/poster-" + s(l, "id")));
        o.addProperty("liveUrl", base + "/live/" + s(l, "id") + ".html");
        o.addProperty("replayUrl", base + "/live/" + s(l, "id") + ".html");
        return o;
    }

    /** bean.LabelBean for an instrument. isEnable 0 is an enabled label (LabelBean.isEnable()), which the app keeps when chosen. */
    JsonObject instrumentLabel(JsonObject in, int order) {
        return obj("id", s(in, "id"), "name", s(in, "name"), "cname", s(in, "cname"), "propertyType", "5", "cover", image("instrument/" + s(in, "id")),
                "isEnable", 0, "orderIndex", order, "instrumentId", s(in, "id"), "instrumentName", s(in, "name"), "instrumentCname", s(in, "cname"),
                "instrumentDesc", s(in, "desc"), "instrumentLink", "", "audioType", "1");
    }

    /** bean.LabelBean for a catalogue category. */
    JsonObject categoryLabel(JsonObject c, int order) {
        return obj("id", s(c, "id"), "name", s(c, "categoryName"), "cname", s(c, "categoryCName"), "propertyType", "3", "cover", image("category/" + s(c, "id")),
                "isEnable", 0, "orderIndex", order, "audioType", s(c, "audioType"));
    }

    /** bean.ArtistBean for an artist, label, country or culture. */
    JsonObject artistBean(String id, String name, String cname, int beanType) {
        String alpha = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.ROOT);
        return obj("beanType", beanType, "id", id, "fullName", name, "fullNameAlpha", alpha, "displayName", name, "displayCname", cname,
                "displayNameAlpha", alpha, "alpha", alpha);
    }

    /** bean.RecommendArtist */
    JsonObject recommendArtist(JsonObject p, List<JsonObject> albumsOf, int row) {
        JsonArray cats = new JsonArray();
        for (int n = 0; n < Math.min(3, albumsOf.size()); n++) cats.add(newAlbum(albumsOf.get(n), n + 1));
        return obj("rowId", row, "id", s(p, "id"), "fullName", s(p, "fullName"), "fullCname", s(p, "fullCname"),
                "displayName", s(p, "fullName").isEmpty() ? s(p, "displayName") : s(p, "fullName"), "displayCName", s(p, "fullCname"),
                "firstName", s(p, "firstName"), "lastName", s(p, "lastName"), "personTypeId", i(p, "personTypeId"),
                "propertyType", i(p, "propertyType"), "blurb", s(p, "blurb"), "minImg", image("artist/" + s(p, "id")),
                "maxImg", image("artist/" + s(p, "id")), "catalogues", cats);
    }

    // ---- queries ---------------------------------------------------------------------------

    List<JsonObject> filter(Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : albums.values()) if (p.test(a)) l.add(a);
        return l;
    }

    static Predicate<JsonObject> audioType(String type) {
        return a -> type == null || type.isEmpty() || "0".equals(type) || s(a, "audioType").equals(type);
    }

    List<JsonObject> byArtist(String id) {
        return filter(a -> strs(a, "composerIds").contains(id) || strs(a, "performerIds").contains(id));
    }

    List<JsonObject> albumsOf(List<String> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) if (albums.containsKey(id)) l.add(albums.get(id));
        return l;
    }

    boolean albumMatches(JsonObject a, String word) {
        if (has(s(a, "catalogueName"), word) || has(s(a, "catalogueCname"), word) || has(artistNames(a), word)) return true;
        for (JsonElement w : a.getAsJsonArray("works")) if (has(s(w.getAsJsonObject(), "workName"), word)) return true;
        return false;
    }

    List<JsonObject> searchAlbums(String word, String audioType) {
        return filter(audioType(audioType).and(a -> albumMatches(a, word)));
    }

    /** Works matching the word, each paired with its album ({work, album}). */
    List<JsonObject[]> searchWorks(String word, String audioType) {
        List<JsonObject[]> l = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : works.entrySet()) {
            JsonObject w = e.getValue(), a = workAlbum.get(e.getKey());
            if (!audioType(audioType).test(a)) continue;
            if (has(s(w, "workName"), word) || has(s(w, "workCName"), word) || has(s(artists.get(s(w, "composerId")), "fullName"), word))
                l.add(new JsonObject[]{w, a});
        }
        return l;
    }

    List<JsonObject> searchArtists(String word, String audioType) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : artists.values())
            if ((has(s(p, "fullName"), word) || has(s(p, "fullCname"), word)) && !filter(audioType(audioType).and(a -> strs(a, "composerIds").contains(s(p, "id")) || strs(a, "performerIds").contains(s(p, "id")))).isEmpty())
                l.add(p);
        return l;
    }

    int worksCount(List<JsonObject> albumList) {
        int n = 0;
        for (JsonObject a : albumList) n += a.getAsJsonArray("works").size();
        return n;
    }

    // ---- paging ----------------------------------------------------------------------------

    static int num(String v, int dflt) {
        try {
            int n = Integer.parseInt(v.trim());
            return n > 0 ? n : dflt;
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** bean.Page: data, pageNo, pageSize, totalRows, totalPage. */
    static <T> JsonObject page(List<T> all, int pageNo, int pageSize, Function<T, JsonElement> f) {
        int from = Math.min(all.size(), (pageNo - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        return obj("data", arr(all.subList(from, to), f), "pageNo", pageNo, "pageSize", pageSize,
                "totalRows", all.size(), "totalPage", (all.size() + pageSize - 1) / pageSize);
    }

    /** bean.NewPage: data, page, pageSize, total, totalPage. */
    static <T> JsonObject newPage(List<T> all, int page, int pageSize, Function<T, JsonElement> f) {
        JsonObject p = page(all, page, pageSize, f);
        return obj("data", p.get("data"), "page", page, "pageSize", pageSize, "total", all.size(), "totalPage", p.get("totalPage"));
    }
}
