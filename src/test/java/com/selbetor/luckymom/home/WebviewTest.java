/*
 * Robolectric tests for the web view screen. Each page type chosen by the "from" extra loads its
 * own URL and shows or hides the title bar, a missing web host closes the screen with a toast, and
 * the page's JavaScript bridge can open the share sheet or close the screen. Pages are inspected
 * through ShadowWebView, which records the last loaded URL and the object registered as the
 * "android" interface. The web host property "luckymom.webhost" is emptied by one test to make the
 * host missing and then restored.
 */
package com.selbetor.luckymom.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selbetor.luckymom.AppTestBase;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.WebviewActivity.WebTypeEnum;
import com.selbetor.luckymom.utils.UserSp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebviewTest extends AppTestBase {

    /**
     * Builds the screen with "from" set to the type and, when extra is non-null, one more String
     * extra.
     */
    private static WebviewActivity open(WebTypeEnum type, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("from", type);
        if (extra != null) intent.putExtra(extra, value);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /**
     * Calls a bridge method by reflection, as page script would. With no args it looks up a
     * no-argument method, otherwise one taking a single String, so callers pass at most one
     * argument.
     */
    private static void callPage(WebviewActivity a, String method, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(R.id.mWebView)).getJavascriptInterface("android");
        Method m = args.length == 0 ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, args);
    }

    @Test
    public void eachTypeLoadsItsPageWithItsTitle() {
        signIn();
        String host = server.address();
        // Pages served from the host carry the host and the signed-in token as query parameters.
        String api = "?url=" + host + "&token=" + UserSp.getToken(RuntimeEnvironment.getApplication());
        // Each case holds the type, the expected URL, and the expected title (null when the title
        // bar is hidden), optionally followed by an extra's name and value.
        Object[][] cases = {
                {WebTypeEnum.WEB_GUIDELINES_FOR_OPERATION_OF_FETAL_SUPERVISION, host + "guide.html?id=tja", "胎监操作指引"},
                {WebTypeEnum.WEB_FETAL_HEART_OPERATING_INSTRUCTIONS, host + "guide.html?id=tx", "胎心操作指引"},
                {WebTypeEnum.WEB_GUIDE_XT, host + "guide.html?id=xt", "操作指引"},
                {WebTypeEnum.WEB_GUIDE_XY, host + "guide.html?id=xy", "操作指引"},
                {WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC, host + "#/reportUnscrambleDesc" + api, "解读说明"},
                {WebTypeEnum.WEB_USER_AGREEMENT, "https://protocol.example/user-protocol.html", "示例医疗用户协议"},
                {WebTypeEnum.WEB_PRIVACY_POLICY, "https://protocol.example/privacyPolicy.html", "示例医疗隐私政策"},
                {WebTypeEnum.WEB_BAGS_JUST_YET, host + "#/pack" + api, null},
                {WebTypeEnum.WEB_CAN_YOU_DO, host + "#/cando" + api, null},
                {WebTypeEnum.WEB_THE_FETUS_FOR_HEAVY, host + "#/fetal?time=2026-01-05", null, "lastMenstrual", "2026-01-05"},
                {WebTypeEnum.INFORMATION_FOR_DETAILS, host + "#/aniosindex" + api + "&id=9011", null, "id", "9011"},
        };
        for (Object[] c : cases) {
            // Cases with five entries pass their extra; the rest open with none.
            WebviewActivity a = c.length > 3 ? open((WebTypeEnum) c[0], (String) c[3], (String) c[4]) : open((WebTypeEnum) c[0], null, null);
            assertEquals(c[1], shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadedUrl());
            View top = a.findViewById(R.id.topRl);
            // The type's name is the failure message, so a failing case names itself.
            assertEquals(c[0].toString(), c[2] == null ? View.GONE : View.VISIBLE, top.getVisibility());
            if (c[2] != null) assertEquals(c[2], ((TextView) a.findViewById(R.id.titleTv)).getText().toString());
        }
    }

    @Test
    public void withoutWebHostAsksToPickHospitalAgain() {
        signIn();
        // Saved so the finally block can put it back for later tests.
        String host = System.getProperty("luckymom.webhost");
        System.setProperty("luckymom.webhost", "");
        try {
            WebviewActivity a = open(WebTypeEnum.WEB_CAN_YOU_DO, null, null);
            assertEquals("请退出登录，重新选择医院，更新医院配置信息。", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
            // The agreement page uses a fixed external URL, so it still opens without the host.
            assertFalse(open(WebTypeEnum.WEB_USER_AGREEMENT, null, null).isFinishing());
        } finally {
            System.setProperty("luckymom.webhost", host);
        }
    }

    @Test
    public void pageClosesScreenAndOpensShareSheet() throws Exception {
        signIn();
        WebviewActivity a = open(WebTypeEnum.INFORMATION_FOR_DETAILS, "id", "9011");
        // The share payload is JSON with a url, title, description and an image URL on the test
        // server.
        callPage(a, "share", "{\"url\":\"" + server.address() + "a\",\"title\":\"孕期课堂\",\"description\":\"d\",\"imageUrl\":\"" + server.address() + "none.png\"}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View root = sheet.getWindow().getDecorView();
        // Sheet items are tagged by index, and item 0's second child holds its label.
        assertEquals("微信好友", ((TextView) ((android.view.ViewGroup) root.findViewWithTag(0)).getChildAt(1)).getText().toString());
        // Tapping item 1 dismisses the sheet and starts the share request checked below.
        click(root.findViewWithTag(1));
        assertFalse(sheet.isShowing());
        Intent wx = shadowOf(a).getNextStartedActivity();
        // The request is handed to the WeChat app (none is installed here, so nothing is sent): moments scene.
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // The scene extra is read with a default of -1, so an absent extra fails the assert.
        assertEquals(1, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        // The pageClose bridge call finishes the activity.
        callPage(a, "pageClose");
        assertTrue(a.isFinishing());
    }
}
