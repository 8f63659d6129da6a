/*
 * Connects a BluetoothModeActivity to its layout. The constructor stores the two radio images in
 * the activity and sends clicks on the two rows to onViewClicked with the clicked view, whose id
 * the activity switches on. unbind clears the fields and listeners and throws if it runs a second
 * time.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class BluetoothModeActivity_ViewBinding implements Unbinder {
  private BluetoothModeActivity target;

  private View bleLlView;
  private View sppLlView;

  @UiThread
  public BluetoothModeActivity_ViewBinding(BluetoothModeActivity target) {
    // Uses the window's decor view, so setContentView has to run before this or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothModeActivity_ViewBinding(final BluetoothModeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not an ImageView makes this throw with the quoted field name.
    target.bleIv = Utils.findRequiredViewAsType(source, R.id.bleIv, "field 'bleIv'", ImageView.class);
    target.sppIv = Utils.findRequiredViewAsType(source, R.id.sppIv, "field 'sppIv'", ImageView.class);
    // The rows have no fields in the activity; they are held here only so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.bleLl, "method 'onViewClicked'");
    bleLlView = view;
    // The debouncing listener drops a repeat tap that comes too quickly, so one fast double tap
    // writes the preference once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sppLl, "method 'onViewClicked'");
    sppLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothModeActivity target = this.target;
    // A null target means unbind already ran; failing here avoids touching views this binding has
    // already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bleIv = null;
    target.sppIv = null;

    bleLlView.setOnClickListener(null);
    bleLlView = null;
    sppLlView.setOnClickListener(null);
    sppLlView = null;
  }
}
