/*
 * Tests the blood sugar screens against the test server: the dashboard with its curves, counts and
 * targets, manual entry, the meter screen, the target editor, the result screen and the history.
 * Before each test a user is signed in with a pregnancy archive that fixes the pregnancy age, and
 * the simulated meter handler is cleared. Readings go straight into the store's monitors, each
 * with a period and an age. Screens are opened with openScreen and checked through their views,
 * charts and toasts, while pickers are driven through Pickers. Each flow ends by checking what the
 * server stored or how the screen judged it.
 */
package com.selbetor.luckymom.sugar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.XyLineChart;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarAccusedOfSugarActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarControlTargetActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarTestResultsActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarTreatmentActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodsugarManagerActivity;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GPregnantVO;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.sinocare.handler.SN_MainHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BloodSugarTest extends AppTestBase {
    /**
     * The monitor type id. It is passed as "id" to the screens and stored on each reading.
     */
    private static final String BS = "316252407883640832";
    /**
     * One day in milliseconds. It is a long so that 143L * DAY and 20 * DAY do not overflow int.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * The signed-in user set before each test; readings and targets are filed under its id.
     */
    private JsonObject user;

    /** A signed-in user with a pregnancy archive 20 weeks + 3 days along. */
    @Before
    public void userWithArchive() {
        user = signIn();
        JsonObject p = new JsonObject();
        p.addProperty("userId", user.get("id").getAsString());
        p.addProperty("chineseName", "李娜");
        p.addProperty("hospitalId", "1");
        p.addProperty("childbirthTime", "2027-03-01 00:00:00");
        // A last period 143 days ago gives 20 weeks and 3 days (143 = 20 × 7 + 3), the age the
        // screens show.
        p.addProperty("lastMenstrual", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 143L * DAY)));
        server.store().insert("pregnants", p);
        // Each test starts with no simulated meters added.
        SN_MainHandler.clearMeters();
    }

    /** A stored reading of the period (0..7) taken agoMs before now. */
    private String reading(String value, int period, long agoMs) {
        // Stores a manual reading (collectionType 1) with beginTime in epoch milliseconds. The
        // returned id is what the result and task screens receive as "monitorId".
        JsonObject m = new JsonObject();
        m.addProperty("userId", user.get("id").getAsString());
        m.addProperty("monitorTypeId", BS);
        m.addProperty("beginTime", System.currentTimeMillis() - agoMs);
        m.addProperty("collectionType", 1);
        m.addProperty("period", period);
        m.addProperty("monitorData", value);
        return server.store().insert("monitors", m).get("id").getAsString();
    }

    private static int entries(Activity a, int chart) {
        // Returns the number of points in the chart's first data set.
        return ((XyLineChart) a.findViewById(chart)).getData().getDataSetByIndex(0).getValues().size();
    }

    @Test
    public void dashboardShowsPeriodCurvesRecordsTargetsAndConditionLink() {
        // Two readings a minute old and one two minutes old, in periods 0, 1 and 3. The default
        // curve shows one point and one qualified reading.
        reading("5.0", 0, 60_000);
        reading("8.0", 1, 60_000);
        reading("7.5", 3, 120_000);
        BloodsugarManagerActivity a = openScreen(BloodsugarManagerActivity.class, new Intent());
        assertEquals("李娜 孕20周 3天", text(a, R.id.chineseNameAndWeekDayTv));
        assertEquals("病情信息：--", text(a, R.id.conditionNameTv));
        assertEquals(1, entries(a, R.id.xtChart));
        assertEquals("1次", text(a, R.id.qalifiedNumTv));
        // The chTv tab shows the readings of periods 1 and 3, and both count as unqualified, so
        // the count is drawn in red.
        click(a.findViewById(R.id.chTv));
        assertEquals(2, entries(a, R.id.xtChart));
        assertEquals("2", text(a, R.id.unQualifiedNumTv));
        assertEquals(a.getResources().getColor(R.color.red1), ((TextView) a.findViewById(R.id.unQualifiedNumTv)).getCurrentTextColor());
        click(a.findViewById(R.id.lcTv));
        // The lcTv tab holds none of these readings, so nothing is unqualified.
        assertEquals("0", text(a, R.id.unQualifiedNumTv));

        assertEquals("血糖", text(a, R.id.abbreviationTv));
        assertEquals("已完成", text(a, R.id.abbreviationStateTv));
        assertEquals("去检测", text(a, R.id.toDetectBt));
        ListView targets = a.findViewById(R.id.mKtList);
        // There are four target rows; the fourth, glycated haemoglobin, hides its value group.
        assertEquals(4, targets.getAdapter().getCount());
        View hba1c = targets.getAdapter().getView(3, null, targets);
        assertEquals("糖化", ((TextView) hba1c.findViewById(R.id.configName)).getText().toString());
        assertEquals(View.GONE, hba1c.findViewById(R.id.group).getVisibility());

        click(a.findViewById(R.id.conditionNameTv));
        Intent cond = shadowOf(a).getNextStartedActivity();
        assertEquals(BloodSugarAccusedOfSugarActivity.class.getName(), cond.getComponent().getClassName());
        // The condition screen is opened in its blood sugar mode through the isSugar extra.
        assertTrue(cond.getBooleanExtra("isSugar", false));
        click(a.findViewById(R.id.toDetectBt));
        assertEquals(BloodSugarBluetoothActivity.class.getName(), nextScreen(a));
    }

    @Test
    public void manualEntryPicksPeriodValueAndTimeThenSavesToTheTaskListAndResult() {
        // The screen picks its period tab from the current hour, so the expected tab comes from
        // the table below.
        BloodSugarActivity a = openScreen(BloodSugarActivity.class, new Intent().putExtra("id", BS));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 0–4 map to tab 0, 5–6 to tab 1, 7–8 to tab 2, 9–11 to tab 3, 12–13 to tab 4, 14–16
        // to tab 5, 17–18 to tab 6 and 19–23 to tab 7.
        int[] tabByHour = {0, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 3, 4, 4, 5, 5, 5, 6, 6, 7, 7, 7, 7, 7};
        assertEquals(tabByHour[hour], ((QMUITabSegment) a.findViewById(R.id.tabs)).getSelectedIndex());
        click(a.findViewById(R.id.saveBt));
        assertEquals("请选择血糖值!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.dataLl));
        // Picking (0, 9) is refused with the 1.1–33.3 range toast.
        Pickers.pick(0, 9);
        assertEquals("血糖范围在1.1-33.3之间", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.timeTv));
        // A time later than now is refused.
        Pickers.pickTime(2099, 1, 1, 0, 0);
        assertEquals("选择时间不能大于当前时间!", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.dataLl));
        Pickers.pick(6, 2);
        assertEquals("6.2", text(a, R.id.dataTv));
        click(a.findViewById(R.id.saveBt));
        settle();
        Intent task = shadowOf(a).getNextStartedActivity();
        assertEquals(BloodSugarTreatmentActivity.class.getName(), task.getComponent().getClassName());
        JsonObject saved = server.store().get("monitors", task.getStringExtra("monitorId"));
        assertEquals("6.2", saved.get("monitorData").getAsString());
        // The stored period is one less than the tab index, and tab 0 wraps to 7. At 8 o'clock,
        // for example, tab 2 is selected and period 1 is stored.
        assertEquals(tabByHour[hour] == 0 ? 7 : tabByHour[hour] - 1, saved.get("period").getAsInt());

        BloodSugarTreatmentActivity t = openScreen(BloodSugarTreatmentActivity.class, task);
        // The treatment step leads to the result screen for the same saved reading.
        click(t.findViewById(R.id.nextBt));
        Intent result = shadowOf(t).getNextStartedActivity();
        assertEquals(BloodSugarTestResultsActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(saved.get("id").getAsString(), result.getStringExtra("monitorId"));
    }

    @Test
    public void savingAReadingFromTheDashboardReturnsToIt() {
        // The path is dashboard, then meter screen, then manual entry through the meter's right
        // text button. Saving finishes both the entry and meter screens but leaves the dashboard
        // open.
        BloodsugarManagerActivity dash = openScreen(BloodsugarManagerActivity.class, new Intent());
        click(dash.findViewById(R.id.toDetectBt));
        BloodSugarBluetoothActivity meter = openScreen(BloodSugarBluetoothActivity.class, shadowOf(dash).getNextStartedActivity());
        click(meter.findViewById(R.id.rightTv));
        BloodSugarActivity a = openScreen(BloodSugarActivity.class, shadowOf(meter).getNextStartedActivity());
        click(a.findViewById(R.id.dataLl));
        Pickers.pick(6, 2);
        click(a.findViewById(R.id.saveBt));
        settle();
        assertTrue(a.isFinishing() && meter.isFinishing());
        assertFalse(dash.isFinishing());
    }

    @Test
    public void meterAsksPermissionsConnectsReportsStatusAndErrorsAndSavesItsValue() {
        // Bluetooth is on and the location permission is set to want a rationale. The first
        // connect tap therefore shows a toast and a dialog whose 下一步 (next) button leads on to the
        // permission request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        BloodSugarBluetoothActivity a = openScreen(BloodSugarBluetoothActivity.class, new Intent().putExtra("id", BS));
        click(a.findViewById(R.id.statusBt));
        assertEquals("请先允许用户权限", ShadowToast.getTextOfLatestToast());
        boolean proceeded = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Clicks 下一步 in whichever shown dialog has it; clickText reports whether the text was
            // found.
            proceeded |= d.isShowing() && clickText(d.getWindow().getDecorView(), "下一步");
        }
        assertTrue(proceeded);
        // Three permissions are requested. Granting them and passing the result back lets the next
        // tap connect.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        a.onRequestPermissionsResult(0, asked, new int[]{0, 0, 0});

        // Adds a simulated meter that will report 7.8.
        SN_MainHandler.addMeter("Sinocare-WL1", 7.8f);
        click(a.findViewById(R.id.statusBt));
        settle();
        // Once connected, the status asks for a test strip and the save button is visible. Saving
        // is refused until a value has been read.
        assertEquals("请插入试条测试", text(a, R.id.statusBt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.saveBt).getVisibility());
        click(a.findViewById(R.id.saveBt));
        assertEquals("请监测获取血糖值", ShadowToast.getTextOfLatestToast());
        SN_MainHandler.insertStrip();
        settle();
        assertEquals("测试完成", text(a, R.id.statusBt));
        assertEquals("7.8", text(a, R.id.dataTv));
        // Error 0x11 is reported in the toast as HI.
        SN_MainHandler.reportError(0x11);
        settle();
        assertEquals("错误码：HI", ShadowToast.getTextOfLatestToast());
        // After shutdown the status returns to its connect prompt but keeps the value already
        // read. Saving then stores 7.8 with collectionType 2, where manual readings get 1.
        SN_MainHandler.shutDown();
        settle();
        assertEquals("设备已关机", ShadowToast.getTextOfLatestToast());
        assertEquals("点击开启蓝牙连接设备", text(a, R.id.statusBt));

        click(a.findViewById(R.id.saveBt));
        settle();
        Intent task = shadowOf(a).getNextStartedActivity();
        JsonObject saved = server.store().get("monitors", task.getStringExtra("monitorId"));
        assertEquals("7.8", saved.get("monitorData").getAsString());
        assertEquals(2, saved.get("collectionType").getAsInt());
    }

    @Test
    public void targetsChangeWithinTheirRangesAndTheDashboardReloads() {
        BloodsugarManagerActivity dash = openScreen(BloodsugarManagerActivity.class, new Intent());
        GPregnantVO vo = new GPregnantVO();
        vo.chineseName = "李娜";
        vo.age = "28";
        vo.week = 20;
        vo.day = 3;
        vo.childbirthTime = "2027-03-01 00:00:00";
        // The target screen takes the archive as a GPregnantVO extra and shows only the date part
        // of childbirthTime.
        BloodSugarControlTargetActivity a = openScreen(BloodSugarControlTargetActivity.class,
                new Intent().putExtra("id", BS).putExtra("pregnantVO", vo));
        assertEquals("2027-03-01", text(a, R.id.childbirthTimeTv));
        ListView list = a.findViewById(R.id.mList);
        assertEquals(4, list.getAdapter().getCount());
        View beforeMeal = list.getAdapter().getView(0, null, list);
        // The first row's min value only allows 2.9 to 3.3, so picking (2, 0) is refused.
        beforeMeal.findViewById(R.id.minValue).performClick();
        Pickers.pick(2, 0);
        assertEquals("只能选择2.9到3.3之间的值", ShadowToast.getTextOfLatestToast());
        beforeMeal.findViewById(R.id.maxValue).performClick();
        // Picking (6, 1) sets the max to 6.1, which is stored on the user's Anteprandial target.
        Pickers.pick(6, 1);
        settle();
        JsonObject stored = server.store().findAll("userTargets", "userId", user.get("id").getAsString()).stream()
                .filter(t -> "Anteprandial".equals(t.get("hospitalSettingCode").getAsString())).findFirst().get();
        assertEquals(6.1f, stored.get("maxValue").getAsFloat(), 0.001);
        // the hospital narrows the range: a value the screen allows is refused and the row keeps the saved one
        stored.add("maxRange", JsonParser.parseString("[5.3, 6.5]"));
        beforeMeal.findViewById(R.id.maxValue).performClick();
        // Picking (7, 0) falls outside the narrowed range and is refused.
        Pickers.pick(7, 0);
        settle();
        assertEquals("6.1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.maxValue)).getText().toString());

        // Once the target screen finishes, the dashboard's target row shows the new 6.1.
        a.finish();
        settle();
        ListView dashTargets = dash.findViewById(R.id.mKtList);
        View row = dashTargets.getAdapter().getView(0, null, dashTargets);
        assertEquals("6.1", ((TextView) row.findViewById(R.id.maxValue)).getText().toString());
    }

    @Test
    public void resultIsColouredByTheServersJudgementWithPeriodTargetsAdviceAndHistory() {
        // An 8.5 reading in period 1, which the screen labels as after breakfast.
        String id = reading("8.5", 1, 60_000);
        BloodSugarTestResultsActivity a = openScreen(BloodSugarTestResultsActivity.class,
                new Intent().putExtra("id", BS).putExtra("monitorId", id));
        assertTrue(text(a, R.id.weekAndDayTv).endsWith("（孕20周+3天）"));
        assertEquals("8.5", text(a, R.id.sugarTv));
        // The colour follows the server's judgement: red1 above the range, black1 within it.
        assertEquals(a.getResources().getColor(R.color.red1), ((TextView) a.findViewById(R.id.sugarTv)).getCurrentTextColor());
        assertEquals("早餐后", text(a, R.id.periodTv));
        assertEquals("3.3-5.3", text(a, R.id.sqTv));
        assertEquals("4.4-6.7", text(a, R.id.chTv));
        assertEquals("3.3-6.7", text(a, R.id.lcTv));
        assertTrue(text(a, R.id.xiaoweiTv).startsWith("您的血糖高于目标范围"));
        a.findViewById(R.id.rightTv).performClick();
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(BloodSugarHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(BS, history.getStringExtra("id"));

        // A 4.6 reading in period 0 is within target, so it gets black text and the in-range
        // advice.
        BloodSugarTestResultsActivity normal = openScreen(BloodSugarTestResultsActivity.class,
                new Intent().putExtra("id", BS).putExtra("monitorId", reading("4.6", 0, 60_000)));
        assertEquals(a.getResources().getColor(R.color.black1), ((TextView) normal.findViewById(R.id.sugarTv)).getCurrentTextColor());
        assertTrue(text(normal, R.id.xiaoweiTv).startsWith("您的血糖在目标范围内"));
    }

    @Test
    public void historyShowsCurvesAndStatisticsOverTheChosenDays() {
        // Readings 1 minute, 3 days and 20 days old. The default range charts only the newest;
        // picking row 1 of the range picker widens it to include the 3-day reading.
        reading("5.0", 0, 60_000);
        reading("6.0", 2, 3 * DAY);
        reading("2.5", 7, 20 * DAY);
        BloodSugarHistoryActivity a = openScreen(BloodSugarHistoryActivity.class, new Intent().putExtra("id", BS));
        assertEquals(1, entries(a, R.id.mBeforeMealOrHighPressureChart));
        click(a.findViewById(R.id.fromTypeTv));
        Pickers.pick(1);
        settle();
        assertEquals(2, entries(a, R.id.mBeforeMealOrHighPressureChart));

        click(a.findViewById(R.id.statisticsTv));
        settle();
        assertEquals("2", text(a, R.id.monitorCountTv));
        // The average is (5.0 + 6.0) / 2 = 5.5, and one high out of two readings gives 50%.
        assertEquals("5.5", text(a, R.id.bloodSugarAvgTv));
        assertEquals("1", text(a, R.id.normalTv));
        assertEquals("1", text(a, R.id.highTv));
        assertEquals("偏高50%", text(a, R.id.highPercentageTv));
        assertEquals("5.1%", text(a, R.id.saccharificationTv));
        click(a.findViewById(R.id.fromTypeTv));
        // Widening the range again takes in the 20-day reading of 2.5, which counts as low.
        Pickers.pick(1);
        settle();
        assertEquals("3", text(a, R.id.monitorCountTv));
        assertEquals("1", text(a, R.id.lowTv));
    }

    @Test
    public void serverKeepsTargetsInTheirRangesAndJudgesByTheUsersOwnTargets() {
        // A 6.0 reading in period 2 is judged against the Anteprandial target and counts as
        // unqualified.
        reading("6.0", 2, 60_000);
        BloodsugarManagerActivity a = openScreen(BloodsugarManagerActivity.class, new Intent());
        assertEquals("1", text(a, R.id.unQualifiedNumTv));
        JsonObject target = server.store().findAll("userTargets", "userId", user.get("id").getAsString()).stream()
                .filter(t -> "Anteprandial".equals(t.get("hospitalSettingCode").getAsString())).findFirst().get();
        String[] answer = new String[1];
        // Asks the server directly for a max of 12.0, outside the allowed 5.3–11.0. onSuccess is
        // not reached, and the stored max stays at 5.3.
        MonitorManager.updateUserTarget("t", "[{\"id\":\"" + target.get("id").getAsString() + "\",\"maxValue\":12.0}]",
                new MyCallBack<MyResponse>(a) {
                    @Override
                    public void onSuccess(Response<MyResponse> r) {
                        answer[0] = "ok";
                    }
                });
        settle();
        assertEquals(null, answer[0]);
        assertEquals("只能选择5.3到11.0之间的值", ShadowToast.getTextOfLatestToast());
        assertEquals(5.3f, target.get("maxValue").getAsFloat(), 0.001);
        // Raising the stored max to 6.5 makes the 6.0 reading qualified, which shows that the
        // judgement uses the user's own target.
        target.addProperty("maxValue", 6.5);
        BloodsugarManagerActivity again = openScreen(BloodsugarManagerActivity.class, new Intent());
        assertEquals("1次", text(again, R.id.qalifiedNumTv));
        assertEquals("0", text(again, R.id.unQualifiedNumTv));
    }

    @Test
    public void curvesRiseWithTheHigherReadingsOfALongerRange() {
        // A 16.0 reading three days old is outside the default range. After row 1 of the range
        // picker is chosen, both the dashboard and history charts raise their left axis to at
        // least 16.
        reading("16.0", 0, 3 * DAY);
        BloodsugarManagerActivity dash = openScreen(BloodsugarManagerActivity.class, new Intent());
        click(dash.findViewById(R.id.startDateTv));
        Pickers.pick(1);
        settle();
        assertTrue(((XyLineChart) dash.findViewById(R.id.xtChart)).getAxisLeft().getAxisMaximum() >= 16);
        BloodSugarHistoryActivity a = openScreen(BloodSugarHistoryActivity.class, new Intent().putExtra("id", BS));
        click(a.findViewById(R.id.fromTypeTv));
        Pickers.pick(1);
        settle();
        assertTrue(((XyLineChart) a.findViewById(R.id.mBeforeMealOrHighPressureChart)).getAxisLeft().getAxisMaximum() >= 16);
    }

    @Test
    public void dashboardKeepsWorkingWhenTheChosenRecordLeavesTheList() {
        BloodsugarManagerActivity a = openScreen(BloodsugarManagerActivity.class, new Intent());
        // Clicks the tab labelled 症状 (symptoms); clickText returns whether it found that text.
        assertTrue(clickText(a.findViewById(R.id.mTabSegment), "症状"));
        assertEquals("血糖", recordOfYesterdayWithoutSymptoms(a));
    }
}
