/*
 * Looked up once in the constructor and released once in unbind(). The tapped row has no field on
 * the fragment, so linearLayoutView is the only handle for removing its listener.
 */
package com.selbetor.luckymom.fragment.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.XyBgLineChart;
import com.selbetor.luckymom.R;

/**
 * Binds the curve fragment's chart and range label; the range row (linearLayout) calls onViewClicked.
 */
public class BloodPressureCurveFragment_ViewBinding implements Unbinder {
  private BloodPressureCurveFragment target;

  private View linearLayoutView;

  /**
   * source must hold mChart as an XyBgLineChart, or the constructor throws.
   */
  @UiThread
  public BloodPressureCurveFragment_ViewBinding(final BloodPressureCurveFragment target, View source) {
    this.target = target;

    View view;
    target.mChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", XyBgLineChart.class);
    target.fromTypeTv = Utils.findRequiredViewAsType(source, R.id.fromTypeTv, "field 'fromTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linearLayout, "method 'onViewClicked'");
    linearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument here, so the clicked view p0 is dropped; the fragment
        // only learns that the row was tapped, once per debounced click.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureCurveFragment target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.fromTypeTv = null;

    linearLayoutView.setOnClickListener(null);
    linearLayoutView = null;
  }
}
