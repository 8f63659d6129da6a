/*
 * Runs the blood pressure monitoring screen, which shows the user's pregnancy and condition info,
 * the systolic and diastolic target ranges, a tab strip of monitoring records for one day, and a
 * curve chart over 1, 7 or 30 days. onCreate binds the views and calls init, which builds the
 * list, pickers, chart and tabs and then starts four independent MonitorManager requests, each
 * filling its own part of the screen when it succeeds. The click handlers and callbacks share
 * state through fields: startDate and fromType are the query parameters the pickers change,
 * recordDetailsByDateVOS with pos drives the tabs and both record buttons, and targetType picks
 * which target list the adapter shows. IntEvent messages on EventBus reload single parts of the
 * screen.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.XyBgLineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.XyBgColor;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.DrugHistoryActivity;
import com.selbetor.luckymom.activity.monitor.DrugListActivity;
import com.selbetor.luckymom.activity.monitor.MovementHistoryActivity;
import com.selbetor.luckymom.activity.monitor.MovementListActivity;
import com.selbetor.luckymom.activity.monitor.SymptomHistoryActivity;
import com.selbetor.luckymom.activity.monitor.SymptomsActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarAccusedOfSugarActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightHistoryActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightMonitoringActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightPregnancyHeightActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.CurveDataFormRespones;
import com.selbetor.luckymom.model.CurveFormVO;
import com.selbetor.luckymom.model.GMonitorTarget;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.MonitorJudgeVO;
import com.selbetor.luckymom.model.RecordDetailsByDateVO;
import com.selbetor.luckymom.model.UserInFoAndConditionVO;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.MyMarkerView;
import com.selbetor.luckymom.widget.PressureControlTipsDialog;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses mContext, initTopBar, startActivity(Class, Bundle), startActivityClean, toastShort and
 * getResColor from BaseWhiteActivity.
 */
public class BloodpressureManagerActivity extends BaseWhiteActivity {

    /**
     * Every MonitorManager request here is tagged with TAG, so onDestroy can cancel all of them
     * through one OkGo.cancelTag call.
     */
    private static final String TAG = "BloodsugarManagerActivity";
    /**
     * Sent as monitorTypeId with every request, and passed on to the condition, weight and entry
     * screens.
     */
    private static final String MONITORTYPEID = "316189802716475392";
    /**
     * Sent with the target request, and stored in MyApplication before the condition screen opens.
     */
    private static final String CODE = "blood_pressure";
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.topRl)
    RelativeLayout topRl;
    @BindView(R.id.tieshiTv)
    QMUISpanTouchFixTextView tieshiTv;
    @BindView(R.id.mKyList)
    ScrollListView mKyList;
    @BindView(R.id.zhixunBt)
    Button zhixunBt;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.qalifiedNumTv)
    TextView qalifiedNumTv;
    @BindView(R.id.unQualifiedNumTv)
    TextView unQualifiedNumTv;
    @BindView(R.id.xyChart)
    XyBgLineChart xyChart;
    @BindView(R.id.shousuoCl)
    ConstraintLayout shousuoCl;
    @BindView(R.id.suzhangTv)
    TextView suzhangTv;
    @BindView(R.id.suzhangV)
    View suzhangV;
    @BindView(R.id.shuzhangCl)
    ConstraintLayout shuzhangCl;
    @BindView(R.id.shousuoTv)
    TextView shousuoTv;
    @BindView(R.id.shousuoV)
    View shousuoV;
    @BindView(R.id.toDetectBt)
    Button toDetectBt;
    @BindView(R.id.theHistoricalRecordBt)
    Button theHistoricalRecordBt;
    @BindView(R.id.ll2)
    LinearLayout ll2;

    /**
     * Number of days the curve covers, 1, 7 or 30 as set by the range picker; it is sent to the
     * server, sets the x-axis length in setChartAxis and is the scroll target in setChartData.
     */
    private int fromType = 1;
    /**
     * Records for startDate, one per tab and in tab order, so a selected tab index is also an
     * index into this list; null until the first response arrives.
     */
    private List<RecordDetailsByDateVO> recordDetailsByDateVOS;
    /**
     * Targets with targetType 1, rebuilt on each getUserTarget response and null before the first
     * one; shuzhangDatas holds those with targetType 2.
     */
    private List<GMonitorTarget> shousuoDatas;
    private List<GMonitorTarget> shuzhangDatas;
    /**
     * 1 收缩压  2 舒张压
     */
    private int targetType = 1;
    /**
     * The day the records are requested for, in yyyy-MM-dd form; it starts as today and only the
     * time picker changes it.
     */
    private String startDate;
    @BindView(R.id.startDate1Tv)
    TextView startDate1Tv;
    @BindView(R.id.conditionNameTv)
    TextView conditionNameTv;
    @BindView(R.id.chineseNameAndWeekDayTv)
    TextView chineseNameAndWeekDayTv;
    @BindView(R.id.startDateTv)
    TextView startDateTv;
    @BindView(R.id.mTabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.imageUrlIv)
    ImageView imageUrlIv;
    @BindView(R.id.imageUrlRl)
    RelativeLayout imageUrlRl;
    @BindView(R.id.abbreviationTv)
    TextView abbreviationTv;
    @BindView(R.id.abbreviation1Tv)
    TextView abbreviation1Tv;
    @BindView(R.id.abbreviationStateTv)
    TextView abbreviationStateTv;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.v5)
    View v5;
    @BindView(R.id.v6)
    View v6;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.v7)
    View v7;
    @BindView(R.id.v8)
    View v8;
    private OptionsPickerView dataOptions;
    private TimePickerView timePickerView;
    /**
     * Reused by fillRecords for each tab, so initTab must run before records arrive, which init's
     * order ensures.
     */
    private QMUITabBuilder tabBuilder;
    /**
     * Index of the selected record tab; it is kept across reloads and reset only when a new list
     * is too short for it.
     */
    private int pos = 0;
    private BaseRecyclerAdapter<GMonitorTarget> mAdapter;
    /**
     * Highest reading seen in the current curve load; getEntryData raises it and fillCurveData
     * resets it to zero.
     */
    private float maxValue = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_manager);
        // Views must be bound before init, because init writes to them at once.
        ButterKnife.bind(this);
        initTopBar("血压管理");
        init();
        // Registration happens after init, so the first loads come from init and not from events.
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads one part of the screen on the main thread: type 1009 reloads the records for
     * startDate, 1011 the user info and 1010 the targets; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent e) {
        if (e.getType() == 1009) {
            getRecordDetailsByDate();
        } else if (e.getType() == 1011) {
            getUserInFoAndCondition();
        } else if (e.getType() == 1010) {
            getUserTarget();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under TAG and then stops receiving events, so no
        // callback or event reaches this activity after it is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the views before the four requests because their callbacks use mAdapter, tabBuilder
     * and the chart; the requests do not depend on each other and may finish in any order.
     */
    private void init() {
        startDate = TimeUtil.convertToTime("yyyy-MM-dd", System.currentTimeMillis());
        startDate1Tv.setText(startDate);
        // Lets the touchable span set on the tip text below react to taps.
        tieshiTv.setMovementMethodDefault();
        // The keyword is the tail of the tip text, so only that tail is clickable and it opens the
        // tips dialog.
        tieshiTv.setText(generateSp("·定期监测血压，最好在家……查看完整小贴士>>", "查看完整小贴士>>"));
        initList();
        initNoLinkPickView();
        initTimePickView();
        initChart();
        initTab();
        getUserInFoAndCondition();
        getCurveData();
        getRecordDetailsByDate();
        getUserTarget();
    }

    private void initList() {
        // Each row shows a target's name and its min and max values, which are concatenated to ""
        // to make them text.
        mKyList.setAdapter(mAdapter = new BaseRecyclerAdapter<GMonitorTarget>(R.layout.item_monitor_target_nostroke) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GMonitorTarget model, int position) {
                holder
                        .text(R.id.configName, model.configName)
                        .text(R.id.minValue, "" + model.minValue)
                        .text(R.id.maxValue, "" + model.maxValue)
                        .visible(R.id.group);
            }
        });
    }

    private void initChart() {
        // Interaction is set first, then the highlight marker, then the axes; setChartAxis runs
        // again on each range change.
        setChartJiaoHu();
        setChartHighlighting();
        setChartAxis();
    }

    @OnClick({R.id.conditionNameTv, R.id.theHistoricalRecordBt, R.id.toDetectBt, R.id.zhixunBt, R.id.shousuoCl, R.id.shuzhangCl, R.id.startDateTv, R.id.startDate1Tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.startDate1Tv:
                // Pickers are shown only if they were built, which init does before any click can
                // arrive.
                if (timePickerView != null) timePickerView.show();
                break;
            case R.id.startDateTv:
                if (dataOptions != null) dataOptions.show();
                break;
            case R.id.conditionNameTv:
                ((MyApplication) mContext.getApplicationContext()).setCode(CODE);
                // The condition screen gets the monitor type id and isSugar false; CODE was stored
                // in MyApplication just before.
                Bundle bundle = new Bundle();
                bundle.putString("id", MONITORTYPEID);
                bundle.putBoolean("isSugar", false);
                startActivity(BloodSugarAccusedOfSugarActivity.class, bundle);
                break;
            case R.id.zhixunBt:
                Bundle bundle1 = new Bundle();
                // Opens MainActivity through startActivityClean with pos 3 in the extras.
                bundle1.putInt("pos", 3);
                startActivityClean(MainActivity.class, bundle1);
                break;
            case R.id.shousuoCl://收缩
                // Tapping the header that is already selected does nothing; otherwise the
                // selection switches and the list and header colours are redrawn.
                if (targetType == 1) return;
                targetType = 1;
                refreshData();
                break;
            case R.id.shuzhangCl://舒张
                if (targetType == 2) return;
                targetType = 2;
                refreshData();
                break;
            case R.id.theHistoricalRecordBt:
                toHistorical();
                break;
            case R.id.toDetectBt:
                toDetect();
                break;
        }
    }

    /**
     * Fetches all targets at once and splits them by targetType into the two lists; targets of any
     * other type are dropped, and a null content leaves the previous lists unchanged.
     */
    private void getUserTarget() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", MONITORTYPEID);
        map.put("code", CODE);
        MonitorManager.getUserTarget(TAG, map, new MyCallBack<MyResponse<List<GMonitorTarget>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GMonitorTarget>>> response) {
                List<GMonitorTarget> data = response.body().content;
                if (data != null) {
                    shousuoDatas = new ArrayList<>();
                    shuzhangDatas = new ArrayList<>();
                    for (GMonitorTarget target : data) {
                        if (target.targetType == 1) shousuoDatas.add(target);
                        if (target.targetType == 2) shuzhangDatas.add(target);
                    }
                    // Redraws for whichever type is selected at the moment the response arrives.
                    refreshData();
                }
            }
        });
    }

    /**
     * The selected header gets red text and a red underline view, the other gets black text and a
     * transparent underline, and the adapter is refilled with the matching list.
     */
    private void refreshData() {
        if (targetType == 1) {
            suzhangTv.setTextColor(getResColor(R.color.black1));
            suzhangV.setBackgroundColor(getResColor(R.color.transparent));
            shousuoTv.setTextColor(getResColor(R.color.red1));
            shousuoV.setBackgroundColor(getResColor(R.color.red1));
            mAdapter.refresh(shousuoDatas);
        } else {
            shousuoTv.setTextColor(getResColor(R.color.black1));
            shousuoV.setBackgroundColor(getResColor(R.color.transparent));
            suzhangTv.setTextColor(getResColor(R.color.red1));
            suzhangV.setBackgroundColor(getResColor(R.color.red1));
            mAdapter.refresh(shuzhangDatas);
        }
    }

    private void toHistorical() {
        // Does nothing until records have loaded, or when there are none. The unit string in
        // company picks the history page, and an unknown unit opens nothing. Blood sugar and blood
        // pressure history close this activity, while the others keep it on the back stack.
        if (recordDetailsByDateVOS != null && !recordDetailsByDateVOS.isEmpty()) {
            // The selected tab index picks the record, which relies on the tabs being built in
            // list order by fillRecords.
            RecordDetailsByDateVO vo = recordDetailsByDateVOS.get(mTabSegment.getSelectedIndex());
            if (vo.company.equals("mmol/L")) {//血糖
                Bundle bundle = new Bundle();
                // The blood sugar and blood pressure history screens get the record's description
                // as their id.
                bundle.putString("id", vo.description);
                startActivity(BloodSugarHistoryActivity.class, bundle);
                finish();
            } else if (vo.company.equals("sp")) {//症状
                Bundle bundle = new Bundle();
                // Symptom history gets both monitor type ids of the record, its unit and pos 1.
                bundle.putString("xtId", vo.monitorTypeIdTwo);
                bundle.putString("xyId", vo.monitorTypeId);
                bundle.putString("company", vo.company);
                bundle.putInt("pos", 1);
                startActivity(SymptomHistoryActivity.class, bundle);
            } else if (vo.company.equals("mmHg")) {//血压
                Bundle bundle = new Bundle();
                bundle.putString("id", vo.description);
                startActivity(BloodPressureHistoryV1Activity.class, bundle);
                finish();
            } else if (vo.company.equals("kg")) {//体重
                // Weight goes through toWeight, which checks with the server before choosing a
                // screen.
                toWeight(true);
            } else if (vo.company.equals("分钟")) {
                Bundle bundle = new Bundle();
                bundle.putString("xyId", vo.monitorTypeId);
                bundle.putString("id", vo.id);
                bundle.putString("company", vo.company);
                startActivity(MovementHistoryActivity.class, bundle);
            } else if (vo.company.equals("粒") || vo.company.equals("U")) {//药物
                // Both units open DrugHistoryActivity with the same extras.
                Bundle bundle = new Bundle();
                bundle.putString("xtId", vo.monitorTypeIdTwo);
                bundle.putString("xyId", vo.monitorTypeId);
                bundle.putString("company", vo.company);
                bundle.putInt("pos", 1);
                startActivity(DrugHistoryActivity.class, bundle);
            }
        }
    }

    /**
     * Picks the entry screen from the selected record's unit, the same way toHistorical does, but
     * never finishes this activity; every branch except weight sends a GProjectsVo of the record
     * id, MONITORTYPEID and the unit.
     */
    private void toDetect() {
        if (recordDetailsByDateVOS != null && !recordDetailsByDateVOS.isEmpty()) {
            RecordDetailsByDateVO vo = recordDetailsByDateVOS.get(mTabSegment.getSelectedIndex());
            if (vo.company.equals("kg")) {//是体重
                toWeight(false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("data", new GProjectsVo(vo.id, MONITORTYPEID, vo.company));
                if (vo.company.equals("sp")) {//症状
                    intent.setClass(this, SymptomsActivity.class);
                } else if (vo.company.equals("U")) {//药物
                    // Unit U opens the drug list with type 1, and unit 粒 with type 2 plus
                    // isPressure.
                    intent.putExtra("type", 1);
                    intent.setClass(this, DrugListActivity.class);
                } else if (vo.company.equals("粒")) {//药量
                    intent.putExtra("type", 2);
                    intent.putExtra("isPressure", true);
                    intent.setClass(this, DrugListActivity.class);
                } else if (vo.company.equals("分钟")) {
                    intent.setClass(this, MovementListActivity.class);
                } else if (vo.company.equals("mmHg")) {//血压
                    ((MyApplication) getApplicationContext()).setSaveType(2);
                    // For both measuring screens setSaveType(2) is stored in MyApplication first
                    // and the record's description is passed as id.
                    intent.putExtra("id", vo.description);
                    intent.setClass(this, BloodPressureBluetoothActivity.class);
                } else if (vo.company.equals("mmol/L")) {//血糖
                    ((MyApplication) getApplicationContext()).setSaveType(2);
                    intent.putExtra("id", vo.description);
                    intent.setClass(this, BloodSugarBluetoothActivity.class);
                } else {
                    // An unknown unit clears the intent so the start call below is skipped and
                    // only the toast shows.
                    intent = null;
                    toastShort("无效类型，请联系管理员");
                }
                if (intent != null) startActivity(intent);
            }
        }
    }

    /**
     * Asks the server through inspectEquipment, behind a loading dialog, whether height and weight
     * are set, then picks a screen: if isAddHeightWeight is false it opens the height screen,
     * otherwise the history or monitoring screen by fromHistory, e.g. true with fromHistory false
     * opens WeightMonitoringActivity.
     */
    private void toWeight(boolean fromHistory) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", MONITORTYPEID);
        MonitorManager.inspectEquipment(TAG, map, new DialogCallback<MyResponse<MonitorJudgeVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorJudgeVO>> response) {
                ((MyApplication) BloodpressureManagerActivity.this.getApplicationContext()).setSaveType(2);
                Intent intent = new Intent();
                // The record is read again when the response arrives, so the tab selected at that
                // moment decides the id.
                RecordDetailsByDateVO vo = recordDetailsByDateVOS.get(mTabSegment.getSelectedIndex());
                intent.putExtra("id", vo.description);
                intent.setClass(BloodpressureManagerActivity.this, !response.body().content.isAddHeightWeight ? WeightPregnancyHeightActivity.class : fromHistory ? WeightHistoryActivity.class : WeightMonitoringActivity.class);
                BloodpressureManagerActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Requests the records for the current startDate; on success the list is replaced as a whole
     * and the tabs are rebuilt.
     */
    private void getRecordDetailsByDate() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", MONITORTYPEID);
        map.put("startDate", startDate);
        MonitorManager.getRecordDetailsByDate(TAG, map, new MyCallBack<MyResponse<List<RecordDetailsByDateVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<RecordDetailsByDateVO>>> response) {
                recordDetailsByDateVOS = response.body().content;
                fillRecords();
            }
        });
    }

    private void fillRecords() {
        // The date label changes only here, once records for the new date arrive, because the time
        // picker sets just the field.
        startDate1Tv.setText(startDate);
        // Tabs are rebuilt from scratch, one per record and labelled with its abbreviation, so tab
        // indices match list indices.
        mTabSegment.reset();
        for (RecordDetailsByDateVO record : recordDetailsByDateVOS) {
            mTabSegment.addTab(tabBuilder.setText(record.abbreviation).build());
        }
        mTabSegment.notifyDataChanged();
        // pos survives reloads; a reloaded list too short for it falls back to the first tab, and
        // an empty one shows no record.
        if (pos >= recordDetailsByDateVOS.size()) pos = 0;
        mTabSegment.selectTab(pos);
        if (!recordDetailsByDateVOS.isEmpty()) setRecord(pos);
    }

    /**
     * Sets 30 dp side padding and item spacing, 8 dp bottom padding and a 2 dp indicator.
     */
    private void initTab() {
        tabBuilder = mTabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 30);
        mTabSegment.setPadding(space, 0, space, QMUIDisplayHelper.dp2px(mContext, 8));
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTabSegment.setMode(0);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                // Clicks before the first records load are ignored; after that the clicked index
                // is stored in pos so it survives the next reload.
                if (recordDetailsByDateVOS != null) {
                    pos = index;
                    setRecord(index);
                }
            }
        });
    }

    /**
     * Shows the record's image, abbreviation and state text, and for weight an extra target line;
     * the action button reads 去检测 for units mmol/L and mmHg and 去记录 for all other units.
     */
    private void setRecord(int index) {
        RecordDetailsByDateVO vo = recordDetailsByDateVOS.get(index);
        GlideUtil.loadImageView(mContext, recordDetailsByDateVOS.get(index).imageUrl, imageUrlIv);
        abbreviationTv.setText(recordDetailsByDateVOS.get(index).abbreviation);
        if (vo.company.equals("kg")) {
            abbreviation1Tv.setVisibility(View.VISIBLE);
            // An empty week or proposalWeight shows "--", e.g. week "20" with no proposal gives
            // "(孕20周目标体重：-- kg) ".
            abbreviation1Tv.setText(String.format("(孕%s周目标体重：%s kg) ", TextUtils.isEmpty(vo.week) ? "--" : vo.week, TextUtils.isEmpty(vo.proposalWeight) ? "--" : vo.proposalWeight));//孕周目标体重
        } else {
            abbreviation1Tv.setVisibility(View.GONE);
        }
        abbreviationStateTv.setText(recordDetailsByDateVOS.get(index).getStateStr());
        if (vo.company.equals("mmol/L") || vo.company.equals("mmHg")) {
            toDetectBt.setText("去检测");
        } else toDetectBt.setText("去记录");
    }

    /**
     * Fetches the user's name, pregnancy week and day, and condition, and writes them to the
     * header.
     */
    private void getUserInFoAndCondition() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", MONITORTYPEID);
        MonitorManager.getUserInFoAndCondition(TAG, map, new MyCallBack<MyResponse<UserInFoAndConditionVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<UserInFoAndConditionVO>> response) {
                UserInFoAndConditionVO vo = response.body().content;
                fillUserInfo(vo);
            }
        });
    }

    private void fillUserInfo(UserInFoAndConditionVO vo) {
        // With week 12 and day 3 the name is followed by " 孕12周 3天"; Locale.CHINA fixes the digit
        // format.
        chineseNameAndWeekDayTv.setText(String.format(Locale.CHINA, "%s 孕%d周 %d天", vo.chineseName, vo.week, vo.day));
        // A null or empty condition name shows as "--".
        conditionNameTv.setText(String.format("病情信息：%s", TextUtils.isEmpty(vo.conditionName) ? "--" : vo.conditionName));
    }

    /**
     * Marks every non-overlapping occurrence of keyWord with a touchable span that uses red1
     * normally and red1_80 when pressed, and opens the tips dialog on click; with the keyword at
     * the end of the text there is a single span there.
     */
    private SpannableString generateSp(String str, String keyWord) {
        SpannableString spannableString = new SpannableString(str);
        int fromIndex = 0;
        while (true) {
            int begin = str.indexOf(keyWord, fromIndex);
            // indexOf returns -1 once there are no more matches, which ends the loop.
            if (begin <= -1) {
                break;
            }
            final int end = begin + keyWord.length();
            // The search resumes after this match, so the same occurrence is not found again.
            fromIndex = end;
            spannableString.setSpan(new QMUITouchableSpan(getResColor(R.color.red1), getResColor(R.color.red1_80), getResColor(R.color.transparent), getResColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    showTieshi();
                }
            }, begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private void showTieshi() {
        new PressureControlTipsDialog(this).show();
    }

    /**
     * The three options map to fromType 1, 7 and 30 along with their labels; after a choice the
     * axis is redone before the new curve is requested, so the x range fits the new length.
     */
    private void initNoLinkPickView() {
        List<String> list = new ArrayList<>();
        list.add("今天");
        list.add("最近7天");
        list.add("最近30天");
        dataOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 == 0) {
                    fromType = 1;
                    startDateTv.setText("今天");
                } else if (options1 == 1) {
                    fromType = 7;
                    startDateTv.setText("最近7天");
                } else {
                    fromType = 30;
                    startDateTv.setText("最近30天");
                }
                setChartAxis();
                getCurveData();
            }
        })
                .isRestoreItem(true).setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1)).setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2)).setContentTextSize(20)
                .setSubCalSize(14).setContentTextSize(20).build();
        dataOptions.setPicker(list);
    }

    /**
     * Requests the curve for fromType days; the chart is replaced only when the response succeeds.
     */
    private void getCurveData() {
        Map<String, String> map = new HashMap<>();
        map.put("fromType", String.valueOf(fromType));
        map.put("monitorTypeId", MONITORTYPEID);
        MonitorManager.getCurveForm(TAG, map, new MyCallBack<MyResponse<CurveFormVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<CurveFormVO>> response) {
                fillCurveData(response.body().content);
            }
        });
    }

    private void fillCurveData(CurveFormVO content) {
        // Clears the previous series and their maximum before new data and background bands are
        // set.
        xyChart.clear();
        maxValue = 0;
        // The two background bands come from the high and low target ranges in the response.
        xyChart.setBgColor(getBg(content));
        // All three getEntryData calls run before setChartData, so maxValue already holds the peak
        // of all three lists when the axis top is set.
        setChartData(content.highMaxValue, getEntryData(content.beforeMealOrHighPressure, content), getEntryData(content.afterMealOrLowPressure, content), getEntryData(content.beforeDawnOrPulseRate, content));
        // The qualified count is followed by the R.string.time text; the unqualified count is
        // shown in black3 when it is zero and in red1 otherwise.
        qalifiedNumTv.setText(String.format(Locale.CHINA, "%d%s", content.bloodPressureQalifiedNum, getString(R.string.time)));
        unQualifiedNumTv.setText(String.format(Locale.CHINA, "%d", content.bloodPressureUnQualifiedNum));
        unQualifiedNumTv.setTextColor(getResColor(content.bloodPressureUnQualifiedNum == 0 ? R.color.black3 : R.color.red1));
    }

    /**
     * 设置 图表 数据
     */
    private void setChartData(float highMaxValue, List<Entry> values, List<Entry> values2, List<Entry> values3) {
        // Turns on drawing of the background bands set by fillCurveData.
        xyChart.setDrawBgColor(true);
        int empty = (values == null || values.size() == 0) ? 1 : 0;//如果values为null或者没有数据，创建一个虚拟对象
        if (values == null || values.size() == 0) {
            if (values == null) values = new ArrayList<>();
            values.add(new Entry(0, highMaxValue + 10));
        }
        // maxValue is already updated by getEntryData, since the arguments are evaluated before
        // this call. The axis top is 10 above the band top or the highest value of this load,
        // whichever is higher, e.g. band 140 with a peak of 135 gives 150, a peak of 170 gives 180.
        if (highMaxValue > maxValue) {
            xyChart.getAxisLeft().setAxisMaximum(highMaxValue + 10);
        } else xyChart.getAxisLeft().setAxisMaximum(maxValue + 10);
        // The chart expects each data set's entries sorted by x, so all three lists are sorted
        // before wrapping.
        Collections.sort(values, new EntryXComparator());
        LineDataSet set1 = new LineDataSet(values, "");
        if (empty == 1) {
            set1.setDrawCircles(false);//点
            set1.setHighlightEnabled(false);//点击
        }
        set1.setHighLightColor(ContextCompat.getColor(mContext, R.color.red1));//高亮颜色
        set1.setDrawHorizontalHighlightIndicator(false);//水平线
        set1.setColor(ContextCompat.getColor(mContext, R.color.black1));
        set1.setCircleRadius(2f);
        set1.setCircleHoleRadius(1.7f);
        set1.setCircleColor(ContextCompat.getColor(mContext, R.color.black1));
        set1.setCircleHoleColor(ContextCompat.getColor(mContext, R.color.red1));
        set1.setDrawValues(false);
        Collections.sort(values2, new EntryXComparator());
        LineDataSet set2 = new LineDataSet(values2, "");
        set2.setHighLightColor(ContextCompat.getColor(mContext, R.color.red1));//高亮颜色
        set2.setDrawHorizontalHighlightIndicator(false);//水平线
        set2.setCircleColor(ContextCompat.getColor(mContext, R.color.black1));
        set2.setCircleHoleColor(ContextCompat.getColor(mContext, R.color.yellow1));
        set2.setColor(ContextCompat.getColor(mContext, R.color.black1));
        set2.setCircleRadius(2f);
        set2.setCircleHoleRadius(1.7f);
        set2.setDrawValues(false);//是否显示点的文字
        Collections.sort(values3, new EntryXComparator());
        LineDataSet set3 = new LineDataSet(values3, "");
        set3.setHighLightColor(ContextCompat.getColor(mContext, R.color.red1));//高亮颜色
        set3.setDrawHorizontalHighlightIndicator(false);//水平线
        set3.setCircleColor(ContextCompat.getColor(mContext, R.color.black1));
        set3.setCircleHoleColor(ContextCompat.getColor(mContext, R.color.blue2));
        set3.setColor(ContextCompat.getColor(mContext, R.color.black1));
        set3.setCircleRadius(2f);
        set3.setCircleHoleRadius(1.7f);
        set3.setDrawValues(false);//是否显示点的文字
        // Data set index 0 is the second list, 1 the first and 2 the third.
        LineData data = new LineData(set2, set1, set3);
        xyChart.setData(data);

        xyChart.invalidate();
        // x = fromType is the axis maximum, so this scrolls the visible window to the right end of
        // the range.
        xyChart.moveViewToX(fromType);
    }

    /**
     * Two bands, from highMinValue to highMaxValue and from lowMinValue to lowMaxValue, each with
     * its own fill colour.
     */
    private ArrayList<XyBgColor> getBg(CurveFormVO content) {
        ArrayList<XyBgColor> list = new ArrayList<>();
        list.add(new XyBgColor(content.highMinValue, content.highMaxValue, Color.parseColor("#FFE0EC")));
        list.add(new XyBgColor(content.lowMinValue, content.lowMaxValue, Color.parseColor("#F2F2F2")));
        return list;
    }

    /**
     * Maps each item to an entry with x from coordinate, y from values and a text of the i-th
     * values of all three response lists plus monitorTime, e.g. 120, 80 and 75 at time t give
     * "120/80/75\nt".
     */
    private List<Entry> getEntryData(List<CurveDataFormRespones> list, CurveFormVO content) {
        List<Entry> values = new ArrayList<>();
        if (list != null) {
            String s;
            for (int i = 0; i < list.size(); i++) {
                // maxValue is a field that grows over the three lists of one load; fillCurveData
                // resets it. Each values string must parse as a float, or Float.valueOf throws
                // NumberFormatException.
                maxValue = maxValue < Float.valueOf(list.get(i).values) ? Float.valueOf(list.get(i).values) : maxValue;

                // This reads index i of all three lists, so each must be at least as long as the
                // list being mapped.
                s = content.beforeMealOrHighPressure.get(i).values + "/" + content.afterMealOrLowPressure.get(i).values + "/" + content.beforeDawnOrPulseRate.get(i).values
                        + "\n" + list.get(i).monitorTime;
                values.add(new Entry(list.get(i).coordinate, Float.valueOf(list.get(i).values), s));
            }
        }
        return values;
    }

    private void initTimePickView() {
        // Only year, month and day can be picked; a future date shows a toast and changes nothing,
        // and any other date replaces startDate and reloads the records but not the curve.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            startDate = TimeUtil.convertTime("yyyy-MM-dd", date);
            getRecordDetailsByDate();
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }

    /**
     * 设置 图表 交互
     */
    private void setChartJiaoHu() {
        // Dragging stays on while every kind of zoom is off, so the window width set in
        // setChartAxis stays fixed and dragging only scrolls it.
        xyChart.setTouchEnabled(true);//点击
        xyChart.setDragEnabled(true);//移动
        xyChart.setScaleEnabled(false);//缩放
        xyChart.setScaleXEnabled(false);//x
        xyChart.setScaleYEnabled(false);//y
        xyChart.setPinchZoom(false);//对x和y的大小进行调整
        xyChart.setDoubleTapToZoomEnabled(false);//双击放大缩小
        xyChart.setDragDecelerationEnabled(false);
        xyChart.setDrawBorders(false);//边线
        xyChart.setDescription(null);//描述
    }

    /**
     * 设置 图表 高亮
     */
    private void setChartHighlighting() {
        // A blank no-data text keeps the chart empty until a curve arrives.
        xyChart.setNoDataText(" ");
        // Tapping or dragging highlights the nearest point, which shows the marker view.
        xyChart.setHighlightPerDragEnabled(true);
        xyChart.setHighlightPerTapEnabled(true);
        xyChart.getLegend().setEnabled(false);   //关闭图例
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, 2);
        mv.setChartView(xyChart); // For bounds control
        xyChart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * 设置 图表 轴
     */
    private void setChartAxis() {
        // Runs from initChart and again on each range change; it leaves the left axis maximum
        // alone, since setChartData sets it from the data.
        XAxis xAxis = xyChart.getXAxis();//x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        xAxis.setCenterAxisLabels(true);
        // Copied into a local so the formatter below captures the length used at this call.
        float count = fromType;
        xAxis.setGranularity(1);
        xAxis.setSpaceMax(20f);
        xAxis.setSpaceMin(20f);
        // The x range runs from 0 to fromType, with one label per unit requested.
        xAxis.setAxisMaximum(count);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawScale(true);
        xAxis.setLabelCount((int) count, false);
        // The 7 and 30 day ranges show a 7-unit window that the user drags to scroll, while the
        // 1-day range shows 1 unit.
        if (count >= 7) {
            xyChart.setVisibleXRangeMinimum(7f);//设置能够放大到的最小的范围
            xyChart.setVisibleXRangeMaximum(7f);//设置能缩小到的最大的范围
        } else {
            xyChart.setVisibleXRangeMinimum(1f);//设置能够放大到的最小的范围
            xyChart.setVisibleXRangeMaximum(1f);//设置能缩小到的最大的范围
        }

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                //x  0 1 2 3 4 5 6
                //f  6 5 4 3 2 1 0
                int index = (int) value;
                UILog.d(index + "--" + value);
                if (index >= 0 && index < count) {
                    // f counts back from the right end, and only every sixth step gets a label,
                    // e.g. with 7 days indices 6 and 0 (f 0 and 6), and with 30 days indices 29,
                    // 23, 17, 11 and 5.
                    int f = (int) count - index - 1;
                    if (f % 6 == 0) {
                        return TimeUtil.beforeTheCurrentDateNumber(-f);
                    } else return "";
                } else return "";
            }
        });
        /*显示在y的左边*/
        YAxis leftAxis = xyChart.getAxisLeft();
        leftAxis.setEnabled(true);
        // The y axis starts at 0, and the formatter below leaves the 0 label blank and prints one
        // decimal elsewhere, e.g. 135 becomes "135.0".
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(10f);
        leftAxis.setSpaceBottom(0f);
        leftAxis.setLabelCount(9, false);//强制绘制指定数量   false所有label都均匀分布在轴
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(10);
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        leftAxis.setGridColor(ContextCompat.getColor(mContext, R.color.gray8));
        leftAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value != 0 ? new DecimalFormat("##0.0").format(value) : "";
            }
        });

        /*y右边*/
        YAxis rightYAxis = xyChart.getAxisRight();
        // Only the left axis is used, so the right one is turned off.
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawGridLines(false);
    }


}
