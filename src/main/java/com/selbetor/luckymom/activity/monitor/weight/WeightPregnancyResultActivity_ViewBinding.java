/*
 * Binds the five views of the result activity by id into its fields and sends clicks on mBt to
 * onViewClicked through a debouncing listener. unbind clears every field and the listener, and it
 * must not be called twice.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class WeightPregnancyResultActivity_ViewBinding implements Unbinder {
  private WeightPregnancyResultActivity target;

  private View mBtView;

  @UiThread
  public WeightPregnancyResultActivity_ViewBinding(WeightPregnancyResultActivity target) {
    // Searches the window's decor view, which holds the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightPregnancyResultActivity_ViewBinding(final WeightPregnancyResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.bmiTv = Utils.findRequiredViewAsType(source, R.id.bmiTv, "field 'bmiTv'", TextView.class);
    target.bmiLl = Utils.findRequiredViewAsType(source, R.id.bmiLl, "field 'bmiLl'", LinearLayout.class);
    // Unlike the others, this view is bound without a type check, because the field is a plain
    // View that is only repositioned.
    target.locationV = Utils.findRequiredView(source, R.id.locationV, "field 'locationV'");
    target.weightGainRangeTv = Utils.findRequiredViewAsType(source, R.id.weightGainRangeTv, "field 'weightGainRangeTv'", TextView.class);
    target.weeklyWeightGainTv = Utils.findRequiredViewAsType(source, R.id.weeklyWeightGainTv, "field 'weeklyWeightGainTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBt, "method 'onViewClicked'");
    // Stored so that unbind can remove the click listener.
    mBtView = view;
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
    WeightPregnancyResultActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise null already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmiTv = null;
    target.bmiLl = null;
    target.locationV = null;
    target.weightGainRangeTv = null;
    target.weeklyWeightGainTv = null;

    // The listener is removed first, so a late click cannot reach the released activity.
    mBtView.setOnClickListener(null);
    mBtView = null;
  }
}
