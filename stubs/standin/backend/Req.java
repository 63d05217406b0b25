// Stands in for the app's server (which can't be had here): one request to the loopback stand-in.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed request: the parameters of the query string, of a form body, of a JSON object body
 * (its scalar members) and of a multipart body (its plain fields), plus the multipart files; the
 * session travels in the "sessionId" header (or a sessionId parameter, as the H5 pages send it).
 */
public final class Req {
    private final HttpExchange exchange;
    private final Backend backend;
    public final String method;
    /** The path without its leading "/", e.g. "applet/app/user/send_code". */
    public final String path;
    /** For a prefix route: the rest of the path after the prefix (e.g. the user id). */
    String tail = "";
    private final Map<String, String> params = new LinkedHashMap<>();
    private JsonElement json;
    private final List<Part> files = new ArrayList<>();

    /** One uploaded file of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Thrown by a handler to answer with a code/msg envelope (HTTP 200). */
    public static final class Refusal extends RuntimeException {
        public final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static Refusal refuse(int code, String msg) {
        return new Refusal(code, msg);
    }

    Req(HttpExchange exchange, Backend backend) throws IOException {
        this.exchange = exchange;
        this.backend = backend;
        this.method = exchange.getRequestMethod().toUpperCase();
        String p = exchange.getRequestURI().getPath();
        this.path = p.startsWith("/") ? p.substring(1) : p;
        parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("application/json")) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type").substring(b + 9).replace("\"", ""));
        }
    }

    private void parseQuery(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename"), ctype = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            }
            if (fileName != null) files.add(new Part(name, fileName, ctype, content));
            else if (name != null) params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String k = " " + key + "=\"";
        int i = head.indexOf(k);
        if (i < 0) k = ";" + key + "=\"";
        i = head.indexOf(k);
        if (i < 0) return null;
        int e = head.indexOf('"', i + k.length());
        return e < 0 ? null : head.substring(i + k.length(), e);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- reading the request ----

    public HttpExchange exchange() {
        return exchange;
    }

    public Backend backend() {
        return backend;
    }

    public State state() {
        return backend.state();
    }

    /** The stand-in's own base URL, e.g. "http://127.0.0.1:40123/". */
    public String base() {
        return backend.baseUrl();
    }

    public String tail() {
        return tail;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter, or null when absent. */
    public String p(String name) {
        return params.get(name);
    }

    /** A parameter, or def when absent or empty. */
    public String p(String name, String def) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() || "null".equals(v) ? def : v.trim();
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required parameter: refused with 400 and msg when absent or empty. */
    public String need(String name, String msg) {
        String v = p(name, null);
        if (v == null) throw refuse(400, msg);
        return v;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The JSON body (null when the body was not JSON). */
    public JsonElement json() {
        return json;
    }

    /** A member of a JSON object body that is not a scalar (e.g. a list), or null. */
    public JsonElement jsonMember(String name) {
        return json != null && json.isJsonObject() ? ((JsonObject) json).get(name) : null;
    }

    public List<Part> files() {
        return files;
    }

    // ---- session ----

    /** The session id the request carries, or "" when none. */
    public String sessionId() {
        String s = header("sessionId");
        if (s == null || s.isEmpty()) s = p("sessionId", "");
        return s;
    }

    /** The user of a valid session, or null. */
    public State.User user() {
        return state().userOfSession(sessionId());
    }

    /** The user of a valid session; without one the call is refused with 403, as the app's server does. */
    public State.User login() {
        State.User u = user();
        if (u == null) throw refuse(403, "暂未登录，请先登录");
        return u;
    }

    // ---- helpers for the answers ----

    /** A page (1-based) of a list, taking the page number and size from the named parameters. */
    public <T> List<T> page(List<T> list, String pageParam, String sizeParam, int defSize) {
        int page = Math.max(1, i(pageParam, 1));
        int size = Math.max(1, i(sizeParam, defSize));
        long from = (long) (page - 1) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    /** An image path that an answer names without storing it (a QR code, a logo): kept, so that img/ serves it. */
    public String issueImg(String relative) {
        state().issuedImages.add(relative);
        return relative;
    }

    /** An image path stored relative to the image host, made absolute (avatars are sent whole). */
    public String img(String relative) {
        if (relative == null || relative.isEmpty() || relative.startsWith("http")) return relative;
        return base() + "img/" + relative;
    }
}
