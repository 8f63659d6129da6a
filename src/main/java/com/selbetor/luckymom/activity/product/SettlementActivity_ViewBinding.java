/*
 * Binds SettlementActivity's view fields to the views found under a root view, and routes taps on
 * seven of them to its onViewClicked. The one-argument constructor uses the window's decor view as
 * that root, so it must run after the content view is set. unbind reverses all of this by clearing
 * the fields and the listeners, and it can run only once.
 */
package com.selbetor.luckymom.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;

/**
 * Connects SettlementActivity's fields to its layout views; every tap goes to onViewClicked(View).
 */
public class SettlementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SettlementActivity target;
  /**
   * Each clickable view is also kept here, apart from the activity's field, so unbind can detach
   * its listener after the fields are cleared.
   */
  private View typeOrder0IvView;
  private View typeOrder1IvView;
  private View addressLlView;
  private View wxPayRlView;
  private View aliPayRlView;
  private View addToOrderBtView;
  private View offlinePayRlView;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The two-argument form takes any root, for example an inflated view, and looks up every id
   * under it.
   */
  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under the root, naming the field and method in
    // its message; castView throws if the view is not the declared type.
    view = Utils.findRequiredView(source, R.id.typeOrder0Iv, "field 'typeOrder0Iv' and method 'onViewClicked'");
    target.typeOrder0Iv = Utils.castView(view, R.id.typeOrder0Iv, "field 'typeOrder0Iv'", ImageView.class);
    typeOrder0IvView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a double tap reaches onViewClicked once. The view passed on lets onViewClicked tell the
    // seven sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lineView keeps its plain View type and gets no listener.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.typeOrder1Iv, "field 'typeOrder1Iv' and method 'onViewClicked'");
    target.typeOrder1Iv = Utils.castView(view, R.id.typeOrder1Iv, "field 'typeOrder1Iv'", ImageView.class);
    typeOrder1IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields bound without a listener use findRequiredViewAsType, which finds and type-checks in
    // one call.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
    target.payableTv = Utils.findRequiredViewAsType(source, R.id.payableTv, "field 'payableTv'", TextView.class);
    target.receiverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'receiverTv'", TextView.class);
    target.receiverAndrPhoneLl = Utils.findRequiredViewAsType(source, R.id.receiverAndrPhoneLl, "field 'receiverAndrPhoneLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addressLl, "field 'addressLl' and method 'onViewClicked'");
    target.addressLl = Utils.castView(view, R.id.addressLl, "field 'addressLl'", RelativeLayout.class);
    addressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.descriptionEt, "field 'descriptionEt'", EditText.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'bottomLl'", LinearLayout.class);
    // The wxPayIv, aliPayIv and offlinePayIv icons get no listener; only the wxPayRl, aliPayRl and
    // offlinePayRl views are clickable.
    target.wxPayIv = Utils.findRequiredViewAsType(source, R.id.wxPayIv, "field 'wxPayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wxPayRl, "field 'wxPayRl' and method 'onViewClicked'");
    target.wxPayRl = Utils.castView(view, R.id.wxPayRl, "field 'wxPayRl'", RelativeLayout.class);
    wxPayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliPayIv = Utils.findRequiredViewAsType(source, R.id.aliPayIv, "field 'aliPayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.aliPayRl, "field 'aliPayRl' and method 'onViewClicked'");
    target.aliPayRl = Utils.castView(view, R.id.aliPayRl, "field 'aliPayRl'", RelativeLayout.class);
    aliPayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.offlinePayIv = Utils.findRequiredViewAsType(source, R.id.offlinePayIv, "field 'offlinePayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.addToOrderBt, "field 'addToOrderBt' and method 'onViewClicked'");
    target.addToOrderBt = Utils.castView(view, R.id.addToOrderBt, "field 'addToOrderBt'", Button.class);
    addToOrderBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offlinePayRl, "field 'offlinePayRl' and method 'onViewClicked'");
    target.offlinePayRl = Utils.castView(view, R.id.offlinePayRl, "field 'offlinePayRl'", RelativeLayout.class);
    offlinePayRlView = view;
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
    SettlementActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so any access before a
    // new bind gets null.
    target.typeOrder0Iv = null;
    target.lineView = null;
    target.typeOrder1Iv = null;
    target.addressTv = null;
    target.phoneTv = null;
    target.couponTv = null;
    target.payableTv = null;
    target.receiverTv = null;
    target.receiverAndrPhoneLl = null;
    target.addressLl = null;
    target.mList = null;
    target.descriptionEt = null;
    target.totalPriceTv = null;
    target.bottomLl = null;
    target.wxPayIv = null;
    target.wxPayRl = null;
    target.aliPayIv = null;
    target.aliPayRl = null;
    target.offlinePayIv = null;
    target.addToOrderBt = null;
    target.offlinePayRl = null;

    // Listeners are detached so the views stop calling into the activity, and then the references
    // are dropped.
    typeOrder0IvView.setOnClickListener(null);
    typeOrder0IvView = null;
    typeOrder1IvView.setOnClickListener(null);
    typeOrder1IvView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;
    wxPayRlView.setOnClickListener(null);
    wxPayRlView = null;
    aliPayRlView.setOnClickListener(null);
    aliPayRlView = null;
    addToOrderBtView.setOnClickListener(null);
    addToOrderBtView = null;
    offlinePayRlView.setOnClickListener(null);
    offlinePayRlView = null;
  }
}
