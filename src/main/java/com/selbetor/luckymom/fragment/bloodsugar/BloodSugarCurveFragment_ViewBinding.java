/*
 * Connects the fragment's layout to its fields and its click handler. The constructor looks up the
 * text view and the three charts and routes clicks on the text view to onViewClicked. unbind sets
 * those fields to null and removes the listener, and it can run only once.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.XyLineChart;
import com.selbetor.luckymom.R;

public class BloodSugarCurveFragment_ViewBinding implements Unbinder {
  private BloodSugarCurveFragment target;

  private View fromTypeTvView;

  @UiThread
  public BloodSugarCurveFragment_ViewBinding(final BloodSugarCurveFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the view is missing, so the layout must contain this id.
    view = Utils.findRequiredView(source, R.id.fromTypeTv, "field 'fromTypeTv' and method 'onViewClicked'");
    target.fromTypeTv = Utils.castView(view, R.id.fromTypeTv, "field 'fromTypeTv'", TextView.class);
    fromTypeTvView = view;
    // DebouncingOnClickListener drops taps that come in quick succession before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mBeforeMealOrHighPressureChart = Utils.findRequiredViewAsType(source, R.id.mBeforeMealOrHighPressureChart, "field 'mBeforeMealOrHighPressureChart'", XyLineChart.class);
    target.mAfterMealOrLowPressureChart = Utils.findRequiredViewAsType(source, R.id.mAfterMealOrLowPressureChart, "field 'mAfterMealOrLowPressureChart'", XyLineChart.class);
    target.mBeforeDawnOrPulseRateChart = Utils.findRequiredViewAsType(source, R.id.mBeforeDawnOrPulseRateChart, "field 'mBeforeDawnOrPulseRateChart'", XyLineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarCurveFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromTypeTv = null;
    target.mBeforeMealOrHighPressureChart = null;
    target.mAfterMealOrLowPressureChart = null;
    target.mBeforeDawnOrPulseRateChart = null;

    // The listener is removed so the text view no longer refers to the fragment through it.
    fromTypeTvView.setOnClickListener(null);
    fromTypeTvView = null;
  }
}
