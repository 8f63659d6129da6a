/*
 * Links BloodSugarTreatmentActivity's timeTv and mSectionLayout fields to views in its layout, and
 * connects the nextBt button to onViewClicked; unbind reverses all of this.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.section.QMUIStickySectionLayout;

public class BloodSugarTreatmentActivity_ViewBinding implements Unbinder {
  private BloodSugarTreatmentActivity target;

  private View view7f0801ff;

  @UiThread
  public BloodSugarTreatmentActivity_ViewBinding(BloodSugarTreatmentActivity target) {
    // Without an explicit root view, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarTreatmentActivity_ViewBinding(final BloodSugarTreatmentActivity target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups throw if the id is missing or the view has another type, naming the
    // field in the message.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.mSectionLayout = Utils.findRequiredViewAsType(source, R.id.mSectionLayout, "field 'mSectionLayout'", QMUIStickySectionLayout.class);
    view = Utils.findRequiredView(source, R.id.nextBt, "method 'onViewClicked'");
    view7f0801ff = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap starts
    // only one next screen.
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
    BloodSugarTreatmentActivity target = this.target;
    // Unbinding is allowed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.mSectionLayout = null;

    // Removing the listener stops the button from holding the activity through the closure.
    view7f0801ff.setOnClickListener(null);
    view7f0801ff = null;
  }
}
