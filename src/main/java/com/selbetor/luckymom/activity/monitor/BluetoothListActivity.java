/*
 * Lists nearby Bluetooth devices whose names contain deviceName and opens a monitoring screen for
 * the one the user taps. A tap on either search icon rereads the stored "ble" mode. In BLE mode it
 * asks for coarse location and then runs an LE scan, whose callback records each match and posts
 * it to handler to be shown. Otherwise it starts classic discovery, whose ACTION_FOUND broadcasts
 * reach receiver. The lists deviceBt, isBleList and bluetoothsList are kept row-aligned under the
 * mLeScanCallback lock, and each start or stop of a search calls clearBlueList.
 */
package com.selbetor.luckymom.activity.monitor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.widget.RadarView;
import com.selbetor.luckymom.widget.ToastDialog;
import com.selbetor.luckymom.widget.qmui.EmptyView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher pairs with this annotation to provide
 * BluetoothListActivityPermissionsDispatcher. That class runs needLocation once
 * ACCESS_COARSE_LOCATION is held, and otherwise routes to showLocation, deniedLocation or
 * neverLocation.
 */
@RuntimePermissions
public class BluetoothListActivity extends BaseWhiteActivity {

    /**
     * Message codes for handler: FIND_SPP_DEVICE starts classic discovery, and FIND_BLE_DEVICE
     * carries a found LE device in msg.obj so its name can be shown.
     */
    private static final int FIND_BLE_DEVICE = 2;
    private static final int FIND_SPP_DEVICE = 1;

    @BindView(R.id.search_bluetooth_ib)
    ImageView searchBluetoothIb;
    @BindView(R.id.search_bluetooth_ib1)
    RadarView searchBluetoothIb1;
    @BindView(R.id.noteTv)
    TextView noteTv;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.mList)
    ListView mList;

    private BaseRecyclerAdapter<String> listAdapter;

    /**
     * Row i is deviceBt[i], with flag isBleList[i] and shown name bluetoothsList[i]. During an LE
     * scan, deviceBt and isBleList can run ahead of bluetoothsList while FIND_BLE_DEVICE messages
     * are still queued.
     */
    private List<BluetoothDevice> deviceBt;
    /**
     * Null on a device without Bluetooth; each use below checks for null first, or runs only after
     * such a check.
     */
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * While a flag is true, the next tap on a search icon stops that search instead of starting
     * it.
     */
    private boolean searchingFlagBLE = false;
    private boolean searchingFlagSPP = false;

    /**
     * Result of the last LE scan-record check. The classic receiver also records its current value
     * for its own rows, so those rows get false until an LE scan has set it.
     */
    private boolean isBleSate = false;
    private ArrayList<String> bluetoothsList, isBleList;
    private String isble = null;
    /**
     * Holds the stored "ble" preference; only the exact string "true" selects BLE mode, and any
     * other value means classic.
     */
    private String bleStatus;
    /**
     * Substring a device name must contain to be listed by either search; intIntent switches it to
     * "LCFD" for the "taixin" source.
     */
    private String deviceName = "LCeFM";
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_list);
        ButterKnife.bind(this);
        initTopBar(getString(R.string.bluetooth_connection), "操作指引");
        intIntent();
        bleStatus = getBLEStatus();//获取蓝牙状态
        initViews();
        // The receiver stays registered until onDestroy.
        regesiterBroadcastReceiver();
    }

    private void intIntent() {
        if (getIntent() != null) {
            //来源,如果来源是taixin,就是LCFD,否则就是LCeFM
            type = getIntent().getStringExtra("type");
            // Exact match here, while toMonitorActivity tests with contains.
            if (StringUtil.isNotEmpty(type) && type.equals("taixin")) {
                deviceName = "LCFD";
            }
        }
    }

    private void initViews() {
        deviceBt = new ArrayList<>();
        bluetoothsList = new ArrayList<>();
        isBleList = new ArrayList<>();
        mList.setAdapter(listAdapter = new BaseRecyclerAdapter<String>(bluetoothsList, R.layout.item_blue_lv) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final String model, final int position) {
                holder.text(R.id.bluetooth_list_text, model);
                holder.getView(R.id.connectedBt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position indexes deviceBt and isBleList, so those lists must hold an
                        // entry for every shown row.
                        BluetoothDevice device = deviceBt.get(position);
                        isble = isBleList.get(position);
                        // Example: a stored "true" with row flag "false" opens the "spp" path,
                        // while a stored null always opens "spp", whatever the row flag.
                        if (bleStatus == null || !bleStatus.equals("true")) {
                            //如果蓝牙状态不是BLE,就直接以spp方式连接
                            toMonitorActivity("spp", device);
                        } else {
                            // With BLE mode on and no row flag, no screen opens, but both searches
                            // are still stopped below.
                            if (isble != null) {
                                if (isble.equals("true")) {
                                    toMonitorActivity("ble", device);
                                } else {
                                    toMonitorActivity("spp", device);
                                }
                            }
                        }
                        // Stopping both searches clears all three lists; the device was already
                        // taken from deviceBt above.
                        stopScanBLE();
                        stopScanSPP();
                    }
                });
            }
        });
    }

    @OnClick({R.id.search_bluetooth_ib, R.id.search_bluetooth_ib1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_bluetooth_ib:
                onClicked();
                break;
            case R.id.search_bluetooth_ib1:
                onClicked();
                break;
            default:
                break;
        }
    }

    @Override
    protected void toRight() {
        // i is 1 only for the exact source "taixin", which picks
        // WEB_FETAL_HEART_OPERATING_INSTRUCTIONS; any other source gets
        // WEB_GUIDELINES_FOR_OPERATION_OF_FETAL_SUPERVISION.
        int i = 0;
        if (StringUtil.isNotEmpty(type) && type.equals("taixin")) {
            i = 1;
        } else {
            i = 0;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", i == 0 ? WebviewActivity.WebTypeEnum.WEB_GUIDELINES_FOR_OPERATION_OF_FETAL_SUPERVISION : WebviewActivity.WebTypeEnum.WEB_FETAL_HEART_OPERATING_INSTRUCTIONS);
        startActivity(WebviewActivity.class, bundle);

    }

    private void onClicked() {
        // openBT only requests enabling and does not wait. The classic path waits later inside the
        // FIND_SPP_DEVICE thread; the LE path does not wait.
        openBT();
        // Reread on every tap, so a newly saved mode takes effect without reopening the screen.
        bleStatus = getBLEStatus();
        //获取蓝牙状态,点击后做BLE和SPP的搜索
        if (bleStatus != null && bleStatus.equals("true")) {
            if (searchingFlagBLE) {
                stopScanBLE();
            } else {
                // Does not scan directly: the dispatcher calls needLocation, which calls
                // startScanBLE, once the permission is held.
                BluetoothListActivityPermissionsDispatcher.needLocationWithPermissionCheck(this);
            }
        } else {
            // 蓝牙状态不是true的时候都做SPP搜索
            if (searchingFlagSPP) {
                stopScanSPP();
            } else {
                startScanSPP();
            }
        }
    }

    private void toMonitorActivity(String deviceIdentify, BluetoothDevice device) {
        Intent intent;
        //如果类型中包含taixin,则去心率监测界面
        if (StringUtil.isNotEmpty(type) && type.contains("taixin")) {
            // Uses contains, so any type holding "taixin" opens CardiacMonitoringActivity.
            intent = new Intent(this, CardiacMonitoringActivity.class);
        } else {
            intent = new Intent(this, MonitorActivity.class);
        }
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        // Passes on the "id" extra this screen was started with.
        intent.putExtra("id", getIntent().getStringExtra("id"));
        intent.putExtra("device_type", deviceIdentify);
        startActivity(intent);
    }

    //打开蓝牙,如果不开启,就调用开启方法
    private void openBT() {
        // With no adapter, only the toast shows and nothing is enabled.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, getResources().getString(R.string.open_bluetooth), Toast.LENGTH_SHORT).show();
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Toast.makeText(this, getResources().getString(R.string.open_bluetooth), Toast.LENGTH_SHORT).show();
                mBluetoothAdapter.enable();
            }
        }
    }

    //UI界面展示
    protected void addToList(String name) {
        // Runs on the main thread, called from handler for LE results and from receiver for
        // classic ones.
        bluetoothsList.add(name);
        UILog.e(bluetoothsList.size() + "");
        listAdapter.refresh(bluetoothsList);
    }

    //开启BLE搜索
    public void startScanBLE() {
        // The scan starts before the lists are cleared. A result recorded in between is wiped by
        // clearBlueList, and its queued message then fails the index check in handler.
        scanLeDevice(true);
        searchingFlagBLE = true;
        startAnimation();
        noteTv.setText(getResources().getString(R.string.searching_bluetooth));
        clearBlueList();
    }

    //停止BLE搜索
    public void stopScanBLE() {
        scanLeDevice(false);
        searchingFlagBLE = false;
        stopAnimation();
        noteTv.setText(getResources().getString(R.string.bluetooth_list_look));
        clearBlueList();
    }

    //开启SPP搜索
    public void startScanSPP() {
        startAnimation();
        noteTv.setText(getResources().getString(R.string.searching_bluetooth));
        // Discovery itself starts on a worker thread launched from handler, so this returns at
        // once.
        handler.sendEmptyMessage(FIND_SPP_DEVICE);
        searchingFlagSPP = true;
        clearBlueList();
    }

    //停止SPP搜索
    public void stopScanSPP() {
        // Only classic discovery is cancelled here; the LE scan is stopped separately by
        // stopScanBLE.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        stopAnimation();
        noteTv.setText(getResources().getString(R.string.bluetooth_list_look));
        searchingFlagSPP = false;
        clearBlueList();
    }

    //开启搜索动画
    public void startAnimation() {
        searchBluetoothIb.setVisibility(View.GONE);
        searchBluetoothIb1.setVisibility(View.VISIBLE);
        // post runs start() on a later main-thread turn, after the visibility change.
        searchBluetoothIb1.post(() -> searchBluetoothIb1.start());
    }

    //暂停搜索动画
    public void stopAnimation() {
        searchBluetoothIb.setVisibility(View.VISIBLE);
        searchBluetoothIb1.setVisibility(View.GONE);
        searchBluetoothIb1.stop();
    }

    //清除搜索到的蓝牙列表
    private void clearBlueList() {
        // With no adapter, the lists are left as they are.
        if (mBluetoothAdapter != null) {
            // Takes the same lock as onLeScan, whose synchronized method locks the callback
            // object, so a scan result cannot be half-added while the lists are emptied.
            synchronized (mLeScanCallback) {
                bluetoothsList.clear();
                isBleList.clear();
                deviceBt.clear();
            }
            listAdapter.refresh(bluetoothsList);
        }
    }

    //BLE蓝牙搜索
    @SuppressLint("NewApi")
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        } else {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case FIND_SPP_DEVICE:
                    if (mBluetoothAdapter != null) {
                        // 等待蓝牙开启(最多约10秒)后开始经典蓝牙搜索
                        new Thread(() -> {
                            // Polls once a second, up to 10 times, then calls startDiscovery
                            // whether or not the adapter came on. An interrupt ends the wait
                            // early.
                            int count = 0;
                            try {
                                while (!mBluetoothAdapter.isEnabled() && count < 10) {
                                    count++;
                                    Thread.sleep(1000);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mBluetoothAdapter.startDiscovery();
                        }).start();
                    }
                    break;
                case FIND_BLE_DEVICE:
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) msg.obj;
                    String mdeviceName = bluetoothDevice.getName();
                    // A message sent before the lists were cleared finds its device gone, or on
                    // another row, and adds no name.
                    synchronized (mLeScanCallback) {
                        // Example: with deviceBt [A, B] and only A's name shown, B's index 1
                        // equals size 1, so B's name is added. After a clear, B's index is -1
                        // against size 0, and nothing is added.
                        if (deviceBt.indexOf(bluetoothDevice) == bluetoothsList.size()) {
                            addToList(mdeviceName);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // BLE设备搜索,如果搜到的设备符合条件,就判断是否为BLE通讯,并且保存到显示列表数据
    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        // Synchronized, as the main thread takes this lock to clear the lists or add a name.
        @Override
        public synchronized void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            Log.e("SCAN", "       mdeviceName : ");
            String mdeviceName = device.getName();
            String mdeviceAddress = device.getAddress();
            // Repeated reports of a device already in deviceBt are dropped.
            if (deviceBt.contains(device)) {
                return;
            } else {
                // Devices with no name, or a name lacking deviceName, are ignored.
                if (mdeviceName != null && mdeviceName.contains(deviceName)) {
                    if (mdeviceAddress != null) {
                        deviceBt.add(device);
                        //获取搜索到的蓝牙是UUID,是否为BLE通讯
                        StringBuilder deviceLog = new StringBuilder();
                        // Each byte becomes unpadded lowercase hex, so 0x0A adds "a" and 0xFF adds
                        // "ff"; the joined text is then searched for a fixed marker.
                        for (byte b : scanRecord) {
                            deviceLog.append(Integer.toHexString(b & 0xff));
                        }
                        if (deviceLog.toString().contains("ffa8111021")) {
                            isBleSate = true;
                        } else {
                            isBleSate = false;
                        }
                        // Added before the message is posted, so isBleList stays level with
                        // deviceBt.
                        isBleList.add(isBleSate + "");
                        Message msg = Message.obtain();
                        msg.what = FIND_BLE_DEVICE;
                        msg.obj = device;
                        // The device goes to the main thread, where its name is shown only if
                        // handler finds it at the next row.
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    };

    // SPP设备搜索,如果搜到的设备符合条件,就保存到显示列表数据,安卓4.3以上跳过非经典蓝牙设备
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //跳过非经典蓝牙设备
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // On API 18 and up, devices reported as LE-only or of unknown type are
                    // skipped.
                    if (device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC && device.getType() != BluetoothDevice.DEVICE_TYPE_DUAL)
                        return;
                }
                //判断是否已经搜索到,且符合搜索设置
                if (deviceBt.contains(device)) {
                    return;
                } else {
                    String mdeviceName = device.getName();
                    if (mdeviceName != null && mdeviceName.contains(deviceName)) {
                        Log.e("SPP", "mdeviceName : " + mdeviceName + "    ble = " + isBleSate);
                        // Records the current isBleSate as this row's flag, then adds the name and
                        // the device in the same main-thread call.
                        isBleList.add(isBleSate + "");
                        addToList(mdeviceName);
                        deviceBt.add(device);
                    }
                }
            }
        }
    };

    /**
     * Sets bleStatus in memory only, since saveBLEStatus is what writes the preference. Marks iv1
     * selected for BLE or iv2 for classic.
     */
    private void updataIv(boolean isbool, ImageView iv1, ImageView iv2) {
        if (isbool) {
            bleStatus = "true";
            iv1.setImageResource(R.drawable.button_danxuan_select);
            iv2.setImageResource(R.drawable.button_danxuan_normal);
        } else {
            bleStatus = "false";
            iv1.setImageResource(R.drawable.button_danxuan_normal);
            iv2.setImageResource(R.drawable.button_danxuan_select);
        }
    }

    public void regesiterBroadcastReceiver() {
        // receiver acts only on ACTION_FOUND; the other three actions arrive and are ignored.
        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction(BluetoothDevice.ACTION_FOUND);
        theFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        theFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        theFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(this.receiver, theFilter);
    }

    public void unregisterBroadcastReceiver() {
        unregisterReceiver(this.receiver);
    }

    public String getBLEStatus() {
        // Callers treat any value other than "true" as classic mode.
        return SPUtils.get(mContext, "ble");
    }

    public void saveBLEStatus(Context context, String ble) {
        SPUtils.put(context, "ble", ble);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen empties the list, but searches keep running until a stop call or
        // onDestroy.
        clearBlueList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchBluetoothIb != null) {
            searchBluetoothIb1.stop();
        }
        // A search still running ends with the screen.
        stopScanBLE();
        stopScanSPP();
        // Matches the registration made in onCreate.
        unregisterBroadcastReceiver();
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void needLocation() {
        // Reached only through the dispatcher, once ACCESS_COARSE_LOCATION is held.
        startScanBLE();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call needLocation, deniedLocation or
        // neverLocation.
        BluetoothListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocation(final PermissionRequest request) {
        // right() ("确定") continues to the system permission prompt. left() ("取消") abandons it,
        // after which the dispatcher calls deniedLocation.
        final ToastDialog dialog = new ToastDialog(mContext, "BLE蓝牙模式需开启位置权限,请开启位置权限,或更换模式?", "取消", "确定");
        dialog.setToastDialogListener(new ToastDialog.ToastDialogListener() {
            @Override
            public void left() {
                request.cancel();
                dialog.dismiss();
            }

            @Override
            public void right() {
                request.proceed();
                dialog.dismiss();
            }

            @Override
            public void one() {
            }
        });
        dialog.show();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void deniedLocation() {
        // No scan starts and searchingFlagBLE stays false, so the next tap asks again.
        toastShort("已拒绝位置权限获取");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void neverLocation() {
        // From here, only a change in system settings lets the BLE scan run.
        toastShort("已拒绝位置权限获取,请去设置中心开启位置权限");
    }

}
