/*
 * Connects QuickeningActivity's annotated fields to views found in a layout and routes clicks on
 * its seven clickable views to the activity's onViewClicked handler. The constructor does every
 * lookup in one pass, failing if a required view is missing or of the wrong type, and keeps each
 * clickable view so unbind can later detach its listener. unbind clears the activity's view fields
 * and those listeners, and it can run only once.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class QuickeningActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it and uses the null to detect a second call.
   */
  private QuickeningActivity target;

  /**
   * Clickable views are also kept here, so unbind can still remove their listeners after the
   * activity fields are cleared.
   */
  private View periodOfTimeLl1View;
  private View periodOfTimeLl2View;
  private View periodOfTimeLl3View;
  private View addIbView;
  private View startBtView;
  private View retestLlView;
  private View saveLlView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public QuickeningActivity_ViewBinding(QuickeningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent from source, and castView also throws if the
   * view is not the declared widget type.
   */
  @UiThread
  public QuickeningActivity_ViewBinding(final QuickeningActivity target, View source) {
    this.target = target;

    View view;
    target.periodOfTimeTv1 = Utils.findRequiredViewAsType(source, R.id.periodOfTimeTv1, "field 'periodOfTimeTv1'", TextView.class);
    target.periodOfTimeV1 = Utils.findRequiredView(source, R.id.periodOfTimeV1, "field 'periodOfTimeV1'");
    // A view that is both a field and a click target is looked up once and stored in the activity
    // field and in the holder kept for unbind.
    view = Utils.findRequiredView(source, R.id.periodOfTimeLl1, "field 'periodOfTimeLl1' and method 'onViewClicked'");
    target.periodOfTimeLl1 = Utils.castView(view, R.id.periodOfTimeLl1, "field 'periodOfTimeLl1'", LinearLayout.class);
    periodOfTimeLl1View = view;
    // DebouncingOnClickListener drops rapid repeat clicks before delegating; every click target
    // forwards to the same onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.periodOfTimeTv2 = Utils.findRequiredViewAsType(source, R.id.periodOfTimeTv2, "field 'periodOfTimeTv2'", TextView.class);
    target.periodOfTimeV2 = Utils.findRequiredView(source, R.id.periodOfTimeV2, "field 'periodOfTimeV2'");
    view = Utils.findRequiredView(source, R.id.periodOfTimeLl2, "field 'periodOfTimeLl2' and method 'onViewClicked'");
    target.periodOfTimeLl2 = Utils.castView(view, R.id.periodOfTimeLl2, "field 'periodOfTimeLl2'", LinearLayout.class);
    periodOfTimeLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.periodOfTimeTv3 = Utils.findRequiredViewAsType(source, R.id.periodOfTimeTv3, "field 'periodOfTimeTv3'", TextView.class);
    target.periodOfTimeV3 = Utils.findRequiredView(source, R.id.periodOfTimeV3, "field 'periodOfTimeV3'");
    view = Utils.findRequiredView(source, R.id.periodOfTimeLl3, "field 'periodOfTimeLl3' and method 'onViewClicked'");
    target.periodOfTimeLl3 = Utils.castView(view, R.id.periodOfTimeLl3, "field 'periodOfTimeLl3'", LinearLayout.class);
    periodOfTimeLl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addIb, "field 'addIb' and method 'onViewClicked'");
    target.addIb = Utils.castView(view, R.id.addIb, "field 'addIb'", ImageButton.class);
    addIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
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
    QuickeningActivity target = this.target;
    // Bindings can be released only once; a second call throws instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer references its views after release.
    target.periodOfTimeTv1 = null;
    target.periodOfTimeV1 = null;
    target.periodOfTimeLl1 = null;
    target.periodOfTimeTv2 = null;
    target.periodOfTimeV2 = null;
    target.periodOfTimeLl2 = null;
    target.periodOfTimeTv3 = null;
    target.periodOfTimeV3 = null;
    target.periodOfTimeLl3 = null;
    target.addIb = null;
    target.timeTv = null;
    target.countTv = null;
    target.startBt = null;
    target.retestLl = null;
    target.saveIv = null;
    target.saveTv = null;
    target.saveLl = null;

    // Listeners are removed because each anonymous listener captures target and would otherwise
    // keep the activity reachable from its views.
    periodOfTimeLl1View.setOnClickListener(null);
    periodOfTimeLl1View = null;
    periodOfTimeLl2View.setOnClickListener(null);
    periodOfTimeLl2View = null;
    periodOfTimeLl3View.setOnClickListener(null);
    periodOfTimeLl3View = null;
    addIbView.setOnClickListener(null);
    addIbView = null;
    startBtView.setOnClickListener(null);
    startBtView = null;
    retestLlView.setOnClickListener(null);
    retestLlView = null;
    saveLlView.setOnClickListener(null);
    saveLlView = null;
  }
}
