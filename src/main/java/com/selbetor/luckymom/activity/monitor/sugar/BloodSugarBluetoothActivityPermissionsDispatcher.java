/*
 * Runs initSnSdk on the blood-sugar Bluetooth activity only when the two location permissions and
 * READ_PHONE_STATE are all held. The check method either calls it at once, hands showSnSdk a
 * request object when any permission wants a rationale, or asks the system directly. The activity
 * must forward its permission result to onRequestPermissionsResult, which calls initSnSdk when
 * every result is granted under request code 0.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * PermissionsDispatcher's generated form for BloodSugarBluetoothActivity (written by hand on the
 * support library): initSnSdk runs once the location and phone permissions are granted; when a
 * rationale is due, showSnSdk gets a request to proceed or cancel.
 */
final class BloodSugarBluetoothActivityPermissionsDispatcher {
  private static final int REQUEST_INITSNSDK = 0;

  private static final String[] PERMISSION_INITSNSDK = new String[] {"android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION","android.permission.READ_PHONE_STATE"};

  private BloodSugarBluetoothActivityPermissionsDispatcher() {
  }

  static void initSnSdkWithPermissionCheck(BloodSugarBluetoothActivity target) {
    if (hasSelfPermissions(target, PERMISSION_INITSNSDK)) {
      target.initSnSdk();
    } else if (shouldShowRequestPermissionRationale(target, PERMISSION_INITSNSDK)) {
      target.showSnSdk(new BloodSugarBluetoothActivityInitSnSdkPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITSNSDK, REQUEST_INITSNSDK);
    }
  }

  /**
   * A denied or partly denied result does nothing; an empty grantResults array, as from an
   * interrupted request, counts as denied.
   */
  static void onRequestPermissionsResult(BloodSugarBluetoothActivity target, int requestCode, int[] grantResults) {
    if (requestCode == REQUEST_INITSNSDK && verifyPermissions(grantResults)) {
      target.initSnSdk();
    }
  }

  private static boolean hasSelfPermissions(BloodSugarBluetoothActivity target, String[] permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) return false;
    }
    return true;
  }

  /**
   * Returns true if any one permission wants a rationale, even when the others do not.
   */
  private static boolean shouldShowRequestPermissionRationale(BloodSugarBluetoothActivity target, String[] permissions) {
    for (String permission : permissions) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) return true;
    }
    return false;
  }

  private static boolean verifyPermissions(int[] grantResults) {
    if (grantResults.length == 0) return false;
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) return false;
    }
    return true;
  }

  /**
   * Holds the activity weakly, so a rationale dialog that keeps this request does not keep a
   * finished activity alive. proceed does nothing once the activity is collected, and cancel does
   * nothing.
   */
  private static final class BloodSugarBluetoothActivityInitSnSdkPermissionRequest implements PermissionRequest {
    private final WeakReference<BloodSugarBluetoothActivity> weakTarget;

    private BloodSugarBluetoothActivityInitSnSdkPermissionRequest(BloodSugarBluetoothActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      BloodSugarBluetoothActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITSNSDK, REQUEST_INITSNSDK);
    }

    @Override
    public void cancel() {
    }
  }
}
