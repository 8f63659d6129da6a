/*
 * Drives the self-help archive screen and the hospital picker against the test server. Each test
 * signs in and seeds server records where needed. It then opens SelfHelpDocumentActivity on one
 * tab through its "pos" extra, works the fields with clicks and Pickers, and checks toasts, shown
 * text and what the server stored. The filing tab's save is checked field by field, because each
 * press names only the first field still missing. Hospital choice runs through a separately built
 * HospitalListActivity, and its result is handed back to the archive screen by hand.
 */
package com.selbetor.luckymom.archive;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.HospitalListActivity;
import com.selbetor.luckymom.activity.users.SelfHelpDocumentActivity;
import com.selbetor.luckymom.event.IntEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.selbetor.luckymom.archive.EstablishArchivesTest.dialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelfHelpDocumentTest extends AppTestBase {

    /**
     * Records the type of every IntEvent posted on the default EventBus while an instance is
     * registered. The test registers it only around one save click, so the list holds just that
     * click's events and no subscriber is left behind for later tests.
     */
    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(IntEvent e) {
            types.add(e.getType());
        }
    }

    /**
     * pos selects the tab the screen opens on. In these tests 1 shows the filing form, 2 the
     * husband form (whose fragment is tagged "tab2") and 3 the risk tab.
     */
    private static SelfHelpDocumentActivity open(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfHelpDocumentActivity.class).putExtra("pos", pos);
        SelfHelpDocumentActivity a = Robolectric.buildActivity(SelfHelpDocumentActivity.class, intent).setup().get();
        settle();
        return a;
    }

    /**
     * Replaces the text of an EditText; an id that names any other kind of view fails with
     * ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Presses save and asserts the toast it leaves. The fill-in test calls it after each field, so
     * the toast must name the next field the form still requires, in the form's own order.
     */
    private static void saysSave(Activity a, String toast) {
        click(a.findViewById(R.id.saveBt));
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Inserts a pregnancy record for the user, with a due date 100 days ahead and hospital "1",
     * and returns the inserted object. Husband and risk records point to its "id" through
     * pregnantId. riskLevel is stored as given; the risk test passes 4, which the risk tab shows
     * with the high-risk label.
     */
    private static JsonObject pregnancy(JsonObject user, int riskLevel) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", user.get("id").getAsString());
        p.addProperty("childbirthTime", LocalDate.now().plusDays(100).toString());
        p.addProperty("hospitalId", "1");
        p.addProperty("hospitalName", "杭州市妇产科医院");
        p.addProperty("relationship", 1);
        p.addProperty("riskLevel", riskLevel);
        return server.store().insert("pregnants", p);
    }

    @Test
    public void fillingInformationSavesThroughThePickers() {
        JsonObject user = signIn();
        SelfHelpDocumentActivity a = open(1);
        // Save is refused at once with the due-date prompt, the first field the form checks.
        saysSave(a, "请选择预产期");
        LocalDate due = LocalDate.now().plusDays(100);
        click(a.findViewById(R.id.childbirthTimeTv));
        Pickers.pickTime(due.getYear(), due.getMonthValue(), due.getDayOfMonth(), 0, 0);
        // Gestational age is counted back from the due date. A due date 100 days ahead means 280 −
        // 100 = 180 days pregnant, which is 25 weeks (175 days) and 5 days.
        assertEquals("25周5天", text(a, R.id.yzTv));

        click(a.findViewById(R.id.hospitalNameTv));
        // The hospital field refuses to open until an area has been chosen.
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.cityTv));
        settle();
        // Picker positions (2, 0) give the province and city asserted below from the server's area
        // data. That text is then passed to the hospital list as the hospitalAddress extra.
        Pickers.pick(2, 0);
        assertEquals("浙江省杭州市", text(a, R.id.cityTv));
        click(a.findViewById(R.id.hospitalNameTv));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals("浙江省杭州市", pick.getStringExtra("hospitalAddress"));
        // The list is built from the exact intent the archive screen started. It shows two
        // hospitals for this area and finishes once a row is clicked.
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class, pick).setup().get();
        settle();
        ListView hospitals = list.findViewById(R.id.listView);
        assertEquals(2, hospitals.getAdapter().getCount());
        hospitals.getAdapter().getView(1, null, hospitals).performClick();
        assertTrue(list.isFinishing());
        // The two activities were built separately, so the list's result intent is delivered to
        // the archive screen by hand, as the answer to the same request intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        settle();
        assertEquals("杭州市第一人民医院", text(a, R.id.hospitalNameTv));

        // Each remaining required field is filled only after save has named it. This also pins the
        // order of the checks: department, doctor, contact name, contact phone, relationship.
        saysSave(a, "请选择科室");
        click(a.findViewById(R.id.departmentNameTv));
        settle();
        Pickers.pick(0);
        saysSave(a, "请选择关联医生");
        click(a.findViewById(R.id.doctorNameTv));
        settle();
        Pickers.pick(0);
        saysSave(a, "请输入联系人姓名");
        type(a, R.id.emergencyContactEt, "林大海");
        saysSave(a, "请输入联系人电话");
        type(a, R.id.contactMobileEt, "13900002222");
        saysSave(a, "请选择与本人关系");
        click(a.findViewById(R.id.relationshipTv));
        settle();
        Pickers.pick(0);
        click(a.findViewById(R.id.restTv));
        Pickers.pick(0, 0);
        assertEquals("北京市北京市", text(a, R.id.restTv));

        // The collector is registered only around the successful save; type 1005 is the event that
        // save must post.
        Events events = new Events();
        EventBus.getDefault().register(events);
        click(a.findViewById(R.id.saveBt));
        settle();
        EventBus.getDefault().unregister(events);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.types.contains(1005));
        // The stored record reflects the choices made. hospitalId 2 comes from the list's second
        // row, and lastMenstrual is the due date less 280 days, the same span that gave the week
        // count above.
        JsonObject p = server.store().find("pregnants", "userId", user.get("id").getAsString());
        assertEquals("2", p.get("hospitalId").getAsString());
        assertEquals("孙悦", p.get("doctorName").getAsString());
        assertEquals("浙江省杭州市", p.get("hospitalAddress").getAsString());
        assertEquals(due.toString(), p.get("childbirthTime").getAsString());
        assertEquals(due.minusDays(280).toString(), p.get("lastMenstrual").getAsString());
    }

    /** Picks the hospital at this place of the list that the hospital field opens. */
    private static void pickHospital(SelfHelpDocumentActivity a, int index) {
        // Callers pick an area first; without one the field shows a toast instead of starting the
        // list, and there is no intent to build it from.
        click(a.findViewById(R.id.hospitalNameTv));
        Intent pick = shadowOf(a).getNextStartedActivity();
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class, pick).setup().get();
        settle();
        ListView hospitals = list.findViewById(R.id.listView);
        hospitals.getAdapter().getView(index, null, hospitals).performClick();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        settle();
    }

    @Test
    public void hospitalAddressAndAnotherHospital() {
        signIn();
        // provinceWithoutCities adds an area record for this test only; the finally block deletes
        // it so later tests see the usual area data.
        JsonObject area = provinceWithoutCities();
        try {
            SelfHelpDocumentActivity a = open(1);
            click(a.findViewById(R.id.cityTv));
            settle();
            // Position 4 in the province column yields a single-part name, and the field shows
            // that name with no city appended.
            Pickers.pick(4);
            assertEquals("海外", text(a, R.id.cityTv));
            click(a.findViewById(R.id.cityTv));
            Pickers.pick(2, 0);
            pickHospital(a, 0);
            click(a.findViewById(R.id.departmentNameTv));
            settle();
            Pickers.pick(0);
            click(a.findViewById(R.id.doctorNameTv));
            settle();
            Pickers.pick(0);
            // Choosing a different hospital after department and doctor were set clears both
            // fields.
            pickHospital(a, 1);
            assertEquals("杭州市第一人民医院", text(a, R.id.hospitalNameTv));
            assertEquals("", text(a, R.id.departmentNameTv));
            assertEquals("", text(a, R.id.doctorNameTv));
        } finally {
            server.store().delete("areas", area.get("id").getAsString());
        }
    }

    @Test
    public void husbandWithoutArchiveLeadsToFilingTab() {
        signIn();
        // Without a pregnancy record, a notice dialog appears on the husband tab. Once it is
        // acknowledged, the screen moves to the filing tab (tab child 1) with its due-date field
        // visible.
        SelfHelpDocumentActivity a = open(2);
        dialogButton("知道了");
        assertTrue(((android.view.ViewGroup) a.findViewById(R.id.tabLl)).getChildAt(1).isSelected());
        assertTrue(a.findViewById(R.id.childbirthTimeTv).isShown());

        // Back on the husband tab there is no record to save into.
        click(((android.view.ViewGroup) a.findViewById(R.id.tabLl)).getChildAt(2));
        // The husband form lives in the fragment tagged "tab2", so its views are looked up there
        // rather than on the activity; after the save press that form is still on screen.
        android.view.View husband = a.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        ((EditText) husband.findViewById(R.id.chineseNameEt)).setText("林大海");
        ((EditText) husband.findViewById(R.id.mobileEt)).setText("13900003333");
        click(husband.findViewById(R.id.saveBt));
        settle();
        assertTrue(husband.isShown());
    }

    @Test
    public void husbandInformationLoadsEditsAndSaves() {
        JsonObject user = signIn();
        JsonObject p = pregnancy(user, 1);
        JsonObject h = new JsonObject();
        h.addProperty("pregnantId", p.get("id").getAsString());
        h.addProperty("chineseName", "林大海");
        h.addProperty("mobile", "13900003333");
        h.addProperty("idType", 1);
        // disgustingHabit is stored as a JSON string. "qian" holds the entries chosen in the grid,
        // and "hou" holds the free text that fills disgustingHabitEt.
        h.addProperty("disgustingHabit", "{\"qian\":[\"吸烟\"],\"hou\":\"熬夜\"}");
        server.store().insert("husbands", h);

        SelfHelpDocumentActivity a = open(2);
        assertEquals("林大海", text(a, R.id.chineseNameEt));
        // idType 1 is shown by its label in the ID-type field.
        assertEquals("居民身份证", text(a, R.id.idTypeTv));
        assertEquals("熬夜", text(a, R.id.disgustingHabitEt));
        // A single space counts as empty, so the name check trims before testing.
        type(a, R.id.chineseNameEt, " ");
        saysSave(a, "请输入姓名");
        type(a, R.id.chineseNameEt, "林大山");
        type(a, R.id.mobileEt, "");
        saysSave(a, "请输入手机号");
        type(a, R.id.mobileEt, "13900004444");
        click(a.findViewById(R.id.ethnicTv));
        // Picker position 1 is saved as ethnic 2, as the stored record below shows.
        Pickers.pick(1);
        click(a.findViewById(R.id.jiguanTv));
        Pickers.pick(3, 0);
        click(a.findViewById(R.id.householdaddressTv));
        Pickers.pick(2, 1);
        assertEquals("江苏省苏州市", text(a, R.id.householdaddressTv));
        GridView habits = a.findViewById(R.id.disgustingHabitGv);
        // Clicking grid entry 1 adds it to the "qian" list. The saved string keeps the earlier
        // entry first and leaves the "hou" text untouched.
        habits.getAdapter().getView(1, null, habits).performClick();
        click(a.findViewById(R.id.saveBt));
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        JsonObject saved = server.store().find("husbands", "pregnantId", p.get("id").getAsString());
        assertEquals("林大山", saved.get("chineseName").getAsString());
        assertEquals(2, saved.get("ethnic").getAsInt());
        assertEquals("浙江省", saved.get("province").getAsString());
        assertEquals("杭州市", saved.get("cities").getAsString());
        assertEquals("苏州市", saved.get("householdCity").getAsString());
        assertEquals("{\"qian\":[\"吸烟\",\"酗酒\"],\"hou\":\"熬夜\"}", saved.get("disgustingHabit").getAsString());
    }

    @Test
    public void riskAndBasicTabsShowTheServersData() {
        JsonObject user = signIn();
        // The name is set on the signed-in user object and read back later on the basic tab.
        user.addProperty("chineseName", "林小雨");
        JsonObject p = pregnancy(user, 4);
        JsonObject risk = new JsonObject();
        risk.addProperty("pregnantId", p.get("id").getAsString());
        // One risk record links riskId 307 to the pregnancy; the risk tab lists it as a single row
        // holding its name.
        risk.addProperty("riskId", "307");
        server.store().insert("riskPregnants", risk);

        SelfHelpDocumentActivity a = open(3);
        assertEquals("高风险", text(a, R.id.riskLevelTv));
        ListView risks = a.findViewById(R.id.listView);
        assertEquals(1, risks.getAdapter().getCount());
        assertEquals("前置胎盘", risks.getAdapter().getItem(0));

        // Tab child 0 is the basic tab, which shows the user's name and mobile.
        click(((android.view.ViewGroup) a.findViewById(R.id.tabLl)).getChildAt(0));
        settle();
        assertEquals("林小雨", text(a, R.id.chineseNameTv));
        assertEquals(user.get("mobile").getAsString(), text(a, R.id.mobileTv));
    }

    @Test
    public void placeWithoutHospitalsSaysSo() {
        signIn();
        // This area has no hospitals in the server data, so the list shows its empty view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalListActivity.class).putExtra("hospitalAddress", "上海市上海市");
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class, intent).setup().get();
        settle();
        assertTrue(list.findViewById(R.id.emptyTv).isShown());
    }
}
