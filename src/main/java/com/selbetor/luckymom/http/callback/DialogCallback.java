/*
 * Wraps MyCallBack's request handling with a loading dialog, shown in onStart after the token
 * header is set and dismissed in onFinish.
 */
package com.selbetor.luckymom.http.callback;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.request.PostRequest;
import com.selbetor.luckymom.widget.qmui.LoadingDialog;

/**
 * MyCallBack that shows a loading dialog while the request runs.
 */
public abstract class DialogCallback<T> extends MyCallBack<T> {
    private LoadingDialog dialog;

    public DialogCallback(Context context) {
        super(context);
    }

    @Override
    public void onStart(PostRequest<T> request) {
        super.onStart(request);
        // The dialog is created only for an Activity that is not finishing; otherwise the request
        // runs without one, and onFinish finds dialog null.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog = new LoadingDialog.Builder(mContext).setTipWord("加载中...").create();
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
