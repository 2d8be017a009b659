// Stands in for the app's own backend: start-up config, sign-in, the user's profile, levels,
// notifications, feedback polls, reward history, referrals, leaderboards, lucky-number events and
// the number lottery (api/service UserApi, SettingsApi, TetApi, LevelApi, TierApi, NotificationApi,
// FeedbackApi, PointsApi, ReferralApi, InviteService, EventService, LotteryApi, BugReportApi).
package backendstub;

import backendstub.BackendServer.ApiError;
import backendstub.BackendServer.Reply;
import backendstub.BackendServer.Req;
import backendstub.Store.Account;
import backendstub.Store.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {
    private final Store st;

    AccountApi(Store st) {
        this.st = st;
    }

    void register(BackendServer s) {
        s.on("GET", "/tet", false, r -> Store.strip(st.object("tet")));
        s.on("GET", "/settings", false, r -> BackendServer.list(st.items("settings")));
        s.on("GET", "/fetch_data", false, this::fetchData);
        s.on("POST", "/tracking_article", false, this::trackingArticle);
        s.on("GET", "/today_views", true, this::todayViews);
        s.on("GET", "/action_rewards", false, r -> BackendServer.list(st.items("action_rewards")));
        s.on("POST", "/fb_sign_in", false, this::signIn);
        s.on("GET", "/me", true, r -> st.userJson(r.user()));
        s.on("POST", "/me", true, this::updateProfile);
        s.on("POST", "/exchange_point", true, this::exchangePoint);
        s.on("GET", "/levels", false, r -> BackendServer.list(st.levels()));
        s.on("GET", "/tiers", false, r -> BackendServer.list(st.items("tiers")));
        s.on("POST", "/claim_next_level_reward", true, this::claimLevel);
        s.on("POST", "/register_push_noti", false, this::registerPush);
        s.on("GET", "/notifications", true, this::notifications);
        s.on("GET", "/feedbacks", false, this::feedbacks);
        s.on("POST", "/feedbacks/{id}/submit", true, this::submitFeedback);
        s.on("GET", "/points", true, this::points);
        s.on("GET", "/points/summary", true, this::pointsSummary);
        s.on("GET", "/referral_condition", false, r -> Store.strip(st.object("referral_condition")));
        s.on("GET", "/referrals/list_levels", false, r -> st.object("referral_levels").deepCopy());
        s.on("GET", "/ref_group", false, r -> BackendServer.list(st.items("ref_groups")));
        s.on("GET", "/referrals", true, this::referrals);
        s.on("POST", "/referrals/apply_code", true, this::applyCode);
        s.on("GET", "/referrals/leader_board", false, r -> leaderBoard(r, "referral"));
        s.on("GET", "/coins_leader_board", false, r -> leaderBoard(r, "coins"));
        s.on("GET", "/views_leader_board", false, r -> leaderBoard(r, "views"));
        s.on("GET", "/events/info", true, this::eventInfo);
        s.on("GET", "/events/list_number", true, this::luckyNumbers);
        s.on("POST", "/events/get_number", true, this::getLuckyNumber);
        s.on("GET", "/lottery", false, r -> lotteryJson(r.user()));
        s.on("POST", "/lottery/{id}/answers", true, this::lotteryAnswers);
        s.on("POST", "/lottery/{id}/claim_reward", true, this::lotteryClaim);
        s.on("POST", "/bug_reports", true, this::bugReport);
    }

    // ------------------------------------------------------------------ start-up

    private Object fetchData(Req r) {
        int questId = Store.parseInt(r.query.get("quest_id"), 0);
        int blogId = Store.parseInt(r.query.get("blog_id"), 0);
        JsonObject o = new JsonObject();
        o.addProperty("has_new_quest", newerThan(st.jobsOf("quest"), questId));
        o.addProperty("has_new_blog", newerThan(st.items("news"), blogId));
        JsonArray prizes = new JsonArray();
        Account a = r.user();
        if (a != null) {
            for (JsonObject result : st.contestResults.values()) {
                int top = result.has("top") ? result.get("top").getAsInt() : 0;
                if (top <= 0 || result.get("_user_id").getAsInt() != a.id || a.seenPrizes.contains(Store.id(result))) continue;
                JsonObject contest = st.item("contests", result.get("_contest_id").getAsInt());
                JsonObject prize = new JsonObject();
                prize.addProperty("id", Store.id(result));
                prize.addProperty("message", "Your entry \"" + Store.str(result, "title") + "\" took place " + top + " in \"" + Store.str(contest, "title") + "\".");
                prizes.add(prize);
            }
        }
        o.add("contest_prizes", prizes);
        return o;
    }

    /** Whether an item was published after the one with the given id (the newest the app has; any item when the app has none). */
    private static boolean newerThan(List<JsonObject> items, int id) {
        String since = "";
        for (JsonObject o : items) if (Store.id(o) == id) since = Store.str(o, "published_at");
        for (JsonObject o : items) if (Store.str(o, "published_at").compareTo(since) > 0) return true;
        return false;
    }

    /** Keeps each call (the app sends only time and sig) with the user, or else the device, that it came from. */
    private Object trackingArticle(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", st.newId());
        if (r.user() != null) o.addProperty("user_id", r.user().id);
        o.addProperty("device_id", r.header("x-device-id"));
        o.addProperty("device_type", r.header("x-device-type"));
        o.addProperty("app_version", r.header("x-app-version"));
        o.addProperty("inserted_at", Store.iso(System.currentTimeMillis()));
        st.trackings.add(o);
        return o.deepCopy();
    }

    private Object todayViews(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("watch_video", st.countToday(r.user(), "watch_video"));
        o.addProperty("read_article", st.countToday(r.user(), "read_article"));
        o.addProperty("complete_job", st.countToday(r.user(), "complete_job"));
        return o;
    }

    // ------------------------------------------------------------------ sign-in and profile

    /**
     * An empty access_token signs the device in as a guest (one guest account per device id);
     * a Facebook token signs in to the Facebook account behind it, created on first use with the
     * register_point bonus and whatever the device's guest account had earned.
     */
    private Object signIn(Req r) {
        String token = r.str("access_token");
        String device = r.str("old_device_id");
        if (device == null) device = r.header("x-device-id");
        Account a = null;
        if (token == null) {
            if (device == null) throw ApiError.invalid("old_device_id", "A device id is required.");
            for (Account x : st.accounts.values()) if (x.guest && device.equals(x.deviceId)) a = x;
            if (a == null) {
                a = st.newAccount();
                a.guest = true;
                a.deviceId = device;
                a.firstName = "Guest";
            }
            a.isNew = false;
        } else {
            Integer known = st.fbTokens.get(token);
            // The Facebook user behind a token: an account already made for that user signs in again.
            String fbId = "fb-" + BackendServer.md5(token).substring(0, 12);
            for (Account x : st.accounts.values()) if (known == null && fbId.equals(x.fbId)) known = x.id;
            a = known == null ? null : st.accounts.get(known);
            if (a == null) {
                a = st.newAccount();
                a.fbId = fbId;
                a.firstName = "Facebook";
                a.lastName = "User " + a.id;
                a.isNew = true;
                st.award(a, "bonus", "Welcome bonus", (int) st.setting("register_point"), 0, 0);
                mergeGuest(a, device);
            } else {
                a.isNew = false;
            }
            st.fbTokens.put(token, a.id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", st.issueToken(a));
        data.add("user", st.userJson(a));
        return data;
    }

    /** Moves what the device's guest account earned to the new Facebook account. */
    private void mergeGuest(Account a, String device) {
        if (device == null) return;
        for (Account g : st.accounts.values()) {
            if (!g.guest || !device.equals(g.deviceId)) continue;
            a.coins += g.coins;
            a.points += g.points;
            a.exp += g.exp;
            g.coins = 0;
            g.points = 0;
            g.exp = 0;
            for (Entry e : st.ledger) if (e.userId == g.id) e.userId = a.id;
            a.acts.addAll(g.acts);
            a.completed.addAll(g.completed);
            a.bookmarked.addAll(g.bookmarked);
            a.liked.addAll(g.liked);
            g.acts.clear();
        }
    }

    private Object updateProfile(Req r) {
        Account a = r.user();
        ApiError err = new ApiError("REQUEST_INVALID", "Please check the highlighted fields.");
        String email = r.str("email");
        String phone = r.str("phone");
        String gender = r.str("gender");
        String marriage = r.str("marriage_status");
        String year = r.str("year");
        String categories = r.str("categories");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) err.field("email", "Invalid email address.");
        if (phone != null && !phone.replaceAll("[\\s.-]", "").matches("\\+?\\d{8,15}")) err.field("phone", "Invalid phone number.");
        if (gender != null && !gender.matches("unknown|male|female|other")) err.field("gender", "Invalid gender.");
        if (marriage != null && !marriage.matches("unknown|married|single|in_relationship")) err.field("marriage_status", "Invalid marital status.");
        int thisYear = LocalDate.now(ZoneOffset.UTC).getYear();
        if (year != null && (!year.matches("\\d{4}") || Integer.parseInt(year) < 1900 || Integer.parseInt(year) > thisYear)) err.field("year", "Invalid year of birth.");
        List<Integer> categoryIds = new ArrayList<>();
        if (categories != null) {
            for (String c : categories.split(",")) {
                JsonObject cat = st.item("categories", Store.parseInt(c.trim(), -1));
                if (cat == null || !"ARTICLE".equals(Store.str(cat, "type"))) err.field("categories", "Unknown category " + c.trim() + ".");
                else categoryIds.add(Store.id(cat));
            }
        }
        if (err.fields != null) throw err;
        if (email != null) a.email = email;
        if (phone != null) a.phone = phone;
        if (gender != null) a.gender = gender;
        if (marriage != null) a.marriageStatus = marriage;
        if (year != null) a.birthday = year + "-01-01T00:00:00Z";
        if (r.str("city") != null) a.city = r.str("city");
        if (r.str("full_address") != null) a.fullAddress = r.str("full_address");
        JsonObject body = r.jsonObject();
        if (body != null && body.has("categories")) a.categoryIds = categoryIds;
        return st.userJson(a);
    }

    private Object exchangePoint(Req r) {
        Account a = r.user();
        double coins;
        try {
            coins = Double.parseDouble(r.str("coins"));
        } catch (Exception e) {
            throw ApiError.invalid("coins", "Enter the coins to exchange.");
        }
        int points = (int) Math.floor(coins * st.setting("coin_to_point"));
        if (coins <= 0 || points <= 0) throw ApiError.invalid("coins", "Enter the coins to exchange.");
        if (coins > a.coins + 1e-9) throw ApiError.invalid("coins", "You do not have enough coins.");
        st.award(a, "bonus", "Coins exchanged for points", points, -coins, 0);
        return new Reply(new JsonObject()).message("You got " + points + " points.");
    }

    private Object claimLevel(Req r) {
        Account a = r.user();
        JsonObject next = st.level(a.level + 1);
        if (next == null || a.exp < next.get("exp_to_reach").getAsInt()) throw ApiError.invalid("level", "There is no level reward to claim yet.");
        a.level++;
        double coins = next.get("coins_reward").getAsDouble();
        st.award(a, "bonus", "Level " + a.level + " reward", 0, coins, 0);
        return new Reply(new JsonObject()).message("Level " + a.level + ": you got " + Store.round(coins) + " coins.");
    }

    private Object registerPush(Req r) {
        if (r.str("push_token") == null) throw ApiError.invalid("push_token", "A push token is required.");
        if (r.user() != null) r.user().pushToken = r.str("push_token");
        return new JsonObject();
    }

    // ------------------------------------------------------------------ notifications, feedback

    private Object notifications(Req r) {
        Account a = r.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : st.notifications) {
            if (!n.has("_user_id") || n.get("_user_id").getAsInt() == a.id) mine.add(n);
        }
        String readAt = Store.iso(st.notificationsReadAt.getOrDefault(a.id, 0L));
        int unread = 0;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : mine) {
            JsonObject o = Store.strip(n);
            if (Store.str(n, "inserted_at").compareTo(readAt) > 0) unread++;
            else o.addProperty("seen_at", readAt);
            items.add(o);
        }
        st.notificationsReadAt.put(a.id, System.currentTimeMillis());
        Reply page = BackendServer.page(r, items);
        JsonObject data = new JsonObject();
        data.addProperty("next_url", page.nextUrl);
        data.addProperty("unread_count", unread);
        data.add("notifications", page.data);
        return data;
    }

    private Object feedbacks(Req r) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject f : st.items("feedbacks")) {
            if (r.user() == null || !r.user().answeredFeedbacks.contains(Store.id(f))) open.add(Store.strip(f));
        }
        return BackendServer.list(open);
    }

    private Object submitFeedback(Req r) {
        if (st.item("feedbacks", r.id()) == null) throw ApiError.invalid("id", "Unknown feedback.");
        if (r.str("answer") == null) throw ApiError.invalid("answer", "Please give an answer.");
        r.user().answeredFeedbacks.add(r.id());
        JsonObject answer = new JsonObject();
        answer.addProperty("feedback_id", r.id());
        answer.addProperty("user_id", r.user().id);
        answer.addProperty("answer", r.str("answer"));
        st.feedbackAnswers.add(answer);
        return new JsonObject();
    }

    // ------------------------------------------------------------------ reward history

    private Object points(Req r) {
        String type = r.q("type");
        List<JsonObject> items = new ArrayList<>();
        for (int i = st.ledger.size() - 1; i >= 0; i--) {
            Entry e = st.ledger.get(i);
            if (e.userId == r.user().id && (type == null || type.equals(e.type))) items.add(st.entryJson(e));
        }
        return BackendServer.page(r, items);
    }

    private Object pointsSummary(Req r) {
        Account a = r.user();
        Map<String, Double> details = new LinkedHashMap<>();
        double total = 0;
        for (Entry e : st.ledger) {
            if (e.userId != a.id) continue;
            details.merge(e.type, (double) Math.max(0, e.points), Double::sum);
            total += Math.max(0, e.points);
        }
        JsonObject o = new JsonObject();
        o.addProperty("spent", (double) a.spentPoints);
        o.addProperty("available", (double) a.points);
        o.addProperty("total", total);
        o.add("details", BackendServer.GSON.toJsonTree(details));
        return o;
    }

    // ------------------------------------------------------------------ referrals and leaderboards

    /** The friends who used the code: approved with what each earned, or pending with what it will earn. */
    private Object referrals(Req r) {
        Account a = r.user();
        JsonArray items = new JsonArray();
        int count = 0, approved = 0, pending = 0;
        for (Account x : st.accounts.values()) {
            if (x.referredBy == null || x.referredBy != a.id) continue;
            count++;
            int point = x.referralReward != null ? x.referralReward.points : (int) st.setting("referral_point");
            if (x.referralReward != null) approved += point;
            else pending += point;
            JsonObject o = new JsonObject();
            o.addProperty("name", x.fullName());
            o.addProperty("avatar", x.avatar);
            o.addProperty("point", point);
            o.addProperty("status", x.referralReward != null ? "approved" : "pending");
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_referral", count);
        o.addProperty("pending_point", pending);
        o.addProperty("approved_point", approved);
        o.addProperty("total_point", approved + pending);
        o.add("items", items);
        return o;
    }

    private Object applyCode(Req r) {
        Account a = r.user();
        String code = r.str("referral_code");
        if (a.guest) throw ApiError.invalid("referral_code", "Sign in with Facebook to use a referral code.");
        if (code == null) throw ApiError.invalid("referral_code", "Enter a referral code.");
        if (a.referredBy != null) throw ApiError.invalid("referral_code", "You have already used a referral code.");
        if (code.equalsIgnoreCase(a.referralCode)) throw ApiError.invalid("referral_code", "You cannot use your own code.");
        Account referrer = null;
        for (Account x : st.accounts.values()) if (!x.guest && code.equalsIgnoreCase(x.referralCode)) referrer = x;
        if (referrer == null) throw ApiError.invalid("referral_code", "This referral code does not exist.");
        a.referredBy = referrer.id;
        st.act(referrer, "referral", a.id);
        st.passReferral(a);
        int points = Store.parseInt(st.server("referee_point"), 0);
        st.award(a, "referral", "Joined with code " + referrer.referralCode, points, 0, 0);
        return st.userPoint(a, points, 0, 0, "You got " + points + " points.");
    }

    private Object leaderBoard(Req r, String kind) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate from = "this_month".equals(r.q("time_frame")) ? today.withDayOfMonth(1) : today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        long since = from.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
        List<JsonObject> rows = new ArrayList<>();
        for (Account a : st.accounts.values()) {
            if (a.guest) continue;
            double coins = 0;
            for (Entry e : st.ledger) if (e.userId == a.id && e.time >= since && e.coins > 0) coins += e.coins;
            int refs = st.countSince(a, "referral", since);
            int views = st.countSince(a, "read_article", since) + st.countSince(a, "watch_video", since);
            double score = "coins".equals(kind) ? coins : "referral".equals(kind) ? refs : views;
            if (score <= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("coins", Store.round(coins));
            o.add("user", st.userJson(a));
            o.addProperty("user_id", a.id);
            o.addProperty("ref_count", refs);
            o.addProperty("count", "views".equals(kind) ? views : refs);
            o.addProperty("_score", score);
            rows.add(o);
        }
        rows.sort((x, y) -> Double.compare(y.get("_score").getAsDouble(), x.get("_score").getAsDouble()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(Store.strip(o));
        return BackendServer.page(r, out);
    }

    // ------------------------------------------------------------------ lucky-number event

    private List<JsonObject> myCodes(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.luckyCodes.values()) if (c.get("_user_id").getAsInt() == a.id) out.add(0, c);
        return out;
    }

    private Object eventInfo(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("count", myCodes(r.user()).size());
        return o;
    }

    private Object luckyNumbers(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : myCodes(r.user())) out.add(Store.strip(c));
        return BackendServer.page(r, out);
    }

    /** One code for signing up (once) and one for sharing (once a day). */
    private Object getLuckyNumber(Req r) {
        Account a = r.user();
        String action = r.q("action");
        JsonObject actions = st.object("events").getAsJsonObject("actions");
        if (action == null || !actions.has(action)) throw ApiError.invalid("action", "Unknown action.");
        if (a.guest) throw ApiError.invalid("action", "Sign in to get a lucky number.");
        for (JsonObject c : myCodes(a)) {
            if (!action.equals(Store.str(c, "_action"))) continue;
            if ("signup".equals(action) || Store.str(c, "inserted_at").startsWith(Store.today())) {
                throw ApiError.invalid("action", "signup".equals(action) ? "You already got your sign-up number." : "You already got today's number.");
            }
        }
        JsonObject c = new JsonObject();
        int id = st.newId();
        c.addProperty("id", id);
        c.addProperty("number", Store.str(st.object("events"), "prefix") + "-" + String.format("%05d", id));
        c.addProperty("description", actions.get(action).getAsString());
        c.addProperty("week_number", LocalDate.now(ZoneOffset.UTC).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        c.addProperty("expired", false);
        c.addProperty("inserted_at", Store.iso(System.currentTimeMillis()));
        c.addProperty("_user_id", a.id);
        c.addProperty("_action", action);
        st.luckyCodes.put(id, c);
        st.notify(a, "new_lucky_number", "events", id, "Your lucky number: " + Store.str(c, "number"));
        return Store.strip(c);
    }

    // ------------------------------------------------------------------ lottery

    /** available -> (answers, bet paid) doing -> (draw after lottery_draw_after_sec) completed or wrong_answers -> (claim) approved. */
    private String lotteryState(Account a) {
        if (a == null || a.lotoPicks == null) return "available";
        long drawAt = a.lotoPickedAt + 1000L * Store.parseInt(st.server("lottery_draw_after_sec"), 0);
        if (System.currentTimeMillis() < drawAt) return "doing";
        if (a.lotoDraw == null) a.lotoDraw = draw();
        if (matches(a) < st.object("lottery").get("_min_correct").getAsInt()) return "wrong_answers";
        return a.lotoClaimed ? "approved" : "completed";
    }

    /** The winning numbers of a round as it closes: max_answer different ones of the options the app offers. */
    private List<Integer> draw() {
        JsonObject question = st.object("lottery").getAsJsonArray("questions").get(0).getAsJsonObject();
        List<Integer> options = new ArrayList<>();
        for (JsonElement e : question.getAsJsonArray("question_options")) options.add(e.getAsJsonObject().get("id").getAsInt());
        Collections.shuffle(options);
        return new ArrayList<>(options.subList(0, question.get("max_answer").getAsInt()));
    }

    private int matches(Account a) {
        int n = 0;
        for (int c : a.lotoDraw) if (a.lotoPicks.contains(c)) n++;
        return n;
    }

    private JsonObject lotteryJson(Account a) {
        JsonObject lottery = st.object("lottery");
        JsonObject o = Store.strip(lottery);
        String state = lotteryState(a);
        boolean drawn = !"available".equals(state) && !"doing".equals(state);
        JsonArray options = lottery.getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonArray("question_options");
        JsonArray correct = new JsonArray();
        JsonArray mine = new JsonArray();
        List<Integer> correctIds = drawn ? a.lotoDraw : new ArrayList<>();
        for (JsonElement e : options) {
            JsonObject opt = e.getAsJsonObject();
            int id = opt.get("id").getAsInt();
            if (drawn && correctIds.contains(id)) {
                JsonObject c = opt.deepCopy();
                c.addProperty("is_correct", true);
                correct.add(c);
            }
            if (a != null && a.lotoPicks != null && a.lotoPicks.contains(id)) {
                JsonObject m = new JsonObject();
                m.addProperty("content", Store.str(opt, "content"));
                m.addProperty("is_correct", drawn && correctIds.contains(id));
                m.addProperty("no", opt.get("no").getAsInt());
                mine.add(m);
            }
        }
        int joined = 0, won = 0, lost = 0;
        for (Account x : st.accounts.values()) {
            if (x.lotoPicks == null) continue;
            joined++;
            String s = lotteryState(x);
            if ("wrong_answers".equals(s)) lost++;
            else if (!"doing".equals(s)) won++;
        }
        o.addProperty("state", state);
        o.add("my_answers", mine);
        o.add("correct_answers", correct);
        o.addProperty("join_count", joined);
        o.addProperty("win_count", won);
        o.addProperty("lose_count", lost);
        return o;
    }

    private Object lotteryAnswers(Req r) {
        Account a = r.user();
        JsonObject lottery = st.object("lottery");
        if (r.id() != Store.id(lottery)) throw ApiError.invalid("id", "Unknown lottery.");
        if (!"available".equals(lotteryState(a))) throw ApiError.invalid("id", "You have already played this draw.");
        JsonObject question = lottery.getAsJsonArray("questions").get(0).getAsJsonObject();
        JsonObject body = r.jsonObject();
        List<Integer> picks = new ArrayList<>();
        if (body != null && body.has("question_option_ids") && body.get("question_option_ids").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("question_option_ids")) picks.add(e.getAsInt());
        }
        List<Integer> valid = new ArrayList<>();
        for (JsonElement e : question.getAsJsonArray("question_options")) valid.add(e.getAsJsonObject().get("id").getAsInt());
        if (picks.size() != question.get("max_answer").getAsInt() || !valid.containsAll(picks) || picks.stream().distinct().count() != picks.size()) {
            throw ApiError.invalid("question_option_ids", "Pick exactly " + question.get("max_answer").getAsInt() + " different numbers.");
        }
        double bet = lottery.get("bet_coins").getAsDouble();
        if (a.coins + 1e-9 < bet) throw ApiError.invalid("coins", "You do not have enough coins.");
        st.award(a, "bonus", "Lottery bet", 0, -bet, 0);
        a.lotoPicks = picks;
        a.lotoPickedAt = System.currentTimeMillis();
        a.lotoDraw = null;
        a.lotoClaimed = false;
        return new JsonObject();
    }

    private Object lotteryClaim(Req r) {
        Account a = r.user();
        if (r.id() != Store.id(st.object("lottery"))) throw ApiError.invalid("id", "Unknown lottery.");
        if (!"completed".equals(lotteryState(a))) throw ApiError.invalid("id", "There is no lottery prize to claim.");
        a.lotoClaimed = true;
        st.award(a, "bonus", "Lottery prize", 0, st.object("lottery").get("coins").getAsDouble(), 0);
        return new JsonObject();
    }

    private Object bugReport(Req r) {
        if (r.str("model_name") == null) throw ApiError.invalid("model_name", "What is reported?");
        if (r.str("reason") == null) throw ApiError.invalid("reason", "Please give a reason.");
        JsonObject report = r.jsonObject().deepCopy();
        report.addProperty("user_id", r.user().id);
        st.reports.add(report);
        return new JsonObject();
    }
}
