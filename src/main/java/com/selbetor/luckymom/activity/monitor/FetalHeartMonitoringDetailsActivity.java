/*
 * Replays a recorded fetal heart session. It loads the heart-rate samples, rebuilds them into a
 * fixed-interval array, plays the matching mp3 from the record folder, and shows the heart rate
 * for the current playback position. Local records read their samples straight from the passed-in
 * monitor record. Records with a server id first fetch a detail response and read the samples from
 * it. While playing, the playR runnable polls the player position on the handler and calls
 * setRate, which updates the time label and the rate text. The chart view calls setRate too when
 * it is scrolled. initPlay must run before any playback, because it creates the player and sets
 * datas, length and sampleInterval.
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
import com.selbetor.luckymom.widget.FetalHeartPlaydemoView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetalHeartMonitoringDetailsActivity extends BaseWhiteActivity {

    private static final String TAG = "FetalMonitorDetailsActivity";
    @BindView(R.id.fhrTv)
    TextView fhrTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.showTv)
    TextView showTv;
    @BindView(R.id.playTv)
    TextView playTv;
    @BindView(R.id.playIv)
    ImageView playIv;
    @BindView(R.id.seeLl)
    LinearLayout seeLl;
    @BindView(R.id.playdemoView)
    FetalHeartPlaydemoView mPlaydemoView;
    /**
     * One slot per sampleInterval of the session, so a position in milliseconds maps to index
     * position / sampleInterval; filled by getDatas(long).
     */
    private Listener.TimeData[] datas;

    private MediaPlayer player;

    /**
     * Session length in milliseconds from getCostTime; the polling loop stops once the position
     * reaches it.
     */
    private long length;
    private String toatTimeStr = "00:00";
    private GMonitor gMonitor;
    private MonitorDetail detail;
    /**
     * Inclusive normal heart-rate bounds from the stored hospital config; they stay 0 if the
     * config is missing.
     */
    private int FHRMin, FHRMax;

    /**
     * Chosen in getDatas(long); also the polling period of playR and the divisor that turns
     * milliseconds into an array index.
     */
    private int sampleInterval;//采样间隔，有可能是500毫秒或者250毫秒

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_heart_monitoring_details);
        ButterKnife.bind(this);
        initTopBar("胎心详情");
        gMonitor = (GMonitor) getIntent().getSerializableExtra("gMonitor");

        initHospitalData();
        if (gMonitor != null) showTv.setVisibility(gMonitor.getStatus() == 3 || gMonitor.getStatus() == 4 ? View.GONE : View.VISIBLE);
        // initPlay runs inside the success callback for server records because getMonitorJson
        // reads detail, which is null until the response arrives.
        if (StringUtil.isEmpty(gMonitor.getId())) {
            initPlay();
        } else {
            getDatas();
        }
    }

    private void initHospitalData() {
        // Without stored hospital config the activity finishes instead of showing a replay with
        // unknown bounds.
        String hospitalDefaultStr = SPUtils.get(mContext, "HospitalDefault");
        if (TextUtils.isEmpty(hospitalDefaultStr)) {
            toastShort("医院信息配置获取错误，请联系管理员！");
            finish();
            return;
        }
        HospitalDefault hospitalDefault = GsonUtil.GsonToBean(hospitalDefaultStr, HospitalDefault.class);

        FHRMax = hospitalDefault.getFHRMax();
        FHRMin = hospitalDefault.getFHRMin();
    }

    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("id", gMonitor.getId());
        // The request is tagged with TAG so onDestroy can cancel it if the screen closes first.
        MonitorManager.getMonitorDetails(TAG, map, new MyCallBack<MyResponse<MonitorDetail>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorDetail>> response) {
                detail = response.body().content;
                initPlay();
            }
        });
    }

    private void initView() {
        // Scrolling the chart reports a position in milliseconds, which goes through the same
        // setRate path as playback.
        mPlaydemoView.setNotifycrolledListener(this::setRate);
        mPlaydemoView.setDatas(datas,sampleInterval);
        mPlaydemoView.setMediaPlay(player);
        timeTv.setText(String.format("00:00/%s", toatTimeStr));
        if (gMonitor.getStatus() == 4 || gMonitor.getStatus() == 5) {//单独处理一下
            seeLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.playLl, R.id.seeLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.playLl:
                // Toggles between pause and play; play is refused while datas is still null,
                // meaning before initPlay has run.
                if (player != null && player.isPlaying()) {
                    pause();
                    playTv.setText("开始");
                    playIv.setImageResource(R.drawable.btn_play);
                } else {
                    if (datas == null) {
                        return;
                    }
                    play();
                    playTv.setText("停止");
                    playIv.setImageResource(R.drawable.btn_stop);
                }
                break;
            case R.id.seeLl:
                Bundle bundle = new Bundle();
                bundle.putString("id", gMonitor.getId());
                startActivity(FetalHeartMonitorReportActivity.class, bundle);
                break;
        }
    }

    private void initPlay() {
        player = new MediaPlayer();
        player.setOnCompletionListener(mpCompleListener);
        player.setOnSeekCompleteListener(mpSeekListener);
        try {
            length = gMonitor.getCostTime();
            // getDatas sets sampleInterval as a side effect, so it must run before initView and
            // before any polling.
            datas = getDatas(length);
            toatTimeStr = Listener.formatTime((int) (length / 1000));
            File parentFile = FilePathUtils.getIntance(mContext).getRecordFilePath();
            String fileName = gMonitor.getBeginTime() + ".mp3";
            File file = new File(parentFile, fileName);
            // With no audio file, no data source is set, so prepare fails; the exception is caught
            // and initView still runs so the chart is shown.
            if (file.exists()) {
                player.setDataSource(file.toString());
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

    private void play() {
        isPlayend = false;
        player.start();
        // The first tick comes after 100 ms; playR then reschedules itself every sampleInterval.
        handler.postDelayed(playR, 100);
    }

    private void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
        // Removing playR stops polling, so the labels stay at the last shown position.
        handler.removeCallbacks(playR);
    }

    private boolean isPlayend = false;
    private long overflowProgress = 0;
    Runnable playR = new Runnable() {

        @Override
        public void run() {
            int currentPosition = player.getCurrentPosition();
            if (isPlayend) {
                // after the audio has ended, keep advancing by one sample per tick
                overflowProgress += sampleInterval;
                // Once the audio ends, the player position stops moving, so ticks add the sample
                // interval to it. With a 500 ms interval the added amounts are 500, 1000 and so on
                // until length is reached.
                currentPosition += overflowProgress;
            }
            // At the end the button resets, the overflow is cleared for the next run and the last
            // sample is shown with the total time.
            if (currentPosition >= length) {
                isPlayend = true;
                overflowProgress = 0;
                playTv.setText("开始");
                playIv.setImageResource(R.drawable.btn_play);
                handler.removeCallbacks(playR);
                try {
                    setRate(datas.length - 1, toatTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else {
                setRate(currentPosition);
                handler.postDelayed(playR, sampleInterval);
            }
        }
    };

    /*
     *更改播放时间（此方法被滑动监听回调）
     **/
    private void setRate(int currentPosition) {
        mPlaydemoView.setTime(currentPosition);
        String timeStr = Listener.formatTime(currentPosition / (1000));
        // For example, 12,750 ms with a 250 ms interval gives index 51 and the label from 12
        // seconds.
        setRate(currentPosition / sampleInterval, timeStr);
    }

    /*
     * 更改播放时间（此方法被播放方法调整进度回调）
     * */
    private void setRate(int index, String timeStr) {
        timeTv.setText(String.format("%s/%s", timeStr, toatTimeStr));
        // An out-of-range index, such as a position past the array, updates only the time label.
        if (index >= datas.length || index < 0) {
            return;
        }
        Listener.TimeData currentData = datas[index];

        // Readings outside 50 to 210, including the 0 used for padded slots, show "---" rather
        // than a number.
        if (currentData.fhr1 >= 50 && currentData.fhr1 <= 210) {
            fhrTv.setText(String.valueOf(currentData.fhr1));
            if (currentData.fhr1 >= FHRMin && currentData.fhr1 <= FHRMax) {//不正常则标红
                fhrTv.setTextColor(getResColor(R.color.black1));
            } else {
                fhrTv.setTextColor(getResColor(R.color.red1));
            }
        } else {
            fhrTv.setText("---");
        }
    }


    private MediaPlayer.OnSeekCompleteListener mpSeekListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // After a seek, refresh the labels at the new position.
            final int position = player.getCurrentPosition();
            setRate(position);
        }
    };
    /**
     * Marks the audio as ended so playR keeps advancing by overflowProgress until length is
     * reached.
     */
    private MediaPlayer.OnCompletionListener mpCompleListener = player -> isPlayend = true;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        }

    };

    /**
     * 生成TimeData
     **/
    private Listener.TimeData[] getDatas(long costtimeMilliseconds) {
        List<Listener.TimeData> list = GsonUtil.GsonToList(getMonitorJson(), Listener.TimeData.class);
        // Picks whichever of 500 or 250 is nearer the average spacing. For example, 60,000 ms over
        // 200 samples averages 300 ms, so 250 is chosen and the array holds 240 slots. An empty or
        // null list averages 0 and also gets 250.
        int aveInterval = list == null || list.isEmpty() ? 0 : (int) (costtimeMilliseconds / list.size());
        sampleInterval = Math.abs(500 - aveInterval) < Math.abs(250 - aveInterval) ? 500 : 250;
        int size = (int) (costtimeMilliseconds / sampleInterval);
        Listener.TimeData[] datas = new Listener.TimeData[size];
        int i = 0, k = 0;
        if (list == null) {
        } else {
            // Copies until either the samples or the slots run out; extra samples are dropped and
            // the loop below fills leftover slots with zero entries so none stay null.
            while (i < list.size() && k < size) {
                datas[k] = new Listener.TimeData();
                datas[k].fhr1 = list.get(i).fhr1;
                datas[k].toco = list.get(i).toco;
                datas[k].fmFlag = list.get(i).fmFlag;
                datas[k].tocoFlag = list.get(i).tocoFlag;
                datas[k].time = list.get(i).time;
                k++;
                i++;
            }
        }
        for (; k < size; k++) {
            datas[k] = new Listener.TimeData(0, 0);
        }
        return datas;
    }

    //拿到胎心的原始数据
    public String getMonitorJson() {
        // Local records keep their sample JSON on the record; server records search each property
        // group's children for one fixed id and return its value, or null when none matches.
        if (StringUtil.isEmpty(gMonitor.getId())) {//本地
            return gMonitor.getLocalData();
        } else {//服务器
            for (GProperty parent : detail.dataMap.getPropertys()) {
                for (GProperty property : parent.getChildren()) {
                    if (property.getId().equals("316273792135737344")) {
                        return property.getValue();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending detail request, stops polling and releases the player.
        OkGo.getInstance().cancelTag(TAG);
        if (player != null) {
            pause();
            player.stop();
            player.release();
        }
    }

}
