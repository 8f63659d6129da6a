/*
 * Connects the report views of FetalHeartMonitorReportActivity to its fields and sends taps on the
 * larger-view text to the activity's no-argument onViewClicked. Only that one click view is kept,
 * because unbind has to clear its listener; the other views are simply assigned to fields and
 * later set to null.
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
import com.selbetor.luckymom.widget.HealthSeeView;

public class FetalHeartMonitorReportActivity_ViewBinding implements Unbinder {
  private FetalHeartMonitorReportActivity target;

  private View viewLargerImageTvView;

  @UiThread
  public FetalHeartMonitorReportActivity_ViewBinding(FetalHeartMonitorReportActivity target) {
    // Binds against the decor view, which covers the whole window's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalHeartMonitorReportActivity_ViewBinding(final FetalHeartMonitorReportActivity target,
      View source) {
    this.target = target;

    View view;
    // Typed lookups throw when an id is missing or its view is not the stated class, so a
    // mismatched layout fails at bind time instead of as a later cast error.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.costTimeTv = Utils.findRequiredViewAsType(source, R.id.costTimeTv, "field 'costTimeTv'", TextView.class);
    target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.beginTimeTv, "field 'beginTimeTv'", TextView.class);
    target.consultTimeTv = Utils.findRequiredViewAsType(source, R.id.consultTimeTv, "field 'consultTimeTv'", TextView.class);
    target.mMonitorView = Utils.findRequiredViewAsType(source, R.id.mMonitorView, "field 'mMonitorView'", HealthSeeView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    // The risk factor container must be a FlowLayout and the chart a HealthSeeView, matching the
    // types of the activity's fields.
    target.riskFactorysGv = Utils.findRequiredViewAsType(source, R.id.riskFactorysGv, "field 'riskFactorysGv'", FlowLayout.class);
    target.riskFactorysLl = Utils.findRequiredViewAsType(source, R.id.riskFactorysLl, "field 'riskFactorysLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.viewLargerImageTv, "method 'onViewClicked'");
    viewLargerImageTvView = view;
    // The debounced listener drops taps that come right after an accepted one, so the larger view
    // opens once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalHeartMonitorReportActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listener lets the view stop referencing the activity after unbinding.
    viewLargerImageTvView.setOnClickListener(null);
    viewLargerImageTvView = null;
  }
}
