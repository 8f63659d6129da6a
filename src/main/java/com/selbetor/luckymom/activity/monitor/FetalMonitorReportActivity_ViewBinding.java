/*
 * Binds the report screen's views from a root view onto fields of a FetalMonitorReportActivity and
 * wires one click handler, then releases them again. The constructor looks up each view by
 * resource id and stores it on the activity. unbind later nulls those fields and detaches the
 * listener. A binding must be built before unbind is called, and unbind may run only once.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.FlowLayout;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.MonitorSeeView;

public class FetalMonitorReportActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private FetalMonitorReportActivity target;

  /**
   * Kept only so unbind can detach its click listener; this view is not stored on the activity.
   */
  private View viewLargerImageTv;

  @UiThread
  public FetalMonitorReportActivity_ViewBinding(FetalMonitorReportActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalMonitorReportActivity_ViewBinding(final FetalMonitorReportActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given type, and
    // the quoted text names the field in that error.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.costTimeTv = Utils.findRequiredViewAsType(source, R.id.costTimeTv, "field 'costTimeTv'", TextView.class);
    target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.beginTimeTv, "field 'beginTimeTv'", TextView.class);
    target.consultTimeTv = Utils.findRequiredViewAsType(source, R.id.consultTimeTv, "field 'consultTimeTv'", TextView.class);
    target.mMonitorView = Utils.findRequiredViewAsType(source, R.id.mMonitorView, "field 'mMonitorView'", MonitorSeeView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", JustifyTextView.class);
    target.riskFactorysGv = Utils.findRequiredViewAsType(source, R.id.riskFactorysGv, "field 'riskFactorysGv'", FlowLayout.class);
    target.riskFactorysLl = Utils.findRequiredViewAsType(source, R.id.riskFactorysLl, "field 'riskFactorysLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.viewLargerImageTv, "method 'onViewClicked'");
    viewLargerImageTv = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, and the
    // handler takes no argument since only this one view calls it.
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
    FetalMonitorReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind throw instead of nulling the
    // fields twice.
    this.target = null;

    target.userNameTv = null;
    target.ageTv = null;
    target.weekTv = null;
    target.costTimeTv = null;
    target.beginTimeTv = null;
    target.consultTimeTv = null;
    target.mMonitorView = null;
    target.resultTv = null;
    target.descriptionTv = null;
    target.riskFactorysGv = null;
    target.riskFactorysLl = null;

    viewLargerImageTv.setOnClickListener(null);
    viewLargerImageTv = null;
  }
}
