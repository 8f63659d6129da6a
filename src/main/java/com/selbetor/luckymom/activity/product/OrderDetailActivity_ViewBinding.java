/*
 * Looks up the order screen's views by resource id, stores them in OrderDetailActivity's fields,
 * and sends clicks on ten of them to the activity's one onViewClicked handler. The constructors do
 * the lookups and wiring, and unbind undoes both. The ten private view fields exist so that unbind
 * can detach the listeners after the activity's own fields are nulled. Construct it after the
 * activity's content view is set, and call unbind at most once.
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

public class OrderDetailActivity_ViewBinding  implements Unbinder {
  /**
   * Set to null on the first unbind; that null is the signal that makes a second unbind fail
   * instead of clearing twice.
   */
  private OrderDetailActivity target;
  /**
   * This and the nine fields after it each hold one clicked view, kept separately from the
   * activity's field so unbind can still reach it after nulling that field.
   */
  private View viewToPayBt;
  private View viewLogisticsBt;
  private View viewLeftBt;
  private View viewCenterBt;
  private View viewRightBt;
  private View viewBodyTop1Ll;
  private View viewBodyTop2Ll;
  private View viewDeviceTopLl;
  private View viewBodyTop3Ll;
  private View viewBodyTop4Ll;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be inflated somewhere in
    // the activity's window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookup is eager: each required id is resolved here, so a layout missing any of them fails at
   * construction rather than on later use.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts; the quoted text names the field so a missing id
    // or wrong type reports which binding broke.
    target.body1Iv = Utils.findRequiredViewAsType(source, R.id.body1Iv, "field 'body1Iv'", ImageView.class);
    target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.beginTimeTv, "field 'beginTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.endDayTv = Utils.findRequiredViewAsType(source, R.id.endDayTv, "field 'endDayTv'", TextView.class);
    // Views with a click handler are found untyped first, because the same reference is needed
    // three ways: cast for the field, kept for unbind, and given a listener.
    View view = Utils.findRequiredView(source, R.id.toPayBt, "field 'toPayBt' and method 'onViewClicked'");
    target.toPayBt = Utils.castView(view, R.id.toPayBt, "field 'toPayBt'", Button.class);
    // The reference that unbind later uses to detach this listener.
    viewToPayBt = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks, sharing that state across
    // all such listeners, so a double tap on one button, or taps on two, reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All ten listeners call the same method with the clicked view, so the activity must tell
        // them apart by the view, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.body1Ll = Utils.findRequiredViewAsType(source, R.id.body1Ll, "field 'body1Ll'", LinearLayout.class);
    target.body2Iv = Utils.findRequiredViewAsType(source, R.id.body2Iv, "field 'body2Iv'", ImageView.class);
    // ScrollListView is the project's own list widget; the binding only finds and casts it and
    // attaches nothing to it.
    target.mshoppingCartsList = Utils.findRequiredViewAsType(source, R.id.mshoppingCartsList, "field 'mshoppingCartsList'", ScrollListView.class);
    target.body3Iv = Utils.findRequiredViewAsType(source, R.id.body3Iv, "field 'body3Iv'", ImageView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    target.paymentTypeTv = Utils.findRequiredViewAsType(source, R.id.paymentTypeTv, "field 'paymentTypeTv'", TextView.class);
    target.statusNameTv = Utils.findRequiredViewAsType(source, R.id.statusNameTv, "field 'statusNameTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", TextView.class);
    target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospitalNameTv, "field 'hospitalNameTv'", TextView.class);
    target.payableTv = Utils.findRequiredViewAsType(source, R.id.payableTv, "field 'payableTv'", TextView.class);
    target.logisticsPriceTv = Utils.findRequiredViewAsType(source, R.id.logisticsPriceTv, "field 'logisticsPriceTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
    target.body3Ll = Utils.findRequiredViewAsType(source, R.id.body3Ll, "field 'body3Ll'", LinearLayout.class);
    target.body4Iv = Utils.findRequiredViewAsType(source, R.id.body4Iv, "field 'body4Iv'", ImageView.class);
    target.receiverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'receiverTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.receiverAndrPhoneLl = Utils.findRequiredViewAsType(source, R.id.receiverAndrPhoneLl, "field 'receiverAndrPhoneLl'", LinearLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.body4Ll = Utils.findRequiredViewAsType(source, R.id.body4Ll, "field 'body4Ll'", LinearLayout.class);
    // The reused local view is reassigned for each clickable view; each listener receives the
    // clicked view as a parameter and so does not depend on this local.
    view = Utils.findRequiredView(source, R.id.logisticsBt, "field 'logisticsBt' and method 'onViewClicked'");
    target.logisticsBt = Utils.castView(view, R.id.logisticsBt, "field 'logisticsBt'", Button.class);
    viewLogisticsBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftBt, "field 'leftBt' and method 'onViewClicked'");
    target.leftBt = Utils.castView(view, R.id.leftBt, "field 'leftBt'", Button.class);
    viewLeftBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.centerBt, "field 'centerBt' and method 'onViewClicked'");
    target.centerBt = Utils.castView(view, R.id.centerBt, "field 'centerBt'", Button.class);
    viewCenterBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBt, "field 'rightBt' and method 'onViewClicked'");
    target.rightBt = Utils.castView(view, R.id.rightBt, "field 'rightBt'", Button.class);
    viewRightBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // backIv and titleTv are bound without a click handler here, so any back behaviour has to be
    // set up by the activity itself.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Whole LinearLayout rows are made clickable, not just buttons; a tap anywhere inside the row
    // reaches onViewClicked unless a child consumes it.
    view = Utils.findRequiredView(source, R.id.bodyTop1Ll, "field 'bodyTop1Ll' and method 'onViewClicked'");
    target.bodyTop1Ll = Utils.castView(view, R.id.bodyTop1Ll, "field 'bodyTop1Ll'", LinearLayout.class);
    viewBodyTop1Ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bodyTop2Ll, "field 'bodyTop2Ll' and method 'onViewClicked'");
    target.bodyTop2Ll = Utils.castView(view, R.id.bodyTop2Ll, "field 'bodyTop2Ll'", LinearLayout.class);
    viewBodyTop2Ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.deviceIv = Utils.findRequiredViewAsType(source, R.id.deviceIv, "field 'deviceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deviceTopLl, "field 'deviceTopLl' and method 'onViewClicked'");
    target.deviceTopLl = Utils.castView(view, R.id.deviceTopLl, "field 'deviceTopLl'", LinearLayout.class);
    viewDeviceTopLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Like the shopping cart list, the device list is only bound here; its adapter and contents
    // come from the activity.
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.mDeviceList, "field 'mDeviceList'", ScrollListView.class);
    target.deviceLl = Utils.findRequiredViewAsType(source, R.id.deviceLl, "field 'deviceLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bodyTop3Ll, "field 'bodyTop3Ll' and method 'onViewClicked'");
    target.bodyTop3Ll = Utils.castView(view, R.id.bodyTop3Ll, "field 'bodyTop3Ll'", LinearLayout.class);
    viewBodyTop3Ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bodyTop4Ll, "field 'bodyTop4Ll' and method 'onViewClicked'");
    target.bodyTop4Ll = Utils.castView(view, R.id.bodyTop4Ll, "field 'bodyTop4Ll'", LinearLayout.class);
    viewBodyTop4Ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * CallSuper marks that an override of unbind must call this one, so the fields and listeners are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the method keeps clearing through
    // the local reference.
    OrderDetailActivity target = this.target;
    // Second call case: target is already null, so this throws rather than hitting a null view
    // reference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 41 fields the constructor set, so the activity holds no views after unbind;
    // code touching them later gets null.
    target.body1Iv = null;
    target.beginTimeTv = null;
    target.endTimeTv = null;
    target.endDayTv = null;
    target.toPayBt = null;
    target.body1Ll = null;
    target.body2Iv = null;
    target.mshoppingCartsList = null;
    target.body3Iv = null;
    target.numberTv = null;
    target.createTimeTv = null;
    target.paymentTypeTv = null;
    target.statusNameTv = null;
    target.userNameTv = null;
    target.mobileTv = null;
    target.hospitalNameTv = null;
    target.payableTv = null;
    target.logisticsPriceTv = null;
    target.totalPriceTv = null;
    target.body3Ll = null;
    target.body4Iv = null;
    target.receiverTv = null;
    target.phoneTv = null;
    target.descriptionTv = null;
    target.receiverAndrPhoneLl = null;
    target.addressTv = null;
    target.body4Ll = null;
    target.logisticsBt = null;
    target.leftBt = null;
    target.centerBt = null;
    target.rightBt = null;
    target.backIv = null;
    target.titleTv = null;
    target.bodyTop1Ll = null;
    target.bodyTop2Ll = null;
    target.deviceIv = null;
    target.deviceTopLl = null;
    target.mDeviceList = null;
    target.deviceLl = null;
    target.bodyTop3Ll = null;
    target.bodyTop4Ll = null;

    // Listeners are removed through the saved references because the activity's fields are already
    // null; this drops each listener's hold on the activity, so a click after unbind no longer
    // calls onViewClicked.
    viewToPayBt.setOnClickListener(null);
    viewToPayBt = null;
    viewLogisticsBt.setOnClickListener(null);
    viewLogisticsBt = null;
    viewLeftBt.setOnClickListener(null);
    viewLeftBt = null;
    viewCenterBt.setOnClickListener(null);
    viewCenterBt = null;
    viewRightBt.setOnClickListener(null);
    viewRightBt = null;
    viewBodyTop1Ll.setOnClickListener(null);
    viewBodyTop1Ll = null;
    viewBodyTop2Ll.setOnClickListener(null);
    viewBodyTop2Ll = null;
    viewDeviceTopLl.setOnClickListener(null);
    viewDeviceTopLl = null;
    viewBodyTop3Ll.setOnClickListener(null);
    viewBodyTop3Ll = null;
    // The last of the ten detach-and-clear pairs, one for each click listener attached in the
    // constructor.
    viewBodyTop4Ll.setOnClickListener(null);
    viewBodyTop4Ll = null;
  }
}
