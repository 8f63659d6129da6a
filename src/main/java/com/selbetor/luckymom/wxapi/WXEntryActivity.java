/*
 * Receives WeChat's sign-in result, sends the authorisation code to the server through
 * UserManager, and routes the user by the record that comes back. Every path ends in finish(): at
 * once for unreadable intents, requests and unsuccessful or non-sign-in responses, and from the
 * request's onFinish otherwise.
 */
package com.selbetor.luckymom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.activity.users.WxBindMobileActivity;
import com.selbetor.luckymom.common.Constants;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.UserSp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat hands its answer to the sign-in request here. A bound account signs in; an unbound one binds a mobile first.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        // handleIntent calls onReq or onResp on this handler; when it cannot read the intent,
        // nothing else would close the screen.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or refused sign-ins and other response types end here without contacting the
        // server.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The cast holds because the type check above lets through only sign-in responses.
        map.put("code", ((SendAuth.Resp) resp).code);
        UserManager.wechatLoginForApp(this, map, new DialogCallback<MyResponse<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                UserInfo info = response.body().content;
                // An empty token means the WeChat account has no app account yet; the openId goes
                // along so the binding screen can link a mobile number to it.
                if (TextUtils.isEmpty(info.token)) {
                    Intent intent = new Intent(WXEntryActivity.this, WxBindMobileActivity.class);
                    intent.putExtra("openId", info.openId);
                    startActivity(intent);
                } else {
                    // The user is saved before MainActivity starts, so the new screen sees a
                    // signed-in user.
                    UserSp.saveUser(WXEntryActivity.this, info);
                    JgUtils.setAlias(WXEntryActivity.this, info.mobile);
                    EventBus.getDefault().post(new IntEvent(1012));
                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                    intent.putExtra("login", true);
                    // Clearing the task drops the earlier screens, so Back from MainActivity does
                    // not return to the sign-in flow.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure of the request, so the screen closes
                // either way.
                finish();
            }
        });
    }
}
