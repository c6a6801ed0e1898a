// Stand-in for the app's backend, which can't be had here: a small working replacement for the
// portal host (https://portal.example/api/v1/, sign-in) and the API host
// (https://tvservice.example/api/v1/, channels, playback, EPG, ads, profile, ...), answering from
// stubs/backend-data.json and the request. It serves HTTPS on 127.0.0.1:443 for both host names
// (the JVM maps them to 127.0.0.1 with -Djdk.net.hosts.file=stubs/hosts and trusts
// stubs/truststore.p12), and plain HTTP on a loopback port for the HLS streams, logos and the QR
// image, whose URLs it hands out as http://127.0.0.1:<port>/... . It answers unpaid: content
// endpoints need a subscriber whose subscription is active, and none is in the shipped data.
package com.normetec.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    public static final String KEYSTORE_PASSWORD = "standin";
    private static final String API = "/api/v1/";
    private static final DateTimeFormatter EPG_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneId.of("UTC"));

    private final BackendData data;
    private final Path mediaDir;
    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> analytics = new CopyOnWriteArrayList<>();
    /** Tokens issued at sign-in: access token -> subscriber id; refresh token -> its access token. */
    private final Map<String, Integer> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StandInServer(BackendData data, Path dir, int httpsPort, int httpPort) throws Exception {
        this.data = data;
        this.mediaDir = dir.resolve("media");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("standin.p12"))) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ex -> serve(ex, true));
        https.setExecutor(pool);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
        http.createContext("/", ex -> serve(ex, false));
        http.setExecutor(pool);
        https.start();
        http.start();
    }

    /** Starts on 127.0.0.1: HTTPS on port 443 (system property standin.httpsPort may change it), HTTP on
     *  an ephemeral port (or standin.httpPort). The data file's folder holds standin.p12 and media/. */
    public static StandInServer start(Path dataFile) throws Exception {
        Path dir = dataFile.toAbsolutePath().getParent();
        return new StandInServer(BackendData.load(dataFile), dir,
                Integer.getInteger("standin.httpsPort", 443), Integer.getInteger("standin.httpPort", 0));
    }

    /** Finds the data file in system property standin.dir, else ./stubs, else the working directory. */
    public static StandInServer start() throws Exception {
        String dir = System.getProperty("standin.dir");
        Path base = dir != null ? Path.of(dir) : Files.isDirectory(Path.of("stubs")) ? Path.of("stubs") : Path.of(".");
        return start(base.resolve("backend-data.json"));
    }

    public int httpPort() { return http.getAddress().getPort(); }
    public int httpsPort() { return https.getAddress().getPort(); }
    /** The loaded data, live: changes made to it show in later answers. */
    public BackendData data() { return data; }
    /** Every request served, as "METHOD path?query", oldest first. */
    public List<String> requests() { return Collections.unmodifiableList(requests); }
    /** Bodies posted to analytics.php, each with "subscriber_id" added. */
    public List<JsonObject> analyticsEvents() { return Collections.unmodifiableList(analytics); }

    public void stop() {
        https.stop(0);
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = args.length > 0 ? start(Path.of(args[0])) : start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[standin] backend stand-in: https://127.0.0.1:" + s.httpsPort()
                + " (portal.example, tvservice.example), media http://127.0.0.1:" + s.httpPort());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    /** A finished answer: status, content type, body. */
    private record Reply(int status, String type, byte[] body) {
        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(HttpExchange ex, boolean secure) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        String line = ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + (raw == null ? "" : "?" + raw);
        requests.add(line);
        Reply r;
        try {
            r = secure ? api(ex) : media(ex.getRequestURI().getPath());
        } catch (RuntimeException e) {
            r = error(500, "SERVER_ERROR", "Stand-in error: " + e);
        }
        System.out.println("[standin] " + (secure ? ex.getRequestHeaders().getFirst("Host") + " " : "http ")
                + line + " -> " + r.status());
        ex.getResponseHeaders().set("Content-Type", r.type());
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(r.status(), head ? -1 : r.body().length);
        if (!head) ex.getResponseBody().write(r.body());
        ex.close();
    }

    private Reply api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(API)) return error(404, "NOT_FOUND", "No such endpoint");
        String route = path.substring(API.length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonElement body = readBody(ex);
        String action = q.getOrDefault("action", "");

        // Sign-in needs no token.
        if (route.equals("auth.php/login-code") || route.equals("auth/login-code.php")
                || (route.equals("auth.php") && action.equals("login-code"))) return loginCode(body);
        if (route.equals("auth.php") && action.equals("login")) return login(body);
        if (route.equals("auth.php") && action.equals("refresh")) return refresh(body);

        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        Integer subId = token == null ? null : accessTokens.get(token);
        BackendData.Subscriber sub = subId == null ? null : data.subscriberById(subId);
        if (sub == null) return error(401, "UNAUTHORIZED", token == null ? "Missing bearer token" : "Invalid or expired token");

        switch (route) {
            case "auth.php":
                if (action.equals("logout")) {
                    accessTokens.remove(token);
                    refreshTokens.values().remove(token);
                    return ok(null, "Logged out");
                }
                break;
            case "app-config.php": return ok(data.appConfig, null);
            case "profile.php": return ok(user(sub), null);
            case "subscriptions.php": return ok(subscription(sub), null);
            case "payment-qr.php": return ok(paymentQr(sub), null);
            case "channel_overlay_ads.php": return ok(ads(intParam(q.get("channel_id")), q.get("device_type")), null);
            case "analytics.php": {
                JsonObject event = body != null && body.isJsonObject() ? body.getAsJsonObject().deepCopy() : new JsonObject();
                event.addProperty("subscriber_id", sub.id);
                analytics.add(event);
                JsonObject d = new JsonObject();
                d.addProperty("recorded", analytics.size());
                return ok(d, "Event recorded");
            }
            case "channels.php": case "channels_lite.php": case "channels_simple.php":
            case "playback.php": case "epg.php": {
                Reply denied = entitlement(sub);
                if (denied != null) return denied;
                if (route.equals("playback.php")) return playback(body, q);
                if (route.equals("epg.php")) return epg(q);
                return channels(route, q);
            }
            default:
        }
        return error(404, "NOT_FOUND", "No such endpoint: " + route);
    }

    // ---------------------------------------------------------------- sign-in

    private Reply login(JsonElement body) {
        String email = str(body, "email"), password = str(body, "password");
        if (email == null || password == null) return error(400, "BAD_REQUEST", "Email and password are required");
        BackendData.Subscriber s = data.subscriberByEmail(email);
        if (s == null || !password.equals(s.password)) return error(401, "INVALID_CREDENTIALS", "Invalid email or password");
        return session(s);
    }

    private Reply loginCode(JsonElement body) {
        String code = str(body, "login_code");
        if (code == null) return error(400, "BAD_REQUEST", "Login code is required");
        BackendData.Subscriber s = data.subscriberByLoginCode(code);
        if (s == null) return error(401, "INVALID_LOGIN_CODE", "Invalid login code");
        return session(s);
    }

    /** The refresh token comes as a JSON string (Retrofit's @Body String) or as {"refresh_token": ...}. */
    private Reply refresh(JsonElement body) {
        String rt = body != null && body.isJsonPrimitive() ? body.getAsString() : str(body, "refresh_token");
        String access = rt == null ? null : refreshTokens.remove(rt);
        Integer id = access == null ? null : accessTokens.remove(access);
        BackendData.Subscriber s = id == null ? null : data.subscriberById(id);
        if (s == null) return error(401, "INVALID_REFRESH_TOKEN", "Invalid refresh token");
        return session(s);
    }

    private Reply session(BackendData.Subscriber s) {
        String access = newToken(), refresh = newToken();
        accessTokens.put(access, s.id);
        refreshTokens.put(refresh, access);
        JsonObject d = new JsonObject();
        d.addProperty("access_token", access);
        d.addProperty("refresh_token", refresh);
        d.addProperty("token_type", "Bearer");
        d.addProperty("expires_in", 86400);
        d.add("user", user(s));
        d.add("subscription", subscription(s));
        return ok(d, "Login successful");
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** 403 as AuthInterceptor reads it, or null when the subscriber may watch. */
    private Reply entitlement(BackendData.Subscriber s) {
        if (!"active".equalsIgnoreCase(s.status)) return error(403, "ACCOUNT_SUSPENDED", "Your account is not active");
        if (s.subscription == null || !s.subscription.isActive())
            return error(403, "SUBSCRIPTION_EXPIRED", "Your subscription has expired. Please renew to continue watching.");
        return null;
    }

    // ---------------------------------------------------------------- account

    private JsonObject user(BackendData.Subscriber s) {
        JsonObject u = new JsonObject();
        u.addProperty("id", s.id);
        u.addProperty("name", s.name);
        u.addProperty("email", s.email);
        u.addProperty("phone", s.phone);
        u.addProperty("status", s.status);
        return u;
    }

    private JsonObject subscription(BackendData.Subscriber s) {
        BackendData.Subscription sub = s.subscription;
        JsonObject o = new JsonObject();
        o.addProperty("plan_name", sub == null ? null : sub.planName);
        o.addProperty("status", sub == null ? "none" : sub.isActive() ? "active"
                : "active".equalsIgnoreCase(sub.status) ? "expired" : sub.status);
        o.addProperty("start_date", sub == null ? null : sub.startDate);
        o.addProperty("expiry_date", sub == null ? null : sub.expiryDate);
        o.addProperty("channel_count", (int) data.channels.stream().filter(c -> "active".equalsIgnoreCase(c.status)).count());
        return o;
    }

    private JsonObject paymentQr(BackendData.Subscriber s) {
        String planName = s.subscription == null ? null : s.subscription.planName;
        BackendData.Plan plan = planName == null ? null : data.plan(planName);
        if (plan == null && !data.plans.isEmpty()) plan = data.plans.get(0);
        double amount = plan == null ? 0 : plan.price;
        String note = "Renewal " + (plan == null ? "" : plan.name) + " for subscriber " + s.id;
        String upi = "upi://pay?pa=" + enc(data.payment.payeeUpi) + "&pn=" + enc(data.payment.payeeName)
                + "&am=" + String.format(java.util.Locale.ROOT, "%.2f", amount) + "&cu=" + enc(data.payment.currency)
                + "&tn=" + enc(note);
        JsonObject o = new JsonObject();
        o.addProperty("upi_url", upi);
        o.addProperty("qr_code_url", base() + "/qr/payment-" + s.id + ".png?data=" + enc(upi));
        o.addProperty("payee_name", data.payment.payeeName);
        o.addProperty("payee_upi", data.payment.payeeUpi);
        o.addProperty("amount", amount);
        o.addProperty("currency", data.payment.currency);
        o.addProperty("plan_name", plan == null ? null : plan.name);
        o.addProperty("transaction_note", note);
        return o;
    }

    // ---------------------------------------------------------------- content

    /** channels.php: {data:{data:[full], pagination}}; channels_lite.php: {data:[fewer fields], pagination};
     *  channels_simple.php: {channels:[fewest fields], pagination}. Ordered by LCN. */
    private Reply channels(String route, Map<String, String> q) {
        List<BackendData.Channel> all = new ArrayList<>(data.channels);
        all.sort((a, b) -> Integer.compare(a.lcnNumber, b.lcnNumber));
        int perPage = Math.max(1, Math.min(1000, intParam(q.getOrDefault("per_page", "50"))));
        int page = Math.max(1, intParam(q.getOrDefault("page", "1")));
        int total = all.size(), lastPage = Math.max(1, (total + perPage - 1) / perPage);
        int from = Math.min(total, (page - 1) * perPage), to = Math.min(total, from + perPage);
        JsonArray list = new JsonArray();
        for (BackendData.Channel c : all.subList(from, to)) {
            JsonObject full = channel(c);
            if (route.equals("channels.php")) { list.add(full); continue; }
            List<String> keep = route.equals("channels_lite.php")
                    ? List.of("id", "lcn_number", "name", "logo_small", "category_id", "category_name", "language",
                              "status", "stream_type", "primary_url", "is_hd", "is_4k", "is_premium")
                    : List.of("id", "lcn_number", "name", "logo_small", "category_id", "category_name", "language", "primary_url");
            JsonObject slim = new JsonObject();
            for (String k : keep) slim.add(k, full.get(k));
            list.add(slim);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("last_page", lastPage);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("total", total);
        pagination.addProperty("from", from < to ? from + 1 : null);
        pagination.addProperty("to", from < to ? to : null);
        JsonObject root = new JsonObject();
        root.addProperty("success", true);
        if (route.equals("channels.php")) {
            JsonObject d = new JsonObject();
            d.add("data", list);
            d.add("pagination", pagination);
            root.add("data", d);
        } else {
            root.add(route.equals("channels_lite.php") ? "data" : "channels", list);
            root.add("pagination", pagination);
        }
        return Reply.json(200, root);
    }

    private JsonObject channel(BackendData.Channel c) {
        JsonObject o = BackendData.GSON.toJsonTree(c).getAsJsonObject();
        o.remove("schedule");
        for (String k : List.of("logo_small", "logo_medium", "logo_large", "primary_url")) absolute(o, k);
        JsonArray backups = new JsonArray();
        for (String u : c.backupUrls) backups.add(abs(u));
        o.add("backup_urls", backups);
        o.addProperty("is_favorite", false);
        return o;
    }

    private Reply playback(JsonElement body, Map<String, String> q) {
        String idText = str(body, "channel_id") != null ? str(body, "channel_id") : q.get("channel_id");
        BackendData.Channel c = data.channel(intParam(idText));
        if (c == null || !"active".equalsIgnoreCase(c.status)) return error(404, "CHANNEL_NOT_FOUND", "Channel not found");
        JsonObject d = new JsonObject();
        d.addProperty("id", c.id);
        d.addProperty("channel_id", c.id);
        d.addProperty("url", abs(c.primaryUrl));
        d.addProperty("backup_url", c.backupUrls.isEmpty() ? null : abs(c.backupUrls.get(0)));
        d.addProperty("stream_type", c.streamType);
        String quality = str(body, "quality");
        d.addProperty("quality", quality == null ? "auto" : quality);
        d.addProperty("device_id", str(body, "device_id"));
        return ok(d, null);
    }

    /** epg.php?channel_id=N[&from=yyyy-MM-dd...]: that channel's programmes for the day;
     *  epg.php?action=now&channels=1,2: the programme on air now on each channel. */
    private Reply epg(Map<String, String> q) {
        ZoneId zone = ZoneId.of(data.scheduleTimezone == null ? "UTC" : data.scheduleTimezone);
        if ("now".equals(q.get("action"))) {
            Instant now = Instant.now();
            JsonArray list = new JsonArray();
            for (String id : q.getOrDefault("channels", "").split(",")) {
                BackendData.Channel c = id.isBlank() ? null : data.channel(intParam(id.trim()));
                if (c == null) continue;
                for (JsonObject p : programmes(c, LocalDate.now(zone), zone)) {
                    if (!Instant.parse(p.get("start").getAsString()).isAfter(now)
                            && Instant.parse(p.get("stop").getAsString()).isAfter(now)) list.add(p);
                }
            }
            return ok(list, null);
        }
        BackendData.Channel c = data.channel(intParam(q.get("channel_id")));
        if (c == null) return error(404, "CHANNEL_NOT_FOUND", "Channel not found");
        LocalDate day = LocalDate.now(zone);
        String from = q.get("from");
        if (from != null && from.length() >= 10) {
            try { day = LocalDate.parse(from.substring(0, 10)); } catch (RuntimeException ignored) { }
        }
        JsonArray list = new JsonArray();
        programmes(c, day, zone).forEach(list::add);
        JsonObject d = new JsonObject();
        d.addProperty("channel_id", c.id);
        d.addProperty("date", day.toString());
        d.add("programs", list);
        return ok(d, null);
    }

    private List<JsonObject> programmes(BackendData.Channel c, LocalDate day, ZoneId zone) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < c.schedule.size(); i++) {
            BackendData.Slot s = c.schedule.get(i);
            ZonedDateTime start = at(day, s.start, zone), end = at(day, s.end, zone);
            if (!end.isAfter(start)) end = end.plusDays(1);
            JsonObject p = new JsonObject();
            p.addProperty("id", c.id * 1000 + i + 1);
            p.addProperty("channel_id", c.id);
            p.addProperty("title", s.title);
            p.addProperty("description", s.description);
            p.addProperty("start", EPG_TIME.format(start));
            p.addProperty("stop", EPG_TIME.format(end));
            p.addProperty("category", s.genre);
            p.addProperty("rating", c.parentalRating);
            out.add(p);
        }
        return out;
    }

    private static ZonedDateTime at(LocalDate day, String hhmm, ZoneId zone) {
        if (hhmm.equals("24:00")) return day.plusDays(1).atStartOfDay(zone);
        return day.atTime(LocalTime.parse(hhmm)).atZone(zone);
    }

    private JsonArray ads(int channelId, String deviceType) {
        List<BackendData.OverlayAd> hits = new ArrayList<>();
        for (BackendData.OverlayAd a : data.overlayAds) {
            boolean device = deviceType == null || a.deviceTypes.isEmpty() || a.deviceTypes.contains("all")
                    || a.deviceTypes.contains(deviceType);
            if (a.channelIds.contains(channelId) && device) hits.add(a);
        }
        hits.sort((a, b) -> Integer.compare(b.priority == null ? 0 : b.priority, a.priority == null ? 0 : a.priority));
        JsonArray out = new JsonArray();
        for (BackendData.OverlayAd a : hits) {
            JsonObject o = BackendData.GSON.toJsonTree(a).getAsJsonObject();
            o.remove("channel_ids");
            o.remove("device_types");
            absolute(o, "media_url");
            absolute(o, "media_thumbnail");
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- plain HTTP: streams and images

    /** /media/<dir>/<name>.m3u8 for a URL some channel names (the segments of media/segments.m3u8,
     *  listed 30 times over with discontinuities, then ENDLIST), /media/<seg>.ts, and placeholder PNGs:
     *  /logos/..., /images/... (media/logo.png) and /qr/... (media/qr.png). */
    private Reply media(String path) throws IOException {
        if (path.endsWith(".m3u8")) {
            boolean named = data.channels.stream().anyMatch(c -> path.equals(c.primaryUrl) || c.backupUrls.contains(path));
            return named ? new Reply(200, "application/vnd.apple.mpegurl", playlist().getBytes(StandardCharsets.UTF_8))
                         : error(404, "NOT_FOUND", "No such stream");
        }
        if (path.matches("/media/[A-Za-z0-9_-]+\\.ts")) {
            Path f = mediaDir.resolve(path.substring("/media/".length()));
            if (Files.isRegularFile(f)) return new Reply(200, "video/mp2t", Files.readAllBytes(f));
        }
        if (path.endsWith(".png") && (path.startsWith("/logos/") || path.startsWith("/images/")))
            return new Reply(200, "image/png", Files.readAllBytes(mediaDir.resolve("logo.png")));
        if (path.endsWith(".png") && path.startsWith("/qr/"))
            return new Reply(200, "image/png", Files.readAllBytes(mediaDir.resolve("qr.png")));
        return error(404, "NOT_FOUND", "Not found");
    }

    private String playlist() throws IOException {
        List<String[]> segs = new ArrayList<>();
        String extinf = null;
        for (String l : Files.readAllLines(mediaDir.resolve("segments.m3u8"))) {
            if (l.startsWith("#EXTINF")) extinf = l;
            else if (!l.isBlank() && !l.startsWith("#") && extinf != null) { segs.add(new String[] {extinf, l.trim()}); extinf = null; }
        }
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int loop = 0; loop < 30; loop++) {
            if (loop > 0) sb.append("#EXT-X-DISCONTINUITY\n");
            for (String[] s : segs) sb.append(s[0]).append('\n').append("/media/").append(s[1]).append('\n');
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    // ---------------------------------------------------------------- helpers

    private String base() { return "http://127.0.0.1:" + httpPort(); }

    private String abs(String url) { return url != null && url.startsWith("/") ? base() + url : url; }

    private void absolute(JsonObject o, String key) {
        if (o.has(key) && o.get(key).isJsonPrimitive()) o.addProperty(key, abs(o.get(key).getAsString()));
    }

    private static Reply ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (message != null) o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return Reply.json(200, o);
    }

    /** {"success":false,"message":m,"error":{"code":c,"message":m}}: LoginActivity reads "message",
     *  AuthInterceptor reads error.code. */
    private static Reply error(int status, String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        o.add("error", e);
        return Reply.json(status, o);
    }

    private static JsonElement readBody(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (s.isBlank()) return null;
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonElement body, String key) {
        if (body == null || !body.isJsonObject()) return null;
        JsonElement v = body.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static int intParam(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
