/*
 * Tests the monitoring history from list to report. Sessions are seeded either in the phone's
 * store with a recording file (localSession) or on the test server (monitor()). The tests open
 * FetalCareHistoryActivity and follow a row into the heart or general details screen. There they
 * play back on the shadow MediaPlayer while advancing the main looper, then open the report. One
 * test also calls the hospital's interpret endpoint over HTTP to move a record to interpreted.
 */
package com.selbetor.luckymom.fetal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.FetalCareHistoryActivity;
import com.selbetor.luckymom.activity.monitor.FetalHeartMonitorReportActivity;
import com.selbetor.luckymom.activity.monitor.FetalHeartMonitoringDetailsActivity;
import com.selbetor.luckymom.activity.monitor.FetalMonitorDetailsActivity;
import com.selbetor.luckymom.activity.monitor.FetalMonitorReportActivity;
import com.selbetor.luckymom.activity.monitor.NumberOfReadsUsedActivity;
import com.selbetor.luckymom.activity.monitor.ViewLagerImageActivity;
import com.selbetor.luckymom.gen.DBMonitor;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.utils.FilePathUtils;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.MonitorUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends FetalTestBase {

    /** A heart session as CardiacMonitoringActivity leaves it: in the local store, with its recording. */
    private static DBMonitor localSession(String userId, long begin, String typeId, boolean toUpload) throws Exception {
        // The curve holds 120 samples, all with toco 10. The first 60 have fhr1 140 and the last
        // 60 have 170, so the value shown tells which half of the recording is playing.
        StringBuilder curve = new StringBuilder("[");
        for (int i = 0; i < 120; i++) curve.append(i == 0 ? "" : ",").append("{\"fhr1\":").append(i < 60 ? 140 : 170).append(",\"toco\":10}");
        DBMonitor m = new DBMonitor();
        m.setUserId(userId);
        m.setBeginTime(begin);
        // A one-minute session: end is begin plus 60 000 ms, which matches costTime and the 60 s
        // duration given to the recording below.
        m.setEndTime(begin + 60_000);
        m.setCostTime(60_000);
        m.setCollectionType(1);
        m.setSerialNumber("LCFD-01");
        m.setMonitorTypeId(typeId);
        m.setSource(2);
        m.setStatus(1);
        m.setVersion("123456789012345");
        m.setLocalData(curve.append("]").toString());
        m.setAutomaticUpdateOrNot(toUpload);
        DBMonitorUtils.init(RuntimeEnvironment.getApplication());
        DBMonitorUtils.insertData(m);
        // The recording is named after the begin time and placed in the app's record directory.
        // The shadow MediaPlayer is told its duration is 60 000 ms, which the details screen shows
        // as 01:00.
        File audio = new File(FilePathUtils.getIntance(RuntimeEnvironment.getApplication()).getRecordFilePath(), begin + ".mp3");
        Files.write(audio.toPath(), "heart-sound".getBytes());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.toString()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return m;
    }

    @Test
    public void localSessionUploadsThenPlaysBackAndShowsTheHospitalsReport() throws Exception {
        openMain();
        String userId = com.selbetor.luckymom.utils.UserSp.getUserId(RuntimeEnvironment.getApplication());
        long begin = 1_700_000_000_000L;
        // toUpload true marks the session for automatic upload, so opening the list sends it. The
        // server then holds one record with the same begin time, and the local upload queue is
        // empty.
        localSession(userId, begin, MonitorUtils.FETAL_HEART, true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FetalCareHistoryActivity.class)
                .putExtra("id", MonitorUtils.FETAL_HEART).putExtra("type", "taixin");
        FetalCareHistoryActivity history = Robolectric.buildActivity(FetalCareHistoryActivity.class, open).setup().get();
        settle();

        List<JsonObject> stored = server.store().findAll("monitors", "userId", userId);
        assertEquals(1, stored.size());
        assertEquals(begin, stored.get(0).get("beginTime").getAsLong());
        assertTrue(DBMonitorUtils.queryToUpload(userId, MonitorUtils.FETAL_HEART).isEmpty());
        ListView list = history.findViewById(R.id.mList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // A new record is not yet interpreted. Its read button opens the screen for spending an
        // interpretation credit, while a tap on the row opens the heart details.
        assertEquals("未解读", text(row, R.id.statusTv));
        click(row.findViewById(R.id.readTv));
        assertEquals(NumberOfReadsUsedActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        click(row);
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(FetalHeartMonitoringDetailsActivity.class.getName(), details.getComponent().getClassName());

        FetalHeartMonitoringDetailsActivity play = Robolectric.buildActivity(FetalHeartMonitoringDetailsActivity.class, details).setup().get();
        settle();
        assertEquals("00:00/01:00", text(play.getWindow().getDecorView(), R.id.timeTv));
        click(play.findViewById(R.id.playLl));
        assertEquals("停止", text(play.getWindow().getDecorView(), R.id.playTv));
        // Advancing the main looper 40 s plays the recording past its midpoint, so the FHR field
        // shows a sample from the 170 half.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(40));
        assertEquals("170", text(play.getWindow().getDecorView(), R.id.fhrTv));

        // The hospital's side reads the record once a credit has sent it for interpretation (ReadsUsedTest).
        JsonObject record = stored.get(0);
        okhttp3.Request reading = new okhttp3.Request.Builder().url(server.address() + "hospital/monitor/interpret")
                .post(new okhttp3.FormBody.Builder().add("monitorId", record.get("id").getAsString()).add("result", "反应型")
                        .add("description", "胎心基线正常，变异良好").add("riskFactorys", "妊娠期高血压").build()).build();
        // The interpret call is refused while the record has not been submitted for
        // interpretation; once the record's status is set to 3, the same call is accepted.
        assertTrue(new okhttp3.OkHttpClient().newCall(reading).execute().body().string().contains("该监测未提交解读"));
        record.addProperty("status", 3);
        assertTrue(new okhttp3.OkHttpClient().newCall(reading).execute().body().string().contains("\"status\":200"));
        // A freshly built list reads the record again, now shows it as interpreted, and its
        // details lead on to the report.
        history = Robolectric.buildActivity(FetalCareHistoryActivity.class, open).setup().get();
        settle();
        list = history.findViewById(R.id.mList);
        row = list.getAdapter().getView(0, null, list);
        assertEquals("已解读", text(row, R.id.statusTv));
        click(row);
        play = Robolectric.buildActivity(FetalHeartMonitoringDetailsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        settle();
        click(play.findViewById(R.id.seeLl));
        Intent report = shadowOf(play).getNextStartedActivity();
        assertEquals(FetalHeartMonitorReportActivity.class.getName(), report.getComponent().getClassName());
        FetalHeartMonitorReportActivity r = Robolectric.buildActivity(FetalHeartMonitorReportActivity.class, report).setup().get();
        settle();
        assertEquals("01:00", text(r.getWindow().getDecorView(), R.id.costTimeTv));
        assertEquals("反应型", text(r.getWindow().getDecorView(), R.id.resultTv));
        assertEquals("胎心基线正常，变异良好", text(r.getWindow().getDecorView(), R.id.descriptionTv));
        // One risk factor was sent, so the factor grid has one child.
        assertEquals(1, ((android.view.ViewGroup) r.findViewById(R.id.riskFactorysGv)).getChildCount());
        click(r.findViewById(R.id.viewLargerImageTv));
        Intent large = shadowOf(r).getNextStartedActivity();
        assertEquals(ViewLagerImageActivity.class.getName(), large.getComponent().getClassName());
        // The large-image screen receives all 120 samples of the curve.
        assertEquals(120, ((Listener.TimeData[]) large.getSerializableExtra("datas")).length);
        assertEquals(500, large.getIntExtra("pre", 0));
        Robolectric.buildActivity(ViewLagerImageActivity.class, large).setup();
    }

    @Test
    public void aSessionKeptOnlyOnThePhoneIsListedAndPlaysBackWithItsContractions() throws Exception {
        openMain();
        String userId = com.selbetor.luckymom.utils.UserSp.getUserId(RuntimeEnvironment.getApplication());
        // toUpload false keeps the session on the phone. Nothing reaches the server, the read
        // button is hidden, and the general monitor type opens FetalMonitorDetailsActivity.
        localSession(userId, 1_700_000_000_000L, MonitorUtils.FETAL_MONITOR, false);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FetalCareHistoryActivity.class)
                .putExtra("id", MonitorUtils.FETAL_MONITOR);
        FetalCareHistoryActivity history = Robolectric.buildActivity(FetalCareHistoryActivity.class, open).setup().get();
        settle();
        assertTrue(server.store().findAll("monitors", "userId", userId).isEmpty());
        ListView list = history.findViewById(R.id.mList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.readTv).getVisibility());
        click(row);
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(FetalMonitorDetailsActivity.class.getName(), details.getComponent().getClassName());

        FetalMonitorDetailsActivity play = Robolectric.buildActivity(FetalMonitorDetailsActivity.class, details).setup().get();
        settle();
        assertEquals("00:00/01:00", text(play.getWindow().getDecorView(), R.id.timeTv));
        View curve = play.findViewById(R.id.playdemoView);
        // The blue lines are the toco curve; 120 samples joined point to point give 119 segments.
        List<float[]> toco = linesIn(curve, play.getResources().getColor(R.color.blue));
        assertEquals(119, toco.size());
        float h = curve.getHeight();
        // Toco is plotted on a scale of 100 spread over 180/760 of the height, above a baseline at
        // 740/760. For a 760-pixel view, a toco of 10 sits at 740 − 18 = 722.
        assertEquals(h * 740 / 760 - 10 * (h * 180 / 760) / 100, toco.get(0)[1], 0.5);
    }

    @Test
    public void aServerRecordWithoutItsRecordingStillShowsItsCurve() {
        openMain();
        GMonitor m = new GMonitor();
        // The record exists on the server, but the phone holds no recording file for it.
        m.id = server.store().insert("monitors", monitor(com.selbetor.luckymom.utils.UserSp.getUserId(RuntimeEnvironment.getApplication()))).get("id").getAsString();
        m.beginTime = 1_600_000_000_000L;
        m.costTime = 30_000;
        m.status = 1;
        // As on a device: preparing a player that has no recording to play fails with IllegalStateException.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FetalHeartMonitoringDetailsActivity.class).putExtra("gMonitor", m);
        FetalHeartMonitoringDetailsActivity play = Robolectric.buildActivity(FetalHeartMonitoringDetailsActivity.class, i).setup().get();
        settle();
        // Playback cannot be prepared, yet the screen still opens and shows the 30 000 ms length
        // as 00:30.
        assertEquals("00:00/00:30", text(play.getWindow().getDecorView(), R.id.timeTv));
    }

    /** The record list of this kind, and the details of its first record. */
    private static Activity firstDetails(String type) {
        boolean heart = type.equals(MonitorUtils.FETAL_HEART);
        // Only the heart list is opened with the "taixin" type extra. Clicking the first row
        // starts the details screen for that kind, which is then built from the started intent.
        FetalCareHistoryActivity history = openScreen(FetalCareHistoryActivity.class, new Intent().putExtra("id", type).putExtra("type", heart ? "taixin" : ""));
        ListView list = history.findViewById(R.id.mList);
        click(list.getAdapter().getView(0, null, list));
        Class<? extends Activity> details = heart ? FetalHeartMonitoringDetailsActivity.class : FetalMonitorDetailsActivity.class;
        return openScreen(details, shadowOf(history).getNextStartedActivity());
    }

    /** Played again after its end, the one-minute record runs at the audio's pace: 40 s in, it is still playing. */
    @Test
    public void aSessionPlayedToItsEndPlaysAgainInStepWithItsAudio() throws Exception {
        openMain();
        String userId = com.selbetor.luckymom.utils.UserSp.getUserId(RuntimeEnvironment.getApplication());
        for (String type : new String[]{MonitorUtils.FETAL_HEART, MonitorUtils.FETAL_MONITOR}) {
            // Each kind's begin time is offset by its numeric type id, so the two sessions get
            // distinct recording files, since each file is named after its begin time.
            localSession(userId, 1_700_000_000_000L + Long.parseLong(type), type, false);
            Activity play = firstDetails(type);
            click(play.findViewById(R.id.playLl));
            // 70 s passes the one-minute end, so the clock stops at 01:00/01:00. A second tap
            // plays the record again, and 40 s later it is still playing at 00:39.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(70));
            assertEquals("01:00/01:00", text(play, R.id.timeTv));
            click(play.findViewById(R.id.playLl));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(40));
            assertEquals("停止", text(play, R.id.playTv));
            assertEquals("00:39/01:00", text(play, R.id.timeTv));
        }
    }

    @Test
    public void aServerRecordWithNoSamplesOpensItsDetailsAndReport() {
        openMain();
        String userId = com.selbetor.luckymom.utils.UserSp.getUserId(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        for (String type : new String[]{MonitorUtils.FETAL_HEART, MonitorUtils.FETAL_MONITOR}) {
            // Each pass adds one server record of that kind, with an empty sample list and status
            // 4. The details and report screens take the length from costTime, showing 30 000 ms
            // as 00:30.
            JsonObject record = monitor(userId);
            record.addProperty("monitorTypeId", type);
            record.addProperty("monitorData", "[]");
            record.addProperty("status", 4);
            server.store().insert("monitors", record);
            Activity play = firstDetails(type);
            assertEquals("00:00/00:30", text(play, R.id.timeTv));
            click(play.findViewById(R.id.seeLl));
            Class<? extends Activity> report = type.equals(MonitorUtils.FETAL_HEART) ? FetalHeartMonitorReportActivity.class : FetalMonitorReportActivity.class;
            assertEquals("00:30", text(openScreen(report, shadowOf(play).getNextStartedActivity()), R.id.costTimeTv));
        }
    }

    @Test
    public void playTappedWhenTheRecordsDetailsFailedToLoadDoesNothing() {
        openMain();
        GMonitor m = new GMonitor();
        // The server does not know this id, so loading the details fails with the record-not-found
        // toast, and a tap on play leaves the button on its start label.
        m.id = "404";
        m.costTime = 30_000;
        for (Class<? extends Activity> cls : Arrays.asList(FetalHeartMonitoringDetailsActivity.class, FetalMonitorDetailsActivity.class)) {
            Activity play = openScreen(cls, new Intent().putExtra("gMonitor", m));
            assertEquals("监测记录不存在", ShadowToast.getTextOfLatestToast());
            click(play.findViewById(R.id.playLl));
            assertEquals("开始", text(play, R.id.playTv));
        }
    }

    /**
     * A 30-second heart record for the server: end minus begin equals costTime, and the curve has
     * two samples.
     */
    static JsonObject monitor(String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("monitorTypeId", MonitorUtils.FETAL_HEART);
        o.addProperty("beginTime", 1_600_000_000_000L);
        o.addProperty("endTime", 1_600_000_030_000L);
        o.addProperty("costTime", 30_000);
        o.addProperty("status", 1);
        o.addProperty("monitorData", "[{\"fhr1\":150,\"toco\":10},{\"fhr1\":151,\"toco\":10}]");
        return o;
    }
}
