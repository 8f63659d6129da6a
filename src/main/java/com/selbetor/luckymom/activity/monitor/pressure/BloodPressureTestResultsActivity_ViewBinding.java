/*
 * Assigns each annotated view field of BloodPressureTestResultsActivity from a root view and wires
 * the zxBt click to onViewClicked; unbind reverses both steps. The one-argument constructor uses
 * the activity window's decor view as the root. Every lookup is required, so a missing id or a
 * wrong view type fails during construction with a message that names the field. The button is
 * also kept in its own field, so unbind can detach its listener after the target's fields are
 * cleared.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

public class BloodPressureTestResultsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what makes a second unbind throw.
   */
  private BloodPressureTestResultsActivity target;

  /**
   * Holds the zxBt view separately so unbind can remove its listener without going through the
   * target's field, which is nulled first.
   */
  private View view2131231664;

  @UiThread
  public BloodPressureTestResultsActivity_ViewBinding(BloodPressureTestResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureTestResultsActivity_ViewBinding(final BloodPressureTestResultsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup both finds the view and casts it to the field's type, throwing if either step
    // fails.
    target.weekAndDayTv = Utils.findRequiredViewAsType(source, R.id.weekAndDayTv, "field 'weekAndDayTv'", TextView.class);
    target.systolicPressureTv = Utils.findRequiredViewAsType(source, R.id.systolicPressureTv, "field 'systolicPressureTv'", TextView.class);
    target.diastolicPressureTv = Utils.findRequiredViewAsType(source, R.id.diastolicPressureTv, "field 'diastolicPressureTv'", TextView.class);
    target.pulsePateTv = Utils.findRequiredViewAsType(source, R.id.pulsePateTv, "field 'pulsePateTv'", TextView.class);
    target.xiaoweiTv = Utils.findRequiredViewAsType(source, R.id.xiaoweiTv, "field 'xiaoweiTv'", JustifyTextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // v1 is declared as a plain View, so it needs no cast.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.gyTv1 = Utils.findRequiredViewAsType(source, R.id.gyTv1, "field 'gyTv1'", TextView.class);
    target.gyTv2 = Utils.findRequiredViewAsType(source, R.id.gyTv2, "field 'gyTv2'", TextView.class);
    target.gyTv3 = Utils.findRequiredViewAsType(source, R.id.gyTv3, "field 'gyTv3'", TextView.class);
    target.gyTv4 = Utils.findRequiredViewAsType(source, R.id.gyTv4, "field 'gyTv4'", TextView.class);
    target.gyTv5 = Utils.findRequiredViewAsType(source, R.id.gyTv5, "field 'gyTv5'", TextView.class);
    target.dyTv1 = Utils.findRequiredViewAsType(source, R.id.dyTv1, "field 'dyTv1'", TextView.class);
    target.dyTv2 = Utils.findRequiredViewAsType(source, R.id.dyTv2, "field 'dyTv2'", TextView.class);
    target.dyTv3 = Utils.findRequiredViewAsType(source, R.id.dyTv3, "field 'dyTv3'", TextView.class);
    target.dyTv4 = Utils.findRequiredViewAsType(source, R.id.dyTv4, "field 'dyTv4'", TextView.class);
    target.dyTv5 = Utils.findRequiredViewAsType(source, R.id.dyTv5, "field 'dyTv5'", TextView.class);
    target.ktTv = Utils.findRequiredViewAsType(source, R.id.ktTv, "field 'ktTv'", QMUISpanTouchFixTextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.tieshiTv = Utils.findRequiredViewAsType(source, R.id.tieshiTv, "field 'tieshiTv'", QMUISpanTouchFixTextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    // The button is looked up only once. The description names both the field and the method, so a
    // failure explains that both depend on this id.
    view = Utils.findRequiredView(source, R.id.zxBt, "field 'zxBt' and method 'onViewClicked'");
    target.zxBt = Utils.castView(view, R.id.zxBt, "field 'zxBt'", Button.class);
    view2131231664 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureTestResultsActivity target = this.target;
    // Clearing an already cleared binding is treated as a usage error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding no longer
    // points at the activity.
    this.target = null;

    target.weekAndDayTv = null;
    target.systolicPressureTv = null;
    target.diastolicPressureTv = null;
    target.pulsePateTv = null;
    target.xiaoweiTv = null;
    target.ll1 = null;
    target.iv1 = null;
    target.v1 = null;
    target.gyTv1 = null;
    target.gyTv2 = null;
    target.gyTv3 = null;
    target.gyTv4 = null;
    target.gyTv5 = null;
    target.dyTv1 = null;
    target.dyTv2 = null;
    target.dyTv3 = null;
    target.dyTv4 = null;
    target.dyTv5 = null;
    target.ktTv = null;
    target.ll2 = null;
    target.tieshiTv = null;
    target.ll3 = null;
    target.zxBt = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    view2131231664.setOnClickListener(null);
    view2131231664 = null;
  }
}
