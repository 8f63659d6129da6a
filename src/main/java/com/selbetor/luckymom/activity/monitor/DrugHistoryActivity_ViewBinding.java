/*
 * Connects DrugHistoryActivity's annotated fields to views in its layout and routes clicks on
 * xyBt, ydsBt and kfyBt to the one onViewClicked, passing the clicked view so the handler can
 * switch on its id.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class DrugHistoryActivity_ViewBinding implements Unbinder {
  private DrugHistoryActivity target;

  private View xyBtView;

  private View ydsBtView;

  private View kfyBtView;

  @UiThread
  public DrugHistoryActivity_ViewBinding(DrugHistoryActivity target) {
    // Searches the decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugHistoryActivity_ViewBinding(final DrugHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", QMUITabSegment.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    // Each button view is kept in its own field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.xyBt, "field 'xyBt' and method 'onViewClicked'");
    target.xyBt = Utils.castView(view, R.id.xyBt, "field 'xyBt'", LinearLayout.class);
    xyBtView = view;
    // Debouncing drops a click that follows another too closely, which keeps a double tap from
    // starting DrugListActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ydsBt, "field 'ydsBt' and method 'onViewClicked'");
    target.ydsBt = Utils.castView(view, R.id.ydsBt, "field 'ydsBt'", LinearLayout.class);
    ydsBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kfyBt, "field 'kfyBt' and method 'onViewClicked'");
    target.kfyBt = Utils.castView(view, R.id.kfyBt, "field 'kfyBt'", LinearLayout.class);
    kfyBtView = view;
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
    DrugHistoryActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mList = null;
    target.xyBt = null;
    target.ydsBt = null;
    target.kfyBt = null;

    // Listeners are removed before the view references are dropped, since afterwards no field
    // would reach them.
    xyBtView.setOnClickListener(null);
    xyBtView = null;
    ydsBtView.setOnClickListener(null);
    ydsBtView = null;
    kfyBtView.setOnClickListener(null);
    kfyBtView = null;
  }
}
