/*
 * Finishes a WeChat login by binding a phone number: the user enters a number and a verification
 * code, which are submitted with the openId from the launching Intent. sendVerificationCode
 * validates the number, requests a code with type "5", and on success starts a countdown on the
 * send button. login validates the inputs and calls the binding endpoint. It then saves the
 * returned user, posts an IntEvent of type 1012, sets an alias from the user's mobile through
 * JgUtils, and returns to MainActivity.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.CountDownTimerUtils;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录绑定手机号界面
 */
public class WxBindMobileActivity extends BaseActivity {

    /**
     * A total of 60,000 ms in 1,000 ms steps gives 60 ticks on the send button.
     */
    private static final long MILLISINFUTURE = 60000;
    private static final long COUNTDOWNINTERVAL = 1000;

    @BindView(R.id.mobileEt)
    ClearEditText mobileEt;
    @BindView(R.id.checkCodeEt)
    EditText checkCodeEt;
    @BindView(R.id.getVerificationCodeBt)
    Button getVerificationCodeBt;
    @BindView(R.id.finishBt)
    Button finishBt;
    /**
     * Read once in onCreate; if the launching Intent lacks the extra, it is null and is sent that
     * way in the login map.
     */
    private String openId;
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_bind_mobile);
        ButterKnife.bind(this);
        openId = getIntent().getStringExtra("openId");
        initTopBar("绑定手机号");
    }

    @OnClick({R.id.getVerificationCodeBt, R.id.finishBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getVerificationCodeBt:
                sendVerificationCode();
                break;
            case R.id.finishBt:
                login();
                break;
        }
    }


    /**
     * 登录
     */
    private void login() {
        // Checks run in order: empty number, number format via Util.isMobileNO, then empty code.
        // The first failing check shows a toast and returns before any request is made. The code
        // is checked only for being non-empty.
        final String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }

        String checkCode = checkCodeEt.getText().toString().trim();
        if (StringUtil.isEmpty(checkCode)) {
            toastShort(R.string.please_enter_the_correct_verification_code);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("checkCode", checkCode);
        map.put("mobile", mobile);
        // Only the success case is handled here; on failure the screen stays open with the inputs
        // kept.
        UserManager.wechatLoginForAppBindingMobile(this, map, new MyCallBack<MyResponse<UserInfo>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                UserInfo info = response.body().content;
                // The user is stored locally before the event is posted and before navigation.
                UserSp.saveUser(mContext, info);
                EventBus.getDefault().post(new IntEvent(1012));
                JgUtils.setAlias(mContext, info.mobile);
                Intent intent = new Intent(WxBindMobileActivity.this, MainActivity.class);
                intent.putExtra("login", true);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are removed and it receives this intent with "login" set to true. finish then
                // closes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    //发送验证码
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
        map.put("type", "5");
        // The countdown starts only after a successful send.
        UserManager.sendVerificationCode(this, map, new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("发送成功");
                startDownTimer();
            }
        });
    }

    /**
     * 启动倒计时
     */
    private void startDownTimer() {
        // A new timer is made for each successful send, bound to getVerificationCodeBt with the
        // 60-second total and 1-second interval.
        countDownTimerUtils = new CountDownTimerUtils(mContext, getVerificationCodeBt, MILLISINFUTURE, COUNTDOWNINTERVAL);
        countDownTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimerUtils is null when no code was ever sent; otherwise the timer is cancelled
        // so it stops ticking once the screen is gone.
        if (countDownTimerUtils != null) countDownTimerUtils.cancel();
    }
}
