// Stands in for the app's own backend: the in-memory store of the backend stand-in. It loads
// seed.json (catalog: articles, videos, photo posts, quests, products, contests, games, lottery,
// settings ...) and keeps the state the app changes: accounts and their tokens, balances, the
// reward history, likes, bookmarks, comments, follows, orders, addresses, uploads. reset() goes
// back to the seed. Keys starting with "_" in seed items are the server's own and are never sent.
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class Store {

    /** A user: a guest account (one per device id, shown to the app with id 0) or a Facebook one. */
    static final class Account {
        int id;
        boolean guest;
        String deviceId;
        String fbId;
        String firstName = "";
        String lastName = "";
        String avatar;
        String email;
        String phone;
        String gender = "unknown";
        String birthday;
        String marriageStatus;
        String street;
        String ward;
        String district;
        String city;
        String fullAddress;
        String referralCode;
        Integer referredBy;
        /** What this user, as a referred friend, earned the referrer: null while the referral is pending. */
        Entry referralReward;
        boolean isNew;
        String pushToken;
        double coins;
        int points;
        int exp;
        int level = 1;
        int spentPoints;
        List<Integer> categoryIds = new ArrayList<>();
        final Set<Integer> liked = new HashSet<>();
        final Set<Integer> bookmarked = new HashSet<>();
        final Set<Integer> completed = new HashSet<>();
        final Set<Integer> shared = new HashSet<>();
        final Set<Integer> commented = new HashSet<>();
        final Set<Integer> likedComments = new HashSet<>();
        final Set<Integer> followedTopics = new HashSet<>();
        final Set<Integer> reacted = new HashSet<>();
        final Set<Integer> voted = new HashSet<>();
        final Set<Integer> answeredFeedbacks = new HashSet<>();
        final Set<Integer> seenPrizes = new HashSet<>();
        final Set<String> claimedDailyQuests = new HashSet<>();
        final Map<Integer, Integer> gameScores = new HashMap<>();
        final List<String> searches = new ArrayList<>();
        final List<Act> acts = new ArrayList<>();
        List<Integer> lotoPicks;
        long lotoPickedAt;
        /** The winning numbers of this user's round, drawn when it closes. */
        List<Integer> lotoDraw;
        boolean lotoClaimed;

        String fullName() {
            return (firstName + " " + lastName).trim();
        }
    }

    /** Something a user did, counted per day (read_article, watch_video, share, like, view_ads, referral, complete_job, ...). */
    static final class Act {
        final String day;
        final String kind;
        final int ref;
        final long time;

        Act(String kind, int ref) {
            this.day = today();
            this.kind = kind;
            this.ref = ref;
            this.time = System.currentTimeMillis();
        }
    }

    /** One line of the reward history that GET /points and /points/summary read. */
    static final class Entry {
        int id;
        int userId;
        String type;
        String name;
        int points;
        double coins;
        int exp;
        long time;
    }

    JsonObject seed;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    /** Facebook access tokens seen so far, and the Facebook account each one signed in to. */
    final Map<String, Integer> fbTokens = new HashMap<>();
    /** When each user last fetched the notifications (what came later is unread). */
    final Map<Integer, Long> notificationsReadAt = new HashMap<>();
    final List<Entry> ledger = new ArrayList<>();
    final Map<Integer, JsonObject> jobs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> comments = new LinkedHashMap<>();
    final Map<Integer, JsonObject> contestResults = new LinkedHashMap<>();
    final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
    final Map<Integer, JsonObject> questResults = new LinkedHashMap<>();
    final Map<Integer, JsonObject> userVideos = new LinkedHashMap<>();
    final Map<Integer, JsonObject> luckyCodes = new LinkedHashMap<>();
    final List<JsonObject> notifications = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> feedbackAnswers = new ArrayList<>();
    /** POST /tracking_article calls, with the user or device each came from. */
    final List<JsonObject> trackings = new ArrayList<>();
    /** Uploaded files by name (served at /uploads/<name>): content type and bytes. */
    final Map<String, Object[]> uploads = new HashMap<>();
    /** tus uploads in progress or done, by the id in their /files/<id> URL. */
    final Map<String, Files.TusUpload> tus = new HashMap<>();
    private int nextId;

    Store() {
        reset();
    }

    synchronized void reset() {
        seed = new JsonParser().parse(loadSeed().replace("{base}", BackendServer.BASE)).getAsJsonObject();
        accounts.clear();
        tokens.clear();
        fbTokens.clear();
        notificationsReadAt.clear();
        ledger.clear();
        jobs.clear();
        comments.clear();
        contestResults.clear();
        orders.clear();
        addresses.clear();
        questResults.clear();
        userVideos.clear();
        luckyCodes.clear();
        notifications.clear();
        reports.clear();
        feedbackAnswers.clear();
        trackings.clear();
        uploads.clear();
        tus.clear();
        nextId = 1000;
        for (JsonObject job : items("jobs")) jobs.put(id(job), job);
        for (JsonObject r : items("contest_results")) contestResults.put(id(r), r);
        for (JsonObject o : items("orders")) orders.put(id(o), o);
        for (JsonObject q : items("quest_results")) questResults.put(id(q), q);
        for (JsonObject n : items("notifications")) notifications.add(n);
        for (JsonObject c : items("lucky_numbers")) luckyCodes.put(id(c), c);
        for (JsonObject u : items("users")) {
            Account a = new Account();
            a.id = id(u);
            a.fbId = str(u, "fb_id");
            a.firstName = str(u, "first_name");
            a.lastName = str(u, "last_name");
            a.avatar = BackendServer.BASE + "/img/avatar-" + a.id + ".png";
            a.email = str(u, "email");
            a.gender = str(u, "gender");
            a.birthday = str(u, "birthday");
            a.referralCode = str(u, "referral_code");
            a.exp = u.get("exp").getAsInt();
            a.coins = u.get("coins").getAsDouble();
            a.points = u.get("points").getAsInt();
            a.level = levelForExp(a.exp);
            accounts.put(a.id, a);
            JsonObject activity = u.getAsJsonObject("_activity");
            award(a, "bonus", "Weekly activity", 0, activity.get("coins").getAsDouble(), 0);
            a.coins -= activity.get("coins").getAsDouble();
            for (int i = 0; i < activity.get("views").getAsInt(); i++) a.acts.add(new Act("read_article", 0));
            for (int i = 0; i < activity.get("refs").getAsInt(); i++) a.acts.add(new Act("referral", 0));
        }
    }

    private static String loadSeed() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
        for (Path p : new Path[]{Paths.get("stubs", "backendstub", "seed.json"), Paths.get("..", "stubs", "backendstub", "seed.json")}) {
            try {
                return new String(java.nio.file.Files.readAllBytes(p), StandardCharsets.UTF_8);
            } catch (Exception ignored) {
            }
        }
        throw new IllegalStateException("seed.json not found beside backendstub classes nor in stubs/backendstub/");
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    String saveUpload(String filename, String contentType, byte[] data) {
        String ext = filename != null && filename.lastIndexOf('.') > 0 ? filename.substring(filename.lastIndexOf('.')) : "";
        String name = newId() + ext.replaceAll("[^.A-Za-z0-9]", "");
        uploads.put(name, new Object[]{contentType == null ? "application/octet-stream" : contentType, data});
        return BackendServer.BASE + "/uploads/" + name;
    }

    /** Whether a URL is one of the files kept by saveUpload or a completed tus upload. */
    boolean isUploadUrl(String url) {
        String prefix = BackendServer.BASE + "/uploads/";
        return url != null && url.startsWith(prefix) && uploads.containsKey(url.substring(prefix.length()));
    }

    int newId() {
        return ++nextId;
    }

    // ------------------------------------------------------------------ seed access

    List<JsonObject> items(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject item(String key, int id) {
        for (JsonObject o : items(key)) if (id(o) == id) return o;
        return null;
    }

    JsonObject object(String key) {
        return seed.getAsJsonObject(key);
    }

    String server(String key) {
        JsonElement e = seed.getAsJsonObject("server").get(key);
        return e == null ? null : e.getAsString();
    }

    /** A value of GET /settings. */
    double setting(String key) {
        for (JsonObject s : items("settings")) if (key.equals(str(s, "key"))) return Double.parseDouble(str(s, "value"));
        return 0;
    }

    // ------------------------------------------------------------------ accounts

    Account userByToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    Account newAccount() {
        Account a = new Account();
        a.id = newId();
        a.avatar = BackendServer.BASE + "/img/avatar-" + a.id + ".png";
        a.referralCode = "MF" + a.id;
        accounts.put(a.id, a);
        return a;
    }

    String issueToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return token;
    }

    List<JsonObject> levels() {
        List<JsonObject> levels = items("levels");
        levels.sort(Comparator.comparingInt(l -> l.get("level").getAsInt()));
        return levels;
    }

    JsonObject level(int level) {
        for (JsonObject l : levels()) if (l.get("level").getAsInt() == level) return l;
        return null;
    }

    private int levelForExp(int exp) {
        int level = 1;
        for (JsonObject l : levels()) if (l.get("exp_to_reach").getAsInt() <= exp) level = l.get("level").getAsInt();
        return level;
    }

    JsonObject userJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.guest ? 0 : a.id);
        o.addProperty("avatar", a.avatar);
        o.addProperty("first_name", a.firstName);
        o.addProperty("last_name", a.lastName);
        o.addProperty("email", a.email);
        o.addProperty("phone", a.phone);
        o.addProperty("gender", a.gender);
        o.addProperty("birthday", a.birthday);
        o.addProperty("available_coins", round(a.coins));
        o.addProperty("available_points", a.points);
        o.addProperty("available_exp", a.exp);
        o.addProperty("street", a.street);
        o.addProperty("ward", a.ward);
        o.addProperty("district", a.district);
        o.addProperty("city", a.city);
        o.addProperty("fb_id", a.fbId);
        o.addProperty("referral_code", a.guest ? null : a.referralCode);
        o.addProperty("referral_link", a.guest ? null : BackendServer.BASE + "/pages/invite.html?code=" + a.referralCode);
        o.addProperty("is_completed_profile", a.email != null && a.birthday != null && !"unknown".equals(a.gender));
        o.addProperty("is_new", a.isNew);
        o.add("category_ids", BackendServer.GSON.toJsonTree(a.categoryIds));
        JsonObject level = level(a.level);
        JsonObject next = level(a.level + 1);
        if (level != null) o.add("level", strip(level));
        if (next != null) o.add("next_level", strip(next));
        o.addProperty("exp_to_next_level", next == null ? 0 : Math.max(0, next.get("exp_to_reach").getAsInt() - a.exp));
        o.addProperty("can_claim_next_level_reward", next != null && a.exp >= next.get("exp_to_reach").getAsInt());
        JsonObject tier = null;
        for (JsonObject t : items("tiers")) if (t.get("level_to_reach").getAsInt() <= a.level) tier = t;
        if (tier != null) o.add("tier", strip(tier));
        JsonObject stats = new JsonObject();
        stats.addProperty("like", countToday(a, "like"));
        stats.addProperty("share", countToday(a, "share"));
        stats.addProperty("share_count", countToday(a, "share"));
        o.add("today_statistics", stats);
        return o;
    }

    // ------------------------------------------------------------------ rewards and history

    /** Adds points, coins and exp to a user and writes the history line (levels go up only by a claim). */
    Entry award(Account a, String type, String name, int points, double coins, int exp) {
        a.points += points;
        a.coins += coins;
        a.exp += exp;
        Entry e = new Entry();
        e.id = newId();
        e.userId = a.id;
        e.type = type;
        e.name = name;
        e.points = points;
        e.coins = coins;
        e.exp = exp;
        e.time = System.currentTimeMillis();
        ledger.add(e);
        if (coins > 0) passReferral(a);
        return e;
    }

    /** Pays the referrer (referral_point) once the referred friend has earned referral_pass_condition coins. */
    void passReferral(Account a) {
        if (a.referredBy == null || a.referralReward != null) return;
        double earned = 0;
        for (Entry e : ledger) if (e.userId == a.id && e.coins > 0) earned += e.coins;
        if (earned < setting("referral_pass_condition")) return;
        Account referrer = accounts.get(a.referredBy);
        int points = (int) setting("referral_point");
        a.referralReward = award(referrer, "referral", "Invited " + a.fullName(), points, 0, 0);
        notify(referrer, "point_referral", "main", 0, a.fullName() + " joined with your code: +" + points + " points.");
    }

    JsonObject entryJson(Entry e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("name", e.name);
        o.addProperty("amount", e.points);
        o.addProperty("coin", round(e.coins));
        o.addProperty("inserted_at", iso(e.time));
        return o;
    }

    /** The UserPoint answer of a reward. */
    JsonObject userPoint(Account a, int points, double coins, int exp, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("add", points);
        o.addProperty("exp", exp);
        o.addProperty("available_point", a.points);
        o.addProperty("coin", round(coins));
        return o;
    }

    void act(Account a, String kind, int ref) {
        a.acts.add(new Act(kind, ref));
    }

    int countToday(Account a, String kind) {
        String today = today();
        int n = 0;
        for (Act act : a.acts) if (act.kind.equals(kind) && act.day.equals(today)) n++;
        return n;
    }

    int countSince(Account a, String kind, long since) {
        int n = 0;
        for (Act act : a.acts) if (act.kind.equals(kind) && act.time >= since) n++;
        return n;
    }

    void notify(Account a, String action, String objectName, int objectId, String message) {
        JsonObject n = new JsonObject();
        n.addProperty("id", newId());
        n.addProperty("action", action);
        n.addProperty("object_name", objectName);
        n.addProperty("object_id", objectId);
        n.addProperty("message", message);
        n.addProperty("inserted_at", iso(System.currentTimeMillis()));
        n.addProperty("_user_id", a.id);
        notifications.add(0, n);
    }

    // ------------------------------------------------------------------ catalog rendering

    JsonObject job(int id) {
        return jobs.get(id);
    }

    static String kind(JsonObject job) {
        return str(job, "_kind");
    }

    List<JsonObject> jobsOf(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : jobs.values()) if (kind.equals(kind(j))) out.add(j);
        out.sort(newestFirst());
        return out;
    }

    static Comparator<JsonObject> newestFirst() {
        return (x, y) -> String.valueOf(str(y, "published_at")).compareTo(String.valueOf(str(x, "published_at")));
    }

    /** A Job as the app reads it, with the viewer's flags (liked, bookmarked, completed, shared). */
    JsonObject jobJson(JsonObject job, Account viewer) {
        JsonObject o = strip(job);
        int id = id(job);
        if (job.has("_category_id")) o.add("category", strip(item("categories", job.get("_category_id").getAsInt())));
        if (job.has("_publisher_id")) o.add("publisher", strip(item("publishers", job.get("_publisher_id").getAsInt())));
        if (job.has("_user_id") && accounts.containsKey(job.get("_user_id").getAsInt())) {
            o.add("user", userJson(accounts.get(job.get("_user_id").getAsInt())));
        }
        JsonArray topics = new JsonArray();
        if (job.has("_topic_ids")) for (JsonElement t : job.getAsJsonArray("_topic_ids")) topics.add(topicJson(item("topics", t.getAsInt()), viewer));
        o.add("topics", topics);
        int commentCount = 0;
        for (JsonObject c : comments.values()) if (c.get("_job_id").getAsInt() == id) commentCount++;
        o.addProperty("comment_count", commentCount);
        o.addProperty("liked", viewer != null && viewer.liked.contains(id));
        o.addProperty("bookmarked", viewer != null && viewer.bookmarked.contains(id));
        o.addProperty("completed", viewer != null && viewer.completed.contains(id));
        o.addProperty("shared", viewer != null && viewer.shared.contains(id));
        return o;
    }

    JsonObject topicJson(JsonObject topic, Account viewer) {
        JsonObject o = strip(topic);
        int id = id(topic);
        int count = 0;
        for (JsonObject j : jobs.values()) {
            if (j.has("_topic_ids")) for (JsonElement t : j.getAsJsonArray("_topic_ids")) if (t.getAsInt() == id) count++;
        }
        o.addProperty("article_count", count);
        o.addProperty("followed", viewer != null && viewer.followedTopics.contains(id));
        return o;
    }

    boolean hasTopic(JsonObject job, int topicId) {
        if (!job.has("_topic_ids")) return false;
        for (JsonElement t : job.getAsJsonArray("_topic_ids")) if (t.getAsInt() == topicId) return true;
        return false;
    }

    /** A Feed row around an object; object_model picks the class FeedDeserializer builds. */
    JsonObject feed(String model, String type, int objectId, JsonObject object, String title, String photo, String date) {
        JsonObject f = new JsonObject();
        int offset = "job".equals(model) || "photo".equals(model) ? 0 : "game".equals(model) ? 100000 : "product".equals(model) ? 200000 : 300000;
        f.addProperty("id", offset + objectId);
        f.addProperty("object_id", objectId);
        f.addProperty("object_model", model);
        f.addProperty("type", type);
        f.addProperty("title", title);
        f.addProperty("photo", photo);
        f.addProperty("published_at", date);
        f.add("labels", object.has("labels") ? object.get("labels") : new JsonArray());
        f.add("object", object);
        return f;
    }

    /** A feed row for an article, video, photo post or quest. */
    JsonObject jobFeed(JsonObject job, Account viewer) {
        JsonObject o = jobJson(job, viewer);
        String kind = kind(job);
        String photo = job.has("photos") && job.getAsJsonArray("photos").size() > 0 ? job.getAsJsonArray("photos").get(0).getAsString() : null;
        JsonObject f;
        if ("photo".equals(kind)) {
            f = feed("photo", "photo", id(job), o, str(job, "title"), photo, str(job, "published_at"));
            f.addProperty("ratio", job.has("_ratio") ? job.get("_ratio").getAsFloat() : 1f);
            f.addProperty("photoCount", job.getAsJsonArray("photos").size());
        } else {
            f = feed("job", "video".equals(kind) || "sample".equals(kind) ? "video" : "article", id(job), o, str(job, "title"), photo, str(job, "published_at"));
        }
        return f;
    }

    JsonObject gameJson(JsonObject game) {
        JsonObject o = strip(game);
        int id = id(game);
        o.addProperty("url", BackendServer.BASE + "/games/" + id + "/index.html");
        o.addProperty("package_game", BackendServer.BASE + "/games/" + id + "/package.zip");
        o.addProperty("shareable_url", BackendServer.BASE + "/pages/game-" + id + ".html");
        return o;
    }

    JsonObject productJson(JsonObject product) {
        JsonObject o = strip(product);
        JsonObject brand = item("brands", product.get("_brand_id").getAsInt());
        if (brand != null) o.add("supplier", strip(brand));
        return o;
    }

    JsonObject contestJson(JsonObject contest, Account viewer) {
        JsonObject o = strip(contest);
        int id = id(contest);
        boolean joined = false;
        JsonArray joinedUsers = new JsonArray();
        int count = 0;
        for (JsonObject r : contestResults.values()) {
            if (r.get("_contest_id").getAsInt() != id) continue;
            count++;
            Account author = accounts.get(r.get("_user_id").getAsInt());
            if (viewer != null && author == viewer) joined = true;
            if (author != null && joinedUsers.size() < 5) joinedUsers.add(userJson(author));
        }
        o.addProperty("joined", joined);
        o.addProperty("join_count", count);
        o.add("joined_users", joinedUsers);
        o.addProperty("status", closed(contest) ? "closed" : "open");
        return o;
    }

    static boolean closed(JsonObject contest) {
        return str(contest, "end_at").compareTo(iso(System.currentTimeMillis())) < 0;
    }

    JsonObject contestResultJson(JsonObject result, Account viewer, boolean withContest) {
        JsonObject o = strip(result);
        int id = id(result);
        int contestId = result.get("_contest_id").getAsInt();
        Account author = accounts.get(result.get("_user_id").getAsInt());
        o.addProperty("contest_id", contestId);
        o.addProperty("user_id", author == null ? 0 : author.id);
        if (author != null) o.add("user", userJson(author));
        if (withContest) o.add("contest", contestJson(item("contests", contestId), viewer));
        if (result.has("_video_id") && userVideos.containsKey(result.get("_video_id").getAsInt())) {
            o.addProperty("video_id", result.get("_video_id").getAsInt());
            o.add("video", strip(userVideos.get(result.get("_video_id").getAsInt())));
        }
        if (!o.has("status")) o.addProperty("status", "accepted");
        o.addProperty("voted", viewer != null && viewer.voted.contains(id));
        o.addProperty("reacted", viewer != null && viewer.reacted.contains(id));
        o.addProperty("shareable_url", BackendServer.BASE + "/pages/contest-result-" + id + ".html");
        return o;
    }

    // ------------------------------------------------------------------ helpers

    /** A copy without the server's own "_" keys. */
    static JsonObject strip(JsonObject o) {
        JsonObject copy = new JsonObject();
        if (o == null) return copy;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        return copy;
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static void inc(JsonObject o, String key, int by) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + by);
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonArray strings(String csv) {
        JsonArray a = new JsonArray();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) a.add(new JsonPrimitive(s.trim()));
        return a;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    static String iso(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    /** Compares dotted version names ("1.0" < "1.2.1"); a missing version counts as current. */
    static int compareVersions(String a, String b) {
        if (a == null || b == null || a.isEmpty()) return 0;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parseInt(x[i].replaceAll("\\D", ""), 0) : 0;
            int v = i < y.length ? parseInt(y[i].replaceAll("\\D", ""), 0) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }
}
