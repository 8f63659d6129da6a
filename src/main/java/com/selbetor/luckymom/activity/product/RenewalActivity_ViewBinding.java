/*
 * Connects RenewalActivity's annotated fields and click handler to the views of its layout and
 * disconnects them again. The constructor looks up each view by id, stores it in the activity's
 * field and, for the three clickable views, keeps a reference and installs a listener that calls
 * onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.selbetor.luckymom.activity.product;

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
import com.selbetor.luckymom.widget.ScrollListView;

public class RenewalActivity_ViewBinding implements Unbinder {
  private RenewalActivity target;

  /**
   * Kept so unbind can remove the listeners after the activity's fields are nulled.
   */
  private View bodyTop1LlView;
  private View toastLlView;
  private View toPayBtView;

  @UiThread
  public RenewalActivity_ViewBinding(RenewalActivity target) {
    // Looks the views up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewalActivity_ViewBinding(final RenewalActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the layout lacks the id or the
    // view has another type.
    target.body1Iv = Utils.findRequiredViewAsType(source, R.id.body1Iv, "field 'body1Iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bodyTop1Ll, "field 'bodyTop1Ll' and method 'onViewClicked'");
    target.bodyTop1Ll = Utils.castView(view, R.id.bodyTop1Ll, "field 'bodyTop1Ll'", LinearLayout.class);
    bodyTop1LlView = view;
    // ButterKnife's debouncing listener drops a click that follows too soon after another, so a
    // quick double tap on pay sends one renewal.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mshoppingCartsList = Utils.findRequiredViewAsType(source, R.id.mshoppingCartsList, "field 'mshoppingCartsList'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.toastLl, "field 'toastLl' and method 'onViewClicked'");
    target.toastLl = Utils.castView(view, R.id.toastLl, "field 'toastLl'", LinearLayout.class);
    toastLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bodyTop2Ll = Utils.findRequiredViewAsType(source, R.id.bodyTop2Ll, "field 'bodyTop2Ll'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.toPayBt, "field 'toPayBt' and method 'onViewClicked'");
    target.toPayBt = Utils.castView(view, R.id.toPayBt, "field 'toPayBt'", Button.class);
    toPayBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allYaJinTv = Utils.findRequiredViewAsType(source, R.id.allYaJinTv, "field 'allYaJinTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewalActivity target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body1Iv = null;
    target.bodyTop1Ll = null;
    target.mshoppingCartsList = null;
    target.toastLl = null;
    target.bodyTop2Ll = null;
    target.mList = null;
    target.toPayBt = null;
    target.allYaJinTv = null;

    // Listeners are removed so the views no longer call back into the activity.
    bodyTop1LlView.setOnClickListener(null);
    bodyTop1LlView = null;
    toastLlView.setOnClickListener(null);
    toastLlView = null;
    toPayBtView.setOnClickListener(null);
    toPayBtView = null;
  }
}
