// Stand-in for the vendor's API server: its database, in memory. Each collection ("users", "codes",
// "hospitals", ...) maps an id to a JSON object. Every top-level array of objects in server-data.json
// becomes a collection at start; the rest of the file stays readable through data().
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    /** A code is good for 5 minutes and for one sign-in. */
    private static final long CODE_LIFE_MS = 5 * 60 * 1000;

    private final JsonObject data;
    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private final Random random = new Random();
    private long lastId;

    Store(JsonObject data) {
        this.data = data;
        List<Map.Entry<String, JsonElement>> collections = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0
                    && e.getValue().getAsJsonArray().get(0).isJsonObject()) {
                collections.add(e);
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    JsonElement id = item.getAsJsonObject().get("id");
                    if (id != null && id.getAsString().matches("\\d{1,18}")) {
                        lastId = Math.max(lastId, Long.parseLong(id.getAsString()));
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : collections) {
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                insert(e.getKey(), item.getAsJsonObject().deepCopy());
            }
        }
    }

    /** The reference data file as read. */
    public JsonObject data() {
        return data;
    }

    /** Stores {@code o} in {@code table}, giving it the next id unless it has one; returns it. */
    public synchronized JsonObject insert(String table, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", String.valueOf(++lastId));
        }
        table(table).put(o.get("id").getAsString(), o);
        return o;
    }

    /** Stores a copy of each record of the data file's arrays of these names, each in the table of its name. */
    public synchronized void insertAll(JsonObject data, String... tables) {
        for (String table : tables) {
            for (JsonElement e : data.getAsJsonArray(table)) {
                insert(table, e.getAsJsonObject().deepCopy());
            }
        }
    }

    public synchronized JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    public synchronized boolean delete(String table, String id) {
        return table(table).remove(id) != null;
    }

    /** All objects of the table in the order they were stored. */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    /** The objects whose {@code field} reads as {@code value}. */
    public synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table(table).values()) {
            JsonElement f = o.get(field);
            if (f != null && f.isJsonPrimitive() && f.getAsString().equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The first object whose {@code field} reads as {@code value}, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> list = findAll(table, field, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Makes a new 6-digit SMS code for the mobile and remembers it. */
    public synchronized String newCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("type", type);
        o.addProperty("code", code);
        o.addProperty("time", System.currentTimeMillis());
        insert("codes", o);
        return code;
    }

    /** The last code sent to the mobile, or null. */
    public synchronized String lastCode(String mobile) {
        JsonObject o = lastCodeRecord(mobile);
        return o == null ? null : o.get("code").getAsString();
    }

    /** True when {@code code} is the mobile's last code, unused and not expired; it is then used up. */
    public synchronized boolean useCode(String mobile, String code) {
        JsonObject o = lastCodeRecord(mobile);
        if (o == null || code == null || !code.equals(o.get("code").getAsString())
                || System.currentTimeMillis() - o.get("time").getAsLong() > CODE_LIFE_MS) {
            return false;
        }
        if (o.has("used")) {
            return false;
        }
        o.addProperty("used", true);
        return true;
    }

    private JsonObject lastCodeRecord(String mobile) {
        List<JsonObject> list = findAll("codes", "mobile", mobile);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private Map<String, JsonObject> table(String name) {
        Map<String, JsonObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }
}
