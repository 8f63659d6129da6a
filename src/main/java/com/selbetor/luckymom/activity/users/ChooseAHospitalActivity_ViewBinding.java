/*
 * Connects a ChooseAHospitalActivity to its layout. It stores the city and hospital labels and
 * rows in the activity, and it sends clicks on either row to onViewClicked with the clicked view,
 * which the activity tells apart by id. unbind clears the four fields and both listeners and
 * throws if it is called again.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class ChooseAHospitalActivity_ViewBinding implements Unbinder {
  private ChooseAHospitalActivity target;

  private View cityRlView;
  private View hospitalRlView;

  @UiThread
  public ChooseAHospitalActivity_ViewBinding(ChooseAHospitalActivity target) {
    // Uses the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAHospitalActivity_ViewBinding(final ChooseAHospitalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // another type.
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.cityTv, "field 'cityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cityRl, "field 'cityRl' and method 'onViewClicked'");
    target.cityRl = Utils.castView(view, R.id.cityRl, "field 'cityRl'", RelativeLayout.class);
    cityRlView = view;
    // The debouncing listener drops a tap that follows another too quickly, so one fast double tap
    // opens a single picker or request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hospitalRl, "field 'hospitalRl' and method 'onViewClicked'");
    target.hospitalRl = Utils.castView(view, R.id.hospitalRl, "field 'hospitalRl'", RelativeLayout.class);
    hospitalRlView = view;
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
    ChooseAHospitalActivity target = this.target;
    // A null target means unbind already ran; throwing here avoids touching views this binding has
    // already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTv = null;
    target.cityRl = null;
    target.hospitalTv = null;
    target.hospitalRl = null;

    // Listeners are removed through the views held by this binding, because the activity's fields
    // were set to null above.
    cityRlView.setOnClickListener(null);
    cityRlView = null;
    hospitalRlView.setOnClickListener(null);
    hospitalRlView = null;
  }
}
