/*
 * Binds the result activity's fields and its chart-button click. The constructor looks up each
 * required view under the source view, assigns it to the activity's field, and routes clicks on
 * the chart button to onViewClicked() through a debouncing listener. unbind() reverses this by
 * nulling every field and removing the listener, and a second call throws IllegalStateException.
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

public class WeightMonitorResultActivity_ViewBinding implements Unbinder {
  private WeightMonitorResultActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131231361;

  @UiThread
  public WeightMonitorResultActivity_ViewBinding(WeightMonitorResultActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightMonitorResultActivity_ViewBinding(final WeightMonitorResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the message names the field.
    target.weekAndDayTv = Utils.findRequiredViewAsType(source, R.id.weekAndDayTv, "field 'weekAndDayTv'", TextView.class);
    target.monitorDataTv = Utils.findRequiredViewAsType(source, R.id.monitorDataTv, "field 'monitorDataTv'", TextView.class);
    target.frontWeightTv = Utils.findRequiredViewAsType(source, R.id.frontWeightTv, "field 'frontWeightTv'", TextView.class);
    target.weightGainRangeTv = Utils.findRequiredViewAsType(source, R.id.weightGainRangeTv, "field 'weightGainRangeTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.proposalWeightTv = Utils.findRequiredViewAsType(source, R.id.proposalWeightTv, "field 'proposalWeightTv'", TextView.class);
    target.frontBmiTv = Utils.findRequiredViewAsType(source, R.id.frontBmiTv, "field 'frontBmiTv'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.proposalWeightLl = Utils.findRequiredViewAsType(source, R.id.proposalWeightLl, "field 'proposalWeightLl'", LinearLayout.class);
    // Looked up only for its click; the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.quxianBt, "method 'onViewClicked'");
    view2131231361 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap opens the chart once.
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
    WeightMonitorResultActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call reaches the throw above.
    this.target = null;

    target.weekAndDayTv = null;
    target.monitorDataTv = null;
    target.frontWeightTv = null;
    target.weightGainRangeTv = null;
    target.weekTv = null;
    target.proposalWeightTv = null;
    target.frontBmiTv = null;
    target.tv5 = null;
    target.proposalWeightLl = null;

    // Removing the listener keeps the button from calling back into the activity once it is
    // unbound.
    view2131231361.setOnClickListener(null);
    view2131231361 = null;
  }
}
