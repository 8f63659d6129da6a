/*
 * Binds views from BloodPressureBluetoothActivity's layout to the activity's fields and sends
 * clicks on five of them to its onViewClicked, then undoes both in unbind. The constructor looks
 * up each id under a root view and writes the cast views into the activity. By default that root
 * is the window's decor view. It also keeps its own references to the clickable views so unbind
 * can detach their listeners. unbind works only once, because it clears target and a second call
 * finds it null and throws.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class BloodPressureBluetoothActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind, which is how a repeated unbind is
   * detected.
   */
  private BloodPressureBluetoothActivity target;

  /**
   * This and the four View fields below are kept only so unbind can remove the click listeners set
   * on these views.
   */
  private View statusBtView;

  private View timeTvView;

  private View saveBtView;

  private View buyTvView;

  private View czIvView;

  @UiThread
  public BloodPressureBluetoothActivity_ViewBinding(BloodPressureBluetoothActivity target) {
    // Searches the whole window for every id, by using the activity's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureBluetoothActivity_ViewBinding(final BloodPressureBluetoothActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. The same found view is then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.statusBt, "field 'statusBt' and method 'onViewClicked'");
    target.statusBt = Utils.castView(view, R.id.statusBt, "field 'statusBt'", TextView.class);
    statusBtView = view;
    // Each listener hands the clicked view to the one shared onViewClicked, so the activity must
    // tell the five sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are display-only. They are found and cast in one step and get no listener,
    // so no reference is kept here.
    target.ssTv = Utils.findRequiredViewAsType(source, R.id.ssTv, "field 'ssTv'", TextView.class);
    target.szTv = Utils.findRequiredViewAsType(source, R.id.szTv, "field 'szTv'", TextView.class);
    target.xlTv = Utils.findRequiredViewAsType(source, R.id.xlTv, "field 'xlTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.saveBt, "field 'saveBt'", Button.class);
    saveBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyTv, "field 'buyTv' and method 'onViewClicked'");
    target.buyTv = Utils.castView(view, R.id.buyTv, "field 'buyTv'", TextView.class);
    buyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.czIv, "field 'czIv' and method 'onViewClicked'");
    target.czIv = Utils.castView(view, R.id.czIv, "field 'czIv'", ImageView.class);
    czIvView = view;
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
    BloodPressureBluetoothActivity target = this.target;
    // Reads target into a local and clears the field first, so a second unbind throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they no longer point at a torn-down layout.
    target.statusBt = null;
    target.ssTv = null;
    target.szTv = null;
    target.xlTv = null;
    target.timeTv = null;
    target.saveBt = null;
    target.buyTv = null;
    target.czIv = null;

    // Removes each listener before dropping the reference, because the anonymous listeners capture
    // target and would otherwise keep the activity reachable through its views.
    statusBtView.setOnClickListener(null);
    statusBtView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
    buyTvView.setOnClickListener(null);
    buyTvView = null;
    czIvView.setOnClickListener(null);
    czIvView = null;
  }
}
