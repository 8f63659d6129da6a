/*
 * Connects an AddAddressActivity to the views of its layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also routes clicks on the area
 * text, the default-address row and the save button to the activity's onViewClicked with the
 * clicked view. unbind reverses this by clearing the fields and the listeners, and it may run only
 * once per binding.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * released.
   */
  private AddAddressActivity target;

  private View areaTvView;
  private View isDefaultLlView;
  private View saveBtView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the layout lacks the id or the
    // view has another type.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.areaTv, "field 'areaTv' and method 'onViewClicked'");
    target.areaTv = Utils.castView(view, R.id.areaTv, "field 'areaTv'", TextView.class);
    areaTvView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
    target.isDefaultIv = Utils.findRequiredViewAsType(source, R.id.isDefaultIv, "field 'isDefaultIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.isDefaultLl, "field 'isDefaultLl' and method 'onViewClicked'");
    target.isDefaultLl = Utils.castView(view, R.id.isDefaultLl, "field 'isDefaultLl'", LinearLayout.class);
    isDefaultLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button has no field in the activity; it is held here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onViewClicked'");
    saveBtView = view;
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
    AddAddressActivity target = this.target;
    // A second unbind fails here instead of reaching the view fields that the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.mobileEt = null;
    target.areaTv = null;
    target.addressEt = null;
    target.isDefaultIv = null;
    target.isDefaultLl = null;

    areaTvView.setOnClickListener(null);
    areaTvView = null;
    isDefaultLlView.setOnClickListener(null);
    isDefaultLlView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
  }
}
