// Stand-in for the app's server (not the real one): the in-memory data of the stand-in backend.
package standin.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state, in memory. Every method locks the store; the server also runs each endpoint under
 * this lock, so endpoints may change the model objects directly.
 */
public class Store {
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Session id to user id. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Shop> shops = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<AppVersion> versions = new ArrayList<>();
    /** Mall (big money) login token to user id. */
    private final Map<String, String> bigMoneyTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    public synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    /** A random hex string, for session ids and tokens. */
    public synchronized String randomToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- users and sessions ----

    public synchronized User addUser(String mobile, String password, String nickName) {
        User user = new User();
        user.id = nextId();
        user.mobile = mobile;
        user.password = password;
        user.nickName = nickName;
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) return user;
        }
        return null;
    }

    public synchronized String createSession(User user) {
        String sessionId = randomToken();
        sessions.put(sessionId, user.id);
        return sessionId;
    }

    public synchronized void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    public synchronized User userBySession(String sessionId) {
        return sessionId == null ? null : user(sessions.get(sessionId));
    }

    // ---- shops and orders ----

    public synchronized Shop addShop(String name, String logoUrl) {
        Shop shop = new Shop();
        shop.id = nextId();
        shop.name = name;
        shop.logoUrl = logoUrl;
        shops.put(shop.id, shop);
        return shop;
    }

    public synchronized Shop shop(String id) {
        return id == null ? null : shops.get(id);
    }

    /** The user follows the shop; switchStatus "open" marks it as the user's current shop. */
    public synchronized void followShop(User user, Shop shop, String switchStatus) {
        user.followedShops.put(shop.id, switchStatus);
    }

    /** Binds the shop to the user's account as the mall shop (gives the user a shopName). */
    public synchronized void bindMallShop(User user, Shop shop) {
        user.mallShopId = shop == null ? null : shop.id;
    }

    public synchronized Order addOrder(Shop shop, String status, boolean warning) {
        Order order = new Order();
        order.id = nextId();
        order.shopId = shop.id;
        order.status = status;
        order.warning = warning;
        orders.add(order);
        return order;
    }

    public synchronized List<Order> orders(String shopId) {
        List<Order> result = new ArrayList<>();
        for (Order order : orders) {
            if (order.shopId.equals(shopId)) result.add(order);
        }
        return result;
    }

    /** A new token for the user's mall login. */
    public synchronized String issueBigMoneyToken(User user) {
        String token = randomToken();
        bigMoneyTokens.put(token, user.id);
        return token;
    }

    public synchronized User userByBigMoneyToken(String token) {
        return token == null ? null : user(bigMoneyTokens.get(token));
    }

    // ---- messages ----

    public synchronized Message addMessage(User user, String type, String title, Object context) {
        Message message = new Message();
        message.id = nextId();
        message.userId = user.id;
        message.type = type;
        message.title = title;
        message.context = context;
        message.showTime = now();
        messages.add(message);
        return message;
    }

    /** The user's messages, newest first. */
    public synchronized List<Message> messages(String userId) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message.userId.equals(userId)) result.add(0, message);
        }
        return result;
    }

    // ---- app versions ----

    /** Publishes an Android release. */
    public synchronized AppVersion publishVersion(String version, String url, boolean forceUpdate, String versionInfo) {
        AppVersion v = new AppVersion();
        v.version = version;
        v.versionName = version;
        v.url = url;
        v.forceUpdate = forceUpdate;
        v.versionInfo = versionInfo;
        return publishVersion(v);
    }

    public synchronized AppVersion publishVersion(AppVersion version) {
        versions.add(version);
        return version;
    }

    public synchronized List<AppVersion> versions(String deviceType) {
        List<AppVersion> result = new ArrayList<>();
        for (AppVersion v : versions) {
            if (v.deviceType.equalsIgnoreCase(deviceType)) result.add(v);
        }
        return result;
    }

    /** Compares dotted version numbers ("2.10.0" is after "2.9.1"); missing parts count as 0. */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\D+");
        String[] pb = b.split("\\D+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long y = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (x != y) return Long.compare(x, y);
        }
        return 0;
    }
}
