/*
 * Tests the N-version GET endpoints over real HTTP, each test against a new server on a free port.
 * register() takes PHONE through the SMS-code sign-up and returns a uid/ssoid query fragment. The
 * tests append that fragment to rights, payment and folder calls. Between steps they change server
 * state only through the hooks lastCode, setOrderPaid and setMemberUntil, so the order of calls
 * inside each test matters. Each answer is parsed as JSON and judged by its flag, code or data
 * fields.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The middle version's endpoints (NApi): SMS register shared with A's login, rights that stay refused, folders. */
public class NApiTest {

    /**
     * Every test uses this number. Each test registers it again against the server that start()
     * just created, so no registration carries over from one test to another.
     */
    private static final String PHONE = "13900000002";
    private StubServer server;

    @Before
    public void start() {
        // Port 0 lets the server choose a free port, so every URL in the tests is built from
        // getBaseUrl().
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject get(String pathAndQuery) throws IOException {
        // Plain GET: the request is sent when the input stream opens. A non-2xx status makes
        // getInputStream throw IOException, so the test fails instead of reading an error body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + pathAndQuery).openConnection();
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Registers PHONE through N's paths and returns "uid=..&ssoid=..". */
    private String register() throws IOException {
        // A new number passes checkMobile, issued sends a code, and regist refuses the wrong code
        // "x".
        assertTrue(get("kuke/checkMobile?mobile=" + PHONE).get("flag").getAsBoolean());
        assertTrue(get("kuke/issued?mobile=" + PHONE).get("flag").getAsBoolean());
        assertFalse(get("kuke/regist?mobile=" + PHONE + "&pwd=secret1&code=x").get("flag").getAsBoolean());
        get("kuke/issued?mobile=" + PHONE);
        JsonObject user = get("kuke/regist?mobile=" + PHONE + "&pwd=secret1&code=" + server.lastCode(PHONE)).getAsJsonObject("data");
        // Joined as a query fragment such as uid=7&ssoid=abc, ready to follow "?" in later calls.
        return "uid=" + user.get("uid").getAsString() + "&ssoid=" + user.get("ssoid").getAsString();
    }

    @Test
    public void registerBySmsCodeMakesAnAccountBothVersionsKnow() throws Exception {
        register();
        // After registration checkMobile answers false, because the number is now taken.
        assertFalse(get("kuke/checkMobile?mobile=" + PHONE).get("flag").getAsBoolean());
        // The A-version login takes the password as a 32-digit lowercase hex MD5. %032x puts back
        // the leading zeros that BigInteger drops.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("secret1".getBytes(StandardCharsets.UTF_8))));
        // A login through the A path succeeds, which shows that the account created by N's regist
        // is known to the other version as well.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/login-api/v1/login/account").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("account=" + PHONE + "&passwd=" + md5).getBytes(StandardCharsets.UTF_8));
        JsonObject a = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("success", a.get("code").getAsString());
    }

    @Test
    public void rightsStayRefusedUntilTestCodePays() throws Exception {
        String who = register();
        // A made-up uid/ssoid gets NOMALLOGIN. The real session passes that check and is refused
        // with code 8 for play and code 12 for download.
        assertEquals("NOMALLOGIN", get("kuke/play/getAuthPlayUrl?uid=x&ssoid=y&lcode=T10001&type=1").get("code").getAsString());
        assertEquals("8", get("kuke/play/getAuthPlayUrl?" + who + "&lcode=T10001&type=1").get("code").getAsString());
        assertEquals("12", get("kuke/play/getAuthDownloadUrl?" + who + "&itemcode=VB1001&type=1").get("code").getAsString());
        // Paying from the balance fails. alipayClientPara instead creates an order whose
        // payBillKeyword reports status 1 while it is unpaid.
        assertFalse(get("kuke/payment/clientRemainMoney?" + who + "&item_id=VB1001&pay_price=20").get("flag").getAsBoolean());
        String order = get("kuke/payment/alipayClientPara?" + who + "&item_id=VB1001&bill_type=5")
                .getAsJsonObject("data").get("payBillKeyword").getAsString();
        assertEquals("1", get("kuke/payment/getKeyWordStatus?" + who + "&KeyWord=" + order).get("data").getAsString());

        // After the hook marks the order paid, downloading the bought album VB1001 is allowed.
        server.setOrderPaid(PHONE, order);
        assertTrue(get("kuke/play/getAuthDownloadUrl?" + who + "&itemcode=VB1001&type=1").get("flag").getAsBoolean());
        // Play needs membership, granted here for one day (86,400,000 ms = 24 h).
        server.setMemberUntil(PHONE, System.currentTimeMillis() + 86_400_000L);
        String url = get("kuke/play/getAuthPlayUrl?" + who + "&lcode=T10001&type=1").getAsJsonObject("data").get("url").getAsString();
        // The returned URL points back at the server and serves WAV audio. Asking for the content
        // type sends the request.
        HttpURLConnection media = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("audio/wav", media.getContentType());
    }

    @Test
    public void foldersCreateAddListDelete() throws Exception {
        String who = register();
        // A folder name that is only a space (encoded) is refused.
        assertFalse(get("kuke/userCenter/createFavoritesFolder?" + who + "&type=2&folder_name=" + enc(" ")).get("flag").getAsBoolean());
        // Creating the folder with source_id puts VB1001 in it at once. That is why the folder
        // lists 2 items once VB1002 is added.
        assertTrue(get("kuke/userCenter/createFavoritesFolder?" + who + "&type=2&folder_name=Night&source_id=VB1001").get("flag").getAsBoolean());
        JsonArray folders = get("kuke/userCenter/getCatalFolder?" + who + "&currentPage=1&pageSize=20").getAsJsonObject("data").getAsJsonArray("resultList");
        assertEquals(1, folders.size());
        String id = folders.get(0).getAsJsonObject().get("id").getAsString();
        assertTrue(get("kuke/userCenter/addSourceToFolder?" + who + "&musicfolder_id=" + id + "&source_id=VB1002").get("flag").getAsBoolean());
        // An unknown source id is refused, so the count stays at 2.
        assertFalse(get("kuke/userCenter/addSourceToFolder?" + who + "&musicfolder_id=" + id + "&source_id=NOPE").get("flag").getAsBoolean());
        String items = "kuke/userCenter/getCatalsOfFolder?" + who + "&musicfolder_id=" + id;
        assertEquals(2, get(items).getAsJsonObject("data").getAsJsonArray("resultList").size());
        assertTrue(get("kuke/userCenter/delFavoritesSourceOfFolder?" + who + "&musicfolder_id=" + id + "&source_id=VB1001").get("flag").getAsBoolean());
        // Once VB1001 is deleted, the first remaining entry is VB1002.
        assertEquals("VB1002", get(items).getAsJsonObject("data").getAsJsonArray("resultList").get(0).getAsJsonObject().get("itemcode").getAsString());
        assertTrue(get("kuke/userCenter/delFavoritesFolder?" + who + "&musicfolder_id=" + id).get("flag").getAsBoolean());
        // After the folder itself is deleted, listing its contents answers flag false instead of
        // an empty list.
        assertFalse(get(items).get("flag").getAsBoolean());
    }
}
