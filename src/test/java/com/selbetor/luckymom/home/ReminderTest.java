/*
 * Robolectric tests for the prenatal check reminders. The schedule screen lists a plan computed
 * from the archive's last menstrual date or its due date, and the detail screen edits one
 * reminder's date and status. Each test seeds the fake server's store and opens the schedule
 * activity so the user's reminder rows exist, then drives the screens and reads both views and
 * stored objects. Several asserts read JsonObjects fetched from the store before the screens act,
 * so they rely on the store handing back the same objects the server later changes. Error cases, a
 * missing id or another user's reminder, are checked through the latest toast.
 */
package com.selbetor.luckymom.home;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.DetailsOfTheInspectionReminderActivity;
import com.selbetor.luckymom.activity.InspectionScheduleActivity;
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

import static org.junit.Assert.assertEquals;

public class ReminderTest extends AppTestBase {

    /** A signed-in user whose archive began {@code days} ago. */
    static JsonObject userWithArchive(int days) {
        JsonObject user = signIn();
        JsonObject p = new JsonObject();
        p.addProperty("userId", user.get("id").getAsString());
        // The archive is keyed by the signed-in user's id, and lastMenstrual is an ISO date
        // string. Every test here uses 100 days ago, which puts the week 16 check twelve days
        // ahead of today.
        p.addProperty("lastMenstrual", LocalDate.now().minusDays(days).toString());
        server.store().insert("pregnants", p);
        return user;
    }

    /**
     * Subscriber that records the type of every IntEvent posted while it is registered; tests
     * filter the list for the type they expect.
     */
    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(IntEvent e) {
            types.add(e.getType());
        }
    }

    @Test
    public void scheduleListsPlanFromArchive() {
        userWithArchive(100);
        InspectionScheduleActivity a = Robolectric.buildActivity(InspectionScheduleActivity.class).setup().get();
        settle();
        ListView list = a.findViewById(R.id.listView);
        assertEquals("产检日程", ((TextView) a.findViewById(R.id.titleTv)).getText().toString());
        // Nine rows for this plan, and row index 1 is the second check.
        assertEquals(9, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(1, null, list).findViewById(R.id.nameTv);
        // Worked value: lastMenstrual is today minus 100 days, and plus 16 weeks (112 days) that
        // gives today plus 12 days, shown after two spaces.
        assertEquals("第2次产检（孕16周）  " + LocalDate.now().minusDays(100).plusWeeks(16), first.getText().toString());
    }

    @Test
    public void planFollowsADueDateChangedInTheArchive() {
        JsonObject user = userWithArchive(100);
        JsonObject p = server.store().find("pregnants", "userId", user.get("id").getAsString());
        // Fills in a full archive before the filing screen loads it. The seeded due date, today
        // plus 180, equals the last menstrual date plus 280 days, so only the edit below moves the
        // plan.
        String[][] archive = {{"childbirthTime", LocalDate.now().plusDays(180).toString()}, {"hospitalId", "1"}, {"hospitalName", "杭州市妇产科医院"},
                {"departmentId", "101"}, {"departmentName", "产科"}, {"doctorId", "201"}, {"doctorName", "王丽"},
                {"emergencyContact", "林大海"}, {"contactMobile", "13900002222"}, {"relationship", "1"}};
        for (String[] field : archive) p.addProperty(field[0], field[1]);
        // Builds the schedule once from the original archive before the due date is edited.
        Robolectric.buildActivity(InspectionScheduleActivity.class).setup();
        settle();
        SelfHelpDocumentActivity filing = Robolectric.buildActivity(SelfHelpDocumentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfHelpDocumentActivity.class).putExtra("pos", 1)).setup().get();
        settle();
        LocalDate due = LocalDate.now().plusDays(200);
        click(filing.findViewById(R.id.childbirthTimeTv));
        // Picks the new due date 200 days ahead, with hour and minute at zero.
        Pickers.pickTime(due.getYear(), due.getMonthValue(), due.getDayOfMonth(), 0, 0);
        click(filing.findViewById(R.id.saveBt));
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        InspectionScheduleActivity a = Robolectric.buildActivity(InspectionScheduleActivity.class).setup().get();
        settle();
        ListView list = a.findViewById(R.id.listView);
        TextView second = list.getAdapter().getView(1, null, list).findViewById(R.id.nameTv);
        // Once the due date has changed, the plan is counted back from it. Due minus 280 days is
        // today minus 80, and plus 16 weeks that gives today plus 32 days, 20 days later than the
        // original plan's date.
        assertEquals("第2次产检（孕16周）  " + due.minusDays(280).plusWeeks(16), second.getText().toString());
    }

    @Test
    public void detailChangesDateAndStatus() {
        JsonObject user = userWithArchive(100);
        // Opening the schedule is what leaves reminder rows for this user in the store. The lookup
        // below takes the second row, which the detail screen reports as the second check.
        Robolectric.buildActivity(InspectionScheduleActivity.class).setup();
        settle();
        JsonObject remind = server.store().findAll("reminds", "userId", user.get("id").getAsString()).get(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsOfTheInspectionReminderActivity.class)
                .putExtra("remindResultId", remind.get("id").getAsString());
        DetailsOfTheInspectionReminderActivity a = Robolectric.buildActivity(DetailsOfTheInspectionReminderActivity.class, intent).setup().get();
        settle();
        assertEquals("第2次产检", ((TextView) a.findViewById(R.id.numberTv)).getText().toString());
        assertEquals("孕16周", ((TextView) a.findViewById(R.id.weeksTv)).getText().toString());
        assertEquals("未完成", ((TextView) a.findViewById(R.id.checkStatusBt)).getText().toString());

        // Registered only after setup, so the count covers just the two edits. The finally block
        // unregisters it so the default bus keeps no subscriber from this test.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            LocalDate day = LocalDate.now().plusDays(3);
            click(a.findViewById(R.id.remindTimeTv));
            // The time is picked as 00:00, but the view shows only the date and the stored value
            // carries an 08:00:00 time, as the next asserts check.
            Pickers.pickTime(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 0, 0);
            settle();
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(day.toString(), ((TextView) a.findViewById(R.id.remindTimeTv)).getText().toString());
            assertEquals(day + " 08:00:00", remind.get("remindTime").getAsString());

            click(a.findViewById(R.id.checkStatusBt));
            settle();
            assertEquals("已完成", ((TextView) a.findViewById(R.id.checkStatusBt)).getText().toString());
            assertEquals(1, remind.get("checkStatus").getAsInt());
            // Two events of type 1006 are expected across the date change and the status change.
            assertEquals(2, events.types.stream().filter(t -> t == 1006).count());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void detailWithoutIdSaysDataError() {
        signIn();
        // With no remindResultId extra, the error toast appears during setup, and pressing the
        // status button afterwards shows it again.
        DetailsOfTheInspectionReminderActivity a = Robolectric.buildActivity(DetailsOfTheInspectionReminderActivity.class).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.checkStatusBt));
        settle();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherUsersReminderIsRefused() {
        JsonObject owner = userWithArchive(100);
        Robolectric.buildActivity(InspectionScheduleActivity.class).setup();
        settle();
        String id = server.store().findAll("reminds", "userId", owner.get("id").getAsString()).get(0).get("id").getAsString();
        // The second signIn makes a different user current, so the owner's reminder id must be
        // answered with the not-found toast.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsOfTheInspectionReminderActivity.class).putExtra("remindResultId", id);
        Robolectric.buildActivity(DetailsOfTheInspectionReminderActivity.class, intent).setup();
        settle();
        assertEquals("产检提醒不存在", ShadowToast.getTextOfLatestToast());
    }
}
