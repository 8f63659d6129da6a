/*
 * Changes the account's phone number in two requests to UserManager. A tap on the code button
 * checks the number, asks for a verification code and, once that succeeds, starts a 60-second
 * countdown on the button. The title bar's right action checks the number and code again and
 * submits both. On success the session ends: JgUtils.logOut and UserSp.clear run, the login screen
 * starts and every activity AppManager tracks is closed.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.utils.CountDownTimerUtils;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号
 */
public class ChangeMobileActivity extends BaseActivity {

    /**
     * Passed as the request tag of editePhone; sendVerificationCode is given the activity instead.
     */
    private static final String TAG = "ChangeMobileActivity";
    /**
     * 1000 * 60 = 60000 ms in total, stepped every COUNTDOWNINTERVAL of 1000 ms, which gives a
     * 60-second countdown.
     */
    private static final long MILLISINFUTURE = 1000 * 60;
    private static final long COUNTDOWNINTERVAL = 1000;

    @BindView(R.id.mobileEt)
    ClearEditText mobileEt;
    @BindView(R.id.checkCodeEt)
    EditText checkCodeEt;
    @BindView(R.id.getVerificationCodeBt)
    Button getVerificationCodeBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);
        initTopBar("修改联系电话", "保存");
    }

    /**
     * Runs for the right-hand title action set in onCreate. The checks run in order, and the first
     * failure shows its toast and returns, so nothing is sent until the number passes
     * Util.isMobileNO and a code is present.
     */
    @Override
    protected void toRight() {
        String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)){
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)){
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        String checkCode = checkCodeEt.getText().toString().trim();
        // Only emptiness of the code is checked here.
        if (StringUtil.isEmpty(checkCode)){
            toastShort(R.string.please_enter_the_correct_verification_code);
            return;
        }
        // The number goes under the key "phone" here but under "mobile" in the send-code request.
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("checkCode", checkCode);
        UserManager.editePhone(TAG, map, new MyCallBack<MyResponse>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                logOut();
            }
        });
    }

    /**
     * Saved user data is cleared before LoginActivity starts. Then the activities AppManager
     * tracks and this one are finished, so the old session's screens are closed.
     */
    private void logOut() {
        JgUtils.logOut(mContext);
        UserSp.clear(mContext);
        startActivityClean(LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();
        finish();
    }


    @OnClick(R.id.getVerificationCodeBt)
    public void onViewClicked() {
        sendVerificationCode();
    }

    /**
     * Repeats the number checks from toRight, because a code can be requested before anything else
     * is filled in.
     */
    private void sendVerificationCode() {
        String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "4");
        UserManager.sendVerificationCode(this, map, new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("发送成功");
                // The countdown starts only in onSuccess, so a failed send leaves the button as it
                // was.
                startDownTimer();
            }
        });
    }

    private void startDownTimer() {
        // The timer is a local and is not kept in a field; it drives getVerificationCodeBt for the
        // whole 60 seconds.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mContext, getVerificationCodeBt, MILLISINFUTURE, COUNTDOWNINTERVAL);
        mCountDownTimerUtils.start();
    }
}
