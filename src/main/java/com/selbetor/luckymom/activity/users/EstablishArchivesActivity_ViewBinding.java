/*
 * Connects EstablishArchivesActivity's thirty view fields to views under a root view. Clicks from
 * thirteen of them, including both bottom buttons, go to the one onViewClicked method, which must
 * tell them apart by view ID. The constructor does every lookup in a fixed sequence through
 * ButterKnife's Utils, which throw on a missing ID or a view of the wrong class. unbind then nulls
 * the thirty fields and detaches the thirteen listeners it kept. Construction needs the layout
 * already set, and a second unbind throws.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

public class EstablishArchivesActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind and used there as the guard
   * against a second call.
   */
  private EstablishArchivesActivity target;

  /**
   * One reference per clickable view, held so unbind can remove listeners without going through
   * the activity's fields, which it has already cleared by then.
   */
  private View imageUrlCivView;
  private View womanlLView;
  private View manLlView;
  private View birthdayTvView;
  private View expectedDateTvView;
  private View cityTvView;
  private View hospitalNameTvView;
  private View leftBtView;
  private View rightBtView;
  private View departmentNameTvView;
  private View doctorNameTvView;
  private View relationshipTvView;
  private View yzTvView;

  @UiThread
  public EstablishArchivesActivity_ViewBinding(EstablishArchivesActivity target) {
    // Searches from the window's decor view, so the activity must have called setContentView
    // before this runs or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstablishArchivesActivity_ViewBinding(final EstablishArchivesActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped lookup so the same object can be cast
    // into the field, kept for unbind and given a listener.
    View view;
    // Cast to the project's QMUIRadiusImageView; a view of another class under this ID makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.imageUrlCiv, "field 'imageUrlCiv' and method 'onViewClicked'");
    target.imageUrlCiv = Utils.castView(view, R.id.imageUrlCiv, "field 'imageUrlCiv'", QMUIRadiusImageView.class);
    imageUrlCivView = view;
    // Each debouncing listener drops quick repeat clicks and forwards the real view, whose ID the
    // activity switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display and input views without click handling are bound with a single typed lookup.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.chineseNameEt = Utils.findRequiredViewAsType(source, R.id.chineseNameEt, "field 'chineseNameEt'", EditText.class);
    target.womanIv = Utils.findRequiredViewAsType(source, R.id.womanIv, "field 'womanIv'", ImageView.class);
    target.womanTv = Utils.findRequiredViewAsType(source, R.id.womanTv, "field 'womanTv'", TextView.class);
    // The ID name womanlL differs in case from manLl; both must match the layout's IDs exactly as
    // written.
    view = Utils.findRequiredView(source, R.id.womanlL, "field 'womanlL' and method 'onViewClicked'");
    target.womanlL = Utils.castView(view, R.id.womanlL, "field 'womanlL'", LinearLayout.class);
    womanlLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.manIv = Utils.findRequiredViewAsType(source, R.id.manIv, "field 'manIv'", ImageView.class);
    target.manTv = Utils.findRequiredViewAsType(source, R.id.manTv, "field 'manTv'", TextView.class);
    // This row shares the same onViewClicked target as every other clickable view here, so the
    // activity must branch on the ID.
    view = Utils.findRequiredView(source, R.id.manLl, "field 'manLl' and method 'onViewClicked'");
    target.manLl = Utils.castView(view, R.id.manLl, "field 'manLl'", LinearLayout.class);
    manLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A TextView bound with a click handler, so tapping the text reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.birthdayTv, "field 'birthdayTv' and method 'onViewClicked'");
    target.birthdayTv = Utils.castView(view, R.id.birthdayTv, "field 'birthdayTv'", TextView.class);
    birthdayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a ScrollView; the layout's view with this ID must be one, or the typed lookup
    // throws.
    target.tab1Ll = Utils.findRequiredViewAsType(source, R.id.tab1Ll, "field 'tab1Ll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.expectedDateTv, "field 'expectedDateTv' and method 'onViewClicked'");
    target.expectedDateTv = Utils.castView(view, R.id.expectedDateTv, "field 'expectedDateTv'", TextView.class);
    expectedDateTvView = view;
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
    // tab2Ll is a ScrollView, like tab1Ll, while tab3Ll, bound further down, is a LinearLayout, so
    // the three tab containers are not one type.
    target.tab2Ll = Utils.findRequiredViewAsType(source, R.id.tab2Ll, "field 'tab2Ll'", ScrollView.class);
    target.bodyLl = Utils.findRequiredViewAsType(source, R.id.bodyLl, "field 'bodyLl'", RelativeLayout.class);
    // Both bottom buttons forward to the same onViewClicked as the form fields.
    view = Utils.findRequiredView(source, R.id.leftBt, "field 'leftBt' and method 'onViewClicked'");
    target.leftBt = Utils.castView(view, R.id.leftBt, "field 'leftBt'", Button.class);
    leftBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBt, "field 'rightBt' and method 'onViewClicked'");
    target.rightBt = Utils.castView(view, R.id.rightBt, "field 'rightBt'", Button.class);
    rightBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomLl is bound as a LinearLayout with no handler of its own.
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'bottomLl'", LinearLayout.class);
    // Department, doctor, relationship and yzTv follow the same find, cast, keep and listen steps
    // as the clickable fields above.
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
    view = Utils.findRequiredView(source, R.id.yzTv, "field 'yzTv' and method 'onViewClicked'");
    target.yzTv = Utils.castView(view, R.id.yzTv, "field 'yzTv'", TextView.class);
    yzTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two contact EditTexts get no click listener, so this class gives them no handler at all.
    target.emergencyContactEt = Utils.findRequiredViewAsType(source, R.id.emergencyContactEt, "field 'emergencyContactEt'", EditText.class);
    target.contactMobileEt = Utils.findRequiredViewAsType(source, R.id.contactMobileEt, "field 'contactMobileEt'", EditText.class);
    // Same QMUIRadiusImageView class as imageUrlCiv, but with no click handler.
    target.riskLevelIv = Utils.findRequiredViewAsType(source, R.id.riskLevelIv, "field 'riskLevelIv'", QMUIRadiusImageView.class);
    target.riskLevelTv = Utils.findRequiredViewAsType(source, R.id.riskLevelTv, "field 'riskLevelTv'", TextView.class);
    // The GridView is only located here; this class sets no adapter or items on it.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    target.tab3Ll = Utils.findRequiredViewAsType(source, R.id.tab3Ll, "field 'tab3Ll'", LinearLayout.class);
    // A throw from any lookup leaves the fields and listeners set above it in place, while the
    // ones after it are not bound.
    target.toastTv = Utils.findRequiredViewAsType(source, R.id.toastTv, "field 'toastTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field so the rest of the method can still reach
    // the activity.
    EstablishArchivesActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the thirty views so it no longer holds them after
    // unbinding.
    target.imageUrlCiv = null;
    target.nameTv = null;
    target.chineseNameEt = null;
    target.womanIv = null;
    target.womanTv = null;
    target.womanlL = null;
    target.manIv = null;
    target.manTv = null;
    target.manLl = null;
    target.birthdayTv = null;
    target.tab1Ll = null;
    target.expectedDateTv = null;
    target.cityTv = null;
    target.hospitalNameTv = null;
    target.tab2Ll = null;
    target.bodyLl = null;
    target.leftBt = null;
    target.rightBt = null;
    target.bottomLl = null;
    target.departmentNameTv = null;
    target.doctorNameTv = null;
    target.relationshipTv = null;
    target.yzTv = null;
    target.emergencyContactEt = null;
    target.contactMobileEt = null;
    target.riskLevelIv = null;
    target.riskLevelTv = null;
    target.mGridView = null;
    target.tab3Ll = null;
    target.toastTv = null;

    // Removing each listener breaks the link from the view back to the activity captured by the
    // anonymous listener; the kept reference is then dropped.
    imageUrlCivView.setOnClickListener(null);
    imageUrlCivView = null;
    womanlLView.setOnClickListener(null);
    womanlLView = null;
    manLlView.setOnClickListener(null);
    manLlView = null;
    birthdayTvView.setOnClickListener(null);
    birthdayTvView = null;
    expectedDateTvView.setOnClickListener(null);
    expectedDateTvView = null;
    cityTvView.setOnClickListener(null);
    cityTvView = null;
    hospitalNameTvView.setOnClickListener(null);
    hospitalNameTvView = null;
    leftBtView.setOnClickListener(null);
    leftBtView = null;
    rightBtView.setOnClickListener(null);
    rightBtView = null;
    departmentNameTvView.setOnClickListener(null);
    departmentNameTvView = null;
    doctorNameTvView.setOnClickListener(null);
    doctorNameTvView = null;
    relationshipTvView.setOnClickListener(null);
    relationshipTvView = null;
    yzTvView.setOnClickListener(null);
    yzTvView = null;
  }
}
