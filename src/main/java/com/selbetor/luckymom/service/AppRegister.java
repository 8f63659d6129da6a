/*
 * Broadcast receiver that, on any intent it receives, creates a WeChat Open SDK API handle and
 * registers the app's WeChat app id with it.
 */
package com.selbetor.luckymom.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context,null);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
