/*
 * Wires HomeFragmentV2 to its inflated layout with ButterKnife. The constructor looks up each
 * required view under the source root and assigns it to the fragment's field with the expected
 * type. Clickable views also get a debouncing listener that forwards to the fragment's single
 * onViewClicked(View). Each clickable view is kept in a private field here, which is how unbind()
 * later detaches those listeners. unbind() must run at most once, after the constructor; it nulls
 * the fragment's view fields and drops the listeners so the views and the fragment no longer point
 * at each other.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ExpandableTextView;
import com.selbetor.luckymom.widget.ObservableScrollView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.youth.banner.Banner;

public class HomeFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(); a null value marks this binding as
   * already unbound. The listeners below call onViewClicked through the constructor's final
   * parameter, not through this field.
   */
  private HomeFragmentV2 target;
  /**
   * Each viewXxx field holds the clickable view found for that id, kept so unbind() can call
   * setOnClickListener(null) on it. moreTv, jhMoreTv, xueyaCl and xuetangCl have no field on the
   * fragment, so for them these fields are the only references.
   */
  private View viewyzqIv;
  private View viewywqIv;
  private View viewxyIv;
  private View viewtdIv;
  private View viewxtIv;
  private View viewreminderCl;
  private View viewgaoweiCl;
  private View viewjiandanCl;
  private View viewchanjianTv;
  private View viewguzhongTv;
  private View viewnbnzTv;
  private View viewdaichanbaoTv;
  private View viewhealthCareCl;
  private View viewmoreTv;
  private View viewjhMoreTv;
  private View viewxueyaCl;
  private View viewxuetangCl;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. Lookups
   * happen in order. ButterKnife's required-view helpers throw IllegalStateException, naming the
   * field or method from the description string, when an id is absent or the view has another
   * type. A throw midway leaves the earlier fields and listeners already set on the fragment.
   */
  @UiThread
  public HomeFragmentV2_ViewBinding(final HomeFragmentV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type cast in one call, for fields that need
    // no click handling.
    target.headerLl = Utils.findRequiredViewAsType(source, R.id.headerLl, "field 'headerLl'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.productInspectionReminderTv = Utils.findRequiredViewAsType(source, R.id.productInspectionReminderTv, "field 'productInspectionReminderTv'", TextView.class);
    target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
    // Clickable fields take two steps. The raw View is found first, under a description naming
    // both the field and onViewClicked; castView then casts it, so a type mismatch reports only
    // the field.
    view = Utils.findRequiredView(source, R.id.yzqIv, "field 'yzqIv' and method 'onViewClicked'");
    target.yzqIv = Utils.castView(view, R.id.yzqIv, "field 'yzqIv'", RelativeLayout.class);
    viewyzqIv = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // debounced click has been re-enabled on the main thread, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one handler; it receives the clicked view as p0 and has
        // to tell the sources apart from it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywqIv, "field 'ywqIv' and method 'onViewClicked'");
    target.ywqIv = Utils.castView(view, R.id.ywqIv, "field 'ywqIv'", RelativeLayout.class);
    viewywqIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xyIv, "field 'xyIv' and method 'onViewClicked'");
    target.xyIv = Utils.castView(view, R.id.xyIv, "field 'xyIv'", RelativeLayout.class);
    viewxyIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdIv, "field 'tdIv' and method 'onViewClicked'");
    target.tdIv = Utils.castView(view, R.id.tdIv, "field 'tdIv'", RelativeLayout.class);
    viewtdIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xtIv, "field 'xtIv' and method 'onViewClicked'");
    target.xtIv = Utils.castView(view, R.id.xtIv, "field 'xtIv'", RelativeLayout.class);
    viewxtIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // reminderCl, gaoweiCl, jiandanCl and healthCareCl are cast to ConstraintLayout, while yzqIv
    // through xtIv are cast to RelativeLayout, so changing a container type in the layout means
    // changing the cast here.
    view = Utils.findRequiredView(source, R.id.reminderCl, "field 'reminderCl' and method 'onViewClicked'");
    target.reminderCl = Utils.castView(view, R.id.reminderCl, "field 'reminderCl'", ConstraintLayout.class);
    viewreminderCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // babayLl is only looked up, with no listener, so unbind() just nulls it.
    target.babayLl = Utils.findRequiredViewAsType(source, R.id.babayLl, "field 'babayLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gaoweiCl, "field 'gaoweiCl' and method 'onViewClicked'");
    target.gaoweiCl = Utils.castView(view, R.id.gaoweiCl, "field 'gaoweiCl'", ConstraintLayout.class);
    viewgaoweiCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiandanCl, "field 'jiandanCl' and method 'onViewClicked'");
    target.jiandanCl = Utils.castView(view, R.id.jiandanCl, "field 'jiandanCl'", ConstraintLayout.class);
    viewjiandanCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ObservableScrollView.class);
    // statusbar is found without a class argument, so any View type in the layout is accepted.
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.todayChangeTheBabyTv = Utils.findRequiredViewAsType(source, R.id.todayChangeTheBabyTv, "field 'todayChangeTheBabyTv'", ExpandableTextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.heightTv, "field 'heightTv'", TextView.class);
    target.mZixunList = Utils.findRequiredViewAsType(source, R.id.mZixunList, "field 'mZixunList'", ScrollListView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    // chanjianTv, guzhongTv, nbnzTv and daichanbaoTv are TextViews bound both as fields and as
    // click sources.
    view = Utils.findRequiredView(source, R.id.chanjianTv, "field 'chanjianTv' and method 'onViewClicked'");
    target.chanjianTv = Utils.castView(view, R.id.chanjianTv, "field 'chanjianTv'", TextView.class);
    viewchanjianTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guzhongTv, "field 'guzhongTv' and method 'onViewClicked'");
    target.guzhongTv = Utils.castView(view, R.id.guzhongTv, "field 'guzhongTv'", TextView.class);
    viewguzhongTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nbnzTv, "field 'nbnzTv' and method 'onViewClicked'");
    target.nbnzTv = Utils.castView(view, R.id.nbnzTv, "field 'nbnzTv'", TextView.class);
    viewnbnzTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daichanbaoTv, "field 'daichanbaoTv' and method 'onViewClicked'");
    target.daichanbaoTv = Utils.castView(view, R.id.daichanbaoTv, "field 'daichanbaoTv'", TextView.class);
    viewdaichanbaoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reminderStatusTv = Utils.findRequiredViewAsType(source, R.id.reminderStatusTv, "field 'reminderStatusTv'", TextView.class);
    target.healthCareStatusTv = Utils.findRequiredViewAsType(source, R.id.healthCareStatusTv, "field 'healthCareStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.healthCareCl, "field 'healthCareCl' and method 'onViewClicked'");
    target.healthCareCl = Utils.castView(view, R.id.healthCareCl, "field 'healthCareCl'", ConstraintLayout.class);
    viewhealthCareCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.healthMonitoringTv = Utils.findRequiredViewAsType(source, R.id.healthMonitoringTv, "field 'healthMonitoringTv'", TextView.class);
    target.imageBackgroundVp = Utils.findRequiredViewAsType(source, R.id.imageBackgroundVp, "field 'imageBackgroundVp'", ViewPager.class);
    // The layout id expandable_text differs from the field name expandableText. Error messages use
    // the field name, so a missing view has to be looked for under the id.
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", LinearLayout.class);
    // From here on, views are bound for clicks only: the description mentions just the method, no
    // fragment field is written, and unbind() clears nothing on the fragment for them.
    view = Utils.findRequiredView(source, R.id.moreTv, "method 'onViewClicked'");
    viewmoreTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jhMoreTv, "method 'onViewClicked'");
    viewjhMoreTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xueyaCl, "method 'onViewClicked'");
    viewxueyaCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuetangCl, "method 'onViewClicked'");
    viewxuetangCl = view;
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
    HomeFragmentV2 target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment outlive its view hierarchy without holding the old
    // views.
    target.headerLl = null;
    target.header = null;
    target.productInspectionReminderTv = null;
    target.mBodySRL = null;
    target.yzqIv = null;
    target.ywqIv = null;
    target.xyIv = null;
    target.tdIv = null;
    target.xtIv = null;
    target.reminderCl = null;
    target.babayLl = null;
    target.gaoweiCl = null;
    target.jiandanCl = null;
    target.mScrollView = null;
    target.statusbar = null;
    target.weightTv = null;
    target.todayChangeTheBabyTv = null;
    target.weekTv = null;
    target.heightTv = null;
    target.mZixunList = null;
    target.mBanner = null;
    target.chanjianTv = null;
    target.guzhongTv = null;
    target.nbnzTv = null;
    target.daichanbaoTv = null;
    target.reminderStatusTv = null;
    target.healthCareStatusTv = null;
    target.healthCareCl = null;
    target.healthMonitoringTv = null;
    target.imageBackgroundVp = null;
    target.expandableText = null;
    target.expandCollapse = null;

    // Each listener captured the fragment, so removing it breaks the reference from the view back
    // to the fragment; the binding's own field is then dropped too.
    viewyzqIv.setOnClickListener(null);
    viewyzqIv = null;
    viewywqIv.setOnClickListener(null);
    viewywqIv = null;
    viewxyIv.setOnClickListener(null);
    viewxyIv = null;
    viewtdIv.setOnClickListener(null);
    viewtdIv = null;
    viewxtIv.setOnClickListener(null);
    viewxtIv = null;
    viewreminderCl.setOnClickListener(null);
    viewreminderCl = null;
    viewgaoweiCl.setOnClickListener(null);
    viewgaoweiCl = null;
    viewjiandanCl.setOnClickListener(null);
    viewjiandanCl = null;
    viewchanjianTv.setOnClickListener(null);
    viewchanjianTv = null;
    viewguzhongTv.setOnClickListener(null);
    viewguzhongTv = null;
    viewnbnzTv.setOnClickListener(null);
    viewnbnzTv = null;
    viewdaichanbaoTv.setOnClickListener(null);
    viewdaichanbaoTv = null;
    viewhealthCareCl.setOnClickListener(null);
    viewhealthCareCl = null;
    viewmoreTv.setOnClickListener(null);
    viewmoreTv = null;
    viewjhMoreTv.setOnClickListener(null);
    viewjhMoreTv = null;
    viewxueyaCl.setOnClickListener(null);
    viewxueyaCl = null;
    viewxuetangCl.setOnClickListener(null);
    viewxuetangCl = null;
  }
}
