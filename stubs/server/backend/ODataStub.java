/*
 * Stand-in for the SAP Gateway OData v2 backend the app calls (not the real service): a small generic
 * OData v2 server on the JDK's com.sun.net.httpserver, on 127.0.0.1 and a free port, over an in-memory
 * store loaded from seed.json beside this file. Function imports with their own logic are registered
 * in Functions. Every answer is computed from the request and the store.
 */
package backend;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests pass through handle and route, which split the path into service, set, key and
 * navigation. They then apply the Basic logon, session cookie and CSRF checks, and try the
 * registered function imports before the generic set handling. Unlike a real OData v2 service, it
 * always answers in JSON, even without $format=json, where such a service gives Atom XML unless
 * JSON is asked for. Its entities also carry no __metadata block with uri and type.
 */
public class ODataStub {
    public static final String ROOT = "/sap/opu/odata/sap/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final JsonObject keys, nav, numbers;
    final Map<String, JsonArray> sets = new ConcurrentHashMap<>();
    /** CSRF token -> the session cookie it was fetched in. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> lastCode = new ConcurrentHashMap<>();
    /** Session cookie (name=value) handed out on a token fetch -> the user who fetched it ("" for a guest). */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Functions functions = new Functions(this);
    volatile boolean paymentsApproved;
    private long counter = 4000000;
    private HttpServer server;

    public ODataStub() {
        JsonObject seed = seed();
        keys = seed.getAsJsonObject("keys");
        nav = seed.getAsJsonObject("nav");
        numbers = seed.getAsJsonObject("numbers");
        reset();
    }

    private static JsonObject seed() {
        try (InputStream in = ODataStub.class.getResourceAsStream("/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store as seeded again (what earlier writes changed is gone); tokens and codes already given stay valid. */
    public synchronized void reset() {
        sets.clear();
        for (Map.Entry<String, JsonElement> e : seed().getAsJsonObject("sets").entrySet()) {
            sets.put(e.getKey(), e.getValue().getAsJsonArray());
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL that the app's services hang under. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last one-time code "sent" to a mobile number (or id), as an SMS would carry it. */
    public String lastCode(String to) {
        return lastCode.get(to);
    }

    /** The card gateway declines unless a test switches it; nothing outside the tests calls this. */
    public void approvePayments(boolean approved) {
        paymentsApproved = approved;
    }

    public synchronized List<JsonObject> all(String set) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : sets.computeIfAbsent(set, k -> new JsonArray())) out.add(e.getAsJsonObject());
        return out;
    }

    synchronized String nextNumber() {
        return String.valueOf(++counter);
    }

    // ---------------------------------------------------------------- HTTP

    static final String COOKIE = "SAP_SESSIONID_STUB";
    static final Pattern QUOTED = Pattern.compile("(?:datetime|guid)?'(.*)'", Pattern.DOTALL);
    static final Pattern SESSION = Pattern.compile(COOKIE + "=[^;,\\]\\s]+");

    static final class Req {
        String method, service, segment, keyPredicate, navPath, query;
        Map<String, String> params = new LinkedHashMap<>();
        JsonObject body;
        byte[] raw;
        String user;
        boolean value;

        String param(String name) {
            String v = params.get(name);
            if (v == null) return null;
            Matcher m = QUOTED.matcher(v);
            return m.matches() ? m.group(1) : v;
        }
    }

    static final class Answer {
        final int status;
        final Object body;
        Map<String, String> headers = new LinkedHashMap<>();
        String type = "application/json";

        Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    static Answer error(int status, String code, String message) {
        JsonObject msg = new JsonObject();
        msg.addProperty("lang", "en");
        msg.addProperty("value", message);
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.add("message", msg);
        JsonObject root = new JsonObject();
        root.add("error", err);
        return new Answer(status, root);
    }

    static Answer one(JsonObject entity) {
        JsonObject d = new JsonObject();
        d.add("d", shape(entity));
        return new Answer(200, d);
    }

    static Answer many(List<JsonObject> list) {
        JsonArray results = new JsonArray();
        for (JsonObject o : list) results.add(shape(o));
        JsonObject inner = new JsonObject();
        inner.add("results", results);
        JsonObject d = new JsonObject();
        d.add("d", inner);
        return new Answer(200, d);
    }

    /** A copy in which every nested list (a deep insert keeps them as given) reads as {"results":[...]}. */
    static JsonObject shape(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray() && !e.getKey().equals("results")) {
                JsonObject wrap = new JsonObject();
                wrap.add("results", v);
                v = wrap;
            }
            if (v.isJsonObject()) {
                v = shape(v.getAsJsonObject());
            } else if (v.isJsonArray()) {
                JsonArray items = new JsonArray();
                for (JsonElement i : v.getAsJsonArray()) items.add(i.isJsonObject() ? shape(i.getAsJsonObject()) : i);
                v = items;
            }
            c.add(e.getKey(), v);
        }
        return c;
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            a = route(ex);
        } catch (RuntimeException e) {
            a = error(500, "STUB/500", String.valueOf(e));
        }
        for (Map.Entry<String, String> h : a.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        byte[] out = a.body == null ? new byte[0]
                : a.body instanceof byte[] ? (byte[]) a.body : GSON.toJson(a.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }

    private Answer route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String odata = "/sap/opu/odata/";
        if (!path.startsWith(odata)) return error(404, "STUB/404", "No service at " + path);
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String xMethod = ex.getRequestHeaders().getFirst("X-HTTP-Method");
        if (xMethod != null) r.method = xMethod;
        r.query = ex.getRequestURI().getRawQuery();
        if (r.query != null) for (String p : r.query.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) r.params.put(decode(p.substring(0, i)), decode(p.substring(i + 1)));
        }
        // custom services hang under .../sap/, the standard ones (IWBEP/USERMANAGEMENT) beside it
        String rest = decode(path.substring(odata.length()));
        // options that reached the path encoded ("...('x')%3F$format=json&sap-language=EN") are options too
        int q = rest.indexOf('?');
        if (q >= 0) {
            for (String p : rest.substring(q + 1).split("&")) {
                int i = p.indexOf('=');
                if (i > 0) r.params.put(p.substring(0, i), p.substring(i + 1));
            }
            rest = rest.substring(0, q);
        }
        rest = rest.startsWith("sap/") ? rest.substring(4) : rest.replaceFirst("/", "~");
        String[] parts = rest.split("/", 3);
        r.service = parts[0].replace('~', '/');
        String seg = parts.length > 1 ? parts[1] : "";
        if (parts.length > 2) {
            r.navPath = parts[2].isEmpty() ? null : parts[2];
            if ("$value".equals(r.navPath)) {
                r.value = true;
                r.navPath = null;
            }
        }
        int paren = seg.indexOf('(');
        if (paren >= 0 && seg.endsWith(")")) {
            r.keyPredicate = seg.substring(paren + 1, seg.length() - 1);
            seg = seg.substring(0, paren);
        }
        r.segment = seg;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            r.raw = bo.toByteArray();
        }
        if (r.raw.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            } catch (RuntimeException notJson) {
                // a file upload: the raw bytes are the body
            }
        }

        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // "Basic " with no credentials after it (the app's guest calls) is no logon attempt
        if (auth != null && !auth.trim().isEmpty() && !auth.trim().equals("Basic")) {
            r.user = checkBasic(auth);
            if (r.user == null) return error(401, "STUB/401", "Logon failed: user or password is wrong");
        }
        // the cookie comes back as name=value or as the whole set-cookie value ("...; path=/")
        String session = null;
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            Matcher m = SESSION.matcher(c);
            if (m.find() && sessions.containsKey(m.group())) session = m.group();
        }
        if (r.user == null && session != null && !sessions.get(session).isEmpty()) r.user = sessions.get(session);

        Answer a;
        boolean fetch = "Fetch".equalsIgnoreCase(ex.getRequestHeaders().getFirst("x-csrf-token"));
        // the anonymous services (registration, reset, guest quick services: ...URM...) take writes without a token
        if (!r.method.equals("GET") && !fetch && !r.service.contains("URM") && !r.service.equals(PaymentFunctions.GATEWAY)) {
            String token = ex.getRequestHeaders().getFirst("x-csrf-token");
            String owner = token == null ? null : tokens.get(token);
            if (owner == null || session != null && !owner.equals(session)) {
                return error(403, "STUB/403", "CSRF token validation failed");
            }
        }
        if (r.segment.isEmpty()) {
            // An empty segment gets an empty JSON object, whereas an OData v2 service document
            // lists the entity sets of the service.
            a = new Answer(200, new JsonObject());
        } else {
            a = functions.call(r);
            if (a == null) a = generic(r);
        }
        if (fetch) {
            // a fetch in a session keeps it; one without (or as another user) opens a new one
            if (session == null || r.user != null && !r.user.equals(sessions.get(session))) {
                session = COOKIE + "=" + UUID.randomUUID();
                sessions.put(session, r.user == null ? "" : r.user);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, session);
            a.headers.put("x-csrf-token", token);
            a.headers.put("set-cookie", session + "; path=/");
        }
        return a;
    }

    private String checkBasic(String auth) {
        if (!auth.startsWith("Basic ")) return null;
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int i = pair.indexOf(':');
        if (i < 0) return null;
        String user = pair.substring(0, i), pwd = pair.substring(i + 1);
        for (JsonObject u : all("Users")) {
            boolean named = user.equalsIgnoreCase(str(u, "UserName")) || user.equalsIgnoreCase(str(u, "Email"))
                    || user.equals(str(u, "IdNumber"));
            if (named && pwd.equals(str(u, "Password"))) return str(u, "UserName");
        }
        return null;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---------------------------------------------------------------- generic OData over the store

    Answer generic(Req r) {
        switch (r.method) {
            case "GET":
                if (r.keyPredicate == null) {
                    if (!sets.containsKey(r.segment)) return error(404, "STUB/404", "Resource not found for segment " + r.segment);
                    // Only $filter and $expand are applied here. $top, $skip, $orderby, $select
                    // and $inlinecount are ignored, so the whole matching set comes back in stored
                    // order with no __count, unlike OData v2, which defines those options.
                    return many(expand(r.segment, select(r.segment, r.param("$filter")), r.param("$expand")));
                }
                JsonObject found = find(r.segment, r.keyPredicate);
                if (found == null) return error(404, "STUB/404", "Resource not found for " + r.segment + "(" + r.keyPredicate + ")");
                if (r.value) return file(found);
                // A navigation path always answers as a list, even for a to-one navigation, where
                // OData v2 gives the single entity. A second navigation step after the first name
                // finds no link and yields an empty list rather than being followed.
                if (r.navPath != null) return many(navigate(r.segment, found, r.navPath));
                return one(expand(r.segment, List.of(found), r.param("$expand")).get(0));
            case "POST":
                if (r.body == null) return error(400, "STUB/400", "No entity in the request body");
                JsonObject created = create(r.segment, r.body);
                Answer a = one(created);
                // The 201 carries no Location header for the new entity, which an OData v2 create
                // response includes.
                return new Answer(201, a.body);
            // PUT is handled like MERGE, so only the fields sent change and the rest stay, whereas
            // in OData v2 a PUT replaces the whole entity and resets the properties it leaves out.
            case "PUT":
            case "MERGE":
            case "PATCH": {
                JsonObject target = r.keyPredicate == null ? null : find(r.segment, r.keyPredicate);
                if (target == null) return error(404, "STUB/404", "Resource not found for " + r.segment);
                if (r.body != null) for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                    if (!e.getKey().equals("__metadata")) target.add(e.getKey(), e.getValue());
                }
                return new Answer(204, null);
            }
            case "DELETE": {
                JsonObject target = r.keyPredicate == null ? null : find(r.segment, r.keyPredicate);
                if (target == null) return error(404, "STUB/404", "Resource not found for " + r.segment);
                synchronized (this) {
                    sets.get(r.segment).remove(target);
                }
                return new Answer(204, null);
            }
            default:
                return error(405, "STUB/405", "Method not allowed");
        }
    }

    /** Stores a new entity, numbering the fields that seed.json's "numbers" names, and returns it. */
    public synchronized JsonObject create(String set, JsonObject body) {
        JsonObject e = body.deepCopy();
        e.remove("__metadata");
        JsonArray numbered = numbers.has(set) ? numbers.getAsJsonArray(set) : new JsonArray();
        for (JsonElement f : numbered) {
            String v = str(e, f.getAsString());
            if (v == null || v.isEmpty()) e.addProperty(f.getAsString(), nextNumber());
        }
        sets.computeIfAbsent(set, k -> new JsonArray()).add(e);
        return e;
    }

    static final Pattern KEY = Pattern.compile("(\\w+)=(?:'([^']*)'|datetime'([^']*)'|([^,]*?)m?)(?:,|$)");

    public Map<String, String> keyValues(String set, String predicate) {
        Map<String, String> out = new LinkedHashMap<>();
        if (predicate.startsWith("'") || !predicate.contains("=")) {
            JsonArray k = keys.has(set) ? keys.getAsJsonArray(set) : null;
            String v = predicate.replaceAll("^'|'$", "");
            out.put(k == null ? "" : k.get(0).getAsString(), v);
            return out;
        }
        Matcher m = KEY.matcher(predicate);
        while (m.find()) {
            String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            out.put(m.group(1), v);
        }
        return out;
    }

    /** The entity that a key predicate names; a named key whose value is empty, or the entity lacks, does not narrow. */
    public JsonObject find(String set, String predicate) {
        // Key values match case-insensitively, and a key that is empty or absent on the entity is
        // skipped, so the first entity that fits the remaining keys is returned; an OData v2
        // service addresses one entity by its full key.
        Map<String, String> kv = keyValues(set, predicate);
        for (JsonObject o : all(set)) {
            boolean ok = true;
            for (Map.Entry<String, String> e : kv.entrySet()) {
                String have = e.getKey().isEmpty() ? null : str(o, e.getKey());
                if (e.getKey().isEmpty() || e.getValue().isEmpty() || have == null) continue;
                if (!have.equalsIgnoreCase(e.getValue())) ok = false;
            }
            if (ok) return o;
        }
        return null;
    }

    public List<JsonObject> select(String set, String filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(set)) if (filter == null || matches(o, filter.trim())) out.add(o);
        return out;
    }

    /** $filter with eq, and, or (and binds tighter) and brackets around a whole term. */
    static boolean matches(JsonObject o, String f) {
        for (String alt : splitTop(f, " or ")) {
            boolean all = true;
            for (String t : splitTop(alt, " and ")) {
                t = t.trim();
                if (t.startsWith("(") && t.endsWith(")")) {
                    all &= matches(o, t.substring(1, t.length() - 1));
                    continue;
                }
                Matcher m = Pattern.compile("(\\w+)\\s+eq\\s+(?:datetime)?'?([^']*)'?").matcher(t);
                // Only eq is evaluated: a term with another OData v2 operator such as ne, gt or
                // substringof fails this pattern and is skipped, so it counts as true. An entity
                // lacking the field also passes an eq term.
                if (!m.matches()) continue;
                String have = str(o, m.group(1));
                all &= have == null || have.equalsIgnoreCase(m.group(2));
            }
            if (all) return true;
        }
        return false;
    }

    static List<String> splitTop(String s, String sep) {
        List<String> out = new ArrayList<>();
        int depth = 0, start = 0;
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') quoted = !quoted;
            else if (!quoted && c == '(') depth++;
            else if (!quoted && c == ')') depth--;
            else if (!quoted && depth == 0 && s.regionMatches(true, i, sep, 0, sep.length())) {
                out.add(s.substring(start, i));
                start = i + sep.length();
                i = start - 1;
            }
        }
        out.add(s.substring(start));
        return out;
    }

    /** Entities of the set that seed.json's "nav" links to this one under the navigation name. */
    List<JsonObject> navigate(String set, JsonObject from, String name) {
        JsonObject link = nav.getAsJsonObject(set + "/" + name);
        List<JsonObject> out = new ArrayList<>();
        if (link == null) {
            // a list stored with the entity by a deep insert
            JsonElement given = from.get(name);
            if (given != null && given.isJsonObject()) given = given.getAsJsonObject().get("results");
            if (given != null && given.isJsonArray()) for (JsonElement k : given.getAsJsonArray()) out.add(k.getAsJsonObject());
            return out;
        }
        JsonObject by = link.getAsJsonObject("by");
        for (JsonObject o : all(link.get("set").getAsString())) {
            boolean ok = true;
            for (Map.Entry<String, JsonElement> e : by.entrySet()) {
                String mine = str(from, e.getKey()), theirs = str(o, e.getValue().getAsString());
                if (mine == null || !mine.equals(theirs)) ok = false;
            }
            if (ok) out.add(o);
        }
        return out;
    }

    List<JsonObject> expand(String set, List<JsonObject> list, String expand) {
        if (expand == null || expand.isEmpty()) return list;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject c = o.deepCopy();
            for (String path : expand.split(",")) {
                String[] steps = path.trim().split("/", 2);
                JsonObject link = nav.getAsJsonObject(set + "/" + steps[0]);
                List<JsonObject> kids = navigate(set, o, steps[0]);
                if (link != null && steps.length > 1) kids = expand(link.get("set").getAsString(), kids, steps[1]);
                JsonArray arr = new JsonArray();
                for (JsonObject k : kids) arr.add(k);
                JsonObject res = new JsonObject();
                res.add("results", arr);
                // Every expanded navigation is wrapped as a results list, even where OData v2 JSON
                // gives a to-one navigation as a single object.
                c.add(steps[0], res);
            }
            out.add(c);
        }
        return out;
    }

    /** $value: the entity's file, kept base64 in a Content field, or a one-page PDF made of its fields. */
    static Answer file(JsonObject e) {
        String content = str(e, "Content");
        Answer a;
        if (content != null) {
            a = new Answer(200, Base64.getDecoder().decode(content));
        } else {
            a = new Answer(200, Pdf.of(e).getBytes(StandardCharsets.ISO_8859_1));
        }
        String mime = str(e, "MimeType");
        a.type = mime == null ? "application/pdf" : mime;
        return a;
    }
}
