// Stand-in for the vendor's API server: the project catalogues (drugs, exercise, symptoms; data file
// projects.json) with the drugs users add, the records saved against them ("projectRecords") and their
// history by day and pregnancy week.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProjectApi implements Api {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Override
    public void register(ApiServer s) {
        JsonObject data = ApiServer.load("projects.json");
        s.store().insertAll(data, "projects");
        s.on("mobile/v1/projects/getProjectByparentId", this::projectsOfParent);
        s.on("mobile/v1/projects/saveOrUpdateGprojects", this::saveProject);
        s.on("mobile/v1/bloodSugarPressureManage/getRecordHistory", this::recordHistory);
    }

    /** The catalogue's children of parentId, then the ones the user added, as ProjectByUserDayResponse. */
    private void projectsOfParent(Call c) throws IOException {
        JsonObject user = c.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : c.store().findAll("projects", "parentId", String.valueOf(c.param("parentId")))) {
            if (p.has("userId") && (user == null || !p.get("userId").getAsString().equals(id(user)))) continue;
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("name", p.get("name"));
            o.add("company", p.get("company"));
            if (p.has("energyPerMinute")) o.addProperty("energy", p.get("energyPerMinute").getAsInt() * 30);
            if (p.has("color")) o.addProperty("imageUrl", c.baseUrl() + ImageApi.iconPath(p));
            list.add(o);
        }
        c.ok(list);
    }

    /** A drug the user adds under a catalogue parent: {parentId, monitorTypeId, name, company}. */
    private void saveProject(Call c) throws IOException {
        JsonObject user = c.signedIn();
        if (user == null) return;
        JsonObject in = c.json().getAsJsonObject();
        String name = str(in, "name").trim();
        JsonObject parent = c.store().get("projects", str(in, "parentId"));
        if (name.isEmpty()) {
            c.fail("请输入名称");
            return;
        }
        if (parent == null || parent.has("parentId")) {
            c.fail("分类不存在");
            return;
        }
        for (JsonObject p : c.store().findAll("projects", "parentId", str(in, "parentId"))) {
            boolean mine = !p.has("userId") || p.get("userId").getAsString().equals(id(user));
            if (mine && p.get("name").getAsString().equals(name)) {
                c.fail("该名称已存在");
                return;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("parentId", parent.get("id").getAsString());
        p.addProperty("name", name);
        p.addProperty("company", in.has("company") ? str(in, "company") : parent.get("company").getAsString());
        p.addProperty("monitorTypeId", str(in, "monitorTypeId"));
        p.addProperty("userId", id(user));
        c.store().insert("projects", p);
        c.ok();
    }

    /**
     * The user's records of monitorTypeId whose kind (the catalogue parent's unit; "粒" and "U" are both
     * drugs) matches company, newest day first, each day with its pregnancy week and day.
     */
    private void recordHistory(Call c) throws IOException {
        JsonObject user = c.signedIn();
        if (user == null) return;
        String company = String.valueOf(c.param("company"));
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject r : c.store().findAll("projectRecords", "userId", id(user))) {
            JsonObject project = c.store().get("projects", str(r, "projectsId"));
            JsonObject parent = project == null ? null : c.store().get("projects", str(project, "parentId"));
            if (parent != null && str(r, "monitorTypeId").equals(c.param("monitorTypeId"))
                    && kind(str(parent, "company")).equals(kind(company))) {
                records.add(r);
            }
        }
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get("addTime").getAsLong()).reversed());
        JsonObject pregnant = c.store().find("pregnants", "userId", id(user));
        long lastMenstrual = pregnant == null ? 0 : parseDay(str(pregnant, "lastMenstrual"));
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject r : records) {
            long time = r.get("addTime").getAsLong();
            String day = format("yyyy-MM-dd", time);
            JsonObject parent = days.get(day);
            if (parent == null) {
                parent = new JsonObject();
                parent.addProperty("addTimes", day);
                long pregnancyDays = lastMenstrual == 0 ? 0 : Math.max(0, (parseDay(day) - lastMenstrual) / DAY);
                parent.addProperty("week", pregnancyDays / 7);
                parent.addProperty("day", pregnancyDays % 7);
                parent.add("recordHistoryVOS", new JsonArray());
                days.put(day, parent);
            }
            JsonObject project = c.store().get("projects", str(r, "projectsId"));
            JsonObject vo = new JsonObject();
            vo.addProperty("addTimes", format("HH:mm", time));
            if ("1".equals(str(r, "projectsType"))) {
                // A symptom record: the chosen symptoms' names, and the free text as its value.
                vo.addProperty("name", str(r, "projectsValue").isEmpty() ? "其他症状" : str(r, "projectsValue"));
                vo.addProperty("projectsValue", str(r, "description"));
                vo.addProperty("company", "");
            } else {
                vo.addProperty("name", str(project, "name"));
                vo.addProperty("projectsValue", str(r, "projectsValue"));
                vo.addProperty("company", str(project, "company"));
            }
            parent.getAsJsonArray("recordHistoryVOS").add(vo);
        }
        c.ok(new ArrayList<>(days.values()));
    }

    /** Stores a monitoring session as posted (GMonitor fields); the duration is end minus begin. */

    /** Drugs ("粒", "U") are one kind of record; any other unit is its own kind. */
    private static String kind(String company) {
        return "粒".equals(company) || "U".equals(company) ? "drug" : company;
    }

    private static int intParam(Call c, String name, int def) {
        try {
            return Math.max(1, Integer.parseInt(c.param(name)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static long parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

}
