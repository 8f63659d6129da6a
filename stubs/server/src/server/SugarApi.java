// Stand-in for the vendor's API server: blood sugar. Statistics over the last 7/30/90 days, and the
// sugar parts of the shared monitor paths (MonitorApi calls curve and result): each reading carries
// its period (0..7), judged against the user's target of that period (sugar.json maps periods to
// targets and curve groups).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SugarApi implements Api {
    private static final long DAY = 24L * 3600 * 1000;
    private static final JsonObject DATA = ApiServer.load("sugar.json");

    @Override
    public void register(ApiServer s) {
        s.on("mobile/v1/monitor/getStatisticsFrom", this::statistics);
    }

    private static JsonObject period(JsonObject reading) {
        int p = reading.has("period") ? reading.get("period").getAsInt() : -1;
        for (JsonElement e : DATA.getAsJsonArray("periods")) {
            if (e.getAsJsonObject().get("period").getAsInt() == p) return e.getAsJsonObject();
        }
        return null;
    }

    private static String groupTarget(String group) {
        for (JsonElement e : DATA.getAsJsonArray("periods")) {
            if (group.equals(MonitorApi.str(e.getAsJsonObject(), "group"))) return MonitorApi.str(e.getAsJsonObject(), "target");
        }
        return "";
    }

    /** {min, max} of the user's target with this hospitalSettingCode. */
    private static float[] band(List<JsonObject> targets, String code) {
        for (JsonObject t : targets) {
            if (code.equals(MonitorApi.str(t, "hospitalSettingCode"))) {
                return new float[]{t.get("minValue").getAsFloat(), t.get("maxValue").getAsFloat()};
            }
        }
        return new float[]{0, 0};
    }

    /** 1 low, 2 within the target of its period, 3 high. */
    private static int judge(JsonObject reading, List<JsonObject> targets) {
        JsonObject p = period(reading);
        float[] b = band(targets, p == null ? "" : MonitorApi.str(p, "target"));
        float v = value(reading);
        return v < b[0] ? 1 : v > b[1] ? 3 : 2;
    }

    private static float value(JsonObject reading) {
        return Float.parseFloat(MonitorApi.str(reading, "monitorData"));
    }

    /** The readings of the last days (today included), oldest first. */
    private static List<JsonObject> readings(Store store, String userId, String typeId, long from) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : MonitorApi.monitors(store, userId, typeId)) {
            if (m.get("beginTime").getAsLong() >= from) list.add(m);
        }
        return list;
    }

    /** The three curves (before meal, after meal, early morning) with their target bands and counts. */
    static void curve(Store store, String userId, String typeId, int days, JsonObject o) {
        long from = MonitorApi.dayStart(System.currentTimeMillis()) - (days - 1) * DAY;
        List<JsonObject> targets = MonitorApi.targets(store, userId, typeId);
        List<JsonObject> readings = readings(store, userId, typeId, from);
        for (JsonElement ce : DATA.getAsJsonArray("curves")) {
            JsonObject curve = ce.getAsJsonObject();
            float[] b = band(targets, MonitorApi.str(curve, "target"));
            JsonArray points = new JsonArray();
            int good = 0, bad = 0;
            for (JsonObject m : readings) {
                JsonObject p = period(m);
                if (p == null || !MonitorApi.str(curve, "group").equals(MonitorApi.str(p, "group"))) continue;
                long t = m.get("beginTime").getAsLong();
                JsonObject point = new JsonObject();
                point.addProperty("coordinate", (t - from) / (float) DAY);
                point.addProperty("values", MonitorApi.str(m, "monitorData"));
                point.addProperty("monitorTime", MonitorApi.format("yyyy-MM-dd HH:mm", t));
                point.addProperty("period", MonitorApi.str(p, "name"));
                points.add(point);
                if (judge(m, targets) == 2) {
                    good++;
                } else {
                    bad++;
                }
            }
            String band = MonitorApi.str(curve, "band");
            o.add(MonitorApi.str(curve, "list"), points);
            o.addProperty(band + "MinValue", b[0]);
            o.addProperty(band + "MaxValue", b[1]);
            o.addProperty(band + "QalifiedNum", good);
            o.addProperty(band + "UnQualifiedNum", bad);
        }
    }

    /** One reading judged against the target of its period; value is the advice key. */
    static void result(JsonObject m, List<JsonObject> targets, JsonObject o) {
        int r = judge(m, targets);
        o.addProperty("sugar", MonitorApi.str(m, "monitorData"));
        o.addProperty("period", m.has("period") ? m.get("period").getAsInt() : -1);
        o.addProperty("bloodResult", r);
        o.addProperty("value", r == 1 ? "low" : r == 3 ? "high" : "normal");
    }

    private void statistics(Call c) throws Exception {
        JsonObject user = c.user();
        String typeId = String.valueOf(c.param("monitorTypeId"));
        if (user == null || c.store().get("monitorTypes", typeId) == null) {
            c.fail(user == null ? "请先登录" : "监测类型不存在");
            return;
        }
        int days;
        try {
            days = Integer.parseInt(c.param("fromType"));
        } catch (RuntimeException e) {
            days = 0;
        }
        if (days <= 0) {
            c.fail("统计范围错误");
            return;
        }
        String userId = MonitorApi.str(user, "id");
        long from = MonitorApi.dayStart(System.currentTimeMillis()) - (days - 1) * DAY;
        List<JsonObject> targets = MonitorApi.targets(c.store(), userId, typeId);
        List<JsonObject> readings = readings(c.store(), userId, typeId, from);
        int[] counts = new int[4];
        float sum = 0, max = 0, min = 0;
        String[] groups = {"beforeMeal", "afterMeal", "beforeGoing", "beforeDawn"};
        float[] groupSum = new float[4];
        int[] groupCount = new int[4];
        for (JsonObject m : readings) {
            float v = value(m);
            sum += v;
            max = counts[0] + counts[1] + counts[2] + counts[3] == 0 ? v : Math.max(max, v);
            min = counts[0] + counts[1] + counts[2] + counts[3] == 0 ? v : Math.min(min, v);
            counts[judge(m, targets)]++;
            JsonObject p = period(m);
            for (int i = 0; i < groups.length; i++) {
                if (p != null && groups[i].equals(MonitorApi.str(p, "group"))) {
                    groupSum[i] += v;
                    groupCount[i]++;
                }
            }
        }
        int n = readings.size();
        float avg = n == 0 ? 0 : sum / n;
        JsonObject o = new JsonObject();
        o.addProperty("bloodSugarAvg", n == 0 ? "--" : String.format(Locale.CHINA, "%.1f", avg));
        o.addProperty("monitorCount", String.valueOf(n));
        o.addProperty("normal", String.valueOf(counts[2]));
        o.addProperty("high", String.valueOf(counts[3]));
        o.addProperty("low", String.valueOf(counts[1]));
        o.addProperty("normalPercentage", percent(counts[2], n));
        o.addProperty("highPercentage", percent(counts[3], n));
        o.addProperty("lowPercentage", percent(counts[1], n));
        JsonObject h = DATA.getAsJsonObject("hba1c");
        o.addProperty("saccharification", n == 0 ? 0
                : Math.round((avg + h.get("a").getAsFloat()) / h.get("b").getAsFloat() * 10) / 10f);
        o.addProperty("maxImum", max);
        o.addProperty("minImum", min);
        String[] flags = {"beforeIsNormal", "afterIsNormal", "beforeGoingIsNormal", "beforeDawnIsNormal"};
        for (int i = 0; i < groups.length; i++) {
            float a = groupCount[i] == 0 ? 0 : Math.round(groupSum[i] / groupCount[i] * 10) / 10f;
            float[] b = band(targets, groupTarget(groups[i]));
            o.addProperty(groups[i], a);
            o.addProperty(flags[i], groupCount[i] == 0 || a >= b[0] && a <= b[1]);
        }
        c.ok(o);
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 100f / whole) + "%";
    }
}
