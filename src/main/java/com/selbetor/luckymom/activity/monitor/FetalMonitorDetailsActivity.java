/*
 * Plays back one fetal monitoring session. The session comes from the intent: an empty id means a
 * local session that carries its own sample JSON, and any other id means its details are fetched
 * from the server before playback is set up. initPlay turns the sample JSON into a fixed-length
 * array, picks a 250 or 500 ms sample interval, prepares a MediaPlayer on the session's recording
 * when one exists, and hands both to PlaydemoView. While playing, the playR runnable polls the
 * player position every sample interval, and setRate shows the matching heart rate, toco and
 * elapsed time. Seeks and the view's scroll listener go through the same setRate.
 */
package com.selbetor.luckymom.activity.monitor;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.model.HospitalDefault;
import com.selbetor.luckymom.model.MonitorDetail;
import com.selbetor.luckymom.utils.FilePathUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.widget.PlaydemoView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetalMonitorDetailsActivity extends BaseWhiteActivity {
    private static final String TAG = "FetalMonitorDetailsActivity";

    @BindView(R.id.tocTv)
    TextView tocTv;
    @BindView(R.id.showTv)
    TextView showTv;
    @BindView(R.id.fhrTv)
    TextView fhrTv;
    @BindView(R.id.fmTv)
    TextView fmTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.playTv)
    TextView playTv;
    @BindView(R.id.playIv)
    ImageView playIv;
    @BindView(R.id.playLl)
    LinearLayout playLl;
    @BindView(R.id.seeLl)
    LinearLayout seeLl;
    @BindView(R.id.playdemoView)
    PlaydemoView mPlaydemoView;

    /**
     * Session from the intent. getMonitorJson and onCreate use its id to choose between local data
     * and the server detail.
     */
    private GMonitor gMonitor;
    /**
     * Total duration as formatted by Listener.formatTime; it stays after the slash in timeTv.
     */
    private String toatTimeStr = "00:00";
    /**
     * One slot per sample interval across the whole duration, filled by getDatas(long); initView,
     * the play button and setRate all read it.
     */
    private Listener.TimeData[] datas;
    private boolean isPlayend = false;// 是否播放完毕
    private long overflowProgress = 0;// 当自定义的定时器超过真实播放器时，记录下的溢出的时间
    private long length;// 时长
    private int sampleInterval;// 采样间隔
    private MonitorDetail detail;
    /**
     * Counted while datas is built, so it is only meaningful once getDatas(long) has run.
     */
    private int beatTimes;//胎动次数
    private MediaPlayer player;

    /**
     * Read from the saved HospitalDefault config. setRate colours readings outside [FHRMin,
     * FHRMax] red.
     */
    private int FHRMax;//胎心最大值
    private int FHRMin;//胎心最小值

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_monitor_details);
        ButterKnife.bind(this);
        initTopBar("胎监详情");

        gMonitor = (GMonitor) getIntent().getSerializableExtra("gMonitor");

        // The FHR limits are loaded before any sample can be shown, because setRate compares
        // against them.
        initHospitalData();

        if (gMonitor != null) {
            // showTv is hidden for statuses 3 and 4 and visible for every other status.
            showTv.setVisibility(gMonitor.getStatus() == 3 || gMonitor.getStatus() == 4 ? View.GONE : View.VISIBLE);
        }

        // A local session can start at once. A remote one must wait for detail, because
        // getMonitorJson reads it.
        if (StringUtil.isEmpty(gMonitor.getId())) {
            initPlay();
        } else {
            getDatas();
        }
    }

    /**
     * When no hospital config is saved, shows a toast and finishes. Otherwise parses the JSON for
     * the FHR limits.
     */
    private void initHospitalData() {
        String hospitalJson = SPUtils.get(mContext, "HospitalDefault");
        if (TextUtils.isEmpty(hospitalJson)) {
            toastShort("医院信息配置获取错误，请联系管理员！");
            finish();
            return;
        }
        HospitalDefault hospitalDefault = GsonUtil.GsonToBean(hospitalJson, HospitalDefault.class);
        FHRMax = hospitalDefault.getFHRMax();
        FHRMin = hospitalDefault.getFHRMin();
    }

    /**
     * Called at the end of initPlay, so datas, sampleInterval, beatTimes and toatTimeStr are
     * already set.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        mPlaydemoView.setNotifycrolledListener(this::setRate);
        mPlaydemoView.setDatas(datas, sampleInterval);
        mPlaydemoView.setMediaPlay(player);
        timeTv.setText("00:00/" + toatTimeStr);

        fmTv.setText(Integer.toString(beatTimes));

        // The report entry appears only for statuses 4 and 5. It opens FetalMonitorReportActivity
        // with this session's id.
        if (gMonitor.getStatus() == 4 || gMonitor.getStatus() == 5) {
            seeLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.playLl, R.id.seeLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.playLl:
                // Acts as a toggle: a playing player is paused. Otherwise playback starts only
                // once datas exists, so taps made before the remote detail arrives do nothing.
                if (player != null && player.isPlaying()) {
                    pause();
                    playTv.setText("开始");
                    playIv.setImageResource(R.drawable.btn_play);
                } else {
                    if (datas != null) {
                        play();
                        playTv.setText("停止");
                        playIv.setImageResource(R.drawable.btn_stop);
                    }
                }
                break;
            case R.id.seeLl:
                Bundle b = new Bundle();
                b.putString("id", gMonitor.getId());
                startActivity(FetalMonitorReportActivity.class, b);
                break;
        }
    }

    /**
     * 获取胎监详情
     */
    private void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("id", gMonitor.getId());

        // The request is tagged with TAG so onDestroy can cancel it. initPlay runs from onSuccess.
        MonitorManager.getMonitorDetails(TAG, params, new MyCallBack<MyResponse<MonitorDetail>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorDetail>> response) {
                detail = response.body().content;
                initPlay();
            }
        });
    }

    // 拖动完成后刷新进度
    private MediaPlayer.OnSeekCompleteListener mpSeekListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            int position = player.getCurrentPosition();
            setRate(position);
        }
    };

    /**
     * Once the audio ends, playR keeps moving the display forward by adding overflowProgress to
     * the position.
     */
    private MediaPlayer.OnCompletionListener mpCompleListener = mp -> isPlayend = true;

    /**
     * 初始化播放器
     */
    private void initPlay() {
        // If the recording file is absent, no data source is set and prepare() throws
        // IllegalStateException. That is caught; the samples are already built. initView still
        // runs either way.
        player = new MediaPlayer();
        player.setOnCompletionListener(mpCompleListener);
        player.setOnSeekCompleteListener(mpSeekListener);
        try {
            // length is in milliseconds: it is compared with player positions and divided by 1000
            // for display. The samples come first so the curve shows even without the recording.
            length = gMonitor.getCostTime();
            datas = getDatas(length);

            toatTimeStr = Listener.formatTime((int) (length / 1000));
            File file = FilePathUtils.getIntance(mContext).getRecordFilePath();
            // The recording is looked up in the app's record directory by the session's begin time
            // plus ".mp3".
            String recordName = gMonitor.getBeginTime() + ".mp3";
            File recordFile = new File(file, recordName);
            if (recordFile.exists()) {
                player.setDataSource(recordFile.toString());
            }

            player.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        initView();
    }

    /**
     * isPlayend is cleared before start so playR uses the raw player position. The first poll
     * comes after 100 ms, and later polls every sampleInterval.
     */
    private void play() {
        isPlayend = false;
        player.start();
        handler.postDelayed(playR, 100);
    }

    /**
     * Polls playback. After the audio has finished, each tick adds sampleInterval to
     * overflowProgress. Example: a 60,000 ms session with sampleInterval 500 whose audio ends at
     * 59,800 ms reaches 60,300 on the next tick and stops.
     */
    Runnable playR = new Runnable() {

        @Override
        public void run() {
            int position = player.getCurrentPosition();
            if (isPlayend) {
                overflowProgress += sampleInterval;
                position += overflowProgress;
            }
            if (position >= length) {
                isPlayend = true;
                // Reset so that a later play does not start from a leftover offset.
                overflowProgress = 0;
                playTv.setText("开始");
                playIv.setImageResource(R.drawable.btn_play);
                handler.removeCallbacks(playR);
                try {
                    // Shows the last sample with the full duration. If datas is empty, the index
                    // is -1 and setRate only updates the time text.
                    setRate(datas.length - 1, toatTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setRate(position);
                handler.postDelayed(playR, sampleInterval);
            }
        }
    };

    /**
     * playR is removed even when the player was not playing, so polling always stops.
     */
    private void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(playR);
    }

    /**
     * Used only to post playR; handleMessage does nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Maps a millisecond position to a sample index. Example: position 12,750 with sampleInterval
     * 250 gives index 51 and formatTime(12).
     */
    private void setRate(int position) {
        mPlaydemoView.setTime(position);
        String timeStr = Listener.formatTime(position / 1000);
        setRate(position / sampleInterval, timeStr);
    }

    private void setRate(int index, String timeStr) {
        timeTv.setText(String.format("%s/%s", timeStr, toatTimeStr));
        // timeTv is updated first, so positions past the last slot still show their time.
        if (index >= datas.length || index < 0)
            return;

        Listener.TimeData td = datas[index];

        if (td.fhr1 < 50 || td.fhr1 > 210) {// 正常范围50~210bpm
            fhrTv.setText("---");
        } else {
            fhrTv.setText(String.valueOf(td.fhr1));
            if (td.fhr1 < FHRMin || td.fhr1 > FHRMax) {//胎心异常改为红色
                fhrTv.setTextColor(getResColor(R.color.red1));
            } else {
                fhrTv.setTextColor(getResColor(R.color.black1));
            }
        }
        tocTv.setText(String.valueOf(td.toco));
    }

    /**
     * Copies the parsed samples into an array sized for the full duration and counts the fetal
     * movement flags into beatTimes.
     */
    private Listener.TimeData[] getDatas(long length) {
        List<Listener.TimeData> list = GsonUtil.GsonToList(getMonitorJson(), Listener.TimeData.class);
        int count = list == null ? 0 : list.size();
        int aveInterval = count == 0 ? 0 : (int) (length / count);

        // Picks whichever interval is nearer the average spacing. For example, 7,200 samples over
        // 1,800,000 ms average 250 ms, which gives 250, while 3,600 samples average 500. A tie,
        // such as 375, or an empty list (average 0) gives 250.
        sampleInterval = Math.abs(500 - aveInterval) < Math.abs(250 - aveInterval) ? 500 : 250;

        // For example, 60,000 ms at 500 gives 120 slots. Samples beyond the slot count are
        // dropped.
        int size = (int) (length / sampleInterval);
        Listener.TimeData[] result = new Listener.TimeData[size];
        int p = 0;
        int p2 = 0;
        for (; p < count && p2 < result.length; p++, p2++) {
            result[p2] = new Listener.TimeData();
            result[p2].fhr1 = list.get(p).fhr1;
            result[p2].toco = list.get(p).toco;
            result[p2].fmFlag = list.get(p).fmFlag;
            result[p2].tocoFlag = list.get(p).tocoFlag;
            result[p2].time = list.get(p).time;
            if (result[p2].fmFlag == 1) {//设置胎动次数
                beatTimes++;
            }
        }
        // Slots after the last received sample get placeholder entries, so no index in the array
        // is null.
        for (; p2 < result.length; p2++) {
            result[p2] = new Listener.TimeData(0, 0);
        }
        return result;
    }

    /**
     * A local session returns its stored JSON. A remote one scans detail's two-level property tree
     * for the child with the fixed id, returns the first match's value, and returns null when
     * nothing matches.
     */
    public String getMonitorJson() {
        if (StringUtil.isEmpty(gMonitor.getId())) {// 本地胎监
            return gMonitor.getLocalData();
        } else {
            List<GProperty> propertys = detail.dataMap.getPropertys();
            for (GProperty parent : propertys) {
                for (GProperty property : parent.getChildren()) {
                    if (property.getId().equals("318128942139846656")) {
                        return property.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Cancels any pending detail request by tag, then stops polling and releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        if (player != null) {
            pause();
            player.stop();
            player.release();
        }
    }
}
