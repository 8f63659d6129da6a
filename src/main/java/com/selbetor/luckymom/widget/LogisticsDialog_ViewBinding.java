/*
 * Binds a LogisticsDialog to its layout: it finds closeIv, the two text views and the list by id
 * in the given root view, stores them in the dialog's fields, and routes clicks on closeIv to
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener, and it
 * works only once.
 */
package com.selbetor.luckymom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class LogisticsDialog_ViewBinding implements Unbinder {
  private LogisticsDialog target;

  private View closeIvView;

  @UiThread
  public LogisticsDialog_ViewBinding(LogisticsDialog target) {
    // Searches the window's decor view, so the dialog's content must be set before this is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsDialog_ViewBinding(final LogisticsDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is absent from the layout, it throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.closeIv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.closeIv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // A debouncing listener drops clicks that arrive right after one already handled, so rapid
    // taps close the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.logisticsVendorTv = Utils.findRequiredViewAsType(source, R.id.logisticsVendorTv, "field 'logisticsVendorTv'", TextView.class);
    target.logisticsNumberTv = Utils.findRequiredViewAsType(source, R.id.logisticsNumberTv, "field 'logisticsNumberTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDialog target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.logisticsVendorTv = null;
    target.logisticsNumberTv = null;
    target.mList = null;

    // Removing the listener drops the click path back into the dialog.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
