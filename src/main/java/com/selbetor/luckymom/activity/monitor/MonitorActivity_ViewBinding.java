/*
 * Binds the monitoring screen's text views, layouts, monitor view and five clickable views onto
 * fields of a MonitorActivity, and routes every click to the activity's single
 * onViewClicked(View). Each clickable view is found once, cast into the activity's typed field and
 * also kept in a private View field. unbind nulls all activity fields and then uses those private
 * fields to detach each listener. unbind may run only once per binding.
 */
package com.selbetor.luckymom.activity.monitor;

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
import com.selbetor.luckymom.widget.MonitorView;

public class MonitorActivity_ViewBinding implements Unbinder {
  private MonitorActivity target;

  /**
   * These five raw references exist so unbind can remove each listener even after the activity's
   * typed fields have been cleared.
   */
  private View tocBtView;

  private View fmBtView;

  private View startBtView;

  private View retestLlView;

  private View saveLlView;

  @UiThread
  public MonitorActivity_ViewBinding(MonitorActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorActivity_ViewBinding(final MonitorActivity target, View source) {
    this.target = target;

    View view;
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.toastTv = Utils.findRequiredViewAsType(source, R.id.toastTv, "field 'toastTv'", TextView.class);
    target.toast1Tv = Utils.findRequiredViewAsType(source, R.id.toast1Tv, "field 'toast1Tv'", TextView.class);
    target.tocTv = Utils.findRequiredViewAsType(source, R.id.tocTv, "field 'tocTv'", TextView.class);
    target.fhrTv = Utils.findRequiredViewAsType(source, R.id.fhrTv, "field 'fhrTv'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.fmTv = Utils.findRequiredViewAsType(source, R.id.fmTv, "field 'fmTv'", TextView.class);
    // The view is looked up once and then cast, so the same instance serves both the typed field
    // and the listener; a missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tocBt, "field 'tocBt' and method 'onViewClicked'");
    target.tocBt = Utils.castView(view, R.id.tocBt, "field 'tocBt'", Button.class);
    tocBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the shared handler tell the five sources apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmBt, "field 'fmBt' and method 'onViewClicked'");
    target.fmBt = Utils.castView(view, R.id.fmBt, "field 'fmBt'", Button.class);
    fmBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    // The field name and the resource id differ here: mMonitorView is bound from R.id.fhrview, so
    // renaming either one must keep this pair in step.
    target.mMonitorView = Utils.findRequiredViewAsType(source, R.id.fhrview, "field 'mMonitorView'", MonitorView.class);
    view = Utils.findRequiredView(source, R.id.startBt, "field 'startBt' and method 'onViewClicked'");
    target.startBt = Utils.castView(view, R.id.startBt, "field 'startBt'", Button.class);
    startBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retestLl, "field 'retestLl' and method 'onViewClicked'");
    target.retestLl = Utils.castView(view, R.id.retestLl, "field 'retestLl'", LinearLayout.class);
    retestLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // saveIv and saveTv are plain fields with no listener; among the save views only saveLl gets
    // one.
    target.saveIv = Utils.findRequiredViewAsType(source, R.id.saveIv, "field 'saveIv'", ImageView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.saveTv, "field 'saveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveLl, "field 'saveLl' and method 'onViewClicked'");
    target.saveLl = Utils.castView(view, R.id.saveLl, "field 'saveLl'", LinearLayout.class);
    saveLlView = view;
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
    MonitorActivity target = this.target;
    // A cleared target means unbind already ran, and failing here stops the listener removal below
    // from running on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeTv = null;
    target.toastTv = null;
    target.toast1Tv = null;
    target.tocTv = null;
    target.fhrTv = null;
    target.ll1 = null;
    target.fmTv = null;
    target.tocBt = null;
    target.fmBt = null;
    target.timeTv = null;
    target.mMonitorView = null;
    target.startBt = null;
    target.retestLl = null;
    target.saveIv = null;
    target.saveTv = null;
    target.saveLl = null;

    // Listeners are removed after the fields are nulled; detaching them drops each anonymous
    // listener's hold on the activity.
    tocBtView.setOnClickListener(null);
    tocBtView = null;
    fmBtView.setOnClickListener(null);
    fmBtView = null;
    startBtView.setOnClickListener(null);
    startBtView = null;
    retestLlView.setOnClickListener(null);
    retestLlView = null;
    saveLlView.setOnClickListener(null);
    saveLlView = null;
  }
}
