/*
 * Connects BloodSugarActivity's annotated view fields and its click handler to views found under a
 * given root. The constructor looks up the tab segment, the value label and the time label, and
 * sends clicks on the time label, the value row and the save button to onViewClicked through
 * debounced listeners. unbind clears those fields and listeners, and calling it a second time
 * throws.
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
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class BloodSugarActivity_ViewBinding implements Unbinder {
  private BloodSugarActivity target;

  private View view7f080319;

  private View view7f0800cc;

  private View view7f0802a2;

  @UiThread
  public BloodSugarActivity_ViewBinding(BloodSugarActivity target) {
    // Uses the window's decor view as the root, so it has to run after setContentView or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarActivity_ViewBinding(final BloodSugarActivity target, View source) {
    this.target = target;

    View view;
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.dataTv, "field 'dataTv'", TextView.class);
    // timeTv is both a field and a click target, so it is looked up once, cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    view7f080319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dataLl only receives a listener here and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.dataLl, "method 'onViewClicked'");
    view7f0800cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onViewClicked'");
    view7f0802a2 = view;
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
    BloodSugarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.dataTv = null;
    target.timeTv = null;

    // Removing the listeners stops the views from holding a reference to the activity through the
    // handlers.
    view7f080319.setOnClickListener(null);
    view7f080319 = null;
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
    view7f0802a2.setOnClickListener(null);
    view7f0802a2 = null;
  }
}
