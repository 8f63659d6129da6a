/*
 * Robolectric tests of the blood-pressure screens: the manager dashboard, manual and cuff entry,
 * the day task list, the result page, the condition and target screens, the weight tab, the buy
 * link and the history curve. Before each test, userWithArchive signs in a user and stores a
 * pregnancy archive. reading() inserts monitor records straight into the in-memory store, so
 * screens load known data. openScreen, nextScreen, clickText and settle come from AppTestBase.
 * Some tests change records returned by the store between screen openings, to check that screens
 * follow the stored data.
 */
package com.selbetor.luckymom.pressure;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.github.mikephil.charting.charts.XyBgLineChart;
import com.google.gson.JsonObject;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureControlTargetActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureTestResultsActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodpressureManagerActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarAccusedOfSugarActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarTreatmentActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightHistoryActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightMonitoringActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BloodPressureTest extends AppTestBase {
    /**
     * The same project id as RecordTestBase.PRESSURE.
     */
    private static final String BP = "316189802716475392";
    private JsonObject user;

    /** A signed-in user with a pregnancy archive 20 weeks + 3 days along. */
    @Before
    public void userWithArchive() {
        user = signIn();
        JsonObject p = new JsonObject();
        p.addProperty("userId", user.get("id").getAsString());
        p.addProperty("chineseName", "王芳");
        p.addProperty("hospitalId", "1");
        p.addProperty("childbirthTime", "2027-03-01 00:00:00");
        // 143 days back is 20 weeks + 3 days, which the dashboard header and the result page show
        // as the pregnancy week.
        p.addProperty("lastMenstrual", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 143L * 24 * 3600 * 1000)));
        server.store().insert("pregnants", p);
    }

    private String reading(int sys, int dia, int pulse, int collectionType, long agoMs) {
        // Stores a reading taken agoMs before now and returns its store id. The three values are
        // stored as strings. In these tests, collection type 1 marks a manual entry and 2 a cuff
        // reading, as the cuff save shows.
        JsonObject m = new JsonObject();
        m.addProperty("userId", user.get("id").getAsString());
        m.addProperty("monitorTypeId", BP);
        m.addProperty("beginTime", System.currentTimeMillis() - agoMs);
        m.addProperty("collectionType", collectionType);
        m.addProperty("systolicPressure", String.valueOf(sys));
        m.addProperty("diastolicPressure", String.valueOf(dia));
        m.addProperty("pulsePate", String.valueOf(pulse));
        return server.store().insert("monitors", m).get("id").getAsString();
    }

    private static void confirm(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        // assertTrue makes the test fail if no view in the dialog has this text, instead of
        // silently clicking nothing. The settle then applies whatever request the button sent.
        assertTrue(clickText(d.getWindow().getDecorView(), button));
        settle();
    }

    @Test
    public void dashboardShowsTheRecordIconTheServerNames() throws InterruptedException {
        ImageView icon = openScreen(BloodpressureManagerActivity.class, new Intent()).findViewById(R.id.imageUrlIv);
        // The icon loads asynchronously. This polls up to 100 times with 20 ms sleeps, about two
        // seconds, and settles each time so the loaded drawable is applied.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            settle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void dashboardShowsHeaderCurveCountsRecordsAndTargets() {
        // One reading counts as meeting the targets and one does not, giving 1 and 1. The chart
        // holds three data sets with six entries, two readings times three series.
        reading(120, 80, 70, 1, 60_000);
        reading(150, 95, 88, 2, 120_000);
        BloodpressureManagerActivity a = openScreen(BloodpressureManagerActivity.class, new Intent());
        assertEquals("王芳 孕20周 3天", text(a, R.id.chineseNameAndWeekDayTv));
        assertEquals("血压曲线 达标 未达标 当日记录 控压目标", String.join(" ", text(a, R.id.tv1), text(a, R.id.tv2),
                text(a, R.id.tv3), text(a, R.id.tv5), text(a, R.id.tv6)));
        assertTrue(text(a, R.id.qalifiedNumTv).startsWith("1"));
        assertTrue(text(a, R.id.unQualifiedNumTv).startsWith("1"));
        XyBgLineChart chart = a.findViewById(R.id.xyChart);
        assertEquals(3, chart.getData().getDataSetCount());
        assertEquals(6, chart.getData().getEntryCount());
        assertEquals("已完成", text(a, R.id.abbreviationStateTv));
        assertEquals(5, ((ListView) a.findViewById(R.id.mKyList)).getAdapter().getCount());

        // A future custom start date is refused. Choosing option 2 of the range picker shows the
        // 30-day label.
        click(a.findViewById(R.id.startDate1Tv));
        Pickers.pickTime(2099, 1, 1, 0, 0);
        assertEquals("选择时间不能大于当前时间!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.startDateTv));
        Pickers.pick(2);
        settle();
        assertEquals("最近30天", text(a, R.id.startDateTv));

        click(a.findViewById(R.id.zhixunBt));
        Intent consult = shadowOf(a).getNextStartedActivity();
        // The consult button starts its screen with pos 3.
        assertEquals(3, consult.getIntExtra("pos", 0));
    }

    @Test
    public void manualEntryChecksRangesAndOpensTheDayTaskList() {
        BloodPressureActivity a = openScreen(BloodPressureActivity.class, new Intent().putExtra("id", BP));
        // Saving with no reading picked is refused.
        click(a.findViewById(R.id.saveBt));
        assertEquals("请选择血压数据!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.dataLl));
        // Picker positions are one below the values, since (127, 81, 71) shows 128 and saves 82.
        // So (40, …) gives a systolic value under 60–230, and (…, 139, …) a diastolic value over
        // 60–130.
        Pickers.pick(40, 79, 69);
        assertEquals("收缩压范围在60-230之间", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.dataLl));
        Pickers.pick(119, 139, 69);
        assertEquals("舒张压范围在60-130之间", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.timeTv));
        // A future measuring time is refused.
        Pickers.pickTime(2099, 1, 1, 0, 0);
        assertEquals("选择时间不能大于当前时间!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.dataLl));
        Pickers.pick(127, 81, 71);
        assertEquals("128", text(a, R.id.ssTv));
        click(a.findViewById(R.id.saveBt));
        settle();
        // Saving stores the reading for the signed-in user and opens the day task list, passing
        // the new monitor's id.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BloodSugarTreatmentActivity.class.getName(), next.getComponent().getClassName());
        JsonObject saved = server.store().get("monitors", next.getStringExtra("monitorId"));
        assertEquals("82", saved.get("diastolicPressure").getAsString());
        assertEquals(user.get("id").getAsString(), saved.get("userId").getAsString());
    }

    @Test
    public void cuffReadsTheDeviceBytesAndSaves() {
        // Location permission and the GPS provider are set up before the screen opens, so only the
        // Bluetooth state changes in the steps below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With no fake devices, the first scan finds nothing.
        BleManager.clearDevices();
        BloodPressureBluetoothActivity a = openScreen(BloodPressureBluetoothActivity.class, new Intent().putExtra("id", BP));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With Bluetooth off, the status button asks first. After the confirmation it starts the
        // system request to enable Bluetooth for a result.
        click(a.findViewById(R.id.statusBt));
        confirm("好");
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(a.findViewById(R.id.statusBt));
        settle();
        assertEquals("没有搜索到可用设备，点击重新搜索", text(a, R.id.statusBt));
        // Saving before any cuff reading is refused.
        click(a.findViewById(R.id.saveBt));
        assertEquals("请监测获取血压数据!", ShadowToast.getTextOfLatestToast());

        // A 19-byte frame with 132, 86 and 77 at offsets 1, 3 and 14. The screen is expected to
        // show them as systolic, diastolic and pulse, and the saved monitor gets collection type
        // 2.
        byte[] bytes = new byte[19];
        bytes[1] = (byte) 132;
        bytes[3] = (byte) 86;
        bytes[14] = (byte) 77;
        BleManager.addDevice("Yuwell BP-YE680A", bytes);
        click(a.findViewById(R.id.statusBt));
        settle();
        assertEquals("监测完成", text(a, R.id.statusBt));
        assertEquals("132", text(a, R.id.ssTv));
        assertEquals("86", text(a, R.id.szTv));
        assertEquals("77", text(a, R.id.xlTv));
        click(a.findViewById(R.id.saveBt));
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(2, server.store().get("monitors", next.getStringExtra("monitorId")).get("collectionType").getAsInt());
    }

    private RecyclerView list(Activity a) {
        return (RecyclerView) ((ViewGroup) a.findViewById(R.id.mSectionLayout)).getChildAt(0);
    }

    private View row(Activity a, String value) {
        // Lays the list out at 1080 × 10000 pixels so the RecyclerView creates child views for its
        // rows. It then returns the first child whose valueTv text starts with the given value, or
        // null if none matches.
        RecyclerView rv = list(a);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView v = rv.getChildAt(i).findViewById(R.id.valueTv);
            if (v != null && v.getText().toString().startsWith(value)) return rv.getChildAt(i);
        }
        return null;
    }

    @Test
    public void dayTaskListChangesDeletesAddsAndGoesOn() {
        // The day list holds a manual reading, a cuff reading and a 30-minute exercise record
        // worth 120 kcal.
        String manual = reading(118, 76, 70, 1, 60_000);
        reading(131, 85, 72, 2, 60_000);
        JsonObject run = new JsonObject();
        run.addProperty("userId", user.get("id").getAsString());
        run.addProperty("projectsId", "361100000000000004");
        run.addProperty("projectsValue", "30");
        run.addProperty("energy", 120);
        run.addProperty("addTime", System.currentTimeMillis());
        String runId = server.store().insert("projectRecords", run).get("id").getAsString();
        BloodSugarTreatmentActivity a = openScreen(BloodSugarTreatmentActivity.class,
                new Intent().putExtra("id", BP).putExtra("isPressure", true).putExtra("monitorId", manual));

        // Deleting the cuff reading is refused with a toast even after the confirmation.
        click(row(a, "131/85").findViewById(R.id.deleteTv));
        confirm("确认");
        assertEquals("设备测量不让删除", ShadowToast.getTextOfLatestToast());
        // Exercise minutes must be above 0. Changing 30 to 45 is saved, and the energy is rescaled
        // 120 × 45 / 30 = 180.
        click(row(a, "30").findViewById(R.id.valueTv));
        Pickers.pick(0);
        assertEquals("请选择大于0的数据！", ShadowToast.getTextOfLatestToast());
        click(row(a, "30").findViewById(R.id.valueTv));
        Pickers.pick(45);
        settle();
        assertEquals("45", server.store().get("projectRecords", runId).get("projectsValue").getAsString());
        assertEquals(180f, server.store().get("projectRecords", runId).get("energy").getAsFloat(), 0.01);
        // Deleting the manual reading removes it from the store and from the list.
        click(row(a, "118/76").findViewById(R.id.deleteTv));
        confirm("确认");
        assertEquals(null, server.store().get("monitors", manual));
        assertEquals(null, row(a, "118/76"));

        RecyclerView rv = list(a);
        // The add entry in the first row opens the cuff screen for the same project.
        clickText(rv.getChildAt(0), "添加");
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(BloodPressureBluetoothActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(BP, add.getStringExtra("id"));

        // Next opens the result page. Back asks first: cancel keeps the screen and confirm
        // finishes it.
        click(a.findViewById(R.id.nextBt));
        assertEquals(BloodPressureTestResultsActivity.class.getName(), nextScreen(a));
        a.onBackPressed();
        confirm("取消");
        assertFalse(a.isFinishing());
        a.onBackPressed();
        confirm("确认");
        assertTrue(a.isFinishing());
    }

    @Test
    public void resultIsColouredByTheServersJudgementWithTargetsAndAdvice() {
        // Reading 152/78 with pulse 120: systolic and pulse are expected in red and diastolic in
        // black. The screen also shows the target ranges and advice for a pressure above target.
        String id = reading(152, 78, 120, 1, 60_000);
        BloodPressureTestResultsActivity a = openScreen(BloodPressureTestResultsActivity.class,
                new Intent().putExtra("id", BP).putExtra("monitorId", id));
        int red = a.getResources().getColor(R.color.red1), black = a.getResources().getColor(R.color.black1);
        assertTrue(text(a, R.id.weekAndDayTv).endsWith("（孕20周+3天）"));
        assertEquals(red, ((TextView) a.findViewById(R.id.systolicPressureTv)).getCurrentTextColor());
        assertEquals(black, ((TextView) a.findViewById(R.id.diastolicPressureTv)).getCurrentTextColor());
        assertEquals(red, ((TextView) a.findViewById(R.id.pulsePateTv)).getCurrentTextColor());
        assertEquals("90~119", text(a, R.id.gyTv1));
        assertEquals("110~130", text(a, R.id.dyTv5));
        assertTrue(text(a, R.id.xiaoweiTv).startsWith("您的血压高于目标范围"));
        click(a.findViewById(R.id.zxBt));
        // The consult button passes pos 3, and the right title button opens the history curve.
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("pos", 0));
        a.findViewById(R.id.rightTv).performClick();
        assertEquals(BloodPressureHistoryV1Activity.class.getName(), nextScreen(a));
    }

    @Test
    public void conditionToggleIsSavedAndLeadsToTargets() {
        BloodSugarAccusedOfSugarActivity a = openScreen(BloodSugarAccusedOfSugarActivity.class,
                new Intent().putExtra("id", BP).putExtra("isSugar", false));
        assertEquals("王芳", text(a, R.id.chineseNameTv));
        ListView groups = a.findViewById(R.id.mList);
        android.widget.GridView grid = groups.getAdapter().getView(0, null, groups).findViewById(R.id.mChildList);
        assertTrue(clickText(grid.getAdapter().getView(1, null, grid), "子痫前期"));
        settle();
        assertEquals(1, server.store().findAll("userConditions", "userId", user.get("id").getAsString()).size());
        // The dashboard is opened, then the condition screen is finished and settled; the
        // dashboard is expected to name the chosen condition.
        BloodpressureManagerActivity dash = openScreen(BloodpressureManagerActivity.class, new Intent());
        a.finish();
        settle();
        assertEquals("病情信息：子痫前期", text(dash, R.id.conditionNameTv));

        BloodSugarAccusedOfSugarActivity again = openScreen(BloodSugarAccusedOfSugarActivity.class,
                new Intent().putExtra("id", BP).putExtra("isSugar", false));
        // Next leads to the targets screen with five rows. Its diastolic tab shows 60.0 as the
        // first row's minimum, and start opens the cuff screen.
        click(again.findViewById(R.id.nextBt));
        Intent targets = shadowOf(again).getNextStartedActivity();
        assertEquals(BloodPressureControlTargetActivity.class.getName(), targets.getComponent().getClassName());
        BloodPressureControlTargetActivity t = openScreen(BloodPressureControlTargetActivity.class, targets);
        ListView list = t.findViewById(R.id.mList);
        assertEquals(5, list.getAdapter().getCount());
        click(t.findViewById(R.id.suzhangTv));
        assertEquals("60.0", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.minValue)).getText().toString());
        click(t.findViewById(R.id.startBt));
        assertEquals(BloodPressureBluetoothActivity.class.getName(), nextScreen(t));
    }

    @Test
    public void weightTabShowsTheWeeksTargetAndGoesOnPastHeightEntry() {
        // A pre-pregnancy height of 160 and weight of 50.0 give the week-20 target range shown on
        // the weight tab. Its two buttons open weight entry and weight history.
        JsonObject front = new JsonObject();
        front.addProperty("userId", user.get("id").getAsString());
        front.addProperty("frontHeight", 160);
        front.addProperty("frontWeight", 50.0);
        server.store().insert("weightFronts", front);
        BloodpressureManagerActivity a = openScreen(BloodpressureManagerActivity.class, new Intent());
        assertTrue(clickText(a.findViewById(R.id.mTabSegment), "体重"));
        assertEquals("(孕20周目标体重：53.1~55.7 kg) ", text(a, R.id.abbreviation1Tv));
        click(a.findViewById(R.id.toDetectBt));
        settle();
        assertEquals(WeightMonitoringActivity.class.getName(), nextScreen(a));
        click(a.findViewById(R.id.theHistoricalRecordBt));
        settle();
        assertEquals(WeightHistoryActivity.class.getName(), nextScreen(a));
    }

    @Test
    public void buyADeviceShowsWhereTheUsersHospitalSellsOne() {
        BloodPressureBluetoothActivity a = openScreen(BloodPressureBluetoothActivity.class, new Intent().putExtra("id", BP));
        // The archive's hospital "1" shows the buy link. Setting hospitalId to "3" on the stored
        // archive and reopening the screen hides it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.buyTv).getVisibility());
        server.store().find("pregnants", "userId", user.get("id").getAsString()).addProperty("hospitalId", "3");
        a = openScreen(BloodPressureBluetoothActivity.class, new Intent().putExtra("id", BP));
        assertEquals(View.GONE, a.findViewById(R.id.buyTv).getVisibility());
    }

    @Test
    public void historyCurveDrawsStoredReadingsOverTheChosenDays() {
        // Readings from one minute, three days and twenty days ago. The default range draws the
        // first two, and option 2, the last 30 days, draws all three.
        reading(121, 79, 70, 1, 60_000);
        reading(125, 82, 71, 1, 3L * 24 * 3600 * 1000);
        reading(140, 90, 75, 1, 20L * 24 * 3600 * 1000);
        BloodPressureHistoryV1Activity a = openScreen(BloodPressureHistoryV1Activity.class, new Intent().putExtra("id", BP));
        XyBgLineChart chart = a.findViewById(R.id.mChart);
        assertNotNull(chart.getData());
        assertEquals(2, chart.getData().getDataSetByIndex(0).getValues().size());
        click(a.findViewById(R.id.linearLayout));
        Pickers.pick(2);
        settle();
        assertEquals("最近30天", text(a, R.id.fromTypeTv));
        assertEquals(3, chart.getData().getDataSetByIndex(0).getValues().size());
    }

    @Test
    public void qualifiedCountsFollowTheUsersOwnTargets() {
        // 150/85 counts as not meeting the default targets.
        reading(150, 85, 70, 1, 60_000);
        BloodpressureManagerActivity a = openScreen(BloodpressureManagerActivity.class, new Intent());
        assertTrue(text(a, R.id.unQualifiedNumTv).startsWith("1"));
        JsonObject target = null;
        // Picks the user's target whose hospitalSettingCode is NormalhighSBP. If none matched,
        // target would stay null and the next call would throw.
        for (JsonObject t : server.store().findAll("userTargets", "userId", user.get("id").getAsString())) {
            if ("NormalhighSBP".equals(t.get("hospitalSettingCode").getAsString())) target = t;
        }
        String[] answer = new String[1];
        // Sending a minimum of 160 is refused by the server: onSuccess never runs, so answer stays
        // null and a toast reports that the minimum exceeds the maximum.
        com.selbetor.luckymom.manager.MonitorManager.updateUserTarget("t", "[{\"id\":\"" + target.get("id").getAsString() + "\",\"minValue\":160}]",
                new com.selbetor.luckymom.http.callback.MyCallBack<com.selbetor.luckymom.http.MyResponse>(a) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<com.selbetor.luckymom.http.MyResponse> r) {
                        answer[0] = "ok";
                    }
                });
        settle();
        assertEquals(null, answer[0]);
        assertEquals("最小值不能大于最大值", ShadowToast.getTextOfLatestToast());
        // Raising the stored target's maxValue to 155 makes the 150 reading meet it, so the
        // reopened dashboard counts 1 qualified and 0 not.
        target.addProperty("maxValue", 155);
        BloodpressureManagerActivity again = openScreen(BloodpressureManagerActivity.class, new Intent());
        assertTrue(text(again, R.id.qalifiedNumTv).startsWith("1"));
        assertTrue(text(again, R.id.unQualifiedNumTv).startsWith("0"));
    }

    /** The y-axis top of the chart. */
    private static float top(Activity a, int chart) {
        // Reads the left axis maximum, which follows the highest value the chart draws.
        return ((XyBgLineChart) a.findViewById(chart)).getAxisLeft().getAxisMaximum();
    }

    @Test
    public void dashboardFollowsALongerRangesHigherReadingsAndAShorterRecordList() {
        // The 170 reading is three days old. Range option 1 brings it in, so the dashboard axis
        // must reach at least 170.
        reading(130, 80, 70, 1, 60_000);
        reading(170, 95, 80, 1, 3L * 24 * 3600 * 1000);
        BloodpressureManagerActivity a = openScreen(BloodpressureManagerActivity.class, new Intent());
        click(a.findViewById(R.id.startDateTv));
        Pickers.pick(1);
        settle();
        assertTrue(top(a, R.id.xyChart) >= 170);

        // On the symptoms tab, the expected record is the blood-pressure one.
        assertTrue(clickText(a.findViewById(R.id.mTabSegment), "症状"));
        assertEquals("血压", recordOfYesterdayWithoutSymptoms(a));
    }

    @Test
    public void historyCurveRisesWithTheHigherReadingsOfALongerRange() {
        // The 170 reading is twenty days old, so only the 30-day range includes it and lifts the
        // axis top to at least 170.
        reading(130, 80, 70, 1, 60_000);
        reading(170, 95, 80, 1, 20L * 24 * 3600 * 1000);
        BloodPressureHistoryV1Activity a = openScreen(BloodPressureHistoryV1Activity.class, new Intent().putExtra("id", BP));
        click(a.findViewById(R.id.linearLayout));
        Pickers.pick(2);
        settle();
        assertTrue(top(a, R.id.mChart) >= 170);
    }
}
