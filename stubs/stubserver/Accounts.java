// Stand-in for the app maker's account service, inside the local stub server (stubserver.StubServer).
// Keeps users in memory: phone, password (the MD5 hex the app sends), SMS / e-mail codes the server
// issues (printed to the log), session tokens, and per user favourites, folders, feedback, bindings,
// orders and membership dates. Membership dates and paid orders change only through StubServer's
// test-only setters (a redeem code, too, exists only when a test registers it).
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

    static class Item {
        final String id, ref, extra;
        final long created = System.currentTimeMillis();

        Item(String id, String ref, String extra) {
            this.id = id;
            this.ref = ref;
            this.extra = extra;
        }
    }

    static class Folder {
        final String id, type;
        String name;
        final long created = System.currentTimeMillis();
        final List<Item> items = new ArrayList<>();

        Folder(String id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    static class Order {
        final String id, productId;
        final long created = System.currentTimeMillis();
        String payType = "";
        /** The amount of a balance top-up (N's top-up orders carry no product), or of U's order less its coupon. */
        String amount = "";
        /** The app's Order.payStatus codes: 1 awaiting payment, 2 paid (only StubServer.setOrderPaid, for tests). */
        int status = 1;

        Order(String id, String productId) {
            this.id = id;
            this.productId = productId;
        }
    }

    static class User {
        final String userId;
        String phone, passwordMd5, nickname = "", email = "", headImg = "";
        long audioExpr, hifiExpr;
        /** The user's organisation; empty unless StubServer.setOrganisation (for tests only) gives one. */
        String orgId = "", orgName = "";
        final Map<String, String> bindings = new LinkedHashMap<>();
        final List<Item> favAlbums = new ArrayList<>(), favPlaylists = new ArrayList<>(), favWorks = new ArrayList<>();
        final List<Folder> folders = new ArrayList<>();
        final List<Item> feedback = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Item> messages = new ArrayList<>();
        int sharesThisMonth;

        User(String userId, String phone, String passwordMd5) {
            this.userId = userId;
            this.phone = phone;
            this.passwordMd5 = passwordMd5;
        }
    }

    final Map<String, User> byPhone = new ConcurrentHashMap<>();
    final Map<String, User> byToken = new ConcurrentHashMap<>();
    /** Codes issued by vcode/send, keyed by phone or e-mail, with their expiry. */
    final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    synchronized String newId(String prefix) {
        return prefix + (++nextId);
    }

    String issueCode(String to) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(to, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        System.out.println("[stubserver] verification code for " + to + ": " + code);
        return code;
    }

    /** True and the code is used up when it matches the last one issued to this phone or address. */
    boolean takeCode(String to, String code) {
        String[] c = to == null ? null : codes.get(to);
        if (c == null || code == null || !c[0].equals(code.trim()) || Long.parseLong(c[1]) < System.currentTimeMillis()) return false;
        codes.remove(to);
        return true;
    }

    synchronized User register(String phone, String passwordMd5) {
        User u = new User(newId(""), phone, passwordMd5.toLowerCase());
        byPhone.put(phone, u);
        return u;
    }

    User find(String account) {
        if (account == null) return null;
        User u = byPhone.get(account.trim());
        if (u != null) return u;
        for (User x : byPhone.values()) if (account.trim().equalsIgnoreCase(x.email) || account.trim().equals(x.userId)) return x;
        return null;
    }

    String randomKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        return t.toString();
    }

    String newToken(User u) {
        String t = randomKey();
        byToken.put(t, u);
        return t;
    }

    void delete(User u) {
        byPhone.values().remove(u);
        byToken.values().removeIf(x -> x == u);
    }
}
