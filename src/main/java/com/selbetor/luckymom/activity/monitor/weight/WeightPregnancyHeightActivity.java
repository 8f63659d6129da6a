/*
 * Lets the user set pre-pregnancy height on a ruler and passes it to WeightPregnancyActivity. The
 * ruler's value is copied into frontHeightTv as a whole number, and the saved height fetched at
 * start-up can prefill both views. gFontWeightHeightVO is shared between the network callback and
 * the click handler. If the button is pressed before the fetch returns, a new object is created so
 * the height can still be sent.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GFontWeightHeightVO;
import com.selbetor.luckymom.widget.RuleView;

import java.util.Locale;

/**
 * 孕妇体重监测
 */

public class WeightPregnancyHeightActivity extends BaseWhiteActivity {
    /**
     * Used as the request tag for MonitorManager calls made from this screen.
     */
    private static final String TAG = "WeightPregnancyHeightActivity";

    @BindView(R.id.frontHeightTv)
    TextView frontHeightTv;
    @BindView(R.id.mRuleView)
    RuleView mRuleView;

    /**
     * Read from the launching intent and forwarded unchanged; type is 0 when the extra is absent.
     */
    private String id;
    private int type;
    /**
     * Null until the fetch succeeds; onViewClicked creates an empty one if it is still null.
     */
    private GFontWeightHeightVO gFontWeightHeightVO;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_pregnancy_height);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        initTopBar("孕前身高");
        // The cast drops the fraction, so a ruler value of 162.7 shows as "162".
        mRuleView.setOnValueChangedListener(value -> {
            frontHeightTv.setText(String.format(Locale.CHINA, "%d", (int) value));
        });
        getFontWeightHeight();
    }

    private void getFontWeightHeight() {
        MonitorManager.getFontWeightHeight(TAG,
                new MyCallBack<MyResponse<GFontWeightHeightVO>>(this) {
                    @Override
                    public void onSuccess(Response<MyResponse<GFontWeightHeightVO>> response) {
                        gFontWeightHeightVO = response.body().content;
                        fillData();
                    }
                });
    }

    private void fillData() {
        // With no saved height, the ruler keeps its own default and the text stays as laid out.
        if (gFontWeightHeightVO == null || TextUtils.isEmpty(gFontWeightHeightVO.frontHeight)) {
            return;
        }
        // The text shows the server string as given, for example "160.5", while the ruler is moved
        // to the parsed float.
        frontHeightTv.setText(gFontWeightHeightVO.frontHeight);
        mRuleView.setCurrentValue(Float.valueOf(gFontWeightHeightVO.frontHeight));
    }

    @OnClick(R.id.nextBt)
    public void onViewClicked() {
        if (gFontWeightHeightVO == null) {
            gFontWeightHeightVO = new GFontWeightHeightVO();
        }
        // The height is read from the text view, not the ruler, so it is either the server string
        // or the ruler's last integer.
        gFontWeightHeightVO.frontHeight = frontHeightTv.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putInt("type", type);
        bundle.putSerializable("gFontWeightHeightVO", gFontWeightHeightVO);
        // This activity is not finished, so going back returns here.
        startActivity(WeightPregnancyActivity.class, bundle);
    }
}
