/*
 * Fills PayResultActivity's ten bound fields from a root view and sends clicks on leftBt and
 * rightBt to its onViewClicked; unbind undoes this once. Since onViewClicked reads the buttons'
 * current text, these fields must be bound before a click arrives. Lookups throw through
 * ButterKnife's Utils if an ID is missing or its view has the wrong class.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses the null as the sign that bindings are already cleared.
   */
  private PayResultActivity target;

  /**
   * Kept apart from the activity's fields so listeners can be removed after those fields are
   * nulled.
   */
  private View leftBtView;
  private View rightBtView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // Eight views are bound with a typed lookup and no listener, orderLl as a LinearLayout.
    target.payStatusIv = Utils.findRequiredViewAsType(source, R.id.payStatusIv, "field 'payStatusIv'", ImageView.class);
    target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.payStatusTv, "field 'payStatusTv'", TextView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.orderIdTv, "field 'orderIdTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    target.paymentTypeTv = Utils.findRequiredViewAsType(source, R.id.paymentTypeTv, "field 'paymentTypeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.orderLl = Utils.findRequiredViewAsType(source, R.id.orderLl, "field 'orderLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.leftBt, "field 'leftBt' and method 'onViewClicked'");
    target.leftBt = Utils.castView(view, R.id.leftBt, "field 'leftBt'", Button.class);
    leftBtView = view;
    // The debouncing listener drops quick repeat taps before forwarding the clicked view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBt, "field 'rightBt' and method 'onViewClicked'");
    target.rightBt = Utils.castView(view, R.id.rightBt, "field 'rightBt'", Button.class);
    rightBtView = view;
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
    PayResultActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payStatusIv = null;
    target.payStatusTv = null;
    target.orderIdTv = null;
    target.createTimeTv = null;
    target.paymentTypeTv = null;
    target.statusTv = null;
    target.userNameTv = null;
    target.orderLl = null;
    target.leftBt = null;
    target.rightBt = null;

    // Detaching listeners removes the activity reference the anonymous listeners captured.
    leftBtView.setOnClickListener(null);
    leftBtView = null;
    rightBtView.setOnClickListener(null);
    rightBtView = null;
  }
}
