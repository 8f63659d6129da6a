/*
 * Binds a BloodPressureActivity's views to its fields with ButterKnife helpers and routes clicks
 * on three of them to the activity's onViewClicked. The constructor finds each required view under
 * the source view, casts it to its widget type and stores it on the target. For clickable views it
 * also keeps the view and attaches a listener. unbind reverses this and may run only once.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class BloodPressureActivity_ViewBinding implements Unbinder {
  private BloodPressureActivity target;

  private View view2131230924;

  private View view2131231513;

  private View view2131231394;

  @UiThread
  public BloodPressureActivity_ViewBinding(BloodPressureActivity target) {
    // The window's decor view is the lookup root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureActivity_ViewBinding(final BloodPressureActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.ssTv = Utils.findRequiredViewAsType(source, R.id.ssTv, "field 'ssTv'", TextView.class);
    target.szTv = Utils.findRequiredViewAsType(source, R.id.szTv, "field 'szTv'", TextView.class);
    target.xlTv = Utils.findRequiredViewAsType(source, R.id.xlTv, "field 'xlTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dataLl, "field 'dataLl' and method 'onViewClicked'");
    target.dataLl = Utils.castView(view, R.id.dataLl, "field 'dataLl'", LinearLayout.class);
    // Kept so unbind can detach this listener.
    view2131230924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same handler, which gets the clicked view to tell them
        // apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    view2131231513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.saveBt, "field 'saveBt'", Button.class);
    view2131231394 = view;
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
    BloodPressureActivity target = this.target;
    // A null target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssTv = null;
    target.szTv = null;
    target.xlTv = null;
    target.dataLl = null;
    target.timeTv = null;
    target.saveBt = null;

    // Listeners are detached because each one captures the activity.
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
    view2131231513.setOnClickListener(null);
    view2131231513 = null;
    view2131231394.setOnClickListener(null);
    view2131231394 = null;
  }
}
