// Stands in for the app's own backend (the REST API at R.string.api_url and the tus upload server
// at R.string.upload_file_url), which cannot be reached here: a small in-memory server on
// 127.0.0.1:8765 built on the JDK's com.sun.net.httpserver and Gson. This file: start/stop/reset,
// the router, request parsing, the BaseResponse envelope, paging, the sig check and the token check.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8765;
    public static final String BASE = "http://" + HOST + ":" + PORT;
    /** The key SecurityUtils.buildSignature appends in the debug build. */
    static final String SECRET = "DEBUG_SECRET_KEY_PLACEHOLDER";
    /** System property holding the running server's handle, shared by every class loader of the JVM. */
    private static final String REGISTRY_KEY = "backendstub.BackendServer";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static BackendServer instance;

    private final HttpServer http;
    private final Store store;
    private final Map<String, Object> handle;
    private final List<Route> routes = new ArrayList<>();

    /** Starts the server once per JVM, or returns the one already running (also one started from another class loader). */
    @SuppressWarnings("unchecked")
    public static synchronized BackendServer start() {
        synchronized (System.getProperties()) {
            Object running = System.getProperties().get(REGISTRY_KEY);
            if (instance != null && instance.handle == running) return instance;
            instance = null;
            if (running instanceof Map) {
                instance = new BackendServer((Map<String, Object>) running);
                return instance;
            }
            Store store = new Store();
            try {
                instance = new BackendServer(store, HttpServer.create(new InetSocketAddress(HOST, PORT), 0));
            } catch (BindException e) {
                throw new IllegalStateException("port " + PORT + " is taken by another process", e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.getProperties().put(REGISTRY_KEY, instance.handle);
            return instance;
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in listening on " + BASE + "/");
    }

    private BackendServer(Store store, HttpServer http) {
        this.http = http;
        this.store = store;
        new AccountApi(store).register(this);
        new ContentApi(store).register(this);
        new RewardApi(store).register(this);
        Files files = new Files(store);
        http.createContext("/", ex -> serve(ex, files));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backendstub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        handle = new HashMap<>();
        handle.put("reset", (Runnable) store::reset);
        handle.put("stop", (Runnable) this::shutdown);
        handle.put("feedbackAnswers", (IntFunction<List<String>>) id -> {
            synchronized (store) {
                List<String> answers = new ArrayList<>();
                for (JsonObject a : store.feedbackAnswers) if (a.get("feedback_id").getAsInt() == id) answers.add(Store.str(a, "answer"));
                return answers;
            }
        });
    }

    /** Wraps a server that another class loader of this JVM started. */
    private BackendServer(Map<String, Object> running) {
        this.http = null;
        this.store = null;
        this.handle = running;
    }

    /** Puts every piece of state back to the seed: users, tokens, history, likes, orders, uploads. */
    public void reset() {
        ((Runnable) handle.get("reset")).run();
    }

    /** The answers stored for a feedback poll (POST /feedbacks/{id}/submit), oldest first. */
    @SuppressWarnings("unchecked")
    public List<String> feedbackAnswers(int feedbackId) {
        return ((IntFunction<List<String>>) handle.get("feedbackAnswers")).apply(feedbackId);
    }

    public void stop() {
        ((Runnable) handle.get("stop")).run();
        synchronized (BackendServer.class) {
            instance = null;
        }
    }

    private void shutdown() {
        synchronized (System.getProperties()) {
            http.stop(0);
            System.getProperties().remove(REGISTRY_KEY);
        }
    }

    // ------------------------------------------------------------------ routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean needsUser;
        final Handler handler;

        Route(String method, String path, boolean needsUser, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile("^" + path.replace("{id}", "(\\d+)").replace("{type}", "([^/]+)") + "$");
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    /** Registers a route; needsUser routes answer UNAUTHENTICATED without a valid X-Access-Token. */
    void on(String method, String path, boolean needsUser, Handler handler) {
        routes.add(new Route(method, path, needsUser, handler));
    }

    private void serve(HttpExchange ex, Files files) throws IOException {
        try {
            Req r = new Req(ex);
            if (files.serve(r)) return;
            dispatch(r);
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(envelope("SERVER_ERROR", String.valueOf(t), null, null, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void dispatch(Req r) throws IOException {
        Route route = null;
        boolean pathKnown = false;
        for (Route candidate : routes) {
            Matcher m = candidate.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!candidate.method.equals(r.method)) continue;
            route = candidate;
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(m.group(i));
            break;
        }
        if (route == null) {
            reply(r, pathKnown ? 405 : 404, new Reply("REQUEST_INVALID", "no such endpoint: " + r.method + " " + r.path));
            return;
        }
        Reply out;
        synchronized (store) {
            r.user = store.userByToken(r.header("X-Access-Token"));
            try {
                if (Store.compareVersions(r.header("x-app-version"), store.server("min_app_version")) < 0) {
                    throw new ApiError("VERSION_UPDATE_REQUIRED", "Please update the app to continue.");
                }
                if (!signatureOk(r)) throw new ApiError("REQUEST_INVALID", "Invalid signature.").field("sig", "invalid");
                if (route.needsUser && r.user == null) throw new ApiError("UNAUTHENTICATED", "Please sign in again.");
                Object result = route.handler.handle(r);
                out = result instanceof Reply ? (Reply) result : new Reply((JsonElement) result);
            } catch (ApiError e) {
                out = new Reply(e.status, e.getMessage());
                out.fields = e.fields;
            } catch (Exception e) {
                e.printStackTrace();
                out = new Reply("REQUEST_INVALID", String.valueOf(e));
            }
        }
        reply(r, 200, out);
    }

    private static void reply(Req r, int code, Reply out) throws IOException {
        JsonObject json = envelope(out.status, out.message, out.data, out.fields, out.nextUrl);
        send(r.ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(String status, String message, JsonElement data, JsonArray fields, String nextUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        if (message != null) json.addProperty("message", message);
        if (data != null) json.add("data", data);
        if (fields != null) json.add("fields", fields);
        if (nextUrl != null) json.addProperty("next_url", nextUrl);
        return json;
    }

    static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean noBody = body == null || "HEAD".equals(ex.getRequestMethod()) || code == 204;
        ex.sendResponseHeaders(code, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ------------------------------------------------------------------ signature

    /**
     * Rebuilds the map that the app signed and compares md5(values sorted by key, joined with ",",
     * plus "," + SECRET) with the sig query parameter. GETs are signed by HeaderInterceptor over
     * the all-digit path segments (as "id") and the query; POST/PUT wrappers sign their own map:
     * nothing, the path id, the JSON body (JsonHelper.toMap), the query, or the multipart text
     * parts, each with or without the path id.
     */
    private static boolean signatureOk(Req r) {
        String sig = r.query.get("sig");
        String time = r.query.get("time");
        if (sig == null || time == null) return false;
        Map<String, String> queryParams = new LinkedHashMap<>(r.query);
        queryParams.remove("sig");
        queryParams.remove("time");
        List<Map<String, String>> candidates = new ArrayList<>();
        String pathId = null;
        for (String segment : r.path.substring(1).split("/", -1)) {
            if (segment.chars().allMatch(Character::isDigit)) pathId = segment;
        }
        if ("GET".equals(r.method)) {
            Map<String, String> map = new HashMap<>();
            if (pathId != null) map.put("id", pathId);
            map.putAll(queryParams);
            candidates.add(map);
        } else {
            List<Map<String, String>> bases = new ArrayList<>();
            bases.add(new HashMap<>());
            bases.add(queryParams);
            JsonObject body = r.jsonObject();
            if (body != null) bases.add(toSignedMap(body));
            if (r.isMultipart()) {
                Map<String, String> text = r.textParts();
                // Contest video entries sign UploadVideoParam fields (category_id, duration,
                // description) that the request does not carry: only the presence of a sig is checked.
                if (text.containsKey("storage_location") && r.path.startsWith("/contests/")) return sig.matches("[0-9a-f]{32}");
                // Empty text parts may stand for null fields that toMap left out: try each subset of them.
                List<String> empty = new ArrayList<>();
                for (Map.Entry<String, String> e : text.entrySet()) if (e.getValue().isEmpty()) empty.add(e.getKey());
                for (int subset = 0; subset < (1 << empty.size()); subset++) {
                    Map<String, String> parts = new HashMap<>(text);
                    for (int i = 0; i < empty.size(); i++) if ((subset & (1 << i)) != 0) parts.remove(empty.get(i));
                    bases.add(parts);
                    Map<String, String> withContest = new HashMap<>(parts);
                    withContest.put("contestId", pathId != null && r.path.startsWith("/contests/") ? pathId : "0");
                    bases.add(withContest);
                    Map<String, String> photoEntry = new HashMap<>(withContest);
                    photoEntry.put("category_id", "0");
                    photoEntry.put("duration", "0");
                    bases.add(photoEntry);
                }
            }
            for (Map<String, String> base : bases) {
                candidates.add(base);
                if (pathId != null) {
                    Map<String, String> withId = new HashMap<>(base);
                    withId.put("id", pathId);
                    candidates.add(withId);
                }
            }
        }
        for (Map<String, String> candidate : candidates) {
            Map<String, String> map = new HashMap<>(candidate);
            map.put("time", time);
            if (sig.equals(signature(map))) return true;
        }
        return false;
    }

    /** JsonHelper.toMap as the server sees the body: primitives as text, objects and arrays as JSON. */
    private static Map<String, String> toSignedMap(JsonObject body) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonElement v = e.getValue();
            map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return map;
    }

    static String signature(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : new TreeSet<>(params.keySet())) {
            if (!first) sb.append(',');
            sb.append(params.get(key));
            first = false;
        }
        return md5(sb.append(',').append(SECRET).toString());
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ request / reply types

    /** One parsed request. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        /** Decoded query; repeated names keep the last value, a name without "=" maps to "null" as in OkHttp's HttpUrl. */
        final Map<String, String> query = new LinkedHashMap<>();
        /** Path groups of the matched route, in order ({id}, {type}). */
        final List<String> params = new ArrayList<>();
        final byte[] body;
        Store.Account user;
        private JsonElement json;
        private List<Part> parts;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            this.path = p == null || p.isEmpty() ? "/" : decode(p);
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null && !raw.isEmpty()) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) query.put(decode(pair), "null");
                    else query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                this.body = in.readAllBytes();
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        int id() {
            return Integer.parseInt(params.get(0));
        }

        String param(int i) {
            return params.get(i);
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Store.Account user() {
            return user;
        }

        boolean isMultipart() {
            String type = header("Content-Type");
            return type != null && type.toLowerCase().startsWith("multipart/");
        }

        JsonElement json() {
            if (json == null && body.length > 0 && !isMultipart()) {
                try {
                    json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    json = null;
                }
            }
            return json;
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }

        /** A string field of the JSON body, null when absent or empty. */
        String str(String name) {
            JsonObject o = jsonObject();
            if (o == null || !o.has(name) || o.get(name).isJsonNull()) return null;
            String v = o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString();
            return v.isEmpty() ? null : v;
        }

        List<Part> parts() {
            if (parts == null) parts = Part.parse(header("Content-Type"), body);
            return parts;
        }

        Map<String, String> textParts() {
            Map<String, String> map = new LinkedHashMap<>();
            for (Part part : parts()) if (part.filename == null) map.put(part.name, part.text());
            return map;
        }

        List<Part> files(String name) {
            List<Part> out = new ArrayList<>();
            for (Part part : parts()) if (part.filename != null && part.name.equals(name)) out.add(part);
            return out;
        }

        /** The page the app asks for: "page" from the next_url it was given, 1 at first. */
        int page() {
            try {
                return Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        static List<Part> parse(String contentType, byte[] body) {
            List<Part> out = new ArrayList<>();
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
            if (!m.find()) return out;
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) break;
                Part part = new Part();
                for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(line);
                        if (n.find()) part.name = n.group(1);
                        Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                        if (f.find()) part.filename = f.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(13).trim();
                    }
                }
                int dataEnd = next - 2; // CRLF before the next delimiter
                part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                if (part.name != null) out.add(part);
                pos = next;
            }
            return out;
        }

        private static int indexOf(byte[] haystack, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    /** An answer in the BaseResponse envelope; lists also carry next_url (ListResponse). */
    static final class Reply {
        String status = "OK";
        String message;
        JsonElement data;
        JsonArray fields;
        String nextUrl;

        Reply(JsonElement data) {
            this.data = data;
        }

        Reply(String status, String message) {
            this.status = status;
            this.message = message;
        }

        Reply message(String message) {
            this.message = message;
            return this;
        }
    }

    /** A refusal: status REQUEST_INVALID (with fields), UNAUTHENTICATED or VERSION_UPDATE_REQUIRED. */
    static final class ApiError extends RuntimeException {
        final String status;
        JsonArray fields;

        ApiError(String status, String message) {
            super(message);
            this.status = status;
        }

        static ApiError invalid(String field, String message) {
            return new ApiError("REQUEST_INVALID", message).field(field, message);
        }

        ApiError field(String field, String message) {
            if (fields == null) fields = new JsonArray();
            JsonObject f = new JsonObject();
            f.addProperty("field", field);
            f.addProperty("message", message);
            fields.add(f);
            return this;
        }
    }

    /**
     * One page of a list in the paging the app's loaders use: the first request has no paging
     * parameters, later ones send the query of next_url. next_url repeats the request's own
     * filters (the loaders only add them on the first page) with the next "page".
     */
    static Reply page(Req r, List<? extends JsonElement> items) {
        int size = Store.parseInt(r.query.get("limit"), 10);
        if (size <= 0) size = 10;
        int page = r.page();
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        JsonArray data = new JsonArray();
        for (JsonElement e : items.subList(from, to)) data.add(e);
        Reply reply = new Reply(data);
        if (to < items.size()) {
            StringBuilder next = new StringBuilder(BASE).append(r.path).append('?');
            for (Map.Entry<String, String> e : r.query.entrySet()) {
                if (e.getKey().equals("time") || e.getKey().equals("sig") || e.getKey().equals("page")) continue;
                next.append(enc(e.getKey())).append('=').append(enc(e.getValue())).append('&');
            }
            reply.nextUrl = next.append("page=").append(page + 1).toString();
        }
        return reply;
    }

    /** A whole list in one ListResponse (lists the app never pages). */
    static Reply list(List<? extends JsonElement> items) {
        JsonArray data = new JsonArray();
        for (JsonElement e : items) data.add(e);
        return new Reply(data);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
