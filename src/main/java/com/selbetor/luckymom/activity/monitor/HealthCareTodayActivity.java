/*
 * Lists today's monitoring projects, each with its short name and the state text that
 * RecordDetailsByDateVO produces. The adapter is attached empty and filled with the day's list
 * when the request returns.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.RecordDetailsByDateVO;

import java.util.List;

/**
 * Today's health care: the monitoring projects of the day and whether each is done.
 */
public class HealthCareTodayActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initTopBar("今日健康监测");
        BaseRecyclerAdapter<RecordDetailsByDateVO> adapter = new BaseRecyclerAdapter<RecordDetailsByDateVO>(R.layout.item_text_row) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, RecordDetailsByDateVO model, int position) {
                // The row shows the project's abbreviation, not its full name.
                holder.text(R.id.nameTv, model.abbreviation);
                holder.text(R.id.stateTv, model.getStateStr());
            }
        };
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        // On success the whole list is replaced; on failure the list stays empty.
        MonitorManager.getTodayMonitorList(this, new MyCallBack<MyResponse<List<RecordDetailsByDateVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<RecordDetailsByDateVO>>> response) {
                adapter.refresh(response.body().content);
            }
        });
    }
}
