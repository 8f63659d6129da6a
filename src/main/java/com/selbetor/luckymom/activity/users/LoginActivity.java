/*
 * Hosts the sign-in fragments in R.id.fragmentFl and swaps between the code and password forms.
 * byCode records which form is showing, so every changeFragment call flips it and builds a fresh
 * fragment of the other kind.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.fragment.users.CodeLoginFragment;
import com.selbetor.luckymom.fragment.users.PasswordLoginFragment;

/**
 * The sign-in screen: sign-in by verification code first, changeFragment() switches to the password and back.
 */
public class LoginActivity extends BaseActivity {
    private boolean byCode = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        show(new CodeLoginFragment());
    }

    public void changeFragment() {
        byCode = !byCode;
        show(byCode ? new CodeLoginFragment() : new PasswordLoginFragment());
    }

    private void show(Fragment fragment) {
        // replace drops the old form, so typed text is not kept across a switch;
        // commitNowAllowingStateLoss applies the swap at once and does not throw if state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentFl, fragment).commitNowAllowingStateLoss();
    }
}
