/*
 * Butter Knife binding for BloodSugarControlTargetActivity. The constructor looks up each
 * annotated view by id under a root view and assigns it to the activity's field. It also routes
 * start-button clicks to onViewClicked through a debouncing listener. unbind clears those fields
 * and the click listener, and it may run only once.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

public class BloodSugarControlTargetActivity_ViewBinding implements Unbinder {
  private BloodSugarControlTargetActivity target;

  /**
   * Keeps the start button so unbind can detach its click listener.
   */
  private View view2131231464;

  @UiThread
  public BloodSugarControlTargetActivity_ViewBinding(BloodSugarControlTargetActivity target) {
    // Uses the window's decor view as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarControlTargetActivity_ViewBinding(final BloodSugarControlTargetActivity target,
      View source) {
    this.target = target;

    View view;
    target.chineseNameTv = Utils.findRequiredViewAsType(source, R.id.chineseNameTv, "field 'chineseNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.childbirthTimeTv = Utils.findRequiredViewAsType(source, R.id.childbirthTimeTv, "field 'childbirthTimeTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
    // The required lookups throw when the layout lacks the id, so a missing view fails here rather
    // than later.
    view = Utils.findRequiredView(source, R.id.startBt, "field 'startBt' and method 'onViewClicked'");
    target.startBt = Utils.castView(view, R.id.startBt, "field 'startBt'", Button.class);
    view2131231464 = view;
    // The debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tieshiTv = Utils.findRequiredViewAsType(source, R.id.tieshiTv, "field 'tieshiTv'", QMUISpanTouchFixTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarControlTargetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a second unbind call hits the exception above.
    this.target = null;

    target.chineseNameTv = null;
    target.ageTv = null;
    target.weekTv = null;
    target.childbirthTimeTv = null;
    target.mList = null;
    target.startBt = null;
    target.tieshiTv = null;

    view2131231464.setOnClickListener(null);
    view2131231464 = null;
  }
}
