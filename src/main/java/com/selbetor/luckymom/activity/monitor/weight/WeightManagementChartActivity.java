/*
 * Draws a monitor type's stored weight readings as one red line. It fetches them through
 * WeightHistoryActivity.load with the intent's "monitorTypeId", and on success draw turns the list
 * into chart entries. The right axis and the description are turned off up front, so only the left
 * axis labels the values.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.model.WeightHistoryVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重曲线: the stored weight readings of "monitorTypeId" as one line, oldest on the left.
 */
public class WeightManagementChartActivity extends BaseWhiteActivity {
    private LineChart lineChart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_management_chart);
        initTopBar("体重曲线");
        lineChart = findViewById(R.id.lineChart);
        lineChart.setNoDataText("暂无体重记录");
        lineChart.setDescription(null);
        lineChart.getAxisRight().setEnabled(false);
        WeightHistoryActivity.load(this, getIntent().getStringExtra("monitorTypeId"), new MyCallBack<MyResponse<BasePageModle<WeightHistoryVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<WeightHistoryVO>>> response) {
                draw(response.body().content.list);
            }
        });
    }

    private void draw(List<WeightHistoryVO> list) {
        // With no readings the chart keeps its no-data text.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<Entry> entries = new ArrayList<>();
        // The history answers newest first.
        for (int i = list.size() - 1; i >= 0; i--) {
            WeightHistoryVO vo = list.get(i);
            entries.add(new Entry(entries.size(), Float.valueOf(vo.monitorData), vo.beginTimes));
        }
        LineDataSet set = new LineDataSet(entries, "体重");
        set.setColor(getResColor(R.color.red1));
        set.setCircleColor(getResColor(R.color.red1));
        // invalidate makes the chart redraw with the new data.
        lineChart.setData(new LineData(set));
        lineChart.invalidate();
    }
}
