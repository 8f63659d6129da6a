// Stand-in for the vendor's API server: the pregnancy archive. The user's profile, departments and
// doctors by hospital, the dictionaries, the pregnancy record ("pregnants": the fields the app posts
// plus "userId" and "lastMenstrual"), the chosen risk factors ("riskPregnants") with the level they
// give, and the husband's record ("husbands"). Reference data comes from archive.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArchiveApi implements Api {
    /** A pregnancy lasts 280 days from the first day of the last period to the due date. */
    private static final int PREGNANCY_DAYS = 280;
    /** The level of a pregnancy with no risk factor chosen (shown as low risk). */
    private static final int LOW_RISK = 1;

    private final JsonObject data = ApiServer.load("archive.json");

    @Override
    public void register(ApiServer s) {
        s.on("console/v1/department/getByHospitalId", this::departments);
        s.on("console/v1/doctor/getByHospitalId", this::doctors);
        s.on("mobile/v1/pregnant/getDictionaryAll", c -> c.ok(data.get("dictionaries")));
        s.on("mobile/v1/pregnant/getGpregnant", this::pregnant);
        s.on("mobile/v1/pregnant/save", this::savePregnant);
        s.on("mobile/v1/pregnant/getHusbandInfoByPregnantId", this::husband);
        s.on("mobile/v1/pregnant/saveHusbandInfo", this::saveHusband);
        s.on("mobile/v1/riskPregnant/list", this::risks);
        s.on("mobile/v1/riskPregnant/save", this::addRisk);
        s.on("mobile/v1/riskPregnant/delete", this::removeRisk);
    }

    /** The signed-in user, or null after answering that the sign-in has expired. */
    private static JsonObject signedIn(Call c) throws IOException {
        JsonObject user = c.user();
        if (user == null) {
            c.fail("登录已失效,请重新登录");
        }
        return user;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- the user's profile ----

    // ---- hospitals' departments and doctors ----

    private void departments(Call c) throws Exception {
        String hospitalId = c.param("hospitalId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("departments")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "hospitalId").equals(hospitalId)) list.add(d);
        }
        c.ok(list);
    }

    /** Doctors of the hospital, narrowed to a department and a status ("1" working) when given. */
    private void doctors(Call c) throws Exception {
        String hospitalId = c.param("hospitalId");
        String departmentId = c.param("departmentId");
        String status = c.param("status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "hospitalId").equals(hospitalId)
                    && (empty(departmentId) || departmentId.equals(str(d, "departmentId")))
                    && (empty(status) || status.equals(str(d, "status")))) {
                list.add(d);
            }
        }
        c.ok(list);
    }

    // ---- the pregnancy record ----

    private static JsonObject pregnancyOf(Store store, JsonObject user) {
        return store.find("pregnants", "userId", str(user, "id"));
    }

    /** The user's pregnancy with this id, or null after answering that there is none. */
    private static JsonObject ownPregnancy(Call c, JsonObject user, String pregnantId) throws IOException {
        JsonObject p = c.store().get("pregnants", pregnantId);
        if (p == null || !str(user, "id").equals(str(p, "userId"))) {
            c.fail("档案不存在");
            return null;
        }
        return p;
    }

    private void pregnant(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        c.ok(pregnancyOf(c.store(), user));
    }

    /** The due date the app sends: epoch milliseconds (number or digits) or "yyyy-MM-dd...". */
    static LocalDate dueDate(JsonElement e) {
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
            return null;
        }
        String s = e.getAsString().trim();
        try {
            if (s.matches("\\d+")) {
                return Instant.ofEpochMilli(Long.parseLong(s)).atZone(ZoneId.systemDefault()).toLocalDate();
            }
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Creates the user's pregnancy record or updates it (one per user). The due date is kept as
     * "yyyy-MM-dd" and gives lastMenstrual; hospital name and address come from the hospital when
     * the app leaves them out; riskLevel is the server's own.
     */
    private void savePregnant(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject in = c.json().getAsJsonObject();
        LocalDate due = dueDate(in.get("childbirthTime"));
        if (due == null) {
            c.fail("请选择预产期");
            return;
        }
        JsonObject hospital = c.store().get("hospitals", str(in, "hospitalId"));
        if (hospital == null) {
            c.fail("请选择医院");
            return;
        }
        synchronized (c.store()) {
            JsonObject p = pregnancyOf(c.store(), user);
            String id = str(in, "id");
            if (id != null && (p == null || !id.equals(str(p, "id")))) {
                c.fail("档案不存在");
                return;
            }
            if (p == null) {
                p = new JsonObject();
                p.addProperty("userId", str(user, "id"));
                p.addProperty("riskLevel", LOW_RISK);
            }
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                String k = e.getKey();
                if (!k.equals("id") && !k.equals("userId") && !k.equals("riskLevel") && !k.equals("lastMenstrual")) {
                    p.add(k, e.getValue());
                }
            }
            p.addProperty("childbirthTime", due.toString());
            p.addProperty("lastMenstrual", due.minusDays(PREGNANCY_DAYS).toString());
            if (empty(str(in, "hospitalName"))) p.addProperty("hospitalName", str(hospital, "name"));
            if (empty(str(p, "hospitalAddress"))) p.addProperty("hospitalAddress", str(hospital, "hospitalAddress"));
            c.store().insert("pregnants", p);
        }
        c.ok();
    }

    // ---- risk factors ----

    /** The whole catalogue, each factor marked with whether the pregnancy has it (configId = the record). */
    private void risks(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject p = ownPregnancy(c, user, c.param("pregnantId"));
        if (p == null) return;
        List<JsonObject> chosen = c.store().findAll("riskPregnants", "pregnantId", str(p, "id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("risks")) {
            JsonObject risk = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", str(risk, "id"));
            item.addProperty("description", str(risk, "description"));
            item.addProperty("existRisk", false);
            for (JsonObject r : chosen) {
                if (str(r, "riskId").equals(str(risk, "id"))) {
                    item.addProperty("existRisk", true);
                    item.addProperty("configId", str(r, "id"));
                }
            }
            list.add(item);
        }
        c.ok(list);
    }

    private JsonObject risk(String riskId) {
        for (JsonElement e : data.getAsJsonArray("risks")) {
            if (str(e.getAsJsonObject(), "id").equals(riskId)) return e.getAsJsonObject();
        }
        return null;
    }

    private void addRisk(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject in = c.json().getAsJsonObject();
        JsonObject p = ownPregnancy(c, user, str(in, "pregnantId"));
        if (p == null) return;
        JsonObject risk = risk(str(in, "riskId"));
        if (risk == null) {
            c.fail("高危因素不存在");
            return;
        }
        JsonObject record;
        synchronized (c.store()) {
            record = null;
            for (JsonObject r : c.store().findAll("riskPregnants", "pregnantId", str(p, "id"))) {
                if (str(r, "riskId").equals(str(risk, "id"))) record = r;
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("pregnantId", str(p, "id"));
                record.addProperty("riskId", str(risk, "id"));
                c.store().insert("riskPregnants", record);
            }
            updateLevel(c.store(), p);
        }
        c.ok(answer(record, risk, true));
    }

    private void removeRisk(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject record = c.store().get("riskPregnants", c.param("id"));
        if (record == null) {
            c.fail("记录不存在");
            return;
        }
        JsonObject p = ownPregnancy(c, user, str(record, "pregnantId"));
        if (p == null) return;
        synchronized (c.store()) {
            c.store().delete("riskPregnants", str(record, "id"));
            updateLevel(c.store(), p);
        }
        c.ok(answer(record, risk(str(record, "riskId")), false));
    }

    /** The pregnancy's level is the highest level among its risk factors, low with none. */
    private void updateLevel(Store store, JsonObject pregnancy) {
        int level = LOW_RISK;
        for (JsonObject r : store.findAll("riskPregnants", "pregnantId", str(pregnancy, "id"))) {
            JsonObject risk = risk(str(r, "riskId"));
            if (risk != null) level = Math.max(level, risk.get("level").getAsInt());
        }
        pregnancy.addProperty("riskLevel", level);
    }

    private static JsonObject answer(JsonObject record, JsonObject risk, boolean exists) {
        JsonObject r = new JsonObject();
        r.addProperty("id", str(record, "id"));
        r.addProperty("description", risk == null ? null : str(risk, "description"));
        r.addProperty("existRisk", exists);
        JsonObject parent = new JsonObject();
        parent.add("riskPregnant", r);
        return parent;
    }

    // ---- the husband's record ----

    /** The husband's record of the pregnancy; a blank one until it is first saved. */
    private void husband(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject p = ownPregnancy(c, user, c.param("pregnantId"));
        if (p == null) return;
        JsonObject h = c.store().find("husbands", "pregnantId", str(p, "id"));
        if (h == null) {
            h = new JsonObject();
            h.addProperty("pregnantId", str(p, "id"));
            h.addProperty("gravidaId", str(user, "id"));
        }
        c.ok(h);
    }

    /** Saves the husband's record of the signed-in user's pregnancy (gravidaId must be that user). */
    private void saveHusband(Call c) throws Exception {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject in = c.json().getAsJsonObject();
        if (!str(user, "id").equals(str(in, "gravidaId"))) {
            c.fail("无权修改该档案");
            return;
        }
        JsonObject p = pregnancyOf(c.store(), user);
        if (p == null) {
            c.fail("请先填写保存建档信息");
            return;
        }
        if (empty(str(in, "chineseName")) || empty(str(in, "mobile"))) {
            c.fail("请填写丈夫姓名和手机号");
            return;
        }
        synchronized (c.store()) {
            JsonObject h = c.store().find("husbands", "pregnantId", str(p, "id"));
            if (h == null) {
                h = new JsonObject();
                h.addProperty("pregnantId", str(p, "id"));
            }
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("pregnantId")) h.add(e.getKey(), e.getValue());
            }
            c.store().insert("husbands", h);
        }
        c.ok();
    }
}
