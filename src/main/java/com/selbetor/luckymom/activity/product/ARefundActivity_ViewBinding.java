/*
 * Binds ARefundActivity's view fields from the layout by id and routes clicks on bankTv,
 * bankCityTv and submitBt to onViewClicked, which dispatches by view id. unbind clears the fields
 * and listeners again.
 */
package com.selbetor.luckymom.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class ARefundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private ARefundActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View bankTvView;
  private View bankCityTvView;
  private View submitBtView;

  @UiThread
  public ARefundActivity_ViewBinding(ARefundActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ARefundActivity_ViewBinding(final ARefundActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or a view of another type, raises an error that names the field in the given
    // text.
    target.accountNameEt = Utils.findRequiredViewAsType(source, R.id.accountNameEt, "field 'accountNameEt'", EditText.class);
    target.cardNumberEt = Utils.findRequiredViewAsType(source, R.id.cardNumberEt, "field 'cardNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bankTv, "field 'bankTv' and method 'onViewClicked'");
    target.bankTv = Utils.castView(view, R.id.bankTv, "field 'bankTv'", TextView.class);
    bankTvView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankCityTv, "field 'bankCityTv' and method 'onViewClicked'");
    target.bankCityTv = Utils.castView(view, R.id.bankCityTv, "field 'bankCityTv'", TextView.class);
    bankCityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankBranchEt = Utils.findRequiredViewAsType(source, R.id.bankBranchEt, "field 'bankBranchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBt, "field 'submitBt' and method 'onViewClicked'");
    target.submitBt = Utils.castView(view, R.id.submitBt, "field 'submitBt'", Button.class);
    submitBtView = view;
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
    ARefundActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameEt = null;
    target.cardNumberEt = null;
    target.bankTv = null;
    target.bankCityTv = null;
    target.bankBranchEt = null;
    target.submitBt = null;

    // The listeners are removed so that the views no longer hold a reference back to the activity.
    bankTvView.setOnClickListener(null);
    bankTvView = null;
    bankCityTvView.setOnClickListener(null);
    bankCityTvView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
