/*
 * Connects MyFragment to an inflated view. The constructor looks up each required view by id,
 * casts it into the fragment's field, and gives twelve of the views a DebouncingOnClickListener
 * that passes the click to target.onViewClicked. The five order rows are both fields and click
 * targets. Seven other ids are stored only in this class's own fields, so their listeners can be
 * removed later. unbind clears the fragment's fields and all the listeners, and it may run only
 * once for each binding.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats a null value as proof of a second call.
   */
  private MyFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View allOrderLlView;
  private View forThePaymentLlView;
  private View inTheUseLlView;
  private View overdueLlView;
  private View afterSalesLlView;
  private View myLlView;
  private View settingIvView;
  private View addressLlView;
  private View shopCartLlView;
  private View selfHelpDocumentLlView;
  private View messageLlView;
  private View myCollectionLlView;

  /**
   * findRequiredView and findRequiredViewAsType throw if source has no view with the id, or if the
   * view has the wrong type, so the layout must contain every one of these ids. The description
   * string names the field or method in that error.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each click target: the view is found once, cast into the fragment field if there
    // is one, saved in its own field here, and then given a listener.
    View view;
    target.vipcard = Utils.findRequiredViewAsType(source, R.id.vipcard, "field 'vipcard'", ImageView.class);
    target.photoCiv = Utils.findRequiredViewAsType(source, R.id.photoCiv, "field 'photoCiv'", QMUIRadiusImageView.class);
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.moreIv, "field 'moreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.allOrderLl, "field 'allOrderLl' and method 'onViewClicked'");
    target.allOrderLl = Utils.castView(view, R.id.allOrderLl, "field 'allOrderLl'", LinearLayout.class);
    allOrderLlView = view;
    // The debouncing listener ignores clicks that arrive in quick succession. onViewClicked then
    // applies its own ClickUtil check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forThePaymentLl, "field 'forThePaymentLl' and method 'onViewClicked'");
    target.forThePaymentLl = Utils.castView(view, R.id.forThePaymentLl, "field 'forThePaymentLl'", LinearLayout.class);
    forThePaymentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inTheUseLl, "field 'inTheUseLl' and method 'onViewClicked'");
    target.inTheUseLl = Utils.castView(view, R.id.inTheUseLl, "field 'inTheUseLl'", LinearLayout.class);
    inTheUseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.overdueLl, "field 'overdueLl' and method 'onViewClicked'");
    target.overdueLl = Utils.castView(view, R.id.overdueLl, "field 'overdueLl'", LinearLayout.class);
    overdueLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afterSalesLl, "field 'afterSalesLl' and method 'onViewClicked'");
    target.afterSalesLl = Utils.castView(view, R.id.afterSalesLl, "field 'afterSalesLl'", LinearLayout.class);
    afterSalesLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These icons only receive badges, so they get fields but no listeners.
    target.forThePaymentIv = Utils.findRequiredViewAsType(source, R.id.forThePaymentIv, "field 'forThePaymentIv'", ImageView.class);
    target.inTheUseIv = Utils.findRequiredViewAsType(source, R.id.inTheUseIv, "field 'inTheUseIv'", ImageView.class);
    target.overdueIv = Utils.findRequiredViewAsType(source, R.id.overdueIv, "field 'overdueIv'", ImageView.class);
    target.afterSalesIv = Utils.findRequiredViewAsType(source, R.id.afterSalesIv, "field 'afterSalesIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // From here on the ids bind only the click method and have no fragment field, so the error
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.myLl, "method 'onViewClicked'");
    myLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingIv, "method 'onViewClicked'");
    settingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLl, "method 'onViewClicked'");
    addressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopCartLl, "method 'onViewClicked'");
    shopCartLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selfHelpDocumentLl, "method 'onViewClicked'");
    selfHelpDocumentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageLl, "method 'onViewClicked'");
    messageLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCollectionLl, "method 'onViewClicked'");
    myCollectionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is already null by then. Nulling
   * target first means the fragment is released even if a later line throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment no longer points at the old view
    // tree.
    target.vipcard = null;
    target.photoCiv = null;
    target.header = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.moreIv = null;
    target.allOrderLl = null;
    target.forThePaymentLl = null;
    target.inTheUseLl = null;
    target.overdueLl = null;
    target.afterSalesLl = null;
    target.forThePaymentIv = null;
    target.inTheUseIv = null;
    target.overdueIv = null;
    target.afterSalesIv = null;
    target.refreshLayout = null;
    target.scrollView = null;

    // Each listener is removed before its reference is dropped, so these views can no longer call
    // back into the fragment after MyFragment.onDestroyView.
    allOrderLlView.setOnClickListener(null);
    allOrderLlView = null;
    forThePaymentLlView.setOnClickListener(null);
    forThePaymentLlView = null;
    inTheUseLlView.setOnClickListener(null);
    inTheUseLlView = null;
    overdueLlView.setOnClickListener(null);
    overdueLlView = null;
    afterSalesLlView.setOnClickListener(null);
    afterSalesLlView = null;
    myLlView.setOnClickListener(null);
    myLlView = null;
    settingIvView.setOnClickListener(null);
    settingIvView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;
    shopCartLlView.setOnClickListener(null);
    shopCartLlView = null;
    selfHelpDocumentLlView.setOnClickListener(null);
    selfHelpDocumentLlView = null;
    messageLlView.setOnClickListener(null);
    messageLlView = null;
    myCollectionLlView.setOnClickListener(null);
    myCollectionLlView = null;
  }
}
