/*
 * Connects SetTheCenterActivity to its layout: it looks up the four display views and assigns them
 * to the activity's fields, then gives each of the five clickable rows a listener that forwards
 * the tap to onViewClicked. unbind reverses this by clearing the fields and listeners, and it can
 * run only once per binding.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class SetTheCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private SetTheCenterActivity target;

  /**
   * Each clickable row is kept in its own field so unbind can detach its listener later.
   */
  private View view2131230808;

  private View view2131231508;

  private View view2131231145;

  private View view2131230736;

  private View view2131231608;

  @UiThread
  public SetTheCenterActivity_ViewBinding(SetTheCenterActivity target) {
    // With no root given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTheCenterActivity_ViewBinding(final SetTheCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.bluetoothTv = Utils.findRequiredViewAsType(source, R.id.bluetoothTv, "field 'bluetoothTv'", TextView.class);
    target.theCacheTv = Utils.findRequiredViewAsType(source, R.id.theCacheTv, "field 'theCacheTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
    target.noticeSw = Utils.findRequiredViewAsType(source, R.id.noticeSw, "field 'noticeSw'", Switch.class);
    view = Utils.findRequiredView(source, R.id.bluetoothRl, "method 'onViewClicked'");
    view2131230808 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // one has been released, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theCacheRl, "method 'onViewClicked'");
    view2131231508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBt, "method 'onViewClicked'");
    view2131231145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsRl, "method 'onViewClicked'");
    view2131230736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionRl, "method 'onViewClicked'");
    view2131231608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTheCenterActivity target = this.target;
    // Reading the field first lets the check and the clearing happen on one local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bluetoothTv = null;
    target.theCacheTv = null;
    target.versionTv = null;
    target.noticeSw = null;

    // Removing the listeners stops the rows from keeping a reference to the activity after unbind.
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131231508.setOnClickListener(null);
    view2131231508 = null;
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
    view2131230736.setOnClickListener(null);
    view2131230736 = null;
    view2131231608.setOnClickListener(null);
    view2131231608 = null;
  }
}
