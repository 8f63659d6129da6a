/*
 * Connects BluetoothListActivity's view fields to the views with matching ids under a root view,
 * which is the window's decor view by default. Clicks on both search icons go to onViewClicked.
 * Each required lookup fails, with the quoted field and method names, if the id is missing or the
 * view has the wrong type. unbind reverses the wiring by nulling the activity's fields and
 * removing both click listeners, and it throws if called a second time.
 */
package com.selbetor.luckymom.activity.monitor;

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
import com.selbetor.luckymom.widget.RadarView;
import com.selbetor.luckymom.widget.qmui.EmptyView;

public class BluetoothListActivity_ViewBinding implements Unbinder {
  private BluetoothListActivity target;

  /**
   * Kept only so unbind can remove the listeners attached here.
   */
  private View searchBluetoothIbClickable;
  private View searchBluetoothIb1Clickable;

  @UiThread
  public BluetoothListActivity_ViewBinding(BluetoothListActivity target) {
    // Searches the whole window, so it must run after setContentView, as ButterKnife.bind(this) in
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothListActivity_ViewBinding(final BluetoothListActivity target, View view) {
    this.target = target;

    View view1;
    view1 = Utils.findRequiredView(view, R.id.search_bluetooth_ib, "field 'searchBluetoothIb' and method 'onViewClicked'");
    target.searchBluetoothIb = Utils.castView(view1, R.id.search_bluetooth_ib, "field 'searchBluetoothIb'", ImageView.class);
    searchBluetoothIbClickable = view1;
    // DebouncingOnClickListener drops clicks that closely follow a handled one, so a quick double
    // tap does not start and then stop a search.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.search_bluetooth_ib1, "field 'searchBluetoothIb1' and method 'onViewClicked'");
    target.searchBluetoothIb1 = Utils.castView(view1, R.id.search_bluetooth_ib1, "field 'searchBluetoothIb1'", RadarView.class);
    searchBluetoothIb1Clickable = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.noteTv = Utils.findRequiredViewAsType(view, R.id.noteTv, "field 'noteTv'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(view, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
    target.mList = Utils.findRequiredViewAsType(view, R.id.mList, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above.
    this.target = null;

    target.searchBluetoothIb = null;
    target.searchBluetoothIb1 = null;
    target.noteTv = null;
    target.mEmptyView = null;
    target.mList = null;

    searchBluetoothIbClickable.setOnClickListener(null);
    searchBluetoothIbClickable = null;
    searchBluetoothIb1Clickable.setOnClickListener(null);
    searchBluetoothIb1Clickable = null;
  }
}
