package com.selbetor.luckymom.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.DetailsOfTheInspectionReminderActivity;
import com.selbetor.luckymom.activity.InspectionScheduleActivity;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.WebviewActivity.WebTypeEnum;
import com.selbetor.luckymom.activity.monitor.HealthCareTodayActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodpressureManagerActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodsugarManagerActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.utils.ClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;

import server.HomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * The id must name a TextView, or the cast throws ClassCastException.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a home entry as a new tap (ClickUtil ignores a second tap within a second; its guard outlives a test's clock). */
    private static Intent tap(MainActivity main, int id) {
        try {
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The receiver is null because the field is static; a renamed field fails the test
            // through the AssertionError below.
            last.setLong(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        click(main.findViewById(id));
        // Robolectric removes the intent from its queue as it returns it, giving null when the tap
        // started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Only direct children of the banner are searched, and -1 means no ViewPager was found, so the
     * assertion fails on a number and not on a NullPointerException.
     */
    private static int pages(View banner) {
        for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++) {
            View v = ((ViewGroup) banner).getChildAt(i);
            if (v instanceof ViewPager) return ((ViewPager) v).getAdapter().getCount();
        }
        return -1;
    }

    @Test
    public void homeShowsGrowthReminderBannerAndNews() {
        // A last period 100 days ago gives 100 = 14 × 7 + 2, so week 14 plus 2 days, and 280 − 100
        // = 180 days to birth.
        JsonObject user = ReminderTest.userWithArchive(100);
        chooseHospital();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("14克\n宝宝体重", text(main, R.id.weightTv));
        assertEquals("孕14周+2天\n180天后出生", text(main, R.id.weekTv));
        assertEquals("54毫米\n宝宝身长 ", text(main, R.id.heightTv));
        assertEquals("第2次产检", text(main, R.id.productInspectionReminderTv));
        assertEquals("未完成", text(main, R.id.reminderStatusTv));
        assertEquals("未完成", text(main, R.id.healthCareStatusTv));
        assertEquals(" 您今天还有项目没有监测", text(main, R.id.healthMonitoringTv));
        assertEquals(2, pages(main.findViewById(R.id.mBanner)));
        assertEquals(3, ((ListView) main.findViewById(R.id.mZixunList)).getAdapter().getCount());

        // A changed reminder (event 1006) and a pull to refresh reload the cards.
        server.store().findAll("reminds", "userId", user.get("id").getAsString()).get(1).addProperty("checkStatus", 1);
        // The second stored reminder, which the card shows as the second check, now has
        // checkStatus 1, so the reloaded card reads completed.
        EventBus.getDefault().post(new IntEvent(1006));
        settle();
        assertEquals("已完成", text(main, R.id.reminderStatusTv));
        // These are the pressure and sugar monitor type ids, as RecordTestBase names them; one
        // record of each, stamped now, counts as two monitorings done today.
        for (String type : new String[]{"316189802716475392", "316252407883640832"}) {
            JsonObject m = new JsonObject();
            m.addProperty("userId", user.get("id").getAsString());
            m.addProperty("monitorTypeId", type);
            m.addProperty("beginTime", System.currentTimeMillis());
            server.store().insert("monitors", m);
        }
        ((SmartRefreshLayout) main.findViewById(R.id.mBodySRL)).autoRefresh();
        settle();
        assertEquals("您今天已完成2项监测", text(main, R.id.healthMonitoringTv));
    }

    @Test
    public void reminderCardBearsMissingStatusAndContent() {
        ReminderTest.userWithArchive(100);
        JsonObject remind = new JsonObject();
        remind.addProperty("time", 2);
        // The answer carries only a time of 2, with no id and no status.
        server.on("mobile/v1/remindResult/getTodayRemind", c -> c.ok(remind));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            assertEquals(" 您今天还有项目没有监测", text(main, R.id.healthMonitoringTv));
            // The handler answers nothing, so ApiServer replies with a bare ok and no content for
            // the reload that event 1006 starts.
            server.on("mobile/v1/remindResult/getTodayRemind", c -> { });
            EventBus.getDefault().post(new IntEvent(1006));
            settle();
            // The card still shows the second check after the empty reload.
            assertEquals("第2次产检", text(main, R.id.productInspectionReminderTv));
            Intent details = tap(main, R.id.reminderCl);
            assertEquals(DetailsOfTheInspectionReminderActivity.class.getName(), details.getComponent().getClassName());
            // The remind answer had no id, so the details screen gets no remindResultId.
            assertNull(details.getStringExtra("remindResultId"));
        } finally {
            // Re-registering HomeApi puts back the getTodayRemind handler that server.on replaced,
            // even when an assertion fails.
            new HomeApi().register(server);
        }
    }

    @Test
    public void withoutArchiveGrowthIsBlankAndEntriesAskForArchive() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("--克\n宝宝体重", text(main, R.id.weightTv));
        // Dropping the prefix and suffix checks only the placeholder count, whatever wraps it.
        assertEquals("--", text(main, R.id.productInspectionReminderTv).replace("第", "").replace("次产检", ""));
        for (int id : new int[]{R.id.reminderCl, R.id.healthCareCl, R.id.chanjianTv, R.id.xueyaCl}) {
            // Without an archive, none of these entries starts a screen. Each one opens a dialog
            // instead.
            assertNull(tap(main, id));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            // Dismissing the dialog leaves it closed, so the next entry's check uses the dialog
            // that entry opens.
            d.dismiss();
        }
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        ReminderTest.userWithArchive(100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(InspectionScheduleActivity.class.getName(), tap(main, R.id.chanjianTv).getComponent().getClassName());
        assertEquals(HealthCareTodayActivity.class.getName(), tap(main, R.id.healthCareCl).getComponent().getClassName());
        assertEquals(BloodpressureManagerActivity.class.getName(), tap(main, R.id.xueyaCl).getComponent().getClassName());
        assertEquals(BloodsugarManagerActivity.class.getName(), tap(main, R.id.xuetangCl).getComponent().getClassName());
        Intent fetal = tap(main, R.id.guzhongTv);
        assertEquals(WebTypeEnum.WEB_THE_FETUS_FOR_HEAVY, fetal.getSerializableExtra("from"));
        // The web page gets the last period as the date 100 days ago, the same date
        // userWithArchive(100) seeded.
        assertEquals(LocalDate.now().minusDays(100).toString(), fetal.getStringExtra("lastMenstrual"));
        assertEquals(WebTypeEnum.WEB_CAN_YOU_DO, tap(main, R.id.nbnzTv).getSerializableExtra("from"));
        Intent bag = tap(main, R.id.daichanbaoTv);
        assertEquals(WebviewActivity.class.getName(), bag.getComponent().getClassName());
        assertEquals(WebTypeEnum.WEB_BAGS_JUST_YET, bag.getSerializableExtra("from"));

        // Tapping xyIv selects the third tab.
        tap(main, R.id.xyIv);
        assertTrue(((ViewGroup) main.findViewById(R.id.tabLl)).getChildAt(2).isSelected());
        // Clicking the first tab returns to the home tab before moreTv is tapped. That tap selects
        // the fourth tab.
        click(((ViewGroup) main.findViewById(R.id.tabLl)).getChildAt(0));
        tap(main, R.id.moreTv);
        assertTrue(((ViewGroup) main.findViewById(R.id.tabLl)).getChildAt(3).isSelected());
    }
}
