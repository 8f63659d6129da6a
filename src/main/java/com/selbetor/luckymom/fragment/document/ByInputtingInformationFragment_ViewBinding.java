/*
 * Connects a ByInputtingInformationFragment to the views in its inflated layout and later releases
 * them. The constructor looks up thirteen views by id and stores each one in the fragment's
 * matching field. For eight text views it also installs a click listener that forwards to the
 * fragment's single onViewClicked method. Those eight views are kept in this object's own fields
 * as well, because unbind must detach their listeners after the fragment's fields are cleared. The
 * constructor runs once on the UI thread, and unbind may succeed only once.
 */
package com.selbetor.luckymom.fragment.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class ByInputtingInformationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private ByInputtingInformationFragment target;

  /**
   * Each of these eight fields keeps a view that got a click listener, so unbind can still remove
   * the listener after the fragment's own reference to the view is nulled.
   */
  private View childbirthTimeTvView;
  private View cityTvView;
  private View hospitalNameTvView;
  private View departmentNameTvView;
  private View doctorNameTvView;
  private View relationshipTvView;
  private View restTvView;
  private View yzTvView;

  @UiThread
  public ByInputtingInformationFragment_ViewBinding(final ByInputtingInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is not in source and name the field in the message. A
    // layout missing one of these views fails here rather than with a later null pointer.
    target.noEt = Utils.findRequiredViewAsType(source, R.id.noEt, "field 'noEt'", EditText.class);
    // Views that also get a listener use findRequiredView followed by castView. The raw View is
    // needed for setOnClickListener and the saved field, while castView checks the type for the
    // fragment field.
    view = Utils.findRequiredView(source, R.id.childbirthTimeTv, "field 'childbirthTimeTv' and method 'onViewClicked'");
    target.childbirthTimeTv = Utils.castView(view, R.id.childbirthTimeTv, "field 'childbirthTimeTv'", TextView.class);
    childbirthTimeTvView = view;
    // The debouncing listener drops clicks that follow another too quickly. Every clickable view
    // here forwards to the same onViewClicked, so that method must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityTv, "field 'cityTv' and method 'onViewClicked'");
    target.cityTv = Utils.castView(view, R.id.cityTv, "field 'cityTv'", TextView.class);
    cityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hospitalNameTv, "field 'hospitalNameTv' and method 'onViewClicked'");
    target.hospitalNameTv = Utils.castView(view, R.id.hospitalNameTv, "field 'hospitalNameTv'", TextView.class);
    hospitalNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.departmentNameTv, "field 'departmentNameTv' and method 'onViewClicked'");
    target.departmentNameTv = Utils.castView(view, R.id.departmentNameTv, "field 'departmentNameTv'", TextView.class);
    departmentNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctorNameTv, "field 'doctorNameTv' and method 'onViewClicked'");
    target.doctorNameTv = Utils.castView(view, R.id.doctorNameTv, "field 'doctorNameTv'", TextView.class);
    doctorNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relationshipTv, "field 'relationshipTv' and method 'onViewClicked'");
    target.relationshipTv = Utils.castView(view, R.id.relationshipTv, "field 'relationshipTv'", TextView.class);
    relationshipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These EditText fields, like noEt and the two contact fields, take no listener. They need
    // only the typed lookup here and only nulling in unbind.
    target.workplaceEt = Utils.findRequiredViewAsType(source, R.id.workplaceEt, "field 'workplaceEt'", EditText.class);
    target.pregnancyTimesEt = Utils.findRequiredViewAsType(source, R.id.pregnancyTimesEt, "field 'pregnancyTimesEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.restTv, "field 'restTv' and method 'onViewClicked'");
    target.restTv = Utils.castView(view, R.id.restTv, "field 'restTv'", TextView.class);
    restTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yzTv, "field 'yzTv' and method 'onViewClicked'");
    target.yzTv = Utils.castView(view, R.id.yzTv, "field 'yzTv'", TextView.class);
    yzTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emergencyContactEt = Utils.findRequiredViewAsType(source, R.id.emergencyContactEt, "field 'emergencyContactEt'", EditText.class);
    target.contactMobileEt = Utils.findRequiredViewAsType(source, R.id.contactMobileEt, "field 'contactMobileEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ByInputtingInformationFragment target = this.target;
    // A second unbind fails fast here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noEt = null;
    target.childbirthTimeTv = null;
    target.cityTv = null;
    target.hospitalNameTv = null;
    target.departmentNameTv = null;
    target.doctorNameTv = null;
    target.relationshipTv = null;
    target.workplaceEt = null;
    target.pregnancyTimesEt = null;
    target.restTv = null;
    target.yzTv = null;
    target.emergencyContactEt = null;
    target.contactMobileEt = null;

    // Listeners are removed through this object's saved views because the fragment's fields above
    // are already null. Removing them also drops each listener's reference to the fragment.
    childbirthTimeTvView.setOnClickListener(null);
    childbirthTimeTvView = null;
    cityTvView.setOnClickListener(null);
    cityTvView = null;
    hospitalNameTvView.setOnClickListener(null);
    hospitalNameTvView = null;
    departmentNameTvView.setOnClickListener(null);
    departmentNameTvView = null;
    doctorNameTvView.setOnClickListener(null);
    doctorNameTvView = null;
    relationshipTvView.setOnClickListener(null);
    relationshipTvView = null;
    restTvView.setOnClickListener(null);
    restTvView = null;
    yzTvView.setOnClickListener(null);
    yzTvView = null;
  }
}
