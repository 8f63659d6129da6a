/*
 * Robolectric tests of the fetal-movement counter. open() starts QuickeningActivity for the
 * movement project and settles. wait() advances the main looper's clock, so the counter's
 * five-minute rule and minimum session length are tested without real waiting. The first test runs
 * one session from start to save, then follows the started intent to the history screen. The
 * second checks the knowledge link, the restart confirmation and the leave confirmation.
 */
package com.selbetor.luckymom.monitor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.QuickeningActivity;
import com.selbetor.luckymom.activity.monitor.QuickeningKnowledgeActivity;
import com.selbetor.luckymom.activity.monitor.QuickeningTheHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuickeningTest extends RecordTestBase {
    static final String QUICKENING = "316265517330808832";

    private static QuickeningActivity open() {
        Intent in = new Intent().putExtra("id", QUICKENING);
        QuickeningActivity a = Robolectric.buildActivity(QuickeningActivity.class, in).setup().get();
        settle();
        return a;
    }

    private static void wait(int minutes) {
        // Idling the main looper for the given span runs the delayed work due within it, which
        // moves the session timer forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    private static String text(QuickeningActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anHourOfCountsOncePerFiveMinutesIsSavedAndOpensItsHistory() {
        JsonObject user = signInWithArchive();
        QuickeningActivity a = open();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The expected period comes from the current hour: before 11 the first, before 18 the
        // second, otherwise the third. At 14:00, for example, the second label is highlighted in
        // red.
        int period = hour < 11 ? R.id.periodOfTimeTv1 : hour < 18 ? R.id.periodOfTimeTv2 : R.id.periodOfTimeTv3;
        assertEquals(a.getResources().getColor(R.color.red1), ((TextView) a.findViewById(period)).getCurrentTextColor());

        // Counting before monitoring starts is refused. The third period is chosen before start,
        // and changing it while monitoring is refused.
        click(a.findViewById(R.id.addIb));
        assertEquals("妈妈，开始监测才能记录我的胎动哦", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.periodOfTimeLl3));
        click(a.findViewById(R.id.startBt));
        click(a.findViewById(R.id.periodOfTimeLl1));
        assertEquals("监测中,无法修改", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.addIb));
        // The second tap comes at the same moment as the first, within five minutes of it, so it
        // is refused and the count stays at 1.
        click(a.findViewById(R.id.addIb));
        assertEquals("5分钟内的都只算一次哦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(a, R.id.countTv));
        click(a.findViewById(R.id.rightIv));
        assertEquals("监测中,无法查看", ShadowToast.getTextOfLatestToast());
        // Each five-minute wait lets the next tap count again, bringing the total to 3.
        wait(5);
        click(a.findViewById(R.id.addIb));
        wait(5);
        click(a.findViewById(R.id.addIb));
        assertEquals("3", text(a, R.id.countTv));
        // After ten minutes, saving is refused as too short.
        click(a.findViewById(R.id.saveLl));
        assertEquals("监测时间过短,无法保存", ShadowToast.getTextOfLatestToast());

        // 5 + 5 + 31 = 41 minutes have passed in all, and the timer is expected to read 19:00.
        wait(31);
        assertEquals("19:00", text(a, R.id.timeTv));
        click(a.findViewById(R.id.saveLl));
        settle();
        // One monitor record is stored with the period chosen before start, and its costTime
        // equals endTime minus beginTime.
        List<JsonObject> saved = server.store().findAll("monitors", "userId", user.get("id").getAsString());
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).get("period").getAsInt());
        JsonObject m = saved.get(0);
        assertEquals(m.get("endTime").getAsLong() - m.get("beginTime").getAsLong(), m.get("costTime").getAsLong());
        // Acknowledging the result dialog opens the history screen and closes the counter.
        clickDialog("知道了");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuickeningTheHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());

        QuickeningTheHistoryActivity history = Robolectric.buildActivity(QuickeningTheHistoryActivity.class, next).setup().get();
        settle();
        ListView day = row(history.findViewById(R.id.mList), 0).findViewById(R.id.mList);
        assertEquals("3次", rowText(day, 0, R.id.projectsValue).getText().toString());
        // The history row's name starts with the evening period label, matching the third period
        // saved above.
        assertTrue(rowText(day, 0, R.id.nameTv).getText().toString().startsWith("晚上 "));
    }

    @Test
    public void retestAndLeavingAskFirst() {
        signInWithArchive();
        QuickeningActivity a = open();
        // With no session running, the right icon opens the knowledge screen.
        click(a.findViewById(R.id.rightIv));
        assertEquals(QuickeningKnowledgeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.startBt));
        click(a.findViewById(R.id.addIb));
        wait(2);
        // After two minutes, restarting asks first and its message states the 02:00 elapsed.
        // Confirming resets the count to 0 and shows the start button again.
        click(a.findViewById(R.id.retestLl));
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "当前已测02分00秒，重新监测当前数据将不保存，确定重新监测？") != null);
        clickDialog("确定");
        assertEquals("0", text(a, R.id.countTv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.startBt).getVisibility());

        click(a.findViewById(R.id.startBt));
        // Leaving during a session asks first. Cancel keeps the screen, while the back key
        // followed by confirm finishes it.
        click(a.findViewById(R.id.backIv));
        assertFalse(a.isFinishing());
        clickDialog("取消");
        assertFalse(a.isFinishing());
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        clickDialog("确定");
        assertTrue(a.isFinishing());
    }
}
