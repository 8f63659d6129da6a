/*
 * Runs the settings screen: it fills the Bluetooth mode, cache size and app version labels, and
 * routes row taps through onViewClicked. The push switch starts from the value in UserSp. A toggle
 * that differs from that value is sent to the server through UserManager.saveUsers, and UserSp is
 * written only when the server reports success; otherwise the switch is flipped back. The
 * Bluetooth row opens BluetoothModeActivity for a result, and the label is re-read when it returns
 * RESULT_OK. Clearing the cache and logging out each wait for the confirm button of a
 * ShowMissageDialog, and the version row fetches the newest version and compares version codes.
 */
package com.selbetor.luckymom.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.AboutUsActivity;
import com.selbetor.luckymom.activity.users.BluetoothModeActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.CVersion;
import com.selbetor.luckymom.utils.AppMarketUtil;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.CacheUtil;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.HashMap;
import java.util.Map;

public class SetTheCenterActivity extends BaseActivity {

    private static final String TAG = "SetTheCenterActivity";
    /**
     * Request code that onActivityResult matches to know that the Bluetooth mode screen has
     * returned.
     */
    private static final int BLUETOOTH_REQUEST = 10000;
    @BindView(R.id.bluetoothTv)
    TextView bluetoothTv;
    @BindView(R.id.noticeSw)
    Switch noticeSw;
    @BindView(R.id.theCacheTv)
    TextView theCacheTv;
    @BindView(R.id.versionTv)
    TextView versionTv;
    /**
     * Last value read from SPUtils under "ble"; only the exact string "true" selects the BLE
     * label, while null or any other value shows the SPP label.
     */
    private String bleStatus;
    private ShowMissageDialog versionDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_the_center);
        // Binding must follow setContentView so the annotated views exist, and it must precede
        // initViews, which writes to them.
        ButterKnife.bind(this);
        initTopBar("设置");
        initViews();

    }

    private void initViews() {
        initBluetoolth();
        initCache();
        versionTv.setText(String.format("v%s",AppUtils.getVersionName(mContext)));
        // The stored state is applied before the listener is attached, so filling in the initial
        // value sends no request.
        noticeSw.setChecked(UserSp.getOpenPush(mContext));
        noticeSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeNoticeStatus(isChecked);
            }
        });

    }

    private void changeNoticeStatus(final boolean isChecked) {
        // Reverting the switch after a failure lands here too; the saved state needs no request.
        if (isChecked == UserSp.getOpenPush(mContext)) {
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("id",UserSp.getUserId(mContext));
        // The flag is sent as the string "true" or "false" inside the map, which GsonUtil turns
        // into the JSON body.
        params.put("openPush",""+isChecked);
        UserManager.saveUsers(TAG, GsonUtil.GsonString(params), new MyCallBack<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                if (response.body().isSussess()){
                    // The local value changes only after the server confirms, so the early-return
                    // check keeps comparing against the last accepted state.
                    UserSp.saveOpenPush(mContext,isChecked);
                }else{
                    toastShort("修改失败，请重试");
                    // Flipping the switch back calls changeNoticeStatus again with the stored
                    // value, and the guard at the top stops it there.
                    noticeSw.setChecked(!isChecked);
                }
            }

            @Override
            public void onError(Response<MyResponse> response) {
                super.onError(response);
                // The base error handling runs first; then the switch returns to its previous
                // position, as in the failed-response branch.
                noticeSw.setChecked(!isChecked);
            }
        });
    }

    private void initBluetoolth() {
        bleStatus = SPUtils.get(mContext, "ble");
        if (bleStatus != null && bleStatus.equals("true")) {
            bluetoothTv.setText(R.string.ble_mode);
        } else {
            bluetoothTv.setText(R.string.spp_mode);
        }
    }

    private void initCache() {
        try {
            // Any exception while measuring the cache is only printed, and the label keeps
            // whatever text it had.
            theCacheTv.setText(CacheUtil.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bluetoothRl, R.id.theCacheRl, R.id.logoutBt,R.id.aboutUsRl,R.id.versionRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bluetoothRl:
                startForResult(BluetoothModeActivity.class, BLUETOOTH_REQUEST);
                break;
            case R.id.theCacheRl:
                new ShowMissageDialog.ShowMissageBuilder(SetTheCenterActivity.this)
                        .setTilte("温馨提示")
                        .setMsg("确定清空缓存吗?")
                        .setLeftBt("取消")
                        .setRightBt("确定",v -> {
                            CacheUtil.clearAllCache(mContext);
                            // Re-measured after clearing so the label shows the new size.
                            initCache();
                        })
                        .create()
                        .show();
                break;
            case R.id.logoutBt:
                new ShowMissageDialog.ShowMissageBuilder(SetTheCenterActivity.this)
                        .setTilte("温馨提示")
                        .setMsg("确定退出登录吗?")
                        .setLeftBt("取消")
                        .setRightBt("退出",v -> logOut())
                        .create()
                        .show();
                break;
            case R.id.aboutUsRl:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.versionRl:
                getLastVersion();
                break;
        }
    }

    private void getLastVersion() {
        UserManager.getLastVersion(TAG, new MyCallBack<MyResponse<CVersion>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<CVersion>> response) {
                CVersion cVersion = response.body().content;
                initVersionDialog(cVersion);
            }
        });
    }
    private void initVersionDialog(CVersion cVersion) {
        ShowMissageDialog.ShowMissageBuilder builder = new ShowMissageDialog.ShowMissageBuilder(SetTheCenterActivity.this);
        // An upgrade dialog appears only when the server code is strictly higher, for example
        // local 5 against server 6; equal codes or a higher local code give the up-to-date toast.
        if (AppUtils.getVersionCode(mContext) < cVersion.versionCode) {
            builder.setTilte("升级提醒");
            builder.setLeftBt("取消");
            builder.setRightBt("升级", v -> toUpdata());
            builder.setMsg(cVersion.summary);
            versionDialog = builder.create(false);
            versionDialog.setOnDismissListener(dialog -> {
            });
            versionDialog.show();
        } else {
            toastShort("当前已经是最新版本");
        }
    }

    private void toUpdata() {
        AppMarketUtil.launchAppDetail(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return from the Bluetooth screen leaves the label as it was.
        if (resultCode == RESULT_OK && requestCode == BLUETOOTH_REQUEST) {
            initBluetoolth();
        }

    }

    /**
     * Stored user data is cleared before the login screen starts. AppManager's finishAllActivity
     * then runs, and finish() also ends this screen.
     */
    private void logOut() {
        JgUtils.logOut(mContext);
        UserSp.clear(mContext);
        startActivityClean(LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();
        finish();
    }
}
