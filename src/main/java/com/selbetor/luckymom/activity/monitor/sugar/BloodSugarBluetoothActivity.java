/*
 * Runs the Bluetooth blood-glucose measurement screen. A meter reading is taken through the
 * SN_MainHandler SDK and uploaded with a chosen meal period and time. Permission checks create the
 * handler. toStart searches for a meter and connects to it, and connectThisDevice registers
 * callbacks that write the reading into dataTv and status text into statusBt. The registered
 * broadcast receiver switches the layout between the connected and idle states. Saving needs the
 * monitor property list from the server; if that list has not loaded yet, saveMonitor fetches it
 * first and then resumes, and postMonitor decides which screen comes next.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.model.Response;
import com.sinocare.Impl.SC_BlueToothCallBack;
import com.sinocare.Impl.SC_BlueToothSearchCallBack;
import com.sinocare.Impl.SC_CurrentDataCallBack;
import com.sinocare.domain.BloodSugarData;
import com.sinocare.domain.BlueToothInfo;
import com.sinocare.handler.SN_MainHandler;
import com.sinocare.protocols.ProtocolVersion;
import com.sinocare.utils.LogUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GBaseProperty;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.model.InspectHospital;
import com.selbetor.luckymom.model.MonitorIdBeen;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes PermissionsDispatcher generate
 * BloodSugarBluetoothActivityPermissionsDispatcher, which onCreate and onRequestPermissionsResult
 * call.
 */
@RuntimePermissions
public class BloodSugarBluetoothActivity extends BaseWhiteActivity {

    private static final String TAG = "BloodSugarBluetoothActivity";

    @BindView(R.id.topRl)
    RelativeLayout topRl;

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.rightTv)
    TextView rightTv;

    @BindView(R.id.statusBt)
    TextView statusBt;

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    @BindView(R.id.saveBt)
    Button saveBt;
    @BindView(R.id.timeTv)
    TextView timeTv;

    @BindView(R.id.dataTv)
    TextView dataTv;
    @BindView(R.id.czIv)
    ImageView czIv;
    @BindView(R.id.dataLl)
    RelativeLayout dataLl;
    @BindView(R.id.buyTv)
    TextView buyTv;

    private BluetoothDevice device;
    /**
     * Monitor type id passed in through the launching intent; it is sent in every request and
     * passed on to the next screens.
     */
    private String id;
    /**
     * Period code sent as "period": 0 to 6 follow tabs 1 to 7, and 7 is the first tab. It is set
     * from the clock on start and from tab clicks afterwards.
     */
    private int type;
    /**
     * Server property tree for this monitor type; null until getMonitorPropertyList succeeds, and
     * saveMonitor waits for it.
     */
    private GBaseProperty gBaseProperty;
    private GMonitor gMonitor;
    /**
     * Measurement time in epoch milliseconds, sent as beginTime; it starts at the screen's open
     * time and only changes through the time picker.
     */
    private long time;

    private TimePickerView timePickerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_bluetooth);
        ButterKnife.bind(this);
        // When the permissions are already granted, the dispatcher calls initSnSdk at once, so
        // snMainHandler exists before init runs; otherwise it stays null and initView falls back
        // to the idle layout.
        BloodSugarBluetoothActivityPermissionsDispatcher.initSnSdkWithPermissionCheck(this);
        id = getIntent().getStringExtra("id");
        init();
        // Paired with unregisterReceiver in onDestroy; the receiver only reacts to the SDK's
        // connection, error and state broadcasts.
        registerReceiver(mBtReceiver, makeIntentFilter());
    }

    @Override
    protected void toRight() {
        // The top-bar right action leaves for manual entry, passing the same monitor type id and
        // closing this screen.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodSugarActivity.class, bundle);
        finish();
    }

    private void init() {
        // The order matters: setTheCurrentPeriod selects a tab, so initView must add the tabs
        // first, and setDefaultData needs gMonitor to exist.
        initTopBar(getString(R.string.blood_glucose_testing), "手动添加");

        initView();
        setTheCurrentPeriod();
        initTimePickView();

        // Preloads the property list without saving, so that a later save click usually finds
        // gBaseProperty ready.
        getMonitorPropertyList(false);
        gMonitor = new GMonitor();
        setDefaultData();
        inspectHospital();
    }

    private void inspectHospital() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("type", "4");
        // Asks the server whether the buy link applies for type "4"; a null content hides it just
        // like a false flag. The flag is also read later by setActivityInIdleState.
        MonitorManager.inspectHospital(TAG, stringMap, new MyCallBack<MyResponse<InspectHospital>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<InspectHospital>> response) {
                InspectHospital inspectHospital = response.body().content;
                if (inspectHospital == null) {
                    isHaveTaoBao = false;
                    buyTv.setVisibility(View.GONE);
                } else {
                    isHaveTaoBao = inspectHospital.inspectHospital;
                    if (isHaveTaoBao) {
                        buyTv.setVisibility(View.VISIBLE);
                    } else {
                        buyTv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initView() {
        // The clock is read once here, and the same instant is shown in timeTv and used as the
        // default beginTime.
        time = System.currentTimeMillis();
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", new Date(time)));
        QMUITabBuilder builder = mTabSegment.tabBuilder();

        mTabSegment.addTab(builder.setText("凌晨").build());
        mTabSegment.addTab(builder.setText("早餐前").build());
        mTabSegment.addTab(builder.setText("早餐后").build());
        mTabSegment.addTab(builder.setText("午餐前").build());
        mTabSegment.addTab(builder.setText("午餐后").build());
        mTabSegment.addTab(builder.setText("晚餐前").build());
        mTabSegment.addTab(builder.setText("晚餐后").build());
        mTabSegment.addTab(builder.setText("睡前").build());

        int space = QMUIDisplayHelper.dp2px(mContext, 30);
        mTabSegment.setPadding(space, 0, space, QMUIDisplayHelper.dp2px(mContext, 8));
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTabSegment.setMode(0);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.notifyDataChanged();
        // Converts a tab index back to a period code. For example, index 0 gives 7, and index 3
        // (午餐前) gives 2.
        mTabSegment.setOnTabClickListener(index -> {
            // 第一个标签(凌晨)对应时段 7，其余依次为 0-6
            if (index == 0) {
                type = 7;
            } else {
                type = index - 1;
            }
        });

        // Only true if initSnSdk already created the handler and the SDK reports a live
        // connection, for example one left from an earlier visit.
        if (snMainHandler != null && snMainHandler.isConnected()) {
            setActivityInConnectedState();
        } else {
            setActivityInIdleState();
        }
    }

    private void setDefaultData() {
        gMonitor.setUserId(UserSp.getUserId(mContext));
        gMonitor.setCollectionType(2);
        gMonitor.setMonitorTypeId(id);                  // 监测类型Id
        gMonitor.setSource(2);
        gMonitor.setStatus(1);
        // The version stored on gMonitor is not what gets uploaded; saveMonitor sends a fresh
        // random value.
        gMonitor.setVersion(AppUtils.getRandomLong(15)); // 版本号
    }

    /**
     * isSave  如果是点击保存按钮, 还没有配置信息, 加载出配置信息后继续保存
     */
    private void getMonitorPropertyList(final boolean isSave) {
        Map<String, String> parms = new HashMap<>();
        parms.put("monitorTypeId", id);
        // DialogCallback shows a progress dialog during the request. isSave chains straight into
        // saveMonitor once the properties arrive, so a save click made before loading finished
        // still completes.
        MonitorManager.getMonitorPropertyList(TAG, parms, new DialogCallback<MyResponse<GBaseProperty>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GBaseProperty>> response) {
                gBaseProperty = response.body().content;
                if (isSave)
                    saveMonitor();
            }

            @Override
            public void onError(Response<MyResponse<GBaseProperty>> response) {
                super.onError(response);
                // On failure gBaseProperty stays null, so the next save click will try the fetch
                // again.
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }
        });
    }

    private void initTimePickView() {
        // The picker shows year to minute, without seconds. Any date later than now is rejected
        // with a toast, and both time and timeTv are left unchanged.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            time = date.getTime();
            timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", date));
        }).setType(
                new boolean[]{true, true, true, true, true, false}
        ).build();
    }


    /**
     * 根据当前系统时间设置选中的时段
     */
    private void setTheCurrentPeriod() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Hour ranges map to period codes. For example, 13:00 falls in 12 to 14 and gives type 3,
        // while 02:00 matches no range and gives 7.
        if (hourOfDay >= 5 && hourOfDay < 7) {
            type = 0;
        }
        else if (hourOfDay >= 7 && hourOfDay < 9) {
            type = 1;
        }
        else if (hourOfDay >= 9 && hourOfDay < 12) {
            type = 2;
        }
        else if (hourOfDay >= 12 && hourOfDay < 14) {
            type = 3;
        }
        else if (hourOfDay >= 14 && hourOfDay < 17) {
            type = 4;
        }
        else if (hourOfDay >= 17 && hourOfDay < 19) {
            type = 5;
        }
        else if (hourOfDay >= 19 && hourOfDay < 24) {
            type = 6;
        }
        else {
            type = 7;
        }

        // Turns the period back into a tab index: type 7 selects tab 0, and type 3 selects tab 4
        // (午餐前), the reverse of the tab click mapping.
        if (type == 7) {
            mTabSegment.selectTab(0);
        } else {
            mTabSegment.selectTab(type + 1);
        }
    }

    /**
     * sdk 相关
     */

    private boolean isHaveTaoBao = false;
    /**
     * Stays null until the location and phone-state permissions are granted; every use outside the
     * receiver checks it first.
     */
    private SN_MainHandler snMainHandler = null;
    /**
     * Reacts to the SDK's connection-state and error broadcasts; the third action is registered
     * but nothing is done with it.
     */
    private final BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (SN_MainHandler.ACTION_SN_CONNECTION_STATE_CHANGED.equals(action)) {
                // An unsupported phone only gets a toast. Otherwise a live connection switches to
                // the connected layout, and a disconnect in progress resets the idle layout.
                if (snMainHandler.isUnSupport()) {
                    toastShort("手机设备不支持低功耗蓝牙，无法连接血糖仪");
                } else {
                    //设备连接成功之后的处理
                    if (snMainHandler.isConnected()) {
                        UILog.d("已连接");
                        statusBt.setText("设备已连接，检测中");
                        setActivityInConnectedState();
                    } else if (!snMainHandler.isIdleState() && snMainHandler.isDisconnecting()) {
                        setActivityInIdleState();
                    }
                }
            } else if (SN_MainHandler.ACTION_SN_ERROR_STATE.equals(action)) {
                // Every error first toasts the raw code, and known codes then show a second, more
                // specific toast.
                int errorStatus = intent.getExtras().getInt(SN_MainHandler.EXTRA_ERROR_STATUS);
                toastShort("错误码：" + errorStatus);
                if (errorStatus == 0x02) {
                    toastShort("错误码：E-2");
                } else if (errorStatus == 0x10) {
                    UILog.d("错误：认证失败！");
                    toastShort("错误：认证失败！");
                } else if (errorStatus == 0x03) {
                    toastShort("错误码：E-3");
                } else if (errorStatus == 0x06) {
                    toastShort("错误码：E-6！");
                } else if (errorStatus == 0x11) {
                    toastShort("错误码：HI");
                } else if (errorStatus == 0x12) {
                    toastShort("错误码：LO");
                } else if (errorStatus == 0x01) {
                    toastShort("错误码：E-1！");
                } else if (errorStatus == 0xff) {
                    toastShort("未知错误！");
                } else if (errorStatus == 0x06) {
                    toastShort("E-6");
                }
            } else if ("SN_mainhandler.ACTION_SN_MC_STATE".equals(action)) {
            }
        }
    };


    private void setActivityInConnectedState() {
        // The placeholder text in dataTv means no reading yet. In that case the save button is
        // shown grey, otherwise red. In both cases the save button is shown and the instructions
        // and buy link are hidden.
        if (dataTv.getText().toString().contains(getString(R.string.number_init1))) {
            saveBt.setBackgroundResource(R.drawable.shape_stroke_gray2_solid_gray6_radius19);
            saveBt.setTextColor(getResColor(R.color.gray7));
        } else {
            saveBt.setTextColor(getResColor(R.color.red1));
            saveBt.setBackgroundResource(R.drawable.shape_stroke_red1_radius19);
        }
        saveBt.setVisibility(View.VISIBLE);
        czIv.setVisibility(View.GONE);
        buyTv.setVisibility(View.GONE);
    }


    private void setActivityInIdleState() {
        // 还没有测量数据时
        if (dataTv.getText().toString().contains(getString(R.string.number_init1))) {
            saveBt.setVisibility(View.GONE);
            czIv.setVisibility(View.VISIBLE);
            if (isHaveTaoBao) {
                buyTv.setVisibility(View.VISIBLE);
            } else {
                buyTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static so it can be built in onCreate; the actions must match those checked in mBtReceiver.
     */
    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SN_MainHandler.ACTION_SN_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(SN_MainHandler.ACTION_SN_ERROR_STATE);
        intentFilter.addAction("SN_mainhandler.ACTION_SN_MC_STATE");
        return intentFilter;
    }

    /*
     * 功能描述:初始化血糖仪实例
     */
    private void initSnHandler() {
        // If Bluetooth is off, the system enable dialog is started with request code 3; nothing
        // here waits for its result.
        snMainHandler = SN_MainHandler.getBlueToothInstance(this);
        if (!snMainHandler.isBlueToothEnable()) {  // 蓝牙没有打开，开启蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 3);
        }

    }

    @OnClick({R.id.statusBt, R.id.saveBt, R.id.czIv, R.id.buyTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.statusBt:
                toStart();
                break;
            case R.id.saveBt:
                // Saving is blocked until a meter reading has replaced the placeholder in dataTv.
                if (dataTv.getText().toString().contains(getString(R.string.number_init1))) {
                    toastShort("请监测获取血糖值");
                    return;
                }
                saveMonitor();
                break;
            case R.id.czIv:
                // 血糖仪说明书
                Bundle bundle = new Bundle();
                bundle.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_GUIDE_XT);
                startActivity(WebviewActivity.class, bundle);
                break;
            case R.id.buyTv:
                Bundle bundlebuy = new Bundle();
                bundlebuy.putInt("pos", 1);
                // startActivityClean opens MainActivity at tab position 1. The sticky post keeps
                // event 10013 available, so a subscriber that registers after MainActivity starts
                // still receives it.
                startActivityClean(MainActivity.class, bundlebuy);
                EventBus.getDefault().postSticky(new IntEvent(10013));
                break;
            default:
                break;
        }
    }


    /**
     * Shows the picker built in initTimePickView; it selects a new time value but not a new
     * period.
     */
    private void showTimePickView() {
        timePickerView.show();
    }

    /**
     * The status text acts as a guard: while it reads as connected-and-testing or testing, clicks
     * are ignored. A null handler means the permissions were never granted.
     */
    private void toStart() {
        // 点击连接时 如果没有正在测试 需要连接设备
        if (statusBt.getText().equals("设备已连接，检测中") ||
                statusBt.getText().equals("正在测试，请稍后")) {
            return;
        }
        if (snMainHandler == null) {
            toastShort("请先允许用户权限");
            return;
        }

        // A click during a connection attempt is ignored. The Bluetooth enable request does not
        // return early, so the search below can still start while Bluetooth is turning on.
        if (snMainHandler.isConnecting()) return;
        if (!snMainHandler.isBlueToothEnable()) {  // 蓝牙没有打开，开启蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 3);
        }

        // 如果之前连接上了，点击就是断开链接
        if (snMainHandler.isConnected()) {
            // The same button toggles: a connected meter is disconnected, an active search is
            // cancelled, and otherwise a new search starts.
            snMainHandler.disconnectDevice();
            statusBt.setText(getString(R.string.click_to_enable_bluetooth_connection_to_the_device));
        }
        // 正在搜索，点击就时停止搜索
        else if (snMainHandler.isSearching()) {
            snMainHandler.cancelSearch();
            statusBt.setText(R.string.click_to_enable_bluetooth_connection_to_the_device);
        }
        // 如果都不是，去连接
        else {
            statusBt.setText(R.string.click_to_turn_off_the_bluetooth_connection);
            snMainHandler.searchBlueToothDevice(new SC_BlueToothSearchCallBack<BlueToothInfo>() {
                @Override
                public void onBlueToothSeaching(BlueToothInfo info) {
                    // 蓝牙设备搜索成功之后会进入的回调
                    UILog.d(info.getName());
                    statusBt.setText("搜索连接设备中，请注意打开设备");
                    // Devices with no name or only spaces are skipped. Only a name containing one
                    // of the two accepted markers triggers a connection, and the first match stops
                    // the search in connectThisDevice.
                    if (TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getName().trim())) return;
                    if (info.getName().contains("Sinocare") ||
                            info.getName().contains("BDE_WEIXIN_TTM")) {
                        device = info.getDevice();
                        connectThisDevice(device);
                    }
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Disconnects only after the superclass handles back, and only if a meter is still
        // connected; onDestroy repeats the check for other ways of leaving.
        if (snMainHandler != null && snMainHandler.isConnected()) {
            snMainHandler.disconnectDevice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (snMainHandler != null && snMainHandler.isConnected()) {
            snMainHandler.disconnectDevice();
        }
        // Without this, the receiver registered in onCreate would stay registered after the
        // activity is gone.
        unregisterReceiver(mBtReceiver);
    }

    // 连接设备
    private void connectThisDevice(BluetoothDevice device) {
        if (snMainHandler == null) {
            return;
        }

        // 先取消搜索再连接
        snMainHandler.cancelSearch();
        // Searching is cancelled first, so no further matches call this method while connecting.
        // The connection uses the WL_WEIXIN_AIR protocol, and the feedback result is only logged:
        // 16 as success, anything else as failure.
        snMainHandler.connectBlueTooth(device, new SC_BlueToothCallBack() {
            @Override
            public void onConnectFeedBack(int result) {
                UILog.d("xxxxxxxxxxx" + result);
                if (result == 16) {
                    LogUtil.log("BloodSugarBluetoothActivity", "onConnectFeedBack-----------success");
                } else {
                    LogUtil.log("BloodSugarBluetoothActivity", "onConnectFeedBack-----------fail");
                }
            }
        }, ProtocolVersion.WL_WEIXIN_AIR);
        // 接收血糖数据
        snMainHandler.registerReceiveBloodSugarData(new SC_CurrentDataCallBack<BloodSugarData>() {
            @Override
            public void onReceiveSucess(BloodSugarData data) {
                // Each reading replaces the text in dataTv. The later setActivityInConnectedState
                // call sees that the placeholder is gone and turns the save button red. Synced
                // history readings are ignored.
                float bloodSugarValue = data.getBloodSugarValue();
                UILog.d("血糖数据值：" + bloodSugarValue);
                statusBt.setText("测试完成");
                dataTv.setText("" + bloodSugarValue);
                setActivityInConnectedState();
            }

            @Override
            public void onReceiveSyncData(BloodSugarData bloodSugarData) {

            }

            @Override
            public void onStatusChange(int status) {
                // 1 请插入试条  2 正在测试  4 正在关机  5 已关机
                if (status == 0x01) {
                    statusBt.setText("请插入试条测试");
                } else if (status == 0x02) {
                    statusBt.setText("正在测试，请稍后");
                } else if (status == 0x04) {
                    statusBt.setText("正在关机！");
                } else if (status == 0x05) {
                    statusBt.setText(R.string.click_to_enable_bluetooth_connection_to_the_device);
                    toastShort("设备已关机");
                    setActivityInIdleState();
                }
            }
        });

    }

    /**
     * sdk权限相关
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void initSnSdk() {
        // Runs only after the dispatcher confirms that all three permissions are granted.
        initSnHandler();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which calls initSnSdk if the permissions
        // were granted.
        BloodSugarBluetoothActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void showSnSdk(final PermissionRequest request) {
        // Shown before the system prompt. Cancel abandons the request and leaves snMainHandler
        // null; the next button proceeds to the system permission dialog.
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setMsg("正常使用血糖功能需要获取部分权限，下一步将继续请求权限")
                .setLeftBt("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.cancel();
                    }
                })
                .setRightBt("下一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.proceed();
                    }
                })
                .create()
                .show();
    }


    /**
     * 保存数据到服务器
     */
    private void saveMonitor() {
        // Without the property tree, the fetch is started with isSave true and this method runs
        // again from its success callback.
        if (gBaseProperty == null) {
            getMonitorPropertyList(true);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("monitorTypeId", gMonitor.getMonitorTypeId());
        map.put("serialNumber", gMonitor.getSerialNumber());
        map.put("source", gMonitor.getSource());
        map.put("beginTime", time);
        map.put("collectionType", gMonitor.getCollectionType());
        map.put("period", type);

        // Writes the displayed reading into every child property whose id matches the hard-coded
        // one, so the reading also goes to the server inside monitorMap.
        for (GProperty gProperty : gBaseProperty.getPropertys()) {
            for (GProperty child : gProperty.getChildren()) {
                if (child.getId().equals("323222600040067072")) {
                    child.setValue(dataTv.getText().toString() + "");
                }
            }
        }

        map.put("monitorMap", gBaseProperty);
        map.put("monitorData", dataTv.getText().toString());
        // A new random version is generated for each upload and parsed to a long, so the value
        // sent is a number, not text.
        map.put("version", Long.parseLong(AppUtils.getRandomLong(15)));
        postMonitor(GsonUtil.GsonString(map));
    }

    private void postMonitor(String data) {
        // What happens after a successful save depends on the application's save type. Types 1 and
        // 2 post event 1009, close the matching activity on top of the stack and finish. Any other
        // type opens BloodSugarTreatmentActivity with the new monitorId and posts 1006.
        MonitorManager.saveMonitor(TAG, data, new DialogCallback<MyResponse<MonitorIdBeen>>(BloodSugarBluetoothActivity.this) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorIdBeen>> response) {
                if (((MyApplication) getApplicationContext()).getSaveType() == 1) {
                    EventBus.getDefault().post(new IntEvent(1009));
                    AppManager.getAppManager().finishTopActivity(BloodSugarTreatmentActivity.class);
                    finish();
                } else if (((MyApplication) getApplicationContext()).getSaveType() == 2) {
                    EventBus.getDefault().post(new IntEvent(1009));
                    AppManager.getAppManager().finishTopActivity(BloodsugarManagerActivity.class);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("monitorId", response.body().content.monitorId);
                    startActivity(BloodSugarTreatmentActivity.class, bundle);
                    EventBus.getDefault().post(new IntEvent(1006));
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
