/*
 * Builds the intent WXEntryActivity would receive after a successful sign-in: a sign-in response
 * is serialised and sent through the SDK's own message sender, and the activity start that results
 * is captured.
 */
package com.selbetor.luckymom;

import android.content.Intent;
import android.os.Bundle;

import com.selbetor.luckymom.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays WeChat's part: the Intent it delivers to WXEntryActivity after the user authorises sign-in.
 */
public final class WeChat {

    private WeChat() {
    }

    public static Intent authIntent(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK together with the SendAuth response type takes WXEntryActivity down the path that
        // sends the code to the server.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records the activity that send() starts instead of opening it, so it is read
        // back here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }
}
