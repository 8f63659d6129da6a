/*
 * Runs the blood-sugar management screen: the user's name and pregnancy week, one tab per
 * monitored item for a chosen day, a list of target ranges, and a line chart of one of three sugar
 * readings over 1, 7 or 30 days. init configures the views and then fires four independent
 * requests whose callbacks each fill their own views, so the responses may arrive in any order.
 * Reloads come later from EventBus events, the day picker (startDate), the range picker (fromType)
 * and the three type buttons (type). The cached records list with the tab index pos, and the
 * cached curve response with type and fromType, are the state the callbacks and click handlers
 * share.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.XyLineChart;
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
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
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
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.MyMarkerView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.SugarControlTipsDialog;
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
 * Each view field below is filled by ButterKnife.bind in onCreate and stays null until then, so no
 * method here may run before that call.
 */
public class BloodsugarManagerActivity extends BaseWhiteActivity {

    @BindView(R.id.imageUrlIv)
    ImageView imageUrlIv;
    @BindView(R.id.abbreviationTv)
    TextView abbreviationTv;
    @BindView(R.id.startDate1Tv)
    TextView startDate1Tv;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.mTabSegment)
    QMUITabSegment mTabSegment;

    @BindView(R.id.mKtList)
    ScrollListView mKtList;
    @BindView(R.id.toDetectBt)
    Button toDetectBt;
    @BindView(R.id.theHistoricalRecordBt)
    Button theHistoricalRecordBt;
    @BindView(R.id.unQualifiedNumTv)
    TextView unQualifiedNumTv;
    @BindView(R.id.qalifiedNumTv)
    TextView qalifiedNumTv;
    @BindView(R.id.startDateTv)
    TextView startDateTv;
    @BindView(R.id.sqTv)
    TextView sqTv;
    @BindView(R.id.chTv)
    TextView chTv;
    @BindView(R.id.lcTv)
    TextView lcTv;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.xtChart)
    XyLineChart xtChart;

    @BindView(R.id.jcfaTv)
    TextView jcfaTv;

    @BindView(R.id.abbreviation1Tv)
    TextView abbreviation1Tv;
    @BindView(R.id.abbreviationStateTv)
    TextView abbreviationStateTv;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.v5)
    View v5;
    @BindView(R.id.v6)
    View v6;
    @BindView(R.id.v7)
    View v7;
    @BindView(R.id.yyfaTv)
    TextView yyfaTv;
    @BindView(R.id.zhixunBt)
    Button zhixunBt;

    @BindView(R.id.ktLl)
    LinearLayout ktLl;
    @BindView(R.id.chineseNameAndWeekDayTv)
    TextView chineseNameAndWeekDayTv;
    @BindView(R.id.conditionNameTv)
    TextView conditionNameTv;
    @BindView(R.id.ktBt)
    Button ktBt;


    @BindView(R.id.ftv1)
    TextView ftv1;
    @BindView(R.id.ftv2)
    TextView ftv2;
    @BindView(R.id.ftv3)
    JustifyTextView ftv3;
    @BindView(R.id.ftv5)
    JustifyTextView ftv5;
    @BindView(R.id.ftv4)
    TextView ftv4;
    @BindView(R.id.ktmbTv)
    TextView ktmbTv;
    @BindView(R.id.ktmbMsgTv)
    TextView ktmbMsgTv;
    @BindView(R.id.tieshiTv)
    QMUISpanTouchFixTextView tieshiTv;
    @BindView(R.id.periodLl)
    LinearLayout periodLl;

    private QMUITabBuilder tabBuilder;
    private List<RecordDetailsByDateVO> recordDetailsByDateVOS;


    /**
     * Tag attached to every request this screen starts, so onDestroy can cancel all of them at
     * once.
     */
    private static final String TAG = "BloodsugarManagerActivity";
    /**
     * Monitor type id sent with every request here and passed on to the screens this one opens.
     */
    private static final String MONITORTYPEID = "316252407883640832";

    /**
     * Sent with the target-list request and stored on the application before the control screen is
     * opened.
     */
    private static final String CODE = "blood_sugar";

    /**
     * Created in initList and refilled only by getUserTarget.
     */
    private BaseRecyclerAdapter<GMonitorTarget> mAdapter;
    /**
     * Day whose records are shown, formatted as yyyy-MM-dd. It starts as today and is changed only
     * by the date picker.
     */
    private String startDate;
    /**
     * Selects the curve series: 0 is the before-meal series (sqTv), 1 the after-meal series
     * (chTv), any other value the beforeDawn series (lcTv).
     */
    private int type = 0;
    /**
     * Also sets the x-axis maximum and label count in setChartAxis and the scroll position in
     * setChartData.
     */
    private int fromType = 1;//1今天    7最近7天     30最近30天
    /**
     * Range picker built in initNoLinkPickView and shown from startDateTv.
     */
    private OptionsPickerView dataOptions;
    /**
     * Day picker built in initTimePickView and shown from startDate1Tv.
     */
    private TimePickerView timePickerView;
    /**
     * Last curve response, kept so that switching type redraws from memory instead of fetching
     * again.
     */
    private CurveFormVO curveFormVO;
    /**
     * Tab index chosen by the user, reapplied after every reload of the records. fillRecords and
     * setRecord read the list at this index; fillRecords sets it back to 0 when a reloaded list is
     * too short for it.
     */
    private int pos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, because init writes to the bound views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_manager);
        ButterKnife.bind(this);
        initTopBar("血糖管理");
        init();
        // Registered after init, so events that arrive during setup are not delivered. The
        // subscription is removed in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread: 1009 reloads the day's records, 1011 the user info, and 1010 the
     * target list. Other types are ignored, and no event reloads the curve.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        if (event.getType() == 1009)
            getRecordDetailsByDate();
        else if (event.getType() == 1011) {
            getUserInFoAndCondition();
        } else if (event.getType() == 1010)
            getUserTarget();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests still pending under TAG before the subscription is dropped.
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // Today's date in the same format the records request expects.
        startDate = TimeUtil.convertToTime("yyyy-MM-dd", System.currentTimeMillis());
        startDate1Tv.setText(startDate);
        tieshiTv.setMovementMethodDefault();
        // The second argument is the trailing phrase that generateSp turns into a link opening the
        // tips dialog.
        tieshiTv.setText(generateSp("改变食物的种类、进食时间和摄入量可有助于保持血糖水平在目标范围内。在诊断为妊娠糖尿病后，需制订健康饮食计划……查看完整小贴士>>", "查看完整小贴士>>"));
        initList();
        initTab();
        initNoLinkPickView();
        initTimePickView();
        initChart();
        // Paints the three type buttons for the default type 0 before any curve data arrives.
        changeTypeSelect();
        // The four requests below do not depend on each other, and each callback writes only its
        // own views.
        getUserInFoAndCondition();
        getCurveForm();
        getRecordDetailsByDate();
        getUserTarget();
    }

    /**
     * Finds every occurrence of text1 in text and covers each with a touchable span whose click
     * opens the tips dialog. If text1 occurs once, starting at index n, one span covers [n, n +
     * text1.length()). A text without text1 is returned with no spans.
     */
    private SpannableString generateSp(String text, String text1) {
        SpannableString sp = new SpannableString(text);
        int sta = 0;
        int end = 0;
        while ((sta = text.indexOf(text1, sta)) > -1) {
            end = sta + text1.length();
            sp.setSpan(new QMUITouchableSpan(getResColor(R.color.red1), getResColor(R.color.red1_80), getResColor(R.color.transparent), getResColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    showTieshi();
                }
            }, sta, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The search resumes after the current match, so matches never overlap.
            sta = end;
        }
        return sp;
    }

    private void showTieshi() {
        SugarControlTipsDialog d = new SugarControlTipsDialog(this);
        d.show();
    }

    private void initList() {
        // Each row shows the target name with its min and max. The row named "糖化" (appended by
        // getUserTarget) hides the group view and shows tv2; every other row does the opposite.
        mKtList.setAdapter(mAdapter = new BaseRecyclerAdapter<GMonitorTarget>(R.layout.item_monitor_target_nostroke) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GMonitorTarget model, int position) {
                holder.text(R.id.configName, model.configName)
                        .text(R.id.minValue, model.minValue + "")
                        .text(R.id.maxValue, model.maxValue + "");
                boolean isSugar = model.configName.equals("糖化");
                holder.setGone(R.id.group, !isSugar);
                holder.setGone(R.id.tv2, isSugar);
            }
        });
    }

    private void initTab() {
        // Kept so that fillRecords can build a fresh tab for each record after every reload.
        tabBuilder = mTabSegment.tabBuilder();
        // 30 dp of side padding, also used as the gap between tabs, and 8 dp at the bottom.
        int p = QMUIDisplayHelper.dp2px(mContext, 30);
        mTabSegment.setPadding(p, 0, p, QMUIDisplayHelper.dp2px(mContext, 8));
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTabSegment.setMode(0);
        mTabSegment.setItemSpaceInScrollMode(p);
        mTabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                // Clicks before the first records response are ignored. The index is saved in pos
                // so that fillRecords selects the same tab again after a reload.
                if (recordDetailsByDateVOS != null) {
                    pos = index;
                    setRecord(index);
                }
            }
        });
    }

    /**
     * Shows the record at index i in the header: its image, abbreviation and state text. A "kg"
     * record also shows the target-weight line, with "--" for a blank week or weight. The action
     * button reads "去检测" for mmol/L and mmHg records and "去记录" for all others.
     */
    private void setRecord(int i) {
        RecordDetailsByDateVO vo = recordDetailsByDateVOS.get(i);
        GlideUtil.loadImageView(mContext, vo.imageUrl, imageUrlIv);
        abbreviationTv.setText(vo.abbreviation);
        if (vo.company.equals("kg")) {
            abbreviation1Tv.setVisibility(View.VISIBLE);
            abbreviation1Tv.setText(String.format("(孕%s周目标体重：%s kg) ", TextUtils.isEmpty(vo.week) ? "--" : vo.week, TextUtils.isEmpty(vo.proposalWeight) ? "--" : vo.proposalWeight));
        } else
            abbreviation1Tv.setVisibility(View.GONE);
        abbreviationStateTv.setText(vo.getStateStr());
        if (vo.company.equals("mmol/L") || vo.company.equals("mmHg"))
            toDetectBt.setText("去检测");
        else
            toDetectBt.setText("去记录");
    }

    //目标列表
    private void getUserTarget() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", MONITORTYPEID);
        map.put("code", CODE);
        MonitorManager.getUserTarget(TAG, map, new MyCallBack<MyResponse<List<GMonitorTarget>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GMonitorTarget>>> response) {
                // The marker row is appended after the server rows, so it always shows last. A
                // null content skips the refresh, and the previous list stays on screen.
                List<GMonitorTarget> l = response.body().content;
                if (l != null) {
                    GMonitorTarget target = new GMonitorTarget();
                    target.configName = "糖化";
                    l.add(target);
                    mAdapter.refresh(l);
                }
            }
        });
    }

    //第一个获取当日数据表和图表里数据所依赖的东西
    private void getRecordDetailsByDate() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", MONITORTYPEID);
        map.put("startDate", startDate);
        MonitorManager.getRecordDetailsByDate(TAG, map, new MyCallBack<MyResponse<List<RecordDetailsByDateVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<RecordDetailsByDateVO>>> response) {
                // Replaces the whole list, and fillRecords rebuilds the tabs from it.
                recordDetailsByDateVOS = response.body().content;
                fillRecords();
            }
        });
    }

    private void fillRecords() {
        startDate1Tv.setText(startDate);
        // Clears the old tabs first. Otherwise a reload would append a second set after the first.
        mTabSegment.reset();
        for (RecordDetailsByDateVO vo : recordDetailsByDateVOS)
            mTabSegment.addTab(tabBuilder.setText(vo.abbreviation).build());
        mTabSegment.notifyDataChanged();
        // Keeps pos inside the new list: a saved pos of 3 with a two-item list falls back to 0.
        if (pos >= recordDetailsByDateVOS.size()) pos = 0;
        mTabSegment.selectTab(pos);
        // With an empty list the header is not rewritten and keeps whatever it showed before.
        if (!recordDetailsByDateVOS.isEmpty()) setRecord(pos);
    }

    private void initChart() {
        // Interaction, marker and axes are set up once here. The data itself arrives later through
        // getCurveForm.
        setChartJiaoHu(xtChart);
        setChartHighlighting(xtChart);
        setAllAxis();
    }

    /**
     * Called again whenever fromType changes, so the axis range and label formatter use the new
     * count.
     */
    private void setAllAxis() {
        setChartAxis(xtChart);
    }

    //折线图数据
    private void getCurveForm() {
        Map<String, String> map = new HashMap<>();
        // Sent as "1", "7" or "30".
        map.put("fromType", String.valueOf(fromType));
        map.put("monitorTypeId", MONITORTYPEID);
        MonitorManager.getCurveForm(TAG, map, new MyCallBack<MyResponse<CurveFormVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<CurveFormVO>> response) {
                // Cached before drawing, so type switches can redraw without a request.
                curveFormVO = response.body().content;
                fillCurveData();
            }
        });
    }

    /**
     * Clears the chart and then draws the series chosen by type, with that series' target band and
     * its counts. The qualified count is followed by the R.string.time text. The unqualified count
     * is red1 when it is nonzero and black3 when it is zero, so a count of 2 shows as "2" in red1.
     * The call at the end keeps the type buttons in step with type.
     */
    private void fillCurveData() {
        xtChart.clear();
        List<CurveDataFormRespones> l;
        if (type == 0) {
            l = curveFormVO.beforeMealOrHighPressure;//空腹
            // getEntryData runs as an argument, so the field maxValue already holds this series'
            // peak when setChartData compares against it.
            setChartData(xtChart, getEntryData(l), curveFormVO.beforeMealMinValue, curveFormVO.beforeMealMaxValue);
            qalifiedNumTv.setText(String.format(Locale.CHINA, "%d%s", curveFormVO.beforeMealQalifiedNum, getString(R.string.time)));
            unQualifiedNumTv.setText(String.format(Locale.CHINA, "%d", curveFormVO.beforeMealUnQualifiedNum));
            unQualifiedNumTv.setTextColor(getResColor(curveFormVO.beforeMealUnQualifiedNum == 0 ? R.color.black3 : R.color.red1));
        } else if (type == 1) {
            l = curveFormVO.afterMealOrLowPressure;//餐后2h
            setChartData(xtChart, getEntryData(l), curveFormVO.afterMealMinValue, curveFormVO.afterMealMaxValue);
            qalifiedNumTv.setText(String.format(Locale.CHINA, "%d%s", curveFormVO.afterMealQalifiedNum, getString(R.string.time)));
            unQualifiedNumTv.setText(String.format(Locale.CHINA, "%d", curveFormVO.afterMealUnQualifiedNum));
            unQualifiedNumTv.setTextColor(getResColor(curveFormVO.afterMealUnQualifiedNum == 0 ? R.color.black3 : R.color.red1));
        } else {
            // Every type other than 0 or 1 lands here.
            l = curveFormVO.beforeDawnOrPulseRate;
            setChartData(xtChart, getEntryData(l), curveFormVO.beforeDawnMinValue, curveFormVO.beforeDawnMaxValue);
            qalifiedNumTv.setText(String.format(Locale.CHINA, "%d%s", curveFormVO.beforeDawnQalifiedNum, getString(R.string.time)));
            unQualifiedNumTv.setText(String.format(Locale.CHINA, "%d", curveFormVO.beforeDawnUnQualifiedNum));
            unQualifiedNumTv.setTextColor(getResColor(curveFormVO.beforeDawnUnQualifiedNum == 0 ? R.color.black3 : R.color.red1));
        }
        changeTypeSelect();
    }

    /**
     * Largest value of the curve being drawn. getEntryData starts it afresh and raises it per value.
     * setChartData compares the target band's top against it to choose the y-axis ceiling.
     */
    private float maxValue = 0;

    /**
     * Draws entries l with a pink band from minValue to maxValue. An empty or null list gets a
     * single placeholder entry with circles and highlight off, so the chart still has data and the
     * axis still reaches above the band.
     */
    private void setChartData(XyLineChart kxtChart, List<Entry> l, float minValue, float maxValue) {
        kxtChart.setDrawBgColor(true);
        boolean empty = l == null || l.size() == 0;
        if (empty) {
            if (l == null)
                l = new ArrayList<>();
            // The placeholder sits at x 0, 10 above the band's top: a top of 7.8 places it at y
            // 17.8.
            l.add(new Entry(0, maxValue + 10));
        }
        // LineDataSet expects its entries ordered by x, and the server order is not relied on.
        Collections.sort(l, new EntryXComparator());
        XyBgColor color = new XyBgColor();
        color.setStartY(minValue);
        color.setStopY(maxValue);
        color.setColor(Color.parseColor("#FFECF3"));
        kxtChart.setBgColor(color);
        // The parameter maxValue shadows the field, so this compares the band's top with
        // this.maxValue, the highest value of this curve. The axis ceiling is 10 above whichever
        // is higher. For example, a band top of 7.8 with data up to 6.5 gives a ceiling of 17.8,
        // with data up to 9.0 a ceiling of 19.0.
        if (maxValue > this.maxValue)
            kxtChart.getAxisLeft().setAxisMaximum(maxValue + 10);
        else
            kxtChart.getAxisLeft().setAxisMaximum(this.maxValue + 10);
        // The label is left empty because the legend is turned off in setChartHighlighting.
        LineDataSet set = new LineDataSet(l, "");
        if (empty) {
            set.setDrawCircles(false);
            set.setHighlightEnabled(false);//empty
        }
        set.setDrawHighlightIndicators(false);
        set.setCircleColor(ContextCompat.getColor(mContext, R.color.red1));
        set.setColor(ContextCompat.getColor(mContext, R.color.black1));
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        LineData data = new LineData(set);
        kxtChart.setData(data);
        kxtChart.invalidate();
        // Scrolls toward x = fromType, the right end of the axis, so the newest part of the range
        // is visible first.
        kxtChart.moveViewToX(fromType);
    }

    /**
     * 把json转换成list表中所需要的数据
     */
    private List<Entry> getEntryData(List<CurveDataFormRespones> l) {
        // maxValue is reset on each call, so one series' peak never carries over to the next. A
        // null list leaves it at 0 and returns no entries.
        List<Entry> entries = new ArrayList<>();
        maxValue = 0;
        if (l == null)
            return entries;
        for (CurveDataFormRespones item : l) {
            maxValue = maxValue < Float.valueOf(item.values) ? Float.valueOf(item.values) : maxValue;
            // The x value is the server coordinate. The data object "monitorTime period" is
            // attached to each entry for the marker view.
            entries.add(new Entry(item.coordinate, Float.valueOf(item.values), item.monitorTime + " " + item.period));
        }
        return entries;
    }

    /**
     * Styles the three buttons for the current type. For type 1, sqTv gets the white left-rounded
     * shape, chTv the red background, and lcTv the white right-rounded shape.
     */
    private void changeTypeSelect() {
        if (type == 0) {
            setTypeSelect(true, true, false, sqTv);
            setTypeSelect(false, false, false, chTv);
            setTypeSelect(false, false, true, lcTv);
        } else if (type == 1) {
            setTypeSelect(false, true, false, sqTv);
            setTypeSelect(true, false, false, chTv);
            setTypeSelect(false, false, true, lcTv);
        } else {
            setTypeSelect(false, true, false, sqTv);
            setTypeSelect(false, false, false, chTv);
            setTypeSelect(true, false, true, lcTv);
        }
    }

    /**
     * 设置三个类型的时候背景，字体颜色
     *
     * @param isSelect 是否被选择
     */
    private void setTypeSelect(boolean isSelect, boolean isLeft, boolean isRight, TextView v) {
        // Only an unselected outer button gets a rounded white shape. The selected button gets a
        // plain red1 background, and the unselected middle button a plain white one. Text is white
        // when selected and red1 otherwise.
        if (!isSelect && (isLeft || isRight)) {
            v.setBackgroundResource(isLeft ? R.drawable.shape_white_leftradius4 : R.drawable.shape_white_rightradius4);
        } else
            v.setBackgroundColor(getResColor(isSelect ? R.color.red1 : R.color.white));
        v.setTextColor(getResColor(isSelect ? R.color.white : R.color.red1));
    }

    //基本信息和病情信息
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
        // For week 24 and day 3 this shows the name followed by "孕24周 3天". A blank condition shows
        // as "--".
        chineseNameAndWeekDayTv.setText(String.format(Locale.CHINA, "%s 孕%d周 %d天", vo.chineseName, vo.week, vo.day));
        conditionNameTv.setText(String.format("病情信息：%s", TextUtils.isEmpty(vo.conditionName) ? "--" : vo.conditionName));
    }

    /**
     * Each type button returns early if it is already selected. Otherwise it sets type and either
     * fetches the curve, if nothing is cached yet, or redraws from the cache.
     */
    @OnClick({R.id.chTv, R.id.startDateTv, R.id.toDetectBt, R.id.theHistoricalRecordBt, R.id.sqTv, R.id.lcTv, R.id.startDate1Tv, R.id.zhixunBt, R.id.ktBt, R.id.conditionNameTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chTv:
                if (type == 1) return;
                type = 1;
                if (curveFormVO == null)
                    getCurveForm();
                else
                    fillCurveData();
                break;
            case R.id.startDateTv:
                if (dataOptions != null)
                    dataOptions.show();
                break;
            case R.id.toDetectBt:
                toDetect();
                break;
            case R.id.ktBt:
            case R.id.conditionNameTv:
                ((MyApplication) mContext.getApplicationContext()).setCode(CODE);
                Bundle b2 = new Bundle();
                b2.putString("id", MONITORTYPEID);
                b2.putBoolean("isSugar", true);
                startActivity(BloodSugarAccusedOfSugarActivity.class, b2);
                break;
            case R.id.sqTv:
                if (type == 0) return;
                type = 0;
                if (curveFormVO == null)
                    getCurveForm();
                else
                    fillCurveData();
                break;
            case R.id.lcTv:
                if (type == 2) return;
                type = 2;
                if (curveFormVO == null)
                    getCurveForm();
                else
                    fillCurveData();
                break;
            case R.id.theHistoricalRecordBt:
                toHistorical();
                break;
            case R.id.startDate1Tv:
                if (timePickerView != null)
                    timePickerView.show();
                break;
            case R.id.zhixunBt:
                // Opens MainActivity with pos 3 through the base class's startActivityClean.
                Bundle b = new Bundle();
                b.putInt("pos", 3);
                startActivityClean(MainActivity.class, b);
                break;
            default:
                break;
        }
    }

    /**
     * 去检测
     */
    private void toDetect() {
        // Reads the tab segment's selected index; after fillRecords or a tab click it matches pos.
        // "kg" records go through toWeight. Every other record passes a GProjectsVo as "data" to a
        // screen chosen by unit: "sp" symptoms, "U" and "粒" the drug list with type 1 or 2, "分钟"
        // movements, "mmHg" and "mmol/L" the two Bluetooth screens. Those last two also set save
        // type 2 and pass description as "id".
        if (recordDetailsByDateVOS != null && !recordDetailsByDateVOS.isEmpty()) {
            RecordDetailsByDateVO vo = recordDetailsByDateVOS.get(mTabSegment.getSelectedIndex());
            if (vo.company.equals("kg")) {
                toWeight(false);
                return;
            }
            Intent i = new Intent();
            i.putExtra("data", new GProjectsVo(vo.id, MONITORTYPEID, vo.company));
            if (vo.company.equals("sp"))
                i.setClass(this, SymptomsActivity.class);
            else if (vo.company.equals("U")) {
                i.putExtra("type", 1);
                i.setClass(this, DrugListActivity.class);
            } else if (vo.company.equals("粒")) {
                i.putExtra("type", 2);
                i.setClass(this, DrugListActivity.class);
            } else if (vo.company.equals("分钟"))
                i.setClass(this, MovementListActivity.class);
            else if (vo.company.equals("mmHg")) {
                ((MyApplication) getApplicationContext()).setSaveType(2);
                i.putExtra("id", vo.description);
                i.setClass(this, BloodPressureBluetoothActivity.class);
            } else if (vo.company.equals("mmol/L")) {
                ((MyApplication) getApplicationContext()).setSaveType(2);
                i.putExtra("id", vo.description);
                i.setClass(this, BloodSugarBluetoothActivity.class);
            } else {
                // An unknown unit clears the intent, so the toast is shown and nothing is started.
                i = null;
                toastShort("无效类型，请联系管理员");
            }
            if (i != null)
                startActivity(i);
        }
    }

    /**
     * Asks the server whether height and weight are already set before choosing a screen. If they
     * are, isHistory picks the history or the monitoring screen. If not, the height screen opens
     * in both cases. The selected record is read when the response arrives, not when the button
     * was pressed.
     */
    private void toWeight(boolean isHistory) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", MONITORTYPEID);
        MonitorManager.inspectEquipment(TAG, map, new DialogCallback<MyResponse<MonitorJudgeVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorJudgeVO>> response) {
                ((MyApplication) getApplicationContext()).setSaveType(2);
                Intent i = new Intent();
                i.putExtra("id", recordDetailsByDateVOS.get(mTabSegment.getSelectedIndex()).description);
                i.setClass(BloodsugarManagerActivity.this, response.body().content.isAddHeightWeight ? isHistory ? WeightHistoryActivity.class : WeightMonitoringActivity.class : WeightPregnancyHeightActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Opens the history screen that matches the selected record's unit. The mmol/L and mmHg
     * branches also finish this activity; the others keep it on the back stack. A unit not listed
     * here does nothing.
     */
    private void toHistorical() {
        if (recordDetailsByDateVOS != null && !recordDetailsByDateVOS.isEmpty()) {
            RecordDetailsByDateVO vo = recordDetailsByDateVOS.get(mTabSegment.getSelectedIndex());
            if (vo.company.equals("mmol/L")) {
                Bundle b = new Bundle();
                b.putString("id", vo.description);
                startActivity(BloodSugarHistoryActivity.class, b);
                finish();
            } else if (vo.company.equals("sp")) {
                Bundle b = new Bundle();
                b.putString("xtId", vo.monitorTypeId);
                b.putString("xyId", vo.monitorTypeIdTwo);
                b.putString("company", vo.company);
                b.putInt("pos", 0);
                startActivity(SymptomHistoryActivity.class, b);
            } else if (vo.company.equals("mmHg")) {
                Bundle b = new Bundle();
                b.putString("id", vo.description);
                startActivity(BloodPressureHistoryV1Activity.class, b);
                finish();
            } else if (vo.company.equals("kg"))
                toWeight(true);
            else if (vo.company.equals("分钟")) {
                Bundle b = new Bundle();
                b.putString("xtId", vo.monitorTypeId);
                b.putString("id", vo.id);
                b.putString("company", vo.company);
                startActivity(MovementHistoryActivity.class, b);
            } else if (vo.company.equals("粒") || vo.company.equals("U")) {
                Bundle b = new Bundle();
                b.putString("xtId", vo.monitorTypeId);
                b.putString("xyId", vo.monitorTypeIdTwo);
                b.putString("company", vo.company);
                b.putInt("pos", 0);
                startActivity(DrugHistoryActivity.class, b);
            }
        }
    }

    /**
     * Sets up both axes for the current fromType. count is copied into the label formatter, so
     * this must run again after fromType changes.
     */
    private void setChartAxis(XyLineChart kxtChart) {

        XAxis xAxis = kxtChart.getXAxis();//x轴设置显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);//设置字体
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));//设置字体颜色
        xAxis.setDrawGridLines(false);//设置x轴网格线为false
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));//设置x轴的颜色
        xAxis.setCenterAxisLabels(true); //设置标签居中
        // The x axis runs from 0 to count, with one unit per day.
        final int count = fromType;
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setSpaceMax(20);
        xAxis.setSpaceMin(20);
        xAxis.setAxisMaximum(count);//设置最大值
        xAxis.setAxisMinimum(0);//设置最小值
        xAxis.setDrawScale(true);
        xAxis.setLabelCount(count, false);
        // Shows a 7-unit window for the 7- and 30-day ranges, so the user drags through 30 days,
        // and a 1-unit window for today.
        if (count >= 7) {
            kxtChart.setVisibleXRangeMinimum(7);
            kxtChart.setVisibleXRangeMaximum(7);
        } else {
            kxtChart.setVisibleXRangeMinimum(1);
            kxtChart.setVisibleXRangeMaximum(1);
        }
        xAxis.setValueFormatter(new ValueFormatter() {
            /**
             * @param value 为x轴的值
             */
            @Override
            public String getFormattedValue(float value) {
                // Slot i stands for d = count - i - 1 days before today, and only every sixth d is
                // labelled. With count 7, i = 6 gives d 0 (today) and i = 0 gives d 6. With count
                // 30, the labelled slots are i = 29, 23, 17, 11 and 5. Values outside [0, count)
                // get no label.
                int i = (int) value;
                UILog.d(i + "--" + value);
                if (i < 0 || i >= count) return "";
                int d = count - i - 1;
                return d % 6 == 0 ? TimeUtil.beforeTheCurrentDateNumber(-d) : "";
            }
        });
        //y轴
        YAxis kLeftAsix = kxtChart.getAxisLeft();
        kLeftAsix.setDrawGridLines(true);//这个属性等于true,横向表格等于显示,否则不显示
        kLeftAsix.setEnabled(true);//设置左侧y轴可见
        // The axis starts at 0, and setChartData sets the top per series.
        kLeftAsix.setAxisMinimum(0f);//触底颜色块显现---Y轴的最小值
        kLeftAsix.setSpaceTop(10f);//顶部留白高度
        kLeftAsix.setSpaceBottom(0);//底部留白高度
        kLeftAsix.setLabelCount(9, false);//值越大展现的效果越竖向拉伸
        kLeftAsix.setDrawGridLines(true);
        kLeftAsix.setTextSize(10f);
        kLeftAsix.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        kLeftAsix.setGridColor(ContextCompat.getColor(mContext, R.color.gray8));
        kLeftAsix.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        kLeftAsix.setValueFormatter(new ValueFormatter() {
            /**
             * @param value 为y轴的值
             */
            @Override
            public String getFormattedValue(float value) {
                // The 0 label is hidden. Other values show one decimal, so 5 becomes "5.0".
                return value == 0 ? "" : new DecimalFormat("##0.0").format(value);
            }
        });
        //右侧，y轴设置
        YAxis kRightAsix = kxtChart.getAxisRight();
        // Only the left axis is drawn.
        kRightAsix.setEnabled(false);
        kRightAsix.setDrawGridLines(false);//这个属性等于true,横向表格等于显示,否则不显示
    }


    private void setChartHighlighting(XyLineChart kxtChart) {
        // Before the first curve response the chart shows nothing. After it there is always data,
        // because setChartData adds a placeholder for an empty series.
        kxtChart.setNoDataText("");//无数据时显示的字符
        kxtChart.setHighlightPerDragEnabled(true);
        kxtChart.setHighlightPerTapEnabled(true);
        kxtChart.getLegend().setEnabled(false);
        // The marker appears on tap or drag highlights. The placeholder entry has highlighting
        // off, so it never shows one.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, 1);
        mv.setChartView(kxtChart); // For bounds control
        kxtChart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * @param kxtChart 设置图表交互
     */
    private void setChartJiaoHu(XyLineChart kxtChart) {
        //图表交互设置
        kxtChart.setTouchEnabled(true);
        kxtChart.setDragEnabled(true);//设置易滑动
        // Every zoom path is off, so the visible window set in setChartAxis stays fixed and the
        // chart can only be dragged.
        kxtChart.setScaleEnabled(false);// 缩放
        kxtChart.setScaleXEnabled(false);//x轴
        kxtChart.setScaleYEnabled(false);//y轴
        //图表交互设置  2/3
        kxtChart.setPinchZoom(false);//设置x轴和y轴能否同时缩放。默认是否
        kxtChart.setDoubleTapToZoomEnabled(false);//设置双击不缩放
        kxtChart.setDragDecelerationEnabled(false);//是否有滑动端性
        //图表交互设置  3/3
        kxtChart.setDrawBorders(false);
        kxtChart.setDescription(null);//设置描述值----描述值在右下
    }

    /**
     * Offers three ranges: choice 0 sets fromType 1, choice 1 sets 7, and any other sets 30. The
     * label is updated and the axes rebuilt before the curve is fetched again, so the new data is
     * drawn against the new range.
     */
    private void initNoLinkPickView() {
        List<String> l = new ArrayList<>();
        l.add("今天");
        l.add("最近7天");
        l.add("最近30天");
        dataOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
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
                setAllAxis();
                getCurveForm();
            }
        }).isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))//线色
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))//完成颜色
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))//取消颜色
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))//字颜色
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))//字颜色
                .setContentTextSize(20)//字大小
                .setSubCalSize(14)//字大小
                .setContentTextSize(20)//字大小
                .build();
        dataOptions.setPicker(l);
    }

    private void initTimePickView() {
        // Offers year, month and day only. A date later than now is rejected with a toast and
        // leaves startDate unchanged. Otherwise the day's records are fetched again, while the
        // curve and the saved tab index stay as they were.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            long d = date.getTime();
            if (d > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            startDate = TimeUtil.convertTime("yyyy-MM-dd", date);
            getRecordDetailsByDate();
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }


}
