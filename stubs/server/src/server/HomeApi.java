// Stand-in for the vendor's API server: the home area. The baby's growth from the pregnancy archive's
// last menstrual date, the user's check-up reminders ("reminds", made from the archive on first use)
// with today's reminder, today's monitoring projects, and the banner/column contents. Reference data
// (growth by week, the check-up plan, the day's projects, contents) is in /home.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeApi implements Api {
    private final JsonObject data = ApiServer.load("home.json");

    @Override
    public void register(ApiServer s) {
        s.on("mobile/v1/growth/getByUserId", this::growth);
        s.on("mobile/v1/remindResult/getTodayRemind", this::todayRemind);
        s.on("mobile/v1/remindResult/getListByUserId", c -> {
            JsonObject user = signedIn(c);
            if (user != null) c.ok(reminds(c.store(), user));
        });
        s.on("mobile/v1/remindResult/get", this::remind);
        s.on("mobile/v1/remindResult/updateStatus", this::updateStatus);
        s.on("mobile/v1/remindResult/updateRemindTime", this::updateRemindTime);
        s.on("mobile/v1/monitor/getTodayMonitorList", c -> {
            JsonObject user = signedIn(c);
            if (user != null) c.ok(todayProjects(c.store(), user));
        });
        s.on("mobile/v1/columnContent/getEffectiveContentByCode", this::contentByCode);
    }

    private static JsonObject signedIn(Call c) throws IOException {
        JsonObject user = c.user();
        if (user == null) c.fail("请重新登录");
        return user;
    }

    /** The user's archive's last menstrual date, or null without an archive. */
    private static LocalDate lastMenstrual(Store store, JsonObject user) {
        JsonObject p = store.find("pregnants", "userId", user.get("id").getAsString());
        if (p == null || !p.has("lastMenstrual")) return null;
        try {
            return LocalDate.parse(p.get("lastMenstrual").getAsString().split(" ")[0]);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** {growth: {weeks, days, beginDay (days since the last menstrual date), weight, height, notice}}; null without an archive. */
    private void growth(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) return;
        LocalDate lmp = lastMenstrual(c.store(), user);
        if (lmp == null) {
            c.ok(null);
            return;
        }
        int beginDay = (int) ChronoUnit.DAYS.between(lmp, LocalDate.now());
        JsonObject stage = null;
        for (JsonElement e : data.getAsJsonArray("growth")) {
            if (e.getAsJsonObject().get("week").getAsInt() <= beginDay / 7) stage = e.getAsJsonObject();
        }
        JsonObject growth = new JsonObject();
        growth.addProperty("weeks", String.valueOf(beginDay / 7));
        growth.addProperty("days", String.valueOf(beginDay % 7));
        growth.addProperty("beginDay", beginDay);
        for (String k : new String[]{"weight", "height", "notice"}) {
            growth.addProperty(k, stage == null ? "0" : stage.get(k).getAsString());
        }
        JsonObject o = new JsonObject();
        o.add("growth", growth);
        c.ok(o);
    }

    /**
     * The user's reminders by date; the check-up plan is laid on the archive's dates the first time, and
     * moves with the archive's last menstrual date when that changes (a date the user moved keeps its offset).
     */
    private List<JsonObject> reminds(Store store, JsonObject user) {
        String userId = user.get("id").getAsString();
        List<JsonObject> list = store.findAll("reminds", "userId", userId);
        LocalDate lmp = lastMenstrual(store, user);
        if (list.isEmpty() && lmp != null) {
            for (JsonElement e : data.getAsJsonArray("checkups")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("userId", userId);
                r.addProperty("remindTime", lmp.plusWeeks(r.get("weeks").getAsInt()) + " 08:00:00");
                r.addProperty("lastMenstrual", lmp.toString());
                r.addProperty("checkStatus", 0);
                list.add(store.insert("reminds", r));
            }
        }
        for (JsonObject r : list) {
            if (lmp != null && !lmp.toString().equals(r.get("lastMenstrual").getAsString())) {
                String[] time = r.get("remindTime").getAsString().split(" ");
                long moved = ChronoUnit.DAYS.between(LocalDate.parse(r.get("lastMenstrual").getAsString()), lmp);
                r.addProperty("remindTime", LocalDate.parse(time[0]).plusDays(moved) + " " + time[1]);
                r.addProperty("lastMenstrual", lmp.toString());
            }
        }
        list.sort(Comparator.comparing((JsonObject r) -> r.get("remindTime").getAsString()));
        return list;
    }

    /** The first reminder from today on, and today's monitoring: "已完成" once every project of the day has a record. */
    private void todayRemind(Call c) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) return;
        JsonObject o = new JsonObject();
        String today = LocalDate.now().toString();
        o.addProperty("time", 0);
        for (JsonObject r : reminds(c.store(), user)) {
            if (r.get("remindTime").getAsString().compareTo(today) >= 0) {
                o.addProperty("remindResultId", r.get("id").getAsString());
                o.addProperty("time", r.get("number").getAsInt());
                o.addProperty("antenatalExaminationStatus", r.get("checkStatus").getAsInt() == 1 ? "已完成" : "未完成");
                break;
            }
        }
        JsonArray projects = todayProjects(c.store(), user);
        int done = 0;
        for (JsonElement p : projects) done += p.getAsJsonObject().get("state").getAsInt();
        o.addProperty("monitorStatus", done == projects.size() ? "已完成" : "未完成");
        o.addProperty("monitorNumber", done);
        c.ok(o);
    }

    /** The day's projects, each with state 1 when the user has a monitor record ("monitors": userId, monitorTypeId, beginTime ms) of it today. */
    private JsonArray todayProjects(Store store, JsonObject user) {
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("healthProjects")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            int state = 0;
            for (JsonObject m : store.findAll("monitors", "userId", user.get("id").getAsString())) {
                if (m.has("beginTime") && p.get("monitorTypeId").getAsString().equals(m.get("monitorTypeId").getAsString())
                        && Instant.ofEpochMilli(m.get("beginTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) {
                    state = 1;
                }
            }
            p.addProperty("state", state);
            list.add(p);
        }
        return list;
    }

    /** The signed-in user's reminder named by remindResultId (form field or JSON body), else a failure answered. */
    private static JsonObject ownRemind(Call c, String id) throws IOException {
        JsonObject user = signedIn(c);
        if (user == null) return null;
        JsonObject r = c.store().get("reminds", id);
        if (r == null || !user.get("id").getAsString().equals(r.get("userId").getAsString())) {
            c.fail("产检提醒不存在");
            return null;
        }
        return r;
    }

    private void remind(Call c) throws IOException {
        JsonObject r = ownRemind(c, c.param("remindResultId"));
        if (r != null) c.ok(r);
    }

    private void updateStatus(Call c) throws IOException {
        JsonObject body = c.json().getAsJsonObject();
        JsonObject r = ownRemind(c, body.get("remindResultId").getAsString());
        if (r == null) return;
        String status = body.has("checkStatus") ? body.get("checkStatus").getAsString() : "";
        if (!status.equals("0") && !status.equals("1")) {
            c.fail("状态错误");
            return;
        }
        r.addProperty("checkStatus", Integer.parseInt(status));
        c.ok();
    }

    private void updateRemindTime(Call c) throws IOException {
        JsonObject body = c.json().getAsJsonObject();
        JsonObject r = ownRemind(c, body.get("remindResultId").getAsString());
        if (r == null) return;
        try {
            LocalDate date = LocalDate.parse(body.get("remindTime").getAsString());
            r.addProperty("remindTime", date + " " + r.get("remindTime").getAsString().split(" ")[1]);
        } catch (RuntimeException e) {
            c.fail("日期格式错误");
            return;
        }
        c.ok();
    }

    /** The contents of a column code; with a hospitalId, those of every hospital plus that hospital's own. */
    private void contentByCode(Call c) throws IOException {
        String code = String.valueOf(c.param("code"));
        String hospitalId = c.param("hospitalId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("contents")) {
            JsonObject o = e.getAsJsonObject();
            if (code.equals(o.get("code").getAsString())
                    && (!o.has("hospitalId") || o.get("hospitalId").getAsString().equals(hospitalId))) {
                list.add(o);
            }
        }
        c.ok(list);
    }

}
