/*
 * Drives the sign-in screens under Robolectric against the test server and its store: each test
 * reaches LoginActivity through whatever screen MainActivity starts, fills fields by view id,
 * clicks, and calls settle() before reading toasts, started screens or stored data. The
 * verification-code tests read the issued code back from the server's store, so no code is
 * hard-coded. Hospital choice, WeChat binding and agreement checks are covered the same way, with
 * the test screens built from the intents the app itself started.
 */
package com.selbetor.luckymom.users;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.Pickers;
import com.selbetor.luckymom.WeChat;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.ChooseAHospitalActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.activity.users.WxBindMobileActivity;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * Builds LoginActivity from the intent MainActivity starts first, so the sign-in screen
     * receives whatever extras MainActivity put on it.
     */
    private LoginActivity openSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void codeSignInSavesUserAndOpensMain() {
        // Without a chosen hospital the sign-in button only toasts a request to pick one, as
        // pickHospitalUpdatesLabel shows.
        chooseHospital();
        LoginActivity login = openSignIn();
        type(login, R.id.mobileEt, "");
        click(login.findViewById(R.id.getVerificationCodeBt));
        assertEquals(login.getString(R.string.please_enter_your_mobile_phone_number), ShadowToast.getTextOfLatestToast());
        // Seven digits is too short for a mobile number, so the format check rejects it before any
        // request is sent.
        type(login, R.id.mobileEt, "1380013");
        click(login.findViewById(R.id.getVerificationCodeBt));
        assertEquals(login.getString(R.string.please_input_the_correct_mobile_phone_number), ShadowToast.getTextOfLatestToast());

        type(login, R.id.mobileEt, "13811112222");
        click(login.findViewById(R.id.getVerificationCodeBt));
        // Lets the code request finish so the button's disabled state can be checked.
        settle();
        assertFalse(login.findViewById(R.id.getVerificationCodeBt).isEnabled());
        ((android.widget.CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);

        // Picks a code sure to differ from the one issued: if the store's last code is "000000" it
        // types "111111", otherwise "000000".
        type(login, R.id.checkCodeEt, "000000".equals(server.store().lastCode("13811112222")) ? "111111" : "000000");
        click(login.findViewById(R.id.phoneLogin));
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A rejected code must not start any screen.
        assertNull(nextScreen(login));

        // Uses the exact code the server stored for this number, so the sign-in succeeds whatever
        // code was generated.
        type(login, R.id.checkCodeEt, server.store().lastCode("13811112222"));
        click(login.findViewById(R.id.phoneLogin));
        settle();
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("login", false));
        assertNotNull(UserSp.getToken(login));
        assertEquals("13811112222", SPUtils.get(login, "mobile"));
        // Push is expected to be switched on after a fresh sign-in.
        assertTrue(UserSp.getOpenPush(login));
    }

    @Test
    public void passwordSignInNeedsAgreement() {
        chooseHospital();
        LoginActivity login = openSignIn();
        // Switches to password sign-in; the same button then offers a switch back to code sign-in.
        click(login.findViewById(R.id.otherLoginBt));
        assertEquals("验证码登录", ((Button) login.findViewById(R.id.otherLoginBt)).getText().toString());
        type(login, R.id.mobileEt, "13800000000");
        type(login, R.id.passwordEt, "123456");
        click(login.findViewById(R.id.phoneLogin));
        // The agreement box is still unchecked, so sign-in stops with the agreement toast and no
        // request.
        assertEquals(login.getString(R.string.toast_user_agreement), ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);
        click(login.findViewById(R.id.phoneLogin));
        settle();
        assertEquals(MainActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void pickHospitalUpdatesLabel() {
        LoginActivity login = openSignIn();
        // No hospital has been chosen in this test, so sign-in is refused first.
        click(login.findViewById(R.id.phoneLogin));
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        click(login.findViewById(R.id.hospitalLl));
        Intent pick = shadowOf(login).getNextStartedActivity();
        ChooseAHospitalActivity choose = Robolectric.buildActivity(ChooseAHospitalActivity.class, pick).setup().get();
        click(choose.findViewById(R.id.cityRl));
        settle();
        // Selects index 1 in the first column and index 0 in the second of the picker the city row
        // opened.
        Pickers.pick(new int[]{1, 0});
        click(choose.findViewById(R.id.hospitalRl));
        settle();
        Pickers.pick(new int[]{0});
        click(choose.findViewById(R.id.rightTv));
        // Runs queued main-thread work so the choice reaches the sign-in screen's label before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String label = ((TextView) login.findViewById(R.id.hospitalTv)).getText().toString();
        assertFalse(label.equals(login.getString(R.string.please_choose_your_hospital)));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void provinceWithoutCitiesIsNoCity() {
        // Adds a province without cities to the store; the finally block deletes it by id so later
        // tests see the usual areas.
        com.google.gson.JsonObject area = provinceWithoutCities();
        try {
            ChooseAHospitalActivity choose = Robolectric.buildActivity(ChooseAHospitalActivity.class).setup().get();
            click(choose.findViewById(R.id.cityRl));
            settle();
            Pickers.pick(4);
            // With no cities under the picked province the city label stays empty.
            assertEquals("", ((TextView) choose.findViewById(R.id.cityTv)).getText().toString());
            click(choose.findViewById(R.id.hospitalRl));
            // The hospital row refuses to open until a city is set.
            assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        } finally {
            server.store().delete("areas", area.get("id").getAsString());
        }
    }

    @Test
    public void weChatSignInBindsMobile() {
        LoginActivity login = openSignIn();
        click(login.findViewById(R.id.wxLoginIv));
        // No WeChat app is present, so the button only shows the not-installed toast.
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());

        // Enters the flow as if WeChat had returned an authorization carrying this openid.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WeChat.authIntent("wx-openid-1")).setup().get();
        settle();
        Intent bind = shadowOf(entry).getNextStartedActivity();
        assertEquals(WxBindMobileActivity.class.getName(), bind.getComponent().getClassName());
        WxBindMobileActivity activity = Robolectric.buildActivity(WxBindMobileActivity.class, bind).setup().get();
        ((EditText) activity.findViewById(R.id.mobileEt)).setText("13822223333");
        click(activity.findViewById(R.id.getVerificationCodeBt));
        settle();
        ((EditText) activity.findViewById(R.id.checkCodeEt)).setText(server.store().lastCode("13822223333"));
        click(activity.findViewById(R.id.finishBt));
        settle();
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        // Binding stores the openid on the user record found by the bound mobile.
        assertEquals("wx-openid-1", server.store().find("users", "mobile", "13822223333").get("openId").getAsString());
        // Read through the application context because the token is stored app-wide, not per
        // activity.
        assertNotNull(UserSp.getToken(RuntimeEnvironment.getApplication()));
    }
}
