/*
 * Fetches the pre-pregnancy BMI status when the screen opens and shows the BMI, weekly gain and
 * gain range. It also slides a marker view along a bar to match the BMI. init must compute width
 * before the request is sent, because fillData uses it when the callback arrives. The button opens
 * WeightMonitoringActivity with this activity's id and type extras and then finishes this screen.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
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
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;

/**
 * 孕妇体重监测
 */

public class WeightPregnancyResultActivity extends BaseWhiteActivity {


    private static final String TAG = "WeightPregnancyResultActivity";


    @BindView(R.id.bmiTv)
    TextView bmiTv;
    @BindView(R.id.bmiLl)
    LinearLayout bmiLl;
    @BindView(R.id.locationV)
    View locationV;
    @BindView(R.id.weightGainRangeTv)
    TextView weightGainRangeTv;
    @BindView(R.id.weeklyWeightGainTv)
    TextView weeklyWeightGainTv;


    /**
     * The largest left margin the marker can get: screen width minus 104 dp, in pixels.
     */
    private int width;
    /**
     * Filled by the status callback; fillData reads frontBmi, weeklyWeightGain and weightGainRange
     * from it.
     */
    private GFontWeightHeightVO gFontWeightHeightVO;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_pregnancy_result);
        ButterKnife.bind(this);
        init();
        // Called after init so that width is already set when fillData runs.
        getFontWeightStatus();
    }


    private void init() {
        initTopBar("孕前体重");
        int screenWidth = QMUIDisplayHelper.getScreenWidth(mContext);
        width = screenWidth - QMUIDisplayHelper.dp2px(mContext, 104);
    }

    private void getFontWeightStatus() {
        MonitorManager.getFontWeightStatus(TAG, new MyCallBack<MyResponse<GFontWeightHeightVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GFontWeightHeightVO>> response) {
                gFontWeightHeightVO = response.body().content;
                fillData();
            }

            // Only defers to the base callback; the views keep their layout defaults.
            @Override
            public void onError(Response<MyResponse<GFontWeightHeightVO>> response) {
                super.onError(response);
            }
        });
    }

    private void fillData() {
        bmiTv.setText(String.format("孕前BMI：%s", gFontWeightHeightVO.frontBmi));
        // Maps BMI linearly onto 0 to 1: "23.5" gives (23.5 - 15) / 17 = 0.5, while 12 gives a
        // negative value and 40 gives about 1.47. The checks below clamp these to 0 and 1, so the
        // marker stays within width.
        float scale = (Float.valueOf(gFontWeightHeightVO.frontBmi) - 15.0f) / 17.0f;
        if (scale > 1) {
            scale = 1;
        }
        if (scale < 0) {
            scale = 0;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) locationV.getLayoutParams();
        // For example, with a width of 800 px and a scale of 0.5 the left margin is 400 px; the
        // cast truncates any fraction.
        params.leftMargin = (int) (width * scale);
        // Setting the params again makes the view lay out with the new margin.
        locationV.setLayoutParams(params);

        weeklyWeightGainTv.setText(gFontWeightHeightVO.weeklyWeightGain);
        weightGainRangeTv.setText(gFontWeightHeightVO.weightGainRange);

    }


    @OnClick(R.id.mBt)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The extras are read from this activity's own intent at click time and passed on
        // unchanged.
        String id = getIntent().getStringExtra("id");
        int type = getIntent().getIntExtra("type", 0);
        bundle.putString("id", id);
        bundle.putInt("type", type);
        startActivity(WeightMonitoringActivity.class, bundle);
        // Removes this result screen, so going back from the monitoring screen skips it.
        finish();

    }
}
