/*
 * Shows three line charts of readings for a monitor type over a chosen span of today, the last 7
 * days or the last 30 days. initData wires the host activity, the span picker and the chart
 * styling, then requests the curve data. A picker choice stores the span in fromType, rebuilds the
 * axes and requests the data again. Each response clears the charts and fills them one series at a
 * time: getEntryData leaves the series' highest reading in maxValue, and setChartData reads it
 * right away to set the axis top. Because of that shared field, each getEntryData call must be
 * followed by its own setChartData before the next series.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import android.graphics.Color;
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
import com.github.mikephil.charting.charts.XyLineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.XyBgColor;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.selbetor.luckymom.base.BaseLazyLoadFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.CurveDataFormRespones;
import com.selbetor.luckymom.model.CurveFormVO;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.widget.MyMarkerView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodSugarCurveFragment extends BaseLazyLoadFragment {
    private static final String TAG = "BloodSugarCurveFragment";
    @BindView(R.id.fromTypeTv)
    TextView fromTypeTv;
    @BindView(R.id.mBeforeMealOrHighPressureChart)
    XyLineChart mBeforeMealOrHighPressureChart;
    @BindView(R.id.mAfterMealOrLowPressureChart)
    XyLineChart mAfterMealOrLowPressureChart;
    @BindView(R.id.mBeforeDawnOrPulseRateChart)
    XyLineChart mBeforeDawnOrPulseRateChart;
    /**
     * Holds the ButterKnife binding made in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    //选择器
    private OptionsPickerView dataOptions;
    //默认时间， 1，今天， 7 表示7天
    int fromType = 1;

    //weak reference to the activity
    private WeakReference<BloodSugarHistoryActivity> weak;
    //maxvalue
    private float maxValue = 0.0f;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_curve, container, false);
        // Fills the text view and chart fields, which initData uses after this returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // The cast throws if the host is not a BloodSugarHistoryActivity; getCurveData later reads
        // the activity's id through this reference.
        weak = new WeakReference<>((BloodSugarHistoryActivity) getActivity());
        initNoLinkPickView();
        // 初始化图表
        initChart();
        // Runs after the picker and charts are configured, so the response is drawn onto axes that
        // are already set up.
        getCurveData();
    }

    /**
     * Only the first picker column is used: index 0 maps to 1 day, index 1 to 7, and any other
     * index to 30.
     */
    private void initNoLinkPickView() {
        List<String> items = new ArrayList<>();
        items.add("今天");
        items.add("最近7天");
        items.add("最近30天");
        //条件选择器
        dataOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    fromType = 1;
                    fromTypeTv.setText("今天");
                } else if (options1 == 1) {
                    fromType = 7;
                    fromTypeTv.setText("最近7天");
                } else {
                    fromType = 30;
                    fromTypeTv.setText("最近30天");
                }
                //改变坐标轴数量
                setAllAxis();
                // The axes were rebuilt for the new span just above, so the new data lands on the
                // matching x range.
                getCurveData();
            }
        })
                .isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();
        dataOptions.setPicker(items);
    }

    /**
     * The span and the host activity's id are sent as request parameters, so the activity must
     * still be reachable through the weak reference.
     */
    private void getCurveData() {
        Map<String, String> map = new HashMap<>();
        map.put("fromType", String.valueOf(fromType));
        map.put("monitorTypeId", weak.get().id);
        MonitorManager.getCurveForm(TAG, map, new MyCallBack<MyResponse<CurveFormVO>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<CurveFormVO>> response) {
                // Only the success path redraws; the charts keep their previous state otherwise.
                fillData(response.body().content);
            }
        });
    }

    private void fillData(CurveFormVO response) {
        // All three charts are cleared before any of them is refilled, so an old series never
        // stays next to a new one.
        mBeforeMealOrHighPressureChart.clear();
        mAfterMealOrLowPressureChart.clear();
        mBeforeDawnOrPulseRateChart.clear();
        // Java evaluates getEntryData before setChartData starts, so maxValue holds this series'
        // peak when setChartData compares it with the baseline.
        setChartData(mBeforeMealOrHighPressureChart, getEntryData(response.beforeMealOrHighPressure), response.beforeMealMinValue, response.beforeMealMaxValue);
        setChartData(mAfterMealOrLowPressureChart, getEntryData(response.afterMealOrLowPressure), response.afterMealMinValue, response.afterMealMaxValue);
        setChartData(mBeforeDawnOrPulseRateChart, getEntryData(response.beforeDawnOrPulseRate), response.beforeDawnMinValue, response.beforeDawnMaxValue);

    }

    /**
     * Maps each record to a chart entry: x is the record's coordinate, y is its values string
     * parsed as a float, and the entry's data is monitorTime and period joined by a space. A null
     * list gives an empty result with maxValue 0.
     */
    private List<Entry> getEntryData(List<CurveDataFormRespones> list) {
        List<Entry> values = new ArrayList<>();
        maxValue = 0;
        if (list == null) {
            return values;
        }
        for (CurveDataFormRespones item : list) {
            // maxValue starts afresh for each series, so it keeps the largest reading of the series
            // about to be drawn; values must parse as a float or this throws.
            maxValue = maxValue < Float.valueOf(item.values) ? Float.valueOf(item.values) : maxValue;
            // For example, readings "5.6" and "7.2" produce two entries and leave maxValue at 7.2.
            values.add(new Entry(item.coordinate, Float.valueOf(item.values), item.monitorTime + " " + item.period));
        }
        return values;
    }

    /**
     * min and max bound the shaded band. An empty series is drawn as a single hidden placeholder
     * point, so the chart still shows the band and the axes.
     */
    private void setChartData(XyLineChart mChart, List<Entry> values, float min, float max) {
        //设置背景色
        mChart.setDrawBgColor(true);
        // Captured before the placeholder is added, because after that the list is no longer
        // empty.
        boolean isEmpty = values == null || values.size() == 0;
        if (values == null || values.size() == 0) {
            // A null series gets a new list to hold the placeholder. For example, with max 7.8 the
            // placeholder sits at (0, 17.8), the same height as the axis top set below, since
            // maxValue is 0.
            if (values == null) {
                values = new ArrayList<>();
            }
            //  判断没有数据 塞一条  x = 0 , y = 最高基线的 +10 ; 再把最高线 + 10
            values.add(new Entry(0, max + 10));
        }
        // Line datasets are drawn and searched in ascending x order, and the server order is not
        // relied on.
        Collections.sort(values, new EntryXComparator());
        // Shades the band from min to max in light pink behind the line.
        XyBgColor lineBgColor = new XyBgColor();
        lineBgColor.setStartY(min);
        lineBgColor.setStopY(max);
        //区分 颜色
        lineBgColor.setColor(Color.parseColor("#FFECF3"));
        mChart.setBgColor(lineBgColor);
        // The axis top is 10 above the baseline or the series' highest reading, whichever is
        // higher.
        if (max > maxValue) {
            // For example, with a baseline of 7.8 and readings up to 9.1 the else branch sets the
            // top to 19.1; with readings up to 6.0 the top is 17.8.
            mChart.getAxisLeft().setAxisMaximum(max + 10);
        } else mChart.getAxisLeft().setAxisMaximum(maxValue + 10);
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "");
        // The placeholder point gets no circle and cannot be highlighted.
        if (isEmpty) {
            set1.setDrawCircles(false);
            set1.setHighlightEnabled(false);
        }
        set1.setDrawHighlightIndicators(false);
        set1.setCircleColor(ContextCompat.getColor(mContext, R.color.red1));
        set1.setColor(ContextCompat.getColor(mContext, R.color.black1));
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);

        // create a data object with the data sets
        LineData data = new LineData(set1);
        // set data
        mChart.setData(data);
        mChart.invalidate();
        // fromType is also the x-axis maximum, and the label formula puts today at the highest
        // index, so this moves the view toward the newest days.
        mChart.moveViewToX(fromType);
    }


    /**
     * 初始化图表相关数据
     */
    private void initChart() {
        // 设置图表交互
        setChartJiaoHu(mBeforeMealOrHighPressureChart);
        setChartJiaoHu(mAfterMealOrLowPressureChart);
        setChartJiaoHu(mBeforeDawnOrPulseRateChart);

        // 设置图表事件(击中高亮)
        setChartHighlighting(mBeforeMealOrHighPressureChart);
        setChartHighlighting(mAfterMealOrLowPressureChart);
        setChartHighlighting(mBeforeDawnOrPulseRateChart);

        // 设置图表坐标数据
        setAllAxis();

    }

    /**
     * 更改坐标
     */
    private void setAllAxis() {
        // The x formatter in setChartAxis captures fromType at call time, so this must run again
        // whenever fromType changes.
        setChartAxis(mBeforeMealOrHighPressureChart);
        setChartAxis(mAfterMealOrLowPressureChart);
        setChartAxis(mBeforeDawnOrPulseRateChart);
    }

    /**
     * 设置坐标轴
     */
    private void setChartAxis(XyLineChart lineChart) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        xAxis.setCenterAxisLabels(true);
        // This snapshot of fromType is what the formatter below closes over.
        final int count = fromType;
        xAxis.setGranularity(1f);
        xAxis.setSpaceMax(20);
        xAxis.setSpaceMin(20);
        xAxis.setAxisMaximum(count);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawScale(true);
        // 标签数量与所选天数一致
        xAxis.setLabelCount(count, false);
        // The 7-day and 30-day spans show a 7-unit window that can be dragged sideways; the 1-day
        // span shows one unit.
        if (count >= 7) {
            lineChart.setVisibleXRangeMinimum(7);
            lineChart.setVisibleXRangeMaximum(7);
        } else {
            lineChart.setVisibleXRangeMinimum(1);
            lineChart.setVisibleXRangeMaximum(1);
        }
        // 修改图坐标中的数据
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                UILog.d(index + "--" + value);
                // The last index is today. The distance back from it is passed negated, and a date
                // label appears only when that distance is a multiple of 6. For example, with
                // count 30: index 29 gives 0, index 23 gives -6, and index 28 gets an empty label.
                // With count 7, indexes 6 and 0 are labelled.
                if (index >= 0 && index < count) {
                    // 每隔6个位置显示一次日期, 其余显示空
                    return (count - index - 1) % 6 == 0 ? TimeUtil.beforeTheCurrentDateNumber(-(count - index - 1)) : "";
                }
                return "";
            }
        });

        // 修改左侧y轴的数据
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setEnabled(true);
        // 设置表最小值
        leftAxis.setAxisMinimum(0f);
        // 设置顶部留白
        leftAxis.setSpaceTop(10f);
        leftAxis.setSpaceBottom(0f);
        // The false flag lets the chart choose nicer steps instead of forcing exactly 9 labels.
        leftAxis.setLabelCount(9, false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        leftAxis.setGridColor(ContextCompat.getColor(mContext, R.color.gray8));
        leftAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        // 修改坐标数据
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The zero label is left blank and other values get one decimal, for example 5.63
                // becomes "5.6" and 12 becomes "12.0".
                return value != 0 ? new DecimalFormat("##0.0").format(value) : "";
            }
        });

        // 右侧y轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);

    }

    /**
     * 图表击中高亮
     */
    private void setChartHighlighting(XyLineChart lineChart) {
        // 设置没有数据时显示的文字
        lineChart.setNoDataText("");

        // 设置图表拖拽高亮效果
        lineChart.setHighlightPerDragEnabled(true);
        // 设置图表触摸高亮效果
        lineChart.setHighlightPerTapEnabled(true);

        // The legend is hidden because each chart has a single unnamed dataset.
        lineChart.getLegend().setEnabled(false);

        // Each chart gets its own marker view tied to it, which is shown when a point is
        // highlighted.
        MyMarkerView mMarkerView = new MyMarkerView(getActivity(), R.layout.custom_marker_view, 1);
        mMarkerView.setChartView(lineChart);
        lineChart.setMarker(mMarkerView);
    }

    /**
     * 图表交互
     */
    private void setChartJiaoHu(XyLineChart mChart) {
        // 设置图表触摸事件是否有效
        mChart.setTouchEnabled(true);
        // 设置图表是否可用拖拽
        mChart.setDragEnabled(true);
        // 设置图表是否可以用双指缩放
        mChart.setScaleEnabled(false);

        // 设置图表是否可以单独X轴坐标缩放
        mChart.setScaleXEnabled(false);
        // 设置图表是否可以单独Y轴坐标缩放
        mChart.setScaleYEnabled(false);

        // 如果设置为true,图表将避免所有捏缩放
        mChart.setPinchZoom(false);
        // 关闭双击缩放
        mChart.setDoubleTapToZoomEnabled(false);
        //不使用拖动更改
        mChart.setDragDecelerationEnabled(false);
        // 设置图表启用或禁用平行于图表绘制网格线的XY轴中的两条轴线
        mChart.setDrawBorders(false);
        //描述信息
        mChart.setDescription(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView and sets the bound view fields to null.
        unbinder.unbind();
    }

    @OnClick(R.id.fromTypeTv)
    public void onViewClicked() {
        // The picker was built in initData, which must have run before this click handler.
        dataOptions.show();
    }
}
