/*
 * Connects PersonalInformationActivity's annotated fields to views under a root view and sends
 * clicks on six of them to its onViewClicked. The constructor finds each required view by id and
 * casts it to the field's type. For clickable views it also keeps the view in a field and attaches
 * a listener. unbind reverses this: it clears the target, nulls every bound field and detaches
 * each listener. A second call to unbind throws.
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
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners. In the order they are
   * assigned, they stand for imageUrlCiv, nameRl, chineseNameRl, sexRl, birthdayRl and mobileRl.
   */
  private View view2131231064;

  private View view2131231225;

  private View view2131230872;

  private View view2131231431;

  private View view2131230801;

  private View view2131231205;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // When built from the activity alone, the window's decor view is used as the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.imageUrlCiv, "field 'imageUrlCiv' and method 'onViewClicked'");
    target.imageUrlCiv = Utils.castView(view, R.id.imageUrlCiv, "field 'imageUrlCiv'", QMUIRadiusImageView.class);
    view2131231064 = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so one tap
    // reaches onViewClicked once. Every clickable view routes to that same method, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so no view field is
    // kept for them.
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'nicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nameRl, "field 'nameRl' and method 'onViewClicked'");
    target.nameRl = Utils.castView(view, R.id.nameRl, "field 'nameRl'", RelativeLayout.class);
    view2131231225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chineseNameTv = Utils.findRequiredViewAsType(source, R.id.chineseNameTv, "field 'chineseNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chineseNameRl, "field 'chineseNameRl' and method 'onViewClicked'");
    target.chineseNameRl = Utils.castView(view, R.id.chineseNameRl, "field 'chineseNameRl'", RelativeLayout.class);
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sexRl, "field 'sexRl' and method 'onViewClicked'");
    target.sexRl = Utils.castView(view, R.id.sexRl, "field 'sexRl'", RelativeLayout.class);
    view2131231431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthdayTv, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthdayRl, "field 'birthdayRl' and method 'onViewClicked'");
    target.birthdayRl = Utils.castView(view, R.id.birthdayRl, "field 'birthdayRl'", RelativeLayout.class);
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobileRl, "field 'mobileRl' and method 'onViewClicked'");
    target.mobileRl = Utils.castView(view, R.id.mobileRl, "field 'mobileRl'", RelativeLayout.class);
    view2131231205 = view;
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
    PersonalInformationActivity target = this.target;
    // Guards against a second unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer refers to its views.
    target.imageUrlCiv = null;
    target.nicknameTv = null;
    target.nameRl = null;
    target.chineseNameTv = null;
    target.chineseNameRl = null;
    target.sexTv = null;
    target.sexRl = null;
    target.birthdayTv = null;
    target.birthdayRl = null;
    target.mobileTv = null;
    target.mobileRl = null;

    // Each listener holds target, so it is removed before the view reference is dropped.
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231225.setOnClickListener(null);
    view2131231225 = null;
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131231431.setOnClickListener(null);
    view2131231431 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
  }
}
