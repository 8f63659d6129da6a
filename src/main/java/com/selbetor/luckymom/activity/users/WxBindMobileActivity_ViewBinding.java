/*
 * Connects a WxBindMobileActivity to the views of its layout and sends clicks on its two buttons
 * to the activity's onViewClicked, under ButterKnife's Unbinder contract. The two-argument
 * constructor finds each view by id, casts it into the activity's field and keeps the clickable
 * ones so that unbind can later detach their listeners. unbind may run only once per binding. A
 * second call throws.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ClearEditText;

public class WxBindMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is how a repeated unbind is detected.
   */
  private WxBindMobileActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener. The same holds for the field
   * below.
   */
  private View view2131231014;

  private View view2131230983;

  @UiThread
  public WxBindMobileActivity_ViewBinding(WxBindMobileActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxBindMobileActivity_ViewBinding(final WxBindMobileActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw, with a message naming the field, when the id is
    // missing from the layout or the view has another type. The layout must therefore hold all
    // four ids.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", ClearEditText.class);
    target.checkCodeEt = Utils.findRequiredViewAsType(source, R.id.checkCodeEt, "field 'checkCodeEt'", EditText.class);
    // The view is looked up once and then used twice: it is cast into the field and it receives
    // the click listener. The text names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt' and method 'onViewClicked'");
    target.getVerificationCodeBt = Utils.castView(view, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt'", Button.class);
    view2131231014 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once. Both buttons share that method,
    // which must tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.finishBt, "field 'finishBt' and method 'onViewClicked'");
    target.finishBt = Utils.castView(view, R.id.finishBt, "field 'finishBt'", Button.class);
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxBindMobileActivity target = this.target;
    // The target is read and cleared before the fields are nulled, so any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEt = null;
    target.checkCodeEt = null;
    target.getVerificationCodeBt = null;
    target.finishBt = null;

    // Removing the listeners drops the anonymous listeners that still refer to the activity.
    view2131231014.setOnClickListener(null);
    view2131231014 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
  }
}
