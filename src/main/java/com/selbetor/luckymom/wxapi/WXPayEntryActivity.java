/*
 * Receives WeChat's payment result, passes its error code and message to WXPayUtil.onPayResult,
 * then closes.
 */
package com.selbetor.luckymom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selbetor.luckymom.common.Constants;
import com.selbetor.luckymom.utils.WXPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its answer to a payment here; it goes back to WXPayUtil's listener.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Kept in a field so onNewIntent can reuse the API object created in onCreate.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only payment responses are forwarded; any other type is dropped, but the screen
            // closes in every case.
            WXPayUtil.onPayResult(resp.errCode, resp.errStr);
        }
        finish();
    }
}
