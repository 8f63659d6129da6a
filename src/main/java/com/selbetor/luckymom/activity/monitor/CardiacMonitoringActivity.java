/*
 * Runs a fetal heart rate monitoring screen. It binds to a BLE or SPP Bluetooth service chosen by
 * the intent's device_type and receives heart rate samples through a callback. The callback
 * forwards them as messages to a main-thread Handler, which updates the rate, the chart and the
 * elapsed time. A DataThread timer ticking every 100 ms turns incoming samples into REFRESH
 * messages and counts time, and while recording the samples are collected in dataList. Saving
 * writes one DBMonitor row holding the samples as JSON, then opens history, finishes or restarts
 * depending on the requested state, while reconnect and disconnect statuses drive banners, a
 * data-loss watchdog and an exit dialog.
 */
package com.selbetor.luckymom.activity.monitor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luckcome.lmtpdecorder.data.FhrData;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.gen.DBMonitor;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.model.HospitalDefault;
import com.selbetor.luckymom.service.BLEBluetoothService;
import com.selbetor.luckymom.service.BluetoothBaseService;
import com.selbetor.luckymom.service.SPPBluetoothService;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.CardoacMonitorView;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.qmui.LoadingDialog;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 胎心检测
 */

public class CardiacMonitoringActivity extends BaseWhiteActivity {

    @BindView(R.id.fhrTv)
    TextView fhrTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.fhrview)
    CardoacMonitorView mMonitorView;
    @BindView(R.id.startBt)
    Button startBt;
    @BindView(R.id.retestLl)
    LinearLayout retestLl;
    @BindView(R.id.saveLl)
    LinearLayout saveLl;
    @BindView(R.id.saveIv)
    ImageView saveIv;
    @BindView(R.id.saveTv)
    TextView saveTv;
    @BindView(R.id.toastTv)
    TextView toastTv;
    @BindView(R.id.toast1Tv)
    TextView toast1Tv;

    /**
     * Holds "ble" or "spp" from the launching intent; it chooses both the service class to bind
     * and the binder type to cast in onServiceConnected, so the two checks must stay in step.
     */
    private String device_type = null;
    /**
     * Set as soon as bindService is called, not when the connection arrives; unbindBluerService
     * relies on it to unbind only once.
     */
    public boolean serveiceBindFlag = false;
    /**
     * Null until onServiceConnected, and null again after unbinding or onServiceDisconnected,
     * which is why every use is behind a null check.
     */
    private BluetoothBaseService mBluetoothBaseService = null;
    /**
     * Device passed in the intent; save stores its name as the serial number, so save needs it to
     * be non-null.
     */
    private BluetoothDevice mBtDevice;

    private boolean isListen = false;

    private DataThread dataThread;//定时读取数据线程
    private boolean isRecord = false;//是否记录数据

    private long startT;//开始数据记录时刻
    private long endTime;//最新数据时刻
    /**
     * Becomes true once recording has run for MINIMUM_DATA_SAVE_TIME minutes; it decides whether
     * leaving, retesting or stopping saves the data or discards it.
     */
    private boolean saveStatus = false;
    public int reconnectTimes = 0;
    private LoadingDialog dialog;
    private boolean hasNewData = false;//是否有新数据
    /**
     * Flipped by each timer tick that finds new data; only the ticks that flip it back to 0
     * advance timeCount and post REFRESH.
     */
    private int tickParity = 0;
    /**
     * Counts every second data-bearing tick and is read as half-seconds, so 240 counts mean 120
     * seconds.
     */
    private int timeCount = 0;//记录的数据个数
    /**
     * Whole minutes of recording, recomputed on each REFRESH while recording by integer division,
     * e.g. 150,000 ms gives 2.
     */
    private int longTime;//记录的时间长度
    private String formatTime = null;
    private int beatTimes = 0;
    /**
     * Latest heart rate sample; MSG_SERVICE_DATA writes it and REFRESH reads it, both on the main
     * thread.
     */
    private int fhr1;
    private int FHRMax;
    private int FHRMin;
    private int fetalSpeedMin;
    /**
     * Read as a number of minutes: recording stops and saves automatically once longTime reaches
     * it.
     */
    private int fetalSpeedMax;
    /**
     * Set once the user chooses to leave; it suppresses the Bluetooth toast in toRecord during
     * teardown.
     */
    private boolean isBack = false;
    /**
     * Most recent sample with its timestamp; REFRESH hands it to the chart, and the same object is
     * appended to dataList while recording.
     */
    private Listener.TimeData timeData;
    /**
     * True once a non-zero rate has been seen at a REFRESH; the start button refuses to record
     * until then, and retest clears it.
     */
    private boolean inited;
    /**
     * Samples gathered while recording, serialized to JSON in save as the record's local data.
     */
    private LinkedList<Listener.TimeData> dataList = new LinkedList<>();
    private AlertDialog noteDialog;
    /**
     * Watchdog created on each BLE reconnect status; onDestroy cancels its Timer.
     */
    private DataLostDetector dataLostDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cardiac_monitor);
        // Views must be bound before initView and the handler touch them.
        ButterKnife.bind(this);

        // Runs first so FHRMin and FHRMax are loaded before initView passes them to the chart; on
        // a missing config it calls finish, and onCreate still carries on with the remaining
        // setup.
        initHospitalData();

        initTopBar("胎心监测");
        // The loading dialog stays up until the service reports a connection or a disconnect.
        showBlueDialog();
        initBlueData();

        initView();

        // bindBlueService depends on device_type, which initBlueData read earlier, so this order
        // matters.
        bindBlueService();

    }

    private void initHospitalData() {
        // Reads the hospital thresholds as a JSON string from preferences; an empty value leaves
        // no range to judge against, so the screen closes.
        String hd = SPUtils.get(mContext, "HospitalDefault");
        if (TextUtils.isEmpty(hd)) {
            toastShort("医院信息配置获取错误，请联系管理员！");
            finish();
            return;
        }
        HospitalDefault bean = GsonUtil.GsonToBean(hd, HospitalDefault.class);
        fetalSpeedMin = bean.getFetalSpeedMin();
        fetalSpeedMax = bean.getFetalSpeedMax();
        FHRMax = bean.getFHRMax();
        FHRMin = bean.getFHRMin();
    }


    private void showBlueDialog() {
        // The dialog is built once and reused, so reconnection can show it again.
        if (dialog == null) {
            dialog = new LoadingDialog.Builder(this)
                    .setTipWord("正在连接...")
                    .create();
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //如果数据记录没有停止先停止
        if (mBluetoothBaseService != null && mBluetoothBaseService.getRecordStatus()) {
            mBluetoothBaseService.recordFinished();
        }
        //终止线程
        if (dataThread != null) {
            // Cancels the 100 ms timer so it stops posting REFRESH to the handler.
            dataThread.stopSelf();
            dataThread = null;
        }
        if (dataLostDetector != null) {
            dataLostDetector.timer.cancel();
        }
        //删除所有消息
        if (handler != null) {
            // Drops pending messages and nulls the field; the callback methods test handler for
            // null and stop forwarding once this has run.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        //清除数据和绘图
        if (mMonitorView != null) {
            mMonitorView = null;
        }
        // Unbinding comes last so the recording finish above still reaches the service.
        unbindBluerService();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so leaving goes through the confirmation dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toBack();
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void toLeft() {
        toBack();
    }

    private void toBack() {
        // The wording follows saveStatus: with at least a minute recorded, confirming saves before
        // closing; otherwise the data is dropped.
        String msg = saveStatus ? "离开本页面将中止监测，确定离开页面中止监测？" : "离开本页面将中止监测，监测数据不保存，确定离开页面中止监测？";
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setMsg(msg)
                .setLeftBt("取消")
                .setRightBt("确定", view -> {
                    // Marks teardown before save or finish so toRecord stays quiet about
                    // Bluetooth.
                    isBack = true;
                    if (saveStatus) {
                        // State 2 saves the record and then finishes the activity.
                        save(2);
                    } else {
                        if (mBluetoothBaseService != null) {
                            // With nothing to keep, the service connection is cancelled and the
                            // page closes.
                            mBluetoothBaseService.cancel();
                        }
                        finish();
                    }
                }).create().show();

    }

    private void initView() {
        // Passes the hospital's normal range to the chart.
        mMonitorView.setFHRMinAndFHRMax(FHRMin, FHRMax);
        // Starts the chart with an empty list; REFRESH later adds samples one at a time through
        // addBeat.
        mMonitorView.setDataList(new LinkedList<>());
    }

    @OnClick({R.id.retestLl, R.id.saveLl, R.id.startBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retestLl:
                // Elapsed seconds since startT, e.g. 95,000 ms gives 95 s, formatted by
                // TimeUtil.formatDuration.
                String msg = saveStatus ? "当前已测" + TimeUtil.formatDuration((int) ((endTime - startT) / 1000)) + "，确定重新监测？" : "当前已测" + TimeUtil.formatDuration((int) ((endTime - startT) / 1000)) + "，重新监测当前数据将不保存，确定重新监测？";
                new ShowMissageDialog.ShowMissageBuilder(this)
                        .setMsg(msg)
                        .setLeftBt("取消")
                        .setRightBt("确定", view1 -> {
                            // State 3 saves without cancelling Bluetooth and then restarts through
                            // retest; without enough data the session just restarts.
                            if (saveStatus) {
                                save(3);
                            } else {
                                retest();
                            }
                        }).create().show();
                break;
            case R.id.saveLl:
                if (!saveStatus) {//如果小于1分钟，不保存
                    return;
                }
                new ShowMissageDialog.ShowMissageBuilder(this)
                        .setMsg("确定停止监测保存数据？")
                        .setLeftBt("取消")
                        .setRightBt("确定", view12 -> {
                            // saveStatus is checked again when the dialog is confirmed; state 1
                            // saves and opens the history screen.
                            if (saveStatus) {
                                save(1);
                            } else {
                                retest();
                            }
                        }).create().show();
                break;
            case R.id.startBt:
                // Recording may start only after a non-zero rate has reached REFRESH; clearing the
                // chart first makes the recorded trace start empty.
                if (inited) {
                    isRecord = true;
                    mMonitorView.clear();
                    toRecord();
                } else {
                    toastShort("请先使用设备接收到宝宝的心跳。");
                }
                break;
        }


    }


    private void save(int state) {
        // startT stays 0 until recording or retest first sets it, so before that there is nothing
        // to save.
        if (startT == 0) {
            return;
        }

        // Recording stops first so dataList and endTime no longer change while the row is built.
        isRecord = false; //停止数据记录
        toRecord();

        //断开蓝牙
        if (mBluetoothBaseService != null && state != 3) {
            // State 3 (retest) keeps the connection so monitoring can go on; the other states
            // disconnect.
            mBluetoothBaseService.cancel();
        }

        // The monitor type id comes from the launching intent and is passed on to the history
        // screen.
        String id = getIntent().getStringExtra("id");
        DBMonitor dbMonitor = new DBMonitor();
        dbMonitor.setUserId(UserSp.getUserId(mContext));
        dbMonitor.setBeginTime(startT);
        dbMonitor.setEndTime(endTime);
        UILog.d("timeCount" + timeCount * 1000 / 2);
        // Converts half-second counts to milliseconds, e.g. 7,200 counts give 7,200 * 1000 / 2 =
        // 3,600,000.
        dbMonitor.setCostTime(timeCount * 1000 / 2);
        dbMonitor.setCollectionType(1);
        dbMonitor.setSerialNumber(mBtDevice.getName());
        dbMonitor.setMonitorTypeId(id);
        dbMonitor.setSource(2);
        dbMonitor.setStatus(1);
        dbMonitor.setVersion(AppUtils.getRandomLong(15));
        // Stores the whole recorded sample list as one JSON string.
        dbMonitor.setLocalData(GsonUtil.GsonString(dataList));

        // States 1 and 4 end a session normally and mark the row for automatic update; states 2
        // and 3 leave the flag at its default.
        if (state == 1 || state == 4) {
            dbMonitor.setAutomaticUpdateOrNot(true);
        }
        DBMonitorUtils.insertData(dbMonitor);

        // The state decides what follows the insert: 1 opens history, 2 finishes, 3 restarts, and
        // 4 shows a completion notice before history.
        if (state == 1) {
            toHistory(id);
        } else if (state == 2) {
            finish();
        } else if (state == 3) {
            retest();
        } else if (state == 4) {
            new ShowMissageDialog.ShowMissageBuilder(this).setMsg("胎心监护已完成，请保存数据并发给您的医生解读")
                    .setOne("知道了", view -> {
                        toHistory(id);
                    }).create().show();
        }

    }

    //跳转到历史界面
    private void toHistory(String id) {
        // Passes the id and a fixed type tag to the history screen; startActivityClean opens it
        // before this page finishes.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", "taixin");
        startActivityClean(FetalCareHistoryActivity.class, bundle);
        finish();
    }


    private void toRecord() {
        // Without a bound service nothing can be recorded; the toast is skipped while leaving.
        if (mBluetoothBaseService == null) {
            if (!isBack) {
                Toast.makeText(this, getResources().getString(R.string.start_bluetooth_connect), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The record state changes only while the service is reading; otherwise the user is told
        // to connect.
        if (mBluetoothBaseService.getReadingStatus()) {
            if (isRecord) {
                // The service's own record status guards the start, so a second press does not
                // reset startT or the counters.
                if (!mBluetoothBaseService.getRecordStatus()) {
                    //记录开始
                    startT = System.currentTimeMillis();
                    startTimeTv.setText(TimeUtil.convertToTime(startT));
                    // Counters are reset before the service starts recording, so the elapsed time
                    // and REFRESH count restart from zero.
                    timeCount = 0;//重新计数
                    formatTime = null;
                    timeTv.setText(R.string.zero_time);
                    //调用蓝牙数据记录函数
                    mBluetoothBaseService.recordStart(startT);
                }
            } else {
                if (mBluetoothBaseService.getRecordStatus()) {
                    mBluetoothBaseService.recordFinished();

                }
            }
        } else {
            if (!isBack) {
                Toast.makeText(this, getResources().getString(R.string.start_bluetooth_connect), Toast.LENGTH_SHORT).show();
            }
        }
        // The buttons follow isRecord even when the service call was skipped.
        changeButton();
    }

    private void changeButton() {
        // While recording, start is hidden and retest and save are shown; save is enabled only
        // once longTime reaches a minute, and REFRESH calls this again at that point.
        if (isRecord) {
            startBt.setVisibility(View.INVISIBLE);
            retestLl.setVisibility(View.VISIBLE);
            saveLl.setVisibility(View.VISIBLE);
            if (longTime >= 1) {//大于1分钟后才可保存数据
                saveLl.setEnabled(true);
                saveIv.setImageResource(R.drawable.btn_saved);
                saveTv.setTextColor(getResColor(R.color.red1));

            } else {
                saveLl.setEnabled(true);
                saveLl.setEnabled(false);
                saveIv.setImageResource(R.drawable.btn_save);
                saveTv.setTextColor(getResColor(R.color.pink3));
            }

        } else {
            startBt.setVisibility(View.VISIBLE);
            retestLl.setVisibility(View.GONE);
            saveLl.setVisibility(View.GONE);
        }
    }


    //初始化蓝牙相关数据
    private void initBlueData() {
        Intent intent = getIntent();
        // Both extras come from the launching intent; device_type chooses between the BLE and SPP
        // services.
        mBtDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        device_type = intent.getStringExtra("device_type");
    }

    //绑定蓝牙服务
    private void bindBlueService() {
        // cls stays null for an unknown or missing device_type.
        Class<?> cls = null;
        if (device_type != null) {
            if (device_type.equals("ble")) {
                cls = BLEBluetoothService.class;
            } else if (device_type.equals("spp")) {
                cls = SPPBluetoothService.class;
            }
        }
        Intent serviceIntent = new Intent(mContext, cls);
        // BIND_AUTO_CREATE starts the service if needed; the service reference arrives later in
        // mSCon.onServiceConnected.
        bindService(serviceIntent, mSCon, Context.BIND_AUTO_CREATE);
        serveiceBindFlag = true;
    }

    //解绑蓝牙服务
    private void unbindBluerService() {
        // Unbinds whenever bindBlueService has bound, connected or not. The reference is cleared so
        // the null checks elsewhere stop using the service.
        if (serveiceBindFlag) {
            unbindService(mSCon);
            mBluetoothBaseService = null;
        }
        serveiceBindFlag = false;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SERVICE_DATA:
                    //数据
                    fhr1 = msg.getData().getInt("fhr1");
                    hasNewData = true;
                    // endTime tracks the newest sample, so the elapsed time and the saved end time
                    // follow the data, not the clock at save.
                    endTime = System.currentTimeMillis();
                    timeData = new Listener.TimeData(fhr1, 10, 0, 0, endTime);
                    // Samples are kept only while recording and while a DataThread exists.
                    if (isRecord && dataThread != null) {
                        dataList.add(timeData);
                    }

                    break;
                case CONNECT_SUCCESS:
                    //连接成功
                    if (dataThread != null) {
                        dataThread.stopSelf();
                    }
                    dataThread = new DataThread();
                    dataThread.start();
                    // Swaps the reconnecting banner back to the normal hint.
                    if (toast1Tv.getVisibility() == View.VISIBLE) {
                        toast1Tv.setVisibility(View.GONE);
                        toastTv.setVisibility(View.VISIBLE);
                    }
                    if ((dialog != null) && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    break;
                case BLUETOOTH_DISCONNECT:
                    // 断开连接
                    if ((dialog != null) && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Shows a dialog whose only button leaves the page.
                    noteDialog("读取数据异常，蓝牙断开");

                    if (dataThread != null) {
                        // Stops the timer so REFRESH stops; the recording flags stay as they are.
                        dataThread.stopSelf();
                    }

                    if ((toast1Tv.getVisibility() == View.VISIBLE)) {
                        toast1Tv.setVisibility(View.GONE);
                        toastTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case RECONNECT_BLUE_SPP:
                    // Shows the reconnecting banner and asks the service to reconnect over SPP.
                    if ((toast1Tv.getVisibility() != View.VISIBLE)) {
                        toast1Tv.setVisibility(View.VISIBLE);
                        toastTv.setVisibility(View.GONE);
                    }
                    if (mBluetoothBaseService != null) {
                        mBluetoothBaseService.reconnectBluetoothSPP();
                    }
                    break;
                case RECONNECT_BLUE_BLE:
                    // Shows the reconnecting banner and asks the service to reconnect over BLE.
                    if ((toast1Tv.getVisibility() != View.VISIBLE)) {
                        toast1Tv.setVisibility(View.VISIBLE);
                        toastTv.setVisibility(View.GONE);
                    }
                    if (mBluetoothBaseService != null) {
                        mBluetoothBaseService.reconnectBluetoothBLE();
                    }
                    break;
                case REFRESH:
                    // The first REFRESH carrying a non-zero rate unlocks the start button.
                    if (!inited && fhr1 != 0) {
                        inited = true;
                    }
                    // Rates outside 50–240 show as "---"; inside it, the color marks whether the
                    // value lies in the FHRMin–FHRMax band, e.g. with 110–160 a reading of 172
                    // shows red.
                    if (fhr1 >= 50 && fhr1 <= 240) {
                        if (fhrTv != null) {
                            fhrTv.setText(String.valueOf(fhr1));
                            if (fhr1 >= FHRMin && fhr1 <= FHRMax) {
                                fhrTv.setTextColor(getResColor(R.color.black1));
                            } else {
                                fhrTv.setTextColor(getResColor(R.color.red1));
                            }
                        }

                    } else {
                        fhrTv.setText("---");
                    }

                    // formatTime is written on the timer thread and only shown here.
                    if (formatTime != null) {
                        timeTv.setText(formatTime);
                    }
                    // Every REFRESH adds the latest sample to the chart, recording or not.
                    mMonitorView.addBeat(timeData);
                    if (isRecord && (dataThread != null)) {
                        // Minutes since recording began, by integer division.
                        longTime = (int) ((endTime - startT) / (60 * 1000));
                        if (longTime >= MINIMUM_DATA_SAVE_TIME && !saveStatus) {
                            saveStatus = true;
                        }
                        // Rebuilds the buttons when the minute is first reached, while saveLl is
                        // still disabled.
                        if (longTime >= MINIMUM_DATA_SAVE_TIME && !saveLl.isEnabled()) {
                            changeButton();
                        }
                        // Reaching fetalSpeedMax minutes ends the session: recording stops, and
                        // state 4 saves and shows the completion notice.
                        if (longTime >= fetalSpeedMax && isRecord) {
                            isRecord = false;
                            toRecord();
                            save(4);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 线程，负责分析数据及计算
     */
    private class DataThread extends Thread {
        Listener listener = new Listener();


        Timer timer;
        TimerTask timerTask;

        /**
         * Creates the timer and task here but schedules them only when the thread runs; stopSelf
         * cancels both.
         */
        DataThread() {
            timer = new Timer();
            if (timerTask != null) {
                timerTask.cancel();
            }
            // Runs on the Timer thread every 100 ms. Each tick that finds new data flips tickParity, so
            // only every second such tick increments timeCount and posts REFRESH. timeCount
            // therefore grows at half the data rate, and timeCount / 2 is taken as seconds.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (hasNewData) {//发送点心跳消息
                        hasNewData = false;
                        if (tickParity == 0) {
                            tickParity = 1;
                        } else {
                            tickParity = 0;
                        }
                        if (tickParity == 0) {
                            timeCount++;
                            formatTime = Listener.formatTime(timeCount / 2);
                            handler.sendEmptyMessage(REFRESH);
                        }
                    }
                }
            };
        }

        @Override
        public void run() {
            // schedule returns at once, so this thread ends right away while the Timer's own
            // thread keeps ticking every 100 ms.
            timer.schedule(timerTask, 0, 100);//每一百毫秒监测一次是否有新心跳产生
        }

        /**
         * Called on reconnect, disconnect and destroy; a cancelled Timer ends its thread and
         * cannot be scheduled again, so a new DataThread is needed to resume.
         */
        void stopSelf() {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Handler message codes: 1 and 2 come from the service callback, 3 from the timer, and 4 to 7
     * from status reports.
     */
    private final int MSG_SERVICE_INFOR = 1;
    private final int MSG_SERVICE_DATA = 2;
    public final int REFRESH = 3;
    /**
     * Minutes of recording needed before data may be saved.
     */
    public final int MINIMUM_DATA_SAVE_TIME = 1;
    // 蓝牙连接成功
    public static final int CONNECT_SUCCESS = 4;
    // SPP蓝牙重连
    public static final int RECONNECT_BLUE_SPP = 5;
    // BLE蓝牙重连
    public static final int RECONNECT_BLUE_BLE = 6;
    // 蓝牙连接断开
    public static final int BLUETOOTH_DISCONNECT = 7;

    private ServiceConnection mSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (device_type != null) {
                if (device_type.equals("ble")) {
                    mBluetoothBaseService = ((BLEBluetoothService.BluetoothBinder) iBinder).getService();
                } else if (device_type.equals("spp")) {
                    mBluetoothBaseService = ((SPPBluetoothService.BluetoothBinder) iBinder).getService();
                }
            }
            mBluetoothBaseService.setBluetoothDevice(mBtDevice);
            mBluetoothBaseService.start();
            // 设置回调函数
            mBluetoothBaseService.setCallback(mCallback);
            startListen();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called when the connection to the service is lost unexpectedly; the guarded calls
            // then stop using it.
            mBluetoothBaseService = null;
        }
    };

    private void startListen() {
        if (!isListen) {//当未打开监听模式时
            isListen = true;
        }
    }


    /**
     * The service may call these methods from any thread, so each one only packs data into a
     * Message and posts it to handler.
     */
    BluetoothBaseService.Callback mCallback = new BluetoothBaseService.Callback() {

        @Override
        public void dispInfor(String infor) {
            //从Service中获得的信息
            //防止向已经销毁的handler发送消息
            if (handler == null) {
                return;
            }
            // Information text is posted as MSG_SERVICE_INFOR; the handler has no case for it, so
            // it reaches default.
            Message msgS = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.clear();
            bundle.putString("infor", infor);
            msgS.setData(bundle);
            msgS.what = MSG_SERVICE_INFOR;
            handler.sendMessage(msgS);

        }

        @Override
        public void dispServiceStatus(String status) {
            // Status codes: "0" connected, "-1" BLE link lost and reconnecting, "-2" SPP link lost
            // and reconnecting, "-3" disconnected. Only the BLE case starts the data-loss
            // watchdog.
            //防止向已经销毁的handler发送消息
            if (handler == null) {
                return;
            }
            if (status != null) {
                if (status.equals("0")) {
                    // 连接成功
                    handler.sendEmptyMessage(CONNECT_SUCCESS);

                } else if (status.equals("-1")) {
                    // 连接断开并且正在重连
                    handler.sendEmptyMessage(RECONNECT_BLUE_BLE);
                    // Any previous watchdog is cancelled, so only one counts during BLE
                    // reconnects.
                    if (dataLostDetector != null) {
                        dataLostDetector.timer.cancel();
                    }
                    dataLostDetector = new DataLostDetector();
                    dataLostDetector.startCounter();
                } else if (status.equals("-2")) {
                    // 连接断开并且正在重连
                    handler.sendEmptyMessage(RECONNECT_BLUE_SPP);


                } else if (status.equals("-3")) {
                    // 连接断开
                    handler.sendEmptyMessage(BLUETOOTH_DISCONNECT);
                }
            }
        }

        @Override
        public void dispData(FhrData data) {
            //防止向已经销毁的handler发送消息
            if (handler == null) {
                return;
            }
            Message msgS = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.clear();
            // All the FhrData fields are copied into the bundle under their own names.
            bundle.putInt("fhr1", data.fhr1);
            bundle.putInt("toco", data.toco);
            bundle.putInt("afm", data.afm);
            bundle.putInt("fmFlag", data.fmFlag);
            bundle.putInt("fhrSignal", data.fhrSignal);
            bundle.putInt("devicePower", data.devicePower);
            bundle.putInt("isHaveFhr1", data.isHaveFhr1);
            bundle.putInt("isHaveToco", data.isHaveToco);
            bundle.putInt("isHaveAfm", data.isHaveAfm);
            bundle.putInt("tocoFlag", data.tocoFlag);
            msgS.setData(bundle);
            msgS.what = MSG_SERVICE_DATA;
            handler.sendMessage(msgS);
        }
    };

    private void theConnectionFails() {
        // The first failure offers a retry; once reconnection has raised reconnectTimes, a later
        // failure only offers to stop.
        if (reconnectTimes == 0) {
            new ShowMissageDialog.ShowMissageBuilder(this).setTilte("温馨提示")
                    .setMsg("蓝牙连接失败,是否尝试重新连接?")
                    .setLeftBt("取消", view -> {
                        toFails();
                    }).setRightBt("连接", view -> {
                reconnection();
            }).create().show();
        } else {
            new ShowMissageDialog.ShowMissageBuilder(this).setTilte("温馨提示")
                    .setMsg("蓝牙重新连接失败")
                    .setOne("确定", view -> {
                        // Stops recording and disconnects before leaving, and toFails saves first
                        // if enough data exists.
                        isRecord = false;
                        toRecord();//停止记录
                        if (mBluetoothBaseService != null) {
                            mBluetoothBaseService.cancel();//调用service中的方法停止记录
                        }
                        toFails();
                    }).create().show();
        }

    }

    private void toFails() {
        // Leaving after a failure saves with state 2 when a minute has been recorded, and
        // otherwise just finishes.
        isBack = true;
        if (saveStatus) {
            save(2);
        } else {
            finish();
        }
    }

    private void reconnection() {
        // Only shows the loading dialog again and counts the attempt.
        if (mBluetoothBaseService != null) {
            showBlueDialog();
            reconnectTimes++;
        }
    }

    private void retest() {
        // Resets all recording state so the next start begins a new session; startT is set to now,
        // so a later save sees a non-zero start.
        saveStatus = false;
        isRecord = false; //停止数据记录
        toRecord();
        // inited is cleared, so the start button waits again for a fresh heart rate.
        inited = false;
        mMonitorView.clear();
        dataList.clear();
        startT = System.currentTimeMillis();
        timeCount = 0;
        longTime = 0;
        formatTime = null;
        timeTv.setText(R.string.zero_time);
        beatTimes = 0;
    }

    private void noteDialog(String msg) {
        // The single button disconnects the service and leaves through toFails.
        new ShowMissageDialog.ShowMissageBuilder(this).setTilte("温馨提示").setMsg(msg)
                .setOne("退出", view2 -> {
                    if (mBluetoothBaseService != null) {
                        mBluetoothBaseService.cancel();
                    }
                    toFails();
                }).create().show();
    }

    //数据丢失检测
    private class DataLostDetector {
        /**
         * Cancelled in onDestroy and before a new detector replaces it.
         */
        Timer timer;

        public DataLostDetector() {
            timer = new Timer();
        }

        public void startCounter() {
            if (timer != null) {
                // The first check runs 25 s after start and then repeats every 25 s.
                timer.schedule(new MyTimerTread(), 25 * 1000, 25 * 1000);
            }

        }

        class MyTimerTread extends TimerTask {

            @Override
            public void run() {
                // Each tick sets the service's data-lost flag; if a tick finds the flag already
                // set, the link is treated as lost, the timer stops and a disconnect is posted.
                if (mBluetoothBaseService != null) {
                    if (!mBluetoothBaseService.isDataLostFlag()) {
                        mBluetoothBaseService.setDataLostFlag(true);
                    } else {
                        if (timer != null) {
                            timer.cancel();
                        }
                        handler.sendEmptyMessage(BLUETOOTH_DISCONNECT);
                    }
                }
            }

        }


    }

}
