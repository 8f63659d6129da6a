/*
 * Reads one blood pressure measurement from a Bluetooth LE device and uploads it as a monitor
 * record for the monitor type passed in as "id". onCreate loads that type's property template and
 * a flag for the buy entry from the server, fills a GMonitor with fixed defaults and configures
 * the shared BleManager. Tapping the status text runs the Bluetooth, location-permission and GPS
 * checks, then a name-filtered scan-and-connect; once connected it subscribes to indications, and
 * the first indication fills the three value views and tears the BLE manager down. The status text
 * doubles as state: click handling compares its exact wording, and the idle or connected layout is
 * chosen by whether ssTv still shows the number_init1 placeholder. Saving copies the readings into
 * the template and posts JSON, fetching the template first if it has not arrived yet.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarTreatmentActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodsugarManagerActivity;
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
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BloodPressureBluetoothActivity extends BaseWhiteActivity {

    private static final String TAG = "BloodPressureBluetoothActivity";
    /**
     * Passed to startActivityForResult when opening the location settings, and matched in
     * onActivityResult to resume scanning.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * Request code passed to ActivityCompat.requestPermissions for the location permission.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    @BindView(R.id.ssTv)
    TextView ssTv;
    @BindView(R.id.szTv)
    TextView szTv;
    @BindView(R.id.xlTv)
    TextView xlTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.statusBt)
    TextView statusBt;
    @BindView(R.id.czIv)
    ImageView czIv;
    @BindView(R.id.buyTv)
    TextView buyTv;
    /**
     * Set in toRead once a connection succeeds, and used by a later status tap to disconnect; it
     * stays null until the first connection.
     */
    private BleDevice device;

    private TimePickerView timePickerView;
    /**
     * Measurement time in epoch milliseconds, sent as beginTime; it starts as the moment initViews
     * runs and is replaced only by a picker choice that is not in the future.
     */
    private long time;
    /**
     * Monitor type id from the launching intent; it keys the property request, goes into gMonitor
     * and is forwarded to the next screens.
     */
    private String id;
    private GMonitor gMonitor;
    /**
     * Server template of properties; null until getMonitorPropertyList succeeds, and saveMonitor
     * checks for it before posting.
     */
    private GBaseProperty gBaseProperty;
    /**
     * Set from the inspectHospital response and read by setActivityInIdleState to decide whether
     * buyTv is shown.
     */
    private boolean isHaveTaoBao = false;
    @BindView(R.id.saveBt)
    Button saveBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_bluetooth);
        ButterKnife.bind(this);
        // The right-hand text of the top bar leads to toRight, the manual-entry screen.
        initTopBar(getString(R.string.blood_pressure_test), "手动添加");
        id = getIntent().getStringExtra("id");
        initTimePickView();
        // false means the response only stores the template; nothing is saved yet.
        getMonitorPropertyList(false);
        inspectHospital();
        // id must already be read, because setDefaultData copies it into this new GMonitor.
        gMonitor = new GMonitor();
        setDefaultData();
        initViews();

        // init must come before the settings below; they allow 1 reconnect after 5000 ms, a 20000
        // ms connect timeout and a 5000 ms operation timeout.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
    }

    /**
     * Asks the server, with type 3, whether the buy entry applies; a null content hides it.
     */
    private void inspectHospital() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        MonitorManager.inspectHospital(TAG, params, new MyCallBack<MyResponse<InspectHospital>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<InspectHospital>> response) {
                InspectHospital content = response.body().content;
                if (content == null) {
                    isHaveTaoBao = false;
                    buyTv.setVisibility(View.GONE);
                } else {
                    // The reply arrives after initViews has already laid out the idle state, so
                    // visibility is set here directly as well as stored for later idle layouts.
                    isHaveTaoBao = content.inspectHospital;
                    if (isHaveTaoBao)
                        buyTv.setVisibility(View.VISIBLE);
                    else
                        buyTv.setVisibility(View.GONE);
                }

            }

        });
    }

    @Override
    protected void toRight() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodPressureActivity.class, bundle);
        finish();
    }

    /**
     * Of these fields, saveMonitor only reads the monitor type, serial number, source and
     * collection type; the version it sends is generated again at save time.
     */
    private void setDefaultData() {
        gMonitor.setUserId(UserSp.getUserId(mContext));
        gMonitor.setCollectionType(2);
        gMonitor.setMonitorTypeId(id);
        gMonitor.setSource(2);
        gMonitor.setStatus(1);
        gMonitor.setVersion(AppUtils.getRandomLong(15));
    }

    /**
     * With isSave true the success path continues into saveMonitor, which is how a save started
     * before the template arrived resumes.
     */
    private void getMonitorPropertyList(final boolean isSave) {
        Map<String, String> params = new HashMap<>();
        params.put("monitorTypeId", id);
        MonitorManager.getMonitorPropertyList(TAG, params, new DialogCallback<MyResponse<GBaseProperty>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GBaseProperty>> response) {
                gBaseProperty = response.body().content;
                // The template is stored first so that saveMonitor sees it as non-null and posts
                // instead of fetching again.
                if (isSave)
                    saveMonitor();
            }

            @Override
            public void onError(Response<MyResponse<GBaseProperty>> response) {
                super.onError(response);
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }
        });
    }

    private void initTimePickView() {
        // The flags show year, month, day, hour and minute and hide seconds, matching the
        // yyyy-MM-dd HH:mm label.
        timePickerView = new TimePickerBuilder(BloodPressureBluetoothActivity.this, (date, v) -> {
            // A future choice only shows a toast; both time and the label keep their previous
            // value, for example now if the picker was never used.
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            time = date.getTime();
            timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm", date));
        }).setType(new boolean[]{true, true, true, true, true, false})
                .build();
    }

    private void showTimePickView() {
        timePickerView.show();
    }

    private void initViews() {
        // The default measurement time is the moment the screen opens, shown in the same format
        // the picker uses.
        time = System.currentTimeMillis();
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm",
                new Date(time)));
        setActivityInIdleState();
    }

    /**
     * Acts only while ssTv still shows the placeholder; once a reading is displayed, later scan
     * failures or disconnects leave the save button visible so the reading can still be saved.
     */
    private void setActivityInIdleState() {
        String s = ssTv.getText().toString();
        if (!s.contains(getString(R.string.number_init1))) {
            return;
        }
        saveBt.setVisibility(View.GONE);
        czIv.setVisibility(View.VISIBLE);
        if (isHaveTaoBao) {
            buyTv.setVisibility(View.VISIBLE);
        } else {
            buyTv.setVisibility(View.GONE);
        }
    }

    /**
     * The save button is gray while no reading has arrived and red once one is shown; the guide
     * icon and buy entry are hidden in both cases.
     */
    private void setActivityInConnectedState() {
        String string = ssTv.getText().toString();
        if (string.contains(getString(R.string.number_init1))) {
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

    @Override
    protected void onDestroy() {
        // Disconnects before destroy so open connections are closed while the manager still
        // exists.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
        super.onDestroy();
    }

    @OnClick({R.id.czIv, R.id.statusBt, R.id.timeTv, R.id.saveBt, R.id.buyTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.czIv:
                Bundle bundle = new Bundle();
                bundle.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_GUIDE_XY);
                startActivity(WebviewActivity.class, bundle);
                break;
            case R.id.statusBt:
                String s = statusBt.getText().toString();
                // While connected and measuring, taps are ignored.
                if (s.equals("设备已连接，监测中")) {
                    return;
                }
                // These five texts are the ones the BLE callbacks leave on idle or failure, so a
                // tap then restarts the checks; any other text, such as while scanning or
                // connecting, cancels the scan and drops the connection instead.
                if (s.equals("点击开启蓝牙连接设备") || s.equals("没有搜索到可用设备，点击重新搜索") || s.equals("设备连接失败，点击重新连接") || s.equals("设备连接中断，点击重新连接设备") || s.equals("监测失败，点击重新监测")) {
                    UILog.d("开始");
                    checkPermissions();
                } else {
                    UILog.d("关闭");
                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                        BleManager.getInstance().cancelScan();
                    }
                    if (BleManager.getInstance().isConnected(device)) {
                        BleManager.getInstance().disconnect(device);
                    }
                }
                break;
            case R.id.saveBt:
                // Still showing the placeholder means no reading has been received, so nothing is
                // saved.
                if (ssTv.getText().toString().contains(getString(R.string.number_init1))) {
                    toastShort("请监测获取血压数据!");
                    return;
                }
                saveMonitor();
                break;
            case R.id.buyTv:
                // Returns to MainActivity at position 1; the event is posted sticky so a
                // subscriber that registers after the restart still receives it.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("pos", 1);
                startActivityClean(MainActivity.class, bundle1);
                EventBus.getDefault().postSticky(new IntEvent(10014));
                break;
            default:
                break;
        }
    }

    private void checkPermissions() {
        // With Bluetooth off the user is offered the system enable request; its result code 0 is
        // not acted on in onActivityResult, so the user taps the status again afterwards.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            new ShowMissageDialog.ShowMissageBuilder(this)
                    .setMsg("请打开蓝牙连接设备监测血压")
                    .setLeftBt("取消")
                    .setRightBt("好", view -> {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 0);
                    })
                    .create().show();
            return;
        }

        // Each permission that is already granted goes straight to onPermissionGranted; denied
        // ones are collected and requested together.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
            ActivityCompat.requestPermissions(this, deniedPermissions, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    /**
     * On API 23 and above a closed GPS provider blocks the scan, and the settings result comes
     * back through onActivityResult; otherwise the scan rule is set and the scan starts at once.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new ShowMissageDialog.ShowMissageBuilder(this)
                            .setMsg("请打开GPS")
                            .setLeftBt("取消")
                            .setRightBt("确定", view -> {
                                Intent enableGpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(enableGpsIntent, REQUEST_CODE_OPEN_GPS);
                            })
                            .create().show();
                } else {
                    setScanRule();
                    startScan();
                }
                break;
        }
    }

    /**
     * A null LocationManager is treated as GPS off.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GPS is checked again because the user may come back from settings without turning it on.
        switch (requestCode) {
            case REQUEST_CODE_OPEN_GPS:
                if (checkGPSIsOpen()) {
                    setScanRule();
                    startScan();
                }
                break;
        }
    }

    /**
     * Only devices whose advertised name matches the single entry in names are scanned, for at
     * most 10000 ms; the rule is stored in the BleManager singleton, so it must be set before
     * scanAndConnect.
     */
    private void setScanRule() {
        String[] names = {"Yuwell"};
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, names)   // 只扫描指定广播名的设备
                .setAutoConnect(true)      // 连接时的autoConnect参数
                .setScanTimeOut(10000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void startScan() {
        // Every callback rewrites statusBt, and those texts are what onViewClicked compares to
        // choose the next tap action.
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
            @Override
            public void onScanStarted(boolean success) {
                statusBt.setText("搜索连接设备中，请注意打开设备");
            }

            @Override
            public void onScanning(BleDevice bleDevice) {

            }

            @Override
            public void onScanFinished(BleDevice scanResult) {
                statusBt.setText("没有搜索到可用设备，点击重新搜索");
                setActivityInIdleState();
            }

            @Override
            public void onStartConnect() {
                statusBt.setText("设备连接中……");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                statusBt.setText("设备连接失败，点击重新连接");
                setActivityInIdleState();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                UILog.d("onConnectSuccess:", bleDevice.getName());
                statusBt.setText("设备已连接，监测中");
                setActivityInConnectedState();
                // Indications are requested only after the connection succeeds, on the device the
                // callback reports.
                toRead(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // isActiveDisConnected separates a disconnect made by the app from a lost link;
                // both texts let the next tap restart the checks.
                if (!isActiveDisConnected) {
                    statusBt.setText("设备连接中断，点击重新连接设备");
                } else {
                    statusBt.setText("点击开启蓝牙连接设备");
                }
                setActivityInIdleState();

            }
        });
    }

    /**
     * Keeps the device for a later disconnect, then subscribes to indications on the given service
     * and characteristic; indicate success does nothing and the values arrive in
     * onCharacteristicChanged.
     */
    private void toRead(BleDevice bleDevice) {
        UILog.d("toRead");
        device = bleDevice;
        BleManager.getInstance().indicate(
                bleDevice,
                "00001810-0000-1000-8000-00805f9b34fb",
                "00002A35-0000-1000-8000-00805f9b34fb",
                new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                        statusBt.setText("监测失败，点击重新监测");
                        UILog.d(exception.toString());
                        setActivityInIdleState();
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        UILog.d("onCharacteristicChanged----------" + byte2hex(data));
                        // Bytes at index 1, 3 and 14 become systolic, diastolic and pulse, read
                        // unsigned through & 0xFF, so a byte of -126 (0x82) shows as 130; the
                        // fixed locale keeps the digits ASCII.
                        ssTv.setText(String.format(Locale.CANADA, "%d", data[1] & 0xFF));
                        szTv.setText(String.format(Locale.CANADA, "%d", data[3] & 0xFF));
                        xlTv.setText(String.format(Locale.CANADA, "%d", data[14] & 0xFF));
                        statusBt.setText("监测完成");
                        setActivityInConnectedState();
                        // One reading ends the session, so the device is disconnected and the
                        // manager destroyed and no further indication can overwrite the values.
                        BleManager.getInstance().disconnectAllDevice();
                        BleManager.getInstance().destroy();
                    }
                });
    }

    /**
     * Writes each byte as two lowercase hex digits preceded by a space, padding single digits with
     * 0; for example {0x1E, -1} gives " 1e ff", and an empty array gives "".
     */
    private static String byte2hex(byte[] buffer) {
        String h = "";
        for (int i = 0; i < buffer.length; i++) {
            String temp = Integer.toHexString(buffer[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            h += " " + temp;
        }
        return h;
    }

    private void saveMonitor() {
        // Without the template the save is deferred: getMonitorPropertyList(true) fetches it and
        // calls back into this method.
        if (gBaseProperty == null) {
            getMonitorPropertyList(true);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("monitorTypeId", gMonitor.getMonitorTypeId());
        params.put("serialNumber", gMonitor.getSerialNumber());
        params.put("source", gMonitor.getSource());
        params.put("beginTime", time);
        params.put("collectionType", gMonitor.getCollectionType());
        // Each child of each property whose id equals one of the three fixed ids receives the
        // matching view's text; the readings are also sent as flat fields below.
        for (GProperty property : gBaseProperty.getPropertys()) {
            for (GProperty children : property.getChildren()) {
                if (children.getId().equals("323224958950191104")) {
                    children.setValue("" + ssTv.getText().toString());
                }
                if (children.getId().equals("323225182464651264")) {
                    children.setValue("" + szTv.getText().toString());
                }
                if (children.getId().equals("323225309673697280")) {
                    children.setValue("" + xlTv.getText().toString());
                }
            }
        }
        params.put("monitorMap", gBaseProperty);
        params.put("systolicPressure", "" + ssTv.getText().toString());
        params.put("diastolicPressure", "" + szTv.getText().toString());
        params.put("pulsePate", "" + xlTv.getText().toString());
        // getRandomLong(15) returns a string that is parsed to a long; 15 digits fit easily within
        // Long.MAX_VALUE, which has 19.
        params.put("version", Long.parseLong(AppUtils.getRandomLong(15)));
        // The whole map is serialized by GsonUtil, so the template, with its updated children, is
        // nested as an object under monitorMap.
        String json = GsonUtil.GsonString(params);
        postMonitor(json);
    }

    private void postMonitor(String json) {
        MonitorManager.saveMonitor(TAG, json, new DialogCallback<MyResponse<MonitorIdBeen>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorIdBeen>> response) {
                // With saveType 1 or 2, the matching screen is notified and shown again. Any other
                // value continues to BloodSugarTreatmentActivity with the new monitorId.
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
                    // The new record's monitorId from the response body is forwarded only in this
                    // branch.
                    bundle.putString("monitorId", response.body().content.monitorId);
                    bundle.putBoolean("isPressure",true);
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
