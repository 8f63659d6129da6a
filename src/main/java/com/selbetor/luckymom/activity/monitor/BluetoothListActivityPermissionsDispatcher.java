// Written by hand in the form PermissionsDispatcher 4.x generates from BluetoothListActivity's annotations.
package com.selbetor.luckymom.activity.monitor;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * Runs BluetoothListActivity.needLocation only after coarse location is granted, routing the user
 * through rationale, system request and result callbacks on the activity.
 */
final class BluetoothListActivityPermissionsDispatcher {
  /**
   * The activity must forward its onRequestPermissionsResult here with this code, or the result is
   * ignored.
   */
  private static final int REQUEST_NEEDLOCATION = 0;

  private static final String[] PERMISSION_NEEDLOCATION = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

  private BluetoothListActivityPermissionsDispatcher() {
  }

  /**
   * Three paths: already granted runs needLocation at once; a needed rationale hands showLocation
   * an object to proceed or cancel; otherwise the system dialog is shown directly.
   */
  static void needLocationWithPermissionCheck(BluetoothListActivity target) {
    if (hasSelfPermissions(target, PERMISSION_NEEDLOCATION)) {
      target.needLocation();
    } else {
      if (shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
        target.showLocation(new BluetoothListActivityNeedLocationPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
      }
    }
  }

  /**
   * Any other request code falls through and does nothing.
   */
  static void onRequestPermissionsResult(BluetoothListActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDLOCATION:
      if (verifyPermissions(grantResults)) {
        target.needLocation();
      } else {
        // Denied with no rationale wanted means the user chose not to be asked again, so
        // neverLocation runs; otherwise a plain denial calls deniedLocation.
        if (!shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
          target.neverLocation();
        } else {
          target.deniedLocation();
        }
      }
      break;
      default:
      break;
    }
  }

  private static boolean hasSelfPermissions(BluetoothListActivity target, String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static boolean shouldShowRequestPermissionRationale(BluetoothListActivity target, String... permissions) {
    for (String permission : permissions) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
        return true;
      }
    }
    return false;
  }

  private static boolean verifyPermissions(int... grantResults) {
    // An empty result array counts as a denial.
    if (grantResults.length == 0) {
      return false;
    }
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private static final class BluetoothListActivityNeedLocationPermissionRequest implements PermissionRequest {
    /**
     * A weak reference so a pending rationale dialog does not keep a finished activity alive;
     * proceed and cancel do nothing once it is gone.
     */
    private final WeakReference<BluetoothListActivity> weakTarget;

    private BluetoothListActivityNeedLocationPermissionRequest(BluetoothListActivity target) {
      this.weakTarget = new WeakReference<BluetoothListActivity>(target);
    }

    @Override
    public void proceed() {
      BluetoothListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
    }

    @Override
    public void cancel() {
      BluetoothListActivity target = weakTarget.get();
      if (target == null) return;
      target.deniedLocation();
    }
  }
}
