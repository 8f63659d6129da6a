/*
 * Links the views of DrugListActivity's layout to its fields and routes clicks on the time text
 * and the complete button to onViewClicked; unbind undoes all of this. The two click views are
 * stored only so unbind can detach their listeners.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class DrugListActivity_ViewBinding implements Unbinder {
  private DrugListActivity target;

  private View timeTvView;
  private View completeBtView;

  @UiThread
  public DrugListActivity_ViewBinding(DrugListActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugListActivity_ViewBinding(final DrugListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and each typed lookup also throws if the
    // view has the wrong class.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    // The debouncing listener drops clicks that follow too soon after an accepted one, so one tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.completeBt, "method 'onViewClicked'");
    completeBtView = view;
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
    DrugListActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v1 = null;
    target.timeTv = null;
    target.v2 = null;
    target.typeTv = null;
    target.mList = null;
    target.v3 = null;
    target.tv1 = null;
    target.countTv = null;

    // Removing the listeners means the views no longer hold a reference to the activity.
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    completeBtView.setOnClickListener(null);
    completeBtView = null;
  }
}
