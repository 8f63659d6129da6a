/*
 * Connects a ChangeMobileActivity to its layout. It stores the phone field, the code field and the
 * code button in the activity, and it sends clicks on the button to the activity's no-argument
 * onViewClicked. unbind clears those fields and the listener and may run only once.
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

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  private View getVerificationCodeBtView;

  @UiThread
  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    View view;
    // The view with this id must be a ClearEditText; a plain EditText would fail this type check
    // and throw.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", ClearEditText.class);
    target.checkCodeEt = Utils.findRequiredViewAsType(source, R.id.checkCodeEt, "field 'checkCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt' and method 'onViewClicked'");
    target.getVerificationCodeBt = Utils.castView(view, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt'", Button.class);
    getVerificationCodeBtView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a quick double tap from sending
    // two code requests.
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
    ChangeMobileActivity target = this.target;
    // A second unbind throws here because the fields were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEt = null;
    target.checkCodeEt = null;
    target.getVerificationCodeBt = null;

    getVerificationCodeBtView.setOnClickListener(null);
    getVerificationCodeBtView = null;
  }
}
