/*
 * Binds the movement list screen's views onto MovementListActivity fields and sends clicks on
 * timeTv and completeBt to its onViewClicked(View), undoing both in unbind.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class MovementListActivity_ViewBinding implements Unbinder {
  private MovementListActivity target;

  /**
   * Raw references kept only so unbind can detach the listeners.
   */
  private View timeTvView;

  private View completeBtView;

  @UiThread
  public MovementListActivity_ViewBinding(MovementListActivity target) {
    // The decor view is the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovementListActivity_ViewBinding(final MovementListActivity target, View source) {
    this.target = target;

    View view;
    // timeTv is both a display field and a click source, so it is found once, cast to TextView and
    // reused for the listener; a missing id or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    // mList gets no listener here; its rows are handled by the activity's adapter.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.completeBt, "field 'completeBt' and method 'onViewClicked'");
    target.completeBt = Utils.castView(view, R.id.completeBt, "field 'completeBt'", Button.class);
    completeBtView = view;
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
    MovementListActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.typeTv = null;
    target.mList = null;
    target.countTv = null;
    target.valueTv = null;
    target.completeBt = null;

    // Removing the listeners releases the activity that each anonymous listener captures.
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    completeBtView.setOnClickListener(null);
    completeBtView = null;
  }
}
