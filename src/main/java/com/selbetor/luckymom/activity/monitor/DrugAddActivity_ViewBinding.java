/*
 * Connects DrugAddActivity's annotated fields and its click handler to the views in its layout,
 * and undoes that on unbind.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class DrugAddActivity_ViewBinding implements Unbinder {
  private DrugAddActivity target;

  private View projectsValueView;

  @UiThread
  public DrugAddActivity_ViewBinding(DrugAddActivity target) {
    // With no explicit root the activity's decor view is searched, so setContentView must have run
    // before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugAddActivity_ViewBinding(final DrugAddActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout or the view is not of the given
    // type.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    view = Utils.findRequiredView(source, R.id.projectsValue, "field 'projectsValue' and method 'onViewClicked'");
    target.projectsValue = Utils.castView(view, R.id.projectsValue, "field 'projectsValue'", TextView.class);
    // The view is kept here so unbind can still remove its listener after the activity field is
    // cleared.
    projectsValueView = view;
    // The debouncing listener drops clicks that follow one another too closely, so a double tap
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugAddActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.company = null;
    target.projectsValue = null;

    projectsValueView.setOnClickListener(null);
    projectsValueView = null;
  }
}
