/*
 * Lists saved fetal-movement counts for the intent's "id" monitor type, grouped into one card per
 * day. byDay groups the server's first page by the begin date, keeping the order in which days
 * first appear; each day card holds an inner list whose rows show time, period, whole minutes and
 * the count read from the record's properties by a fixed property id. Requests carry TAG and are
 * cancelled in onDestroy.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 胎动历史记录: the saved fetal-movement counts of monitor type "id", grouped by day as the drug history
 * shows records: time, period and duration, count.
 */
public class QuickeningTheHistoryActivity extends BaseWhiteActivity {
    private static final String TAG = "QuickeningTheHistoryActivity";
    /**
     * Child property id whose value is the movement count; count() looks it up by this id.
     */
    private static final String COUNT_PROPERTY_ID = "323512899433934848";
    /**
     * Index 0 is empty so the period value 1..3 indexes the name directly.
     */
    private static final String[] PERIODS = {"", "早上", "下午", "晚上"};
    private BaseRecyclerAdapter<List<GMonitor>> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_history);
        initTopBar("胎动历史记录");
        ListView mList = findViewById(R.id.mList);
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<List<GMonitor>>(R.layout.item_symptom_history) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, List<GMonitor> day, int position) {
                // Each group holds at least one record, so get(0) supplies the day's date; the
                // week and day label is hidden here.
                holder.text(R.id.addTimes, TimeUtil.convertTime("yyyy-MM-dd", day.get(0).getBeginTime()))
                        .setGone(R.id.weekAndDayTv, false);
                ((ScrollListView) holder.getView(R.id.mList)).setAdapter(new BaseRecyclerAdapter<GMonitor>(day, R.layout.item_drug_history_child) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, GMonitor model, int position) {
                        // Example: period 2 gives "下午 "; values outside 1..3 give no prefix.
                        String period = model.period >= 1 && model.period <= 3 ? PERIODS[model.period] + " " : "";
                        // Integer division gives whole minutes, for example 150000 ms shows as
                        // 2分钟.
                        holder.text(R.id.addTimes, TimeUtil.convertTime("HH:mm", model.getBeginTime()))
                                .text(R.id.nameTv, period + model.getCostTime() / 60000 + "分钟")
                                .text(R.id.projectsValue, count(model) + "次")
                                .setVisible(R.id.line, position < day.size() - 1);
                    }
                });
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("monitorTypeId", getIntent().getStringExtra("id"));
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        MonitorManager.getMonitorHistory(TAG, params, new MyCallBack<MyResponse<BasePageModle<GMonitor>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<GMonitor>>> response) {
                BasePageModle<GMonitor> page = response.body().content;
                // A missing page is passed as null, which byDay turns into an empty list.
                mAdapter.refresh(byDay(page == null ? null : page.list));
            }
        });
    }

    /** The records (newest first, as the server answers) in one group per day. */
    private static List<List<GMonitor>> byDay(List<GMonitor> list) {
        // LinkedHashMap keeps days in the order first met, so the server's order carries over to
        // both days and records.
        Map<String, List<GMonitor>> days = new LinkedHashMap<>();
        if (list != null) {
            for (GMonitor m : list) {
                String day = TimeUtil.convertTime("yyyy-MM-dd", m.getBeginTime());
                if (!days.containsKey(day)) days.put(day, new ArrayList<>());
                days.get(day).add(m);
            }
        }
        return new ArrayList<>(days.values());
    }

    /**
     * Returns the value of the first child property with the count id, searching each top-level
     * property's children; "0" when there is no map, no properties or no match.
     */
    private static String count(GMonitor m) {
        if (m.monitorMap != null && m.monitorMap.getPropertys() != null) {
            for (GProperty p : m.monitorMap.getPropertys()) {
                if (p.getChildren() == null) continue;
                for (GProperty c : p.getChildren()) {
                    if (COUNT_PROPERTY_ID.equals(c.getId())) return c.getValue();
                }
            }
        }
        return "0";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending history request so its callback does not run after the screen is gone.
        OkGo.getInstance().cancelTag(TAG);
    }
}
