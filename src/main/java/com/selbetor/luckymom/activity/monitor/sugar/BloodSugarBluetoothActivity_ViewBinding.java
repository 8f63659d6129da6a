/*
 * Connects BloodSugarBluetoothActivity's thirteen annotated view fields, including the top bar
 * views, to views found under a given root. Four of them, the status button, save button, buy
 * label and the czIv image, also get debounced listeners that all call the activity's single
 * onViewClicked, which tells them apart by view id. References to those four views are kept so
 * unbind can detach their listeners after nulling every field. A second unbind throws because
 * target has already been cleared.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class BloodSugarBluetoothActivity_ViewBinding implements Unbinder {
  private BloodSugarBluetoothActivity target;

  private View view7f0802ef;

  private View view7f0802a2;

  private View view7f08007e;

  private View view7f0800c7;

  @UiThread
  public BloodSugarBluetoothActivity_ViewBinding(BloodSugarBluetoothActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarBluetoothActivity_ViewBinding(final BloodSugarBluetoothActivity target,
      View source) {
    this.target = target;

    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.rightIv, "field 'rightIv'", ImageView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.topRl, "field 'topRl'", RelativeLayout.class);
    // Views that are both fields and click targets are looked up once with findRequiredView, cast
    // for the field, and kept in a view field for unbind.
    view = Utils.findRequiredView(source, R.id.statusBt, "field 'statusBt' and method 'onViewClicked'");
    target.statusBt = Utils.castView(view, R.id.statusBt, "field 'statusBt'", TextView.class);
    view7f0802ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.dataTv, "field 'dataTv'", TextView.class);
    // On this screen dataLl is a plain field without a click handler, unlike the manual-entry
    // screen, so taps on the value row do not reach onViewClicked.
    target.dataLl = Utils.findRequiredViewAsType(source, R.id.dataLl, "field 'dataLl'", RelativeLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.saveBt, "field 'saveBt'", Button.class);
    view7f0802a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyTv, "field 'buyTv' and method 'onViewClicked'");
    target.buyTv = Utils.castView(view, R.id.buyTv, "field 'buyTv'", TextView.class);
    view7f08007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.czIv, "field 'czIv' and method 'onViewClicked'");
    target.czIv = Utils.castView(view, R.id.czIv, "field 'czIv'", ImageView.class);
    view7f0800c7 = view;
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
    BloodSugarBluetoothActivity target = this.target;
    // Clearing target first makes any later unbind fail at this check instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.topRl = null;
    target.statusBt = null;
    target.mTabSegment = null;
    target.dataTv = null;
    target.dataLl = null;
    target.timeTv = null;
    target.saveBt = null;
    target.buyTv = null;
    target.czIv = null;

    // Each listener is removed and its view reference dropped, so the views stop pointing back to
    // the activity after unbind.
    view7f0802ef.setOnClickListener(null);
    view7f0802ef = null;
    view7f0802a2.setOnClickListener(null);
    view7f0802a2 = null;
    view7f08007e.setOnClickListener(null);
    view7f08007e = null;
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
  }
}
