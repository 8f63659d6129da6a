// Stand-in for the vendor's API server: one request and its answer.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpExchange ex;
    private final Store store;
    private final byte[] body;
    private final Map<String, String> params = new HashMap<>();
    private boolean answered;

    Call(HttpExchange ex, Store store) throws IOException {
        this.ex = ex;
        this.store = store;
        this.body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null ? type.startsWith("application/x-www-form-urlencoded")
                : !text.trim().startsWith("{") && !text.trim().startsWith("[")) {
            parseForm(text);
        }
    }

    /** A form field of the body, else a query parameter; null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The body parsed as JSON; JsonNull when the body is empty. */
    public JsonElement json() {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        return s.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(s);
    }

    public byte[] body() {
        return body;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The stored user whose "token" matches the request's token header, or null. */
    public JsonObject user() {
        String token = header("token");
        return token == null || token.isEmpty() ? null : store.find("users", "token", token);
    }

    /** The signed-in user; without one, answers "请先登录" and returns null. */
    public JsonObject signedIn() throws IOException {
        JsonObject user = user();
        if (user == null) fail("请先登录");
        return user;
    }

    public Store store() {
        return store;
    }

    /** This server's address as the app reached it, ending in "/". */
    public String baseUrl() {
        String host = header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
    }

    public void ok(Object content) throws IOException {
        JsonObject o = envelope(200, "success");
        o.add("content", content instanceof JsonElement ? (JsonElement) content : GSON.toJsonTree(content));
        send(200, o);
    }

    public void ok() throws IOException {
        send(200, envelope(200, "success"));
    }

    /** An error the app shows: HTTP 200 with status 500 and the message. */
    public void fail(String message) throws IOException {
        send(200, envelope(500, message));
    }

    /** A bare HTTP status with an empty body. */
    public void http(int code) throws IOException {
        answered = true;
        ex.sendResponseHeaders(code, -1);
    }

    /** An answer outside the envelope: a bare JSON value, a stored file. */
    public void raw(int code, String contentType, byte[] bytes) throws IOException {
        answered = true;
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    boolean answered() {
        return answered;
    }

    private static JsonObject envelope(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private void send(int code, JsonElement json) throws IOException {
        answered = true;
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            if (!k.isEmpty()) {
                params.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
