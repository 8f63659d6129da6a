package com.selbetor.luckymom.fetal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.NumberOfReadsUsedActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.GHospital;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.UserSp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadsUsedTest extends FetalTestBase {
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(IntEvent e) {
        events.add(e.getType());
    }

    private static JsonObject credit(String userId, String orderId, int left, String period) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("orderId", orderId);
        o.addProperty("commodityId", "c" + orderId);
        o.addProperty("orderName", "胎监解读套餐" + orderId);
        o.addProperty("status", "已支付");
        o.addProperty("price", "50.00");
        o.addProperty("createTime", "2024-01-01 10:00:00");
        o.addProperty("lastQuantity", left);
        o.addProperty("fullTimeFlag", period == null);
        JsonArray times = new JsonArray();
        if (period != null) times.add(period);
        o.add("serviceTimeList", times);
        return server.store().insert("presentations", o);
    }

    private static NumberOfReadsUsedActivity open(JsonObject monitor) {
        GMonitor m = new GMonitor();
        m.id = monitor.get("id").getAsString();
        m.monitorTypeId = monitor.get("monitorTypeId").getAsString();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NumberOfReadsUsedActivity.class).putExtra("gMonitor", m);
        NumberOfReadsUsedActivity a = Robolectric.buildActivity(NumberOfReadsUsedActivity.class, i).setup().get();
        settle();
        return a;
    }

    /** A period that does not hold the current time. */
    private static String laterPeriod() {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.CHINA);
        long now = System.currentTimeMillis();
        return f.format(new Date(now + 6 * 3600_000L)) + "-" + f.format(new Date(now + 7 * 3600_000L));
    }

    @Test
    public void usesTheSelectableCreditAndSubmitsTheRecord() {
        openMain();
        String userId = UserSp.getUserId(RuntimeEnvironment.getApplication());
        JsonObject monitor = server.store().insert("monitors", HistoryTest.monitor(userId));
        credit(userId, "9001", 2, laterPeriod());
        JsonObject now = credit(userId, "9002", 3, "00:00-24:00");
        EventBus.getDefault().register(this);
        NumberOfReadsUsedActivity a = open(monitor);

        Button bt = a.findViewById(R.id.mBt);
        assertEquals(a.getString(R.string.use_once_submit_the_read), bt.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rightTv).getVisibility());
        ListView list = a.findViewById(R.id.mList);
        assertEquals(2, list.getAdapter().getCount());
        click(list.getAdapter().getView(0, null, list));
        assertTrue(dialogText().contains("该商品在此时段内无法使用"));
        clickDialog("取消");
        click(list.getAdapter().getView(1, null, list));

        click(bt);
        settle();
        assertEquals("使用成功，您的监测数据已提交解读，请耐心等待。", ShadowToast.getTextOfLatestToast());
        assertEquals(2, now.get("lastQuantity").getAsInt());
        assertEquals(3, monitor.get("status").getAsInt());
        assertTrue(events.contains(1003));
        assertTrue(a.isFinishing());
        EventBus.getDefault().unregister(this);

        NumberOfReadsUsedActivity again = open(monitor);
        click(again.findViewById(R.id.mBt));
        settle();
        assertEquals("该监测已提交解读", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnyTimeCreditIsUsedWhileTheLimitedOnesAreNot() {
        openMain();
        String userId = UserSp.getUserId(RuntimeEnvironment.getApplication());
        JsonObject monitor = server.store().insert("monitors", HistoryTest.monitor(userId));
        credit(userId, "9011", 2, laterPeriod());
        JsonObject anyTime = credit(userId, "9012", 3, null);
        NumberOfReadsUsedActivity a = open(monitor);
        Button bt = a.findViewById(R.id.mBt);
        assertEquals(a.getString(R.string.use_once_submit_the_read), bt.getText().toString());
        click(bt);
        settle();
        assertEquals(2, anyTime.get("lastQuantity").getAsInt());
    }

    @Test
    public void withoutCreditsBuyOpensTheOnePackageOrTheCatalogue() {
        openMain();
        JsonObject monitor = server.store().insert("monitors", HistoryTest.monitor(UserSp.getUserId(RuntimeEnvironment.getApplication())));
        NumberOfReadsUsedActivity a = open(monitor);
        assertEquals(View.VISIBLE, a.findViewById(R.id.queshengLl).getVisibility());
        assertEquals(a.getString(R.string.to_buy), ((Button) a.findViewById(R.id.mBt)).getText().toString());
        click(a.findViewById(R.id.mBt));
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.selbetor.luckymom.activity.product.PackgeDetailActivity", next.getComponent().getClassName());
        assertEquals("pk-rp1", ((com.selbetor.luckymom.model.MPackage) next.getSerializableExtra("package")).id);

        GHospital two = new GHospital();
        two.id = "2";
        HospitalSpUtils.put(RuntimeEnvironment.getApplication(), two);
        click(a.findViewById(R.id.mBt));
        settle();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("pos", 0));
        assertEquals(10011, EventBus.getDefault().getStickyEvent(IntEvent.class).getType());
        EventBus.getDefault().removeAllStickyEvents();
    }
}
