/*
 * Tests the device search screen for monitors over both BLE and classic Bluetooth, using
 * Robolectric's Bluetooth shadows. Each test sets the "ble" preference to choose the scan mode and
 * grants or refuses location permission. It then opens BluetoothListActivity as the app would and
 * feeds found devices in, either through the LE scan callback or through ACTION_FOUND broadcasts.
 * The checks cover the listed rows and the session intent that a connect click starts; one test
 * also checks that destroying the screen ends the search.
 */
package com.selbetor.luckymom.fetal;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.BluetoothListActivity;
import com.selbetor.luckymom.activity.monitor.MonitorActivity;
import com.selbetor.luckymom.model.GMonitorType;
import com.selbetor.luckymom.utils.MonitorUtils;
import com.selbetor.luckymom.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceListTest extends FetalTestBase {

    /**
     * Lets the app build the intent itself. MonitorUtils.toMonitorActivity starts an activity from
     * the application with only the type id set, and the list screen is then built from that
     * started intent, so it receives the same extras.
     */
    private BluetoothListActivity open(String typeId) {
        GMonitorType type = new GMonitorType();
        type.id = typeId;
        MonitorUtils.toMonitorActivity(2, type, RuntimeEnvironment.getApplication());
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(BluetoothListActivity.class, i).setup().get();
    }

    @Test
    public void bleScanListsOnlyMonitorsAndConnectOpensTheMonitoringSession() {
        openMain();
        // A "ble" preference of "true" selects the LE scan path; location permission is granted up
        // front so the search does not stop at the permission prompt.
        SPUtils.put(RuntimeEnvironment.getApplication(), "ble", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off, so the first search click must switch it on and say so in a toast.
        shadowOf(adapter).setEnabled(false);
        BluetoothListActivity a = open(MonitorUtils.FETAL_MONITOR);

        click(a.findViewById(R.id.search_bluetooth_ib));
        assertEquals(a.getString(R.string.open_bluetooth), ShadowToast.getTextOfLatestToast());
        assertTrue(adapter.isEnabled());
        // While searching, the second search button is shown and the note reads the searching
        // text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_bluetooth_ib1).getVisibility());
        assertEquals(a.getString(R.string.searching_bluetooth), text(a.getWindow().getDecorView(), R.id.noteTv));

        BluetoothDevice monitor = device("LCeFM-0815", BluetoothDevice.DEVICE_TYPE_LE);
        // The second device gets its own address so it stays distinct from the one that device()
        // configures.
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(other).setName("Headset");
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        // The headset gets no row, and the monitor reported twice gets only one.
        scan.onLeScan(other, -50, new byte[]{2, 1, 6});
        scan.onLeScan(monitor, -50, new byte[]{3, 3, (byte) 0xff, (byte) 0xa8, 0x11, 0x10, 0x21});
        scan.onLeScan(monitor, -50, new byte[]{3, 3, (byte) 0xff, (byte) 0xa8, 0x11, 0x10, 0x21});
        settle();
        ListView list = a.findViewById(R.id.mList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("LCeFM-0815", text(row, R.id.bluetooth_list_text));

        // Connecting opens MonitorActivity with the BLE device type, the monitor type id and the
        // device itself, and the first search button is shown again.
        click(row.findViewById(R.id.connectedBt));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ble", next.getStringExtra("device_type"));
        assertEquals(MonitorUtils.FETAL_MONITOR, next.getStringExtra("id"));
        assertEquals(monitor, next.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_bluetooth_ib).getVisibility());
    }

    @Test
    public void aMonitorFoundAsTheSearchStopsGetsNoRowAndLeavingEndsTheSearch() {
        openMain();
        SPUtils.put(RuntimeEnvironment.getApplication(), "ble", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothDevice monitor = device("LCeFM-0815", BluetoothDevice.DEVICE_TYPE_LE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The screen is built without an intent, so no monitor type id is passed to it.
        ActivityController<BluetoothListActivity> c = Robolectric.buildActivity(BluetoothListActivity.class).setup();
        click(c.get().findViewById(R.id.search_bluetooth_ib));
        // The monitor is reported and the search is stopped before the main looper runs, so the
        // report never turns into a row.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(monitor, -50, new byte[]{2, 1, 6});
        click(c.get().findViewById(R.id.search_bluetooth_ib1));
        assertEquals(0, ((ListView) c.get().findViewById(R.id.mList)).getAdapter().getCount());

        click(c.get().findViewById(R.id.search_bluetooth_ib));
        // The preference is switched to classic while a search is running. After 50 ms of real
        // time the adapter reports discovery in progress, which gives destroy a running search to
        // end.
        SPUtils.put(RuntimeEnvironment.getApplication(), "ble", "false");
        click(c.get().findViewById(R.id.search_bluetooth_ib1));
        pause(50);
        assertTrue(adapter.isDiscovering());
        // Destroying the screen removes every LE scan callback and cancels classic discovery.
        c.destroy();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void locationPermissionRationaleDeniedAndNeverAsk() {
        openMain();
        SPUtils.put(RuntimeEnvironment.getApplication(), "ble", "true");
        // Called for its side effect only: the adapter is switched on, so the search click goes
        // straight to the permission check.
        device("LCeFM-1", BluetoothDevice.DEVICE_TYPE_LE);
        BluetoothListActivity a = open(MonitorUtils.FETAL_MONITOR);
        // With the rationale flag set, the first click shows an explanation dialog instead of
        // requesting the permission.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);

        click(a.findViewById(R.id.search_bluetooth_ib));
        assertTrue(dialogText().contains("BLE蓝牙模式需开启位置权限"));
        // Cancelling the dialog shows the refusal toast and requests nothing.
        clickDialog("取消");
        assertEquals("已拒绝位置权限获取", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getLastRequestedPermission());

        click(a.findViewById(R.id.search_bluetooth_ib));
        clickDialog("确定");
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing the rationale flag before the denied result makes the app treat the refusal as
        // final and point the user to the settings; no LE scan is started.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, false);
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("已拒绝位置权限获取,请去设置中心开启位置权限", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size() > 0);
    }

    @Test
    public void sppDiscoveryForFetalHeartOpensTheHeartSession() {
        openMain();
        // No "ble" preference is set here, so the heart type searches with classic discovery. The
        // test waits 50 ms of real time before checking that discovery is running.
        BluetoothDevice doppler = device("LCFD-77", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        BluetoothListActivity a = open(MonitorUtils.FETAL_HEART);
        click(a.findViewById(R.id.search_bluetooth_ib));
        pause(50);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // A second device at another address. Both devices are announced through ACTION_FOUND
        // broadcasts, and only one of them gets a row for this type.
        BluetoothDevice monitor = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        shadowOf(monitor).setName("LCeFM-2");
        shadowOf(monitor).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        for (BluetoothDevice d : new BluetoothDevice[]{monitor, doppler}) {
            a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        }
        settle();
        ListView list = a.findViewById(R.id.mList);
        assertEquals(1, list.getAdapter().getCount());
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.connectedBt));
        Intent next = shadowOf(a).getNextStartedActivity();
        // Connecting to that row opens the heart session with the "spp" device type.
        assertEquals("com.selbetor.luckymom.activity.monitor.CardiacMonitoringActivity", next.getComponent().getClassName());
        assertEquals("spp", next.getStringExtra("device_type"));
    }
}
