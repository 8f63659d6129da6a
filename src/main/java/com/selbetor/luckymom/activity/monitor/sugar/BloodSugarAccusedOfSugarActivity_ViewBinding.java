/*
 * Binds seven view fields of BloodSugarAccusedOfSugarActivity to views found in a layout by id,
 * and sends nextBt clicks to the activity's onViewClicked, which takes no arguments. The
 * constructor must run after the content view is set, because a missing id or wrong type throws.
 * unbind nulls those fields, detaches the listener and may run only once.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;

public class BloodSugarAccusedOfSugarActivity_ViewBinding implements Unbinder {
  private BloodSugarAccusedOfSugarActivity target;

  /**
   * Keeps nextBt so that unbind can remove its click listener.
   */
  private View view7f0801b9;

  /**
   * Searches the whole window from its decor view.
   */
  @UiThread
  public BloodSugarAccusedOfSugarActivity_ViewBinding(BloodSugarAccusedOfSugarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarAccusedOfSugarActivity_ViewBinding(final BloodSugarAccusedOfSugarActivity target,
      View source) {
    this.target = target;

    View view;
    target.topRl = Utils.findRequiredViewAsType(source, R.id.topRl, "field 'topRl'", RelativeLayout.class);
    target.chineseNameTv = Utils.findRequiredViewAsType(source, R.id.chineseNameTv, "field 'chineseNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.childbirthTimeTv = Utils.findRequiredViewAsType(source, R.id.childbirthTimeTv, "field 'childbirthTimeTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
    // The description names both the field and the handler, so an error shows which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.nextBt, "field 'nextBt' and method 'onViewClicked'");
    target.nextBt = Utils.castView(view, R.id.nextBt, "field 'nextBt'", Button.class);
    view7f0801b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarAccusedOfSugarActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.chineseNameTv = null;
    target.ageTv = null;
    target.weekTv = null;
    target.childbirthTimeTv = null;
    target.mList = null;
    target.nextBt = null;

    // The listener holds target, so it is removed before the binder releases the view.
    view7f0801b9.setOnClickListener(null);
    view7f0801b9 = null;
  }
}
