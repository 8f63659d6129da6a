/*
 * Connects CardiacMonitoringActivity's fields to the views with matching ids under a root view,
 * which is the window's decor view by default. Clicks on startBt, retestLl and saveLl all go to
 * the single onViewClicked method, which must tell them apart by view id. saveIv and saveTv are
 * only looked up, so taps on the save row are caught by saveLl. unbind clears every field and
 * listener, and throws if the bindings were already cleared. The quoted strings name the field and
 * method in the failure raised when an id is missing or a view has the wrong type.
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
import com.selbetor.luckymom.widget.CardoacMonitorView;

public class CardiacMonitoringActivity_ViewBinding implements Unbinder {
  private CardiacMonitoringActivity target;

  private View startBtClickable;
  private View retestLlClickable;
  private View saveLlClickable;

  @UiThread
  public CardiacMonitoringActivity_ViewBinding(CardiacMonitoringActivity target) {
    // Searches the whole window, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardiacMonitoringActivity_ViewBinding(final CardiacMonitoringActivity target, View view) {
    this.target = target;

    View view1;
    target.startTimeTv = Utils.findRequiredViewAsType(view, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.toastTv = Utils.findRequiredViewAsType(view, R.id.toastTv, "field 'toastTv'", TextView.class);
    target.toast1Tv = Utils.findRequiredViewAsType(view, R.id.toast1Tv, "field 'toast1Tv'", TextView.class);
    target.fhrTv = Utils.findRequiredViewAsType(view, R.id.fhrTv, "field 'fhrTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    // The field mMonitorView is bound to the view with id fhrview, not to an id matching its own
    // name.
    target.mMonitorView = Utils.findRequiredViewAsType(view, R.id.fhrview, "field 'mMonitorView'", CardoacMonitorView.class);
    // The untyped lookup is used here because the raw view is also kept, so unbind can later
    // remove its listener.
    view1 = Utils.findRequiredView(view, R.id.startBt, "field 'startBt' and method 'onViewClicked'");
    target.startBt = Utils.castView(view1, R.id.startBt, "field 'startBt'", Button.class);
    startBtClickable = view1;
    // Debounced, so a fast second tap on the start button closely after the first is dropped.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.retestLl, "field 'retestLl' and method 'onViewClicked'");
    target.retestLl = Utils.castView(view1, R.id.retestLl, "field 'retestLl'", LinearLayout.class);
    retestLlClickable = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.saveIv = Utils.findRequiredViewAsType(view, R.id.saveIv, "field 'saveIv'", ImageView.class);
    target.saveTv = Utils.findRequiredViewAsType(view, R.id.saveTv, "field 'saveTv'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.saveLl, "field 'saveLl' and method 'onViewClicked'");
    target.saveLl = Utils.castView(view1, R.id.saveLl, "field 'saveLl'", LinearLayout.class);
    saveLlClickable = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardiacMonitoringActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of running
    // again.
    this.target = null;

    target.startTimeTv = null;
    target.toastTv = null;
    target.toast1Tv = null;
    target.fhrTv = null;
    target.timeTv = null;
    target.mMonitorView = null;
    target.startBt = null;
    target.retestLl = null;
    target.saveIv = null;
    target.saveTv = null;
    target.saveLl = null;

    // Removing the listeners means the views no longer reference the activity through the
    // forwarding listeners.
    startBtClickable.setOnClickListener(null);
    startBtClickable = null;
    retestLlClickable.setOnClickListener(null);
    retestLlClickable = null;
    saveLlClickable.setOnClickListener(null);
    saveLlClickable = null;
  }
}
