// Stand-in for the app's servers (its API, event statistics, update check and APK, H5 pages, images, Tencent's video-address service): one HTTP(S) server that keeps its state in memory and computes each answer from the request.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Settings (system properties, read when a request comes in unless noted):
 * standin.port (main(), 8080), standin.bind (127.0.0.1), standin.httpPort / standin.httpsPort (extra listeners for the
 * host names in stubs/hosts, 80 / 443, 0 = off; read by start), standin.keystore / standin.keystorePass
 * (stubs/standin.p12 / standin), standin.videos (stubs/standin/videos.json), standin.[channel.]isWithdraw|isAdvertising|
 * isShowVideo ("true"), standin.adAlias (csj_ad), standin.reward (coins a watch round earns, 100), standin.update
 * (version code offered by the update check, 0 = none), standin.update.force, standin.banned (uids or phones),
 * standin.fail.NAME (NAME = last path segment; negative = that envelope status, positive = that HTTP status),
 * standin.refresh.NAME ("true": a successful answer to a signed-in request carries a newly issued token for that user).
 */
public final class StandInServer {

    // The app's reward sign salt (VideoListFragment: md5(uid + salt + time + "0"|"1")).
    static final String SALT = "SIGN_SALT_PLACEHOLDER";
    private static final String VKEY_SECRET = "standin-vkey";
    private static final Gson GSON = new Gson();
    private static final Random RND = new SecureRandom();
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static ExecutorService executor;
    private static boolean hostPortsBound;

    private static final Map<String, User> USERS = new LinkedHashMap<>();   // uid -> user
    private static final Map<String, String> LOGINS = new HashMap<>();      // "phone:…", "qq:openid", "wx:openid" -> uid
    private static final Map<String, String> TOKENS = new HashMap<>();      // token -> uid
    private static final Map<String, String[]> CODES = new HashMap<>();     // phone -> {code, expiry millis}
    private static final Map<String, String> SEEDS = new HashMap<>();       // seed id -> Seed JSON
    private static final Map<String, String> PATHS = new HashMap<>();       // path id -> SeedPath[] JSON
    private static final Map<String, JsonObject> SCENES = new HashMap<>();  // QR scene id -> scene
    private static final Set<String> REWARD_KEYS = new HashSet<>();
    private static final List<JsonObject> EVENTS = new ArrayList<>();
    private static final List<String> EVENT_INITS = new ArrayList<>();
    private static final Map<String, JsonObject> INSTALLATIONS = new HashMap<>(); // objectId -> LeanCloud installation
    private static final Map<String, String> LAST_CODES = new HashMap<>();
    private static int nextUid = 10001;
    private static int nextId = 1;
    private static List<JsonObject> videos;
    private static String videosPath;

    private static final class User {
        String uid, kind, username, invitation, parent = "", phone = "", qOpenid = "", vOpenid = "", unionid = "";
        String pic = "", leanCloudId = "", lastTime = "", rewardDay = "";
        LocalDate created = LocalDate.now();
        long coins;
        int lookNum, lookTotal;
    }

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StandInServer() {
    }

    // ---------------------------------------------------------------- lifecycle and test accessors

    /** Starts the server on port (0 = a free port) and returns the bound port; also binds 80/443 for the host names. */
    public static synchronized int start(int port) throws IOException {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            });
        }
        InetAddress bind = InetAddress.getByName(System.getProperty("standin.bind", "127.0.0.1"));
        HttpServer main = listen(HttpServer.create(new InetSocketAddress(bind, port), 0));
        int bound = main.getAddress().getPort();
        if (!hostPortsBound) {
            hostPortsBound = true;
            int http = Integer.getInteger("standin.httpPort", 80);
            int https = Integer.getInteger("standin.httpsPort", 443);
            try {
                if (http > 0 && http != bound) {
                    listen(HttpServer.create(new InetSocketAddress(bind, http), 0));
                }
                if (https > 0) {
                    HttpsServer s = HttpsServer.create(new InetSocketAddress(bind, https), 0);
                    s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                    listen(s);
                }
            } catch (Exception e) {
                System.out.println("[standin] ports for the host names in stubs/hosts not bound here: " + e);
            }
        }
        System.out.println("[standin] listening on http://" + bind.getHostAddress() + ":" + bound + "/");
        return bound;
    }

    public static synchronized void stop() {
        for (HttpServer s : SERVERS) {
            s.stop(0);
        }
        SERVERS.clear();
        hostPortsBound = false;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Forgets every user, token, code, seed, scene, key and event. */
    public static synchronized void reset() {
        for (Map<?, ?> m : Arrays.asList(USERS, LOGINS, TOKENS, CODES, SEEDS, PATHS, SCENES, LAST_CODES, INSTALLATIONS)) {
            m.clear();
        }
        REWARD_KEYS.clear();
        EVENTS.clear();
        EVENT_INITS.clear();
    }

    /** The last SMS code issued for phone, or null. */
    public static synchronized String lastCode(String phone) {
        return LAST_CODES.get(phone);
    }

    /** Every event received by sys/index/AddEvent (each with the "appkey" it came with). */
    public static synchronized List<JsonObject> events() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject e : EVENTS) {
            copy.add(e.deepCopy());
        }
        return copy;
    }

    /** The appkeys sys/index/EventInit received, in order. */
    public static synchronized List<String> eventInits() {
        return new ArrayList<>(EVENT_INITS);
    }

    /** Issues a reward key that SetTwoRewardQQ/KS will accept once (the H5 pages embed one too). */
    public static synchronized String rewardKey() {
        String key = "rk" + hex(8);
        REWARD_KEYS.add(key);
        return key;
    }

    /** The uid a token belongs to, or null. */
    public static synchronized String uidOf(String token) {
        return TOKENS.get(token);
    }

    /** The LeanCloud installation id user/index/initInfo last stored for uid, or null for an unknown uid. */
    public static synchronized String leanCloudIdOf(String uid) {
        User u = USERS.get(uid);
        return u == null ? null : u.leanCloudId;
    }

    /** The fields LeanCloud saved for the installation with this installationId, or null. */
    public static synchronized JsonObject installation(String installationId) {
        for (JsonObject o : INSTALLATIONS.values()) {
            if (installationId.equals(o.has("installationId") ? o.get("installationId").getAsString() : null)) {
                return o.deepCopy();
            }
        }
        return null;
    }

    /** A user's coins, or -1 for an unknown uid. */
    public static synchronized long coins(String uid) {
        User u = USERS.get(uid);
        return u == null ? -1 : u.coins;
    }

    public static void main(String[] args) throws Exception {
        int port = start(Integer.getInteger("standin.port", 8080));
        System.out.println("[standin] API base http://127.0.0.1:" + port + "/ , H5 pages under /h5/");
        Thread.currentThread().join();
    }

    private static HttpServer listen(HttpServer s) {
        s.createContext("/", StandInServer::handle);
        s.setExecutor(executor);
        s.start();
        SERVERS.add(s);
        return s;
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("standin.keystorePass", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/standin.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = (ex instanceof HttpsExchange ? "https://" : "http://")
                    + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            String[] seg = path.split("/");
            String name = seg.length == 0 ? "" : seg[seg.length - 1];
            String fail = System.getProperty("standin.fail." + name);
            if (fail != null && Integer.parseInt(fail) > 0) {
                send(ex, Integer.parseInt(fail), "text/plain", ("standin.fail." + name).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", page(name, q).getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("getinfo")) {
                send(ex, 200, "text/plain; charset=utf-8", videoAddress(q.get("vids"), base).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/video/") && name.endsWith(".mp4")) {
                video(ex, name, q.get("vkey"));
            } else if (path.startsWith("/apk/")) {
                int version = Integer.parseInt(name.replaceAll("\\D", ""));
                sendBytes(ex, "application/vnd.android.package-archive", apk(version));
            } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
                image(ex, path);
            } else if (path.contains("version_update")) {
                send(ex, 200, "application/json; charset=utf-8", json(update(q, base)));
            } else if (name.equals("EventInit") || name.equals("AddEvent")) {
                send(ex, 200, "application/json; charset=utf-8", json(eventReport(name, q)));
            } else if (path.startsWith("/1.1/installations")) {
                send(ex, 200, "application/json; charset=utf-8", json(installation(name, ex)));
            } else if (name.equals("code") && path.startsWith("/standin/")) {
                String code = lastCode(q.getOrDefault("phone", ""));
                send(ex, code == null ? 404 : 200, "text/plain", String.valueOf(code).getBytes(StandardCharsets.UTF_8));
            } else if (seg.length >= 3 && seg[seg.length - 2].equals("index")) {
                String route = seg[seg.length - 3] + "/index/" + name;
                JsonObject res;
                if (fail != null) {
                    res = envelope(Integer.parseInt(fail), "服务器内部错误", null);
                } else {
                    try {
                        synchronized (StandInServer.class) {
                            res = envelope(1, "success", api(route, q, base));
                            String uid = TOKENS.get(q.getOrDefault("token", ""));
                            if (uid != null && Boolean.getBoolean("standin.refresh." + name)) {
                                String token = hex(16);
                                TOKENS.put(token, uid);
                                res.addProperty("token", token);
                            }
                        }
                    } catch (Fail f) {
                        res = envelope(f.status, f.getMessage(), null);
                    }
                }
                System.out.println("[standin] " + route + " " + q + " -> " + res.get("status"));
                send(ex, 200, "application/json; charset=utf-8", json(res));
            } else {
                send(ex, 404, "text/plain", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonElement api(String route, Map<String, String> q, String base) {
        switch (route) {
            case "sys/index/FlagStatus": {
                JsonObject flags = new JsonObject();
                String channel = q.getOrDefault("channel", "");
                for (String k : new String[]{"isWithdraw", "isAdvertising", "isShowVideo"}) {
                    flags.addProperty(k, System.getProperty("standin." + channel + "." + k, System.getProperty("standin." + k, "true")));
                }
                return obj("flag_data", flags);
            }
            case "login/index/PhoneCode": {
                String phone = q.getOrDefault("phone", "");
                if (!phone.matches("1[3-9]\\d{9}")) {
                    throw new Fail(-1, "手机号格式不正确");
                }
                // No SMS goes out. The six-digit code is only printed and kept for lastCode and
                // the /standin/…/code page, and it lasts five minutes or until checkCode removes
                // it after a correct or expired check.
                String code = String.format("%06d", RND.nextInt(1000000));
                CODES.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
                LAST_CODES.put(phone, code);
                System.out.println("[standin] SMS code for " + phone + ": " + code);
                return null;
            }
            case "login/index/PhoneLogin":
                checkCode(q);
                return login("phone", q.get("phone"), q);
            case "login/index/OneLogin":
                return login("phone", phoneOf(need(q, "ym_token")), q);
            case "login/index/QLogin":
                return login("qq", need(q, "openid"), q);
            case "login/index/WxLogin":
                return login("wx", need(q, "openid"), q);
            case "user/index/UserInfo":
                return info(user(q), base);
            case "user/index/initInfo": {
                User u = user(q);
                u.leanCloudId = q.getOrDefault("leanCloudId", "");
                return obj("ks_adsense_id", "ks_reward_" + q.getOrDefault("version", "0"));
            }
            case "user/index/CheckTokenLife": {
                User u = user(q);
                JsonObject life = obj("token", q.get("token"));
                life.addProperty("uid", u.uid);
                life.addProperty("expire", 30 * 24 * 3600);
                return life;
            }
            case "user/index/BindWxOrQq": {
                User u = user(q);
                String kind = "1".equals(q.get("type")) ? "wx" : "qq";
                String openid = need(q, "openid");
                bind(u, kind, openid);
                if (kind.equals("wx")) {
                    u.vOpenid = openid;
                    u.unionid = q.getOrDefault("unionid", "");
                } else {
                    u.qOpenid = openid;
                }
                if (u.pic.isEmpty()) {
                    u.pic = q.getOrDefault("header_pic", "");
                }
                return obj("data", openid);
            }
            case "user/index/BindPhone": {
                User u = user(q);
                need(q, "phone");
                checkCode(q);
                bind(u, "phone", q.get("phone"));
                u.phone = q.get("phone");
                return obj("data", u.phone);
            }
            case "user/index/BindOneLogin": {
                User u = user(q);
                String phone = phoneOf(need(q, "ym_token"));
                bind(u, "phone", phone);
                u.phone = phone;
                return obj("data", phone);
            }
            case "user/index/Cancellation": {
                User u = user(q);
                USERS.remove(u.uid);
                LOGINS.values().removeIf(u.uid::equals);
                return obj("data", u.uid);
            }
            case "video/index/GetReard":
                return reward(user(q), q);
            case "sys/index/SetTwoRewardQQ":
            case "sys/index/SetTwoRewardKS": {
                JsonObject r = new JsonObject();
                r.addProperty("isValid", REWARD_KEYS.remove(need(q, "key")));
                return r;
            }
            case "sys/index/addEventPath":
                return addEventPath(q);
            case "sys/index/getPathById": {
                String id = need(q, "id");
                String name = ("1".equals(q.get("type")) ? SEEDS : PATHS).get(id);
                if (name == null) {
                    throw new Fail(-1, "记录不存在");
                }
                JsonObject r = obj("id", id);
                r.addProperty("name", name);
                return r;
            }
            case "user/index/CreateScene": {
                User u = user(q);
                String seedId = q.getOrDefault("seedId", "");
                String pathId = q.getOrDefault("pathId", "");
                if (!seedId.isEmpty() && !SEEDS.containsKey(seedId) || !pathId.isEmpty() && !PATHS.containsKey(pathId)) {
                    throw new Fail(-1, "二维码参数有误");
                }
                String id = "qr" + nextId++;
                JsonObject scene = obj("scene", need(q, "scene"));
                scene.addProperty("seedId", seedId);
                scene.addProperty("pathId", pathId);
                scene.addProperty("uid", u.uid);
                SCENES.put(id, scene);
                return obj("img_pic", base + "/img/qr/" + id + ".png");
            }
            case "sys/index/video":
                return videoPage(null, q, base);
            case "sys/index/video_two":
                return videoPage(need(q, "type"), q, base);
            case "sys/index/videoDetails": {
                String aid = need(q, "aid");
                for (JsonObject v : videos()) {
                    if (v.get("id").getAsString().equals(aid)) {
                        return obj("videoInfo", videoItem(v, base));
                    }
                }
                throw new Fail(-1, "视频不存在");
            }
            default:
                throw new Fail(-1, "接口不存在: " + route);
        }
    }

    // ---------------------------------------------------------------- users, tokens, codes

    private static int number(String s, int otherwise) {
        return s == null || !s.matches("\\d{1,9}") ? otherwise : Integer.parseInt(s);
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(-1001, "缺少参数 " + key);
        }
        return v;
    }

    private static void checkCode(Map<String, String> q) {
        String phone = q.getOrDefault("phone", "");
        String[] issued = CODES.get(phone);
        if (issued == null) {
            throw new Fail(-1, "请先获取验证码");
        }
        if (System.currentTimeMillis() > Long.parseLong(issued[1])) {
            CODES.remove(phone);
            throw new Fail(-1, "验证码已过期,请重新获取");
        }
        if (!issued[0].equals(q.get("code"))) {
            throw new Fail(-1, "验证码错误");
        }
        CODES.remove(phone);
    }

    /** The carrier's number behind a one-click token: 11 digits in the token if it holds them, else derived from it. */
    static String phoneOf(String ymToken) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("1\\d{10}").matcher(ymToken);
        if (m.find()) {
            return m.group();
        }
        long n = Long.parseLong(md5(ymToken).substring(0, 12), 16) % 1_000_000_000L;
        return "13" + String.format("%09d", n);
    }

    private static JsonObject login(String kind, String id, Map<String, String> q) {
        String uid = LOGINS.get(kind + ":" + id);
        User u = uid == null ? null : USERS.get(uid);
        boolean isNew = u == null;
        if (isNew) {
            u = new User();
            u.uid = String.valueOf(nextUid++);
            u.kind = kind;
            u.invitation = Long.toString(Long.parseLong(u.uid) * 7919, 36).toUpperCase();
            for (User p : USERS.values()) {
                if (p.invitation.equalsIgnoreCase(q.getOrDefault("invitation", ""))) {
                    u.parent = p.invitation;
                }
            }
            if (kind.equals("phone")) {
                u.phone = id;
                u.username = id;
            } else {
                u.username = q.getOrDefault("name", kind + u.uid);
                u.pic = q.getOrDefault("header_pic", "");
                if (kind.equals("wx")) {
                    u.vOpenid = id;
                    u.unionid = q.getOrDefault("unionid", "");
                } else {
                    u.qOpenid = id;
                }
            }
            USERS.put(u.uid, u);
            LOGINS.put(kind + ":" + id, u.uid);
        }
        banned(u);
        u.lastTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String token = hex(16);
        TOKENS.put(token, u.uid);
        JsonObject r = obj("token", token);
        r.addProperty("uid", u.uid);
        r.addProperty("is_new", isNew ? 1 : 0);
        return r;
    }

    private static User user(Map<String, String> q) {
        String token = q.getOrDefault("token", "");
        if (token.isEmpty()) {
            throw new Fail(-1000, "请先登录");
        }
        String uid = TOKENS.get(token);
        if (uid == null) {
            throw new Fail(-1002, "登录已失效,请重新登录");
        }
        User u = USERS.get(uid);
        if (u == null) {
            throw new Fail(-1004, "用户不存在");
        }
        banned(u);
        return u;
    }

    private static void banned(User u) {
        List<String> banned = Arrays.asList(System.getProperty("standin.banned", "").split(","));
        if (banned.contains(u.uid) || !u.phone.isEmpty() && banned.contains(u.phone)) {
            throw new Fail(-1005, "账号已被禁用");
        }
    }

    private static void bind(User u, String kind, String id) {
        String owner = LOGINS.get(kind + ":" + id);
        if (owner != null && !owner.equals(u.uid)) {
            throw new Fail(-1, "该账号已绑定其他用户");
        }
        String old = kind.equals("phone") ? u.phone : kind.equals("wx") ? u.vOpenid : u.qOpenid;
        LOGINS.remove(kind + ":" + old);
        LOGINS.put(kind + ":" + id, u.uid);
    }

    private static JsonObject info(User u, String base) {
        int level = 1 + (int) (u.coins / 1000);
        String[] titles = {"农场新手", "农场学徒", "种植能手", "养殖达人", "农场主"};
        JsonObject o = obj("uid", u.uid);
        o.addProperty("displayName", u.username);
        o.addProperty("code", u.invitation);
        o.addProperty("username", u.username);
        o.addProperty("invitation_code", u.invitation);
        o.addProperty("p_invitation_code", u.parent);
        o.addProperty("chicken_currency", String.valueOf(u.coins));
        o.addProperty("approximately", String.format("%.2f", u.coins / 10000.0));
        o.addProperty("designation", titles[Math.min(level, titles.length) - 1]);
        o.addProperty("phone", u.phone);
        o.addProperty("q_openid", u.qOpenid);
        o.addProperty("v_openid", u.vOpenid);
        o.addProperty("pic_path", u.pic.isEmpty() ? base + "/img/avatar/" + u.uid + ".png" : u.pic);
        int days = (int) (LocalDate.now().toEpochDay() - u.created.toEpochDay()) + 1;
        o.addProperty("is_new", days == 1 ? 1 : 0);
        o.addProperty("value", String.valueOf(u.lookTotal));
        o.addProperty("max_Grade", String.valueOf(level));
        o.addProperty("energy", String.valueOf(100 - u.lookNum % 100));
        o.addProperty("last_time", u.lastTime);
        o.addProperty("max_level", String.valueOf(level));
        JsonObject banner = obj("adsense_appid", "standin_app");
        String alias = System.getProperty("standin.adAlias", "csj_ad");
        banner.addProperty("adsense_id", "ks_ad".equals(alias) ? "5000" : "banner_" + alias); // KS slot ids are numbers
        banner.addProperty("tre_alias", alias);
        o.add("ad_data", obj("reward_banner_data", banner));
        o.addProperty("default_type", u.kind);
        o.addProperty("look_daynum", days);
        return o;
    }

    // ---------------------------------------------------------------- rewards, seeds and paths

    /** sign = md5(uid + SALT + time + "1") claims a watch round's coins; the "0" form only reports the state. */
    private static JsonObject reward(User u, Map<String, String> q) {
        String time = need(q, "time");
        String sign = need(q, "sign");
        // No window on time: under Robolectric the app's System.currentTimeMillis() is the paused clock (near 0).
        if (!time.matches("\\d+")) {
            throw new Fail(-1, "时间参数有误");
        }
        boolean claim = sign.equalsIgnoreCase(md5(u.uid + SALT + time + "1"));
        if (!claim && !sign.equalsIgnoreCase(md5(u.uid + SALT + time + "0"))) {
            throw new Fail(-1, "签名错误");
        }
        String today = LocalDate.now().toString();
        if (!today.equals(u.rewardDay)) {
            u.rewardDay = today;
            u.lookNum = 0;
        }
        int amount = Integer.getInteger("standin.reward", 100);
        if (claim) {
            u.coins += amount;
            u.lookNum++;
            u.lookTotal++;
        }
        JsonObject r = new JsonObject();
        r.addProperty("reward_count", amount);
        r.addProperty("type", "num");
        r.addProperty("look_num", u.lookNum);
        r.addProperty("look_time", u.lookTotal);
        r.addProperty("return_title", claim ? "恭喜获得" + amount + "金币,今日已领" + u.lookNum + "次" : "");
        return r;
    }

    private static JsonObject addEventPath(Map<String, String> q) {
        JsonElement path;
        JsonObject seed;
        try {
            path = JsonParser.parseString(need(q, "path")).getAsJsonArray();
            seed = JsonParser.parseString(need(q, "seed")).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Fail) {
                throw e;
            }
            throw new Fail(-1001, "数据格式错误");
        }
        String seedId = seed.has("seedId") && !seed.get("seedId").isJsonNull() ? seed.get("seedId").getAsString() : "";
        if (!SEEDS.containsKey(seedId)) {
            seedId = String.valueOf(nextId++);
            seed.addProperty("seedId", seedId);
        }
        SEEDS.put(seedId, seed.toString());
        String pathId = String.valueOf(nextId++);
        PATHS.put(pathId, path.toString());
        JsonObject r = obj("path_id", pathId);
        r.addProperty("seed_id", seedId);
        return r;
    }

    // ---------------------------------------------------------------- videos

    private static synchronized List<JsonObject> videos() {
        String path = System.getProperty("standin.videos", "stubs/standin/videos.json");
        if (videos == null || !path.equals(videosPath)) {
            try {
                String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                    list.add(e.getAsJsonObject());
                }
                videos = list;
                videosPath = path;
            } catch (IOException e) {
                throw new Fail(-1006, "视频数据不可用: " + e.getMessage());
            }
        }
        return videos;
    }

    private static JsonObject videoItem(JsonObject v, String base) {
        JsonObject o = v.deepCopy();
        String vid = v.get("vid").getAsString();
        o.addProperty("litpic", base + "/img/cover/" + vid + ".png");
        o.addProperty("auth_head", base + "/img/avatar/w" + Math.abs(v.get("writer").getAsString().hashCode()) + ".png");
        return o;
    }

    /** Starts after max_id when the list holds it, else at (page-1)*pagesize, and wraps round the list. */
    private static JsonObject videoPage(String type, Map<String, String> q, String base) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos()) {
            if (type == null || (v.get("type").getAsInt() == 0) == type.equals("0")) {
                list.add(v);
            }
        }
        int page = Math.max(1, number(q.get("page"), 1));
        int size = Math.max(1, number(q.get("pagesize"), 20));
        int start = (page - 1) * size;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").getAsString().equals(q.get("max_id"))) {
                start = i + 1;
            }
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(size, list.size()); i++) {
            data.add(videoItem(list.get((start + i) % list.size()), base));
        }
        JsonArray ads = new JsonArray();
        String[] types = {"csj_ad", "qq_ad", "ks_ad"};
        boolean advertising = "true".equals(System.getProperty("standin.isAdvertising", "true"));
        for (int i = 0, index = 3; advertising && index < data.size(); i++, index += 6) {
            JsonObject ad = obj("index", index);
            ad.addProperty("ad_type", types[(page + i) % types.length]);
            String kind = type == null ? "feed_" : "0".equals(type) ? "draw_" : "list_";
            ad.addProperty("adsense_id", (page + i) % types.length == 2 ? (type == null ? "5001" : "0".equals(type) ? "5002" : "5003") : kind + types[(page + i) % types.length]); // KS slot ids are numbers
            ads.add(ad);
        }
        JsonObject info = obj("now_page", page);
        info.addProperty("total_page", (list.size() + size - 1) / size);
        JsonObject r = new JsonObject();
        r.add("videoData", data);
        r.add("adData", ads);
        r.add("pageInfo", info);
        return r;
    }

    /** Tencent getinfo JSONP: RealVideoTask drops the 13-character "QZOutputJson=" and the final ";". */
    private static String videoAddress(String vid, String base) {
        JsonObject body;
        JsonObject known = null;
        for (JsonObject v : videos()) {
            if (v.get("vid").getAsString().equals(vid)) {
                known = v;
            }
        }
        if (known == null) {
            body = obj("em", 61);
            body.addProperty("msg", "vid is wrong");
        } else {
            JsonObject ui = obj("url", base + "/video/");
            JsonArray uis = new JsonArray();
            uis.add(ui);
            JsonObject vi = obj("vid", vid);
            vi.addProperty("fn", vid + ".mp4");
            vi.addProperty("fvkey", vkey(vid));
            vi.addProperty("td", known.get("preview").getAsString());
            vi.add("ul", obj("ui", uis));
            JsonArray vis = new JsonArray();
            vis.add(vi);
            body = obj("vl", obj("vi", vis));
            body.addProperty("s", "o");
        }
        return "QZOutputJson=" + body + ";";
    }

    private static String vkey(String vid) {
        return md5(vid + VKEY_SECRET + LocalDate.now()).toUpperCase();
    }

    private static void video(HttpExchange ex, String file, String vkey) throws IOException {
        String vid = file.replace(".mp4", "");
        for (JsonObject v : videos()) {
            if (v.get("vid").getAsString().equals(vid) && vkey(vid).equals(vkey)) {
                sendBytes(ex, "video/mp4", mp4(v.get("preview").getAsInt()));
                return;
            }
        }
        send(ex, 403, "text/plain", "bad vid or vkey".getBytes(StandardCharsets.UTF_8));
    }

    /** A minimal ISO media file: ftyp, a moov holding an mvhd with the duration, and an mdat. */
    private static byte[] mp4(int seconds) throws IOException {
        // The file holds an mvhd with the duration (seconds at a timescale of 1000) but no track,
        // so a player finds no picture or sound to decode, unlike a real video.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(24);
        d.writeBytes("ftypisom");
        d.writeInt(0x200);
        d.writeBytes("isommp41");
        d.writeInt(116);
        d.writeBytes("moov");
        d.writeInt(108);
        d.writeBytes("mvhd");
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(1000);
        d.writeInt(seconds * 1000);
        d.writeInt(0x00010000);
        d.writeShort(0x0100);
        d.write(new byte[10]);
        for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            d.writeInt(m);
        }
        d.write(new byte[24]);
        d.writeInt(2);
        d.writeInt(16);
        d.writeBytes("mdatstandin!");
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- events, update, pages, images

    private static JsonObject eventReport(String name, Map<String, String> q) {
        JsonObject r = obj("status", "0");
        String appkey = q.getOrDefault("appkey", "");
        synchronized (StandInServer.class) {
            if (appkey.isEmpty()) {
                r.addProperty("status", "-1001");
                r.addProperty("message", "appkey为空");
            } else if (name.equals("EventInit")) {
                EVENT_INITS.add(appkey);
                JsonObject s = obj("id", String.valueOf(EVENT_INITS.size()));
                s.addProperty("package_name", "com.dalvivan.sunshinefarm");
                s.addProperty("name", "阳光农场");
                s.addProperty("report_policy", "1");
                s.addProperty("statistics", "1");
                s.addProperty("statistics_flag", "1");
                s.addProperty("appkey", appkey);
                s.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
                s.addProperty("status", "1");
                r.addProperty("message", "初始化成功");
                r.add("data", obj("statistics_data", s));
            } else {
                try {
                    JsonArray events = JsonParser.parseString(q.getOrDefault("events", "")).getAsJsonArray();
                    for (JsonElement e : events) {
                        JsonObject event = e.getAsJsonObject();
                        event.addProperty("appkey", appkey);
                        EVENTS.add(event);
                        System.out.println("[standin] event " + event.get("eventId"));
                    }
                    r.addProperty("message", "已接收" + events.size() + "条事件");
                } catch (RuntimeException e) {
                    r.addProperty("status", "-1");
                    r.addProperty("message", "events格式错误");
                }
            }
        }
        return r;
    }

    /**
     * LeanCloud's installations (AVInstallation.saveInBackground): POST /1.1/installations creates or, for a known
     * installationId, updates one; PUT /1.1/installations/OBJECTID updates it. A {"__op":"Delete"} field is removed.
     */
    private static JsonObject installation(String name, HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        System.out.println("[standin] " + ex.getRequestMethod() + " installations/" + name + " " + body);
        String now = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "Z";
        synchronized (StandInServer.class) {
            JsonObject saved = name.equals("installations") ? null : INSTALLATIONS.get(name);
            for (JsonObject o : INSTALLATIONS.values()) {
                if (saved == null && body.has("installationId") && body.get("installationId").equals(o.get("installationId"))) {
                    saved = o;
                }
            }
            JsonObject r = obj("updatedAt", now);
            if (saved == null) {
                saved = obj("objectId", hex(12));
                saved.addProperty("createdAt", now);
                INSTALLATIONS.put(saved.get("objectId").getAsString(), saved);
                r.addProperty("createdAt", now);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                // Any field holding an __op object is dropped, whatever the op. LeanCloud applies
                // each op, such as Increment or Add, and only Delete removes the field.
                if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("__op")) {
                    saved.remove(e.getKey());
                } else {
                    saved.add(e.getKey(), e.getValue());
                }
            }
            r.add("objectId", saved.get("objectId"));
            return r;
        }
    }

    /** UpdateBean: an update is offered when standin.update names a version above version_code and the MD5 differs. */
    private static JsonObject update(Map<String, String> q, String base) throws IOException {
        int offered = Integer.getInteger("standin.update", 0);
        int current = number(q.get("version_code"), 0);
        byte[] apk = apk(offered);
        String md5 = md5(apk);
        boolean yes = !q.getOrDefault("appkey", "").isEmpty() && offered > current && !md5.equalsIgnoreCase(q.get("old_md5"));
        JsonObject r = obj("update", yes ? "Yes" : "No");
        r.addProperty("force", yes && Boolean.getBoolean("standin.update.force"));
        r.addProperty("update_log", yes ? "版本 " + offered + " 更新内容:\n1. 修复已知问题\n2. 优化游戏体验" : "");
        r.addProperty("target_size", yes ? String.valueOf(apk.length) : "");
        r.addProperty("new_md5", yes ? md5 : "");
        r.addProperty("apk_url", yes ? base + "/apk/sunshinefarm-" + offered + ".apk" : "");
        return r;
    }

    /** A small zip standing for the new APK; the same bytes for the same version, so size and MD5 are stable. */
    private static byte[] apk(int version) throws IOException {
        // The archive holds one text entry and no manifest or code, so Android will not install
        // it. Only its size and MD5 line up with what update() reports.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            ZipEntry e = new ZipEntry("META-INF/standin-version.txt");
            e.setTime(0);
            z.putNextEntry(e);
            z.write(("com.dalvivan.sunshinefarm versionCode=" + version + "\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return b.toByteArray();
    }

    /**
     * Every H5 page is the same generated layout: a title looked up from the name, the signed-in
     * user's name and coins, and the query parameters echoed back.
     */
    private static String page(String name, Map<String, String> q) {
        Map<String, String> titles = new HashMap<>();
        String[] pairs = {"main", "阳光农场", "myincome", "我的收益", "activity", "限时活动", "bulletin", "公告",
            "service", "用户协议", "privacy", "隐私政策", "wallet", "我的钱包", "exchange", "提现兑换",
            "redemptioncode", "兑换码", "invitecode", "填写邀请码", "invitefriends", "邀请好友", "notice", "消息通知",
            "problem", "常见问题", "about", "关于我们", "customer", "联系客服"};
        for (int i = 0; i < pairs.length; i += 2) {
            titles.put(pairs[i], pairs[i + 1]);
        }
        String key = name.replaceAll("\\.html?$", "").replace("_audit", "");
        String title = titles.getOrDefault(key, key);
        StringBuilder body = new StringBuilder();
        synchronized (StandInServer.class) {
            String uid = TOKENS.get(q.getOrDefault("token", ""));
            User u = uid == null ? null : USERS.get(uid);
            body.append(u == null ? "<p>未登录</p>" : "<p>" + esc(u.username) + " · 金币 " + u.coins + "</p>");
        }
        for (Map.Entry<String, String> e : q.entrySet()) {
            body.append("<p>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body data-reward-key=\"" + rewardKey() + "\"><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** QR images for scenes this server created (404 otherwise); any other image path gets a picture drawn from its name. */
    private static void image(HttpExchange ex, String path) throws IOException {
        int h = path.hashCode();
        if (path.startsWith("/img/qr/")) {
            String id = path.substring(8).replace(".png", "");
            JsonObject scene;
            synchronized (StandInServer.class) {
                scene = SCENES.get(id);
            }
            if (scene == null) {
                send(ex, 404, "text/plain", "no such scene".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // The modules are drawn from a hash of the scene JSON around three finder squares on a
            // 25×25 grid of 8-pixel cells. The scene is not QR-encoded, so a scanner cannot
            // recover it from the image.
            int bits = scene.toString().hashCode();
            sendBytes(ex, "image/png", png(200, 200, (x, y) -> {
                int mx = x / 8, my = y / 8;
                boolean finder = (mx < 7 || mx > 17) && my < 7 || mx < 7 && my > 17;
                boolean dark = finder ? (Math.max(Math.abs(mx % 18 - 3), Math.abs(my % 18 - 3)) != 2)
                        : ((bits >>> ((mx * 25 + my) % 31)) & 1) == 1 ^ ((mx * my) % 3 == 0);
                return dark ? 0x000000 : 0xFFFFFF;
            }));
        } else if (path.startsWith("/img/cover/")) {
            boolean vertical = false;
            for (JsonObject v : videos()) {
                vertical |= path.endsWith("/" + v.get("vid").getAsString() + ".png") && v.get("type").getAsInt() == 0;
            }
            sendBytes(ex, "image/png", png(vertical ? 180 : 320, vertical ? 320 : 180, (x, y) -> (h & 0x7F7F7F) + ((x + y) / 4 % 2) * 0x202020));
        } else {
            sendBytes(ex, "image/png", png(96, 96, (x, y) -> (x - 48) * (x - 48) + (y - 48) * (y - 48) < 1600 ? h & 0xFFFFFF : 0xF0F0F0));
        }
    }

    /** An 8-bit RGB PNG. */
    static byte[] png(int w, int h, IntBinaryOperator rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = rgb.applyAsInt(x, y);
                    z.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- plumbing

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), q);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
        }
        return q;
    }

    private static void parse(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            q.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject r = obj("status", status);
        r.addProperty("message", message);
        r.add("data", data);
        r.addProperty("token", "");
        return r;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, (String) value);
        }
        return o;
    }

    private static byte[] json(JsonObject o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Binary answers honour a single "Range: bytes=a-[b]" (the video cache and the APK download may ask for one). */
    private static void sendBytes(HttpExchange ex, String type, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", type);
        int from = 0, to = body.length - 1, code = 200;
        // Only one bytes=a- or bytes=a-b range is honoured. A suffix range such as bytes=-500, or
        // a list of ranges, gets the whole body with status 200.
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            to = r[1].isEmpty() ? to : Math.min(to, Integer.parseInt(r[1]));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
        }
        ex.sendResponseHeaders(code, head ? -1 : to - from + 1);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body, from, to - from + 1);
            }
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
