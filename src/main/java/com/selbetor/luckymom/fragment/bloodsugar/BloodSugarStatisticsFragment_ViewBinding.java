/*
 * Ties the fragment's view fields to views in the inflated layout by id and wires the fromTypeTv
 * click to onViewClicked, then undoes all of it in unbind. The constructor must run before the
 * fragment uses those fields, and unbind may run only once per binding.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.selbetor.luckymom.R;

public class BloodSugarStatisticsFragment_ViewBinding implements Unbinder {
    private BloodSugarStatisticsFragment target;

    /**
     * Kept so unbind can remove the click listener set in the constructor.
     */
    private View fromTypeView;

    @UiThread
    public BloodSugarStatisticsFragment_ViewBinding(final BloodSugarStatisticsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout, and the description names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.fromTypeTv, "field 'fromTypeTv' and method 'onViewClicked'");
        target.fromTypeTv = Utils.castView(view, R.id.fromTypeTv, "field 'fromTypeTv'", TextView.class);
        fromTypeView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap opens the
        // picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.bloodSugarAvgTv = Utils.findRequiredViewAsType(source, R.id.bloodSugarAvgTv, "field 'bloodSugarAvgTv'", TextView.class);
        target.saccharificationTv = Utils.findRequiredViewAsType(source, R.id.saccharificationTv, "field 'saccharificationTv'", TextView.class);
        target.monitorCountTv = Utils.findRequiredViewAsType(source, R.id.monitorCountTv, "field 'monitorCountTv'", TextView.class);
        target.normalPercentageTv = Utils.findRequiredViewAsType(source, R.id.normalPercentageTv, "field 'normalPercentageTv'", TextView.class);
        target.highPercentageTv = Utils.findRequiredViewAsType(source, R.id.highPercentageTv, "field 'highPercentageTv'", TextView.class);
        target.lowPercentageTv = Utils.findRequiredViewAsType(source, R.id.lowPercentageTv, "field 'lowPercentageTv'", TextView.class);
        target.normalTv = Utils.findRequiredViewAsType(source, R.id.normalTv, "field 'normalTv'", TextView.class);
        target.highTv = Utils.findRequiredViewAsType(source, R.id.highTv, "field 'highTv'", TextView.class);
        target.lowTv = Utils.findRequiredViewAsType(source, R.id.lowTv, "field 'lowTv'", TextView.class);
        target.dataChart = Utils.findRequiredViewAsType(source, R.id.dataChart, "field 'dataChart'", BarChart.class);
        target.avgChart = Utils.findRequiredViewAsType(source, R.id.avgChart, "field 'avgChart'", BarChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodSugarStatisticsFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a second unbind fails at the check above.
        this.target = null;

        target.fromTypeTv = null;
        target.bloodSugarAvgTv = null;
        target.saccharificationTv = null;
        target.monitorCountTv = null;
        target.normalPercentageTv = null;
        target.highPercentageTv = null;
        target.lowPercentageTv = null;
        target.normalTv = null;
        target.highTv = null;
        target.lowTv = null;
        target.dataChart = null;
        target.avgChart = null;

        // Removes the listener so the view no longer refers back to the fragment.
        fromTypeView.setOnClickListener(null);
        fromTypeView = null;
    }
}
