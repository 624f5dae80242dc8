// Stand-in backend for tests and the start: the catalogue read from /backend-data.json and the JSON
// shapes the app's Gson models read (Content, ResponseContent, Episode, ContentSearch, channels).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Reads the catalogue from the /backend-data.json resource with Gson, sets each episode's
 * back-link to its series and season number, and answers lookups by id, core, cluster, type or
 * account through linear scans of the loaded lists. Its map-building methods turn items, clusters,
 * episodes and paging numbers into LinkedHashMap JSON objects, filling many fields with fixed
 * values and image paths built from ids instead of stored data.
 */
final class Catalog {
    static final class Item {
        int id, core, year, duration, price, subcategory, slot = 60, preview;
        String type, title, synopsis, rating, code;
        @SerializedName("package") String pkg = "free";
        boolean drm, catchup, geoblocked;
        List<Integer> clusters = List.of();
        List<String> actors = List.of(), directors = List.of(), subtitles = List.of(), programmes = List.of();
        List<Season> seasons = List.of();
        boolean tvod() { return "tvod".equals(pkg); }
    }
    static final class Season { int season; String title; List<Episode> episodes = List.of(); }
    static final class Episode { int core, episode, duration; String title, synopsis; transient Item series; transient int season; }
    static final class Account { String id, email, name, phone_number, premium_valid_until = ""; boolean premium; List<Integer> rentals = List.of(); }
    static final class Cluster { int id, parent; String title; boolean grid; }
    static final class Sub { String id, name; }
    static final class Row { String id, type, title, description, source, ads; List<Integer> items = List.of(); }
    static final class Banner { String id, title; int content; }
    static final class Version { int latest, minimum; }

    int page_length;
    Version version;
    JsonObject config;
    Map<String, String> tvod_terms;
    List<Account> accounts;
    List<Cluster> clusters;
    List<Sub> channel_subcategories;
    List<Item> contents;
    List<Row> home_rows;
    List<Banner> banners;
    List<Integer> recommended, featured;
    final transient long loadedAt = System.currentTimeMillis();

    static Catalog load(Gson gson) {
        try (Reader in = new InputStreamReader(Catalog.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)) {
            Catalog c = gson.fromJson(in, Catalog.class);
            for (Item it : c.contents)
                for (Season s : it.seasons)
                    for (Episode e : s.episodes) { e.series = it; e.season = s.season; }
            return c;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend-data.json", e);
        }
    }

    Item byId(String id) { return contents.stream().filter(i -> String.valueOf(i.id).equals(id)).findFirst().orElse(null); }
    Item byCore(int core) { return contents.stream().filter(i -> i.core == core).findFirst().orElse(null); }
    Episode episode(int core) {
        for (Item it : contents) for (Season s : it.seasons) for (Episode e : s.episodes) if (e.core == core) return e;
        return null;
    }
    Account account(String idOrEmail) {
        return accounts.stream().filter(a -> a.id.equals(idOrEmail) || a.email.equalsIgnoreCase(idOrEmail)).findFirst().orElse(null);
    }
    List<Item> ofType(String type) { return contents.stream().filter(i -> i.type.equals(type)).collect(Collectors.toList()); }
    List<Item> ids(List<Integer> ids) { return ids.stream().map(i -> byId(String.valueOf(i))).collect(Collectors.toList()); }
    Cluster cluster(int id) { return clusters.stream().filter(c -> c.id == id).findFirst().orElse(null); }
    List<Cluster> children(int parent) { return clusters.stream().filter(c -> c.parent == parent).collect(Collectors.toList()); }
    /** Items filed under the cluster or under one of its children. */
    List<Item> inCluster(int id) {
        return contents.stream().filter(i -> i.clusters.stream().anyMatch(c -> c == id || cluster(c) != null && cluster(c).parent == id))
                .collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** One meta object that reads as Meta ({title, pagination}), as PaginateMeta and as Pagination. */
    static Map<String, Object> meta(int total, int page, int size, Cluster cluster) {
        Map<String, Object> p = map("total", total, "count", Math.max(0, Math.min(size, total - (page - 1) * size)),
                "per_page", size, "current_page", page, "total_page", (total + size - 1) / size);
        if (cluster != null) p.put("cluster_category", map("id", cluster.id, "title", cluster.title));
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.put("pagination", p);
        m.put("title", map("en_US", cluster == null ? "" : cluster.title, "id_ID", cluster == null ? "" : cluster.title));
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String yesNo(boolean b) { return b ? "Yes" : "No"; }

    /** Img of network.models (home rows, watchlist, last watch); paths relative to IMAGE_URL. */
    static Map<String, Object> img(Item it) {
        return map("banner_landscape", "banners/" + it.id + ".jpg", "big_poster", "posters/" + it.id + ".jpg",
                "thumb_poster", "thumbs/" + it.id + ".jpg", "url_wide_poster", "wide/" + it.id + ".jpg", "image_url", "posters/" + it.id + ".jpg");
    }

    /** Content of the home rows, cluster lists, recommendations and the watchlist. */
    Map<String, Object> card(Item it, int views) {
        return map("id", String.valueOf(it.id), "content_core_id", it.core, "id_content_core", String.valueOf(it.core),
                "content_core", map("id", it.core), "type", it.type, "content_type", it.type, "title", it.title,
                "isTvod", it.tvod(), "price", String.valueOf(it.price),
                // TVOD posters are joined to IMAGE_URL by the app; the others are used as they are
                "image_url", it.tvod() ? "posters/" + it.id + ".jpg" : "{base}/images/posters/" + it.id + ".jpg",
                "big_poster", "posters/" + it.id + ".jpg", "banner_url", "banners/" + it.id + ".jpg", "img", img(it),
                "badge", it.pkg.equals("free") ? "No" : "Yes", "badge_type", it.pkg, "isGeoblocked", false,
                "bundle", List.of(it.pkg.equals("premium") ? 2 : 1), "views_count", views, "duration_minute", it.duration,
                "subcategory", it.type.equals("Channel") ? sub(it.subcategory).name : "",
                "deeplink_category", map("is_active", false, "deeplink", "", "internal_deeplink", ""));
    }

    /** A cluster shown as a card of type Categories (image relative to CLUSTER_IMAGE_URL). */
    static Map<String, Object> clusterCard(Cluster c) {
        String grid = "cyvobex://app/three_by_three?url="
                + URLEncoder.encode("api/v1/contents/list?clusters=" + c.id, StandardCharsets.UTF_8);
        return map("id", String.valueOf(c.id), "type", "Categories", "content_type", "Categories", "title", c.title,
                "image_url", "landscape/" + c.id + ".jpg", "isTvod", false,
                "deeplink_category", map("is_active", c.grid, "deeplink", "", "internal_deeplink", c.grid ? grid : ""));
    }

    static Map<String, Object> clusterCategory(Cluster c, int sorting) {
        return map("id", c.id, "title", c.title, "sorting", sorting, "status", 1,
                "url_square_poster", "square/" + c.id + ".jpg", "url_landscape_poster", "landscape/" + c.id + ".jpg",
                "url_api", "api/v1/contents/list?clusters=" + c.id);
    }

    Sub sub(int id) { return channel_subcategories.stream().filter(s -> s.id.equals(String.valueOf(id))).findFirst().orElse(null); }

    static Map<String, Object> episodeJson(Episode e, long lastSeconds) {
        return map("id", String.valueOf(e.core), "tag", "S" + e.season + " E" + e.episode, "title", e.title,
                "duration", String.valueOf(e.duration), "last_duration", lastSeconds, "active", true, "episode", e.episode,
                "season", e.season, "synopsis", e.synopsis, "image_path", "episodes/" + e.core + ".jpg");
    }

    /** ResponseContent of the detail route; progress maps content-core ids to seconds watched. */
    Map<String, Object> detail(Item it, Map<Integer, Long> progress, int views) {
        List<Object> seasons = new ArrayList<>();
        for (Season s : it.seasons)
            seasons.add(map("title", s.title, "image_url", "seasons/" + it.id + "-" + s.season + ".jpg",
                    "episodes", page(s.episodes, 1, page_length).stream().map(e -> episodeJson(e, progress.getOrDefault(e.core, 0L))).collect(Collectors.toList())));
        List<String> clusterTitles = it.clusters.stream().map(c -> cluster(c).title).collect(Collectors.toList());
        Map<String, Object> core = map("id", it.core, "title", it.title, "episode", -1, "season", -1, "status", "published",
                "image_path", "posters/" + it.id + ".jpg", "path_trailer", "", "channel_code", it.code,
                "last_duration", progress.getOrDefault(it.core, 0L).intValue());
        Map<String, Object> m = map("id", it.id, "title", it.title, "synopsis", it.synopsis, "year", it.year,
                "duration_minute", it.duration, "rating", it.rating, "type", it.type, "content_type", it.type,
                "category", it.type, "category_id", it.type.equals("Series") ? 246 : 264, "cluster_categories", clusterTitles,
                "subcategory", clusterTitles.isEmpty() ? "" : clusterTitles.get(0),
                "subcategory_id", it.clusters.isEmpty() ? it.subcategory : it.clusters.get(0),
                "content_core", core, "content_core_id", String.valueOf(it.core), "isTvod", it.tvod(), "price", it.price,
                "badge_type", it.pkg, "branded", "No", "exclusive", yesNo(it.pkg.equals("premium")), "free", yesNo(it.pkg.equals("free")),
                "original", "No", "recommended", yesNo(recommended.contains(it.id)), "isDolby", "No", "bundles", List.of(it.pkg.equals("premium") ? 2 : 1),
                "sorting", contents.indexOf(it) + 1, "start_date", "2024-01-01", "end_date", "2030-12-31", "views_count", views,
                "actor_list", people(it.actors), "director_list", people(it.directors), "seasons", seasons,
                "img", map("banner_landscape", "banners/" + it.id + ".jpg", "banner_url", "banners/" + it.id + ".jpg",
                        "big_poster", "posters/" + it.id + ".jpg", "thumb_url", "thumbs/" + it.id + ".jpg",
                        "url_portrait_poster", "portrait/" + it.id + ".jpg", "url_square_poster", "square/" + it.id + ".jpg",
                        "url_web_banner_detail", "banners/" + it.id + ".jpg", "url_wide_poster", "wide/" + it.id + ".jpg"));
        return m;
    }

    static List<Object> people(List<String> names) {
        List<Object> out = new ArrayList<>();
        for (String n : names) out.add(map("id", Math.abs(n.hashCode() % 100000), "name", n));
        return out;
    }

    /** ContentSearch / PopularSearch. */
    Map<String, Object> searchItem(Item it, double score) {
        return map("id", it.id, "title", it.title, "type", it.type, "synopsis", it.synopsis, "synopsis_en", it.synopsis,
                "year", String.valueOf(it.year), "duration_minute", it.duration, "rating", it.rating,
                "category", it.type, "category_en", it.type, "sub_category", it.clusters.isEmpty() ? "" : cluster(it.clusters.get(0)).title,
                "sub_category_en", it.clusters.isEmpty() ? "" : cluster(it.clusters.get(0)).title,
                "actors", it.actors, "directors", it.directors, "countries", List.of("Indonesia"), "tags", List.of(), "tags_descriptions", List.of(),
                "big_poster", "posters/" + it.id + ".jpg", "thumb_poster", "thumbs/" + it.id + ".jpg", "url_wide_poster", "wide/" + it.id + ".jpg",
                "url_portrait_poster", "portrait/" + it.id + ".jpg", "url_square_poster", "square/" + it.id + ".jpg",
                "url_web_banner_detail", "banners/" + it.id + ".jpg", "is_free", yesNo(it.pkg.equals("free")), "is_branded", "No",
                "is_exclusive", "No", "is_original", "No", "is_recommended", yesNo(recommended.contains(it.id)), "is_geoblock", "No",
                "is_connect", false, "isTvod", it.tvod(), "price", it.price, "score", score, "status", "published",
                "start_date", "2024-01-01", "end_date", "2030-12-31");
    }

    static Map<String, Object> images(Item it) {
        return map("banner_landscape", "banners/" + it.id + ".jpg", "big_poster", "posters/" + it.id + ".jpg", "thumb_poster", "thumbs/" + it.id + ".jpg",
                "url_portrait_poster", "portrait/" + it.id + ".jpg", "url_square_poster", "square/" + it.id + ".jpg",
                "url_web_banner_detail", "banners/" + it.id + ".jpg", "url_wide_poster", "wide/" + it.id + ".jpg");
    }

    /** ResponseContentChannel of the entitlement channel list. */
    Map<String, Object> channelEntry(Item ch) {
        Sub s = sub(ch.subcategory);
        return map("id", ch.id, "content_core_id", ch.core, "title", ch.title, "content_type", "Channel", "synopsis", ch.synopsis,
                "year", ch.year, "rating", ch.rating, "duration_minute", 0, "actors", List.of(), "directors", List.of(), "seasons", List.of(),
                "tags", List.of(map("id", ch.subcategory, "name", s.name)), "category", map("id", 3, "name", "Channel"),
                "sub_category", map("id", ch.subcategory, "name", s.name), "images", images(ch),
                "content_core", map("id", ch.core, "channel_code", ch.code, "column_code", "", "duration_minute", 0, "episode", 0,
                        "image_path", "posters/" + ch.id + ".jpg", "path_trailer", "", "season", 0, "title", ch.title),
                "is_branded", false, "is_exclusive", false, "is_free", ch.pkg.equals("free"), "is_geoblocked", false,
                "is_original", false, "is_recommended", false, "show_likes_count", false, "show_views_count", false);
    }
}
