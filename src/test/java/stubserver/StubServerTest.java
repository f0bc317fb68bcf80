/*
 * Tests the JSON endpoints for search, ranking pages, phone registration, password login and play
 * licensing, each test against a new server on a free port. call() is the shared client. It sends
 * a GET when form is null and a form-encoded POST otherwise, and it sends the session token as a
 * cookie. registerAndLogin chains three steps: sending the SMS code, registering with the code
 * read back through lastCode, and logging in. The token in the login answer is what the play test
 * passes back to call().
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server's own rules: search, paging, register and login, and the play licence check. */
public class StubServerTest {

    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String path, String form, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        // The token travels in a cookie, not in the query or the form.
        if (token != null) c.setRequestProperty("Cookie", "_kuke_token=" + token);
        // Setting doOutput makes HttpURLConnection send a POST. The stream is closed before the
        // response is read.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String md5(String s) throws Exception {
        // Gives a 32-digit lowercase hex MD5, zero-padded because BigInteger drops leading zeros.
        // Both register and login take the password in this form.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Registers the phone with the SMS code the server issued and returns the login answer. */
    private JsonObject registerAndLogin(String phone, String password) throws Exception {
        assertEquals("success", call("/vcode-api/v1/vcode/svcode/new/send", "phoneNo=" + phone, null).get("code").getAsString());
        // The phone goes in Base64 and is then URL-encoded, because Base64 can contain "+", "/"
        // and "=", which a form body would misread.
        String secret = enc(Base64.getEncoder().encodeToString(phone.getBytes(StandardCharsets.UTF_8)));
        JsonObject reg = call("/login-api/v1/register/phone", "phoneNoSecret=" + secret + "&password=" + md5(password)
                + "&vcode=" + server.lastCode(phone) + "&fromClient=android", null);
        assertEquals("success", reg.get("code").getAsString());
        return call("/login-api/v1/login/account", "account=" + phone + "&passwd=" + md5(password), null);
    }

    @Test
    public void searchFindsAlbumByWordOfItsTitle() throws Exception {
        // A lowercase word of the title is enough: "nocturnes" finds "Garden of Nocturnes".
        JsonObject r = call("/app-recommend-api/client/search/getSearchResult?name=nocturnes&platform=1&type=catalogue&page=1&pageSize=20", null, null);
        assertEquals("200", r.get("respCode").getAsString());
        assertTrue(r.getAsJsonObject("data").getAsJsonArray("data").toString().contains("Garden of Nocturnes"));
        // getSearchNumber reports a count of at least 1 for the same query.
        JsonObject n = call("/app-recommend-api/client/search/getSearchNumber?name=nocturnes&type=catalogue", null, null);
        assertTrue(n.getAsJsonArray("data").get(0).getAsJsonObject().get("count").getAsInt() >= 1);
    }

    @Test
    public void rankingPagesThroughTheCatalogue() throws Exception {
        // The ranking module holds 36 rows. With pageSize 10 that gives totalPage 4 (36/10 rounded
        // up): pages 1 to 3 are full and page 4 holds the remaining 6.
        JsonObject p1 = call("/featured-api/v1/featured/module/page?moduleId=LB_A_004&pageNo=1&pageSize=10", null, null).getAsJsonObject("data");
        JsonObject p4 = call("/featured-api/v1/featured/module/page?moduleId=LB_A_004&pageNo=4&pageSize=10", null, null).getAsJsonObject("data");
        assertEquals(10, p1.getAsJsonArray("data").size());
        assertEquals(36, p1.get("totalRows").getAsInt());
        assertEquals(4, p1.get("totalPage").getAsInt());
        assertEquals(6, p4.getAsJsonArray("data").size());
    }

    @Test
    public void registeredUserLogsInWithPassword() throws Exception {
        JsonObject login = registerAndLogin("13900000001", "pass1234");
        assertEquals("success", login.get("code").getAsString());
        assertEquals("13900000001", login.getAsJsonObject("data").get("userPhoneNo").getAsString());
        // A successful login answer carries the token that later calls send as a cookie.
        assertNotNull(login.getAsJsonObject("data").get("_kuke_token").getAsString());
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
        registerAndLogin("13900000002", "right-one");
        // The account exists, so a wrong password gets PASSWORD_ERROR, with the server's message
        // text in msg.
        JsonObject r = call("/login-api/v1/login/account", "account=13900000002&passwd=" + md5("wrong-one"), null);
        assertEquals("PASSWORD_ERROR", r.get("code").getAsString());
        assertEquals("账号或密码错误", r.get("msg").getAsString());
    }

    @Test
    public void playIsRefusedForNonMemberAndAllowedForMember() throws Exception {
        String token = registerAndLogin("13900000003", "pw").getAsJsonObject("data").get("_kuke_token").getAsString();
        // The same URL and token are used before and after membership, so only the membership
        // change accounts for the different answer.
        String auth = "/login-api/v1/play/authenticate?lcode=T10001&labelId=1&catalogueId=1&catalogueId=1";
        JsonObject refused = call(auth, null, token);
        assertEquals("NOT_MEMBER", refused.get("code").getAsString());
        // The track address endpoint refuses a non-member with the same NOT_MEMBER code.
        assertEquals("NOT_MEMBER", call("/music-api/v1/music/track/address/all?trackId=T10001", null, token).get("code").getAsString());

        // Membership is set to end one day from now (86,400,000 ms).
        server.setMemberUntil("13900000003", System.currentTimeMillis() + 86_400_000L);
        assertEquals("success", call(auth, null, token).get("code").getAsString());
        // kbps320 holds the high-rate address. Fetching it returns WAV, whose first four bytes are
        // the RIFF header.
        String hd = call("/music-api/v1/music/track/address/all?trackId=T10001", null, token).getAsJsonObject("data").get("kbps320").getAsString();
        HttpURLConnection audio = (HttpURLConnection) new URL(hd).openConnection();
        assertEquals("audio/wav", audio.getContentType());
        assertTrue(new String(audio.getInputStream().readNBytes(4), StandardCharsets.US_ASCII).equals("RIFF"));
    }
}
