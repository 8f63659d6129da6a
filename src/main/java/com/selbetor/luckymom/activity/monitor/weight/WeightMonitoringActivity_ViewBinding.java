/*
 * Binds the weight-entry activity's fields and its two click targets. Clicks on timeTv and saveBt
 * both call onViewClicked(View) with the clicked view, and the activity switches on its id.
 * unbind() nulls the fields, removes both listeners, and throws if it is called twice.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.RuleView;

public class WeightMonitoringActivity_ViewBinding implements Unbinder {
  private WeightMonitoringActivity target;

  /**
   * Holds the time view so unbind can remove its listener.
   */
  private View view2131231513;

  /**
   * Holds the save button so unbind can remove its listener.
   */
  private View view2131231394;

  @UiThread
  public WeightMonitoringActivity_ViewBinding(WeightMonitoringActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightMonitoringActivity_ViewBinding(final WeightMonitoringActivity target, View source) {
    this.target = target;

    View view;
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.dataTv, "field 'dataTv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.mRuleView = Utils.findRequiredViewAsType(source, R.id.mRuleView, "field 'mRuleView'", RuleView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    // timeTv is both a field and a click target, so it is found once, then cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    view2131231513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the activity's switch can tell time and save apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.saveBt, "field 'saveBt'", Button.class);
    view2131231394 = view;
    // Same handler as timeTv; the debouncing listener ignores a second tap before the first has
    // been handled.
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
    WeightMonitoringActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataTv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.mRuleView = null;
    target.tv3 = null;
    target.timeTv = null;
    target.saveBt = null;

    // Both listeners are removed so neither view calls into the unbound activity.
    view2131231513.setOnClickListener(null);
    view2131231513 = null;
    view2131231394.setOnClickListener(null);
    view2131231394 = null;
  }
}
