/*
 * Binds BloodPressureControlTargetActivity's fields to views in its layout and sends clicks on
 * three views to its onViewClicked. unbind reverses both. Six views are plain fields without
 * listeners. shuosouTv and suzhangTv are both fields and click sources. startBt only receives a
 * listener. References to the three click sources are kept so unbind can remove their listeners,
 * and a second unbind throws because target is already null.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

public class BloodPressureControlTargetActivity_ViewBinding implements Unbinder {
  private BloodPressureControlTargetActivity target;

  private View shuosouTvView;

  private View suzhangTvView;

  private View startBtView;

  @UiThread
  public BloodPressureControlTargetActivity_ViewBinding(BloodPressureControlTargetActivity target) {
    // Uses the activity's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureControlTargetActivity_ViewBinding(
      final BloodPressureControlTargetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.chineseNameTv = Utils.findRequiredViewAsType(source, R.id.chineseNameTv, "field 'chineseNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.childbirthTimeTv = Utils.findRequiredViewAsType(source, R.id.childbirthTimeTv, "field 'childbirthTimeTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
    target.tieshiTv = Utils.findRequiredViewAsType(source, R.id.tieshiTv, "field 'tieshiTv'", QMUISpanTouchFixTextView.class);
    // Finds the view once and uses it both for the field and as the click source, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.shuosouTv, "field 'shuosouTv' and method 'onViewClicked'");
    target.shuosouTv = Utils.castView(view, R.id.shuosouTv, "field 'shuosouTv'", TextView.class);
    shuosouTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suzhangTv, "field 'suzhangTv' and method 'onViewClicked'");
    target.suzhangTv = Utils.castView(view, R.id.suzhangTv, "field 'suzhangTv'", TextView.class);
    suzhangTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // startBt has no field in the activity, so only this local reference is kept, and only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.startBt, "method 'onViewClicked'");
    startBtView = view;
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
    BloodPressureControlTargetActivity target = this.target;
    // Clearing target before the rest means a repeated unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chineseNameTv = null;
    target.ageTv = null;
    target.weekTv = null;
    target.childbirthTimeTv = null;
    target.mList = null;
    target.tieshiTv = null;
    target.shuosouTv = null;
    target.suzhangTv = null;

    // Listeners are removed because each one captures target, and leaving them would keep the
    // activity reachable from its views.
    shuosouTvView.setOnClickListener(null);
    shuosouTvView = null;
    suzhangTvView.setOnClickListener(null);
    suzhangTvView = null;
    startBtView.setOnClickListener(null);
    startBtView = null;
  }
}
