/*
 * Stand-in for the app's HTTP backend, for local runs. Users, logins, wallet points, bids,
 * transactions and payment requests live in memory and are lost when it stops; only static data
 * (markets, draw times, game rates, sample past results, texts) is read at start from a small JSON
 * file, and the banner images named in its settings from the files beside it. Uses only the JDK's
 * com.sun.net.httpserver and Gson.
 *
 *   java -cp <classes>:<gson.jar> backend.BackendStub [port, default 8080, 0 = any free] [data file]
 *
 * Requests are form-encoded (fields may also come in the query string), answers are JSON. The
 * "Authorization: Bearer <api_token>" header names the user. Session and draw times are compared
 * with this machine's local clock. It listens on the loopback address only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendStub implements HttpHandler {
    public static final String DEFAULT_DATA = "stubs/backend/backend-data.json";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final List<String> AUTH_PATHS = Arrays.asList("api/user/fcm_update", "api/getstarlinefortoday",
            "api/placebid", "api/creditrequest", "api/debitrequest", "api/getuser", "api/updatebank",
            "api/updateuser", "api/change_password", "api/gettransactions", "api/game_rates",
            "api/how_to_play", "api/getnotifications");
    static final List<String> BANK_FIELDS = Arrays.asList("googlepay", "phonepe", "paytm", "bank_name",
            "ifsc_code", "account_no");

    static final class User {
        int id, points, status = 1;
        String name, mobile, email, salt, pwdHash, fcmId, token;
        final Map<String, String> bank = new LinkedHashMap<>();
    }

    static final class Bid {
        int id, userId;
        String marketType, marketId, gameType, recNo, createdAt;
        Integer playType;
        final List<Map<String, Object>> details = new ArrayList<>();
    }

    static final class Txn {
        final int id, userId, points, balance;
        final String remark, createdAt = now();

        Txn(int id, int userId, int points, int balance, String remark) {
            this.id = id; this.userId = userId; this.points = points; this.balance = balance; this.remark = remark;
        }
    }

    final JsonObject data;
    final Path dir;
    String base;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> byMobile = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final List<Bid> bids = new ArrayList<>();
    final List<Txn> txns = new ArrayList<>();
    final List<Map<String, Object>> payRequests = new ArrayList<>();
    int userSeq, bidSeq, detailSeq, txnSeq, requestSeq;

    BackendStub(JsonObject data, Path dir) {
        this.data = data;
        this.dir = dir;
    }

    /** Starts the stand-in on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        String file = dataFile == null || dataFile.isEmpty() ? DEFAULT_DATA : dataFile;
        JsonObject data;
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStub stub = new BackendStub(data, Paths.get(file).toAbsolutePath().getParent());
        stub.base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        server.createContext("/", stub);
        server.setExecutor(null); // one dispatcher thread handles every request
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Backend stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("banners/") && banner(ex, path.substring("banners/".length()))) return;
            body = route(path, form(ex), user(ex));
            if (body == null) {
                code = 404;
                body = err("Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = err("Server error");
        }
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    Object route(String p, Map<String, String> f, User u) {
        switch (p) {
            case "api/current_version": return settings();
            case "api/registeruser": return register(f);
            case "api/userlogin": return login(f);
            case "api/getlotteryfortoday": return lotteryForToday(f, u);
            default: break;
        }
        boolean mybids = p.startsWith("api/mybids/"), results = p.startsWith("api/result/lottery/");
        if (!mybids && !results && !AUTH_PATHS.contains(p)) return null;
        if (u == null) {
            if (p.equals("api/gettransactions") || p.equals("api/getnotifications")) return new JsonArray();
            Map<String, Object> e = err("Unauthenticated");
            if (mybids || results) e.put("data", new JsonArray()); // these screens read "data" unconditionally
            return e;
        }
        if (mybids) return myBids(p.substring("api/mybids/".length()), f, u);
        if (results) {
            JsonObject m = market(p.substring("api/result/lottery/".length()), f.get("id"));
            return ok("data", m != null && m.has("results") ? m.get("results") : new JsonArray());
        }
        switch (p) {
            case "api/user/fcm_update":
                if (!blank(f.get("fcm_id"))) u.fcmId = f.get("fcm_id");
                return ok();
            case "api/getstarlinefortoday": return starlineForToday(f, u);
            case "api/placebid": return placeBid(f, u);
            case "api/creditrequest": return creditRequest(f, u);
            case "api/debitrequest": return debitRequest(f, u);
            case "api/getuser": return ok("data", userData(u));
            case "api/updatebank":
                for (String k : BANK_FIELDS) if (f.containsKey(k)) u.bank.put(k, f.get(k).trim());
                return ok("message", "Bank details updated");
            case "api/updateuser":
                if (blank(f.get("name"))) return err("Name is required");
                u.name = f.get("name").trim();
                if (f.containsKey("email")) u.email = blank(f.get("email")) ? null : f.get("email").trim();
                return ok("message", "Profile updated");
            case "api/change_password":
                if (!hash(u.salt, f.getOrDefault("old_password", "")).equals(u.pwdHash)) return err("Old password is wrong");
                if (blank(f.get("password"))) return err("New password is required");
                setPassword(u, f.get("password"));
                return ok("message", "Password changed");
            case "api/gettransactions": return transactions(u);
            case "api/game_rates": return gameRates();
            case "api/how_to_play": return ok("data", data.get("how_to_play"));
            case "api/getnotifications": return data.get("notifications");
            default: return null;
        }
    }

    /** The data file's settings, with each main_banner name turned into the address this stand-in serves it at. */
    JsonArray settings() {
        JsonArray out = data.getAsJsonArray("settings").deepCopy();
        for (JsonElement e : out) {
            if (!str(e.getAsJsonObject(), "key").equals("main_banner")) continue;
            List<String> urls = new ArrayList<>();
            for (String name : bannerNames()) urls.add(base + "banners/" + name);
            e.getAsJsonObject().addProperty("value", String.join(",", urls));
        }
        return out;
    }

    List<String> bannerNames() {
        for (JsonElement e : data.getAsJsonArray("settings")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "key").equals("main_banner")) return Arrays.asList(str(o, "value").split(","));
        }
        return new ArrayList<>();
    }

    /** Sends a banner named in main_banner from the data file's folder; false (a 404) for any other name. */
    boolean banner(HttpExchange ex, String name) throws IOException {
        Path file = dir.resolve(name);
        if (!bannerNames().contains(name) || !Files.isRegularFile(file)) return false;
        byte[] out = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    // ---- accounts ----

    Object register(Map<String, String> f) {
        String name = f.getOrDefault("name", "").trim(), mobile = f.getOrDefault("mobile", "").trim();
        String pwd = f.getOrDefault("pwd", "");
        if (name.isEmpty() || mobile.isEmpty() || pwd.isEmpty()) return err("Name, mobile and password are required");
        if (byMobile.containsKey(mobile)) return err("Mobile already registered");
        User u = new User();
        u.id = ++userSeq; u.name = name; u.mobile = mobile;
        for (String k : BANK_FIELDS) u.bank.put(k, "");
        setPassword(u, pwd);
        byMobile.put(mobile, u);
        newToken(u);
        int bonus = data.has("signup_bonus") ? data.get("signup_bonus").getAsInt() : 0;
        if (bonus > 0) move(u, bonus, "Points Credited (signup bonus)");
        return ok("data", obj("id", u.id, "name", u.name, "mobile", u.mobile, "api_token", u.token));
    }

    Object login(Map<String, String> f) {
        User u = byMobile.get(f.getOrDefault("mobile", "").trim());
        if (u == null || !hash(u.salt, f.getOrDefault("pwd", "")).equals(u.pwdHash)) return err("Invalid mobile or password");
        if (!blank(f.get("fcm_id"))) u.fcmId = f.get("fcm_id");
        newToken(u);
        return ok("data", obj("id", u.id, "name", u.name, "email", u.email, "mobile", u.mobile, "api_token", u.token));
    }

    User user(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return byToken.get(h.substring(7).trim());
    }

    /** Each login issues a fresh random token; the user's previous token stops working. */
    void newToken(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = hex(32);
        byToken.put(u.token, u);
    }

    void setPassword(User u, String pwd) {
        u.salt = hex(16);
        u.pwdHash = hash(u.salt, pwd);
    }

    Map<String, Object> userData(User u) {
        Map<String, Object> m = obj("id", u.id, "name", u.name, "mobile", u.mobile, "email", u.email);
        m.putAll(u.bank);
        return m;
    }

    // ---- markets ----

    Object lotteryForToday(Map<String, String> f, User u) {
        if (u != null && !blank(f.get("fcm_id"))) u.fcmId = f.get("fcm_id");
        List<JsonObject> star = list("starline"), jack = list("jackpot");
        List<Object> markets = new ArrayList<>();
        for (JsonObject m : list("main")) {
            markets.add(obj("id", m.get("id"), "name", m.get("name"), "status", 1,
                    "can_play_open", open(str(m, "open_time")), "open_time", str(m, "open_time"),
                    "can_play_close", open(str(m, "close_time")), "close_time", str(m, "close_time")));
        }
        return ok("contact", data.get("contact"), "whatsapp", data.get("whatsapp"),
                "starline", star.size() > 0 ? idName(star.get(0)) : null,
                "starline2", star.size() > 1 ? idName(star.get(1)) : null,
                "jackpot", jack.size() > 0 ? idName(jack.get(0)) : null,
                "markets", markets,
                "user", u == null ? null : obj("status", u.status, "points", u.points));
    }

    Object starlineForToday(Map<String, String> f, User u) {
        String type = f.getOrDefault("market_type", "");
        JsonObject m = type.equals("main") ? null : market(type, f.get("market_id"));
        Object starline = null;
        if (m != null) {
            JsonArray times = m.getAsJsonArray("draws");
            List<Object> draws = new ArrayList<>();
            for (int i = 0; i < times.size(); i++) {
                String t = times.get(i).getAsString();
                draws.add(obj("can_play", open(t), "end_time", t, "rec_no", String.valueOf(i + 1)));
            }
            starline = obj("id", m.get("id"), "name", m.get("name"), "no_of_rec_daily", times.size(), "draws", draws);
        }
        return ok("starline", starline, "user", obj("points", u.points));
    }

    Object gameRates() {
        JsonObject rates = data.getAsJsonObject("game_rates");
        Map<String, Object> r = ok();
        String[][] keys = {{"stm", "starline"}, {"jkm", "jackpot"}, {"mm", "main"}};
        for (String[] k : keys) {
            List<Object> names = new ArrayList<>();
            for (JsonObject m : list(k[1])) names.add(obj("name", m.get("name")));
            r.put(k[0], names);
            r.put(k[0] + "_data", rates != null && rates.has(k[1]) ? rates.get(k[1]) : new JsonArray());
        }
        return r;
    }

    // ---- bids ----

    Object placeBid(Map<String, String> f, User u) {
        String type = f.getOrDefault("market_type", ""), game = f.getOrDefault("game_type", "");
        JsonObject m = market(type, f.get("market_id"));
        if (m == null) return err("Market not found");
        int digits = game.equals("single") ? 1 : game.equals("jodi") ? 2 : game.equals("sp") || game.equals("cp") ? 3 : 0;
        if (digits == 0) return err("Invalid game type");
        Bid b = new Bid();
        if (type.equals("main")) {
            String pt = f.getOrDefault("play_type", "");
            if (!pt.equals("1") && !pt.equals("2")) return err("Invalid play type");
            b.playType = Integer.valueOf(pt);
            if (!open(str(m, b.playType == 1 ? "open_time" : "close_time"))) return err("Market closed");
            if (b.playType == 2 && digits == 2) return err("Jodi can be played in the open session only");
        } else {
            JsonArray draws = m.getAsJsonArray("draws");
            int n = toInt(f.get("rec_no"));
            if (n < 1 || n > draws.size()) return err("Invalid draw");
            if (!open(draws.get(n - 1).getAsString())) return err("Market closed");
            b.recNo = String.valueOf(n);
        }
        long total = 0;
        try {
            for (JsonElement e : JsonParser.parseString(f.getOrDefault("bids", "")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String digit = o.get("digit").getAsString().trim();
                int pts = o.get("points").getAsInt();
                if (!digit.matches("\\d{" + digits + "}")) return err("Invalid number " + digit + " for " + game);
                if (pts <= 0) return err("Points must be positive");
                b.details.add(obj("id", 0, "number", digit, "points", pts, "win_points", 0));
                total += pts;
            }
        } catch (RuntimeException e) {
            return err("Invalid bids");
        }
        if (total <= 0) return err("No bids");  // also an empty array
        if (total > u.points) return err("Insufficient points");
        b.id = ++bidSeq; b.userId = u.id; b.marketType = type; b.marketId = str(m, "id"); b.gameType = game; b.createdAt = now();
        for (Map<String, Object> d : b.details) d.put("id", ++detailSeq);
        bids.add(b);
        move(u, (int) -total, "Played " + str(m, "name"));
        return ok("message", "Bid placed");
    }

    Object myBids(String type, Map<String, String> f, User u) {
        String gtype = f.getOrDefault("gtype", ""), id = f.getOrDefault("id", "");
        List<Object> out = new ArrayList<>();
        for (int i = bids.size() - 1; i >= 0; i--) {
            Bid b = bids.get(i);
            boolean patti = b.gameType.equals("sp") || b.gameType.equals("cp");
            boolean game = gtype.equals("1") ? b.gameType.equals("single") : gtype.equals("2") ? b.gameType.equals("jodi") : gtype.equals("3") && patti;
            if (b.userId != u.id || !b.marketType.equals(type) || !b.marketId.equals(id) || !game) continue;
            Map<String, Object> r = obj("id", b.id, "created_at", b.createdAt);
            if (b.playType != null) r.put("play_type", b.playType); // main only: the app labels by key presence
            else r.put("rec_no", b.recNo);
            r.put("bidetails", b.details);
            out.add(r);
        }
        return ok("data", out);
    }

    // ---- wallet ----

    Object creditRequest(Map<String, String> f, User u) {
        int pts = toInt(f.get("points"));
        if (pts <= 0) return err("Enter a valid number of points");
        payRequests.add(obj("id", ++requestSeq, "user_id", u.id, "kind", "credit", "points", pts,
                "mobile", f.get("mobile"), "type", f.get("type"), "status", "pending", "created_at", now()));
        return ok("message", "Request submitted");
    }

    Object debitRequest(Map<String, String> f, User u) {
        int pts = toInt(f.get("points"));
        if (pts <= 0) return err("Enter a valid number of points");
        if (pts > u.points) return err("Insufficient points");
        payRequests.add(obj("id", ++requestSeq, "user_id", u.id, "kind", "debit", "points", pts,
                "type", f.get("type"), "status", "pending", "created_at", now()));
        return ok("message", "Withdrawal request submitted");
    }

    /** Changes the user's points and records it; points in the record are the amount moved. */
    void move(User u, int delta, String remark) {
        u.points += delta;
        txns.add(new Txn(++txnSeq, u.id, Math.abs(delta), u.points, remark));
    }

    Object transactions(User u) {
        List<Object> out = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0; i--) {
            Txn t = txns.get(i);
            if (t.userId == u.id) {
                out.add(obj("id", t.id, "created_at", t.createdAt, "points", t.points, "user_balance", t.balance, "remark", t.remark));
            }
        }
        return out;
    }

    // ---- helpers ----

    /** The data file lists markets under main_markets, starline_markets and jackpot_markets. */
    List<JsonObject> list(String type) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement arr = data.get(type + "_markets");
        if (arr != null && arr.isJsonArray()) for (JsonElement e : arr.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject market(String type, String id) {
        if (id == null || !Arrays.asList("main", "starline", "jackpot").contains(type)) return null;
        for (JsonObject m : list(type)) if (str(m, "id").equals(id.trim())) return m;
        return null;
    }

    static Map<String, Object> idName(JsonObject m) {
        return obj("id", m.get("id"), "name", m.get("name"));
    }

    /** A session or draw can be played while the local clock is before its time. */
    static boolean open(String hhmm) {
        return LocalTime.now().isBefore(LocalTime.parse(hhmm));
    }

    static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    static int toInt(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Passwords are kept only as a salted SHA-256 hash. */
    static String hash(String salt, String pwd) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String src : new String[] {ex.getRequestURI().getRawQuery(), body}) {
            if (src == null || src.isEmpty()) continue;
            for (String pair : src.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return f;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("status", "success");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> err(String message) {
        return obj("status", "error", "message", message);
    }
}
