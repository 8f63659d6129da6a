/*
 * Binds the pre-pregnancy weight activity's two fields and routes clicks on the next button to
 * onViewClicked() through a debouncing listener; unbind() reverses this and throws if it is called
 * twice.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.RuleView;

public class WeightPregnancyActivity_ViewBinding implements Unbinder {
  private WeightPregnancyActivity target;

  /**
   * Kept so unbind can remove the next button's listener.
   */
  private View view2131231231;

  @UiThread
  public WeightPregnancyActivity_ViewBinding(WeightPregnancyActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightPregnancyActivity_ViewBinding(final WeightPregnancyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView, naming the field in the message.
    target.frontWeightTv = Utils.findRequiredViewAsType(source, R.id.frontWeightTv, "field 'frontWeightTv'", TextView.class);
    target.mRuleView = Utils.findRequiredViewAsType(source, R.id.mRuleView, "field 'mRuleView'", RuleView.class);
    // The next button has no field; it is looked up only for its click.
    view = Utils.findRequiredView(source, R.id.nextBt, "method 'onViewClicked'");
    view2131231231 = view;
    // Fast repeated taps are ignored until the current one has been handled, so one tap sends one
    // save request.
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
    WeightPregnancyActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frontWeightTv = null;
    target.mRuleView = null;

    view2131231231.setOnClickListener(null);
    view2131231231 = null;
  }
}
