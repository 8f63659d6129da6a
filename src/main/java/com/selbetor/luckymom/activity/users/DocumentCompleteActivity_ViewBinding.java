/*
 * Fills DocumentCompleteActivity's five bound fields from a root view and routes clicks on both
 * buttons to its onViewClicked, then reverses this in unbind. Lookups go through ButterKnife's
 * Utils, which throw if a required ID is absent or has the wrong type, so the constructor must run
 * after the layout is in place. unbind clears the activity's fields first and the kept button
 * references second.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class DocumentCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private DocumentCompleteActivity target;

  /**
   * Kept separately so unbind can still detach the listeners after the activity's own button
   * fields are nulled.
   */
  private View leftBtView;
  private View rightBtView;

  @UiThread
  public DocumentCompleteActivity_ViewBinding(DocumentCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentCompleteActivity_ViewBinding(final DocumentCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.payStatusIv = Utils.findRequiredViewAsType(source, R.id.payStatusIv, "field 'payStatusIv'", ImageView.class);
    target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.payStatusTv, "field 'payStatusTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msgTv, "field 'msgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftBt, "field 'leftBt' and method 'onViewClicked'");
    target.leftBt = Utils.castView(view, R.id.leftBt, "field 'leftBt'", Button.class);
    leftBtView = view;
    // The debouncing listener drops quick repeat clicks before forwarding the clicked view, so the
    // activity sees the real view ID.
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
    DocumentCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payStatusIv = null;
    target.payStatusTv = null;
    target.msgTv = null;
    target.leftBt = null;
    target.rightBt = null;

    leftBtView.setOnClickListener(null);
    leftBtView = null;
    rightBtView.setOnClickListener(null);
    rightBtView = null;
  }
}
