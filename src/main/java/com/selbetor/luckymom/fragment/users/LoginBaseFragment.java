/*
 * Shared login screen that signs a user in by mobile number with an SMS verification code or a
 * password, or sends a WeChat authorization request. onCreateView inflates the layout and binds
 * the views. It then lets the subclass arrange the inputs through changeLoginStyle, prefills a
 * saved mobile number, registers the WeChat API and subscribes to EventBus; onDestroyView undoes
 * the binding and the subscription. Every bound click goes to onViewClicked, whose phone-login
 * case calls the subclass's login(), and loginByPassword and loginByMobileAndCode are public flows
 * a subclass can use there. Both flows validate the input and call UserManager, and on success
 * pass the returned UserInfo to toMain, which saves it, opens MainActivity and finishes the host
 * activity.
 */
package com.selbetor.luckymom.fragment.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.users.ChooseAHospitalActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.CountDownTimerUtils;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply changeLoginStyle and login. The annotated view fields are filled while
 * ButterKnife.bind runs and set to null again on unbind, so they can be used only between
 * onCreateView and onDestroyView.
 */
public abstract class LoginBaseFragment extends BaseFragment {
    /**
     * Besides naming this class, TAG is passed to UserManager.loginByPwd as the request's first
     * argument.
     */
    private static final String TAG = "LoginBaseFragment";

    @BindView(R.id.hospitalTv)
    TextView hospitalTv;
    @BindView(R.id.hospitalLl)
    LinearLayout hospitalLl;
    @BindView(R.id.wxRl)
    RelativeLayout wxRl;
    @BindView(R.id.mobileEt)
    ClearEditText mobileEt;
    @BindView(R.id.checkCodeEt)
    EditText checkCodeEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.getVerificationCodeBt)
    Button getVerificationCodeBt;
    @BindView(R.id.wxLoginIv)
    ImageView wxLoginIv;
    @BindView(R.id.agree_cb)
    CheckBox agree_cb;
    @BindView(R.id.otherLoginBt)
    Button otherLoginBt;
    /**
     * Set in onCreateView. Calling unbind on it in onDestroyView nulls every bound view field and
     * removes the click listeners.
     */
    Unbinder unbinder;

    private boolean isAgree = false;//用户是否同意用户协议

    /**
     * Called on every onCreateView right after binding, before any other view setup, so the
     * subclass can shape the code field, password field and buttons for its login mode.
     */
    public abstract void changeLoginStyle(EditText checkCodeEt, EditText passwordEt, Button getVerificationCodeBt, Button otherLoginBt);

    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        changeLoginStyle(checkCodeEt, passwordEt, getVerificationCodeBt, otherLoginBt);
        // When Util.isWyAppcationId() is false, the hospital picker row is shown and the WeChat
        // row is hidden. When it is true, both keep the visibility they were inflated with.
        if (!Util.isWyAppcationId()) {
            hospitalLl.setVisibility(View.VISIBLE);
            // Shows the "please choose your hospital" prompt while no hospital name is stored.
            hospitalTv.setText(TextUtils.isEmpty(HospitalSpUtils.getHosName()) ? getString(R.string.please_choose_your_hospital) : HospitalSpUtils.getHosName());
            wxRl.setVisibility(View.GONE);
        }
        // A stored "mobile" value prefills the field; an empty or missing one leaves it as
        // inflated.
        if (!TextUtils.isEmpty(SPUtils.get("mobile"))) {
            mobileEt.setText(SPUtils.get("mobile"));
        }
        // api must be set before loginWx runs, because loginWx uses it without a null check.
        regToWx();
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its views are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Runs on the main thread because it writes to hospitalTv. It handles only type 1004, and it
     * re-reads the name from HospitalSpUtils rather than from the event. Any other type, including
     * the 1012 this class posts itself, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        switch (event.getType()) {
            case 1004://选择医院
                hospitalTv.setText(HospitalSpUtils.getHosName());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The check ensures unregister is called only for a subscriber that is currently
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Static, so a single IWXAPI is shared by every instance of this class and is replaced on each
     * onCreateView.
     */
    private static IWXAPI api;

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Stops with a toast when the package com.tencent.mm is not installed. Otherwise it sends a
     * SendAuth request for the snsapi_userinfo scope and returns; this method neither waits for
     * nor processes the authorization result.
     */
    public void loginWx(Context context) {
        if (!AppUtils.checkApkExist(context, "com.tencent.mm")) {
            toastShort("微信客户端未安装");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "luckymom_login";
        api.sendReq(req);
    }

    @OnClick({R.id.hospitalLl, R.id.getVerificationCodeBt, R.id.wxLoginIv, R.id.otherLoginBt, R.id.phoneLogin, R.id.userAgreementTv, R.id.ysTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hospitalLl:
                startActivity(ChooseAHospitalActivity.class);
                break;
            case R.id.getVerificationCodeBt://发送验证码
                sendVerificationCode();
                break;
            case R.id.wxLoginIv://微信登录
                loginWx(mContext);
                break;
            case R.id.otherLoginBt:
                // Switches the login mode only when the host is a LoginActivity; in any other host
                // the click does nothing.
                if (getActivity() instanceof LoginActivity) {
                    ((LoginActivity) getActivity()).changeFragment();
                }
                break;
            case R.id.phoneLogin:
                // Uses the same condition that shows the hospital picker in onCreateView. When the
                // picker is visible, login is blocked until a hospital name has been stored.
                if (!Util.isWyAppcationId() && TextUtils.isEmpty(HospitalSpUtils.getHosName())) {
                    toastShort("请选择医院");
                    return;
                }
                login();
                break;
            case R.id.userAgreementTv://用户协议
                Bundle bundle = new Bundle();
                bundle.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_USER_AGREEMENT);//用户协议
                startActivity(WebviewActivity.class, bundle);
                break;
            case R.id.ysTv://隐私政策
                bundle = new Bundle();
                bundle.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_PRIVACY_POLICY);//隐私政策
                startActivity(WebviewActivity.class, bundle);
                break;
        }
    }

    protected abstract void login();

    /**
     * Checks that the trimmed mobile is non-empty and then that its format is valid, and sends it
     * with type "5". The countdown starts only in onSuccess, so a failed request leaves the button
     * usable right away.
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
        map.put("type", "5");
        UserManager.sendVerificationCode(this, map, new DialogCallback<MyResponse>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                LoginBaseFragment.this.toastShort("发送成功");
                startDownTimer();
            }
        });
    }

    /**
     * 60 * 1000 = 60000 ms in total at 1000 ms per step, which gives a one-minute countdown on
     * getVerificationCodeBt that moves once a second.
     */
    private static final long MILLISINFUTURE = 60 * 1000;
    private static final long COUNTDOWNINTERVAL = 1000;

    /**
     * A new timer is created for each successful send.
     */
    private void startDownTimer() {
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mContext, getVerificationCodeBt, MILLISINFUTURE, COUNTDOWNINTERVAL);
        mCountDownTimerUtils.start();
    }

    /**
     * Runs four checks in order: mobile empty, mobile format, password empty, agreement box
     * unticked. The first check that fails shows a toast and returns. It then calls loginByPwd
     * with the flag set to true.
     */
    public void loginByPassword() {
        final String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        final String pwd = passwordEt.getText().toString().trim();
        if (StringUtil.isEmpty(pwd)) {
            toastShort(R.string.please_enter_your_password);
            return;
        }
        if (!agree_cb.isChecked()) {
            toastShort(R.string.toast_user_agreement);
            return;
        }
        // Declared final because the error callback reuses the same map for the retry.
        final Map<String, String> map = new HashMap();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        UserManager.loginByPwd(TAG,map,true, new DialogCallback<MyResponse<UserInfo>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                UserInfo userInfo = response.body().content;
                toMain(userInfo);
            }

            @Override
            public void onError(Response<MyResponse<UserInfo>> response) {
                // Example: if the first call fails with HTTP 405, the same mobile and password are
                // sent again with the flag set to false. The retry's callback overrides only
                // onSuccess, so its errors get DialogCallback's default handling. Any other error
                // code on the first call goes to super.onError.
                if(response.code()==405){//405时以false参数重新登录
                    UserManager.loginByPwd(TAG,map,false, new DialogCallback<MyResponse<UserInfo>>(LoginBaseFragment.this.getActivity()) {
                        @Override
                        public void onSuccess(Response<MyResponse<UserInfo>> response) {
                            UserInfo userInfo = response.body().content;
                            toMain(userInfo);
                        }
                    });
                }else {
                    super.onError(response);
                }
            }
        });
    }

    /**
     * Validates in the same order as the password flow, but only checks that the code is
     * non-empty, then requires the agreement box. There is no retry, so every failure goes to
     * DialogCallback's default handling.
     */
    public void loginByMobileAndCode() {
        String mobile = mobileEt.getText().toString().trim();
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
        if (!agree_cb.isChecked()) {
            toastShort(R.string.toast_user_agreement);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("checkCode", checkCode);
        UserManager.loginByCode(this, map, new DialogCallback<MyResponse<UserInfo>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                UserInfo userInfo = response.body().content;
                toMain(userInfo);
            }
        });
    }

    /**
     * Saves the user first, then sets the JgUtils alias to the user's mobile and starts
     * MainActivity with the extra login=true. It then posts event 1012 for other subscribers and
     * finishes the host last; finishing earlier could leave getActivity() unusable for the steps
     * above.
     */
    private void toMain(UserInfo userInfo) {
        UserSp.saveUser(getActivity(), userInfo);
        JgUtils.setAlias(mContext, userInfo.mobile);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("login", true);
        startActivity(intent);
        EventBus.getDefault().post(new IntEvent(1012));//登录成功
        getActivity().finish();
    }


}
