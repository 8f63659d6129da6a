/*
 * Runs one fetal monitoring session with a Bluetooth monitor. It binds either the BLE or the SPP
 * service, as picked by the "device_type" extra, receives samples through a callback and posts
 * them to a main-thread Handler. The Handler keeps the latest heart-rate and contraction values
 * and appends every sample to dataList while recording. A 100 ms Timer in DataThread triggers
 * REFRESH to redraw the chart, the readouts and the elapsed time. Saving unlocks after three
 * minutes and happens on its own at the hospital's maximum duration, writing a DBMonitor row and
 * then closing, restarting or opening the history screen, depending on a status code.
 */
package com.selbetor.luckymom.activity.monitor;

import android.annotation.SuppressLint;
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

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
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
import com.selbetor.luckymom.widget.MonitorView;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.qmui.LoadingDialog;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 胎儿监护监测的界面
 */
public class MonitorActivity extends BaseWhiteActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.fhrview)
    MonitorView mMonitorView;
    @BindView(R.id.startBt)
    Button startBt;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.fhrTv)
    TextView fhrTv;
    @BindView(R.id.tocTv)
    TextView tocTv;
    @BindView(R.id.fmBt)
    Button fmBt;
    @BindView(R.id.tocBt)
    Button tocBt;
    @BindView(R.id.fmTv)
    TextView fmTv;
    @BindView(R.id.saveTv)
    TextView saveTv;
    @BindView(R.id.saveLl)
    LinearLayout saveLl;
    @BindView(R.id.retestLl)
    LinearLayout retestLl;

    /**
     * Limits read from the stored hospital configuration: FHRMin and FHRMax colour the heart-rate
     * readout and go to the chart, and fetalTimeMax (in minutes) ends recording automatically.
     */
    private int FHRMin, FHRMax, fetalTimeMin, fetalTimeMax;
    /**
     * Handler codes; 1 and 2 must stay distinct from REFRESH and the codes 4 to 7, since all are
     * handled in one switch.
     */
    private final int MSG_SERVICE_INFOR = 1;
    private final int MSG_SERVICE_DATA = 2;

    @BindView(R.id.saveIv)
    ImageView saveIv;
    @BindView(R.id.toastTv)
    TextView toastTv;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.toast1Tv)
    TextView toast1Tv;
    public final int REFRESH = 3;
    /**
     * Compared with longTime, which is in whole minutes, so saving unlocks once 180 000 ms have
     * passed since startT.
     */
    public final int MINIMUM_DATA_SAVE_TIME = 3;//最小保存时间3分钟

    /**
     * startT is when recording began and endTime is when the latest sample arrived; their
     * difference drives longTime and the duration in the retest prompt.
     */
    private long startT, endTime;
    private int longTime;
    /**
     * Every sample received while recording, serialized to JSON as the saved record's local data.
     */
    private LinkedList<Listener.TimeData> dataList = new LinkedList<>();// 时间列表
    private LoadingDialog dialog;

    private BluetoothDevice mBtDevice; // 通信的蓝牙设备

    // 判断是否为BLE蓝牙
    private String device_type = null;
    /**
     * Set as soon as bindService is called, so unbindBluerService unbinds at most once.
     */
    public boolean serveiceBindFlag = false;
    private BluetoothBaseService mBluetoothBaseService = null;
    private boolean isListen = false;//是否监听，界面是否能接受监听到的信息
    /**
     * Gates appending samples, the duration checks, and the fetal-movement and contraction-reset
     * buttons.
     */
    private boolean isRecord = false;//正在监听，且记录数据
    /**
     * Becomes true once three minutes are recorded; it decides whether leaving or retesting stores
     * the data first.
     */
    private boolean saveStatus = false;//保存了数据

    /**
     * Codes posted to the Handler by the service callback and by the data-loss detector.
     */
    public static final int CONNECT_SUCCESS = 4;
    public static final int RECONNECT_BLUE_SPP = 5;
    public static final int RECONNECT_BLUE_BLE = 6;
    public static final int BLUETOOTH_DISCONNECT = 7;
    /**
     * Becomes true on the first REFRESH with a nonzero heart rate; until then the start button
     * shows the guide overlay instead of recording.
     */
    private boolean inited = false;
    private DataThread dataThread;

    public int reconnectTimes = 0;
    /**
     * Set on the main thread for each sample and cleared by the timer thread, so the clock only
     * advances while data keeps arriving.
     */
    private boolean hasNewData = false;
    /**
     * Flips on each timer tick that saw new data; only every second such tick counts.
     */
    private int tickParity = 0;
    /**
     * Counted refreshes, treated as half seconds when saved and displayed.
     */
    private int timeCount = 0;
    /**
     * Text of the elapsed time, written on the timer thread and shown on the next REFRESH.
     */
    private String formatTime = null;

    /**
     * Order matters here: the limits must be loaded before initView passes them to the chart, and
     * the device and type extras must be read before bindBlueService picks the service class.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        // Keeps the screen awake while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_monitor);
        ButterKnife.bind(this);

        initHospitalData();

        initTopBar("胎监监测");
        showBlueDialog();//显示正在连接蓝牙数据
        initBlueData();//默认的配置信息
        initView();//画出监测表格
        bindBlueService();//绑定蓝牙服务
    }

    private void initHospitalData() {
        // The hospital configuration is kept as JSON in preferences; without it the readings
        // cannot be judged, so the activity closes.
        String json = SPUtils.get(mContext, "HospitalDefault");
        if (TextUtils.isEmpty(json)) {
            toastShort("医院信息配置获取错误，请联系管理员！");
            finish();
            return;
        }

        HospitalDefault hospitalDefault = GsonUtil.GsonToBean(json, HospitalDefault.class);
        fetalTimeMin = hospitalDefault.getFetalTimeMin();
        fetalTimeMax = hospitalDefault.getFetalTimeMax();
        FHRMax = hospitalDefault.getFHRMax();
        FHRMin = hospitalDefault.getFHRMin();
        UILog.e(fetalTimeMin + "-" + fetalTimeMax + "-" + FHRMax + "-" + FHRMin);
    }

    private void showBlueDialog() {
        // The loading dialog is built once and reused; CONNECT_SUCCESS and BLUETOOTH_DISCONNECT
        // dismiss it.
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
        // 如果正在记录，则结束记录
        if (mBluetoothBaseService != null && mBluetoothBaseService.getRecordStatus()) {
            mBluetoothBaseService.recordFinished();
        }
        // Stops the timer thread and the data-loss timer so neither keeps ticking after teardown.
        if (dataThread != null) {
            dataThread.stopSelf();
            dataThread = null;
        }
        if (dataLostDetector != null) {
            dataLostDetector.timer.cancel();
        }

        // Nulling the handler makes every service callback return early instead of posting to a
        // destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (mMonitorView != null) {
            mMonitorView = null;
        }
        unbindBluerService();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes through the same confirm dialog as the top bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isBack = false;

    @Override
    protected void toLeft() {
        toBack();
    }

    private void toBack() {
        // The second wording warns of data loss; it applies when saveStatus is false, meaning
        // under three minutes were recorded.
        String msg = saveStatus ? "离开本页面将中止监测，确定离开页面中止监测？" : "离开本页面将中止监测，监测数据不保存，确定离开页面中止监测？";
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setMsg(msg)
                .setLeftBt("取消")
                .setRightBt("确定", (view) -> {
                    // isBack silences the toast that toRecord would show while the screen closes.
                    isBack = true;
                    if (saveStatus) {
                        save(2);
                    } else {
                        if (mBluetoothBaseService != null) {
                            mBluetoothBaseService.cancel();
                        }
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The chart gets the hospital heart-rate bounds and an empty list; points are added later
        // on REFRESH.
        mMonitorView.setFHRMinAndFHRMax(FHRMin, FHRMax);
        mMonitorView.setDataList(new LinkedList<>());
    }


    @OnClick({R.id.startBt, R.id.retestLl, R.id.saveLl, R.id.fmBt, R.id.tocBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.startBt:
                // Starting clears the chart and earlier samples so the new session does not mix
                // with older data.
                if (inited) {
                    isRecord = true;
                    mMonitorView.clear();
                    dataList.clear();
                    toRecord();
                } else {
                    // Before the first valid heart rate arrives, a full-screen guide page is shown
                    // instead.
                    showToastDialog();
                }
                break;
            case R.id.retestLl:
                // Elapsed seconds are the latest sample time minus startT; for 125 000 ms the
                // value passed is 125.
                String msg = saveStatus ? "当前已测" + TimeUtil.formatDuration((int) ((endTime - startT) / 1000)) + "，确定重新监测？" :
                        "当前已测" + TimeUtil.formatDuration((int) ((endTime - startT) / 1000)) + "，重新监测当前数据将不保存，确定重新监测？";
                new ShowMissageDialog.ShowMissageBuilder(this)
                        .setMsg(msg)
                        .setLeftBt("取消")
                        .setRightBt("确定", (view1) -> {
                            if (saveStatus) {
                                // save(3) stores the current data and then restarts through
                                // retest; below three minutes the data is dropped.
                                save(3);
                            } else {
                                retest();
                            }
                        }).create().show();
                break;
            case R.id.saveLl:
                // With zero taps recorded, a reminder appears and saving goes on once it is
                // acknowledged.
                if (beatTimes == 0) {
                    //胎动0次
                    new ShowMissageDialog.ShowMissageBuilder(this)
                            .setTilte("温馨提示")
                            .setMsg("请坚持每天自数胎动，胎动异常，请立即就医！")
                            .setOne("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    save();
                                }
                            })
                            .create()
                            .show();
                } else {
                    save();
                }
                break;
            case R.id.fmBt:// 胎动设置
                if (isRecord) {
                    if (mBluetoothBaseService == null) {
                        Toast.makeText(this, getResources().getString(R.string.start_bluetooth_connect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Each tap counts one movement here, marks it on the chart and reports it to
                    // the service.
                    beatTimes += 1;
                    mMonitorView.addSelfBeat();
                    // 记录胎动次数
                    mBluetoothBaseService.setFM();

                    fmTv.setText(String.valueOf(beatTimes));
                } else {
                    toastShort("请先开始监测");
                }
                break;
            case R.id.tocBt: //宫缩压清零
                if (isRecord) {
                    if (mBluetoothBaseService == null) {
                        Toast.makeText(this, getResources().getString(R.string.start_bluetooth_connect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The chart marks the reset; BLE devices get the 9-byte frame from tocoReset,
                    // while SPP devices take the value directly.
                    mMonitorView.addTocoReset();
                    if (device_type != null) {
                        if (device_type.equals("ble")) {
                            byte[] mByte = tocoReset(1);
                            // 宫缩压清零
                            mBluetoothBaseService.setTocoResetBLE(mByte);
                        } else if (device_type.equals("spp")) {
                            mBluetoothBaseService.setTocoResetSpp(1);
                        }
                    }
                } else {
                    toastShort("请先开始监测");
                }
                break;
        }
    }

    private void save() {
        // Does nothing until three minutes are recorded; otherwise it asks before saving with
        // status 1.
        if (!saveStatus) return;
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setMsg("确定停止监测保存数据？")
                .setLeftBt("取消")
                .setRightBt("确定", (view) -> {
                    if (saveStatus) {
                        save(1);
                    } else {
                        retest();
                    }
                })
                .create()
                .show();
    }

    private void showToastDialog() {
        NewbieGuide.with(this)
                .setLabel("guide1")
                .alwaysShow(true)
                .anchor(getWindow().getDecorView())//表示以哪个View为参照。传Activity的DecorView，表示全屏
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.guide_monitor)
                )
                .show();
    }

    /**
     * Status codes: 1 is a manual stop followed by history, 2 leaves the screen, 3 saves then
     * retests, and 4 is the automatic stop at fetalTimeMax followed by history. Returns when no
     * recording has ever started.
     */
    private void save(int status) {
        if (startT == 0) return;

        // Recording stops before the record is built, so no more samples are appended to dataList
        // while it is serialized.
        isRecord = false;
        toRecord();

        // A retest keeps the Bluetooth session; every other status ends it.
        if (mBluetoothBaseService != null && status != 3) {
            mBluetoothBaseService.cancel();
        }

        String id = getIntent().getStringExtra("id");
        DBMonitor monitor = new DBMonitor();
        monitor.setUserId(UserSp.getUserId(mContext));
        monitor.setBeginTime(startT);
        monitor.setEndTime(endTime);
        UILog.d("timeCount"+(timeCount*1000/2));
        // timeCount counts half seconds, so 360 counts give 360*1000/2 = 180 000 ms.
        monitor.setCostTime(timeCount*1000/2);//测量时间除以2
        monitor.setCollectionType(1);
        monitor.setSerialNumber(mBtDevice.getName());
        monitor.setMonitorTypeId(id);
        monitor.setSource(2);
        monitor.setStatus(1);
        monitor.setVersion(AppUtils.getRandomLong(15));
        monitor.setLocalData(GsonUtil.GsonString(dataList));

        //自动监测：系统到了自动停止监测，手动监测：点击了停止监测，保存数据
        if (status == 1 || status == 4)
            monitor.setAutomaticUpdateOrNot(true);
        DBMonitorUtils.insertData(monitor);

        if (status == 1) {//手动监测
            toHistory(id);
        } else if (status == 2) {//手动监测离开
            finish();
        } else if (status == 3) {//手动监测重测
            retest();
        } else if (status == 4) {//自动监测
            new ShowMissageDialog.ShowMissageBuilder(this)
                    .setMsg("胎监监护已完成，请保存数据并发给您的医生解读")
                    .setOne("知道了", (view1) -> {
                        toHistory(id);
                    }).create().show();
        }
    }

    /**
     * Passes the monitoring type id to the history screen and closes this one.
     */
    private void toHistory(String id) {//数据已保存在数据库DBMonitor中
        Bundle options = new Bundle();
        options.putString("id", id);
        startActivityClean(FetalCareHistoryActivity.class, options);
        finish();
    }

    private void toRecord() {
        // Without a bound service nothing can be recorded; the toast is skipped while the screen
        // is closing.
        if (mBluetoothBaseService == null) {
            if (!isBack) {
                Toast.makeText(this, getResources().getString(R.string.start_bluetooth_connect), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // 如果是在读取状态
        if (mBluetoothBaseService.getReadingStatus()) {
            // isRecord sets the direction: starting stamps startT, resets the clock and hands
            // startT to the service, while stopping finishes an active recording. Nothing changes
            // unless the service is reading.
            if (isRecord) {
                // 在读取状态下改变记录状态，若未记录则开始记录
                if (!mBluetoothBaseService.getRecordStatus()) {
                    startT = System.currentTimeMillis();
                    startTimeTv.setText(TimeUtil.convertToTime(startT));
                    timeCount = 0;
                    formatTime = null;
                    timeTv.setText(R.string.zero_time);
                    mBluetoothBaseService.recordStart(startT);
                }
            } else {
                // 不再记录时，若已记录则结束记录
                if (mBluetoothBaseService.getRecordStatus()) {
                    mBluetoothBaseService.recordFinished();
                }
            }
        } else if (!isBack){
            Toast.makeText(this, getResources().getString(R.string.start_bluetooth_connect), Toast.LENGTH_SHORT).show();
        }

        // Buttons are refreshed whichever branch ran, so the layout follows isRecord even when the
        // service was not reading.
        changeButton();
    }

    private void changeButton() {
        if (isRecord) {
            startBt.setVisibility(View.INVISIBLE);
            retestLl.setVisibility(View.VISIBLE);
            saveLl.setVisibility(View.VISIBLE);
            // Save stays disabled and drawn in the inactive style until longTime reaches three
            // minutes.
            if (longTime >= MINIMUM_DATA_SAVE_TIME) {
                saveLl.setEnabled(true);
                saveIv.setImageResource(R.drawable.btn_saved);
                saveTv.setTextColor(getResColor(R.color.red1));
            } else {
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

    /**
     * 初始化配置信息
     */
    private void initBlueData() {
        // Device and type come from the launching intent; the type is compared with "ble" and
        // "spp".
        mBtDevice = getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        device_type = getIntent().getStringExtra("device_type");
    }

    /**
     * 绑定服务并开启
     */
    private void bindBlueService() {
        // The service class follows device_type, and BIND_AUTO_CREATE creates the service if
        // needed; setup finishes in onServiceConnected.
        Class<?> cls = null;
        if (device_type != null) {
            if (device_type.equals("ble")) {
                cls = BLEBluetoothService.class;
            } else if (device_type.equals("spp")) {
                cls = SPPBluetoothService.class;
            }
        }
        Intent serviceIntent = new Intent(mContext, cls);
        bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        serveiceBindFlag = true;
    }

    /**
     * 断开和service的连接
     */
    private void unbindBluerService() {
        // Unbinds only once, and drops the service reference so later clicks see the connection as
        // gone.
        if (serveiceBindFlag) {
            unbindService(mServiceConnection);
            mBluetoothBaseService = null;
        }
        serveiceBindFlag = false;
    }

    /**
     * The binder is cast by device_type, so the type must match the class bound in
     * bindBlueService.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothBaseService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (device_type != null) {
                if (device_type.equals("ble")) {
                    // 绑定到BLEBluetoothService才可调用BLEBluetoothService中的方法
                    BLEBluetoothService.BluetoothBinder binder = (BLEBluetoothService.BluetoothBinder) service;
                    mBluetoothBaseService = binder.getService();
                } else if (device_type.equals("spp")) {
                    // 绑定到SPPBluetoothService才可调用SPPBluetoothService中的方法
                    SPPBluetoothService.BluetoothBinder binder = (SPPBluetoothService.BluetoothBinder) service;
                    mBluetoothBaseService = binder.getService();
                }
            }

            // Once connected, the service is given the device, started, and handed the callback
            // that feeds the Handler.
            mBluetoothBaseService.setBluetoothDevice(mBtDevice);
            mBluetoothBaseService.start();
            // 注册数据回调接口，以接收数据
            mBluetoothBaseService.setCallback(mCallback);

            startListen();
        }
    };

    /**
     * 开始监听
     */
    private void startListen() {
        // Only sets isListen; no data passes through here.
        if (!isListen) {
            isListen = true;
        }
    }

    /**
     * Each callback packs its values into a Message for the Handler, so all view work runs on the
     * Handler's thread.
     */
    private BluetoothBaseService.Callback mCallback = new BluetoothBaseService.Callback() {

        @Override
        public void dispInfor(String mmsg) {
            if (handler == null) {
                return;
            }
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.clear();
            b.putString("infor", mmsg);
            msg.setData(b);
            msg.what = MSG_SERVICE_INFOR;
            handler.sendMessage(msg);
        }

        @Override
        public void dispServiceStatus(String serviceStatus) {
            if (handler == null) {
                return;
            }
            if (serviceStatus != null) {
                // "0" means connected, "-1" BLE reconnect, "-2" SPP reconnect and "-3" forced
                // disconnect; any other value is ignored.
                if (serviceStatus.equals("0"))//"0" 已连上设备
                {
                    handler.sendEmptyMessage(CONNECT_SUCCESS);
                } else if (serviceStatus.equals("-1"))//"-1" 断开连接，开始重连 blue
                {
                    handler.sendEmptyMessage(RECONNECT_BLUE_BLE);
                    //开始检测是否无法收集数据
                    if (dataLostDetector != null) {
                        dataLostDetector.timer.cancel();
                    }
                    dataLostDetector = new DataLostDetector();
                    dataLostDetector.startCounter();
                } else if (serviceStatus.equals("-2"))//"-2" 断开连接，开始重连 spp
                {
                    handler.sendEmptyMessage(RECONNECT_BLUE_SPP);
                } else if (serviceStatus.equals("-3"))//"-3" 强制断开连接
                {
                    handler.sendEmptyMessage(BLUETOOTH_DISCONNECT);
                }
            }
        }

        @Override
        public void dispData(FhrData fhrData) {
            if (handler == null) {
                return;
            }
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.clear();
            // The FhrData fields are copied into a Bundle; the Handler reads fhr1, toco, fmFlag
            // and tocoFlag.
            b.putInt("fhr1", fhrData.fhr1);
            b.putInt("toco", fhrData.toco);
            b.putInt("afm", fhrData.afm);
            b.putInt("fmFlag", fhrData.fmFlag);
            b.putInt("fhrSignal", fhrData.fhrSignal);
            b.putInt("devicePower", fhrData.devicePower);
            b.putInt("isHaveFhr1", fhrData.isHaveFhr1);
            b.putInt("isHaveToco", fhrData.isHaveToco);
            b.putInt("isHaveAfm", fhrData.isHaveAfm);
            b.putInt("tocoFlag", fhrData.tocoFlag);
            msg.setData(b);
            msg.what = MSG_SERVICE_DATA;
            handler.sendMessage(msg);
        }
    };

    private void toFails() {
        // Called from the disconnect dialog: saves with status 2 if three minutes were recorded,
        // otherwise just closes.
        isBack = true;
        if (saveStatus) {
            save(2);
        } else {
            finish();
        }
    }

    private void retest() {
        // Recording stops first so the service finishes the old record before the state is reset.
        isRecord = false;
        toRecord();

        // inited goes back to false, so the start button waits for a fresh nonzero heart rate.
        inited = false;
        saveStatus = false;
        mMonitorView.clear();
        dataList.clear();
        // startT is stamped now; toRecord stamps it again when recording actually restarts.
        startT = System.currentTimeMillis();
        longTime = 0;
        timeCount = 0;
        formatTime = null;
        timeTv.setText(R.string.zero_time);
        beatTimes = 0;
        fmTv.setText(String.valueOf(beatTimes));
    }

    private void noteDialog(String msg) {
        // The only button exits: it ends the Bluetooth session, then saves or closes through
        // toFails.
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setTilte("温馨提示")
                .setMsg(msg)
                .setOne("退出", (view) -> {
                    if (mBluetoothBaseService != null) {
                        mBluetoothBaseService.cancel();
                    }
                    toFails();
                })
                .create()
                .show();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SERVICE_DATA:
                    // Only stores the latest sample; the display is updated on the next REFRESH.
                    fhr1 = msg.getData().getInt("fhr1");
                    toco = msg.getData().getInt("toco");
                    fmFlag = msg.getData().getInt("fmFlag");
                    tocoFlag = msg.getData().getInt("tocoFlag");

                    hasNewData = true;
                    // The arrival time serves both as the sample timestamp and as the end of the
                    // measured duration.
                    endTime = System.currentTimeMillis();
                    timeData = new Listener.TimeData(fhr1, toco, fmFlag, tocoFlag, endTime);

                    if (isRecord) {
                        // Samples are appended only while recording and after CONNECT_SUCCESS has
                        // created the timer thread.
                        if (dataThread != null) {//计数
                            dataList.add(timeData);
                        }
                    }
                    break;
                case REFRESH:
                    // The first nonzero heart rate unlocks the start button.
                    if (!inited && fhr1 != 0) {
                        inited = true;
                    }
                    // Values outside 50 to 240 show "---"; inside, red marks values outside the
                    // hospital range, for example 165 with FHRMax 160.
                    if (fhr1 < 50 || fhr1 > 240) {
                        fhrTv.setText("---");
                    } else {
                        if (fhrTv != null) {
                            fhrTv.setText(String.valueOf(fhr1));
                            if (fhr1 < FHRMin || fhr1 > FHRMax) {
                                fhrTv.setTextColor(getResColor(R.color.red1));
                            } else {
                                fhrTv.setTextColor(getResColor(R.color.black1));
                            }
                        }
                    }

                    // Contraction values outside 0 to 100 show "---".
                    if (toco > 100 || toco < 0) {
                        tocTv.setText("---");
                    } else {
                        tocTv.setText(String.valueOf(toco));
                    }

                    if (formatTime != null){
                        timeTv.setText(formatTime);
                    }

                    // The chart gets one point per REFRESH, the latest sample, while dataList
                    // receives every sample.
                    mMonitorView.addBeat(timeData);

                    if (isRecord) {
                        if (dataThread != null) {
                            //设置3分钟后才可存储，自动检测满足条时间就停止控制并自动保存
                            longTime = (int) ((endTime - startT) / (1000 * 60));
                            // 如果累计的分钟大于3分钟，则保存按钮可按
                            if (longTime >= MINIMUM_DATA_SAVE_TIME && !saveStatus) {
                                saveStatus = true;
                            }
                            // changeButton runs only when the save button first needs enabling.
                            if (longTime >= MINIMUM_DATA_SAVE_TIME && !saveLl.isEnabled()) {
                                changeButton();
                            }

                            //到达规定时间自动停止监测并获取数据
                            if (longTime >= fetalTimeMax && isRecord) {
                                isRecord = false;
                                toRecord();
                                save(4);//自动保存
                            }
                        }

                    }
                    break;
                case CONNECT_SUCCESS:
                    // A connect after a reconnect replaces the timer thread so only one clock
                    // ticks.
                    if (dataThread != null) {
                        dataThread.stopSelf();
                    }
                    dataThread = new DataThread();
                    dataThread.start();
                    // Swaps the reconnecting notice back to the normal one.
                    if (toast1Tv.getVisibility() == View.VISIBLE) {
                        toast1Tv.setVisibility(View.GONE);
                        toastTv.setVisibility(View.VISIBLE);
                    }
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    break;
                case RECONNECT_BLUE_BLE:
                    // Shows the reconnecting notice and asks the service to reconnect over the
                    // matching transport.
                    if (toast1Tv.getVisibility() != View.VISIBLE) {
                        toast1Tv.setVisibility(View.VISIBLE);
                        toastTv.setVisibility(View.GONE);
                    }
                    if (mBluetoothBaseService != null)
                        mBluetoothBaseService.reconnectBluetoothBLE();
                    break;
                case RECONNECT_BLUE_SPP:
                    if (toast1Tv.getVisibility() != View.VISIBLE) {
                        toast1Tv.setVisibility(View.VISIBLE);
                        toastTv.setVisibility(View.GONE);
                    }
                    if (mBluetoothBaseService != null)
                        mBluetoothBaseService.reconnectBluetoothSPP();
                    break;
                case BLUETOOTH_DISCONNECT:
                    // Forced disconnect or lost data: the clock stops and the dialog leaves only
                    // the exit.
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    noteDialog("读取数据异常，蓝牙断开");
                    if (dataThread != null) {
                        dataThread.stopSelf();
                    }
                    if (toast1Tv.getVisibility() == View.VISIBLE) {
                        toast1Tv.setVisibility(View.GONE);
                        toastTv.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Latest sample values, written by MSG_SERVICE_DATA and read by REFRESH.
     */
    private Listener.TimeData timeData;
    private int fhr1;
    private int toco;
    private int fmFlag;
    private int tocoFlag;

    /**
     * run() only schedules the Timer, whose own thread does the ticking; stopSelf cancels it, and
     * CONNECT_SUCCESS builds a new instance rather than restarting one.
     */
    private class DataThread extends Thread {
        Listener listener = new Listener();
        Timer timer = new Timer();
        TimerTask timerTask;

        DataThread() {
            if (timerTask != null) {
                timerTask.cancel();    //将原任务从队列中移除
            }

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Ticks without new data do nothing; every second tick with data increments
                    // timeCount and posts REFRESH, so with steady data the display refreshes about
                    // every 200 ms.
                    if (hasNewData){
                        hasNewData = false;

                        if (tickParity == 0){
                            tickParity = 1;
                        }else {
                            tickParity = 0;
                        }

                        if (tickParity == 0){
                            timeCount += 1;
                            // The formatter receives timeCount/2; for 121 counts it gets 60.
                            formatTime = Listener.formatTime(timeCount/2);
                            handler.sendEmptyMessage(REFRESH);
                        }
                    }
                }
            };
        }

        @Override
        public void run() {
            // First tick runs at once, then every 100 ms.
            timer.schedule(timerTask, 0, 100);
        }

        void stopSelf() {
            // Both are cancelled; cancelling the Timer ends its thread.
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    public static byte[] tocoReset(int val) {
        // Returns the 9-byte reset frame whose last byte comes from makeSum; a val outside 0 to 3
        // becomes 0. For val 1, bytes 3 to 7 add up as signed values to -1, giving a checksum of
        // 0xFF.
        byte mByte[] = new byte[9];

        // BLE数据超过范围，则赋值为0
        byte real_val = (byte) 0x00;
        if (val > 3 || val < 0) {
            real_val = 0;
        } else {
            real_val = (byte) val;
        }

        mByte[0] = (byte) 0x55;
        mByte[1] = (byte) 0xAA;
        mByte[2] = (byte) 0x0A;

        mByte[3] = (byte) 0xff;
        mByte[4] = real_val;
        mByte[5] = (byte) 0x01;
        mByte[6] = (byte) 0xFF;
        mByte[7] = (byte) 0xFF;

        mByte[8] = makeSum(mByte);
        return mByte;
    }

    // 效验数据
    private static byte makeSum(byte[] by) {
        int iSUM = 0;
        // Adds indices 3 to length-2, skipping the first three bytes and the checksum slot, and
        // keeps only the low 8 bits.
        for (int i = 0; i < by.length - 4; i++)
            iSUM += by[i + 3];
        return (byte) (iSUM & 0xff);
    }


    /**
     * Taps counted since start or retest; zero triggers the reminder before saving.
     */
    private int beatTimes = 0;
    /**
     * Replaced on each BLE reconnect and cancelled in onDestroy.
     */
    private DataLostDetector dataLostDetector;

    //检测是否无法收集数据，无法收集时提示
    private class DataLostDetector {
        Timer timer = new Timer();

        public void startCounter() {
            if (timer != null) {
                // First tick after 25 s, then every 25 s.
                timer.schedule(new MyTimerTread(), 25000, 25000);
            }
        }

        class MyTimerTread extends TimerTask {

            @Override
            public void run() {
                // Without a bound service a tick does nothing; otherwise the first tick sets the
                // service's data-lost flag, and a tick that finds it already set stops the timer
                // and reports a disconnect.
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
