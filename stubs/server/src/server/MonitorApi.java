// Stand-in for the vendor's API server: the monitor area (blood pressure first; sugar, weight, drugs,
// exercise and symptoms add their data to monitor.json and their branches here). Everything is keyed
// by monitorTypeId: types with their property lists, measurements ("monitors"), the day's projects and
// their records ("projectRecords"), per-user targets ("userTargets"), conditions ("userConditions"),
// curves and qualified counts computed from the stored measurements and the user's target band.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MonitorApi implements Api {
    private static final long DAY = 24L * 3600 * 1000;
    private JsonObject data;

    @Override
    public void register(ApiServer s) {
        data = ApiServer.load("monitor.json");
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement o : e.getValue().getAsJsonArray()) {
                    s.store().insert(e.getKey(), o.getAsJsonObject().deepCopy());
                }
            }
        }
        s.on("mobile/v1/monitorType/getMonitorPropertyList", this::propertyList);
        s.on("mobile/v1/monitor/saveMonitor", this::saveMonitor);
        s.on("mobile/v1/monitor/getCurveForm", this::curveForm);
        s.on("mobile/v1/monitor/getSugarAndPressure", this::measurementResult);
        s.on("mobile/v1/monitor/inspectHospital", this::inspectHospital);
        s.on("mobile/v1/monitor/inspectMonitorInfo", this::inspectEquipment);
        s.on("mobile/v1/monitorTarget/getUserInfo", this::userInfo);
        s.on("mobile/v1/monitorTarget/getUserTarget", this::userTargets);
        s.on("mobile/v1/monitorTarget/updateUserTarget", this::updateTargets);
        s.on("mobile/v1/monitorTarget/getConditonByMonitorTypeId", this::conditions);
        s.on("mobile/v1/monitorTarget/addCondition", this::toggleCondition);
        s.on("mobile/v1/bloodSugarPressureManage/getUserInFoAndCondition", this::userInfoAndCondition);
        s.on("mobile/v1/bloodSugarPressureManage/getRecordDetailsByDate", this::recordDetailsByDate);
        s.on("mobile/v1/projects/getProjectByUserDay", this::projectsOfToday);
        s.on("mobile/v1/projects/saveProjectsRecord", this::saveRecords);
        s.on("mobile/v1/projects/updateProjectsRecord", this::updateRecords);
        s.on("mobile/v1/projects/deleteProjectsRecord", this::deleteRecord);
    }

    // ---- types and measurements ----

    private void propertyList(Call c) throws Exception {
        JsonObject type = c.store().get("monitorTypes", c.param("monitorTypeId"));
        if (type == null) {
            c.fail("监测类型不存在");
            return;
        }
        JsonObject o = new JsonObject();
        o.add("propertys", type.get("propertys").deepCopy());
        c.ok(o);
    }

    /** Stores a measurement or session of any monitor type; a type with value fields needs each of them. */
    private void saveMonitor(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        JsonObject m = c.json().getAsJsonObject();
        JsonObject type = c.store().get("monitorTypes", str(m, "monitorTypeId"));
        long begin = m.has("beginTime") ? m.get("beginTime").getAsLong() : 0;
        long end = m.has("endTime") ? m.get("endTime").getAsLong() : begin;
        if (type == null || begin <= 0 || end < begin) {
            c.fail("监测数据不完整");
            return;
        }
        for (JsonElement f : type.getAsJsonArray("valueFields")) {
            if (!isNumber(str(m, f.getAsString()))) {
                c.fail("监测数据不完整");
                return;
            }
        }
        for (JsonObject old : c.store().findAll("monitors", "userId", str(user, "id"))) {
            if (m.has("version") && str(m, "version").equals(str(old, "version"))) {
                c.ok(idOf("monitorId", old));
                return;
            }
        }
        m.remove("id");
        m.addProperty("endTime", end);
        if (!m.has("costTime") || m.get("costTime").getAsLong() <= 0) m.addProperty("costTime", end - begin);
        if (!m.has("status")) m.addProperty("status", 1);
        m.addProperty("userId", str(user, "id"));
        c.ok(idOf("monitorId", c.store().insert("monitors", m)));
    }

    /** The user's measurements of a type, oldest first. */
    static List<JsonObject> monitors(Store store, String userId, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.findAll("monitors", "userId", userId)) {
            if (typeId.equals(str(m, "monitorTypeId"))) list.add(m);
        }
        list.sort((a, b) -> Long.compare(a.get("beginTime").getAsLong(), b.get("beginTime").getAsLong()));
        return list;
    }

    // ---- targets ----

    /** The user's targets of a type: copied from the defaults the first time they are asked for. */
    static List<JsonObject> targets(Store store, String userId, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : store.findAll("userTargets", "userId", userId)) {
            if (typeId.equals(str(t, "monitorTypeId"))) list.add(t);
        }
        if (list.isEmpty()) {
            for (JsonObject d : store.findAll("targetDefaults", "monitorTypeId", typeId)) {
                JsonObject t = d.deepCopy();
                t.remove("id");
                t.addProperty("userId", userId);
                t.addProperty("defaultId", str(d, "id"));
                list.add(store.insert("userTargets", t));
            }
        }
        return list;
    }

    /** {min, max} over the qualified targets of a target type: the band a good reading lies in. */
    private static float[] band(List<JsonObject> targets, int targetType) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (JsonObject t : targets) {
            if (t.get("targetType").getAsInt() == targetType && t.has("qualified") && t.get("qualified").getAsBoolean()) {
                min = Math.min(min, t.get("minValue").getAsFloat());
                max = Math.max(max, t.get("maxValue").getAsFloat());
            }
        }
        return min > max ? new float[]{0, 0} : new float[]{min, max};
    }

    private static boolean in(float[] band, float v) {
        return v >= band[0] && v <= band[1];
    }

    private void userTargets(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        String code = c.param("code");
        JsonArray out = new JsonArray();
        for (JsonObject t : targets(c.store(), str(user, "id"), String.valueOf(c.param("monitorTypeId")))) {
            if (code == null || code.isEmpty() || code.equals(str(t, "code"))) out.add(t);
        }
        c.ok(out);
    }

    private void updateTargets(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement e : c.json().getAsJsonArray()) {
            JsonObject change = e.getAsJsonObject();
            JsonObject t = c.store().get("userTargets", str(change, "id"));
            if (t == null || !str(user, "id").equals(str(t, "userId"))) {
                c.fail("目标不存在");
                return;
            }
            float min = change.has("minValue") ? change.get("minValue").getAsFloat() : t.get("minValue").getAsFloat();
            float max = change.has("maxValue") ? change.get("maxValue").getAsFloat() : t.get("maxValue").getAsFloat();
            if (min > max) {
                c.fail("最小值不能大于最大值");
                return;
            }
            for (String k : new String[]{"minValue", "maxValue"}) {
                JsonArray range = t.getAsJsonArray(k.substring(0, 3) + "Range");
                float v = k.equals("minValue") ? min : max;
                if (range != null && (v < range.get(0).getAsFloat() || v > range.get(1).getAsFloat())) {
                    c.fail("只能选择" + range.get(0).getAsString() + "到" + range.get(1).getAsString() + "之间的值");
                    return;
                }
            }
            changes.add(new JsonObject[]{t, change});
        }
        for (JsonObject[] tc : changes) {
            for (String k : new String[]{"minValue", "maxValue"}) {
                if (tc[1].has(k)) tc[0].add(k, tc[1].get(k));
            }
        }
        c.ok();
    }

    // ---- curves and results ----

    /**
     * The last fromType days (today included) of a type's readings: x = day index (oldest day 0) plus
     * the time of day, with the user's target band and the qualified/unqualified counts.
     */
    private void curveForm(Call c) throws Exception {
        JsonObject user = c.user();
        String typeId = String.valueOf(c.param("monitorTypeId"));
        JsonObject type = c.store().get("monitorTypes", typeId);
        if (user == null || type == null) {
            c.fail(user == null ? "请先登录" : "监测类型不存在");
            return;
        }
        int days = parseInt(c.param("fromType"), 7);
        long todayStart = dayStart(System.currentTimeMillis());
        long from = todayStart - (days - 1) * DAY;
        List<JsonObject> targets = targets(c.store(), str(user, "id"), typeId);
        JsonObject o = new JsonObject();
        if ("blood_pressure".equals(str(type, "code"))) {
            float[] high = band(targets, 1), low = band(targets, 2);
            JsonArray highs = new JsonArray(), lows = new JsonArray(), pulses = new JsonArray();
            int good = 0, bad = 0;
            for (JsonObject m : monitors(c.store(), str(user, "id"), typeId)) {
                long t = m.get("beginTime").getAsLong();
                if (t < from || t >= todayStart + DAY) continue;
                float x = (t - from) / (float) DAY;
                highs.add(point(x, str(m, "systolicPressure"), t));
                lows.add(point(x, str(m, "diastolicPressure"), t));
                pulses.add(point(x, isNumber(str(m, "pulsePate")) ? str(m, "pulsePate") : "0", t));
                if (in(high, Float.parseFloat(str(m, "systolicPressure"))) && in(low, Float.parseFloat(str(m, "diastolicPressure")))) {
                    good++;
                } else {
                    bad++;
                }
            }
            o.add("beforeMealOrHighPressure", highs);
            o.add("afterMealOrLowPressure", lows);
            o.add("beforeDawnOrPulseRate", pulses);
            o.addProperty("highMinValue", high[0]);
            o.addProperty("highMaxValue", high[1]);
            o.addProperty("lowMinValue", low[0]);
            o.addProperty("lowMaxValue", low[1]);
            o.addProperty("bloodPressureQalifiedNum", good);
            o.addProperty("bloodPressureUnQualifiedNum", bad);
        } else if ("blood_sugar".equals(str(type, "code"))) {
            SugarApi.curve(c.store(), str(user, "id"), typeId, days, o);
        }
        c.ok(o);
    }

    private static JsonObject point(float x, String value, long time) {
        JsonObject p = new JsonObject();
        p.addProperty("coordinate", x);
        p.addProperty("values", value);
        p.addProperty("monitorTime", format("yyyy-MM-dd HH:mm", time));
        return p;
    }

    /** One measurement judged against the user's targets, with the targets and the advice key (value). */
    private void measurementResult(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject m = c.store().get("monitors", c.param("monitorId"));
        if (user == null || m == null || !str(user, "id").equals(str(m, "userId"))) {
            c.fail("监测记录不存在");
            return;
        }
        JsonObject type = c.store().get("monitorTypes", str(m, "monitorTypeId"));
        List<JsonObject> targets = targets(c.store(), str(user, "id"), str(type, "id"));
        long time = m.get("beginTime").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("beginTime", format("yyyy-MM-dd HH:mm", time));
        int[] wd = weekAndDay(c.store(), str(user, "id"), time);
        o.addProperty("week", wd[0]);
        o.addProperty("day", wd[1]);
        o.addProperty("code", str(type, "code"));
        o.add("targets", GSON_ARRAY(targets));
        if ("blood_pressure".equals(str(type, "code"))) {
            float sys = Float.parseFloat(str(m, "systolicPressure"));
            float dia = Float.parseFloat(str(m, "diastolicPressure"));
            float[] high = band(targets, 1), low = band(targets, 2);
            JsonObject pulse = data.getAsJsonObject("pulseRange");
            o.addProperty("systolicPressure", str(m, "systolicPressure"));
            o.addProperty("diastolicPressure", str(m, "diastolicPressure"));
            o.addProperty("pulsePate", str(m, "pulsePate"));
            // isHighPressure: the systolic ("high") pressure is within its target; bloodResult judges
            // the diastolic one: 1 low, 2 within target, 3 high.
            o.addProperty("isHighPressure", in(high, sys));
            o.addProperty("bloodResult", dia < low[0] ? 1 : dia > low[1] ? 3 : 2);
            o.addProperty("pulsePateResult", isNumber(str(m, "pulsePate"))
                    && in(new float[]{pulse.get("minValue").getAsFloat(), pulse.get("maxValue").getAsFloat()}, Float.parseFloat(str(m, "pulsePate"))));
            o.addProperty("value", sys > high[1] || dia > low[1] ? "high" : sys < high[0] || dia < low[0] ? "low" : "normal");
        } else if ("blood_sugar".equals(str(type, "code"))) {
            SugarApi.result(m, targets, o);
        }
        c.ok(o);
    }

    private static JsonArray GSON_ARRAY(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private void inspectHospital(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject type = c.store().find("monitorTypes", "inspectType", String.valueOf(c.param("type")));
        JsonObject pregnant = user == null ? null : c.store().find("pregnants", "userId", str(user, "id"));
        if (type == null || pregnant == null) {
            c.ok(null);
            return;
        }
        boolean sells = false;
        for (JsonObject d : c.store().findAll("deviceMonitorTypes", "monitorTypeId", str(type, "id"))) {
            JsonObject[] found = ShopApi.commodity(c.store(), str(d, "commodityId"));
            sells |= found != null && ShopApi.offers(found[0], str(pregnant, "hospitalId"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("inspectHospital", sells);
        c.ok(o);
    }

    /** Whether the user has entered her pre-pregnancy height and weight (kept by WeightApi in "weightFronts"). */
    private void inspectEquipment(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        JsonObject o = new JsonObject();
        o.addProperty("isAddHeightWeight", c.store().find("weightFronts", "userId", str(user, "id")) != null);
        c.ok(o);
    }

    // ---- the user, conditions ----

    private void userInfo(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject pregnant = user == null ? null : c.store().find("pregnants", "userId", str(user, "id"));
        if (pregnant == null) {
            c.fail("请先建档");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("chineseName", name(user, pregnant));
        o.addProperty("age", age(user));
        int[] wd = weekAndDay(c.store(), str(user, "id"), System.currentTimeMillis());
        o.addProperty("week", wd[0]);
        o.addProperty("day", wd[1]);
        o.addProperty("childbirthTime", str(pregnant, "childbirthTime"));
        c.ok(o);
    }

    private void userInfoAndCondition(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject pregnant = user == null ? null : c.store().find("pregnants", "userId", str(user, "id"));
        if (pregnant == null) {
            c.fail("请先建档");
            return;
        }
        String typeId = String.valueOf(c.param("monitorTypeId"));
        StringBuilder names = new StringBuilder();
        for (JsonObject uc : c.store().findAll("userConditions", "userId", str(user, "id"))) {
            JsonObject cond = c.store().get("conditions", str(uc, "conditionId"));
            if (cond != null && typeId.equals(str(cond, "monitorTypeId"))) {
                names.append(names.length() > 0 ? "、" : "").append(str(cond, "name"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("chineseName", name(user, pregnant));
        int[] wd = weekAndDay(c.store(), str(user, "id"), System.currentTimeMillis());
        o.addProperty("week", wd[0]);
        o.addProperty("day", wd[1]);
        if (names.length() > 0) o.addProperty("conditionName", names.toString());
        c.ok(o);
    }

    /** The type's condition groups, each with its conditions marked existRisk when the user has them. */
    private void conditions(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        String typeId = String.valueOf(c.param("monitorTypeId"));
        JsonArray out = new JsonArray();
        for (JsonObject g : c.store().findAll("conditions", "parentId", "0")) {
            if (!typeId.equals(str(g, "monitorTypeId"))) continue;
            JsonObject group = g.deepCopy();
            JsonArray children = new JsonArray();
            for (JsonObject ch : c.store().findAll("conditions", "parentId", str(g, "id"))) {
                JsonObject child = ch.deepCopy();
                child.addProperty("existRisk", userCondition(c.store(), str(user, "id"), str(ch, "id")) != null);
                children.add(child);
            }
            group.add("children", children);
            out.add(group);
        }
        c.ok(out);
    }

    /** Adds the condition to the user's, or removes it when she has it already. */
    private void toggleCondition(Call c) throws Exception {
        JsonObject user = c.user();
        JsonObject body = c.json().getAsJsonObject();
        JsonObject cond = c.store().get("conditions", str(body, "conditionId"));
        if (user == null || cond == null || "0".equals(str(cond, "parentId"))) {
            c.fail("病情不存在");
            return;
        }
        JsonObject had = userCondition(c.store(), str(user, "id"), str(cond, "id"));
        if (had != null) {
            c.store().delete("userConditions", str(had, "id"));
        } else {
            JsonObject uc = new JsonObject();
            uc.addProperty("userId", str(user, "id"));
            uc.addProperty("conditionId", str(cond, "id"));
            c.store().insert("userConditions", uc);
        }
        c.ok();
    }

    private static JsonObject userCondition(Store store, String userId, String conditionId) {
        for (JsonObject uc : store.findAll("userConditions", "userId", userId)) {
            if (conditionId.equals(str(uc, "conditionId"))) return uc;
        }
        return null;
    }

    // ---- the day's projects and their records ----

    /** The projects shown on a type's dashboard, in data-file order. */
    private static List<JsonObject> dayProjects(Store store, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.all("dayProjects")) {
            for (JsonElement t : p.getAsJsonArray("monitorTypeIds")) {
                if (t.getAsString().equals(typeId)) list.add(p);
            }
        }
        return list;
    }

    /**
     * The user's records of a project on the day starting at dayStart: measurements of its monitor
     * type (description), or project records whose item is the project or one of its children.
     */
    private static JsonArray records(Store store, String userId, JsonObject project, long dayStart) {
        JsonArray out = new JsonArray();
        String measured = str(project, "description");
        if (!measured.isEmpty()) {
            JsonObject type = store.get("monitorTypes", measured);
            for (JsonObject m : monitors(store, userId, measured)) {
                long t = m.get("beginTime").getAsLong();
                if (t < dayStart || t >= dayStart + DAY) continue;
                StringBuilder v = new StringBuilder();
                for (JsonElement f : type.getAsJsonArray("valueFields")) {
                    v.append(v.length() > 0 ? "/" : "").append(str(m, f.getAsString()));
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", str(m, "id"));
                r.addProperty("name", format("HH:mm", t));
                r.addProperty("company", str(project, "company"));
                r.addProperty("projectsValue", v.toString());
                r.addProperty("inputType", m.has("collectionType") ? m.get("collectionType").getAsInt() : 1);
                out.add(r);
            }
            return out;
        }
        for (JsonObject rec : store.findAll("projectRecords", "userId", userId)) {
            long t = rec.get("addTime").getAsLong();
            JsonObject item = store.get("projects", str(rec, "projectsId"));
            boolean mine = str(project, "id").equals(str(rec, "projectsId"))
                    || item != null && str(project, "id").equals(str(item, "parentId"));
            if (!mine || t < dayStart || t >= dayStart + DAY) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", str(rec, "id"));
            r.addProperty("name", item != null ? str(item, "name") : str(rec, "description"));
            r.addProperty("company", str(project, "company"));
            r.addProperty("projectsValue", str(rec, "projectsValue"));
            if (rec.has("energy")) r.add("energy", rec.get("energy"));
            r.addProperty("inputType", 1);
            out.add(r);
        }
        return out;
    }

    private void recordDetailsByDate(Call c) throws Exception {
        JsonObject user = c.user();
        String typeId = String.valueOf(c.param("monitorTypeId"));
        JsonObject type = c.store().get("monitorTypes", typeId);
        Date date = parse("yyyy-MM-dd", c.param("startDate"));
        if (user == null || type == null || date == null) {
            c.fail("参数错误");
            return;
        }
        JsonObject front = c.store().find("weightFronts", "userId", str(user, "id"));
        JsonObject pregnant = c.store().find("pregnants", "userId", str(user, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject p : dayProjects(c.store(), typeId)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "description", "company", "abbreviation"}) o.addProperty(k, str(p, k));
            o.addProperty("imageUrl", c.baseUrl() + str(p, "imageUrl"));
            o.addProperty("monitorTypeId", typeId);
            o.addProperty("monitorTypeIdTwo", str(type, "pairedTypeId"));
            o.addProperty("state", records(c.store(), str(user, "id"), p, date.getTime()).size() > 0 ? 1 : 0);
            if ("kg".equals(str(p, "company"))) WeightApi.advice(front, pregnant, date.getTime(), o);
            out.add(o);
        }
        c.ok(out);
    }

    private void projectsOfToday(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        long today = dayStart(System.currentTimeMillis());
        JsonArray out = new JsonArray();
        for (JsonObject p : dayProjects(c.store(), String.valueOf(c.param("monitorTypeId")))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "description", "company"}) o.addProperty(k, str(p, k));
            o.addProperty("monitorTypeId", c.param("monitorTypeId"));
            o.add("gprojectsRecords", records(c.store(), str(user, "id"), p, today));
            out.add(o);
        }
        c.ok(out);
    }

    private void saveRecords(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        JsonArray list = c.json().getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "projectsId").isEmpty() || !r.has("addTime")) {
                c.fail("记录不完整");
                return;
            }
        }
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.remove("id");
            r.addProperty("userId", str(user, "id"));
            c.store().insert("projectRecords", r);
        }
        c.ok();
    }

    private void updateRecords(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement e : c.json().getAsJsonArray()) {
            JsonObject change = e.getAsJsonObject();
            JsonObject r = c.store().get("projectRecords", str(change, "id"));
            if (r == null || !str(user, "id").equals(str(r, "userId"))) {
                c.fail("记录不存在");
                return;
            }
            if (!isNumber(str(change, "projectsValue")) || Float.parseFloat(str(change, "projectsValue")) <= 0) {
                c.fail("请选择大于0的数据！");
                return;
            }
            changes.add(new JsonObject[]{r, change});
        }
        for (JsonObject[] rc : changes) {
            rc[0].add("projectsValue", rc[1].get("projectsValue"));
            if (rc[1].has("energy")) rc[0].add("energy", rc[1].get("energy"));
        }
        c.ok();
    }

    /** Deletes a project record or a hand-entered measurement; device measurements stay. */
    private void deleteRecord(Call c) throws Exception {
        JsonObject user = c.user();
        String id = c.param("id");
        JsonObject r = c.store().get("projectRecords", id);
        String table = "projectRecords";
        if (r == null) {
            r = c.store().get("monitors", id);
            table = "monitors";
        }
        if (user == null || r == null || !str(user, "id").equals(str(r, "userId"))) {
            c.fail("记录不存在");
            return;
        }
        if ("monitors".equals(table) && r.has("collectionType") && r.get("collectionType").getAsInt() == 2) {
            c.fail("设备测量不让删除");
            return;
        }
        c.store().delete(table, id);
        c.ok();
    }

    // ---- helpers ----

    /** Pregnancy week and day at the time, from the archive's last menstrual date; {0, 0} without one. */
    private static int[] weekAndDay(Store store, String userId, long time) {
        JsonObject pregnant = store.find("pregnants", "userId", userId);
        Date last = pregnant == null ? null : parse("yyyy-MM-dd", str(pregnant, "lastMenstrual"));
        if (last == null) return new int[]{0, 0};
        int days = (int) ((dayStart(time) - dayStart(last.getTime())) / DAY);
        return new int[]{Math.max(days, 0) / 7, Math.max(days, 0) % 7};
    }

    private static String name(JsonObject user, JsonObject pregnant) {
        String n = str(pregnant, "chineseName");
        if (n.isEmpty()) n = str(user, "chineseName");
        return n.isEmpty() ? str(user, "mobile") : n;
    }

    private static String age(JsonObject user) {
        Date birthday = parse("yyyy-MM-dd", str(user, "birthday"));
        if (birthday == null) return "--";
        Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
        b.setTime(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return String.valueOf(age);
    }

    static long dayStart(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private static Date parse(String pattern, String s) {
        try {
            return s == null || s.isEmpty() ? null : new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static JsonObject idOf(String key, JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty(key, str(o, "id"));
        return r;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static boolean isNumber(String s) {
        try {
            Float.parseFloat(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
