/*
 * Wires the husband-information form's views into the fragment's fields and routes taps on its
 * selectable rows to target.onViewClicked. The constructor looks up each view in source and fails
 * if an id is absent or of the wrong type. It keeps the clickable views so unbind can detach their
 * listeners. unbind clears every field and listener once, after which the fragment must not touch
 * these views.
 */
package com.selbetor.luckymom.fragment.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollGridView;

public class HusbandInformationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null state is how unbind detects a second
   * call.
   */
  private HusbandInformationFragment target;
  /**
   * These ten View fields keep each clickable view so unbind can remove its listener.
   */
  private View birthdayTvView;
  private View idTypeTvView;
  private View nationalityTvView;
  private View jiguanTvView;
  private View ethnicTvView;
  private View educationTvView;
  private View householdaddressTvView;
  private View householdRegistrationTypeTvView;
  private View careerTvView;
  private View disgustingHabitIvView;

  /**
   * Must run on the main thread, as the UiThread annotation marks.
   */
  @UiThread
  public HusbandInformationFragment_ViewBinding(final HusbandInformationFragment target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and cast in one step. The description string only names the field in
    // the failure message.
    target.chineseNameEt = Utils.findRequiredViewAsType(source, R.id.chineseNameEt, "field 'chineseNameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    // Views with a click handler are found, cast and given a listener in three steps, since the
    // same view serves as both field and click source.
    view = Utils.findRequiredView(source, R.id.birthdayTv, "field 'birthdayTv' and method 'onViewClicked'");
    target.birthdayTv = Utils.castView(view, R.id.birthdayTv, "field 'birthdayTv'", TextView.class);
    birthdayTvView = view;
    // DebouncingOnClickListener drops further taps until it re-enables on a later main-thread
    // pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each handler passes the tapped view, so onViewClicked tells the rows apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idTypeTv, "field 'idTypeTv' and method 'onViewClicked'");
    target.idTypeTv = Utils.castView(view, R.id.idTypeTv, "field 'idTypeTv'", TextView.class);
    idTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // idNumberEt is looked up with the idNumberTv id and cast to EditText, so the view at that id
    // in the layout must be an EditText.
    target.idNumberEt = Utils.findRequiredViewAsType(source, R.id.idNumberTv, "field 'idNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nationalityTv, "field 'nationalityTv' and method 'onViewClicked'");
    target.nationalityTv = Utils.castView(view, R.id.nationalityTv, "field 'nationalityTv'", TextView.class);
    nationalityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiguanTv, "field 'jiguanTv' and method 'onViewClicked'");
    target.jiguanTv = Utils.castView(view, R.id.jiguanTv, "field 'jiguanTv'", TextView.class);
    jiguanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ethnicTv, "field 'ethnicTv' and method 'onViewClicked'");
    target.ethnicTv = Utils.castView(view, R.id.ethnicTv, "field 'ethnicTv'", TextView.class);
    ethnicTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.educationTv, "field 'educationTv' and method 'onViewClicked'");
    target.educationTv = Utils.castView(view, R.id.educationTv, "field 'educationTv'", TextView.class);
    educationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.householdaddressTv, "field 'householdaddressTv' and method 'onViewClicked'");
    target.householdaddressTv = Utils.castView(view, R.id.householdaddressTv, "field 'householdaddressTv'", TextView.class);
    householdaddressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.householdRegistrationTypeTv, "field 'householdRegistrationTypeTv' and method 'onViewClicked'");
    target.householdRegistrationTypeTv = Utils.castView(view, R.id.householdRegistrationTypeTv, "field 'householdRegistrationTypeTv'", TextView.class);
    householdRegistrationTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.careerTv, "field 'careerTv' and method 'onViewClicked'");
    target.careerTv = Utils.castView(view, R.id.careerTv, "field 'careerTv'", TextView.class);
    careerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.husbandWorkplaceEt = Utils.findRequiredViewAsType(source, R.id.husbandWorkplaceEt, "field 'husbandWorkplaceEt'", EditText.class);
    // The layout must hold a ScrollGridView at this id, or the cast fails.
    target.disgustingHabitGv = Utils.findRequiredViewAsType(source, R.id.disgustingHabitGv, "field 'disgustingHabitGv'", ScrollGridView.class);
    target.disgustingHabitEt = Utils.findRequiredViewAsType(source, R.id.disgustingHabitEt, "field 'disgustingHabitEt'", EditText.class);
    // disgustingHabitIv is the only ImageView with a handler; every other clickable view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.disgustingHabitIv, "field 'disgustingHabitIv' and method 'onViewClicked'");
    target.disgustingHabitIv = Utils.castView(view, R.id.disgustingHabitIv, "field 'disgustingHabitIv'", ImageView.class);
    disgustingHabitIvView = view;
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
    // Copied to a local so the fields below can still be cleared after this.target is nulled.
    HusbandInformationFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any later call fails the check above, even if a step below
    // throws.
    this.target = null;

    // Nulled so the fragment no longer holds these views; code that uses them afterwards gets a
    // NullPointerException.
    target.chineseNameEt = null;
    target.mobileEt = null;
    target.birthdayTv = null;
    target.idTypeTv = null;
    target.idNumberEt = null;
    target.nationalityTv = null;
    target.jiguanTv = null;
    target.ethnicTv = null;
    target.educationTv = null;
    target.householdaddressTv = null;
    target.householdRegistrationTypeTv = null;
    target.careerTv = null;
    target.husbandWorkplaceEt = null;
    target.disgustingHabitGv = null;
    target.disgustingHabitEt = null;
    target.disgustingHabitIv = null;

    // Listeners are removed because each one holds target; otherwise a view kept elsewhere would
    // keep the fragment reachable.
    birthdayTvView.setOnClickListener(null);
    birthdayTvView = null;
    idTypeTvView.setOnClickListener(null);
    idTypeTvView = null;
    nationalityTvView.setOnClickListener(null);
    nationalityTvView = null;
    jiguanTvView.setOnClickListener(null);
    jiguanTvView = null;
    ethnicTvView.setOnClickListener(null);
    ethnicTvView = null;
    educationTvView.setOnClickListener(null);
    educationTvView = null;
    householdaddressTvView.setOnClickListener(null);
    householdaddressTvView = null;
    householdRegistrationTypeTvView.setOnClickListener(null);
    householdRegistrationTypeTvView = null;
    careerTvView.setOnClickListener(null);
    careerTvView = null;
    disgustingHabitIvView.setOnClickListener(null);
    disgustingHabitIvView = null;
  }
}
