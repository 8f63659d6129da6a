/*
 * Finds the activity's views by id and assigns them to its annotated fields, then routes clicks on
 * seeLl and playLl to onViewClicked through debouncing listeners. unbind nulls those fields and
 * detaches both listeners. It may run only once.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.FetalHeartPlaydemoView;

public class FetalHeartMonitoringDetailsActivity_ViewBinding implements Unbinder {
  private FetalHeartMonitoringDetailsActivity target;

  private View seeLlView;

  private View playLlView;

  @UiThread
  public FetalHeartMonitoringDetailsActivity_ViewBinding(
      FetalHeartMonitoringDetailsActivity target) {
    // Uses the window's decor view as the root that every id is looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalHeartMonitoringDetailsActivity_ViewBinding(
      final FetalHeartMonitoringDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.fhrTv = Utils.findRequiredViewAsType(source, R.id.fhrTv, "field 'fhrTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.showTv = Utils.findRequiredViewAsType(source, R.id.showTv, "field 'showTv'", TextView.class);
    target.playTv = Utils.findRequiredViewAsType(source, R.id.playTv, "field 'playTv'", TextView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.playIv, "field 'playIv'", ImageView.class);
    // seeLl is both a field and a click target, so it is found once, cast for the field, and kept
    // in seeLlView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.seeLl, "field 'seeLl' and method 'onViewClicked'");
    target.seeLl = Utils.castView(view, R.id.seeLl, "field 'seeLl'", LinearLayout.class);
    seeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPlaydemoView = Utils.findRequiredViewAsType(source, R.id.playdemoView, "field 'mPlaydemoView'", FetalHeartPlaydemoView.class);
    // playLl has only a click handler and no field, so it is kept only in playLlView.
    view = Utils.findRequiredView(source, R.id.playLl, "method 'onViewClicked'");
    playLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalHeartMonitoringDetailsActivity target = this.target;
    // target is cleared below, so a second unbind call fails here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fhrTv = null;
    target.timeTv = null;
    target.showTv = null;
    target.playTv = null;
    target.playIv = null;
    target.seeLl = null;
    target.mPlaydemoView = null;

    seeLlView.setOnClickListener(null);
    seeLlView = null;
    playLlView.setOnClickListener(null);
    playLlView = null;
  }
}
