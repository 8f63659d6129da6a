/*
 * Connects the detail screen's fields to its layout views and routes its three clickable views to
 * the activity's handlers. The constructor looks up each view by id and throws if a required one
 * is missing. It wraps each click in DebouncingOnClickListener so rapid repeat taps are dropped.
 * The clicked views are kept so that unbind can detach their listeners; unbind also nulls every
 * bound field and may run only once.
 */
package com.selbetor.luckymom.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollChangedScrollView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.youth.banner.Banner;

public class PackgeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private PackgeDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View view2131231584;
  private View view2131230764;
  private View view2131230765;

  @UiThread
  public PackgeDetailActivity_ViewBinding(PackgeDetailActivity target) {
    // Searches the whole window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackgeDetailActivity_ViewBinding(final PackgeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", TabLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.commodityNameTv = Utils.findRequiredViewAsType(source, R.id.commodityNameTv, "field 'commodityNameTv'", TextView.class);
    target.packageTypeTv = Utils.findRequiredViewAsType(source, R.id.packageTypeTv, "field 'packageTypeTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.zuni = Utils.findRequiredViewAsType(source, R.id.zuni, "field 'zuni'", LinearLayout.class);
    target.tab1Ll = Utils.findRequiredViewAsType(source, R.id.tab1Ll, "field 'tab1Ll'", LinearLayout.class);
    target.gropList = Utils.findRequiredViewAsType(source, R.id.gropList, "field 'gropList'", ScrollListView.class);
    target.tab2Ll = Utils.findRequiredViewAsType(source, R.id.tab2Ll, "field 'tab2Ll'", LinearLayout.class);
    target.pictureList = Utils.findRequiredViewAsType(source, R.id.pictureList, "field 'pictureList'", ScrollListView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollChangedScrollView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
    // This view is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_unscrambleDesc, "field 'tvUnscrambleDesc' and method 'onViewtoReportUnscrambleDescClick'");
    target.tvUnscrambleDesc = Utils.castView(view, R.id.tv_unscrambleDesc, "field 'tvUnscrambleDesc'", TextView.class);
    view2131231584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewtoReportUnscrambleDescClick();
      }
    });
    // Both buttons call the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.addToCartBt, "method 'onViewClicked'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addToOrderBt, "method 'onViewClicked'");
    view2131230765 = view;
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
    PackgeDetailActivity target = this.target;
    // A second unbind fails here instead of dereferencing the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.banner = null;
    target.commodityNameTv = null;
    target.packageTypeTv = null;
    target.descriptionTv = null;
    target.zuni = null;
    target.tab1Ll = null;
    target.gropList = null;
    target.tab2Ll = null;
    target.pictureList = null;
    target.mScrollView = null;
    target.totalPriceTv = null;
    target.tvUnscrambleDesc = null;

    // Removing the listeners drops the references they hold to the activity, so it is no longer
    // held after unbind.
    view2131231584.setOnClickListener(null);
    view2131231584 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
