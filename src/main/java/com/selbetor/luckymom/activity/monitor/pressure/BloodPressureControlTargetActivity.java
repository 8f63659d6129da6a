/*
 * Shows a pregnant user's profile header and lists of blood-pressure target ranges. The user can
 * switch between two target lists, or leave for the measuring or history screen. onCreate reads a
 * monitor type id and a GPregnantVO from the intent and fills the header and list adapter in
 * initView. It then requests the user's targets through MonitorManager. The response is split by
 * targetType into two lists, and refreshData shows whichever list the targetType field selects
 * while restyling the two tab views. Leaving through the start button or the top bar's right
 * action posts IntEvent 1007, starts the next screen with the same id and finishes this one.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitorTarget;
import com.selbetor.luckymom.model.GPregnantVO;
import com.selbetor.luckymom.widget.PressureControlTipsDialog;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BloodPressureControlTargetActivity extends BaseWhiteActivity {
    @BindView(R.id.chineseNameTv)
    TextView chineseNameTv;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.childbirthTimeTv)
    TextView childbirthTimeTv;
    @BindView(R.id.mList)
    ScrollListView mList;
    private static final String TAG = "BloodPressureControlTargetActivity";
    @BindView(R.id.tieshiTv)
    QMUISpanTouchFixTextView tieshiTv;
    @BindView(R.id.shuosouTv)
    TextView shuosouTv;
    @BindView(R.id.suzhangTv)
    TextView suzhangTv;

    private BaseRecyclerAdapter<GMonitorTarget> mAdapter;

    private GPregnantVO gPregnantVO;
    private int pos = -1;
    private boolean isMin = false;
    private String id, code;
    /**
     * Selects the displayed list. A value of 1 shows shousuoDatas and highlights shuosouTv, and
     * any other value shows shuzhangDatas. It starts at 1, so the first response shows list 1.
     */
    private int targetType = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pressure_control_target);
        ButterKnife.bind(this);
        initTopBar("血压目标", "历史记录");

        id = getIntent().getStringExtra("id");
        // code is fixed to "blood_pressure" and is sent with id as the request parameters in
        // getUserTarget.
        code = "blood_pressure";
        gPregnantVO = (GPregnantVO) getIntent().getSerializableExtra("pregnantVO");
        initView();
        // Must run after initView, because the request callback calls refreshData, which uses the
        // mAdapter created there.
        getUserTarget();
    }

    @Override
    protected void toRight() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodPressureHistoryV1Activity.class, bundle);
        // Posts the event before finish, so this screen is replaced by the history screen rather
        // than left on the back stack.
        EventBus.getDefault().post(new IntEvent(1007));
        finish();
    }

    /**
     * Both lists are rebuilt on every successful response that has content. A target whose
     * targetType is neither 1 nor 2 lands in neither list.
     */
    private List<GMonitorTarget> shousuoDatas,shuzhangDatas;

    /**
     * 获取监测目标
     */
    private void getUserTarget() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        map.put("code", code);
        MonitorManager.getUserTarget(TAG, map, new MyCallBack<MyResponse<List<GMonitorTarget>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GMonitorTarget>>> response) {
                List<GMonitorTarget> content = response.body().content;
                // A null content leaves both lists and the shown rows as they were.
                if(content != null){
                    shousuoDatas = new ArrayList<>();
                    shuzhangDatas = new ArrayList<>();
                    // Splits in one pass and keeps order. For example, types [1, 2, 1] give
                    // shousuoDatas the first and third targets and shuzhangDatas the second.
                    for (GMonitorTarget target : content){
                        if(target.targetType == 1){
                            shousuoDatas.add(target);
                        }
                        if(target.targetType == 2){
                            shuzhangDatas.add(target);
                        }

                    }
                    refreshData();
                }


            }
        });
    }

    private void refreshData(){
        // The selected tab gets white text on a red1 fill. The other tab gets red1 text on a white
        // shape, rounded on its outer side (right for suzhangTv, left for shuosouTv).
        if (targetType == 1){
            suzhangTv.setTextColor(getResColor(R.color.red1));
            suzhangTv.setBackgroundResource(R.drawable.shape_white_rightradius4);
            shuosouTv.setTextColor(getResColor(R.color.white));
            shuosouTv.setBackgroundColor(getResColor(R.color.red1));
            mAdapter.refresh(shousuoDatas);
        }else{
            shuosouTv.setTextColor(getResColor(R.color.red1));
            shuosouTv.setBackgroundResource(R.drawable.shape_white_leftradius4);
            suzhangTv.setTextColor(getResColor(R.color.white));
            suzhangTv.setBackgroundColor(getResColor(R.color.red1));
            mAdapter.refresh(shuzhangDatas);
        }
    }


    private void initView() {

        tieshiTv.setMovementMethodDefault();
        // Only the trailing link text becomes clickable, because generateSp spans each occurrence
        // of the second argument inside the first.
        tieshiTv.setText(generateSp("·定期监测血压，最好在家……查看完整小贴士>>", "查看完整小贴士>>"));

        chineseNameTv.setText(gPregnantVO.chineseName);
        ageTv.setText(gPregnantVO.age);
        weekTv.setText(String.format(getString(R.string.format_week_day), gPregnantVO.week, gPregnantVO.day));
        // Keeps only the text before the first space, so "A B" shows "A". A null or empty value
        // shows "--".
        childbirthTimeTv.setText(TextUtils.isEmpty(gPregnantVO.childbirthTime) ? "--" : gPregnantVO.childbirthTime.split(" ")[0]);

        // Each row shows the target's name with its min and max values, turned into text by
        // concatenating with "". The row's group view is always made visible.
        mAdapter = new BaseRecyclerAdapter<GMonitorTarget>(R.layout.item_monitor_target) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GMonitorTarget model, int position) {
                holder.text(R.id.configName,model.configName)
                        .text(R.id.minValue,model.minValue+"")
                        .text(R.id.maxValue,model.maxValue+"")
                        .visible(R.id.group);
            }
        };
        mList.setAdapter(mAdapter);
    }
    /**
     * 生成变色，点击文字
     */
    private SpannableString generateSp(String all, String part) {
        SpannableString sp = new SpannableString(all);
        // Marks every occurrence of part, resuming each search at the end of the last match so
        // matches never overlap. For example, a match at index 20 of an 8-character part continues
        // the search from 28.
        int fromIndex = 0;
        while (true) {
            int start = all.indexOf(part, fromIndex);
            if (start > -1) {
                int end = start + part.length();
                // Each span gets red1 and red1_80 as its text colours and transparent backgrounds.
                // A tap on it opens the tips dialog.
                sp.setSpan(new QMUITouchableSpan(getResColor(R.color.red1),
                        getResColor(R.color.red1_80), getResColor(R.color.transparent), getResColor(R.color.transparent)) {
                    @Override
                    public void onSpanClick(View widget) {
                        showTieshi();
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                fromIndex = end;
            } else {
                break;
            }
        }
        return sp;
    }
    /**
     * 查看完成小贴士
     */
    private void showTieshi() {
        new PressureControlTipsDialog(this).show();
    }

    @OnClick({R.id.shuosouTv, R.id.suzhangTv, R.id.startBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shuosouTv:
                // Tapping the already selected tab returns early, skipping a redundant restyle and
                // adapter refresh.
                if(targetType == 1) return;
                targetType = 1;
                refreshData();
                break;
            case R.id.suzhangTv:
                if(targetType == 2) return;
                targetType = 2;
                refreshData();
                break;
            case R.id.startBt:
                // Mirrors toRight: posts the same event, opens the Bluetooth measuring screen with
                // the same id, and finishes this screen.
                EventBus.getDefault().post(new IntEvent(1007));
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                startActivity(BloodPressureBluetoothActivity.class, bundle);
                finish();
                break;
        }
    }
}
