/*
 * Lets the user pick between two Bluetooth modes and stores the choice as the string "true" or
 * "false" under the "ble" key through SPUtils. On open, initViews reads that key and marks the
 * matching radio image. A tap on either row writes the new value, reports RESULT_OK to the caller
 * and closes the screen.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.utils.SPUtils;

public class BluetoothModeActivity extends BaseActivity {

    /**
     * Last value read from the "ble" key; it is null when nothing has been saved yet.
     */
    private String bleStatus;

    @BindView(R.id.bleIv)
    ImageView bleIv;
    @BindView(R.id.sppIv)
    ImageView sppIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_mode);
        ButterKnife.bind(this);
        initTopBar("蓝牙模式");
        initViews();

    }

    private void initViews() {
        bleStatus = SPUtils.get(mContext, "ble");
        // Only the exact string "true" marks the ble row; null, "false" or any other value marks
        // the spp row, which makes it the default.
        if (bleStatus != null && bleStatus.equals("true")) {
            bleIv.setImageResource(R.drawable.button_danxuan_select);
            sppIv.setImageResource(R.drawable.button_danxuan_normal);
        } else {
            sppIv.setImageResource(R.drawable.button_danxuan_select);
            bleIv.setImageResource(R.drawable.button_danxuan_normal);

        }
    }

    @OnClick({
            R.id.bleLl,
            R.id.sppLl})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bleLl:
                saveBLEStatus(mContext, "true");
                break;
            case R.id.sppLl:
                saveBLEStatus(mContext, "false");
                break;
        }
        initViews();
        // Either tap gives RESULT_OK with no extras, so the caller learns only that a choice was
        // made and must read the "ble" key to know which.
        setResult(RESULT_OK);
        finish();
    }

    public void saveBLEStatus(Context context, String bleType) {

        SPUtils.put(context, "ble", bleType);

    }
}
