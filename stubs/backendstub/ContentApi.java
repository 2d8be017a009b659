// Stands in for the app's own backend: what the app shows and what readers do with it -
// categories, newspapers, feeds, articles, videos, photo posts, topics, search, bookmarks, banners,
// news, comments, likes and follows (api/service CategoryService, FeedService, JobApi, TopicApi,
// CommentService).
package backendstub;

import backendstub.BackendServer.ApiError;
import backendstub.BackendServer.Part;
import backendstub.BackendServer.Req;
import backendstub.Store.Account;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ContentApi {
    private final Store st;

    ContentApi(Store st) {
        this.st = st;
    }

    void register(BackendServer s) {
        s.on("GET", "/categories", false, this::categories);
        s.on("GET", "/publishers", false, this::publishers);
        s.on("GET", "/slides", false, this::slides);
        s.on("GET", "/news", false, r -> BackendServer.page(r, stripAll(st.items("news"))));
        s.on("GET", "/feeds", false, r -> BackendServer.page(r, feeds(articles(r), r.user())));
        s.on("GET", "/feeds/groups/{type}", false, this::group);
        s.on("GET", "/v3/articles", false, r -> BackendServer.page(r, feeds(articles(r), r.user())));
        s.on("GET", "/v3/articles/{id}", false, r -> st.jobFeed(withRelated(found(r.id(), "article"), r.user()), r.user()));
        s.on("GET", "/articles", false, r -> BackendServer.page(r, jobList(articles(r), r.user())));
        s.on("GET", "/jobs", false, this::jobs);
        s.on("GET", "/jobs/{id}", false, r -> withRelated(found(r.id(), null), r.user()));
        s.on("GET", "/v2/videos", false, r -> BackendServer.page(r, feeds(videos(r), r.user())));
        s.on("GET", "/v2/videos/groups", false, r -> BackendServer.list(feeds(st.jobsOf("video"), r.user())));
        s.on("GET", "/v2/videos/editor_pick", false, this::editorPicks);
        s.on("GET", "/v2/videos/trending", false, this::trending);
        s.on("GET", "/v2/videos/history", true, r -> BackendServer.page(r, feeds(history(r.user()), r.user())));
        s.on("GET", "/v2/videos/{id}/recommend", false, this::recommend);
        s.on("GET", "/videos", false, r -> BackendServer.page(r, jobList(videos(r), r.user())));
        s.on("GET", "/videos/history", true, r -> BackendServer.page(r, jobList(history(r.user()), r.user())));
        s.on("GET", "/v2/search", false, this::search);
        s.on("GET", "/history_search", false, this::searchHistory);
        s.on("GET", "/tags", false, r -> BackendServer.list(stripAll(st.items("tags"))));
        s.on("GET", "/v2/bookmarks", true, this::bookmarks);
        s.on("GET", "/topics", false, this::topics);
        s.on("GET", "/topics/followed", true, this::followedTopics);
        s.on("GET", "/topics/{id}/news", false, this::topicNews);
        s.on("POST", "/topics/{id}/follow", true, r -> follow(r, true));
        s.on("POST", "/topics/{id}/unfollow", true, r -> follow(r, false));
        s.on("GET", "/v2/photos", false, this::photos);
        s.on("GET", "/v2/photos/{id}", false, r -> st.jobFeed(withRelated(found(r.id(), "photo"), r.user()), r.user()));
        s.on("POST", "/v2/photos/new", true, this::newPhoto);
        s.on("GET", "/v2/photos/{id}/comments", false, this::comments);
        s.on("GET", "/jobs/{id}/comments", false, this::comments);
        s.on("POST", "/v2/photos/{id}/comments", true, this::addComment);
        s.on("POST", "/jobs/{id}/add_comment", true, this::addComment);
        s.on("POST", "/comments/{id}/like", true, r -> likeComment(r, true));
        s.on("POST", "/comments/{id}/unlike", true, r -> likeComment(r, false));
        for (String prefix : new String[]{"/jobs/{id}/", "/v2/photos/{id}/"}) {
            s.on("POST", prefix + "like", true, r -> flag(r, r.user().liked, true, "liked"));
            s.on("POST", prefix + "unlike", true, r -> flag(r, r.user().liked, false, "liked"));
            s.on("POST", prefix + "add_bookmark", true, r -> flag(r, r.user().bookmarked, true, "bookmarked"));
            s.on("POST", prefix + "remove_bookmark", true, r -> flag(r, r.user().bookmarked, false, "bookmarked"));
        }
    }

    // ------------------------------------------------------------------ lookups

    /** The job with this id (of this kind when given), or REQUEST_INVALID. */
    private JsonObject found(int id, String kind) {
        JsonObject job = st.job(id);
        if (job == null || (kind != null && !kind.equals(Store.kind(job)))) throw ApiError.invalid("id", "This item does not exist.");
        return job;
    }

    private static List<JsonObject> stripAll(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) out.add(Store.strip(o));
        return out;
    }

    private List<JsonObject> feeds(List<JsonObject> jobs, Account viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : jobs) out.add(st.jobFeed(j, viewer));
        return out;
    }

    private List<JsonObject> jobList(List<JsonObject> jobs, Account viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : jobs) out.add(st.jobJson(j, viewer));
        return out;
    }

    /** A job with its related items: other articles of its category, or the next photo posts. */
    private JsonObject withRelated(JsonObject job, Account viewer) {
        JsonObject o = st.jobJson(job, viewer);
        String kind = Store.kind(job);
        JsonArray related = new JsonArray();
        for (JsonObject other : st.jobsOf(kind)) {
            if (Store.id(other) == Store.id(job) || related.size() >= 3) continue;
            if ("article".equals(kind) && !other.get("_category_id").equals(job.get("_category_id"))) continue;
            JsonObject item = st.jobJson(other, viewer);
            // the reader links each related article to the others through its own list
            if ("article".equals(kind)) item.add("related_articles", new JsonArray());
            related.add(item);
        }
        o.add("photo".equals(kind) ? "related_items" : "related_articles", related);
        return o;
    }

    /** Articles with the filters the news screens send: category_id, publisher_id, label. */
    private List<JsonObject> articles(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : st.jobs.values()) {
            if (!"article".equals(Store.kind(j))) continue;
            if (r.q("category_id") != null && !r.q("category_id").equals(Store.str(j, "_category_id"))) continue;
            if (r.q("publisher_id") != null && !r.q("publisher_id").equals(Store.str(j, "_publisher_id"))) continue;
            if (r.q("label") != null && !j.getAsJsonArray("labels").toString().contains("\"" + r.q("label") + "\"")) continue;
            out.add(j);
        }
        out.sort(Store.newestFirst());
        return out;
    }

    private List<JsonObject> videos(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String category = r.q("category_ids[]") != null ? r.q("category_ids[]") : r.q("category_id");
        for (JsonObject j : st.jobsOf("video")) {
            if (category != null && !category.equals(Store.str(j, "_category_id"))) continue;
            if (r.q("label") != null && !j.getAsJsonArray("labels").toString().contains("\"" + r.q("label") + "\"")) continue;
            out.add(j);
        }
        return out;
    }

    /** Videos the user watched to the end (tracked "view"), latest first. */
    private List<JsonObject> history(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = a.acts.size() - 1; i >= 0; i--) {
            JsonObject job = st.job(a.acts.get(i).ref);
            if ("watch_video".equals(a.acts.get(i).kind) && job != null && !out.contains(job)) out.add(job);
        }
        return out;
    }

    // ------------------------------------------------------------------ catalog lists

    private Object categories(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.items("categories")) if (r.q("type") == null || r.q("type").equalsIgnoreCase(Store.str(c, "type"))) out.add(Store.strip(c));
        out.sort(Comparator.comparingInt(c -> c.get("weight").getAsInt()));
        return BackendServer.list(out);
    }

    private Object publishers(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.items("publishers")) {
            JsonObject o = Store.strip(p);
            JsonArray cats = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("_category_ids")) cats.add(Store.strip(st.item("categories", id.getAsInt())));
            o.add("categories", cats);
            out.add(o);
        }
        return BackendServer.list(out);
    }

    private Object slides(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.items("banners")) {
            if (r.q("position") != null && !r.q("position").equals(Store.str(b, "position"))) continue;
            JsonObject o = Store.strip(b);
            // A banner for an online product (".../product_online?id=N") carries that product.
            String url = Store.str(b, "url");
            JsonObject product = url != null && url.contains("product_online?id=")
                    ? st.item("products", Store.parseInt(url.substring(url.indexOf("?id=") + 4), -1)) : null;
            if (product != null) o.add("product", st.productJson(product));
            out.add(o);
        }
        return BackendServer.list(out);
    }

    private Object group(Req r) {
        String type = r.param(0);
        if ("group_news".equals(type)) {
            List<JsonObject> hot = st.jobsOf("article");
            hot.sort(Comparator.comparingInt((JsonObject j) -> -j.get("view_count").getAsInt()));
            return BackendServer.list(jobList(hot, r.user()));
        }
        List<JsonObject> out = new ArrayList<>();
        if ("group_topic".equals(type)) for (JsonObject t : st.items("topics")) out.add(st.topicJson(t, r.user()));
        if ("group_game".equals(type)) for (JsonObject g : st.items("games")) out.add(st.gameJson(g));
        return BackendServer.list(out);
    }

    private Object jobs(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : st.jobs.values()) {
            String kind = Store.kind(j);
            if ("article".equals(kind) || "video".equals(kind) || "quest".equals(kind)) out.add(j);
        }
        out.sort(Store.newestFirst());
        return BackendServer.page(r, jobList(out, r.user()));
    }

    private Object editorPicks(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : st.jobsOf("video")) if (j.has("_editor_pick") && j.get("_editor_pick").getAsBoolean()) out.add(j);
        return BackendServer.list(feeds(out, r.user()));
    }

    private Object trending(Req r) {
        List<JsonObject> out = st.jobsOf("video");
        out.sort(Comparator.comparingInt((JsonObject j) -> -j.get("view_count").getAsInt()));
        return BackendServer.page(r, feeds(out, r.user()));
    }

    private Object recommend(Req r) {
        JsonObject video = found(r.id(), "video");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : st.jobsOf("video")) if (j != video && j.get("_category_id").equals(video.get("_category_id"))) out.add(j);
        for (JsonObject j : st.jobsOf("video")) if (j != video && !out.contains(j)) out.add(j);
        return BackendServer.page(r, feeds(out, r.user()));
    }

    // ------------------------------------------------------------------ search, bookmarks, topics

    private Object search(Req r) {
        String keyword = r.q("keyword");
        List<JsonObject> out = new ArrayList<>();
        if (keyword != null) {
            String k = keyword.toLowerCase(Locale.ROOT).trim();
            for (JsonObject j : st.jobs.values()) {
                String kind = Store.kind(j);
                if (!"article".equals(kind)) continue;
                String text = (Store.str(j, "title") + " " + Store.str(j, "description") + " " + j.get("hashtags")).toLowerCase(Locale.ROOT);
                if (text.contains(k)) out.add(j);
            }
            out.sort(Store.newestFirst());
            Account a = r.user();
            if (a != null && r.page() == 1) {
                a.searches.remove(keyword.trim());
                a.searches.add(0, keyword.trim());
            }
        }
        return BackendServer.page(r, feeds(out, r.user()));
    }

    private Object searchHistory(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (r.user() != null) {
            for (String s : r.user().searches) {
                JsonObject o = new JsonObject();
                o.addProperty("id", out.size() + 1);
                o.addProperty("name", s);
                out.add(o);
                if (out.size() >= 10) break;
            }
        }
        return BackendServer.list(out);
    }

    private Object bookmarks(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : r.user().bookmarked) if (st.job(id) != null) out.add(st.job(id));
        out.sort(Store.newestFirst());
        return BackendServer.page(r, feeds(out, r.user()));
    }

    private Object topics(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.items("topics")) out.add(st.topicJson(t, r.user()));
        return BackendServer.page(r, out);
    }

    private Object followedTopics(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.items("topics")) if (r.user().followedTopics.contains(Store.id(t))) out.add(st.topicJson(t, r.user()));
        return BackendServer.list(out);
    }

    private Object topicNews(Req r) {
        if (st.item("topics", r.id()) == null) throw ApiError.invalid("id", "This topic does not exist.");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : st.jobs.values()) if (st.hasTopic(j, r.id())) out.add(j);
        out.sort(Store.newestFirst());
        return BackendServer.page(r, feeds(out, r.user()));
    }

    private Object follow(Req r, boolean follow) {
        if (st.item("topics", r.id()) == null) throw ApiError.invalid("id", "This topic does not exist.");
        boolean changed = follow ? r.user().followedTopics.add(r.id()) : r.user().followedTopics.remove(r.id());
        if (!changed) throw ApiError.invalid("id", follow ? "You already follow this topic." : "You do not follow this topic.");
        return new JsonObject();
    }

    // ------------------------------------------------------------------ photo posts

    /** type: "new" (latest), "hot" (most liked), "trending" (most viewed), a user id, or a hashtag. */
    private Object photos(Req r) {
        String type = r.q("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : st.jobsOf("photo")) {
            if (type == null || type.equals("new") || type.equals("hot") || type.equals("trending")) out.add(j);
            else if (type.matches("\\d+") && type.equals(Store.str(j, "_user_id"))) out.add(j);
            else if (j.get("hashtags").toString().contains("\"" + type + "\"")) out.add(j);
        }
        if ("hot".equals(type)) out.sort(Comparator.comparingInt((JsonObject j) -> -j.getAsJsonObject("reaction_statistics").get("like").getAsInt()));
        if ("trending".equals(type)) out.sort(Comparator.comparingInt((JsonObject j) -> -j.get("view_count").getAsInt()));
        return BackendServer.page(r, feeds(out, r.user()));
    }

    private Object newPhoto(Req r) {
        Account a = r.user();
        if (a.guest) throw ApiError.invalid("photos", "Sign in to post photos.");
        String title = r.textParts().get("title");
        List<Part> files = r.files("photos[]");
        ApiError err = new ApiError("REQUEST_INVALID", "Please check the highlighted fields.");
        if (title == null || title.trim().isEmpty()) err.field("title", "Write a title.");
        if (files.isEmpty()) err.field("photos", "Add at least one photo.");
        if (err.fields != null) throw err;
        JsonObject job = new JsonObject();
        int id = st.newId();
        job.addProperty("id", id);
        job.addProperty("type", "article");
        job.addProperty("title", title.trim());
        job.addProperty("slug", "photo-" + id);
        job.addProperty("description", title.trim());
        job.addProperty("url", BackendServer.BASE + "/pages/photo-" + id + ".html");
        job.addProperty("shareable_url", BackendServer.BASE + "/pages/photo-" + id + ".html");
        job.addProperty("share_coin", 0.5);
        job.addProperty("share_exp", 5);
        job.addProperty("comment_coin", 0.2);
        job.addProperty("comment_exp", 2);
        job.addProperty("view_count", 0);
        job.addProperty("share_count", 0);
        JsonArray photos = new JsonArray();
        for (Part p : files) photos.add(st.saveUpload(p.filename, p.contentType, p.data));
        job.add("photos", photos);
        job.addProperty("published_at", Store.iso(System.currentTimeMillis()));
        JsonArray tags = Store.strings(r.textParts().get("hashtags"));
        job.add("hashtags", tags);
        job.add("tags", tags.deepCopy());
        job.add("labels", new JsonArray());
        JsonObject stats = new JsonObject();
        stats.addProperty("like", 0);
        stats.addProperty("share", 0);
        stats.addProperty("share_count", 0);
        job.add("reaction_statistics", stats);
        job.addProperty("_kind", "photo");
        job.addProperty("_user_id", a.id);
        job.add("_topic_ids", new JsonArray());
        job.addProperty("_ratio", 1.0);
        st.jobs.put(id, job);
        return st.jobFeed(job, a);
    }

    // ------------------------------------------------------------------ comments and reactions

    private JsonObject commentJson(JsonObject c, Account viewer) {
        JsonObject o = Store.strip(c);
        Account author = st.accounts.get(c.get("_user_id").getAsInt());
        if (author != null) o.add("user", st.userJson(author));
        o.addProperty("liked", viewer != null && viewer.likedComments.contains(Store.id(c)));
        return o;
    }

    private Object comments(Req r) {
        found(r.id(), null);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.comments.values()) if (c.get("_job_id").getAsInt() == r.id()) out.add(0, commentJson(c, r.user()));
        return BackendServer.page(r, out);
    }

    /** Stores the comment and gives the comment reward once per item (up to the daily target of comment_article). */
    private Object addComment(Req r) {
        JsonObject job = found(r.id(), null);
        Account a = r.user();
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) throw ApiError.invalid("content", "Write a comment.");
        if (content.length() > 1000) throw ApiError.invalid("content", "The comment is too long.");
        JsonObject c = new JsonObject();
        int id = st.newId();
        c.addProperty("id", id);
        c.addProperty("content", content.trim());
        c.addProperty("like_count", 0);
        c.addProperty("inserted_at", Store.iso(System.currentTimeMillis()));
        c.addProperty("_job_id", r.id());
        c.addProperty("_user_id", a.id);
        st.comments.put(id, c);
        String type = "article".equals(Store.kind(job)) || "video".equals(Store.kind(job)) ? Store.kind(job) : "bonus";
        if (a.commented.add(r.id())) {
            JsonObject reward = RewardApi.actionReward(st, "comment_article");
            double coins = job.has("comment_coin") ? job.get("comment_coin").getAsDouble() : 0;
            int exp = job.has("comment_exp") ? job.get("comment_exp").getAsInt() : 0;
            if (reward != null && (!reward.get("has_target").getAsBoolean() || st.countToday(a, "comment") < reward.get("target").getAsInt())) {
                st.award(a, type, "Comment: " + Store.str(job, "title"), 0, coins, exp);
            }
        }
        // the app's comment screens announce 0.2 coins for each comment of 50 or more characters
        if (content.trim().length() >= 50) st.award(a, type, "Long comment: " + Store.str(job, "title"), 0, 0.2, 0);
        st.act(a, "comment", r.id());
        return commentJson(c, a);
    }

    private Object likeComment(Req r, boolean like) {
        JsonObject c = st.comments.get(r.id());
        if (c == null) throw ApiError.invalid("id", "This comment does not exist.");
        boolean changed = like ? r.user().likedComments.add(r.id()) : r.user().likedComments.remove(r.id());
        if (!changed) throw ApiError.invalid("id", like ? "You already like this comment." : "You do not like this comment.");
        Store.inc(c, "like_count", like ? 1 : -1);
        return new JsonObject();
    }

    /** Like/unlike and bookmark/unbookmark of an article, video or photo post. */
    private Object flag(Req r, java.util.Set<Integer> set, boolean on, String what) {
        JsonObject job = found(r.id(), null);
        boolean changed = on ? set.add(r.id()) : set.remove(r.id());
        if (!changed) throw ApiError.invalid("id", on ? "Already " + what + "." : "Not " + what + ".");
        if ("liked".equals(what)) {
            Store.inc(job.getAsJsonObject("reaction_statistics"), "like", on ? 1 : -1);
            if (on) st.act(r.user(), "like", r.id());
        }
        return new JsonObject();
    }
}
