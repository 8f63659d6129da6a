/*
 * Password sign-in variant of LoginBaseFragment that logs in through loginByPassword.
 */
package com.selbetor.luckymom.fragment.users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Sign-in by mobile and password.
 */
public class PasswordLoginFragment extends LoginBaseFragment {

    /**
     * Hides checkCodeEt's parent container rather than the field alone, so anything sharing that
     * container goes with it.
     */
    @Override
    public void changeLoginStyle(EditText checkCodeEt, EditText passwordEt, Button getVerificationCodeBt, Button otherLoginBt) {
        ((View) checkCodeEt.getParent()).setVisibility(View.GONE);
        otherLoginBt.setText("验证码登录");
    }

    @Override
    protected void login() {
        loginByPassword();
    }
}
