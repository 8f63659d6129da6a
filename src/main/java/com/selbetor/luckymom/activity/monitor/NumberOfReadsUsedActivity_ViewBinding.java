/*
 * Connects the activity's annotated fields to views found under a root view, and routes button
 * clicks to onViewClicked. unbind reverses this by clearing the fields and the listener, and it
 * can run only once.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class NumberOfReadsUsedActivity_ViewBinding implements Unbinder {
  private NumberOfReadsUsedActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View mBtClickView;

  @UiThread
  public NumberOfReadsUsedActivity_ViewBinding(NumberOfReadsUsedActivity target) {
    // The window's decor view serves as the root to search, so every view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberOfReadsUsedActivity_ViewBinding(final NumberOfReadsUsedActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or a view of the wrong type, throws with the quoted field description in the
    // message.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.queshengLl = Utils.findRequiredViewAsType(source, R.id.queshengLl, "field 'queshengLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.mBt, "field 'mBt'", Button.class);
    mBtClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNoCanSelectTips = Utils.findRequiredViewAsType(source, R.id.tv_noCanSelectTips, "field 'tvNoCanSelectTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberOfReadsUsedActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.queshengLl = null;
    target.mBt = null;
    target.tvNoCanSelectTips = null;

    // Removing the listener keeps the button from holding a reference to the activity after
    // unbinding.
    mBtClickView.setOnClickListener(null);
    mBtClickView = null;
  }
}
