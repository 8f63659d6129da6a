/*
 * Enters the pre-pregnancy weight. The ruler writes its value into frontWeightTv, and the next
 * button saves that weight together with the height from the object passed in by the previous
 * screen. On success it opens the pre-pregnancy result screen, then closes the height screen and
 * this one.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GFontWeightHeightVO;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.widget.RuleView;

import java.util.HashMap;
import java.util.Map;

public class WeightPregnancyActivity extends BaseWhiteActivity {
    private static final String TAG = "WeightPregnancyActivity";
    @BindView(R.id.mRuleView)
    RuleView mRuleView;
    @BindView(R.id.frontWeightTv)
    TextView frontWeightTv;
    private String id;
    private int type;//周期
    /**
     * Read from a Serializable intent extra; only its frontHeight is used, and it is resent
     * unchanged on save.
     */
    private GFontWeightHeightVO gFontWeightHeightVO;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_pregnancy);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        gFontWeightHeightVO = (GFontWeightHeightVO) getIntent().getSerializableExtra("gFontWeightHeightVO");
        initTopBar("孕前体重");
        // String concatenation gives the float's text, e.g. 55.5 becomes "55.5".
        mRuleView.setOnValueChangedListener(number -> frontWeightTv.setText("" + number));
    }

    @OnClick(R.id.nextBt)
    public void onViewClicked() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The displayed text is parsed back into a Float, so the saved weight is exactly what
        // frontWeightTv shows.
        map.put("frontWeight", Float.valueOf(frontWeightTv.getText().toString()));
        // frontHeight is parsed as an Integer, e.g. "160" becomes 160; a value such as "160.5"
        // throws NumberFormatException.
        map.put("frontHeight", Integer.valueOf(gFontWeightHeightVO.frontHeight));
        MonitorManager.saveOrModify(TAG, GsonUtil.GsonString(map), new DialogCallback<MyResponse>(WeightPregnancyActivity.this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putInt("type", type);
                // The result screen gets the same id and period this screen received.
                startActivity(WeightPregnancyResultActivity.class, bundle);
                // The result screen is started first, then the height screen and this one are
                // finished.
                AppManager.getAppManager().finishActivity(WeightPregnancyHeightActivity.class);
                finish();
            }
        });

    }
}
