/*
 * Looks up the views of a BloodsugarManagerActivity layout and stores them in the activity's
 * fields. It also connects ten clickable views to the activity's one onViewClicked handler through
 * debouncing listeners. The one-argument constructor searches the window's decor view, and the
 * two-argument constructor does every lookup, so the layout must already be in place when the
 * binding is built. unbind reverses the work: it nulls the activity's view fields, detaches every
 * listener and then refuses a second call.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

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

import com.github.mikephil.charting.charts.XyLineChart;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

public class BloodsugarManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private BloodsugarManagerActivity target;

  /**
   * Keeps the clickable conditionNameTv so unbind can remove its listener after the activity's
   * field has been nulled.
   */
  private View view2131230895;

  /**
   * Keeps startDateTv for listener removal in unbind.
   */
  private View view2131231466;

  /**
   * Keeps sqTv for listener removal in unbind.
   */
  private View view2131231457;

  /**
   * Keeps chTv for listener removal in unbind.
   */
  private View view2131230859;

  /**
   * Keeps lcTv for listener removal in unbind.
   */
  private View view2131231118;

  /**
   * Keeps startDate1Tv for listener removal in unbind.
   */
  private View view2131231465;

  /**
   * Keeps toDetectBt for listener removal in unbind.
   */
  private View view2131231523;

  /**
   * Keeps theHistoricalRecordBt for listener removal in unbind.
   */
  private View view2131231510;

  /**
   * Keeps ktBt for listener removal in unbind.
   */
  private View view2131231108;

  /**
   * Keeps zhixunBt for listener removal in unbind.
   */
  private View view2131231662;

  /**
   * Uses the activity's decor view as the search root, so every lookup covers the whole window
   * hierarchy.
   */
  @UiThread
  public BloodsugarManagerActivity_ViewBinding(BloodsugarManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call fails with an exception that carries the
   * quoted description if the view is missing from source. The AsType form also fails if the view
   * has the wrong class, so a layout mismatch surfaces here at bind time.
   */
  @UiThread
  public BloodsugarManagerActivity_ViewBinding(final BloodsugarManagerActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is found once, cast into the
    // activity field, saved in its own field and then given a listener.
    View view;
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.chineseNameAndWeekDayTv = Utils.findRequiredViewAsType(source, R.id.chineseNameAndWeekDayTv, "field 'chineseNameAndWeekDayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conditionNameTv, "field 'conditionNameTv' and method 'onViewClicked'");
    // castView checks the view found just above rather than searching again, so the field and the
    // click source are the same instance.
    target.conditionNameTv = Utils.castView(view, R.id.conditionNameTv, "field 'conditionNameTv'", TextView.class);
    view2131230895 = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each of the ten listeners passes the clicked view to the same onViewClicked, which has
        // to tell the sources apart by that view.
        target.onViewClicked(v);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startDateTv, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateTv = Utils.castView(view, R.id.startDateTv, "field 'startDateTv'", TextView.class);
    view2131231466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqTv, "field 'sqTv' and method 'onViewClicked'");
    target.sqTv = Utils.castView(view, R.id.sqTv, "field 'sqTv'", TextView.class);
    view2131231457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chTv, "field 'chTv' and method 'onViewClicked'");
    target.chTv = Utils.castView(view, R.id.chTv, "field 'chTv'", TextView.class);
    view2131230859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lcTv, "field 'lcTv' and method 'onViewClicked'");
    target.lcTv = Utils.castView(view, R.id.lcTv, "field 'lcTv'", TextView.class);
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields with no listener are bound in one step; for these, the description names only
    // the field.
    target.periodLl = Utils.findRequiredViewAsType(source, R.id.periodLl, "field 'periodLl'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.qalifiedNumTv = Utils.findRequiredViewAsType(source, R.id.qalifiedNumTv, "field 'qalifiedNumTv'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.unQualifiedNumTv = Utils.findRequiredViewAsType(source, R.id.unQualifiedNumTv, "field 'unQualifiedNumTv'", TextView.class);
    // Must be an XyLineChart; any other chart class in the layout fails at this line.
    target.xtChart = Utils.findRequiredViewAsType(source, R.id.xtChart, "field 'xtChart'", XyLineChart.class);
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startDate1Tv, "field 'startDate1Tv' and method 'onViewClicked'");
    target.startDate1Tv = Utils.castView(view, R.id.startDate1Tv, "field 'startDate1Tv'", TextView.class);
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Must be a QMUITabSegment, so a plain tab widget in the layout would fail the type check
    // here.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.mTabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    target.imageUrlIv = Utils.findRequiredViewAsType(source, R.id.imageUrlIv, "field 'imageUrlIv'", ImageView.class);
    target.abbreviationTv = Utils.findRequiredViewAsType(source, R.id.abbreviationTv, "field 'abbreviationTv'", TextView.class);
    target.abbreviation1Tv = Utils.findRequiredViewAsType(source, R.id.abbreviation1Tv, "field 'abbreviation1Tv'", TextView.class);
    target.abbreviationStateTv = Utils.findRequiredViewAsType(source, R.id.abbreviationStateTv, "field 'abbreviationStateTv'", TextView.class);
    // Buttons are bound the same way as the clickable TextViews and share the same handler.
    view = Utils.findRequiredView(source, R.id.toDetectBt, "field 'toDetectBt' and method 'onViewClicked'");
    target.toDetectBt = Utils.castView(view, R.id.toDetectBt, "field 'toDetectBt'", Button.class);
    view2131231523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theHistoricalRecordBt, "field 'theHistoricalRecordBt' and method 'onViewClicked'");
    target.theHistoricalRecordBt = Utils.castView(view, R.id.theHistoricalRecordBt, "field 'theHistoricalRecordBt'", Button.class);
    view2131231510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.v5 = Utils.findRequiredView(source, R.id.v5, "field 'v5'");
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.ktmbTv = Utils.findRequiredViewAsType(source, R.id.ktmbTv, "field 'ktmbTv'", TextView.class);
    target.jcfaTv = Utils.findRequiredViewAsType(source, R.id.jcfaTv, "field 'jcfaTv'", TextView.class);
    target.yyfaTv = Utils.findRequiredViewAsType(source, R.id.yyfaTv, "field 'yyfaTv'", TextView.class);
    target.ktLl = Utils.findRequiredViewAsType(source, R.id.ktLl, "field 'ktLl'", LinearLayout.class);
    target.ktmbMsgTv = Utils.findRequiredViewAsType(source, R.id.ktmbMsgTv, "field 'ktmbMsgTv'", TextView.class);
    target.mKtList = Utils.findRequiredViewAsType(source, R.id.mKtList, "field 'mKtList'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.ktBt, "field 'ktBt' and method 'onViewClicked'");
    target.ktBt = Utils.castView(view, R.id.ktBt, "field 'ktBt'", Button.class);
    view2131231108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ftv1 = Utils.findRequiredViewAsType(source, R.id.ftv1, "field 'ftv1'", TextView.class);
    target.ftv2 = Utils.findRequiredViewAsType(source, R.id.ftv2, "field 'ftv2'", TextView.class);
    // ftv3 and ftv5 must be JustifyTextView while ftv1, ftv2 and ftv4 are plain TextView, so
    // swapping their classes in the layout breaks binding.
    target.ftv3 = Utils.findRequiredViewAsType(source, R.id.ftv3, "field 'ftv3'", JustifyTextView.class);
    target.ftv4 = Utils.findRequiredViewAsType(source, R.id.ftv4, "field 'ftv4'", TextView.class);
    target.ftv5 = Utils.findRequiredViewAsType(source, R.id.ftv5, "field 'ftv5'", JustifyTextView.class);
    target.v6 = Utils.findRequiredView(source, R.id.v6, "field 'v6'");
    // Must be a QMUISpanTouchFixTextView, not a plain TextView.
    target.tieshiTv = Utils.findRequiredViewAsType(source, R.id.tieshiTv, "field 'tieshiTv'", QMUISpanTouchFixTextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.v7 = Utils.findRequiredView(source, R.id.v7, "field 'v7'");
    view = Utils.findRequiredView(source, R.id.zhixunBt, "field 'zhixunBt' and method 'onViewClicked'");
    target.zhixunBt = Utils.castView(view, R.id.zhixunBt, "field 'zhixunBt'", Button.class);
    view2131231662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodsugarManagerActivity target = this.target;
    // A null target means unbind already ran, so a double unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the activity, even if a
    // later step fails.
    this.target = null;

    // Nulling every bound field releases the views from the activity; after this, any activity
    // code that touches them gets null.
    target.v1 = null;
    target.chineseNameAndWeekDayTv = null;
    target.conditionNameTv = null;
    target.v2 = null;
    target.tv1 = null;
    target.startDateTv = null;
    target.sqTv = null;
    target.chTv = null;
    target.lcTv = null;
    target.periodLl = null;
    target.tv2 = null;
    target.qalifiedNumTv = null;
    target.tv3 = null;
    target.unQualifiedNumTv = null;
    target.xtChart = null;
    target.v3 = null;
    target.tv5 = null;
    target.startDate1Tv = null;
    target.mTabSegment = null;
    target.v4 = null;
    target.imageUrlIv = null;
    target.abbreviationTv = null;
    target.abbreviation1Tv = null;
    target.abbreviationStateTv = null;
    target.toDetectBt = null;
    target.theHistoricalRecordBt = null;
    target.v5 = null;
    target.tv6 = null;
    target.ktmbTv = null;
    target.jcfaTv = null;
    target.yyfaTv = null;
    target.ktLl = null;
    target.ktmbMsgTv = null;
    target.mKtList = null;
    target.ktBt = null;
    target.ftv1 = null;
    target.ftv2 = null;
    target.ftv3 = null;
    target.ftv4 = null;
    target.ftv5 = null;
    target.v6 = null;
    target.tieshiTv = null;
    target.ll2 = null;
    target.v7 = null;
    target.zhixunBt = null;

    // Listeners are removed through the saved views because the activity's fields were just
    // nulled. Each listener's inner class captures target, so a listener left on a view would keep
    // the activity reachable from it.
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131231466.setOnClickListener(null);
    view2131231466 = null;
    view2131231457.setOnClickListener(null);
    view2131231457 = null;
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231465.setOnClickListener(null);
    view2131231465 = null;
    view2131231523.setOnClickListener(null);
    view2131231523 = null;
    view2131231510.setOnClickListener(null);
    view2131231510 = null;
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
    view2131231662.setOnClickListener(null);
    view2131231662 = null;
  }
}
