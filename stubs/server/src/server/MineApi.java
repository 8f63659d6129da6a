// Stand-in for the vendor's API server: the mine area (the user's profile, push switch, change of
// mobile, the latest app version, order counts by status) and Qiniu's upload service (upload token,
// zone query, form upload, and the stored files served back). Reference data: /mine.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

/**
 * Stands in for the app's profile endpoints and for Qiniu's upload service. It differs from Qiniu
 * in its checks: the upload token's middle part is a random hex string, where Qiniu uses an
 * HMAC-SHA1 signature of the encoded policy made with the secret key. An upload is accepted
 * whenever its token was issued by this server, without checking a signature or the policy's
 * deadline, which Qiniu enforces.
 */
public class MineApi implements Api {
    private JsonObject data;

    @Override
    public void register(ApiServer s) {
        data = ApiServer.load("mine.json");
        s.store().insertAll(data, "versions");
        s.on("mobile/v1/users/getUserInfo", this::userInfo);
        s.on("mobile/v1/users/edite", this::saveUser);
        s.on("mobile/v1/users/editePhone", this::editPhone);
        s.on("mobile/v1/version/getLastVersion", this::lastVersion);
        s.on("mobile/v1/order/getOrderCount", this::orderCount);
        s.on("console/v1/utils/getQiNiuToken", this::qiniuToken);
        s.on("qiniu/v2/query", this::qiniuZone);
        s.on("qiniu/upload", this::qiniuUpload);
        s.on("qiniu/file", this::qiniuFile);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private void userInfo(Call c) throws IOException {
        JsonObject user = c.signedIn();
        if (user == null) return;
        JsonObject info = new JsonObject();
        info.addProperty("id", str(user, "id"));
        info.addProperty("imageUrl", str(user, "imageUrl"));
        info.addProperty("nickname", str(user, "nickName"));
        info.addProperty("chineseName", str(user, "chineseName"));
        info.addProperty("birthday", str(user, "birthday"));
        info.addProperty("mobile", str(user, "mobile"));
        info.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 2);
        c.ok(info);
    }

    /** Saves the fields the app sends; "nickname" is kept as the sign-in record's "nickName". */
    private void saveUser(Call c) throws IOException {
        JsonObject user = c.signedIn();
        if (user == null) return;
        JsonObject body = c.json().isJsonObject() ? c.json().getAsJsonObject() : new JsonObject();
        if (body.has("id") && !body.get("id").getAsString().equals(str(user, "id"))) {
            c.fail("只能修改自己的信息");
            return;
        }
        String birthday = str(body, "birthday");
        if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            c.fail("生日格式错误");
            return;
        }
        String sex = str(body, "sex");
        if (sex != null && !sex.matches("[12]")) {
            c.fail("性别错误");
            return;
        }
        synchronized (c.store()) {
            if (body.has("nickname")) user.addProperty("nickName", str(body, "nickname"));
            if (body.has("chineseName")) user.addProperty("chineseName", str(body, "chineseName"));
            if (body.has("imageUrl")) user.addProperty("imageUrl", str(body, "imageUrl"));
            if (birthday != null) user.addProperty("birthday", birthday + " 00:00:00");
            if (sex != null) user.addProperty("sex", Integer.parseInt(sex));
            if (body.has("openPush")) user.addProperty("openPush", Boolean.parseBoolean(str(body, "openPush")));
        }
        c.ok();
    }

    /** The new mobile needs its SMS code (type 4); the session ends, the user signs in again. */
    private void editPhone(Call c) throws IOException {
        JsonObject user = c.signedIn();
        if (user == null) return;
        String phone = c.param("phone");
        if (!LoginApi.isMobile(phone)) {
            c.fail("请输入正确的手机号");
            return;
        }
        JsonObject owner = c.store().find("users", "mobile", phone);
        if (owner != null && owner != user) {
            c.fail("该手机号已被使用");
            return;
        }
        if (!c.store().useCode(phone, c.param("checkCode"))) {
            c.fail("验证码错误");
            return;
        }
        synchronized (c.store()) {
            user.addProperty("mobile", phone);
            user.remove("token");
        }
        c.ok();
    }

    private void lastVersion(Call c) throws IOException {
        JsonObject last = null;
        for (JsonObject v : c.store().all("versions")) {
            if (last == null || v.get("versionCode").getAsInt() > last.get("versionCode").getAsInt()) {
                last = v;
            }
        }
        c.ok(last);
    }

    /** A bare list (no envelope): the user's orders counted per status group of mine.json, overdue ones moved on as the lists do. */
    private void orderCount(Call c) throws IOException {
        JsonObject user = c.user();
        JsonArray list = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("orderCounts")) {
            JsonArray statuses = g.getAsJsonObject().getAsJsonArray("status");
            int count = 0;
            if (user != null) {
                for (JsonObject order : c.store().findAll("orders", "userId", str(user, "id"))) {
                    OrderApi.checkOverdue(order);
                    if (order.has("status") && statuses.contains(order.get("status"))) {
                        count++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", str(g.getAsJsonObject(), "name"));
            o.addProperty("count", count);
            list.add(o);
        }
        json(c, 200, list);
    }

    /** Qiniu's token form: accessKey:signature:base64(policy), the policy naming the bucket. */
    private void qiniuToken(Call c) throws IOException {
        if (c.signedIn() == null) return;
        JsonObject q = data.getAsJsonObject("qiniu");
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", str(q, "bucket"));
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String sign = UUID.randomUUID().toString().replace("-", "");
        String token = str(q, "accessKey") + ":" + sign + ":"
                + b64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject record = new JsonObject();
        record.addProperty("token", token);
        c.store().insert("qiniuTokens", record);
        c.ok(token);
    }

    /** The SDK's zone query: every upload host is this server's upload path. */
    private void qiniuZone(Call c) throws IOException {
        String up = c.baseUrl().replaceFirst("^https?://", "") + "qiniu/upload";
        JsonObject domains = new JsonObject();
        JsonArray main = new JsonArray();
        main.add(up);
        domains.add("main", main);
        domains.add("backup", new JsonArray());
        JsonObject ups = new JsonObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            ups.add(kind, domains);
        }
        JsonObject zone = new JsonObject();
        zone.addProperty("ttl", 86400);
        zone.add("up", ups);
        json(c, 200, zone);
    }

    /** Qiniu's form upload (multipart: token, key?, file); answers {key, hash} as Qiniu does. */
    private void qiniuUpload(Call c) throws Exception {
        Multipart form = new Multipart(c.header("Content-Type"), c.body());
        String token = form.text("token");
        if (token == null || c.store().find("qiniuTokens", "token", token) == null) {
            json(c, 401, error("bad token"));
            return;
        }
        byte[] file = form.file("file");
        if (file == null || file.length == 0) {
            json(c, 400, error("file is empty"));
            return;
        }
        // The answered hash is the plain hex SHA-1 of the bytes, whereas Qiniu answers its etag, a
        // URL-safe Base64 string built from SHA-1 digests, so the two values never match for the
        // same file.
        String hash = hex(MessageDigest.getInstance("SHA-1").digest(file));
        String key = form.text("key") != null ? form.text("key") : hash;
        JsonObject record = new JsonObject();
        record.addProperty("key", key);
        record.addProperty("size", file.length);
        record.addProperty("data", Base64.getEncoder().encodeToString(file));
        c.store().insert("files", record);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        json(c, 200, answer);
    }

    private void qiniuFile(Call c) throws IOException {
        JsonObject record = c.store().find("files", "key", String.valueOf(c.param("key")));
        if (record == null) {
            c.http(404);
            return;
        }
        c.raw(200, "application/octet-stream", Base64.getDecoder().decode(record.get("data").getAsString()));
    }

    private static void json(Call c, int code, JsonElement json) throws IOException {
        c.raw(code, "application/json;charset=utf-8", Call.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** A multipart/form-data body: its text fields and file parts by name. */
    private static final class Multipart {
        private final java.util.Map<String, byte[]> parts = new java.util.HashMap<>();

        Multipart(String contentType, byte[] body) {
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) return;
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int at = text.indexOf(boundary);
            while (at >= 0) {
                int start = at + boundary.length();
                int next = text.indexOf(boundary, start);
                if (next < 0) break;
                String part = text.substring(start, next);
                int head = part.indexOf("\r\n\r\n");
                if (head > 0) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
                    if (m.find()) {
                        String value = part.substring(head + 4, part.length() - 2);
                        parts.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                    }
                }
                at = next;
            }
        }

        String text(String name) {
            byte[] v = parts.get(name);
            return v == null ? null : new String(v, StandardCharsets.UTF_8);
        }

        byte[] file(String name) {
            return parts.get(name);
        }
    }
}
