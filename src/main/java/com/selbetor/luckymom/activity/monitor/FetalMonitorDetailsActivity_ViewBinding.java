/*
 * Binds the views of FetalMonitorDetailsActivity by id and routes clicks on the play and report
 * entries to onViewClicked through debouncing listeners. unbind clears the fields and listeners
 * and may run only once per binding.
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
import com.selbetor.luckymom.widget.PlaydemoView;

public class FetalMonitorDetailsActivity_ViewBinding implements Unbinder {
  private FetalMonitorDetailsActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewPlayLl;

  private View viewSeeLl;

  @UiThread
  public FetalMonitorDetailsActivity_ViewBinding(FetalMonitorDetailsActivity target) {
    // Binds against the window's decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalMonitorDetailsActivity_ViewBinding(final FetalMonitorDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout and the field types must agree.
    target.tocTv = Utils.findRequiredViewAsType(source, R.id.tocTv, "field 'tocTv'", TextView.class);
    target.showTv = Utils.findRequiredViewAsType(source, R.id.showTv, "field 'showTv'", TextView.class);
    target.fhrTv = Utils.findRequiredViewAsType(source, R.id.fhrTv, "field 'fhrTv'", TextView.class);
    target.fmTv = Utils.findRequiredViewAsType(source, R.id.fmTv, "field 'fmTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.playTv = Utils.findRequiredViewAsType(source, R.id.playTv, "field 'playTv'", TextView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.playIv, "field 'playIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playLl, "field 'playLl' and method 'onViewClicked'");
    target.playLl = Utils.castView(view, R.id.playLl, "field 'playLl'", LinearLayout.class);
    viewPlayLl = view;
    // DebouncingOnClickListener drops clicks that arrive together, so a quick double tap does not
    // toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seeLl, "field 'seeLl' and method 'onViewClicked'");
    target.seeLl = Utils.castView(view, R.id.seeLl, "field 'seeLl'", LinearLayout.class);
    viewSeeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPlaydemoView = Utils.findRequiredViewAsType(source, R.id.playdemoView, "field 'mPlaydemoView'", PlaydemoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalMonitorDetailsActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tocTv = null;
    target.showTv = null;
    target.fhrTv = null;
    target.fmTv = null;
    target.timeTv = null;
    target.playTv = null;
    target.playIv = null;
    target.playLl = null;
    target.seeLl = null;
    target.mPlaydemoView = null;

    // Listeners are removed so the views no longer refer to the activity.
    viewPlayLl.setOnClickListener(null);
    viewPlayLl = null;
    viewSeeLl.setOnClickListener(null);
    viewSeeLl = null;
  }
}
