/*
 * Binds HomeFragment's views with ButterKnife. Six plain fields are looked up and typed. Five ids
 * are bound both as ImageView fields and as click sources whose debouncing listeners all forward
 * to the fragment's onViewClicked(View). unbind() reverses this once, nulling the fragment's
 * fields and detaching the five listeners through the views kept here.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ExpandableTextView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These five fields hold the clickable views in the order they are bound below (tdIv, yzqIv,
   * ywqIv, xtIv, xyIv); unbind() relies on this pairing when it clears their listeners.
   */
  private View view2131230001;
  private View view2131230002;
  private View view2131230003;
  private View view2131230004;
  private View view2131230005;

  /**
   * Expects source to contain every id below. A missing id or a view of another type makes
   * ButterKnife throw IllegalStateException before the later views are bound.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.todayChangeTheBabyTv = Utils.findRequiredViewAsType(source, R.id.todayChangeTheBabyTv, "field 'todayChangeTheBabyTv'", ExpandableTextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.heightTv, "field 'heightTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tdIv, "field 'tdIv' and method 'onViewClicked'");
    // Here tdIv and the other four clickable ids are cast to ImageView, so the layout inflated for
    // this fragment must provide ImageViews under those ids.
    target.tdIv = Utils.castView(view, R.id.tdIv, "field 'tdIv'", ImageView.class);
    view2131230001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler with itself as the argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yzqIv, "field 'yzqIv' and method 'onViewClicked'");
    target.yzqIv = Utils.castView(view, R.id.yzqIv, "field 'yzqIv'", ImageView.class);
    view2131230002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywqIv, "field 'ywqIv' and method 'onViewClicked'");
    target.ywqIv = Utils.castView(view, R.id.ywqIv, "field 'ywqIv'", ImageView.class);
    view2131230003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xtIv, "field 'xtIv' and method 'onViewClicked'");
    target.xtIv = Utils.castView(view, R.id.xtIv, "field 'xtIv'", ImageView.class);
    view2131230004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xyIv, "field 'xyIv' and method 'onViewClicked'");
    target.xyIv = Utils.castView(view, R.id.xyIv, "field 'xyIv'", ImageView.class);
    view2131230005 = view;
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
    HomeFragment target = this.target;
    // target is read and set to null before any view is touched, so a repeated unbind() throws
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbar = null;
    target.mBanner = null;
    target.todayChangeTheBabyTv = null;
    target.weightTv = null;
    target.heightTv = null;
    target.weekTv = null;
    target.tdIv = null;
    target.yzqIv = null;
    target.ywqIv = null;
    target.xtIv = null;
    target.xyIv = null;

    // The listeners hold the fragment through the captured target, so they are removed before the
    // view references are dropped.
    view2131230001.setOnClickListener(null);
    view2131230001 = null;
    view2131230002.setOnClickListener(null);
    view2131230002 = null;
    view2131230003.setOnClickListener(null);
    view2131230003 = null;
    view2131230004.setOnClickListener(null);
    view2131230004 = null;
    view2131230005.setOnClickListener(null);
    view2131230005 = null;
  }
}
