/*
 * Shows one kind of record history as day cards. Each card lists its records in an inner list, one
 * row per record with time, name, value and unit. title() and monitorTypeId() are hooks that
 * subclasses override to reuse the same screen and request for another kind. The request carries
 * TAG and is cancelled in onDestroy.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.RecordHistoryParentVO;
import com.selbetor.luckymom.model.RecordHistoryVO;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 症状历史记录: the records of one kind (by "company") grouped by day, as the drug history shows them.
 * Opened with "xtId" (blood-sugar monitorTypeId), "xyId" (blood-pressure monitorTypeId), "company" and "pos"
 * (1 = the blood-pressure one).
 */
public class SymptomHistoryActivity extends BaseWhiteActivity {
    private static final String TAG = "SymptomHistoryList";
    /**
     * Holds one parent per day; each parent carries its own child list.
     */
    private BaseRecyclerAdapter<RecordHistoryParentVO> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_history);
        // Called from onCreate, so a subclass's override of title() sets the bar text.
        initTopBar(title());
        ListView mList = findViewById(R.id.mList);
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<RecordHistoryParentVO>(R.layout.item_symptom_history) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, RecordHistoryParentVO model, int position) {
                // Example: week 12 and day 3 give "(孕12周+3天)".
                holder.text(R.id.addTimes, model.addTimes)
                        .text(R.id.weekAndDayTv, "(孕" + model.week + "周+" + model.day + "天)");
                List<RecordHistoryVO> children = model.recordHistoryVOS;
                ((ScrollListView) holder.getView(R.id.mList)).setAdapter(new BaseRecyclerAdapter<RecordHistoryVO>(children, R.layout.item_drug_history_child) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, RecordHistoryVO model, int position) {
                        holder.text(R.id.addTimes, model.addTimes)
                                .text(R.id.nameTv, model.name)
                                .text(R.id.projectsValue, model.projectsValue + model.company)
                                .setVisible(R.id.line, position < children.size() - 1);
                    }
                });
            }
        });
        Map<String, String> params = new HashMap<>();
        // Comes from the overridable hook; "company" selects the kind of record within that
        // monitor type.
        params.put("monitorTypeId", monitorTypeId());
        params.put("company", getIntent().getStringExtra("company"));
        MonitorManager.getRecordHistory(TAG, params, new MyCallBack<MyResponse<List<RecordHistoryParentVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<RecordHistoryParentVO>>> response) {
                // The whole list is replaced on success; nothing changes on failure.
                mAdapter.refresh(response.body().content);
            }
        });
    }

    protected String title() {
        return "症状历史记录";
    }

    protected String monitorTypeId() {
        // Only pos 1 picks the blood-pressure id; a missing pos defaults to 0 and so picks the
        // blood-sugar id.
        return getIntent().getIntExtra("pos", 0) == 1 ? getIntent().getStringExtra("xyId") : getIntent().getStringExtra("xtId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending history request so its callback does not run after the screen is gone.
        OkGo.getInstance().cancelTag(TAG);
    }
}
