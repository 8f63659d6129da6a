/*
 * Loads one monitoring record by the id from the intent and fills a report screen with the
 * person's details, the result text, a chart and a list of risk factors. The chart series is a
 * JSON string stored as the value of a property with a fixed id, one level down in the record's
 * property tree. fillData parses that string and picks a sample spacing of 250 or 500 ms from the
 * recorded duration. The parsed samples and the spacing are kept so the larger-view button can
 * pass them to ViewLagerImageActivity.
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
import com.selbetor.luckymom.widget.HealthSeeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetalHeartMonitorReportActivity extends BaseWhiteActivity {
    private static final String TAG="FetalMonitorReportActivity";
    private String id;
    /**
     * Null until a non-empty series is parsed.
     */
    private Listener.TimeData[] datas;
    /**
     * Either 250 or 500 once a series loads, and 0 before that.
     */
    private int sampleInterval;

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
    @BindView(R.id.consultTimeTv)
    TextView consultTimeTv;
    @BindView(R.id.mMonitorView)
    HealthSeeView mMonitorView;
    @BindView(R.id.resultTv)
    TextView resultTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.riskFactorysGv)
    FlowLayout riskFactorysGv;
    @BindView(R.id.riskFactorysLl)
    LinearLayout riskFactorysLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_heart_monitor_report);
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("id");
        initTopBar(getString(R.string.cardiac_report));
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's pending request so fillData cannot run after the views are gone.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getDatas()
    {
        Map<String,String> params=new HashMap<>();
        params.put("id",id);
        MonitorManager.getMonitorDetails(TAG, params, new MyCallBack<MyResponse<MonitorDetail>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorDetail>> response) {
                MonitorDetail monitorDetail=response.body().content;
                fillData(monitorDetail);
            }
        });
    }



    private void fillData(MonitorDetail monitorDetail) {
        userNameTv.setText(monitorDetail.userName);
        ageTv.setText(monitorDetail.age);
        // Shown as week+day; for example, week 32 and day 4 display as "32+4".
        weekTv.setText(String.format("%s+%s",monitorDetail.week,monitorDetail.day));
        costTimeTv.setText(monitorDetail.costTime);
        // beginTime goes through Long.valueOf, so a non-numeric value throws
        // NumberFormatException.
        beginTimeTv.setText(TimeUtil.convertToTime("yyyy-MM-dd HH:mm:ss",Long.valueOf(monitorDetail.beginTime)));
        consultTimeTv.setText(monitorDetail.consultTime);
        resultTv.setText(monitorDetail.result);
        descriptionTv.setText(monitorDetail.description);
        List<GProperty> monitorTypes = monitorDetail.dataMap.getPropertys();
        String str = null;
        // Scans the children of every top-level property; if several of them match, the last match
        // wins.
        for(GProperty monitorType : monitorTypes){
            List<GProperty> propertys = monitorType.getChildren();
            for(GProperty g :propertys){
                if(g.getId().equals("316273792135737344")){
                    str = g.getValue();
                }
            }
        }
        if(StringUtil.isNotEmpty(str)){
            List<Listener.TimeData> timeData = GsonUtil.GsonToList(str,Listener.TimeData.class);
            if(timeData!=null&&!timeData.isEmpty()) {
                datas = new Listener.TimeData[timeData.size()];
                for (int i = 0; i < timeData.size(); i++) {
                    datas[i] = timeData.get(i);
                }
                // Reads costTime as minutes:seconds and turns it into milliseconds per sample.
                // Example: "20:00" over 2400 samples gives 1,200,000 / 2400 = 500.
                int interval = (int)((Integer.valueOf(monitorDetail.costTime.split(":")[0])*60+Integer.valueOf(monitorDetail.costTime.split(":")[1]))*1000L/datas.length);
                // Picks whichever of 500 and 250 is nearer, with ties going to 250. For 300 ms the
                // distances are 200 and 50, so 250 wins; 375 is equally near both, so it also
                // gives 250.
                sampleInterval=Math.abs(500-interval)>=Math.abs(250-interval)?250:500;
                mMonitorView.setDatas(datas,sampleInterval);
            }
        }
        // With no risk factors the section is hidden and the method ends here; the chart above has
        // already been set.
        if(monitorDetail.riskFactorys==null||monitorDetail.riskFactorys.size()==0)
        {
            riskFactorysLl.setVisibility(View.GONE);
            return;
        }
        riskFactorysLl.setVisibility(View.VISIBLE);
        if(riskFactorysGv!=null)
        {
            // Clears old tags so that filling the screen again does not append duplicates.
            riskFactorysGv.removeAllViews();
        }
        final LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mparams.setMargins(10, 5, 10, 5);//标签之间的横向和纵向间距
        for (String factor : monitorDetail.riskFactorys )
        {
            // Each factor is inflated as its own tag view and added with the shared margins.
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_risk_factorys,null);
            TextView tv=view.findViewById(R.id.nameTv);
            tv.setText(factor);
            riskFactorysGv.addView(view,mparams);
        }
    }

    @OnClick(R.id.viewLargerImageTv)
    public void onViewClicked() {
        Bundle bundle=new Bundle();
        // If no series was found, datas may be null and sampleInterval 0; both are passed as they
        // are, with the spacing under the key "pre".
        bundle.putSerializable("datas",datas);
        bundle.putBoolean("isTaixin",true);
        bundle.putInt("pre",sampleInterval);
        startActivity(ViewLagerImageActivity.class,bundle);
    }
}
