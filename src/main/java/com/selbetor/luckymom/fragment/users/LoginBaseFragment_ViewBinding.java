/*
 * Connects LoginBaseFragment's view fields to the views in the inflated layout and sends clicks to
 * its onViewClicked. The constructor looks up each required id in source and casts it where the
 * fragment has a field. For each clickable id it also keeps the View so that unbind can remove the
 * listener. All seven listeners forward to the same handler, which is why onViewClicked dispatches
 * by view id. unbind clears the fragment's fields and the listeners, and it may run only once.
 */
package com.selbetor.luckymom.fragment.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ClearEditText;

public class LoginBaseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private LoginBaseFragment target;

  /**
   * These are kept only so unbind can detach the listeners. phoneLogin, userAgreementTv and ysTv
   * have no field in the fragment, so these are their only stored references.
   */
  private View hospitalLlView;
  private View getVerificationCodeBtView;
  private View wxLoginIvView;
  private View otherLoginBtView;
  private View phoneLoginView;
  private View userAgreementTvView;
  private View ysTvView;

  @UiThread
  public LoginBaseFragment_ViewBinding(final LoginBaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The
    // description string names the field in that failure message.
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
    // A clickable view that also has a field is first found as a plain View and then cast, so one
    // reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.hospitalLl, "field 'hospitalLl' and method 'onViewClicked'");
    target.hospitalLl = Utils.castView(view, R.id.hospitalLl, "field 'hospitalLl'", LinearLayout.class);
    hospitalLlView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick, which
    // passes the clicked view on so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.wxRl = Utils.findRequiredViewAsType(source, R.id.wxRl, "field 'wxRl'", RelativeLayout.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", ClearEditText.class);
    target.checkCodeEt = Utils.findRequiredViewAsType(source, R.id.checkCodeEt, "field 'checkCodeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt' and method 'onViewClicked'");
    target.getVerificationCodeBt = Utils.castView(view, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt'", Button.class);
    getVerificationCodeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLoginIv, "field 'wxLoginIv' and method 'onViewClicked'");
    target.wxLoginIv = Utils.castView(view, R.id.wxLoginIv, "field 'wxLoginIv'", ImageView.class);
    wxLoginIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.agree_cb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agree_cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.otherLoginBt, "field 'otherLoginBt' and method 'onViewClicked'");
    target.otherLoginBt = Utils.castView(view, R.id.otherLoginBt, "field 'otherLoginBt'", Button.class);
    otherLoginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // phoneLogin is bound only to the click method, so it is looked up without a cast and never
    // stored in the fragment.
    view = Utils.findRequiredView(source, R.id.phoneLogin, "method 'onViewClicked'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreementTv, "method 'onViewClicked'");
    userAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysTv, "method 'onViewClicked'");
    ysTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBaseFragment target = this.target;
    // A second unbind throws here, because the first unbind already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views after its view hierarchy is gone.
    target.hospitalTv = null;
    target.hospitalLl = null;
    target.wxRl = null;
    target.mobileEt = null;
    target.checkCodeEt = null;
    target.passwordEt = null;
    target.getVerificationCodeBt = null;
    target.wxLoginIv = null;
    target.agree_cb = null;
    target.otherLoginBt = null;

    // Removing the listeners releases the anonymous listeners, which hold the final target
    // parameter, so the views no longer reference the fragment.
    hospitalLlView.setOnClickListener(null);
    hospitalLlView = null;
    getVerificationCodeBtView.setOnClickListener(null);
    getVerificationCodeBtView = null;
    wxLoginIvView.setOnClickListener(null);
    wxLoginIvView = null;
    otherLoginBtView.setOnClickListener(null);
    otherLoginBtView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    userAgreementTvView.setOnClickListener(null);
    userAgreementTvView = null;
    ysTvView.setOnClickListener(null);
    ysTvView = null;
  }
}
