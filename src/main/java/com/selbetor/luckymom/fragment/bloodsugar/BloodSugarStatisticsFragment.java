/*
 * Shows blood-sugar statistics for a chosen period of 7, 30 or 90 days, in text views and two bar
 * charts. initData builds the period picker, styles both charts and sends the first request.
 * Picking a period updates fromType and sends the request again. Each request carries fromType and
 * the host activity's id, and a successful response goes to fillData, which fills the text views
 * and hands bar entries to setChartData. Chart type 1 holds two bars and type 2 holds four, and
 * the same type number picks axis labels in initChart and colours and bar widths in setChartData.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.selbetor.luckymom.base.BaseLazyLoadFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.StatisticsFromVO;
import com.selbetor.luckymom.utils.DecimalFormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 血糖统计
 */
public class BloodSugarStatisticsFragment extends BaseLazyLoadFragment {
    /**
     * Passed as the first argument of every statistics request.
     */
    private static final String TAG = "BloodSugarStatisticsFragment";

    @BindView(R.id.fromTypeTv)
    TextView fromTypeTv;


    @BindView(R.id.bloodSugarAvgTv)
    TextView bloodSugarAvgTv;
    @BindView(R.id.saccharificationTv)
    TextView saccharificationTv;

    @BindView(R.id.monitorCountTv)
    TextView monitorCountTv;
    @BindView(R.id.normalPercentageTv)
    TextView normalPercentageTv;
    @BindView(R.id.highPercentageTv)
    TextView highPercentageTv;
    @BindView(R.id.lowPercentageTv)
    TextView lowPercentageTv;
    @BindView(R.id.normalTv)
    TextView normalTv;
    @BindView(R.id.highTv)
    TextView highTv;
    @BindView(R.id.lowTv)
    TextView lowTv;
    @BindView(R.id.dataChart)
    BarChart dataChart;
    @BindView(R.id.avgChart)
    BarChart avgChart;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView; after release every
     * bound view field is null.
     */
    Unbinder unbinder;
    /**
     * X-axis labels for the two bars of dataChart, indexed by bar x positions 0 and 1.
     */
    private static final String[] xAxis1Data = new String[]{"\u6700\u9ad8\u503c", "\u6700\u4f4e\u503c"};
    /**
     * X-axis labels for the four bars of avgChart, in the same order as the entries fillData
     * builds at x 0 to 3.
     */
    private static final String[] xAxis2Data = new String[]{"\u9910\u524d", "\u9910\u540e", "\u7761\u524d", "\u51cc\u6668"};

    /**
     * Host activity held weakly; its id is sent as monitorTypeId, and initData casts
     * getActivity(), so the fragment expects to be hosted by BloodSugarHistoryActivity.
     */
    private WeakReference<BloodSugarHistoryActivity> weak;

    private OptionsPickerView dataOptions;
    /**
     * Period length in days, sent as fromType; the picker only ever sets 7, 30 or 90.
     */
    int fromType=7;//默认最近7天
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_statistics, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Must be set before getStatisticsData, which reads weak on its first call a few lines
        // below.
        weak =new WeakReference<>((BloodSugarHistoryActivity) getActivity());
        initNoLinkPickView();
        initChart(dataChart, 1);
        initChart(avgChart, 2);
        getStatisticsData();
    }

    private void initNoLinkPickView() {
        List<String> noLinkOptions1Items = new ArrayList<>();
        noLinkOptions1Items.add("\u6700\u8fd17\u5929");
        noLinkOptions1Items.add("\u6700\u8fd130\u5929");
        noLinkOptions1Items.add("\u6700\u8fd190\u5929");
        dataOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Maps the picker row to a period: row 0 gives 7, row 1 gives 30, and any other
                // row (the list has three, so row 2) gives 90; the label mirrors the chosen row.
                if (options1 == 0) {
                    fromType = 7;
                    fromTypeTv.setText("\u6700\u8fd17\u5929");
                } else if (options1 == 1) {
                    fromType = 30;
                    fromTypeTv.setText("\u6700\u8fd130\u5929");
                }else {
                    fromType = 90;
                    fromTypeTv.setText("\u6700\u8fd190\u5929");
                }
                // Reloads at once so the text and charts follow the new period.
                getStatisticsData();
            }
        }).isRestoreItem(true).setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20).build();
        // Single column, so only options1 carries the choice in the listener.
        dataOptions.setPicker(noLinkOptions1Items);
    }

    private void getStatisticsData() {
        Map<String,String> map =new HashMap<>();
        map.put("fromType", String.valueOf(fromType));
        map.put("monitorTypeId", weak.get().id);
        // Only onSuccess is overridden here; the response content goes straight to fillData.
        MonitorManager.getStatisticsFrom( TAG,map, new MyCallBack<MyResponse<StatisticsFromVO>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<StatisticsFromVO>> response) {
                fillData(response.body().content);
            }
        });
    }

    private void fillData(StatisticsFromVO vo) {
        // Bound fields become null once onDestroyView unbinds them, so a response that arrives
        // after the view is gone is dropped here instead of writing to released views.
        if(bloodSugarAvgTv==null){
            return;
        }
        bloodSugarAvgTv.setText(vo.bloodSugarAvg);
        monitorCountTv.setText(vo.monitorCount);
        normalPercentageTv.setText(String.format("\u6b63\u5e38%s", vo.normalPercentage));
        highPercentageTv.setText(String.format("\u504f\u9ad8%s", vo.highPercentage));
        lowPercentageTv.setText(String.format("\u504f\u4f4e%s", vo.lowPercentage));

        normalTv.setText(vo.normal);
        highTv.setText(vo.high);
        lowTv.setText(vo.low);

        // high and low are count strings; exactly "0" greys the count and its percentage, while
        // any other value, e.g. "2", turns both red.
        if (vo.high.equals("0")) {
            highPercentageTv.setTextColor(getResColor(R.color.black3));
            highTv.setTextColor(getResColor(R.color.black3));
        } else {
            highPercentageTv.setTextColor(getResColor(R.color.red1));
            highTv.setTextColor(getResColor(R.color.red1));
        }

        if (vo.low.equals("0")) {
            lowPercentageTv.setTextColor(getResColor(R.color.black3));
            lowTv.setTextColor(getResColor(R.color.black3));
        } else {
            lowPercentageTv.setTextColor(getResColor(R.color.red1));
            lowTv.setTextColor(getResColor(R.color.red1));
        }

        // Appends a percent sign, e.g. 5.2 shows as "5.2%"; values under 5.5 stay black1, and 5.5
        // or above, e.g. 6.0, turn red1.
        saccharificationTv.setText(String.format("%s%%",vo.saccharification));
        saccharificationTv.setTextColor(getResColor(vo.saccharification<5.5?R.color.black1:R.color.red1));


        // X positions 0 and 1 line up with the xAxis1Data labels.
        ArrayList<BarEntry> data1 = new ArrayList<>();
        data1.add(new BarEntry(0f, vo.maxImum));

        data1.add(new BarEntry(1f, vo.minImum));
        setChartData(dataChart, data1, 1);

        ArrayList<BarEntry> data2 = new ArrayList<>();
        // The third argument stores each bar's normal flag as entry data; setChartData reads it
        // back as a Boolean to colour that bar's value text.
        data2.add(new BarEntry(0f, vo.beforeMeal, vo.beforeIsNormal));
        data2.add(new BarEntry(1f, vo.afterMeal, vo.afterIsNormal));
        data2.add(new BarEntry(2f, vo.beforeGoing, vo.beforeGoingIsNormal));
        data2.add(new BarEntry(3f, vo.beforeDawn, vo.beforeDawnIsNormal));
        setChartData(avgChart, data2, 2);
    }

    private void setChartData(BarChart barChart, ArrayList<BarEntry> values, int type) {
        // Clears the old data so a reload replaces the bars instead of adding to them.
        barChart.clear();
        BarDataSet set;
        set = new BarDataSet(values, "");
        set.setDrawIcons(false);
        set.setHighlightEnabled(false);
        // Type 1 values use one colour; type 2 colours each value by its entry flag in entry
        // order, true giving black1 and false giving red1.
        if (type == 1) {
            set.setValueTextColor(ContextCompat.getColor(mContext, R.color.black1));
        } else {
            ArrayList<Integer> valueColors = new ArrayList<>();
            for (BarEntry value : values) {
                if ((Boolean) (value.getData())) {
                    valueColors.add(ContextCompat.getColor(mContext, R.color.black1));
                } else {
                    valueColors.add(ContextCompat.getColor(mContext, R.color.red1));
                }
            }
            set.setValueTextColors(valueColors);
        }
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A value of exactly 0 gets an empty label, so zero-height bars show no number
                // above them.
                if (value == 0.0f) {
                    return "";
                }
                return DecimalFormatUtils.format(value);
            }
        });
        set.setColor(ContextCompat.getColor(mContext, R.color.pink1));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(12f);
        // Bar width is a fraction of the one-unit x spacing: narrower for the two-bar chart, wider
        // for the four-bar chart.
        if (type == 1) {
            data.setBarWidth(0.3f);
        } else {
            data.setBarWidth(0.5f);
        }
        barChart.setData(data);
        // Forces a redraw so the new data appears.
        barChart.invalidate();
    }

    /**
     * Fixed styling with no drag, zoom, legend, description or right axis, so each chart is a
     * static display.
     */
    private void initChart(BarChart barChart, int type) {
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragDecelerationEnabled(false);

        barChart.setDrawBarShadow(false);

        barChart.getDescription().setEnabled(false);

        barChart.setDrawGridBackground(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);

        final XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x values, matching the bar positions.
        xAxis.setGranularity(1f);
        // Label counts of 2 and 4 match the number of bars each chart type receives.
        if (type == 1) {
            xAxis.setLabelCount(2, false);
        }
        if (type == 2) {
            xAxis.setLabelCount(4, false);
        }
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        xAxis.setTextSize(11f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String xvalue = "";
                // Truncates the x value to an index; for type 2, x 3 gives the fourth xAxis2Data
                // label, and any index outside the array gives an empty label.
                int index = ((int) value);
                if (type == 1 && index >= 0 && index < xAxis1Data.length) {
                    xvalue = xAxis1Data[index];
                } else if (type == 2 && index >= 0 && index < xAxis2Data.length) {
                    xvalue = xAxis2Data[index];
                }
                return xvalue;
            }
        });


        YAxis leftAxis = barChart.getAxisLeft();
        // Axis starts at 0 with 10 percent extra space at the top, so the value labels above the
        // tallest bar still fit.
        leftAxis.setSpaceBottom(0f);
        leftAxis.setSpaceTop(10f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DecimalFormatUtils.format(value);
            }
        });
        leftAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; fillData checks for that before writing.
        unbinder.unbind();
    }

    @OnClick(R.id.fromTypeTv)
    public void onViewClicked() {
        // dataOptions is built in initData through initNoLinkPickView, so this click relies on
        // initData having run.
        dataOptions.show();
    }
}
