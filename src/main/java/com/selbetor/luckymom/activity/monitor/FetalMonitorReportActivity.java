/*
 * Shows the report for one monitoring session fetched by the id in the intent: user and timing
 * fields, the sample curve and the risk factor tags. The curve's samples come from the JSON value
 * of the child property with a fixed id in the detail's property tree. The sample interval is
 * derived from the session's mm:ss cost time and the sample count. The see-more entry passes the
 * samples and interval on to ViewLagerImageActivity.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.model.MonitorDetail;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.FlowLayout;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.MonitorSeeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 胎监报告
 */
public class FetalMonitorReportActivity extends BaseWhiteActivity {
    private static final String TAG = "FetalMonitorReportActivity";

    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.costTimeTv)
    TextView costTimeTv;
    @BindView(R.id.beginTimeTv)
    TextView beginTimeTv;
    @BindView(R.id.riskFactorysGv)
    FlowLayout riskFactorysGv;
    @BindView(R.id.riskFactorysLl)
    LinearLayout riskFactorysLl;
    @BindView(R.id.consultTimeTv)
    TextView consultTimeTv;
    @BindView(R.id.resultTv)
    TextView resultTv;
	@BindView(R.id.descriptionTv)
	JustifyTextView descriptionTv;
    @BindView(R.id.mMonitorView)
    MonitorSeeView mMonitorView;

    /**
     * Null until a detail with sample JSON arrives; onViewClicked passes it on as is.
     */
    private Listener.TimeData[] datas;
    /**
     * 250 or 500 ms once samples are loaded, and 0 before that.
     */
    private int sampleInterval;
    private MonitorDetail detail;
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_monitor_report);
        ButterKnife.bind(this);
        // The session id, as put in the bundle by FetalMonitorDetailsActivity.
        id = getIntent().getStringExtra("id");

        initTopBar(getString(R.string.fetal_monitor_report));

        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any detail request still tagged with TAG.
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * 获取胎监详情
     */
    private void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        // fillData runs only from onSuccess, with the body's content.
        MonitorManager.getMonitorDetails(TAG, params, new MyCallBack<MyResponse<MonitorDetail>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorDetail>> response) {
                detail = response.body().content;
                fillData(detail);
            }
        });
    }

    private void fillData(MonitorDetail detail) {
        userNameTv.setText(detail.userName);
        ageTv.setText(detail.age);
        // Shown as week+day, for example 32+4.
        weekTv.setText(String.format("%s+%s", detail.week, detail.day));
        costTimeTv.setText(detail.costTime);
        // beginTime is a numeric string, parsed with Long.valueOf and formatted as yyyy-MM-dd
        // HH:mm:ss.
        beginTimeTv.setText(TimeUtil.convertToTime("yyyy-MM-dd HH:mm:ss", Long.valueOf(detail.beginTime)));
        consultTimeTv.setText(detail.consultTime);
        resultTv.setText(detail.result);
		descriptionTv.setText(detail.description);

        List<GProperty> propertys = detail.dataMap.getPropertys();
        String dataJson = null;
        // Unlike getMonitorJson on the details screen, this scan does not stop at a match, so the
        // last matching child wins.
        for (GProperty parent : propertys) {
            for (GProperty property : parent.getChildren()) {
                if (property.getId().equals("318128942139846656")) {
                    dataJson = property.getValue();
                }
            }
        }
        if (StringUtil.isNotEmpty(dataJson)) {
            List<Listener.TimeData> list = GsonUtil.GsonToList(dataJson, Listener.TimeData.class);
            if (list != null && !list.isEmpty()) {
                datas = new Listener.TimeData[list.size()];
                for (int index = 0; index < list.size(); index++) {
                    datas[index] = list.get(index);
                }
				// costTime is read as mm:ss. For example, "20:00" gives 1,200 s; with 2,400
				// samples that is 500 ms per sample, so 500 is chosen. A tie goes to 250.
				int cost_s = Integer.valueOf(detail.costTime.split(":")[0]) * 60 + Integer.valueOf(
						detail.costTime.split(":")[1]);
				int interval = (int) (cost_s * 1000L / datas.length);
				sampleInterval = Math.abs(500 - interval) < Math.abs(250 - interval) ? 500 : 250;
                mMonitorView.setDatas(datas, sampleInterval);
            }
        }

		//风险因素
        if (detail.riskFactorys != null && detail.riskFactorys.size() != 0) {
			riskFactorysLl.setVisibility(View.VISIBLE);
			// Cleared first so that filling again does not duplicate the tags.
			if(riskFactorysGv != null){
				riskFactorysGv.removeAllViews();
			}
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes raw pixels.
			params.setMargins(10, 5, 10, 5);
			for(String str: detail.riskFactorys){
				// Each risk factor becomes an inflated item_risk_factorys view showing its text.
				View item= LayoutInflater.from(mContext).inflate(R.layout.item_risk_factorys,null);
				TextView nameTv=item.findViewById(R.id.nameTv);
				nameTv.setText(str);
				riskFactorysGv.addView(item,params);
			}

        } else {
            riskFactorysLl.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the samples under "datas" and the interval under "pre". Before the detail arrives,
     * these are null and 0.
     */
    @OnClick(R.id.seeMoreTv)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", datas);
        bundle.putInt("pre", sampleInterval);
        startActivity(ViewLagerImageActivity.class, bundle);
    }

}
