// Stand-in backend for tests and the start: one HTTP server (the JDK's com.sun.net.httpserver and Gson)
// that plays every host the app calls (contents, re, entitlement, search, versioning, app-config, auth,
// atvlogin, watchlist, lastwatch, tvod, payment, content-tools, the legacy API, VMAP and analytics) on
// one base URL, serving the catalogue in /backend-data.json and keeping sessions, pairings, watchlists
// and last-watch progress per user in memory. It also plays the sign-in service (a pairing code is
// confirmed through POST /_confirm or confirmPairing) and the billing service (QR payments stay unpaid).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static backend.Catalog.map;

public final class BackendServer {
    /** One request as the backend received it; authorization is "" when the header was absent; language is its Accept-Language; deviceId its DeviceID. */
    public record Received(String method, String path, String query, String authorization, String body, String language, String deviceId) {}

    private record Reply(int status, String type, Object body) {}

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=UTF-8";
    private static final List<Received> RECEIVED = new CopyOnWriteArrayList<>();
    static final Object LOCK = new Object();
    private static HttpServer server;
    private static String url;
    static Catalog cat;

    private static final Map<String, String> sessions = new HashMap<>();            // token -> account id, "" = visitor
    private static final Map<String, String[]> pairings = new LinkedHashMap<>();    // caller token -> {code, account once confirmed}
    private static final Map<String, Set<Integer>> watchlists = new HashMap<>();    // owner -> content ids
    private static final Map<String, Map<Integer, long[]>> lastWatch = new HashMap<>(); // owner -> core -> {id, seconds, time}
    private static final Map<Integer, Integer> views = new HashMap<>();             // content id -> detail views
    private static long nextId = 1;
    private static boolean mediaDown;                                                  // play/* answers 503

    /** Starts the server once on a free loopback port and returns its base URL, "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (url == null) url = launch(0, true);
        return url;
    }

    public static void main(String[] args) {
        System.out.println(launch(args.length > 0 ? Integer.parseInt(args[0]) : 8080, false));
    }

    /** In-process the dispatcher thread is started from a daemon thread, so it inherits that and never holds the JVM. */
    private static synchronized String launch(int port, boolean daemon) {
        try {
            cat = Catalog.load(GSON);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", BackendServer::exchange);
            server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
            Thread starter = new Thread(server::start, "backend-start");
            starter.setDaemon(daemon);
            starter.start();
            starter.join();
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone of the sign-in service: confirms a pending pairing code for an account (id or e-mail). */
    public static boolean confirmPairing(String code, String account) {
        synchronized (LOCK) {
            Catalog.Account a = cat.account(account);
            for (String[] p : pairings.values())
                if (a != null && p[0].equalsIgnoreCase(code) && p[1] == null) { p[1] = a.id; return true; }
            return false;
        }
    }

    /** An outage of the media servers: while down, every play/* request answers 503 (until reset). */
    public static void mediaOutage(boolean down) { mediaDown = down; }

    /** Codes shown to callers of sesscheck that nobody has confirmed yet. */
    public static List<String> pendingPairingCodes() {
        synchronized (LOCK) {
            return pairings.values().stream().filter(p -> p[1] == null).map(p -> p[0]).collect(Collectors.toList());
        }
    }

    /** The version rules the versioning service applies: below minimum is obsolete, below latest optional. */
    public static void releaseVersion(int latest, int minimum) {
        synchronized (LOCK) { cat.version.latest = latest; cat.version.minimum = minimum; }
    }

    /** Forgets sessions, pairings, watchlists, progress, view counts and received requests; reloads the data. */
    public static void reset() {
        synchronized (LOCK) {
            sessions.clear(); pairings.clear(); watchlists.clear(); lastWatch.clear(); views.clear(); RECEIVED.clear(); mediaDown = false;
            cat = Catalog.load(GSON);
        }
    }

    public static List<Received> received() { return List.copyOf(RECEIVED); }

    public static void clearReceived() { RECEIVED.clear(); }

    private static final class Req {
        final String method, path, base, token, body;
        final Map<String, String> q = new HashMap<>();
        Matcher m;

        Req(String method, String path, String rawQuery, String base, String token, String body) {
            this.method = method; this.path = path; this.base = base; this.token = token; this.body = body;
            if (rawQuery != null) for (String part : rawQuery.split("&")) {
                int i = part.indexOf('=');
                q.put(dec(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : dec(part.substring(i + 1)));
            }
        }
        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
        boolean is(String method, String regex) {
            m = Pattern.compile(regex).matcher(path);
            return this.method.equals(method) && m.matches();
        }
        String g(int i) { return m.group(i); }
        int gi(int i) { return Integer.parseInt(m.group(i)); }
        String q(String k, String def) { return q.getOrDefault(k, def); }
        int qi(String k, int def) {
            try { return Integer.parseInt(q.get(k).trim()); } catch (RuntimeException e) { return def; }
        }
        JsonObject json() {
            JsonElement e = body.isBlank() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        String user() { String a = sessions.get(token); return a == null || a.isEmpty() ? null : a; }
        /** Whose watchlist and progress: the account, or the visitor's own token. */
        String owner() { String u = user(); return u != null ? u : "visitor:" + token; }
        /** The user id the app builds its DRM key from: the account's, "0" for visitors. */
        String keyUser() { String u = user(); return u != null ? u : "0"; }
        int size() { return qi("length", qi("limit", cat.page_length)); }
    }

    private static void exchange(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath().replaceFirst("^/", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
            String token = ex.getRequestHeaders().getFirst("Authorization");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            RECEIVED.add(new Received(ex.getRequestMethod(), path, uri.getRawQuery(), token == null ? "" : token, body,
                    ex.getRequestHeaders().getFirst("Accept-Language"), ex.getRequestHeaders().getFirst("DeviceID")));
            Req r = new Req(ex.getRequestMethod(), path, uri.getRawQuery(), base, token == null ? "" : token, body);
            Reply rep;
            synchronized (LOCK) { rep = route(r); }
            if (rep == null) {
                System.err.println("backend: no route for " + r.method + " /" + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
                rep = fail(404, 404, "No route for " + r.method + " /" + path);
            }
            byte[] out = rep.body instanceof byte[] b ? b : ((String) rep.body).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", rep.type);
            ex.sendResponseHeaders(rep.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private static Reply route(Req r) {
        // legacy API host
        if (r.is("GET", "api/v1/visitor")) return token(newToken(""));
        if (r.is("GET", "api/v1/refreshtoken")) return token(newToken(r.user() == null ? "" : r.user()));
        if (r.is("GET", "api/v5/subcategory")) return legacy(200, channelSubcategories(r.q("content_type", "")));
        if (r.is("GET", "api/v/channels/(\\d+)")) return legacyChannel(r, cat.byId(r.g(1)));
        if (r.is("GET", "api/v10/epg")) return epg(r);
        // versioning and app config
        if (r.is("POST", "api/v1/versioning/version-status")) return version(r);
        if (r.is("GET", "api/v1/app-config/list")) return ok(cat.config);
        // contents
        if (r.is("GET", "api/v1/contents/homepage")) return homepage(r);
        if (r.is("GET", "api/v1/contents/rows/(\\w+)")) return row(r, r.g(1));
        if (r.is("GET", "api/v1/contents/banner")) return ok(banners());
        if (r.is("GET", "api/v1/contents/detail/(\\d+)")) return detail(r, cat.byId(r.g(1)));
        if (r.is("GET", "api/v1/contents/list")) return contentList(r);
        if (r.is("GET", "api/v1/contents/clustercategories")) return ok(clusterCategories(0));
        if (r.is("GET", "api/v1/contents/clustercategories/(\\d+)/children")) return ok(clusterCategories(r.gi(1)));
        if (r.is("GET", "api/v1/contents/episodes/(\\d+)")) return episodes(r, cat.byId(r.g(1)));
        if (r.is("GET", "api/v1/contents/tvod")) return list(cards(cat.contents.stream().filter(Catalog.Item::tvod).collect(Collectors.toList())), r, null);
        if (r.is("GET", "api/v1/lastupdate")) return json(200, map("last_updated", cat.loadedAt, "code", 200, "message", "Success", "success", true));
        // recommendations
        if (r.is("GET", "re/(\\d+)/similar")) return similar(r.gi(1));
        if (r.is("GET", "re/(\\d+)(/featured)?")) return recommendations(r, r.g(2) != null);
        // entitlement
        if (r.is("GET", "api/v([12])/entitlement/player/(\\d+)")) return player(r, r.g(1).equals("1"), r.g(2));
        if (r.is("GET", "api/v1/entitlement/channel/list")) return ok(cat.ofType("Channel").stream()
                .filter(c -> String.valueOf(c.subcategory).equals(r.q("sub_category", ""))).map(cat::channelEntry).collect(Collectors.toList()));
        if (r.is("GET", "api/v1/entitlement/user-type")) return ok(userType(r.user()));
        // search
        if (r.is("GET", "api/v1/search/suggestion")) return ok(map("keywords", match(r.q("q", "")).stream().limit(10).map(i -> i.title).collect(Collectors.toList())));
        if (r.is("GET", "api/v2/search")) return search(r);
        if (r.is("GET", "api/v1/search/popular")) return popular();
        // sign-in (atvlogin, auth)
        if (r.is("GET", "sesscheck")) return sessionCheck(r);
        if (r.is("POST", "logout")) return logout(r);
        if (r.is("POST", "_confirm")) return confirmPairing(r.q("code", ""), r.q("account", "")) ? ok("Confirmed") : fail(404, 404, "No pending code for that account");
        if (r.is("GET", "api/v1/auth/profile")) return profile(r.user());
        // watchlist
        if (r.is("GET", "api/v1/watchlist/check")) return ok(map("in_watchlist", watchlist(r).contains(r.qi("content_id", -1))));
        if (r.is("POST", "api/v1/watchlist/add")) return watchlistChange(r, true);
        if (r.is("DELETE", "api/v1/watchlist/delete")) return watchlistChange(r, false);
        // TVOD and payment
        if (r.is("GET", "api/v1/tvod/content-tvod/(check|start)-play")) return tvodStatus(r);
        if (r.is("GET", "api/v1/tvod/expired/detail-tvod")) return tvodDetail(r);
        if (r.is("GET", "api/v1/qrpayment(/user)?")) return qrPayment(r, r.g(1) == null);
        // content tools
        if (r.is("GET", "api/contents/subtitles/(\\d+)")) return subtitles(r.gi(1));
        if (r.is("GET", "api/ads/vmap/(vod|live)/(\\w*)")) return text(200, "application/xml", Media.vmap(r.g(1), r.g(2)));
        // last watch
        if (r.is("GET", "api/v1/lastwatch/detail/(\\d+)")) return progressDetail(r, r.gi(1));
        if (r.is("POST", "api/v1/lastwatch/create")) return progressSave(r);
        if (r.is("GET", "api/v1/lastwatch/list")) return json(200, map("message", "Success", "code", 200, "success", true, "data", progressList(r)));
        if (r.is("GET", "api/v1/lastwatch/check")) return progressCheck(r);
        if (r.is("POST", "api/v1/history/reset")) return progressReset(r);
        // analytics senders (VPlusTracking: /send; the video analytics collector: /api/<client key>)
        if (r.is("POST", "send") || r.is("POST", "api/[^/]+")) return ok("Received");
        // media
        if (r.is("GET", "images/.+")) return new Reply(200, "image/png", Media.PNG);
        if (mediaDown && r.path.startsWith("play/")) return fail(503, 503, "Media servers unavailable");
        if (r.is("GET", "play/vod/(\\d+)/manifest\\.mpd")) return vodManifest(r.gi(1));
        if (r.is("GET", "play/live/(\\w+)/index\\.m3u8")) return channel(r.g(1)) == null ? null : text(200, "application/vnd.apple.mpegurl", Media.liveM3u8(System.currentTimeMillis()));
        if (r.is("GET", "play/live/(\\w+)/seg-(\\d+)\\.ts")) return channel(r.g(1)) == null ? null : new Reply(200, "video/mp2t", Media.TS);
        if (r.is("GET", "play/catchup/(\\w+)/(\\d+)-(\\d+)/manifest\\.mpd")) return channel(r.g(1)) == null ? null
                : text(200, "application/dash+xml", Media.mpd(Long.parseLong(r.g(3)) - Long.parseLong(r.g(2)), channel(r.g(1)).drm));
        if (r.is("GET", "subs/(\\d+)/(\\w+)\\.(vtt|srt)")) return subtitleFile(r);
        return null;
    }

    // ---- replies

    private static Reply json(int status, Object o) { return new Reply(status, JSON, GSON.toJson(o)); }
    private static Reply text(int status, String type, String s) { return new Reply(status, type, s); }
    private static Reply ok(Object data) { return ok(data, Map.of()); }
    private static Reply ok(Object data, Object meta) {
        return json(200, map("code", 200, "message", "Success", "success", true, "data", data, "meta", meta));
    }
    private static Reply fail(int status, int code, String message) {
        return json(status, map("code", code, "message", message, "success", false, "status", status(code, message)));
    }
    private static Map<String, Object> status(int code, String message) {
        return map("code", code, "message_server", code == 200 ? "Success" : message, "message_client", message);
    }
    /** The legacy ResponseStatus shape: data, meta{title, pagination} and a status object. */
    private static Reply legacy(int code, Object data) {
        int n = data instanceof List<?> l ? l.size() : 1;
        return json(code, map("data", data, "meta", Catalog.meta(n, 1, Math.max(1, n), null), "status", status(code, code == 200 ? "Success" : "Not found")));
    }
    /** A page of a list, in an envelope that reads both as BaseResponse and as ResponseHomePageContents. */
    private static Reply list(List<?> all, Req r, Catalog.Cluster cluster) {
        int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.size());
        return json(200, map("code", 200, "message", "Success", "success", true, "status", status(200, "Success"),
                "data", Catalog.page(all, page, size), "meta", Catalog.meta(all.size(), page, size, cluster)));
    }
    private static Reply token(String t) {
        return json(200, map("data", map("access_token", t), "status", map("code", 200, "message_client", "Success", "message_server", "Success")));
    }

    private static String newToken(String account) {
        byte[] b = new byte[16];
        Media.RANDOM.nextBytes(b);
        String t = (account.isEmpty() ? "v." : "u.") + Media.hex(b);
        sessions.put(t, account);
        return t;
    }

    private static List<Object> cards(List<Catalog.Item> items) {
        return items.stream().map(i -> (Object) cat.card(i, views.getOrDefault(i.id, 0))).collect(Collectors.toList());
    }

    // ---- contents

    private static Reply version(Req r) {
        int code = r.json().has("code") ? r.json().get("code").getAsInt() : 0;
        String state = code < cat.version.minimum ? "obsolete" : code < cat.version.latest ? "optional" : "latest";
        String text = state.equals("latest") ? "You have the latest version" : "Version " + cat.version.latest + " is available";
        return ok(map("code", "200", "message_client", text, "message_server", state));
    }

    private static Reply homepage(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Catalog.Row w : cat.home_rows)
            rows.add(map("id", rows.size() + 1, "title", w.title, "label", w.title, "description", w.description, "status", "active",
                    "type", w.type, "is_connected", r.q("is_connected", "no"), "api_url", "api/v1/contents/rows/" + w.id,
                    "url_image_ads_medium", w.ads == null ? "" : "{base}/images/" + w.ads + "-medium.png",
                    "url_image_ads_small", w.ads == null ? "" : "{base}/images/" + w.ads + "-small.png",
                    "image_url", "", "image_url_text", "", "image_url_text_web", ""));
        return json(200, map("code", 200, "message", "Success", "success", true, "data", rows,
                "meta", Catalog.meta(rows.size(), 1, rows.size(), null), "status", status(200, "Success")));
    }

    private static Reply row(Req r, String id) {
        Catalog.Row w = cat.home_rows.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        if (w == null) return fail(404, 404, "No such row");
        List<Object> all = switch (w.source) {
            case "history" -> historyCards(r);
            case "clusters" -> cat.clusters.stream().filter(c -> c.parent != 0).map(c -> (Object) Catalog.clusterCard(c)).collect(Collectors.toList());
            case "items" -> cards(cat.ids(w.items));
            default -> cards(cat.ofType(w.source));
        };
        return list(all, r, null);
    }

    private static List<Object> banners() {
        return cat.banners.stream().map(b -> {
            Catalog.Item it = cat.byId(String.valueOf(b.content));
            return (Object) map("id", b.id, "title", b.title, "type", 1, "image_url", "{base}/images/banners/" + it.id + ".jpg",
                    "next_url", "", "image_popup", "", "image_popup_web", "", "content", map("id", it.id, "synopis", it.synopsis, "type", it.type));
        }).collect(Collectors.toList());
    }

    private static Reply detail(Req r, Catalog.Item it) {
        if (it == null) return fail(404, 404, "Content not found");
        views.merge(it.id, 1, Integer::sum);
        Map<Integer, Long> progress = new HashMap<>();
        progress(r).forEach((core, rec) -> progress.put(core, rec[1]));
        return ok(cat.detail(it, progress, views.get(it.id)));
    }

    private static Reply contentList(Req r) {
        if (r.q.containsKey("in_watchlist"))   // the whole list: the app asks once, without paging (NoMeta)
            return ok(watchlist(r).stream().map(id -> {
                Catalog.Item it = cat.byId(String.valueOf(id));
                Map<String, Object> c = cat.card(it, views.getOrDefault(id, 0));
                c.put("images", Catalog.img(it));
                return (Object) c;
            }).collect(Collectors.toList()));
        if (r.q.containsKey("in_history")) return list(historyCards(r), r, null);
        if (r.q.containsKey("clusters")) {
            Catalog.Cluster c = cat.cluster(r.qi("clusters", -1));
            return c == null ? fail(404, 404, "No such cluster") : list(cards(cat.inCluster(c.id)), r, c);
        }
        return list(cards(cat.contents.stream().filter(i -> !i.type.equals("Channel")).collect(Collectors.toList())), r, null);
    }

    private static List<Object> clusterCategories(int parent) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Cluster c : cat.children(parent)) out.add(Catalog.clusterCategory(c, out.size() + 1));
        return out;
    }

    private static Reply episodes(Req r, Catalog.Item series) {
        if (series == null) return fail(404, 404, "Content not found");
        int season = r.qi("season", 1), after = r.qi("after_episode", 0);
        Map<Integer, long[]> progress = progress(r);
        List<Object> eps = series.seasons.stream().filter(s -> s.season == season).flatMap(s -> s.episodes.stream())
                .filter(e -> e.episode > after).limit(cat.page_length)
                .map(e -> (Object) Catalog.episodeJson(e, progress.containsKey(e.core) ? progress.get(e.core)[1] : 0)).collect(Collectors.toList());
        return ok(eps);
    }

    /** Items behind a content-core id: the movie, series or channel, or the series of an episode. */
    private static Catalog.Item itemOfCore(int core) {
        Catalog.Item it = cat.byCore(core);
        Catalog.Episode e = it == null ? cat.episode(core) : null;
        return e != null ? e.series : it;
    }

    // ---- recommendations

    private static Reply recommendations(Req r, boolean featured) {
        Set<Integer> watched = progress(r).keySet().stream().map(c -> itemOfCore(c).id).collect(Collectors.toSet());
        List<Catalog.Item> items = cat.ids(featured ? cat.featured : cat.recommended).stream()
                .filter(i -> featured || !watched.contains(i.id)).collect(Collectors.toList());
        return ok(map("recommendations", cards(items), "title", featured ? map("en_US", "Featured", "id_ID", "Unggulan")
                : map("en_US", "Picked for you", "id_ID", "Pilihan untukmu")));
    }

    private static Reply similar(int core) {
        Catalog.Item it = itemOfCore(core);
        List<Catalog.Item> out = new ArrayList<>();
        if (it != null) {
            cat.ofType(it.type).stream().filter(o -> o != it && o.clusters.stream().anyMatch(it.clusters::contains)).forEach(out::add);
            cat.ofType(it.type).stream().filter(o -> o != it && !out.contains(o)).forEach(out::add);
        }
        return ok(map("recommendations", cards(out), "title", map("en_US", "More like this", "id_ID", "Serupa")));
    }

    // ---- entitlement

    /** The denial for a caller and an item, or null when the caller may play it. */
    private static Reply denial(Req r, Catalog.Item it, int core) {
        if (it.pkg.equals("free")) return null;
        String u = r.user();
        if (u == null) return fail(403, 50, "Sign in to watch " + it.title);
        Catalog.Account a = cat.account(u);
        if (it.tvod()) return a.rentals.contains(it.core) || a.rentals.contains(core) ? null : fail(403, 403, "Rent " + it.title + " to watch it");
        return a.premium ? null : fail(403, 30001, "The premium package is needed to watch " + it.title);
    }

    private static Reply player(Req r, boolean v1, String id) {
        boolean byContent = "1".equals(r.q("is_content", ""));
        Catalog.Item it = byContent ? cat.byId(id) : itemOfCore(Integer.parseInt(id));
        // A channel is also asked for by its own id in place of its core (the app's links and banners put the id in both extras).
        boolean channelById = it == null && cat.byId(id) != null && cat.byId(id).type.equals("Channel");
        if (channelById) it = cat.byId(id);
        if (it == null) return fail(404, 30005, "Content not found");
        int core = byContent || channelById ? it.core : Integer.parseInt(id);
        Reply denied = denial(r, it, core);
        if (denied != null && it.preview == 0) return denied;
        Catalog.Episode e = cat.episode(core);
        boolean live = it.type.equals("Channel");
        String mpd = live ? "{base}/play/live/" + it.code + "/index.m3u8" : "{base}/play/vod/" + core + "/manifest.mpd";
        long[] rec = progress(r).get(core);
        Map<String, Object> p = map("mpd", mpd, "hls", live ? mpd : "", "a", "", "ad", "",
                "k", Media.encryptK(r.base + "/drm/licence/" + core, r.keyUser()), "is_drm", it.drm, "is_catchup", false,
                "title", e == null ? it.title : it.title + " - " + e.title, "subcategory_id", it.clusters.isEmpty() ? it.subcategory : it.clusters.get(0),
                "contentCore_id", core, "views_count", views.getOrDefault(it.id, 0), "last_duration", rec == null ? 0 : (int) rec[1],
                "content_package_type", it.pkg, "show_popup_limited_viewing", denied != null);
        // A title with a preview plays for its first preview seconds to those it would deny, then the app stops it.
        if (denied != null) p.put("limited_viewing", map("timer", it.preview, "popup_type", r.user() == null ? "login" : "premium",
                "message_to_show", map("message_title", "Your preview has ended", "message_body",
                        (r.user() == null ? "Sign in" : "Get the premium package") + " to watch the rest of " + it.title)));
        // The channel player reads limited_viewing.timer without a fallback; -1 is the app's own "no limit".
        else if (live) p.put("limited_viewing", map("timer", -1));
        return ok(v1 ? p : map("play_url", mpd, "player", p));
    }

    private static Map<String, Object> userType(String u) {
        Catalog.Account a = u == null ? null : cat.account(u);
        boolean premium = a != null && a.premium;
        return map("pay_tv", false, "premium", premium, "free", !premium, "vip", false, "pws", false, "promo_expired", false,
                "premium_valid_until", a == null ? "" : a.premium_valid_until, "premium_expired", false,
                "user_type", a == null ? "visitor" : premium ? "premium" : "free", "label_user_type", a == null ? "Visitor" : premium ? "Premium" : "Free");
    }

    // ---- search

    private static List<Catalog.Item> match(String keyword) {
        String k = keyword.trim().toLowerCase();
        return k.isEmpty() ? List.of() : cat.contents.stream().filter(i -> i.title.toLowerCase().contains(k)).collect(Collectors.toList());
    }

    private static Reply search(Req r) {
        List<Catalog.Item> hits = match(r.q("q", ""));
        int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.size());
        String k = r.q("q", "").trim().toLowerCase();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Catalog.Item i : Catalog.page(hits, page, size))
            groups.computeIfAbsent(i.type, t -> new ArrayList<>()).add(cat.searchItem(i, i.title.toLowerCase().startsWith(k) ? 1.0 : 0.5));
        List<Object> result = groups.entrySet().stream().map(g -> (Object) map("type", g.getKey(), "content_list", g.getValue())).collect(Collectors.toList());
        return ok(map("actor_result", List.of(), "content_result", result), map("pagination", Catalog.meta(hits.size(), page, size, null).get("pagination")));
    }

    private static Reply popular() {
        List<Object> top = cat.contents.stream().sorted(Comparator.comparingInt((Catalog.Item i) -> -views.getOrDefault(i.id, 0)))
                .limit(8).map(i -> (Object) cat.searchItem(i, views.getOrDefault(i.id, 0))).collect(Collectors.toList());
        return ok(top, map("pagination", Catalog.meta(top.size(), 1, 8, null).get("pagination")));
    }

    // ---- sign-in

    private static Reply sessionCheck(Req r) {
        if (r.user() != null) return json(200, map("code", 200, "message", "Signed in", "success", true, "data", map("new_token", r.token)));
        String[] p = pairings.get(r.token);
        if (p != null && p[1] != null) {
            pairings.remove(r.token);
            return json(200, map("code", 200, "message", "Signed in", "success", true, "data", map("new_token", newToken(p[1]))));
        }
        if (p == null) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(Media.RANDOM.nextInt(32)));
            pairings.put(r.token, p = new String[]{code.toString(), null});
        }
        return json(200, map("code", 2001, "message", "Waiting for the code to be confirmed", "success", true,
                "data", map("unique_code", p[0], "qr_url", "{base}/images/qr/login-" + p[0] + ".png")));
    }

    private static Reply logout(Req r) {
        if (r.user() == null) return json(404, "Not signed in");
        sessions.remove(r.token);
        return json(200, "Success");
    }

    private static Reply profile(String u) {
        if (u == null) return fail(403, 403, "Sign in to see the profile");
        Catalog.Account a = cat.account(u);
        return ok(map("id", a.id, "email", a.email, "name", a.name, "phone_number", a.phone_number, "avatar_url", "{base}/images/avatars/" + a.id + ".png"));
    }

    // ---- watchlist

    private static Set<Integer> watchlist(Req r) { return watchlists.computeIfAbsent(r.owner(), o -> new LinkedHashSet<>()); }

    private static Reply watchlistChange(Req r, boolean add) {
        JsonObject b = r.json();
        Catalog.Item it = b.has("content_id") ? cat.byId(b.get("content_id").getAsString()) : null;
        if (it == null) return fail(404, 404, "Content not found");
        if (add) return ok(watchlist(r).add(it.id) ? "Added to My List" : "Already in My List");
        return watchlist(r).remove(it.id) ? ok("Removed from My List") : fail(404, 404, "Not in My List");
    }

    // ---- TVOD and payments

    private static Reply tvodStatus(Req r) {
        int core = r.qi("core_id", -1);
        Catalog.Item it = itemOfCore(core);
        if (it == null) return fail(404, 404, "Content not found");
        boolean rented = it.tvod() && denial(r, it, core) == null;
        return ok(map("content_status", !it.tvod() || rented, "ex_content_status", rented ? "Rented: " + cat.tvod_terms.get("period") + " from the first play" : ""));
    }

    private static Reply tvodDetail(Req r) {
        Catalog.Item it = itemOfCore(r.qi("core_id", -1));
        if (it == null || !it.tvod()) return fail(404, 404, "Not a rental");
        return ok(map("activePeriode", cat.tvod_terms.get("period"), "termsCondition_Id", cat.tvod_terms.get("id"), "termsCondition_En", cat.tvod_terms.get("en")));
    }

    /** The billing stand-in hands out a payment QR; the order stays unpaid, so nothing is unlocked. */
    private static Reply qrPayment(Req r, boolean rental) {
        if (rental && cat.byId(r.q("product", "")) == null) return fail(404, 404, "Product not found");
        byte[] b = new byte[4];
        Media.RANDOM.nextBytes(b);
        String code = "PAY-" + Media.hex(b).toUpperCase();
        return json(200, map("unique_code", code, "qr_url", "{base}/images/qr/" + code + ".png", "timer", 300));
    }

    // ---- content tools

    private static Reply subtitles(int core) {
        Catalog.Item it = itemOfCore(core);
        List<Object> out = new ArrayList<>();
        if (it != null) for (String lang : it.subtitles)
            out.add(map("label", lang.equals("id") ? "Indonesia" : "English", "srtfile", "{base}/subs/" + core + "/" + lang + ".srt",
                    "vttfile", "{base}/subs/" + core + "/" + lang + ".vtt"));
        return json(200, out);
    }

    private static Reply subtitleFile(Req r) {
        Catalog.Item it = itemOfCore(r.gi(1));
        if (it == null || !it.subtitles.contains(r.g(2))) return null;
        boolean vtt = r.g(3).equals("vtt");
        return text(200, vtt ? "text/vtt" : "application/x-subrip", Media.subtitles(it.title, r.g(2), vtt));
    }

    private static Reply vodManifest(int core) {
        Catalog.Item it = itemOfCore(core);
        Catalog.Episode e = cat.episode(core);
        if (it == null || it.type.equals("Channel")) return null;
        return text(200, "application/dash+xml", Media.mpd(60L * (e != null ? e.duration : it.duration), it.drm));
    }

    // ---- last watch

    private static Map<Integer, long[]> progress(Req r) { return lastWatch.computeIfAbsent(r.owner(), o -> new LinkedHashMap<>()); }

    private static Reply progressDetail(Req r, int core) {
        long[] rec = progress(r).get(core);
        return rec == null ? fail(404, 404, "Nothing watched yet") : ok(map("datacontent_core_id", core, "last_duration", rec[1], "id", rec[0]));
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return null;
    }

    /** The body's keys are the missing ContinousWatchRequest's; the position arrives in milliseconds. */
    private static Reply progressSave(Req r) {
        JsonObject b = r.json();
        String core = first(b, "content_core_id", "contentCore_id", "contentCoreId", "id_content_core", "content_id");
        String ms = first(b, "last_duration", "lastDuration", "duration");
        if (core == null || ms == null || !core.trim().matches("\\d+") || itemOfCore(Integer.parseInt(core.trim())) == null)
            return fail(400, 400, "content_core_id and last_duration are needed");
        int c = Integer.parseInt(core.trim());
        long seconds = (long) Double.parseDouble(ms.trim()) / 1000;
        Map<Integer, long[]> p = progress(r);
        long[] old = p.remove(c);
        if (seconds > 0) p.put(c, new long[]{old != null ? old[0] : nextId++, seconds, System.currentTimeMillis()});
        return ok("Saved");
    }

    private static List<Map.Entry<Integer, long[]>> recent(Req r) {
        List<Map.Entry<Integer, long[]>> l = new ArrayList<>(progress(r).entrySet());
        l.sort(Comparator.comparingLong((Map.Entry<Integer, long[]> x) -> -x.getValue()[2]));
        return l;
    }

    private static List<Object> progressList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, long[]> x : recent(r)) {
            Catalog.Item it = itemOfCore(x.getKey());
            Catalog.Episode e = cat.episode(x.getKey());
            out.add(map("id", String.valueOf(x.getValue()[0]), "content_id", String.valueOf(it.id), "content_core_id", String.valueOf(x.getKey()),
                    "id_content_core", String.valueOf(x.getKey()), "last_duration", x.getValue()[1], "image_url", Catalog.img(it),
                    "title", it.title, "new_title", e == null ? it.title : e.title, "tag", e == null ? "" : "S" + e.season + " E" + e.episode,
                    "type", it.type, "series", e == null ? "" : it.title));
        }
        return out;
    }

    /** Cards of what the caller watched last, one per movie or series, with last_time the share watched. */
    private static List<Object> historyCards(Req r) {
        Map<Integer, Object> out = new LinkedHashMap<>();
        for (Map.Entry<Integer, long[]> x : recent(r)) {
            Catalog.Item it = itemOfCore(x.getKey());
            Catalog.Episode e = cat.episode(x.getKey());
            if (out.containsKey(it.id)) continue;
            Map<String, Object> c = cat.card(it, views.getOrDefault(it.id, 0));
            c.put("last_time", (int) Math.min(100, x.getValue()[1] * 100 / (60L * Math.max(1, e != null ? e.duration : it.duration))));
            c.put("id_content_core", String.valueOf(x.getKey()));
            out.put(it.id, c);
        }
        return new ArrayList<>(out.values());
    }

    private static Reply progressCheck(Req r) {
        List<Object> out = new ArrayList<>();
        for (String s : r.q("content_core_id", "").split(","))
            if (s.trim().matches("\\d+") && progress(r).containsKey(Integer.parseInt(s.trim()))) {
                long[] rec = progress(r).get(Integer.parseInt(s.trim()));
                out.add(map("last_duration", rec[1], "id", rec[0], "id_content_core", Integer.parseInt(s.trim())));
            }
        return json(200, map("message", "Success", "data", out));
    }

    /** Forgets the progress of a content-core id, or of every episode when given the series' id. */
    private static Reply progressReset(Req r) {
        String id = first(r.json(), "content_id");
        if (id == null) return fail(400, 400, "content_id is needed");
        progress(r).keySet().removeIf(core -> String.valueOf(core).equals(id.trim()) || String.valueOf(itemOfCore(core).id).equals(id.trim()));
        return ok("Reset");
    }

    // ---- legacy API: channels and EPG

    private static Catalog.Item channel(String code) {
        return cat.ofType("Channel").stream().filter(c -> c.code.equals(code)).findFirst().orElse(null);
    }

    private static List<Object> channelSubcategories(String contentType) {
        if (!contentType.equals("Channel")) return List.of();
        return cat.channel_subcategories.stream().map(s -> (Object) map("id", s.id, "name", s.name,
                "content_count", cat.ofType("Channel").stream().filter(c -> String.valueOf(c.subcategory).equals(s.id)).count(),
                "api_member", "api/v1/entitlement/channel/list?sub_category=" + s.id)).collect(Collectors.toList());
    }

    /** The legacy Config of a playable stream: its URL only when the caller may play it, k always. */
    private static Map<String, Object> config(Req r, Catalog.Item ch, String mpd, boolean live) {
        String url = denial(r, ch, ch.core) == null ? mpd : "";
        return map("contentCore_id", String.valueOf(ch.core), "drm", ch.drm, "hls", live ? url : "", "last_duration", 0, "mpd", url, "url", url,
                "k", Media.encryptK(r.base + "/drm/licence/" + ch.core, r.keyUser()));
    }

    private static Reply legacyChannel(Req r, Catalog.Item ch) {
        if (ch == null || !ch.type.equals("Channel")) return legacy(404, null);
        Map<String, Object> player = config(r, ch, "{base}/play/live/" + ch.code + "/index.m3u8", true);
        return legacy(200, map("id", String.valueOf(ch.id), "title", ch.title, "image_url", "{base}/images/posters/" + ch.id + ".jpg",
                "has_tvod", 0, "isGeoblocked", ch.geoblocked, "subcategory_id", String.valueOf(ch.subcategory), "category_id", "3",
                "content_core_id", String.valueOf(ch.core), "views_count", views.getOrDefault(ch.id, 0), "is_catchup", ch.catchup,
                "tags", List.of(cat.sub(ch.subcategory).name), "big_poster_url", "{base}/images/posters/" + ch.id + ".jpg",
                "play_url", player.get("mpd"), "player", player));
    }

    /** A day of programmes in slots of the channel's length; the one before the live slot is the catch-up. */
    private static Reply epg(Req r) {
        LocalDate day;
        try { day = LocalDate.parse(r.q("start_time_from", "")); } catch (RuntimeException e) { day = LocalDate.now(); }
        ZonedDateTime now = ZonedDateTime.now();
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        List<Object> data = new ArrayList<>();
        for (String id : r.q("channel_ids", "").split(",")) {
            Catalog.Item ch = cat.byId(id.trim());
            if (ch == null || !ch.type.equals("Channel")) continue;
            ZonedDateTime midnight = now.toLocalDate().atStartOfDay(ZoneId.systemDefault());
            long liveSlot = Math.floorDiv(now.toEpochSecond() - midnight.toEpochSecond(), 60L * ch.slot);
            ZonedDateTime catchupStart = midnight.plusMinutes((liveSlot - 1) * ch.slot);
            List<Object> items = new ArrayList<>();
            ZonedDateTime s = day.atStartOfDay(ZoneId.systemDefault());
            for (int i = 0; s.toLocalDate().equals(day); i++, s = s.plusMinutes(ch.slot)) {
                ZonedDateTime e = s.plusMinutes(ch.slot);
                boolean live = !now.isBefore(s) && now.isBefore(e), catchup = ch.catchup && s.equals(catchupStart);
                String mpd = live ? "{base}/play/live/" + ch.code + "/index.m3u8"
                        : catchup ? "{base}/play/catchup/" + ch.code + "/" + s.toEpochSecond() + "-" + e.toEpochSecond() + "/manifest.mpd" : "";
                Map<String, Object> player = config(r, ch, mpd, live);
                items.add(map("s", s.format(hm), "e", e.format(hm), "t", ch.programmes.get(i % ch.programmes.size()),
                        "k", player.get("k"), "hls", player.get("hls"), "mpd", player.get("mpd"), "is_live", live, "is_playable", live || catchup,
                        "imageUrl", "{base}/images/epg/" + ch.code + "-" + i + ".jpg", "play_url", player.get("mpd"), "player", player));
            }
            data.add(map("id", String.valueOf(ch.id), "category_id", 3, "channel_code", ch.code, "channel_name", ch.title, "has_tvod", 0,
                    "image_url", "{base}/images/posters/" + ch.id + ".jpg", "title", ch.title,
                    "schedules", List.of(map("date", day.toString(), "items", items))));
        }
        return legacy(200, data);
    }
}
