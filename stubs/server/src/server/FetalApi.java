// Stand-in for the vendor's API server: fetal heart and fetal monitoring. A hospital's default and
// warning limits, monitor records (saved by the app, listed, detailed with their curve and the
// doctor's interpretation) and interpretation credits per order (what is left, using one). Reference
// data: fetal.json. Monitor records of every type are saved by MonitorApi; the hospital's side enters a
// doctor's reading of a record through hospital/monitor/interpret (see README).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FetalApi implements Api {
    /** Monitor status: 1 saved, 3 sent for interpretation, 4 interpreted. */
    static final int SAVED = 1, SUBMITTED = 3, INTERPRETED = 4;

    private JsonObject data;

    @Override
    public void register(ApiServer s) {
        data = ApiServer.load("fetal.json");
        s.on("mobile/v1/hospital/getDefaultAndWarningConfig", this::hospitalDefault);
        s.on("mobile/v1/monitor/getLastQuantityPresentation", this::lastQuantity);
        s.on("mobile/v1/monitor/reducePresentation", this::reducePresentation);
        s.on("mobile/v1/monitor/getMonitorHistory", this::monitorHistory);
        s.on("mobile/v1/monitor/getMonitorDetails", this::monitorDetails);
        s.on("hospital/monitor/interpret", this::interpret);
    }

    /**
     * The hospital's side (not the app's): a doctor's reading of a record sent for interpretation, typed
     * as form fields monitorId, result, description and optionally riskFactorys (separated by "、" or ",").
     */
    private void interpret(Call c) throws Exception {
        JsonObject m = c.store().get("monitors", c.param("monitorId"));
        String result = text(c, "result"), description = text(c, "description");
        if (m == null || m.get("status").getAsInt() != SUBMITTED) {
            c.fail("该监测未提交解读");
            return;
        }
        if (result.isEmpty() || description.isEmpty()) {
            c.fail("请填写解读结果和说明");
            return;
        }
        JsonArray risks = new JsonArray();
        for (String r : text(c, "riskFactorys").split("\\s*[、,，]\\s*")) {
            if (!r.isEmpty()) risks.add(r);
        }
        synchronized (c.store()) {
            m.addProperty("result", result);
            m.addProperty("description", description);
            m.add("riskFactorys", risks);
            m.addProperty("status", INTERPRETED);
        }
        c.ok();
    }

    private static String text(Call c, String field) {
        return c.param(field) == null ? "" : c.param(field).trim();
    }

    private void hospitalDefault(Call c) throws Exception {
        String hospitalId = c.param("hospitalId");
        for (JsonElement e : data.getAsJsonArray("hospitalDefaults")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("hospitalId").getAsString().equals(hospitalId)) {
                c.ok(o);
                return;
            }
        }
        c.fail("该医院未配置监测参数");
    }

    private JsonObject fetalType(String monitorTypeId) {
        for (JsonElement e : data.getAsJsonArray("fetalMonitorTypes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(monitorTypeId)) return e.getAsJsonObject();
        }
        return null;
    }


    private JsonObject ownMonitor(Call c, String id) {
        JsonObject m = c.store().get("monitors", id);
        JsonObject user = c.user();
        return m == null || user == null || !user.get("id").getAsString().equals(m.get("userId").getAsString()) ? null : m;
    }

    private void monitorHistory(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        String type = c.param("monitorTypeId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : c.store().findAll("monitors", "userId", user.get("id").getAsString())) {
            if (type == null || type.equals(m.get("monitorTypeId").getAsString())) {
                JsonObject row = m.deepCopy();
                row.remove("monitorData");
                list.add(row);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("beginTime").getAsLong(), a.get("beginTime").getAsLong()));
        int pageNum = c.param("pageNum") == null ? 1 : Integer.parseInt(c.param("pageNum"));
        int pageSize = c.param("pageSize") == null ? 10 : Integer.parseInt(c.param("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < list.size() && i < pageNum * pageSize; i++) page.add(list.get(i));
        JsonObject o = new JsonObject();
        o.add("list", page);
        o.addProperty("total", list.size());
        c.ok(o);
    }

    private void monitorDetails(Call c) throws Exception {
        JsonObject m = ownMonitor(c, c.param("id"));
        if (m == null) {
            c.fail("监测记录不存在");
            return;
        }
        JsonObject user = c.user();
        JsonObject d = new JsonObject();
        d.addProperty("userName", str(user, "chineseName", str(user, "nickname", str(user, "mobile", ""))));
        d.addProperty("age", age(str(user, "birthday", null), m.get("beginTime").getAsLong()));
        JsonObject pregnant = c.store().find("pregnants", "userId", user.get("id").getAsString());
        String lastMenstrual = str(pregnant, "lastMenstrual", null);
        if (lastMenstrual != null) {
            long days = (m.get("beginTime").getAsLong() - new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(lastMenstrual).getTime()) / 86400000L;
            d.addProperty("week", String.valueOf(days / 7));
            d.addProperty("day", String.valueOf(days % 7));
        } else {
            d.addProperty("week", "");
            d.addProperty("day", "");
        }
        long cost = m.get("costTime").getAsLong() / 1000;
        d.addProperty("costTime", String.format(Locale.CHINA, "%02d:%02d", cost / 60, cost % 60));
        d.addProperty("beginTime", m.get("beginTime").getAsString());
        d.addProperty("consultTime", str(m, "consultTime", ""));
        d.addProperty("result", str(m, "result", ""));
        d.addProperty("description", str(m, "description", ""));
        d.add("riskFactorys", m.has("riskFactorys") ? m.get("riskFactorys") : new JsonArray());
        JsonObject type = fetalType(m.get("monitorTypeId").getAsString());
        JsonArray propertys = new JsonArray();
        if (type != null) {
            JsonObject curve = new JsonObject();
            curve.addProperty("id", type.get("curvePropertyId").getAsString());
            curve.addProperty("value", str(m, "monitorData", "[]"));
            JsonArray children = new JsonArray();
            children.add(curve);
            JsonObject parent = new JsonObject();
            parent.addProperty("id", type.get("parentPropertyId").getAsString());
            parent.add("children", children);
            propertys.add(parent);
        }
        JsonObject dataMap = new JsonObject();
        dataMap.add("propertys", propertys);
        d.add("dataMap", dataMap);
        c.ok(d);
    }

    private static String age(String birthday, long at) {
        if (birthday == null || !birthday.matches("\\d{4}-.*")) return "";
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(at);
        return String.valueOf(now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
    }

    private static String str(JsonObject o, String field, String fallback) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : fallback;
    }

    /** Credits usable now: full-time ones, or ones whose periods ("HH:mm-HH:mm") hold the current time. */
    static boolean usableNow(JsonObject credit) {
        if (credit.has("fullTimeFlag") && credit.get("fullTimeFlag").getAsBoolean()) return true;
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        for (JsonElement e : credit.getAsJsonArray("serviceTimeList")) {
            String[] span = e.getAsString().split("-");
            if (now.compareTo(span[0]) >= 0 && now.compareTo(span[1]) < 0) return true;
        }
        return false;
    }

    /** The user's credits (collection "presentations": userId, orderId, commodityId, lastQuantity, ...) that have uses left. */
    private void lastQuantity(Call c) throws Exception {
        JsonObject user = c.signedIn();
        if (user == null) return;
        JsonArray list = new JsonArray();
        for (JsonObject p : c.store().findAll("presentations", "userId", user.get("id").getAsString())) {
            if (p.get("lastQuantity").getAsInt() <= 0) continue;
            JsonObject row = p.deepCopy();
            boolean limited = !(p.has("fullTimeFlag") && p.get("fullTimeFlag").getAsBoolean());
            if (limited) {
                row.addProperty("serviceTime", String.join("、", new com.google.gson.Gson().fromJson(p.get("serviceTimeList"), String[].class)));
            }
            row.addProperty("canSelect", usableNow(p));
            list.add(row);
        }
        c.ok(list);
    }

    private void reducePresentation(Call c) throws Exception {
        JsonObject monitor = ownMonitor(c, c.param("monitorId"));
        if (monitor == null) {
            c.fail("监测记录不存在");
            return;
        }
        if (monitor.get("status").getAsInt() != SAVED) {
            c.fail("该监测已提交解读");
            return;
        }
        JsonObject credit = null;
        for (JsonObject p : c.store().findAll("presentations", "orderId", String.valueOf(c.param("orderId")))) {
            if (p.get("userId").getAsString().equals(monitor.get("userId").getAsString())
                    && p.get("commodityId").getAsString().equals(String.valueOf(c.param("commodityId")))) {
                credit = p;
            }
        }
        if (credit == null || credit.get("lastQuantity").getAsInt() <= 0) {
            c.fail("解读次数不足");
            return;
        }
        if (!usableNow(credit)) {
            c.fail("该商品在此时段内无法使用");
            return;
        }
        synchronized (c.store()) {
            credit.addProperty("lastQuantity", credit.get("lastQuantity").getAsInt() - 1);
            monitor.addProperty("status", SUBMITTED);
            monitor.addProperty("orderId", credit.get("orderId").getAsString());
            monitor.addProperty("consultTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        }
        System.out.println("Interpretation asked for monitor " + monitor.get("id").getAsString());
        c.ok();
    }

}
