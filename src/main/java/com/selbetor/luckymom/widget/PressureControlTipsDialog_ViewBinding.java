/*
 * Binds a PressureControlTipsDialog to its layout: it finds the view with id mbt and routes its
 * clicks to onViewClicked through a debouncing listener, without storing the view in a dialog
 * field. unbind removes that listener and can run only once.
 */
package com.selbetor.luckymom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class PressureControlTipsDialog_ViewBinding implements Unbinder {
  private PressureControlTipsDialog target;

  private View mbtView;

  @UiThread
  public PressureControlTipsDialog_ViewBinding(PressureControlTipsDialog target) {
    // Uses the window's decor view as the root, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PressureControlTipsDialog_ViewBinding(final PressureControlTipsDialog target,
      View source) {
    this.target = target;

    View view;
    // Only the binding keeps this view, so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.mbt, "method 'onViewClicked'");
    mbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PressureControlTipsDialog target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    mbtView.setOnClickListener(null);
    mbtView = null;
  }
}
