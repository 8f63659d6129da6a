package com.selbetor.luckymom.utils;

import android.app.Activity;

import com.selbetor.luckymom.common.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat app payment: sends the server's payment parameters (a JSON text) to WeChat, whose answer
 * comes back through wxapi.WXPayEntryActivity. errCode 0 paid, -2 cancelled, -3 WeChat not
 * installed, other values failed.
 */
public class WXPayUtil {

    public interface WXPayListener {
        void onResult(int errCode, String errMsg);
    }

    private static WXPayListener pending;

    public static void pay(Activity activity, String payInfo, WXPayListener listener) {
        PayReq req = new PayReq();
        try {
            JSONObject o = new JSONObject(payInfo);
            req.appId = o.optString("appid", Constants.APP_ID);
            req.partnerId = o.getString("partnerid");
            req.prepayId = o.getString("prepayid");
            req.packageValue = o.optString("package", "Sign=WXPay");
            req.nonceStr = o.getString("noncestr");
            req.timeStamp = o.getString("timestamp");
            req.sign = o.getString("sign");
        } catch (JSONException | NullPointerException e) {
            listener.onResult(-1, "支付参数错误");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId, false);
        if (!api.isWXAppInstalled()) {
            listener.onResult(-3, "微信客户端未安装");
            return;
        }
        api.registerApp(req.appId);
        pending = listener;
        if (!api.sendReq(req)) {
            pending = null;
            listener.onResult(-1, "调起微信支付失败");
        }
    }

    /** WeChat's answer to the last payment (from WXPayEntryActivity). */
    public static void onPayResult(int errCode, String errMsg) {
        WXPayListener listener = pending;
        pending = null;
        if (listener != null) {
            listener.onResult(errCode, errMsg);
        }
    }
}
