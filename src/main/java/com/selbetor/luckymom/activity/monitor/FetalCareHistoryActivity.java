/*
 * Before listing history it sends each locally stored, still-unsent monitoring session to the
 * server one at a time, then shows local-only records above the server's first page. upload walks
 * the pending list recursively: each success deletes that row and continues, and the first failure
 * stops and loads the list as it is, leaving the remaining rows undeleted. An EventBus IntEvent of
 * type 1003 reloads the list, and every request carries TAG so onDestroy can cancel it.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.gen.DBMonitor;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 胎心/胎监记录（"id" 监测类型，"type" 为 "taixin" 时是胎心）：先上传本地待上传的监测，再列出只存在本地的记录
 * （id 为空）和服务器上的记录；点一条看详情回放，"申请解读" 去使用解读次数。
 */
public class FetalCareHistoryActivity extends BaseWhiteActivity {
    private static final String TAG = "FetalCareHistoryActivity";

    /**
     * Monitor type id from the intent; it filters both the local queries and the server history.
     */
    private String id;
    private boolean isTaixin;
    private TextView emptyTv;
    private BaseRecyclerAdapter<GMonitor> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_care_history);
        id = getIntent().getStringExtra("id");
        isTaixin = "taixin".equals(getIntent().getStringExtra("type"));
        initTopBar(isTaixin ? "胎心记录" : "胎监记录");
        emptyTv = findViewById(R.id.emptyTv);
        ListView mList = findViewById(R.id.mList);
        mList.setAdapter(adapter = new BaseRecyclerAdapter<GMonitor>(R.layout.item_fetal_care_history) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GMonitor model, int position) {
                holder.text(R.id.beginTimeTv, TimeUtil.convertToTime("yyyy-MM-dd HH:mm", model.getBeginTime()));
                // costTime is in milliseconds; for example 125000 becomes 125 seconds before
                // formatting.
                holder.text(R.id.costTimeTv, "时长 " + Listener.formatTime((int) (model.getCostTime() / 1000)));
                holder.text(R.id.statusTv, statusText(model.getStatus()));
                // The read button shows only for status 1 on a record with a server id, so
                // local-only rows cannot request an interpretation.
                holder.visible(R.id.readTv, model.getStatus() == 1 && model.getId() != null);
                // The listener is set on every bind because row views are reused for other
                // records.
                holder.getView(R.id.readTv).setOnClickListener(v -> {
                    Bundle b = new Bundle();
                    b.putSerializable("gMonitor", model);
                    startActivity(NumberOfReadsUsedActivity.class, b);
                });
            }
        });
        adapter.setOnItemClickListener((parent, view, position, rowId) -> {
            Bundle b = new Bundle();
            b.putSerializable("gMonitor", adapter.get(position));
            startActivity(isTaixin ? FetalHeartMonitoringDetailsActivity.class : FetalMonitorDetailsActivity.class, b);
        });
        EventBus.getDefault().register(this);
        // The local database helper is initialised before the first query below.
        DBMonitorUtils.init(this);
        upload(DBMonitorUtils.queryToUpload(UserSp.getUserId(mContext), id));
    }

    /**
     * 3 shows in progress, 4 and 5 show interpreted, and every other value, 1 included, shows not
     * interpreted.
     */
    private static String statusText(int status) {
        switch (status) {
            case 3:
                return "解读中";
            case 4:
            case 5:
                return "已解读";
            default:
                return "未解读";
        }
    }

    /** 逐条上传，成功的从本地删除；全部处理完后加载列表。 */
    private void upload(List<DBMonitor> pending) {
        if (pending.isEmpty()) {
            load();
            return;
        }
        // Removes from the list it was given, so each recursive call sees one fewer row; an empty
        // list ends the chain in load.
        DBMonitor m = pending.remove(0);
        Map<String, Object> map = new HashMap<>();
        map.put("monitorTypeId", m.monitorTypeId);
        map.put("serialNumber", m.serialNumber);
        map.put("source", m.source);
        map.put("status", m.status);
        map.put("beginTime", m.beginTime);
        map.put("endTime", m.endTime);
        map.put("costTime", m.costTime);
        map.put("collectionType", m.collectionType);
        // version is stored as text but sent as a number; a null or non-numeric value throws
        // NumberFormatException here.
        map.put("version", Long.parseLong(m.version));
        map.put("monitorData", m.localData);
        MonitorManager.saveMonitor(TAG, GsonUtil.GsonString(map), new MyCallBack<MyResponse>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // The row is deleted only after the server accepts it, and the next upload starts
                // only then, so uploads never overlap.
                DBMonitorUtils.delete(m);
                upload(pending);
            }

            @Override
            public void onError(Response<MyResponse> response) {
                // One failure ends the chain: the list still loads, and no later rows are tried in
                // this visit.
                super.onError(response);
                load();
            }
        });
    }

    private void load() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        // Only the first page of up to 100 server records is fetched.
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        MonitorManager.getMonitorHistory(TAG, map, new MyCallBack<MyResponse<BasePageModle<GMonitor>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<GMonitor>>> response) {
                BasePageModle<GMonitor> page = response.body().content;
                List<GMonitor> list = new ArrayList<>();
                for (DBMonitor m : DBMonitorUtils.queryLocal(UserSp.getUserId(mContext), id)) {
                    // The local row is copied by a JSON round trip, so only fields with matching
                    // names carry over; inserting at 0 reverses the query order and puts local
                    // rows before the server's.
                    list.add(0, GsonUtil.GsonToBean(GsonUtil.GsonString(m), GMonitor.class));
                }
                // A missing page or list leaves only the local rows.
                if (page != null && page.list != null) list.addAll(page.list);
                adapter.refresh(list);
                // The empty text shows when neither source had any rows.
                emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        // Other event types are ignored.
        if (event.getType() == 1003) {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any outstanding upload or history request so its callback does not reach this
        // destroyed screen.
        OkGo.getInstance().cancelTag(TAG);
    }
}
