// Stand-in for the vendor's API server: weight in pregnancy. Keeps each user's pre-pregnancy height
// and weight ("weightFronts", one per userId), computes the BMI and the gain advice from them
// (bands in weight.json), and answers the weight readings stored in "monitors" (saved through
// monitor/saveMonitor) with the week of pregnancy, the recommended weight and the judgement.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WeightApi implements Api {
    /** Judgement of a reading: below, within or above the recommended weight of its week. */
    static final int LOW = 1, NORMAL = 2, HIGH = 3;

    private static final JsonObject data = ApiServer.load("weight.json");

    @Override
    public void register(ApiServer s) {
        s.store().insertAll(data, "categories");
        s.on("mobile/v1/weight/saveOrModify", this::saveFront);
        s.on("mobile/v1/weight/getFontWeightHeight", this::front);
        s.on("mobile/v1/weight/getFontWeightStatus", this::frontStatus);
        s.on("mobile/v1/weight/getWeightHistory", this::history);
    }

    private static String userId(Call c) throws IOException {
        JsonObject user = c.signedIn();
        if (user == null) return null;
        return user.get("id").getAsString();
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- pre-pregnancy height and weight

    private void saveFront(Call c) throws Exception {
        String userId = userId(c);
        if (userId == null) {
            return;
        }
        JsonObject body = c.json().isJsonObject() ? c.json().getAsJsonObject() : new JsonObject();
        double height = body.has("frontHeight") ? body.get("frontHeight").getAsDouble() : 0;
        double weight = body.has("frontWeight") ? body.get("frontWeight").getAsDouble() : 0;
        if (height < 100 || height > 220) {
            c.fail("请选择正确的孕前身高");
            return;
        }
        if (weight < 30 || weight > 150) {
            c.fail("请选择正确的孕前体重");
            return;
        }
        synchronized (c.store()) {
            JsonObject front = c.store().find("weightFronts", "userId", userId);
            if (front == null) {
                front = new JsonObject();
                front.addProperty("userId", userId);
                c.store().insert("weightFronts", front);
            }
            front.addProperty("frontHeight", (int) height);
            front.addProperty("frontWeight", weight);
        }
        c.ok();
    }

    private void front(Call c) throws Exception {
        String userId = userId(c);
        if (userId != null) {
            JsonObject front = c.store().find("weightFronts", "userId", userId);
            c.ok(front == null ? null : status(front));
        }
    }

    private void frontStatus(Call c) throws Exception {
        String userId = userId(c);
        if (userId == null) {
            return;
        }
        JsonObject front = c.store().find("weightFronts", "userId", userId);
        if (front == null) {
            c.fail("请先填写孕前身高和体重");
            return;
        }
        c.ok(status(front));
    }

    static double bmi(double weightKg, int heightCm) {
        double m = heightCm / 100.0;
        return weightKg / (m * m);
    }

    /** The band of weight.json the BMI falls in (the first whose belowBmi is above it). */
    static JsonObject band(double bmi) {
        JsonArray bands = data.getAsJsonArray("bmiBands");
        for (JsonElement e : bands) {
            if (bmi < e.getAsJsonObject().get("belowBmi").getAsDouble()) {
                return e.getAsJsonObject();
            }
        }
        return bands.get(bands.size() - 1).getAsJsonObject();
    }

    /** GFontWeightHeightVO: the height, the weight, the BMI and the band's total and weekly gain. */
    private JsonObject status(JsonObject front) {
        int height = front.get("frontHeight").getAsInt();
        double weight = front.get("frontWeight").getAsDouble();
        double bmi = bmi(weight, height);
        JsonObject band = band(bmi);
        JsonArray total = band.getAsJsonArray("totalGain");
        JsonArray weekly = band.getAsJsonArray("weeklyGain");
        JsonObject o = new JsonObject();
        o.addProperty("frontHeight", String.valueOf(height));
        o.addProperty("frontWeight", fmt1(weight));
        o.addProperty("frontBmi", fmt1(bmi));
        o.addProperty("bmiName", band.get("name").getAsString());
        o.addProperty("weightGainRange", fmt(total.get(0).getAsDouble()) + "~" + fmt(total.get(1).getAsDouble()) + "kg");
        o.addProperty("weeklyWeightGain", String.format(Locale.US, "%.2f~%.2fkg/周",
                weekly.get(0).getAsDouble(), weekly.get(1).getAsDouble()));
        return o;
    }

    /**
     * The recommended weight range {low, high} after {@code days} of pregnancy: the first trimester
     * adds 0.5..2 kg in proportion, each later week the band's weekly gain.
     */
    static double[] proposal(double frontWeight, JsonObject band, long days) {
        int firstDays = data.get("firstTrimesterDays").getAsInt();
        JsonArray first = data.getAsJsonArray("firstTrimesterGain");
        JsonArray weekly = band.getAsJsonArray("weeklyGain");
        double[] range = new double[2];
        for (int i = 0; i < 2; i++) {
            double gain = days <= firstDays
                    ? first.get(i).getAsDouble() * days / firstDays
                    : first.get(i).getAsDouble() + weekly.get(i).getAsDouble() * (days - firstDays) / 7.0;
            range[i] = frontWeight + gain;
        }
        return range;
    }

    // ---- readings

    /** The user's weight readings, newest first, one page; "monitorId" narrows them to that reading. */
    private void history(Call c) throws Exception {
        String userId = userId(c);
        if (userId == null) {
            return;
        }
        JsonObject front = c.store().find("weightFronts", "userId", userId);
        if (front == null) {
            c.fail("请先填写孕前身高和体重");
            return;
        }
        String typeId = c.param("monitorTypeId");
        if (typeId == null || typeId.isEmpty()) {
            typeId = data.get("weightMonitorTypeId").getAsString();
        }
        String monitorId = c.param("monitorId");
        List<JsonObject> readings = new ArrayList<>();
        for (JsonObject m : c.store().findAll("monitors", "userId", userId)) {
            if (typeId.equals(str(m, "monitorTypeId")) && str(m, "monitorData") != null
                    && (monitorId == null || monitorId.isEmpty() || monitorId.equals(str(m, "id")))) {
                readings.add(m);
            }
        }
        readings.sort((a, b) -> Long.compare(b.get("beginTime").getAsLong(), a.get("beginTime").getAsLong()));
        int pageNum = Math.max(1, parseInt(c.param("pageNum"), 1));
        int pageSize = Math.max(1, parseInt(c.param("pageSize"), 10));
        JsonObject pregnant = c.store().find("pregnants", "userId", userId);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(readings.size(), pageNum * pageSize); i++) {
            list.add(reading(readings.get(i), front, pregnant));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", readings.size());
        page.add("list", list);
        c.ok(page);
    }

    /** WeightHistoryVO of one reading; without a pregnancy archive there is no week and no advice. */
    private JsonObject reading(JsonObject m, JsonObject front, JsonObject pregnant) throws ParseException {
        JsonObject status = status(front);
        long time = m.get("beginTime").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("id", str(m, "id"));
        o.addProperty("beginTimes", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
        o.addProperty("monitorData", str(m, "monitorData"));
        o.addProperty("frontWeight", str(status, "frontWeight"));
        o.addProperty("frontBmi", str(status, "frontBmi"));
        double[] range = advice(front, pregnant, time, o);
        if (range == null) {
            o.addProperty("bloodResult", 0);
            o.addProperty("value", "0");
            return o;
        }
        double weight = Double.parseDouble(str(m, "monitorData"));
        int result = weight < round1(range[0]) ? LOW : weight > round1(range[1]) ? HIGH : NORMAL;
        o.addProperty("bloodResult", result);
        o.addProperty("value", String.valueOf(result));
        return o;
    }

    /**
     * Adds the week and day of pregnancy at the time (from the archive's last menstrual date) and, with a
     * pre-pregnancy record, the recommended weight "low~high" to o; answers that range, or null without both.
     */
    static double[] advice(JsonObject front, JsonObject pregnant, long time, JsonObject o) throws ParseException {
        String lastMenstrual = pregnant == null ? null : str(pregnant, "lastMenstrual");
        if (lastMenstrual == null || lastMenstrual.isEmpty()) return null;
        Date start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(lastMenstrual);
        long days = Math.max(0, TimeUnit.MILLISECONDS.toDays(time - start.getTime()));
        o.addProperty("week", days / 7);
        o.addProperty("day", days % 7);
        if (front == null) return null;
        double frontWeight = front.get("frontWeight").getAsDouble();
        double[] range = proposal(frontWeight, band(bmi(frontWeight, front.get("frontHeight").getAsInt())), days);
        o.addProperty("proposalWeight", fmt1(range[0]) + "~" + fmt1(range[1]));
        return range;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static String fmt1(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    /** 11.5 -> "11.5", 16.0 -> "16". */
    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
