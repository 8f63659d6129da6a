/*
 * Shows the saved result of one weight measurement. On create it reads the monitor type id, the
 * monitor id and the period from the intent, then requests the first page of weight history for
 * that monitor and fills the screen from the first record. Filling the screen starts a second
 * request that looks up a description by the record's value and shows it in tv5. The top-bar right
 * action opens the pre-pregnancy height screen, and the chart button opens the weight chart for
 * the same monitor type.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.ClassInfo;
import com.selbetor.luckymom.model.WeightHistoryVO;
import com.selbetor.luckymom.utils.DecimalFormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightMonitorResultActivity extends BaseWhiteActivity {
    private static final String TAG = "WeightMonitorResultActivity";
    @BindView(R.id.weekAndDayTv)
    TextView weekAndDayTv;
    @BindView(R.id.monitorDataTv)
    TextView monitorDataTv;
    @BindView(R.id.frontWeightTv)
    TextView frontWeightTv;
    @BindView(R.id.weightGainRangeTv)
    TextView weightGainRangeTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.proposalWeightTv)
    TextView proposalWeightTv;
    @BindView(R.id.frontBmiTv)
    TextView frontBmiTv;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.proposalWeightLl)
    LinearLayout proposalWeightLl;
    private String id; //MonitorTypeId
    private String monitorId;//检测id
    /**
     * Not shown on this screen; it is only forwarded to the height screen in toRight.
     */
    private int type;//周期

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_monitor_result);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        monitorId = getIntent().getStringExtra("monitorId");
        type = getIntent().getIntExtra("type", 0);
        initTopBar("体重检测", "孕前体重");
        // Runs after ButterKnife.bind, so the views are already bound when the callback fills
        // them.
        getWeightHistory();
    }

    private void getWeightHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        // Both filters come straight from the intent extras, so this screen only shows the
        // measurement the previous screen saved.
        map.put("monitorTypeId", id);
        map.put("monitorId", monitorId);
        MonitorManager.getWeightHistory(TAG, map, new MyCallBack<MyResponse<BasePageModle<WeightHistoryVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<WeightHistoryVO>>> response) {
                List<WeightHistoryVO> records = response.body().content.list;
                // Only the first record is used; a null or empty list leaves every view with its
                // layout text.
                if (records != null && records.size() > 0) {
                    fillData(records.get(0));
                }
            }
        });
    }

    private void fillData(WeightHistoryVO weightHistoryVO) {
        // Shows beginTimes followed by the week and day in full-width parentheses, e.g. week 12
        // and day 3 give "…（孕12周+3天）".
        weekAndDayTv.setText(String.format("%s（孕%s周+%s天）", weightHistoryVO.beginTimes, weightHistoryVO.week, weightHistoryVO.day));
        monitorDataTv.setText(weightHistoryVO.monitorData);
        // A bloodResult of exactly 2 shows the value in black; any other value, including 0 when
        // absent, shows it in red.
        monitorDataTv.setTextColor(getResColor(weightHistoryVO.bloodResult == 2 ? R.color.black1 : R.color.red1));
        frontWeightTv.setText(weightHistoryVO.frontWeight);
        // Gain is current weight minus pre-pregnancy weight. For example, monitorData "62.5" and
        // frontWeight "55" give 7.5 before formatting. Without a pre-pregnancy weight the gain
        // shows "--"; otherwise both strings must parse as floats, or Float.valueOf throws.
        weightGainRangeTv.setText(TextUtils.isEmpty(weightHistoryVO.frontWeight) ? "--" : String.format("%s", DecimalFormatUtils.format(Float.valueOf(weightHistoryVO.monitorData) - Float.valueOf(weightHistoryVO.frontWeight))));

        // The whole suggested-weight block, including the pre-pregnancy BMI line, is shown only
        // when proposalWeight is non-empty; otherwise it is GONE.
        if (!TextUtils.isEmpty(weightHistoryVO.proposalWeight)) {
            proposalWeightLl.setVisibility(View.VISIBLE);
            weekTv.setText(String.format("孕%s周建议体重", weightHistoryVO.week));
            proposalWeightTv.setText(weightHistoryVO.proposalWeight);
            frontBmiTv.setText(String.format("孕前BMI：%s", weightHistoryVO.frontBmi));
        } else {
            proposalWeightLl.setVisibility(View.GONE);
        }

        // Chained here because the lookup needs the value field of the record just shown.
        getByParentId(weightHistoryVO.value);
    }

    private void getByParentId(String value) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        // Asks for up to 100 entries under a fixed parent id, but only the first entry's
        // description is used.
        map.put("pageSize", "100");
        map.put("parentId", "369581485570928640");
        map.put("value", value);
        ProductManager.getByParentId(TAG, map, new MyCallBack<MyResponse<BasePageModle<ClassInfo>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<ClassInfo>>> response) {
                // A null or empty list leaves tv5 unchanged.
                if (response.body().content.list != null && response.body().content.list.size() > 0) {
                    tv5.setText(response.body().content.list.get(0).description);
                }
            }
        });
    }

    @Override
    protected void toRight() {
        Bundle bundle = new Bundle();
        // Passes the period and monitor type id, but not monitorId, to the height screen.
        bundle.putInt("type", type);
        bundle.putString("id", id);
        startActivity(WeightPregnancyHeightActivity.class, bundle);
        // Called after startActivity, so the height screen is started before the other non-main
        // activities are finished.
        AppManager.getAppManager().finishAllNotMainActivity();
    }

    @OnClick(R.id.quxianBt)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The chart screen receives the monitor type id under the key "monitorTypeId", not "id".
        bundle.putString("monitorTypeId", id);
        startActivity(WeightManagementChartActivity.class, bundle);
    }
}
