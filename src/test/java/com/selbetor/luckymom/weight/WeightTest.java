/*
 * Walks the pregnancy weight screens: pre-pregnancy height and weight, a day's reading, its
 * judgement against the advised range, and the history list and chart. Each test seeds the server
 * store through userPregnantFor with a last period a given number of days ago and an optional
 * pre-pregnancy record, then opens screens with TYPE_ID as the "id" extra. Values are set by
 * dragging the ruler view, and each next screen is built from the intent the previous one started,
 * checked by open. Expected figures are traced from the seeded height, weight and day counts.
 */
package com.selbetor.luckymom.weight;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.weight.WeightHistoryActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightManagementChartActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightMonitorResultActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightMonitoringActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightPregnancyActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightPregnancyHeightActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightPregnancyResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeightTest extends AppTestBase {
    /**
     * Sent as the "id" extra to every weight screen and expected back as the stored monitorTypeId
     * and as the chart's extra.
     */
    private static final String TYPE_ID = "316253108912603136";

    /** Drags the ruler {@code steps} gaps to the left (larger values). */
    private static void drag(Activity a, int steps) {
        // One ruler gap is 10 dp converted to pixels; at density 1, five steps move the pointer 50
        // px.
        float gap = 10 * a.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share timestamp t with no MOVE between them, so the ruler sees one jump of
        // -steps*gap from x=0.
        a.findViewById(R.id.mRuleView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        a.findViewById(R.id.mRuleView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -steps * gap, 10, 0));
    }

    /**
     * Asserting the target class first makes a wrong next screen fail on the class name rather
     * than later in setup.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent from) {
        assertEquals(cls.getName(), from.getComponent().getClassName());
        return Robolectric.buildActivity(cls, from).setup().get();
    }

    /** A user with an archive whose last period began {@code days} days ago, and optionally a pre-pregnancy record. */
    private static String userPregnantFor(int days, Integer height, Double weight) {
        // The seeded archive and pre-pregnancy record belong to the user signIn() just created.
        String userId = signIn().get("id").getAsString();
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        Calendar c = Calendar.getInstance();
        // Counting back from today makes the pregnancy week exact: 105 days gives week 15 plus 0
        // days.
        c.add(Calendar.DAY_OF_MONTH, -days);
        p.addProperty("lastMenstrual", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
        server.store().insert("pregnants", p);
        // With no height no pre-pregnancy record is stored, so the height screen starts at its
        // default.
        if (height != null) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("frontHeight", height);
            f.addProperty("frontWeight", weight);
            server.store().insert("weightFronts", f);
        }
        return userId;
    }

    private static Intent withId(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", TYPE_ID);
    }

    @Test
    public void prePregnancyHeightAndWeightGiveBmiAndAdvice() {
        // No pre-pregnancy record is seeded, so the height screen shows its default 160.
        String userId = userPregnantFor(100, null, null);
        WeightPregnancyHeightActivity height = Robolectric.buildActivity(WeightPregnancyHeightActivity.class,
                withId(WeightPregnancyHeightActivity.class)).setup().get();
        settle();
        assertEquals("160", text(height, R.id.frontHeightTv));
        // One gap is one centimetre: 160 plus 5 gives 165.
        drag(height, 5);
        assertEquals("165", text(height, R.id.frontHeightTv));
        click(height.findViewById(R.id.nextBt));

        WeightPregnancyActivity weight = open(WeightPregnancyActivity.class, shadowOf(height).getNextStartedActivity());
        // The weight ruler moves 0.1 kg per gap from 50.0, so 100 gaps give 60.0 (70 give 57.0
        // below).
        drag(weight, 100);
        assertEquals("60.0", text(weight, R.id.frontWeightTv));
        click(weight.findViewById(R.id.nextBt));
        settle();
        JsonObject front = server.store().find("weightFronts", "userId", userId);
        assertEquals(165, front.get("frontHeight").getAsInt());
        assertEquals(60.0, front.get("frontWeight").getAsDouble(), 0.001);

        WeightPregnancyResultActivity result = open(WeightPregnancyResultActivity.class, shadowOf(weight).getNextStartedActivity());
        settle();
        // 60 / 1.65² = 60 / 2.7225 ≈ 22.04, shown with one decimal.
        assertEquals("孕前BMI：22.0", text(result, R.id.bmiTv));
        assertEquals("11.5~16kg", text(result, R.id.weightGainRangeTv));
        assertEquals("0.35~0.50kg/周", text(result, R.id.weeklyWeightGainTv));
        // A positive left margin means the marker was placed along the BMI scale rather than left
        // at its start.
        assertTrue(((ConstraintLayout.LayoutParams) result.findViewById(R.id.locationV).getLayoutParams()).leftMargin > 0);
        click(result.findViewById(R.id.mBt));
        Intent today = shadowOf(result).getNextStartedActivity();
        assertEquals(WeightMonitoringActivity.class.getName(), today.getComponent().getClassName());
        assertEquals(TYPE_ID, today.getStringExtra("id"));

        // The height screen opened again shows the stored height.
        WeightPregnancyHeightActivity again = Robolectric.buildActivity(WeightPregnancyHeightActivity.class,
                withId(WeightPregnancyHeightActivity.class)).setup().get();
        settle();
        // Reopening reads the stored 165 instead of the default 160.
        assertEquals("165", text(again, R.id.frontHeightTv));
    }

    @Test
    public void todaysWeightIsSavedAndJudged() {
        // Week 15: 55 kg at 165 cm (BMI 20.2) is advised 55.5+0.35*2 .. 57+0.5*2 kg.
        userPregnantFor(105, 165, 55.0);
        WeightMonitoringActivity monitor = Robolectric.buildActivity(WeightMonitoringActivity.class,
                withId(WeightMonitoringActivity.class)).setup().get();
        String now = text(monitor, R.id.timeTv);
        click(monitor.findViewById(R.id.timeTv));
        // A time in next year is rejected and the time label keeps its previous value.
        Pickers.pickTime(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1, 8, 0);
        assertEquals("选择时间不能大于当前时间!", ShadowToast.getTextOfLatestToast());
        assertEquals(now, text(monitor, R.id.timeTv));
        // 70 gaps from 50.0 give 57.0 kg.
        drag(monitor, 70);
        click(monitor.findViewById(R.id.saveBt));
        settle();

        Intent next = shadowOf(monitor).getNextStartedActivity();
        // The monitorId extra on the result intent is the key of the saved reading.
        JsonObject saved = server.store().get("monitors", next.getStringExtra("monitorId"));
        assertEquals("57.0", saved.get("monitorData").getAsString());
        assertEquals(TYPE_ID, saved.get("monitorTypeId").getAsString());
        WeightMonitorResultActivity result = open(WeightMonitorResultActivity.class, next);
        settle();
        assertEquals("57.0", text(result, R.id.monitorDataTv));
        // 57.0 lies inside the advised 56.2–58.0, so the reading stays black.
        assertEquals(result.getResColor(R.color.black1), ((TextView) result.findViewById(R.id.monitorDataTv)).getCurrentTextColor());
        assertEquals("55.0", text(result, R.id.frontWeightTv));
        // Gain is today's 57.0 minus the pre-pregnancy 55.0.
        assertEquals("2.0", text(result, R.id.weightGainRangeTv));
        assertEquals("孕15周建议体重", text(result, R.id.weekTv));
        assertEquals("56.2~58.0", text(result, R.id.proposalWeightTv));
        // 55 / 2.7225 ≈ 20.20.
        assertEquals("孕前BMI：20.2", text(result, R.id.frontBmiTv));
        assertTrue(text(result, R.id.weekAndDayTv).endsWith("（孕15周+0天）"));
        click(result.findViewById(R.id.quxianBt));
        // The curve button forwards the type id under the key monitorTypeId.
        assertEquals(TYPE_ID, shadowOf(result).getNextStartedActivity().getStringExtra("monitorTypeId"));
    }

    @Test
    public void readingAboveTheAdviceIsRed() {
        userPregnantFor(105, 165, 55.0);
        WeightMonitoringActivity monitor = Robolectric.buildActivity(WeightMonitoringActivity.class,
                withId(WeightMonitoringActivity.class)).setup().get();
        // 100 gaps give 60.0 kg, above the 58.0 upper bound for week 15, so the reading turns red.
        drag(monitor, 100);
        click(monitor.findViewById(R.id.saveBt));
        settle();
        WeightMonitorResultActivity result = open(WeightMonitorResultActivity.class, shadowOf(monitor).getNextStartedActivity());
        settle();
        assertEquals("60.0", text(result, R.id.monitorDataTv));
        assertEquals(result.getResColor(R.color.red1), ((TextView) result.findViewById(R.id.monitorDataTv)).getCurrentTextColor());
    }

    @Test
    public void curveAndHistoryShowTheStoredReadings() {
        String userId = userPregnantFor(120, 160, 50.0);
        // One day in milliseconds; the L suffix keeps the product long.
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        // Readings taken 2, 9 and 1 days ago, stored out of date order so both sort orders get
        // tested.
        for (String[] r : new String[][]{{"52.5", "2"}, {"51.0", "9"}, {"53.1", "1"}}) {
            JsonObject m = new JsonObject();
            m.addProperty("userId", userId);
            m.addProperty("monitorTypeId", TYPE_ID);
            m.addProperty("monitorData", r[0]);
            m.addProperty("beginTime", now - Integer.parseInt(r[1]) * day);
            server.store().insert("monitors", m);
        }
        WeightHistoryActivity history = Robolectric.buildActivity(WeightHistoryActivity.class,
                withId(WeightHistoryActivity.class)).setup().get();
        settle();
        RecyclerView list = history.findViewById(R.id.mRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The RecyclerView creates child views only after measure and layout; without them
        // getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The list shows the newest reading first: 53.1 from one day ago, with 51.0 from nine days
        // ago last.
        assertEquals("53.1kg", ((TextView) list.getChildAt(0).findViewById(R.id.dataTv)).getText().toString());
        assertEquals("51.0kg", ((TextView) list.getChildAt(2).findViewById(R.id.dataTv)).getText().toString());

        WeightManagementChartActivity chart = Robolectric.buildActivity(WeightManagementChartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeightManagementChartActivity.class).putExtra("monitorTypeId", TYPE_ID)).setup().get();
        settle();
        LineDataSet set = ((LineChart) chart.findViewById(R.id.lineChart)).getData().getDataSetByIndex(0);
        List<Entry> values = set.getValues();
        assertEquals(3, values.size());
        // The chart runs oldest first, the reverse of the list: 51.0 at index 0 and 53.1 at index
        // 2.
        assertEquals(51.0f, values.get(0).getY(), 0.001f);
        assertEquals(53.1f, values.get(2).getY(), 0.001f);
    }
}
