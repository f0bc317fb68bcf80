/*
 * Tests the U-version endpoints under /u/, which take form posts. They answer either with JSON or
 * with a bare word such as fail, FAILED or SUCCESS. post() builds the form body from key/value
 * pairs and returns the raw text, and json() parses that text. registerAndLogin creates an email
 * account and returns its uid and ssoid, which later calls pass as userid or ssoid. The tests
 * cover login and session reuse, favourites and their classes, coupon binding, and orders. They
 * also show that play and download stay refused until setOrderPaid marks an order paid.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server's rules for the oldest version's (U) form posts: login, favourite classes, coupons, orders and play rights. */
public class UApiTest {

    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A form post as com.kuke.soap.SoapClient makes it; returns the body. */
    private String post(String path, String... kv) throws IOException {
        // Arguments are read as key, value pairs. The check n + 1 < kv.length drops a trailing key
        // with no value. Only values are URL-encoded, so keys must already be form-safe. Example:
        // ("u","a b","p","x") gives u=a+b&p=x.
        StringBuilder form = new StringBuilder();
        for (int n = 0; n + 1 < kv.length; n += 2)
            form.append(n == 0 ? "" : "&").append(kv[n]).append('=').append(URLEncoder.encode(kv[n + 1], StandardCharsets.UTF_8));
        // Every U path is placed under /u/ on the server.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/u/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Returned as raw text, because some endpoints answer with a bare word instead of JSON.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private JsonObject json(String path, String... kv) throws IOException {
        return JsonParser.parseString(post(path, kv)).getAsJsonObject();
    }

    /** Registers through GETREGISTER and signs in through UserOauth's login; returns {uid, ssoid}. */
    private String[] registerAndLogin(String email) throws IOException {
        // Registration must answer state ok before the login is tried.
        assertEquals("ok", json("user/register", "email", email, "password", "secret1", "name", "n-" + email, "from_client", "android").get("state").getAsString());
        JsonObject u = json("oauth/login", "u", email, "p", "secret1");
        return new String[]{u.get("uid").getAsString(), u.get("ssoid").getAsString()};
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneAccepted() throws IOException {
        assertEquals("ok", json("user/register", "email", "ann@example.org", "password", "secret1", "name", "Ann", "from_client", "android").get("state").getAsString());
        // A second registration with the same email answers the bare word fail, not JSON.
        assertEquals("fail", post("user/register", "email", "ann@example.org", "password", "secret2", "name", "Other", "from_client", "android"));
        // allowRegEmail now reports false for the taken email.
        assertFalse(json("user/allowRegEmail", "email", "ann@example.org").get("state").getAsBoolean());

        // A wrong password gets status FAILED.
        assertEquals("FAILED", json("oauth/login", "u", "ann@example.org", "p", "secret2").get("status").getAsString());
        JsonObject ok = json("oauth/login", "u", "ann@example.org", "p", "secret1");
        assertEquals("SUCCESS", ok.get("status").getAsString());
        // loginByToken accepts the ssoid from login and returns the same uid. An unknown ssoid
        // gets FAILED.
        JsonObject again = json("oauth/loginByToken", "ssoid", ok.get("ssoid").getAsString());
        assertEquals(ok.get("uid").getAsString(), again.get("uid").getAsString());
        assertEquals("FAILED", json("oauth/loginByToken", "ssoid", "no-such-session").get("status").getAsString());
    }

    @Test
    public void favouritesGoIntoClassesAndOutAgain() throws IOException {
        String uid = registerAndLogin("bo@example.org")[0];
        assertEquals("ok", json("favorite/add", "type", "1", "sourceid", "VB1001", "userid", uid, "desc", "").get("state").getAsString());
        // Adding the same album twice fails with alter set to ok. An unknown code (NO-ALBUM) also
        // fails.
        JsonObject twice = json("favorite/add", "type", "1", "sourceid", "VB1001", "userid", uid, "desc", "");
        assertEquals("fail", twice.get("state").getAsString());
        assertEquals("ok", twice.get("alter").getAsString());
        assertEquals("fail", json("favorite/add", "type", "1", "sourceid", "NO-ALBUM", "userid", uid, "desc", "").get("state").getAsString());

        assertEquals("ok", json("favorite/class/create", "class_name", "Evening", "type", "1", "userid", uid).get("state").getAsString());
        // A second class with the same name and type is refused.
        assertEquals("fail", json("favorite/class/create", "class_name", "Evening", "type", "1", "userid", uid).get("state").getAsString());
        // pageSize 1000 fetches every class in one page. The first entry is the class just
        // created, because it is the user's only class.
        String classId = json("favorite/classes", "userid", uid, "type", "1", "currentPage", "1", "pageSize", "1000")
                .getAsJsonArray("resultList").get(0).getAsJsonObject().get("class_id").getAsString();
        // The first favourite is VB1001; its id is needed to put it into a class.
        String favId = json("favorite/list", "type", "1", "userid", uid, "currentPage", "1", "pageSize", "20")
                .getAsJsonArray("resultList").get(0).getAsJsonObject().get("id").getAsString();

        // A track does not go into an album class; the album does.
        assertEquals("fail", json("favorite/class/append", "favoritesid", "", "favoritesclassid", classId, "sourceid", "T10001", "userid", uid).get("state").getAsString());
        // Appending needs the favourite's id as well as the class id and the album code. The track
        // attempt above, with no favourite id, is refused.
        assertEquals("ok", json("favorite/class/append", "favoritesid", favId, "favoritesclassid", classId, "sourceid", "VB1001", "userid", uid).get("state").getAsString());
        JsonObject detail = json("favorite/classDetail", "id", classId, "currentPage", "1", "pageSize", "20");
        // The class detail repeats the class type and lists its entries under cataloguebios.
        assertEquals("1", detail.get("type").getAsString());
        JsonArray inClass = detail.getAsJsonObject("cataloguebios").getAsJsonArray("resultList");
        assertEquals(1, inClass.size());
        assertEquals("VB1001", inClass.get(0).getAsJsonObject().get("item_code").getAsString());

        // Removal goes by the relation id from the class detail, not by the album code. The class
        // is then empty, but the favourite stays until favorite/cancel.
        String relation = inClass.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("ok", json("favorite/class/remove", "userid", uid, "id", relation).get("state").getAsString());
        assertEquals(0, json("favorite/classDetail", "id", classId, "currentPage", "1", "pageSize", "20")
                .getAsJsonObject("cataloguebios").getAsJsonArray("resultList").size());
        assertEquals("ok", json("favorite/cancel", "type", "1", "userid", uid, "sourceid", "VB1001", "desc", "").get("state").getAsString());
        // After cancelling, the check for VB1001 fails.
        assertEquals("fail", json("favorite/check", "type", "1", "sourceid", "VB1001", "userid", uid).get("state").getAsString());
    }

    /** U's order of the monthly membership (product 11) with a coupon key. */
    private JsonObject orderWithCoupon(String uid, String coupon) throws IOException {
        return json("order/create", "userid", uid, "itemidparent", "1", "itemname", "m", "itemimage", "", "itemid", "11",
                "priceid", "5", "itemurl", "", "cdNumber", "0", "billtype", "6", "money", "0", "coupon", coupon);
    }

    @Test
    public void onlyTheUsersOwnFittingCouponIsTaken() throws IOException {
        String uid = registerAndLogin("cy@example.org")[0], other = registerAndLogin("cz@example.org")[0];
        // Before any coupon key is added, binding fails, the coupon list of type 0 is empty, and
        // an order with the key is refused.
        assertEquals("fail", json("account/bindCoupon", "userid", uid, "id", "FREE-2024").get("state").getAsString());
        assertEquals(0, json("account/coupons", "userid", uid, "type", "0").getAsJsonArray("mycoupons").size());
        assertEquals("fail", orderWithCoupon(uid, "FREE-2024").get("state").getAsString());

        // Two coupon keys are added to the server and bound to the second user only.
        server.addUCoupon("K-TEN", "Ten off", 10, "0");
        server.addUCoupon("K-TRACK", "Track", 2, "2");
        for (String key : new String[]{"K-TEN", "K-TRACK"})
            assertEquals("ok", json("account/bindCoupon", "userid", other, "id", key).get("state").getAsString());
        // Another user's coupon is refused, and K-TRACK is refused for this membership order. Only
        // K-TEN, bound to the ordering user, is accepted.
        assertEquals("another user's coupon", "fail", orderWithCoupon(uid, "K-TEN").get("state").getAsString());
        assertEquals("a track coupon", "fail", orderWithCoupon(other, "K-TRACK").get("state").getAsString());
        JsonObject order = orderWithCoupon(other, "K-TEN");
        assertEquals("ok", order.get("state").getAsString());
        // With K-TEN applied, the order's total comes to 5.0.
        assertEquals(5.0, order.get("totalMoney").getAsDouble(), 0);
    }

    @Test
    public void unpaidUserIsRefusedAndOrdersStayUnpaid() throws IOException {
        String[] user = registerAndLogin("di@example.org");
        // Before any payment, playAudio and download both answer the bare word FAILED.
        assertEquals("FAILED", post("oauth/playAudio", "ssoid", user[1]));
        assertEquals("FAILED", post("oauth/download", "ssoid", user[1], "l_code", "T10001", "item_code", "VB1001"));

        // The same membership order without a coupon. Its keyword names the order in confirm,
        // payQuery, list and setOrderPaid.
        JsonObject order = json("order/create", "userid", user[0], "itemidparent", "1", "itemname", "m", "itemimage", "", "itemid", "11",
                "priceid", "5", "itemurl", "", "cdNumber", "0", "billtype", "6");
        assertEquals("ok", order.get("state").getAsString());
        String keyword = order.get("keyword").getAsString();
        // Confirming from the balance fails, an empty flag answers needpay, and payQuery says fail
        // while the order is unpaid.
        assertEquals("fail", json("order/confirm", "keyword", keyword, "flag", "balance").get("state").getAsString());
        assertEquals("needpay", json("order/confirm", "keyword", keyword, "flag", "").get("state").getAsString());
        assertEquals("fail", json("order/payQuery", "keyword", keyword).get("state").getAsString());
        JsonObject listed = json("order/list", "userid", user[0], "pageSize", "10", "currentPage", "1")
                .getAsJsonArray("resultList").get(0).getAsJsonObject();
        // The unpaid order lists pay_status 1.
        assertEquals(1, listed.get("pay_status").getAsInt());
        assertFalse("no confirm date, so U shows the pay button", listed.has("confirm_date"));
        assertEquals("FAILED", post("oauth/playAudio", "ssoid", user[1]));

        // The hook takes the account's login name (an email here) and the keyword. After it,
        // payQuery answers finish, the listed order gains confirm_date and playAudio succeeds.
        server.setOrderPaid("di@example.org", keyword); // only test code marks an order paid
        assertEquals("finish", json("order/payQuery", "keyword", keyword).get("state").getAsString());
        assertTrue(json("order/list", "userid", user[0], "pageSize", "10", "currentPage", "1")
                .getAsJsonArray("resultList").get(0).getAsJsonObject().has("confirm_date"));
        assertEquals("SUCCESS", post("oauth/playAudio", "ssoid", user[1]));
        // The download URL ends with the track code, _full_wm_ and the requested quality: quality
        // 192 gives /T10001_full_wm_192.mp3.
        assertTrue(post("media/downloadUrl", "label_id", "1", "item_code", "VB1001", "l_code", "T10001", "quality", "192", "pro", "http").endsWith("/T10001_full_wm_192.mp3"));
    }
}
