/*
 * Lists a monitor type's stored weight readings. onCreate builds the row adapter, then the static
 * load fetches the first page for the intent's "id", and the callback refreshes the adapter with
 * that page's list. WeightManagementChartActivity reuses load for its curve, so both screens see
 * the same readings, at most 100 of them.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.WeightHistoryVO;

import java.util.HashMap;
import java.util.Map;

/**
 * 体重历史记录: the stored weight readings of the monitor type "id", newest first.
 */
public class WeightHistoryActivity extends BaseWhiteActivity {
    private static final String TAG = "WeightHistoryActivity";
    private BaseRecyclerAdapter<WeightHistoryVO> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_history);
        initTopBar("体重历史记录");
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<WeightHistoryVO>(R.layout.item_weight_history) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, WeightHistoryVO model, int position) {
                holder.text(R.id.timeTv, model.beginTimes);
                // Pregnancy week and day fill the template; for example, week 12 and day 3 give
                // "孕12周+3天".
                holder.text(R.id.weekTv, String.format("孕%s周+%s天", model.week, model.day));
                holder.text(R.id.dataTv, model.monitorData + "kg");
                // Only bloodResult 2 shows the value in black1; every other result shows it in
                // red1.
                holder.textColorId(R.id.dataTv, model.bloodResult == 2 ? R.color.black1 : R.color.red1);
            }
        };
        recyclerView.setAdapter(adapter);
        load(this, getIntent().getStringExtra("id"), new MyCallBack<MyResponse<BasePageModle<WeightHistoryVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<WeightHistoryVO>>> response) {
                // Rows appear in the order the response gives them; no sorting happens here.
                adapter.refresh(response.body().content.list);
            }
        });
    }

    /** The first page (up to 100) of the readings of a monitor type, for this list and the curve. */
    static void load(Object tag, String monitorTypeId, MyCallBack<MyResponse<BasePageModle<WeightHistoryVO>>> callback) {
        // Always asks for page 1 with pageSize 100, so readings beyond the 100th are not fetched.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        map.put("monitorTypeId", monitorTypeId);
        MonitorManager.getWeightHistory(tag, map, callback);
    }
}
