/*
 * Binds BloodpressureManagerActivity's view fields to views found in a layout by resource id, and
 * sends clicks on eight of those views to the activity's one onViewClicked(View) handler. The
 * constructor must run after the activity's content view is set. Each required lookup throws if
 * its id is missing or if the view has another type. Each clickable view is also kept in a private
 * field of this binder so that unbind can detach its listener. unbind clears all activity fields
 * and those listeners, and may run only once.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.XyBgLineChart;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

public class BloodpressureManagerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Once it is null, the bindings count as cleared, and a second
   * unbind throws.
   */
  private BloodpressureManagerActivity target;

  /**
   * Each view7f… field keeps one clickable view so that unbind can remove its listener. In order
   * they hold conditionNameTv, startDateTv, startDate1Tv, toDetectBt, theHistoricalRecordBt,
   * zhixunBt, shousuoCl and shuzhangCl.
   */
  private View view7f0801bf;

  private View view7f0801d5;

  private View view7f0801d7;

  private View view7f08007b;

  private View view7f080247;

  private View view7f080242;

  private View view7f08022d;

  private View view7f08022a;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found; setContentView must already have run.
   */
  @UiThread
  public BloodpressureManagerActivity_ViewBinding(BloodpressureManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills each annotated field of target from source. Later code can treat every bound field as
   * non-null until unbind runs.
   */
  @UiThread
  public BloodpressureManagerActivity_ViewBinding(final BloodpressureManagerActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, cast into its typed field,
    // kept in a view7f… field, and then given a listener.
    View view;
    // findRequiredViewAsType both finds and casts the view. The quoted text goes into the
    // exception message if the id is absent or the cast fails.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.rightIv, "field 'rightIv'", ImageView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.topRl, "field 'topRl'", RelativeLayout.class);
    // Plain findRequiredView is used where the field is declared as View, so no cast step is
    // needed.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.chineseNameAndWeekDayTv = Utils.findRequiredViewAsType(source, R.id.chineseNameAndWeekDayTv, "field 'chineseNameAndWeekDayTv'", TextView.class);
    // The description names both the field and the handler method, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.conditionNameTv, "field 'conditionNameTv' and method 'onViewClicked'");
    target.conditionNameTv = Utils.castView(view, R.id.conditionNameTv, "field 'conditionNameTv'", TextView.class);
    view7f0801bf = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread runs, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners pass the clicked view to the same handler, so the activity must tell
        // them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startDateTv, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateTv = Utils.castView(view, R.id.startDateTv, "field 'startDateTv'", TextView.class);
    view7f0801d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.qalifiedNumTv = Utils.findRequiredViewAsType(source, R.id.qalifiedNumTv, "field 'qalifiedNumTv'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.unQualifiedNumTv = Utils.findRequiredViewAsType(source, R.id.unQualifiedNumTv, "field 'unQualifiedNumTv'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    // The layout must declare this id as XyBgLineChart or a subclass; otherwise the cast check
    // throws here.
    target.xyChart = Utils.findRequiredViewAsType(source, R.id.xyChart, "field 'xyChart'", XyBgLineChart.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startDate1Tv, "field 'startDate1Tv' and method 'onViewClicked'");
    target.startDate1Tv = Utils.castView(view, R.id.startDate1Tv, "field 'startDate1Tv'", TextView.class);
    view7f0801d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.mTabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    target.imageUrlIv = Utils.findRequiredViewAsType(source, R.id.imageUrlIv, "field 'imageUrlIv'", ImageView.class);
    target.imageUrlRl = Utils.findRequiredViewAsType(source, R.id.imageUrlRl, "field 'imageUrlRl'", RelativeLayout.class);
    target.abbreviationTv = Utils.findRequiredViewAsType(source, R.id.abbreviationTv, "field 'abbreviationTv'", TextView.class);
    target.abbreviationStateTv = Utils.findRequiredViewAsType(source, R.id.abbreviationStateTv, "field 'abbreviationStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toDetectBt, "field 'toDetectBt' and method 'onViewClicked'");
    target.toDetectBt = Utils.castView(view, R.id.toDetectBt, "field 'toDetectBt'", Button.class);
    view7f08007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.theHistoricalRecordBt, "field 'theHistoricalRecordBt' and method 'onViewClicked'");
    target.theHistoricalRecordBt = Utils.castView(view, R.id.theHistoricalRecordBt, "field 'theHistoricalRecordBt'", Button.class);
    view7f080247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v5 = Utils.findRequiredView(source, R.id.v5, "field 'v5'");
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    // ScrollListView and QMUISpanTouchFixTextView below are checked the same way, against the
    // app's own widget classes.
    target.mKyList = Utils.findRequiredViewAsType(source, R.id.mKyList, "field 'mKyList'", ScrollListView.class);
    target.v6 = Utils.findRequiredView(source, R.id.v6, "field 'v6'");
    target.tieshiTv = Utils.findRequiredViewAsType(source, R.id.tieshiTv, "field 'tieshiTv'", QMUISpanTouchFixTextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.v7 = Utils.findRequiredView(source, R.id.v7, "field 'v7'");
    view = Utils.findRequiredView(source, R.id.zhixunBt, "field 'zhixunBt' and method 'onViewClicked'");
    target.zhixunBt = Utils.castView(view, R.id.zhixunBt, "field 'zhixunBt'", Button.class);
    view7f080242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v8 = Utils.findRequiredView(source, R.id.v8, "field 'v8'");
    target.shousuoTv = Utils.findRequiredViewAsType(source, R.id.shousuoTv, "field 'shousuoTv'", TextView.class);
    target.shousuoV = Utils.findRequiredView(source, R.id.shousuoV, "field 'shousuoV'");
    view = Utils.findRequiredView(source, R.id.shousuoCl, "field 'shousuoCl' and method 'onViewClicked'");
    target.shousuoCl = Utils.castView(view, R.id.shousuoCl, "field 'shousuoCl'", ConstraintLayout.class);
    view7f08022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.suzhangTv = Utils.findRequiredViewAsType(source, R.id.suzhangTv, "field 'suzhangTv'", TextView.class);
    target.suzhangV = Utils.findRequiredView(source, R.id.suzhangV, "field 'suzhangV'");
    view = Utils.findRequiredView(source, R.id.shuzhangCl, "field 'shuzhangCl' and method 'onViewClicked'");
    target.shuzhangCl = Utils.castView(view, R.id.shuzhangCl, "field 'shuzhangCl'", ConstraintLayout.class);
    view7f08022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. Any missing id above stops construction with an exception before this line,
    // leaving the activity partly bound.
    target.abbreviation1Tv = Utils.findRequiredViewAsType(source, R.id.abbreviation1Tv, "field 'abbreviation1Tv'", TextView.class);
  }

  /**
   * Tears down in a fixed order: first mark the binder cleared, then null the activity's fields,
   * then detach listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    BloodpressureManagerActivity target = this.target;
    // Guards against a double unbind; the second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so a repeat call fails at the guard even if something below
    // throws.
    this.target = null;

    // Nulling drops the activity's references to the view tree. Any use of these fields after
    // unbind gets a NullPointerException.
    target.backIv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.topRl = null;
    target.v1 = null;
    target.chineseNameAndWeekDayTv = null;
    target.conditionNameTv = null;
    target.v2 = null;
    target.tv1 = null;
    target.startDateTv = null;
    target.tv2 = null;
    target.qalifiedNumTv = null;
    target.tv3 = null;
    target.unQualifiedNumTv = null;
    target.tv4 = null;
    target.xyChart = null;
    target.ll1 = null;
    target.v3 = null;
    target.tv5 = null;
    target.startDate1Tv = null;
    target.mTabSegment = null;
    target.v4 = null;
    target.imageUrlIv = null;
    target.imageUrlRl = null;
    target.abbreviationTv = null;
    target.abbreviationStateTv = null;
    target.toDetectBt = null;
    target.theHistoricalRecordBt = null;
    target.v5 = null;
    target.tv6 = null;
    target.mKyList = null;
    target.v6 = null;
    target.tieshiTv = null;
    target.ll2 = null;
    target.v7 = null;
    target.zhixunBt = null;
    target.v8 = null;
    target.shousuoTv = null;
    target.shousuoV = null;
    target.shousuoCl = null;
    target.suzhangTv = null;
    target.suzhangV = null;
    target.shuzhangCl = null;
    target.abbreviation1Tv = null;

    // Each anonymous listener holds target, so its listener is removed from the kept view before
    // the binder drops its own reference to that view.
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0801d5.setOnClickListener(null);
    view7f0801d5 = null;
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
    view7f080247.setOnClickListener(null);
    view7f080247 = null;
    view7f080242.setOnClickListener(null);
    view7f080242 = null;
    view7f08022d.setOnClickListener(null);
    view7f08022d = null;
    view7f08022a.setOnClickListener(null);
    view7f08022a = null;
  }
}
