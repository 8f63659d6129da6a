/*
 * Binds ARefundAddressActivity's three input fields and submit button from the layout by id, and
 * routes submit clicks through a debouncing listener to onViewClicked. unbind clears the fields
 * and the listener.
 */
package com.selbetor.luckymom.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class ARefundAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private ARefundAddressActivity target;

  private View submitBtView;

  @UiThread
  public ARefundAddressActivity_ViewBinding(ARefundAddressActivity target) {
    // The decor view is used as the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ARefundAddressActivity_ViewBinding(final ARefundAddressActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or a view of another type, raises an error that names the field.
    target.logisticsNameEt = Utils.findRequiredViewAsType(source, R.id.logisticsNameEt, "field 'logisticsNameEt'", EditText.class);
    target.logisticsIdEt = Utils.findRequiredViewAsType(source, R.id.logisticsIdEt, "field 'logisticsIdEt'", EditText.class);
    target.summaryEt = Utils.findRequiredViewAsType(source, R.id.summaryEt, "field 'summaryEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBt, "field 'submitBt' and method 'onViewClicked'");
    target.submitBt = Utils.castView(view, R.id.submitBt, "field 'submitBt'", Button.class);
    submitBtView = view;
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
    ARefundAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logisticsNameEt = null;
    target.logisticsIdEt = null;
    target.summaryEt = null;
    target.submitBt = null;

    // The listener is removed so that the button no longer references the activity.
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
