/*
 * Looks up this activity's views by id, stores them in its fields and routes clicks on nextBt to
 * onViewClicked through ButterKnife's debouncing listener, which ignores repeated clicks in quick
 * succession. unbind reverses this and may run only once.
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

public class WeightPregnancyHeightActivity_ViewBinding implements Unbinder {
  private WeightPregnancyHeightActivity target;

  private View nextBtView;

  @UiThread
  public WeightPregnancyHeightActivity_ViewBinding(WeightPregnancyHeightActivity target) {
    // Defaults the search root to the window's decor view, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightPregnancyHeightActivity_ViewBinding(final WeightPregnancyHeightActivity target,
      View source) {
    this.target = target;

    View view;
    target.frontHeightTv = Utils.findRequiredViewAsType(source, R.id.frontHeightTv, "field 'frontHeightTv'", TextView.class);
    target.mRuleView = Utils.findRequiredViewAsType(source, R.id.mRuleView, "field 'mRuleView'", RuleView.class);
    view = Utils.findRequiredView(source, R.id.nextBt, "method 'onViewClicked'");
    // Kept so that unbind can detach the listener later.
    nextBtView = view;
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
    WeightPregnancyHeightActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frontHeightTv = null;
    target.mRuleView = null;

    // The listener is detached before the reference is dropped, so the button no longer calls back
    // into the activity.
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
