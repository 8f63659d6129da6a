/*
 * Code sign-in variant of LoginBaseFragment: it hides the password input, relabels the switch
 * button, and logs in through loginByMobileAndCode.
 */
package com.selbetor.luckymom.fragment.users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Sign-in by mobile and verification code.
 */
public class CodeLoginFragment extends LoginBaseFragment {

    @Override
    public void changeLoginStyle(EditText checkCodeEt, EditText passwordEt, Button getVerificationCodeBt, Button otherLoginBt) {
        // Only the password field itself is hidden.
        passwordEt.setVisibility(View.GONE);
        otherLoginBt.setText("密码登录");
    }

    @Override
    protected void login() {
        loginByMobileAndCode();
    }
}
