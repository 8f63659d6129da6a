/*
 * Runs a timed counting session: Start launches a 60-minute countdown, each tap on the add button
 * raises the count at most once per 5-minute window, and the result is uploaded with the chosen
 * period of the day. The property template fetched in onCreate carries the count: saveMonitor
 * writes the count into it and posts it through postMonitor, fetching the template first if it has
 * not arrived yet. Whether timerAll is set is the running flag that gates taps, period changes,
 * leaving and the help page. Saving happens from the save button once isCanSave is set, or when
 * the countdown ends; a successful upload opens the history screen and finishes this one.
 */
package com.selbetor.luckymom.activity.monitor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GBaseProperty;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.ClickUtil;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuickeningActivity extends BaseWhiteActivity {

    private static final String TAG = "QuickeningActivity";

    /**
     * Session length in minutes; startCountTimerAll multiplies it by 60 to get allTime in seconds.
     */
    private static final int TAIDONG_MUST_TIME = 60;

    @BindView(R.id.periodOfTimeTv1)
    TextView periodOfTimeTv1;
    @BindView(R.id.periodOfTimeV1)
    View periodOfTimeV1;
    @BindView(R.id.periodOfTimeLl1)
    LinearLayout periodOfTimeLl1;
    @BindView(R.id.periodOfTimeTv2)
    TextView periodOfTimeTv2;
    @BindView(R.id.periodOfTimeV2)
    View periodOfTimeV2;
    @BindView(R.id.periodOfTimeLl2)
    LinearLayout periodOfTimeLl2;
    @BindView(R.id.periodOfTimeTv3)
    TextView periodOfTimeTv3;
    @BindView(R.id.periodOfTimeV3)
    View periodOfTimeV3;
    @BindView(R.id.periodOfTimeLl3)
    LinearLayout periodOfTimeLl3;
    @BindView(R.id.addIb)
    ImageButton addIb;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.startBt)
    Button startBt;
    @BindView(R.id.retestLl)
    LinearLayout retestLl;
    @BindView(R.id.saveIv)
    ImageView saveIv;
    @BindView(R.id.saveTv)
    TextView saveTv;
    @BindView(R.id.saveLl)
    LinearLayout saveLl;

    /**
     * Hour-long countdown; set only by startCountTimerAll and cleared only by cancelThread, so it
     * is non-null exactly while a session runs.
     */
    private CountDownTimer timerAll;

    /**
     * Lock-out window opened after a counted tap; while it is non-null, record refuses further
     * taps.
     */
    private CountDownTimer timerFive;

    /**
     * Seconds remaining, refreshed on every tick; allTime minus this gives the elapsed time shown
     * in the dialogs.
     */
    private int leftTime;

    private int allTime;

    private String id;

    private GBaseProperty gBaseProperty;

    private GMonitor gMonitor;

    /**
     * Set once per session by the tick handler and cleared by resetAndgoNext; it gates the manual
     * save.
     */
    private boolean isCanSave;

    /**
     * Period of the day, 1 to 3, sent as "period"; it is taken from the clock on create and can be
     * changed only while idle.
     */
    private int type = 1;

    /**
     * Count uploaded by saveMonitor; startCountTimerAll and resetAndgoNext set it back to zero.
     */
    private int taidong = 3;


    /**
     * Order matters here: views are bound before setTheCurrentPeriod styles them, and id is read
     * before setDefaultData copies it into the record.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕不暗屏
        setContentView(R.layout.activity_quickening);
        ButterKnife.bind(this);
        initTopBar(getString(R.string.number_of_quickening), R.drawable.btn_labm);

        this.id = getIntent().getStringExtra("id");
        // Fetches the property template up front so a later save can go straight to the upload;
        // false means no save follows this fetch.
        getMonitorPropertyList(false);

        gMonitor = new GMonitor();
        setDefaultData();
        setTheCurrentPeriod();
    }

    /**
     * Picks the period from the local hour: 10 gives 1, 11 through 17 give 2, and 18 onward gives
     * 3.
     */
    private void setTheCurrentPeriod() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHour < 11) {
            type = 1;
        } else if (currentHour < 18) {
            type = 2;
        } else {
            type = 3;
        }
        setUiType();
    }

    /**
     * Clears the highlight from all three period tabs before marking the one for type, so only one
     * tab is red at a time.
     */
    private void setUiType() {
        periodOfTimeV1.setBackgroundResource(R.color.transparent);
        periodOfTimeTv1.setTextColor(getResColor(R.color.black1));
        periodOfTimeV2.setBackgroundResource(R.color.transparent);
        periodOfTimeTv2.setTextColor(getResColor(R.color.black1));
        periodOfTimeV3.setBackgroundResource(R.color.transparent);
        periodOfTimeTv3.setTextColor(getResColor(R.color.black1));
        switch (type) {
            case 1:
                periodOfTimeV1.setBackgroundResource(R.color.red1);
                periodOfTimeTv1.setTextColor(getResColor(R.color.red1));
                break;
            case 2:
                periodOfTimeV2.setBackgroundResource(R.color.red1);
                periodOfTimeTv2.setTextColor(getResColor(R.color.red1));
                break;
            case 3:
                periodOfTimeV3.setBackgroundResource(R.color.red1);
                periodOfTimeTv3.setTextColor(getResColor(R.color.red1));
                break;
        }

    }

    /**
     * Fills the fixed fields of the record; the monitor type id comes from the intent extra read
     * in onCreate.
     */
    private void setDefaultData() {
        gMonitor.setUserId(UserSp.getUserId(mContext));
        gMonitor.setCollectionType(1);
        gMonitor.setMonitorTypeId(id);
        gMonitor.setSource(2);
        gMonitor.setStatus(1);
        gMonitor.setVersion(AppUtils.getRandomLong(15));
    }


    @SuppressLint("DefaultLocale")
    @OnClick({R.id.addIb, R.id.periodOfTimeLl1, R.id.periodOfTimeLl2, R.id.periodOfTimeLl3, R.id.retestLl, R.id.saveLl, R.id.startBt})
    public void onViewClicked(View v) {
        // One handler serves every bound view; the period tabs are locked while a session runs so
        // the uploaded period matches the session.
        switch (v.getId()) {
            case R.id.addIb:
                record();
                break;
            case R.id.periodOfTimeLl1:
                if (isRunning()) {
                    toastShort("监测中,无法修改");
                    return;
                }
                type = 1;
                setUiType();
                break;
            case R.id.periodOfTimeLl2:
                if (isRunning()) {
                    toastShort("监测中,无法修改");
                    return;
                }
                type = 2;
                setUiType();
                break;
            case R.id.periodOfTimeLl3:
                if (isRunning()) {
                    toastShort("监测中,无法修改");
                    return;
                }
                type = 3;
                setUiType();
                break;
            case R.id.retestLl:
                // Elapsed time is allTime minus leftTime: with 2950 of 3600 seconds left it shows
                // 10分50秒; confirming discards the session through resetAndgoNext.
                new ShowMissageDialog.ShowMissageBuilder(this)
                        .setMsg("当前已测" + String.format("%02d分%02d秒", (allTime - leftTime) / 60, (allTime - leftTime) % 60) + "，重新监测当前数据将不保存，确定重新监测？")
                        .setLeftBt("取消").setRightBt("确定", v1 -> resetAndgoNext())
                        .create().show();
                break;
            case R.id.saveLl:
                // Fast repeated taps are ignored before isCanSave is checked; a manual save stamps
                // the end time at the moment of the tap.
                if (ClickUtil.isNotFastClick())
                    if (isCanSave) {
                        gMonitor.setEndTime(System.currentTimeMillis());
                        saveMonitor(1);
                    } else {
                        toastShort("监测时间过短,无法保存");
                    }
                break;
            case R.id.startBt:
                start();
                break;
        }
    }

    @SuppressLint("DefaultLocale")
    private void record() {
        // A tap counts only while running and with no 5-minute lock-out open; otherwise a toast
        // says whether the session has not started or the tap falls inside the lock-out.
        if (isRunning() && timerFive == null) {
            taidong++;
            countTv.setText(String.format("%d", taidong));
            startTimerFive();
        } else {
            if (isRunning()) {
                toastShort("5分钟内的都只算一次哦");
            } else {
                toastShort("妈妈，开始监测才能记录我的胎动哦");
            }
        }

    }

    /**
     * Ticks do nothing; when the 300,000 ms run out, clearing timerFive lets record count again.
     */
    private void startTimerFive() {
        timerFive = new CountDownTimer(5 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // cancelThread may already have cleared the field, and then this handler does
                // nothing.
                if (timerFive == null) return;
                timerFive.cancel();
                timerFive = null;
            }
        };
        timerFive.start();
    }

    /**
     * Returns to the idle state: count, timestamps and both timers are cleared and only the start
     * button shows again; the period choice is kept.
     */
    private void resetAndgoNext() {
        taidong = 0;
        leftTime = 0;
        isCanSave = false;
        timeTv.setText(R.string.time_init);
        countTv.setText(R.string.number_init);
        gMonitor.setBeginTime(0);
        gMonitor.setEndTime(0);
        cancelThread();
        changeBt(3);
    }

    @Override
    protected void toRight() {
        if (isRunning()) {
            toastShort("监测中,无法查看");
            return;
        }
        startActivity(QuickeningKnowledgeActivity.class);
    }

    @Override
    protected void toLeft() {
        toBack();
    }

    /**
     * The back key goes through toBack and is consumed, so a running session needs confirmation
     * before the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toBack();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("DefaultLocale")
    private void toBack() {
        if (isRunning()) {
            new ShowMissageDialog.ShowMissageBuilder(this)
                    .setMsg("当前已测" + String.format("%02d分%02d秒", (allTime - leftTime) / 60, (allTime - leftTime) % 60) + "，离开本页面将中止监测，确定离开页面中止监测？")
                    .setLeftBt("取消").setRightBt("确定", v -> finish())
                    .create().show();
        } else {
            finish();
        }
    }


    /**
     * Guard so a second tap on start never replaces a live countdown.
     */
    private void start() {
        if (isRunning()) return;
        startCountTimerAll();
    }


    /**
     * Starts a session: the count is zeroed, the buttons switch to the running state, the begin
     * time is stamped, then a 3,600,000 ms countdown ticks once per second.
     */
    @SuppressLint("SetTextI18n")
    private void startCountTimerAll() {
        taidong = 0;
        timeTv.setText("60:00");
        changeBt(1);
        gMonitor.setBeginTime(System.currentTimeMillis());
        allTime = TAIDONG_MUST_TIME * 60;
        timerAll = new CountDownTimer(allTime * 1000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: 1,199,500 ms gives 1199 seconds,
                // shown as 19:59.
                QuickeningActivity.this.leftTime = (int) (millisUntilFinished / 1000);
                // saving becomes possible once at most 20 minutes are left and at least 3 movements were counted
                if (QuickeningActivity.this.leftTime <= 1200 && taidong >= 3 && !isCanSave) {
                    isCanSave = true;
                    changeBt(2);
                }
                timeTv.setText(String.format("%02d:%02d", QuickeningActivity.this.leftTime / 60, QuickeningActivity.this.leftTime % 60));
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timerAll.start();

    }

    /**
     * The parameter hides the type field: 1 shows retest and save with the inactive save icon, 2
     * the same with the active icon, any other value brings back only the start button.
     */
    private void changeBt(int type) {
        if (type == 1) {
            startBt.setVisibility(View.INVISIBLE);
            retestLl.setVisibility(View.VISIBLE);
            saveLl.setVisibility(View.VISIBLE);
            saveIv.setImageResource(R.drawable.btn_save);
            saveTv.setTextColor(getResColor(R.color.pink3));

        } else if (type == 2) {
            startBt.setVisibility(View.INVISIBLE);
            retestLl.setVisibility(View.VISIBLE);
            saveLl.setVisibility(View.VISIBLE);
            saveIv.setImageResource(R.drawable.btn_saved);
            saveTv.setTextColor(getResColor(R.color.red1));

        } else {
            startBt.setVisibility(View.VISIBLE);
            retestLl.setVisibility(View.INVISIBLE);
            saveLl.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isRunning() {
        return timerAll != null;
    }


    /**
     * Runs when the countdown expires: the record is uploaded whatever the count, and both timers
     * are cancelled.
     */
    @SuppressLint("SetTextI18n")
    private void stop() {
        gMonitor.setEndTime(System.currentTimeMillis());

        saveMonitor(1);
        cancelThread();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops both timers and cancels any pending request tagged with TAG.
        cancelThread();
        OkGo.getInstance().cancelTag(TAG);
    }

    private void cancelThread() {
        // Each timer is cancelled and nulled, so a repeated call does nothing more and isRunning
        // turns false.
        if (timerAll != null) {
            timerAll.cancel();
            timerAll = null;
        }
        if (timerFive != null) {
            timerFive.cancel();
            timerFive = null;
        }
    }

    private void saveMonitor(int type) {

        // Without the template the upload is deferred: the template is fetched again and its
        // success calls saveMonitor(1), so a passed type other than 1 becomes 1 on that path.
        if (gBaseProperty == null) {
            getMonitorPropertyList(true);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("monitorTypeId", gMonitor.getMonitorTypeId());
        map.put("serialNumber", gMonitor.getSerialNumber());
        map.put("source", gMonitor.getSource());
        map.put("beginTime", gMonitor.getBeginTime());
        map.put("endTime", gMonitor.getEndTime());
        map.put("costTime", gMonitor.getCostTime());
        map.put("collectionType", gMonitor.getCollectionType());
        // The period comes from the field, not the parameter, which only chooses how success is
        // shown.
        map.put("period", this.type);

        // Walks two levels of the template and writes the count as text into each child whose id
        // equals the fixed id; other properties go out unchanged.
        for (GProperty gProperty : gBaseProperty.getPropertys()) {
            for (GProperty gProperty1 : gProperty.getChildren()) {
                if (gProperty1.getId().equals("323512899433934848")) {
                    gProperty1.setValue("" + taidong);
                }
            }

        }
        map.put("monitorMap", gBaseProperty);

        // A fresh random version is drawn for every upload instead of reusing the one stored by
        // setDefaultData.
        map.put("version", Long.parseLong(AppUtils.getRandomLong(15)));
        postMonitor(GsonUtil.GsonString(map), type);

    }

    /**
     * Uploads the serialized record under TAG; type 1 shows a completion dialog before opening
     * history, any other type opens history directly.
     */
    private void postMonitor(String json, final int type) {

        MonitorManager.saveMonitor(TAG, json, new MyCallBack<MyResponse>(mContext) {

            @Override
            public void onSuccess(Response<MyResponse> response) {
                EventBus.getDefault().post(new IntEvent(1006));
                if (type == 1) {
                    new ShowMissageDialog.ShowMissageBuilder(QuickeningActivity.this)
                            .setMsg("胎动监护已完成，已为您保存数据。")
                            .setOne("知道了", v -> toHistory())
                            .create().show();
                } else {
                    toHistory();
                }

            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the loading indicator is hidden either way.
                super.onFinish();
                dismissNetLoading();
            }
        });

    }


    /**
     * Passes the monitor type id on, then finishes this screen so back does not return to it.
     */
    private void toHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(QuickeningTheHistoryActivity.class, bundle);
        finish();
    }


    /**
     * Loads the property template for this monitor type; when isAfterGoSave is true, a successful
     * load continues straight into saveMonitor(1).
     */
    private void getMonitorPropertyList(final boolean isAfterGoSave) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);

        MonitorManager.getMonitorPropertyList(TAG, map, new DialogCallback<MyResponse<GBaseProperty>>(this) {

            @Override
            public void onSuccess(Response<MyResponse<GBaseProperty>> response) {
                gBaseProperty = response.body().content;
                if (isAfterGoSave)
                    saveMonitor(1);
            }

            @Override
            public void onError(Response<MyResponse<GBaseProperty>> response) {
                // On failure the template stays null, so the next save attempt fetches it again.
                super.onError(response);
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }
        });
    }

}
