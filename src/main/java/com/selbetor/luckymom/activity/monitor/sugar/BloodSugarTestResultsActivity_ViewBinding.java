/*
 * Connects each BloodSugarTestResultsActivity field to its view by resource id under a root view,
 * casting to the field's type. The required lookups throw if an id is missing or has the wrong
 * type. zxBt also gets a click listener that calls onViewClicked. unbind reverses all of this,
 * setting every field and the listener to null, and may run only once.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

public class BloodSugarTestResultsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and then used as the "already cleared" marker.
   */
  private BloodSugarTestResultsActivity target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View zxBtClickView;

  @UiThread
  public BloodSugarTestResultsActivity_ViewBinding(BloodSugarTestResultsActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarTestResultsActivity_ViewBinding(BloodSugarTestResultsActivity target,
      View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.rightIv, "field 'rightIv'", ImageView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.topRl, "field 'topRl'", RelativeLayout.class);
    target.weekAndDayTv = Utils.findRequiredViewAsType(source, R.id.weekAndDayTv, "field 'weekAndDayTv'", TextView.class);
    target.sugarTv = Utils.findRequiredViewAsType(source, R.id.sugarTv, "field 'sugarTv'", TextView.class);
    target.periodTv = Utils.findRequiredViewAsType(source, R.id.periodTv, "field 'periodTv'", TextView.class);
    target.xiaoweiTv = Utils.findRequiredViewAsType(source, R.id.xiaoweiTv, "field 'xiaoweiTv'", JustifyTextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // Bound without a cast because the field is a plain View.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.sqTv = Utils.findRequiredViewAsType(source, R.id.sqTv, "field 'sqTv'", TextView.class);
    target.chTv = Utils.findRequiredViewAsType(source, R.id.chTv, "field 'chTv'", TextView.class);
    target.lcTv = Utils.findRequiredViewAsType(source, R.id.lcTv, "field 'lcTv'", TextView.class);
    target.ktTv = Utils.findRequiredViewAsType(source, R.id.ktTv, "field 'ktTv'", QMUISpanTouchFixTextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.tieshiTv = Utils.findRequiredViewAsType(source, R.id.tieshiTv, "field 'tieshiTv'", QMUISpanTouchFixTextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click listener, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.zxBt, "field 'zxBt' and method 'onViewClicked'");
    target.zxBt = Utils.castView(view, R.id.zxBt, "field 'zxBt'", Button.class);
    zxBtClickView = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap does not open
    // MainActivity twice.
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
    BloodSugarTestResultsActivity target = this.target;
    // A second unbind call fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.topRl = null;
    target.weekAndDayTv = null;
    target.sugarTv = null;
    target.periodTv = null;
    target.xiaoweiTv = null;
    target.ll1 = null;
    target.iv1 = null;
    target.v1 = null;
    target.sqTv = null;
    target.chTv = null;
    target.lcTv = null;
    target.ktTv = null;
    target.ll2 = null;
    target.tieshiTv = null;
    target.ll3 = null;
    target.zxBt = null;

    // Removing the listener lets the view stop holding a reference back to this binding and its
    // activity.
    zxBtClickView.setOnClickListener(null);
    zxBtClickView = null;
  }
}
