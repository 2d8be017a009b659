// Stands in for the app's own backend: what earns and spends points and coins - read/watch/share
// tracking, quests and their results, daily quests, reward videos, the store (products, orders,
// delivery addresses), contests and their entries, games and user video uploads (api/service
// JobApi, DailyQuestService, ProductApi, AddressOrderApi, ContestService, GameService, UserVideoApi).
package backendstub;

import backendstub.BackendServer.ApiError;
import backendstub.BackendServer.Part;
import backendstub.BackendServer.Req;
import backendstub.Store.Account;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class RewardApi {
    private final Store st;

    RewardApi(Store st) {
        this.st = st;
    }

    void register(BackendServer s) {
        s.on("POST", "/jobs/{id}/track", true, this::track);
        s.on("GET", "/quests", false, r -> BackendServer.page(r, jobList(st.jobsOf("quest"), r.user())));
        s.on("GET", "/quests/{id}", false, r -> st.jobJson(quest(r.id()), r.user()));
        s.on("GET", "/quest_results", true, this::questResults);
        s.on("POST", "/quests/{id}/results", true, r -> saveAnswer(r, null));
        s.on("PUT", "/quest_results/{id}", true, r -> saveAnswer(r, st.questResults.get(r.id())));
        s.on("GET", "/daily_quests", false, this::dailyQuests);
        s.on("POST", "/daily_quests/{id}/claim", true, this::claimDailyQuest);
        s.on("GET", "/reward_videos", false, this::rewardVideos);
        s.on("POST", "/reward_videos/{id}/watch", true, this::watchRewardVideo);
        s.on("GET", "/products", false, this::products);
        s.on("GET", "/products/{id}", false, r -> st.productJson(product(r.id())));
        s.on("POST", "/orders", true, this::placeOrder);
        s.on("GET", "/orders", true, this::orders);
        s.on("GET", "/orders/{id}", true, r -> orderJson(ownOrder(r)));
        s.on("GET", "/addresses", true, this::addresses);
        s.on("POST", "/addresses", true, r -> saveAddress(r, null));
        s.on("PUT", "/addresses/{id}", true, r -> saveAddress(r, st.addresses.get(r.id())));
        s.on("GET", "/contests", false, this::contests);
        s.on("GET", "/contests/{id}", false, r -> st.contestJson(contest(r.id()), r.user()));
        s.on("GET", "/contests/{id}/results", false, this::contestResults);
        s.on("POST", "/contests/{id}/join", true, this::joinContest);
        s.on("GET", "/contest_results/{id}", false, r -> st.contestResultJson(contestResult(r.id()), r.user(), true));
        s.on("POST", "/contest_results/{id}/seen", true, this::prizeSeen);
        s.on("POST", "/contest_results/{id}/react", true, this::react);
        s.on("GET", "/games", false, this::games);
        s.on("GET", "/games/{id}", false, r -> st.gameJson(game(r.id())));
        s.on("POST", "/games/{id}/save_score", true, this::saveScore);
        s.on("GET", "/user_videos", true, this::userVideos);
        s.on("GET", "/user_videos/sample", false, r -> BackendServer.list(jobList(st.jobsOf("sample"), r.user())));
        s.on("POST", "/user_videos", true, this::createUserVideo);
        s.on("PUT", "/user_videos/{id}", true, this::editUserVideo);
        s.on("POST", "/user_videos/{id}/delete", true, this::deleteUserVideo);
    }

    static JsonObject actionReward(Store st, String action) {
        for (JsonObject a : st.items("action_rewards")) if (action.equals(Store.str(a, "action"))) return a;
        return null;
    }

    private List<JsonObject> jobList(List<JsonObject> jobs, Account viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : jobs) out.add(st.jobJson(j, viewer));
        return out;
    }

    private static <T> T exists(T item, String what) {
        if (item == null) throw ApiError.invalid("id", "This " + what + " does not exist.");
        return item;
    }

    private static void signedIn(Account a, String field, String what) {
        if (a.guest) throw ApiError.invalid(field, "Sign in with Facebook to " + what + ".");
    }

    // ------------------------------------------------------------------ tracking

    /**
     * click counts; view rewards once per item (article: read_article_point points, view_coin,
     * view_exp; video: its points, view_coin, view_exp), up to the daily target of read_article;
     * share rewards once per item (daily_share_point, share_coin, share_exp) up to daily_share_limit.
     */
    private Object track(Req r) {
        JsonObject job = exists(st.job(r.id()), "item");
        Account a = r.user();
        String action = r.str("action");
        if (action == null || !action.matches("click|view|share")) throw ApiError.invalid("action", "Unknown action.");
        String kind = Store.kind(job);
        String type = "article".equals(kind) || "video".equals(kind) ? kind : "bonus";
        String title = Store.str(job, "title");
        if ("click".equals(action)) {
            Store.inc(job, "click_count", 1);
            return st.userPoint(a, 0, 0, 0, null);
        }
        if ("view".equals(action)) {
            Store.inc(job, "view_count", 1);
            if (!a.completed.add(r.id())) return st.userPoint(a, 0, 0, 0, null);
            Store.inc(job, "complete_count", 1);
            String act = "video".equals(kind) ? "watch_video" : "read_article";
            JsonObject reward = actionReward(st, "read_article");
            boolean underTarget = reward == null || !reward.get("has_target").getAsBoolean() || st.countToday(a, act) < reward.get("target").getAsInt();
            st.act(a, act, r.id());
            if (!underTarget) return st.userPoint(a, 0, 0, 0, "You reached today's reward limit.");
            int points = "article".equals(kind) ? (int) st.setting("read_article_point") : job.has("points") ? job.get("points").getAsInt() : 0;
            double coins = job.has("view_coin") ? job.get("view_coin").getAsDouble() : reward == null ? 0 : reward.get("coin").getAsDouble();
            int exp = job.has("view_exp") ? job.get("view_exp").getAsInt() : reward == null ? 0 : reward.get("exp").getAsInt();
            if (points == 0 && coins == 0 && exp == 0) return st.userPoint(a, 0, 0, 0, null);
            st.award(a, type, ("video".equals(kind) ? "Watched: " : "Read: ") + title, points, coins, exp);
            return st.userPoint(a, points, coins, exp, "+" + Store.round(coins) + " coins");
        }
        Store.inc(job, "share_count", 1);
        if (job.has("reaction_statistics")) {
            Store.inc(job.getAsJsonObject("reaction_statistics"), "share", 1);
            Store.inc(job.getAsJsonObject("reaction_statistics"), "share_count", 1);
        }
        boolean first = a.shared.add(r.id());
        st.act(a, "share", r.id());
        if (!first || st.countToday(a, "share") > (int) st.setting("daily_share_limit")) return st.userPoint(a, 0, 0, 0, null);
        int points = (int) st.setting("daily_share_point");
        double coins = job.has("share_coin") ? job.get("share_coin").getAsDouble() : 0;
        int exp = job.has("share_exp") ? job.get("share_exp").getAsInt() : 0;
        st.award(a, type, "Shared: " + title, points, coins, exp);
        return st.userPoint(a, points, coins, exp, "+" + points + " points for sharing");
    }

    // ------------------------------------------------------------------ quests

    private JsonObject quest(int id) {
        JsonObject job = st.job(id);
        if (job == null || !"quest".equals(Store.kind(job))) throw ApiError.invalid("id", "This quest does not exist.");
        return job;
    }

    private JsonObject questResultJson(JsonObject result, Account viewer) {
        JsonObject o = Store.strip(result);
        o.add("job", st.jobJson(st.job(result.get("_job_id").getAsInt()), viewer));
        return o;
    }

    private Object questResults(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : st.questResults.values()) if (q.get("_user_id").getAsInt() == r.user().id) out.add(0, questResultJson(q, r.user()));
        return BackendServer.page(r, out);
    }

    /** Submits (POST /quests/{id}/results) or edits (PUT /quest_results/{id}) an answer of the quest's result_type. */
    private Object saveAnswer(Req r, JsonObject existing) {
        Account a = r.user();
        signedIn(a, "id", "do quests");
        if (existing == null && "PUT".equals(r.method)) throw ApiError.invalid("id", "This answer does not exist.");
        if (existing != null && existing.get("_user_id").getAsInt() != a.id) throw ApiError.invalid("id", "This answer does not exist.");
        JsonObject job = quest(existing != null ? existing.get("_job_id").getAsInt() : r.id());
        if (existing == null) {
            for (JsonObject q : st.questResults.values()) {
                if (q.get("_user_id").getAsInt() == a.id && q.get("_job_id").getAsInt() == Store.id(job)) throw ApiError.invalid("id", "You already sent an answer to this quest.");
            }
        }
        String resultType = Store.str(job, "result_type");
        JsonArray photos = new JsonArray();
        String answer = null;
        if ("photo".equals(resultType)) {
            List<Part> files = r.isMultipart() ? r.files("photos[]") : new ArrayList<Part>();
            if (files.isEmpty()) throw ApiError.invalid("photos", "Add a photo.");
            for (Part p : files) photos.add(st.saveUpload(p.filename, p.contentType, p.data));
        } else if ("link".equals(resultType)) {
            answer = r.str("link");
            if (answer == null || !answer.matches("https?://\\S+")) throw ApiError.invalid("link", "Enter a valid link (http:// or https://).");
        } else {
            answer = r.str("text");
            if (answer == null || answer.trim().isEmpty()) throw ApiError.invalid("text", "Write your answer.");
        }
        JsonObject result = existing;
        if (result == null) {
            result = new JsonObject();
            int id = st.newId();
            result.addProperty("id", id);
            result.addProperty("status", "accepted");
            result.addProperty("_user_id", a.id);
            result.addProperty("_job_id", Store.id(job));
            st.questResults.put(id, result);
            a.completed.add(Store.id(job));
            Store.inc(job, "complete_count", 1);
            st.act(a, "complete_job", Store.id(job));
            int points = job.has("points") ? job.get("points").getAsInt() : 0;
            double coins = job.has("coins") ? job.get("coins").getAsDouble() : 0;
            st.award(a, "seeding", "Quest: " + Store.str(job, "title"), points, coins, 0);
        }
        // An edited answer goes back to review.
        if (existing != null) result.addProperty("status", "pending");
        result.add("photos", photos);
        if (answer != null) result.addProperty("_answer", answer);
        return questResultJson(result, a);
    }

    private Object dailyQuests(Req r) {
        Account a = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : st.items("daily_quests")) {
            JsonObject o = Store.strip(q);
            String action = Store.str(q, "action");
            String counted = "article".equals(action) ? "read_article" : "video".equals(action) ? "watch_video" : action;
            int current = a == null ? 0 : st.countToday(a, counted);
            int target = q.get("target").getAsInt();
            o.addProperty("current_target", Math.min(current, target));
            o.addProperty("done", current >= target);
            o.addProperty("claimed", a != null && a.claimedDailyQuests.contains(Store.today() + ":" + Store.id(q)));
            if (q.has("_reward_video_id")) {
                JsonObject video = st.item("reward_videos", q.get("_reward_video_id").getAsInt());
                o.addProperty("rewardedVideoId", Store.id(video));
                o.addProperty("placementId", Store.str(video, "placement_id"));
                o.addProperty("adNetworkSource", Store.str(video, "ad_network_source"));
                o.addProperty("countdownSec", video.get("countdown_sec").getAsInt());
            }
            out.add(o);
        }
        out.sort(Comparator.comparingInt(o -> o.get("weight").getAsInt()));
        return BackendServer.page(r, out);
    }

    private Object claimDailyQuest(Req r) {
        Account a = r.user();
        JsonObject quest = exists(st.item("daily_quests", r.id()), "daily quest");
        String key = Store.today() + ":" + r.id();
        if (a.claimedDailyQuests.contains(key)) throw ApiError.invalid("id", "You already claimed this quest today.");
        String action = Store.str(quest, "action");
        String counted = "article".equals(action) ? "read_article" : "video".equals(action) ? "watch_video" : action;
        if (st.countToday(a, counted) < quest.get("target").getAsInt()) throw ApiError.invalid("id", "This quest is not done yet.");
        a.claimedDailyQuests.add(key);
        st.award(a, "bonus", "Daily quest: " + Store.str(quest, "content"), quest.get("points").getAsInt(), quest.get("coins").getAsDouble(), 0);
        return new JsonObject();
    }

    private Object rewardVideos(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : st.items("reward_videos")) if (r.q("position") == null || r.q("position").equals(Store.str(v, "_position"))) out.add(Store.strip(v));
        return BackendServer.list(out);
    }

    private Object watchRewardVideo(Req r) {
        JsonObject video = exists(st.item("reward_videos", r.id()), "reward video");
        st.act(r.user(), "view_ads", r.id());
        st.award(r.user(), "bonus", "Reward video", 0, video.get("reward_coin").getAsDouble(), 0);
        return Store.strip(video);
    }

    // ------------------------------------------------------------------ store

    private JsonObject product(int id) {
        return exists(st.item("products", id), "product");
    }

    private Object products(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.items("brands")) {
            JsonObject brand = Store.strip(b);
            JsonArray products = new JsonArray();
            for (JsonObject p : st.items("products")) if (p.get("_brand_id").getAsInt() == Store.id(b)) products.add(st.productJson(p));
            brand.add("products", products);
            out.add(brand);
        }
        return BackendServer.list(out);
    }

    /** Spends points on a product: a quick exchange ({product_id}) or an order with delivery details. */
    private Object placeOrder(Req r) {
        Account a = r.user();
        signedIn(a, "product_id", "exchange points");
        JsonObject product = exists(st.item("products", Store.parseInt(r.str("product_id"), -1)), "product");
        int amount = Store.parseInt(r.str("amount"), 1);
        if (amount <= 0) throw ApiError.invalid("amount", "Choose a quantity.");
        String name = r.str("name"), phone = r.str("phone"), fullAddress = r.str("full_address");
        if (r.str("address_id") != null) {
            JsonObject address = st.addresses.get(Store.parseInt(r.str("address_id"), -1));
            if (address == null || address.get("_user_id").getAsInt() != a.id) throw ApiError.invalid("address_id", "This address does not exist.");
            if (name == null) name = Store.str(address, "name");
            if (phone == null) phone = Store.str(address, "phone");
            if (fullAddress == null) fullAddress = Store.str(address, "full_address");
        }
        JsonObject body = r.jsonObject();
        boolean delivery = body != null && (body.has("name") || body.has("phone") || body.has("full_address") || body.has("address_id"));
        if (delivery) {
            ApiError err = new ApiError("REQUEST_INVALID", "Please check the delivery details.");
            if (name == null) err.field("name", "Enter the receiver's name.");
            if (phone == null || !phone.replaceAll("[\\s.-]", "").matches("\\+?\\d{8,15}")) err.field("phone", "Enter a valid phone number.");
            if ("offline".equals(Store.str(product, "delivery_method")) && fullAddress == null) err.field("full_address", "Enter the delivery address.");
            if (err.fields != null) throw err;
        }
        if (product.get("quantity").getAsInt() < amount) throw ApiError.invalid("amount", "Not enough items left.");
        int cost = product.get("points").getAsInt() * amount;
        // An order with delivery details may cost more than the balance: the points are then spent
        // in whole 500s and the rest is compensated (the app's order and confirm steps show this
        // split as used points and compensation). A quick exchange needs the whole cost in points.
        int paid = cost <= a.points ? cost : delivery ? a.points / 500 * 500 : -1;
        if (paid < 0) throw ApiError.invalid("points", "You need " + (cost - a.points) + " more points.");
        a.points -= paid;
        a.spentPoints += paid;
        Store.inc(product, "quantity", -amount);
        JsonObject order = new JsonObject();
        int id = st.newId();
        order.addProperty("id", id);
        order.addProperty("status", "pending");
        order.addProperty("created_at", Store.iso(System.currentTimeMillis()));
        order.addProperty("note", r.str("note"));
        order.addProperty("name", name != null ? name : a.fullName());
        order.addProperty("phone", phone != null ? phone : a.phone);
        order.addProperty("full_address", fullAddress);
        order.addProperty("amount", amount);
        order.addProperty("_user_id", a.id);
        order.addProperty("_product_id", Store.id(product));
        order.addProperty("_cost", cost);
        order.addProperty("_paid", paid);
        st.orders.put(id, order);
        return orderJson(order);
    }

    private JsonObject orderJson(JsonObject order) {
        JsonObject o = Store.strip(order);
        JsonObject product = st.item("products", order.get("_product_id").getAsInt());
        o.add("product", st.productJson(product));
        int cost = order.has("_cost") ? order.get("_cost").getAsInt() : product.get("points").getAsInt() * order.get("amount").getAsInt();
        o.addProperty("price", cost);
        int paid = order.has("_paid") ? order.get("_paid").getAsInt() : cost;
        o.addProperty("paid", paid);
        o.addProperty("rest", cost - paid);
        return o;
    }

    private JsonObject ownOrder(Req r) {
        JsonObject order = st.orders.get(r.id());
        if (order == null || order.get("_user_id").getAsInt() != r.user().id) throw ApiError.invalid("id", "This order does not exist.");
        return order;
    }

    private Object orders(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.orders.values()) if (o.get("_user_id").getAsInt() == r.user().id) out.add(0, orderJson(o));
        return BackendServer.page(r, out);
    }

    private Object addresses(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : st.addresses.values()) if (ad.get("_user_id").getAsInt() == r.user().id) out.add(Store.strip(ad));
        return BackendServer.page(r, out);
    }

    private Object saveAddress(Req r, JsonObject existing) {
        if ("PUT".equals(r.method) && (existing == null || existing.get("_user_id").getAsInt() != r.user().id)) throw ApiError.invalid("id", "This address does not exist.");
        ApiError err = new ApiError("REQUEST_INVALID", "Please check the address.");
        String phone = r.str("phone");
        if (r.str("name") == null) err.field("name", "Enter the receiver's name.");
        if (phone == null || !phone.replaceAll("[\\s.-]", "").matches("\\+?\\d{8,15}")) err.field("phone", "Enter a valid phone number.");
        if (r.str("street") == null) err.field("street", "Enter the street.");
        if (r.str("city") == null) err.field("city", "Choose the city.");
        if (err.fields != null) throw err;
        JsonObject address = existing != null ? existing : new JsonObject();
        if (existing == null) {
            address.addProperty("id", st.newId());
            address.addProperty("_user_id", r.user().id);
            st.addresses.put(Store.id(address), address);
        }
        StringBuilder full = new StringBuilder();
        for (String key : new String[]{"name", "phone", "street", "ward", "district", "city"}) {
            address.addProperty(key, r.str(key));
            if (!key.equals("name") && !key.equals("phone") && r.str(key) != null) full.append(full.length() > 0 ? ", " : "").append(r.str(key));
        }
        address.addProperty("full_address", full.toString());
        return Store.strip(address);
    }

    // ------------------------------------------------------------------ contests

    private JsonObject contest(int id) {
        return exists(st.item("contests", id), "contest");
    }

    private JsonObject contestResult(int id) {
        return exists(st.contestResults.get(id), "entry");
    }

    private Object contests(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.items("contests")) out.add(st.contestJson(c, r.user()));
        out.sort(Comparator.comparing((JsonObject c) -> "closed".equals(Store.str(c, "status"))));
        return BackendServer.page(r, out);
    }

    /** Entries of a contest; is_mine=true keeps the user's own, reacted=false the ones left to vote on. */
    private Object contestResults(Req r) {
        contest(r.id());
        Account a = r.user();
        boolean mine = "true".equals(r.q("is_mine"));
        boolean toVote = "false".equals(r.q("reacted"));
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject result : st.contestResults.values()) {
            if (result.get("_contest_id").getAsInt() != r.id()) continue;
            boolean own = a != null && result.get("_user_id").getAsInt() == a.id;
            if (mine && !own) continue;
            if (toVote && (own || (a != null && a.reacted.contains(Store.id(result))))) continue;
            picked.add(result);
        }
        picked.sort(Comparator.comparingInt((JsonObject x) -> -x.get("vote_count").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject result : picked) out.add(st.contestResultJson(result, a, false));
        return BackendServer.page(r, out);
    }

    /** A photo entry ("photo" part) or a video entry (uploaded file's storage_location and a "thumbnail"). */
    private Object joinContest(Req r) {
        Account a = r.user();
        JsonObject contest = contest(r.id());
        signedIn(a, "id", "join contests");
        if (Store.closed(contest)) throw ApiError.invalid("id", "This contest is closed.");
        for (JsonObject result : st.contestResults.values()) {
            if (result.get("_contest_id").getAsInt() == r.id() && result.get("_user_id").getAsInt() == a.id) throw ApiError.invalid("id", "You already joined this contest.");
        }
        Map<String, String> text = r.textParts();
        String title = text.get("title");
        String storage = text.get("storage_location");
        boolean video = "video".equals(Store.str(contest, "type"));
        List<Part> image = r.files(storage != null ? "thumbnail" : "photo");
        ApiError err = new ApiError("REQUEST_INVALID", "Please check your entry.");
        if (title == null || title.trim().isEmpty()) err.field("title", "Write a title.");
        if (image.isEmpty()) err.field(storage != null ? "thumbnail" : "photo", "Add a picture.");
        if (video && !st.isUploadUrl(storage)) err.field("storage_location", "Upload the video first.");
        if (err.fields != null) throw err;
        JsonObject result = new JsonObject();
        int id = st.newId();
        result.addProperty("id", id);
        result.addProperty("title", title.trim());
        result.addProperty("photo", st.saveUpload(image.get(0).filename, image.get(0).contentType, image.get(0).data));
        result.addProperty("note", "");
        result.add("tags", Store.strings(text.get("tags")));
        result.addProperty("vote_count", 0);
        result.addProperty("inserted_at", Store.iso(System.currentTimeMillis()));
        result.addProperty("_contest_id", r.id());
        result.addProperty("_user_id", a.id);
        if (storage != null) {
            JsonObject uploaded = newUserVideo(a, title.trim(), "", storage, Store.str(result, "photo"), 0, 0, text.get("tags"));
            uploaded.addProperty("status", "accepted");
            result.addProperty("_video_id", Store.id(uploaded));
        }
        st.contestResults.put(id, result);
        return st.contestResultJson(result, a, true);
    }

    private Object prizeSeen(Req r) {
        JsonObject result = contestResult(r.id());
        if (result.get("_user_id").getAsInt() != r.user().id) throw ApiError.invalid("id", "This entry is not yours.");
        r.user().seenPrizes.add(r.id());
        return new JsonObject();
    }

    private Object react(Req r) {
        Account a = r.user();
        JsonObject result = contestResult(r.id());
        String action = r.str("action");
        if (action == null || !action.matches("vote|skip")) throw ApiError.invalid("action", "Unknown action.");
        if (Store.closed(contest(result.get("_contest_id").getAsInt()))) throw ApiError.invalid("id", "This contest is closed.");
        if (result.get("_user_id").getAsInt() == a.id) throw ApiError.invalid("id", "You cannot vote for your own entry.");
        if (!a.reacted.add(r.id())) throw ApiError.invalid("id", "You already voted on this entry.");
        if ("vote".equals(action)) {
            a.voted.add(r.id());
            Store.inc(result, "vote_count", 1);
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ games

    private JsonObject game(int id) {
        return exists(st.item("games", id), "game");
    }

    private Object games(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.items("games")) out.add(st.gameJson(g));
        return BackendServer.page(r, out);
    }

    /** The game page's mofiin://save_score?... pairs arrive as query parameters; keeps the best score. */
    private Object saveScore(Req r) {
        JsonObject game = game(r.id());
        Integer score = null;
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (e.getKey().equals("id") || e.getKey().equals("time") || e.getKey().equals("sig")) continue;
            if (e.getValue() != null && e.getValue().matches("-?\\d+")) score = Integer.parseInt(e.getValue());
        }
        if (score == null) throw ApiError.invalid("score", "No score was sent.");
        r.user().gameScores.merge(r.id(), score, Math::max);
        Store.inc(game, "play_count", 1);
        return new JsonObject();
    }

    // ------------------------------------------------------------------ user videos

    private JsonObject newUserVideo(Account a, String title, String description, String url, String thumb, int categoryId, long duration, String tags) {
        JsonObject v = new JsonObject();
        int id = st.newId();
        String now = Store.iso(System.currentTimeMillis());
        JsonObject category = st.item("categories", categoryId);
        v.addProperty("id", id);
        v.addProperty("title", title);
        v.addProperty("description", description);
        v.addProperty("url", url);
        v.addProperty("thumb_nail", thumb);
        v.addProperty("categoryName", category == null ? null : Store.str(category, "name"));
        v.addProperty("comment_count", "0");
        v.addProperty("category_id", categoryId);
        v.addProperty("view_count", 0);
        v.addProperty("dislike_count", 0);
        v.addProperty("like_count", 0);
        v.addProperty("favorite_count", 0);
        v.addProperty("point", 0);
        v.addProperty("uploader_id", a.id);
        v.addProperty("status", "pending");
        v.addProperty("duration", duration);
        v.addProperty("created_at", now);
        v.addProperty("updated_at", now);
        v.add("tags", Store.strings(tags));
        v.addProperty("_day", Store.today());
        st.userVideos.put(id, v);
        return v;
    }

    private Object userVideos(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : st.userVideos.values()) if (v.get("uploader_id").getAsInt() == r.user().id) out.add(0, Store.strip(v));
        return BackendServer.page(r, out);
    }

    /** Registers an uploaded video (its tus storage_location) with a thumbnail; upload_video_limit per day. */
    private Object createUserVideo(Req r) {
        Account a = r.user();
        signedIn(a, "title", "upload videos");
        Map<String, String> text = r.textParts();
        List<Part> thumb = r.files("thumbnail");
        String title = text.get("title");
        int categoryId = Store.parseInt(text.get("category_id"), -1);
        JsonObject category = st.item("categories", categoryId);
        ApiError err = new ApiError("REQUEST_INVALID", "Please check your video.");
        if (title == null || title.trim().isEmpty()) err.field("title", "Write a title.");
        if (thumb.isEmpty()) err.field("thumbnail", "A thumbnail is required.");
        if (!st.isUploadUrl(text.get("storage_location"))) err.field("storage_location", "Upload the video first.");
        if (category == null || !"UPLOAD_VIDEO".equals(Store.str(category, "type"))) err.field("category_id", "Choose a category.");
        if (err.fields != null) throw err;
        int today = 0;
        for (JsonObject v : st.userVideos.values()) if (v.get("uploader_id").getAsInt() == a.id && Store.today().equals(Store.str(v, "_day"))) today++;
        if (today >= (int) st.setting("upload_video_limit")) throw ApiError.invalid("storage_location", "You reached today's upload limit.");
        JsonObject v = newUserVideo(a, title.trim(), text.getOrDefault("description", ""), text.get("storage_location"),
                st.saveUpload(thumb.get(0).filename, thumb.get(0).contentType, thumb.get(0).data), categoryId,
                Store.parseInt(text.get("duration"), 0), text.get("tags"));
        return Store.strip(v);
    }

    private JsonObject ownVideo(Req r) {
        JsonObject v = st.userVideos.get(r.id());
        if (v == null || v.get("uploader_id").getAsInt() != r.user().id) throw ApiError.invalid("id", "This video does not exist.");
        return v;
    }

    private Object editUserVideo(Req r) {
        JsonObject v = ownVideo(r);
        String title = r.str("title");
        if (title == null || title.trim().isEmpty()) throw ApiError.invalid("title", "Write a title.");
        v.addProperty("title", title.trim());
        JsonObject body = r.jsonObject();
        if (body.has("tags")) v.add("tags", Store.strings(r.str("tags")));
        v.addProperty("updated_at", Store.iso(System.currentTimeMillis()));
        return Store.strip(v);
    }

    private Object deleteUserVideo(Req r) {
        ownVideo(r);
        st.userVideos.remove(r.id());
        return new JsonObject();
    }
}
