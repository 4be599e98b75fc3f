// Stand-in for the app's REST server, used by tests and the start launcher.
// Core: HTTP plumbing, routing, envelopes, paging, the in-memory store and the app/* routes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The whole store (a fresh copy of seed.json per start); tests may read or change it. */
    public final JsonObject state;
    private final HttpServer http;
    private final int port;
    private final List<Route> routes = new ArrayList<>();

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Stub server on http://127.0.0.1:" + port + "/");
    }

    private StubServer(int port) throws IOException {
        this.port = port;
        this.state = loadSeed();
        Users.register(this);
        Animals.register(this);
        OwnAnimals.register(this);
        Shelters.register(this);
        Payments.register(this);
        route("POST", "app/check", this::checkVersion);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return port;
    }

    /** Settings from seed.json: min_version, current_version, update_message, page_size. */
    public JsonObject settings() {
        return state.getAsJsonObject("settings");
    }

    public void setVersions(int min, int current) {
        settings().addProperty("min_version", min);
        settings().addProperty("current_version", current);
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not found on the classpath");
            JsonObject s = GSON.fromJson(new String(readAll(in), StandardCharsets.UTF_8), JsonObject.class);
            for (JsonElement a : s.getAsJsonArray("animales")) Animals.normalize(a.getAsJsonObject());
            for (JsonElement p : s.getAsJsonArray("protectoras")) Shelters.normalize(p.getAsJsonObject());
            for (JsonElement u : s.getAsJsonArray("users")) Users.normalize(u.getAsJsonObject());
            return s;
        }
    }

    // ---------------------------------------------------------------- app/*

    private Res checkVersion(Req r) {
        String v = r.s("version");
        if (v == null || !v.trim().matches("\\d+")) throw new ApiError(422, "Versión no válida");
        int version = Integer.parseInt(v.trim());
        JsonObject s = settings();
        if (version < s.get("min_version").getAsInt())
            return message(409, "Es necesario actualizar la aplicación");
        if (version < s.get("current_version").getAsInt())
            return message(202, s.has("update_message") ? s.get("update_message").getAsString() : "Hay una nueva versión");
        return message(200, "OK");
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Res handle(Req r);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.handler = handler;
        }
    }

    /** Registers a handler; "{}" in the path is a path parameter. */
    void route(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "").replaceFirst("/+$", "");
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = path;
            r.query = parseForm(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
            r.body = parseBody(ex);
            res = dispatch(r);
        } catch (ApiError e) {
            res = message(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = message(500, "Error interno: " + e);
        }
        byte[] out = GSON.toJson(res.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(res.code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Res dispatch(Req r) {
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            r.params = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(decode(m.group(i)));
            return rt.handler.handle(r);
        }
        if (pathKnown) throw new ApiError(405, "Método no permitido");
        throw new ApiError(404, "Ruta no encontrada: " + r.path);
    }

    private static JsonObject parseBody(HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") || text.startsWith("{")) {
            try {
                JsonObject o = GSON.fromJson(text, JsonObject.class);
                return o != null ? o : new JsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, "JSON no válido");
            }
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : parseForm(text).entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    // ---------------------------------------------------------------- requests, replies, errors

    /** One request: path parameters, query, and the body (form fields or JSON) as a JsonObject. */
    static class Req {
        String method, path, base;
        List<String> params;
        Map<String, String> query;
        JsonObject body;

        /** Integer path parameter i; a non-number gives 404. */
        int p(int i) {
            try {
                return Integer.parseInt(params.get(i));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "No encontrado: " + params.get(i));
            }
        }

        boolean has(String k) {
            return body.has(k) && !body.get(k).isJsonNull();
        }

        String s(String k) {
            return has(k) ? body.get(k).getAsString() : null;
        }

        int i(String k) {
            String v = has(k) ? body.get(k).getAsString().trim() : "";
            try {
                return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(422, "Valor no válido para " + k);
            }
        }

        double d(String k) {
            String v = has(k) ? body.get(k).getAsString().trim() : "";
            try {
                return v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(422, "Valor no válido para " + k);
            }
        }

        int qi(String k, int def) {
            String v = query.get(k);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(422, "Valor no válido para " + k);
            }
        }
    }

    static class Res {
        final int code;
        final JsonElement body;

        Res(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Res message(int code, String msg) {
        JsonObject o = new JsonObject();
        if (code >= 300) {
            o.addProperty("status", code);
            o.addProperty("selranor_error", code);
        }
        o.addProperty("message", msg);
        return new Res(code, o);
    }

    static Res ok(JsonElement body) {
        return new Res(200, body);
    }

    /** ItemResponse: {"data": item}. */
    static Res item(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return new Res(code, o);
    }

    /** A ListResponse with everything on one page. */
    static Res all(List<JsonObject> items) {
        return listPage(items, 1, Math.max(1, items.size()), null);
    }

    /**
     * A ListResponse page of page_size items; the page number is the "page" query value. nextPath
     * is the path (with its query, without page) that serves the following pages.
     */
    Res paged(Req r, List<JsonObject> items, String nextPath) {
        int page = Math.max(1, r.qi("page", 1));
        int per = Math.max(1, settings().get("page_size").getAsInt());
        String next = r.base + nextPath + (nextPath.contains("?") ? "&" : "?") + "page=" + (page + 1);
        return listPage(items, page, per, next);
    }

    /** The request's own path and query without "page", for next links. */
    static String selfPath(Req r) {
        StringBuilder sb = new StringBuilder(r.path);
        String sep = "?";
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (e.getKey().equals("page")) continue;
            sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = "&";
        }
        return sb.toString();
    }

    private static Res listPage(List<JsonObject> items, int page, int per, String next) {
        int total = items.size();
        int pages = Math.max(1, (total + per - 1) / per);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(total, page * per); i++) data.add(items.get(i));
        JsonObject links = new JsonObject();
        if (page < pages && next != null) links.addProperty("next", next);
        JsonObject pag = new JsonObject();
        pag.addProperty("total", total);
        pag.addProperty("count", data.size());
        pag.addProperty("per_page", per);
        pag.addProperty("current_page", page);
        pag.addProperty("total_pages", pages);
        pag.add("links", links);
        JsonObject meta = new JsonObject();
        meta.add("pagination", pag);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("meta", meta);
        o.add("links", links.deepCopy());
        return new Res(200, o);
    }

    // ---------------------------------------------------------------- store helpers

    JsonArray arr(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String name, int id) {
        for (JsonElement e : arr(name))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject need(String name, int id, String notFound) {
        JsonObject o = find(name, id);
        if (o == null) throw new ApiError(404, notFound);
        return o;
    }

    JsonObject insert(String name, JsonObject o) {
        int max = 0;
        for (JsonElement e : arr(name)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        o.addProperty("id", max + 1);
        arr(name).add(o);
        return o;
    }

    void remove(String name, JsonObject o) {
        JsonArray a = arr(name);
        for (int i = 0; i < a.size(); i++) if (a.get(i) == o) a.remove(i--);
    }

    /** Stores a Base64 photo under a new ref (kept in state.imagenes) and returns the ref. */
    String saveImage(String base64, String prefix) {
        if (base64 == null || base64.trim().isEmpty()) throw new ApiError(422, "Falta la foto");
        try {
            if (Base64.getMimeDecoder().decode(base64.trim()).length == 0) throw new IllegalArgumentException();
        } catch (IllegalArgumentException e) {
            throw new ApiError(422, "La foto no es Base64 válido");
        }
        if (!state.has("imagenes")) state.add("imagenes", new JsonObject());
        JsonObject imgs = state.getAsJsonObject("imagenes");
        String ref = prefix + (imgs.entrySet().size() + 1);
        imgs.addProperty(ref, base64.trim());
        return ref;
    }

    // ---------------------------------------------------------------- JSON helpers

    static int gi(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? (int) o.get(k).getAsDouble() : 0;
    }

    static double gd(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static String gs(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static boolean gb(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** No country, or "--" (all countries): then a province id means nothing either. */
    static boolean anyCountry(String pais) {
        return empty(pais) || pais.equals("--");
    }

    static boolean containsInt(JsonArray a, int v) {
        for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    /** Adds v if absent, removes it if present; returns true when it is now present. */
    static boolean toggle(JsonArray a, int v) {
        for (int i = 0; i < a.size(); i++)
            if (a.get(i).getAsInt() == v) {
                a.remove(i);
                return false;
            }
        a.add(new JsonPrimitive(v));
        return true;
    }

    /** Copies every key of defaults missing from target, recursing into nested objects. */
    static void fill(JsonObject target, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
            JsonElement cur = target.get(e.getKey());
            if (cur == null || cur.isJsonNull()) target.add(e.getKey(), e.getValue().deepCopy());
            else if (cur.isJsonObject() && e.getValue().isJsonObject())
                fill(cur.getAsJsonObject(), e.getValue().getAsJsonObject());
        }
    }

    static JsonObject obj(String json) {
        return GSON.fromJson(json, JsonObject.class);
    }

    static String today(int plusMonths) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, plusMonths);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
