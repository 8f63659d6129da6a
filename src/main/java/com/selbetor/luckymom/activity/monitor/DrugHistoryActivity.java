/*
 * Shows drug records grouped by entry for one of two tabs, and opens the lists where drugs are
 * chosen. pos, read from the intent and later set by tab clicks, drives everything: which buttons
 * show, which id is sent as monitorTypeId, and which id goes into the GProjectsVo passed on.
 * Records load in init, on each tab click, and on an IntEvent of type 1009, each time replacing
 * the whole list. Requests carry TAG so onDestroy can cancel any still pending, and the EventBus
 * registration made in onCreate is released there.
 */
package com.selbetor.luckymom.activity.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.RecordHistoryParentVO;
import com.selbetor.luckymom.model.RecordHistoryVO;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用药历史记录
 */

public class DrugHistoryActivity extends BaseWhiteActivity {
    /**
     * Tags the request sent by getRecordHistory and is used to cancel it in onDestroy; its text
     * need not match the class name.
     */
    private static final String TAG = "SymptomHistoryActivity";
    @BindView(R.id.mTab)
    QMUITabSegment mTab;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.xyBt)
    LinearLayout xyBt;
    @BindView(R.id.ydsBt)
    LinearLayout ydsBt;
    @BindView(R.id.kfyBt)
    LinearLayout kfyBt;

    private String xtId;
    private String xyId;
    private String company;
    private BaseRecyclerAdapter<RecordHistoryParentVO> mAdapter;
    /**
     * Index of the selected tab, 0 or 1 from initTab; 1 selects xyId and any other value selects
     * xtId.
     */
    private int pos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_history);
        ButterKnife.bind(this);
        xtId = getIntent().getStringExtra("xtId");
        xyId = getIntent().getStringExtra("xyId");
        company = getIntent().getStringExtra("company");
        pos = getIntent().getIntExtra("pos", 0);
        init();
        // Registration comes after init, so the first load is started by init itself, not by an
        // event.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        // Other event types are ignored; a 1009 reloads the current tab's records.
        if (event.getType() == 1009) {
            getRecordHistory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so no callback refreshes the adapter of a destroyed screen.
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        initTopBar("用药历史记录");
        setViewState();
        initTab();
        initList();
        getRecordHistory();
    }

    private void setViewState() {
        // pos 1 shows only xyBt; any other value shows ydsBt and kfyBt instead.
        if (pos == 1) {
            xyBt.setVisibility(View.VISIBLE);
            ydsBt.setVisibility(View.GONE);
            kfyBt.setVisibility(View.GONE);
        } else {
            xyBt.setVisibility(View.GONE);
            ydsBt.setVisibility(View.VISIBLE);
            kfyBt.setVisibility(View.VISIBLE);
        }
    }


    private void initList() {
        // Each parent row shows addTimes and a label built from model.week and model.day, with its
        // child records in a nested ScrollListView.
        mAdapter = new BaseRecyclerAdapter<RecordHistoryParentVO>(R.layout.item_symptom_history) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, RecordHistoryParentVO model, int position) {
                holder.text(R.id.addTimes, model.addTimes)
                        .text(R.id.weekAndDayTv, "(孕" + model.week + "周+" + model.day + "天)");
                List<RecordHistoryVO> recordHistoryVOS = model.recordHistoryVOS;
                ScrollListView cList = (ScrollListView) holder.getView(R.id.mList);
                // A new child adapter is built on every bind, so a recycled row shows only the
                // current parent's records.
                BaseRecyclerAdapter<RecordHistoryVO> cAdapter = new BaseRecyclerAdapter<RecordHistoryVO>(recordHistoryVOS, R.layout.item_drug_history_child) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, RecordHistoryVO model, int position) {
                        // The divider shows under every child but the last: with three children,
                        // positions 0 and 1 show it and 2 hides it; the value text is
                        // projectsValue followed directly by company.
                        holder.text(R.id.addTimes, model.addTimes)
                                .text(R.id.nameTv, model.name)
                                .text(R.id.projectsValue, model.projectsValue + model.company)
                                .setVisible(R.id.line, position < recordHistoryVOS.size() - 1);
                    }
                };
                cList.setAdapter(cAdapter);
            }
        };

        mList.setAdapter(mAdapter);

    }


    /**
     * 记录详情
     */
    private void getRecordHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("monitorTypeId", pos == 1 ? xyId : xtId);
        params.put("company", company);
        MonitorManager.getRecordHistory(TAG, params, new MyCallBack<MyResponse<List<RecordHistoryParentVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<RecordHistoryParentVO>>> response) {
                // The whole list is replaced with the response content on each success.
                fillData(response.body().content);
            }
        });
    }


    private void fillData(List<RecordHistoryParentVO> list) {
        mAdapter.refresh(list);
    }

    private void initTab() {
        QMUITabBuilder builder = mTab.tabBuilder();
        mTab.addTab(builder.setText("血糖用药").build());
        mTab.addTab(builder.setText("血压用药").build());
        // Sides get 10 dp of padding and the bottom 8 dp; the indicator below is 2 dp thick.
        int padding = QMUIDisplayHelper.dp2px(mContext, 10);
        mTab.setPadding(padding, 0, padding, QMUIDisplayHelper.dp2px(mContext, 8));
        mTab.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTab.setMode(1);
        mTab.notifyDataChanged();
        mTab.setOnTabClickListener(this::selectIndex);
        // Starts on the tab matching pos from the intent; indexes 0 and 1 are the two tabs added
        // above, in order.
        mTab.selectTab(pos);
    }

    /**
     * A tab click makes that index the new pos, then updates the buttons and reloads, so both
     * follow the selected tab.
     */
    private void selectIndex(int index) {
        pos = index;
        setViewState();
        getRecordHistory();
    }


    @OnClick({R.id.kfyBt, R.id.xyBt, R.id.ydsBt})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Each button opens DrugListActivity with a type (2 for kfyBt and xyBt, 1 for ydsBt) and a
        // GProjectsVo built from a fixed identifier, the id chosen by pos, and a short text; only
        // xyBt adds isPressure.
        switch (view.getId()) {
            case R.id.kfyBt:
                intent.putExtra("type", 2);
                intent.putExtra("data", new GProjectsVo("361205854856556544", pos == 1 ? xyId : xtId, "粒"));
                intent.setClass(this, DrugListActivity.class);
                startActivity(intent);
                break;
            case R.id.xyBt:
                intent.putExtra("type", 2);
                intent.putExtra("isPressure", true);
                intent.putExtra("data", new GProjectsVo("360857135078453248", pos == 1 ? xyId : xtId, "粒"));
                intent.setClass(this, DrugListActivity.class);
                startActivity(intent);
                break;
            case R.id.ydsBt:
                intent.putExtra("type", 1);
                intent.putExtra("data", new GProjectsVo("361203906120003584", pos == 1 ? xyId : xtId, "U"));
                intent.setClass(this, DrugListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
