/*
 * Draws a chart of blood pressure readings for a chosen span of days: high pressure, low pressure
 * and pulse each become one line over shaded reference bands. initData keeps a weak reference to
 * the host activity, builds the span picker, configures the chart and starts the first load.
 * Picking a span sets fromType to 1, 7 or 30, rebuilds the x axis and loads again. Each response
 * goes through fillData: it resets the chart and maxValue, draws the bands, and turns each series
 * into entries. It then calls setChartData, which uses the shared maxValue to set the y-axis top
 * before drawing. Because all three entry lists are built as arguments to setChartData, maxValue
 * already covers every series when the axis top is chosen.
 */
package com.selbetor.luckymom.fragment.pressure;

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
import com.github.mikephil.charting.charts.XyBgLineChart;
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
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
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

/**
 * 血压界面--曲线
 */
public class BloodPressureCurveFragment extends BaseLazyLoadFragment {

    private static final String TAG = "BloodPressureCurveFragment";
    Unbinder unbinder;
    @BindView(R.id.mChart)
    XyBgLineChart mChart;
    @BindView(R.id.fromTypeTv)
    TextView fromTypeTv;
    //今天/最近7天/最近30天
    int fromType = 7;

    private OptionsPickerView dataOptions;
    /**
     * Weak reference to the host; getCurveData reads its id as the monitor type of every request.
     */
    private WeakReference<BloodPressureHistoryV1Activity> weak;
    /**
     * Running maximum over the readings of one load; fillData resets it, and setChartData compares
     * it with the band top to choose the y-axis top.
     */
    private float maxValue = 0;

    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_blood_pressure_curve, viewGroup, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    protected void initData() {
        // The host must be a BloodPressureHistoryV1Activity, or this cast throws.
        weak = new WeakReference<>((BloodPressureHistoryV1Activity) getActivity());
        // The chart is configured before the first load so the axis, formatter and visible window
        // already match fromType when data arrives.
        initNoLinkPickView();
        initChart();
        getCurveData();

    }

    private void initChart() {
        setChartJiaoHu();
        setChartHighlighting();
        setChartAxis();
    }

    /**
     * Dragging is allowed but every kind of zoom is off, so the user pans a fixed-width window
     * across the days instead of rescaling.
     */
    private void setChartJiaoHu() {
        //可以交互
        mChart.setTouchEnabled(true);
        //可以拖动
        mChart.setDragEnabled(true);
        //不可缩放
        mChart.setScaleEnabled(false);
        //x轴不能缩放
        mChart.setScaleXEnabled(false);
        //y轴不能缩放
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        //拖动后不保持惯性滚动
        mChart.setDragDecelerationEnabled(false);
        mChart.setDrawBorders(false);
        mChart.setDescription(null);
    }

    private void setChartHighlighting() {
        mChart.setNoDataText("");
        mChart.setHighlightPerDragEnabled(true);//可拖动
        mChart.setHighlightPerTapEnabled(true);//可点击
        mChart.getLegend().setEnabled(false); // Hide the legend

        // The marker is attached to the chart so that a tapped or dragged highlight has a view to
        // show.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view,2);
        // set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    private void setChartAxis() {
        XAxis xAxis = mChart.getXAxis();
        //设置x坐标位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x坐标字体
        xAxis.setTextSize(10f);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        //不画X轴网格线
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        //使标签居中
        xAxis.setCenterAxisLabels(true);
        //定义坐标个数
        final int count = fromType;
        //设置最小粒度
        xAxis.setGranularity(1);
        xAxis.setSpaceMax(20f);
        xAxis.setSpaceMin(20f);
        xAxis.setAxisMaximum(count);
        //设置起始坐标
        xAxis.setAxisMinimum(0);
        xAxis.setDrawScale(true);
        //最多显示个数
        xAxis.setLabelCount(count, false);
        //一屏显示多少个数值
        if (count >= 7) {
            mChart.setVisibleXRangeMinimum(7);
            mChart.setVisibleXRangeMaximum(7);
        } else {
            mChart.setVisibleXRangeMinimum(1);
            mChart.setVisibleXRangeMaximum(1);
        }

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels appear every 6 slots counted back from the last one. With count 7, i = 6
                // gives 0 and i = 0 gives 6, so only those two slots are labelled, with offsets 0
                // and -6; with count 30, slots 29, 23, 17, 11 and 5 are labelled. Values outside
                // 0..count-1 get no label.
                int i = (int) value;
                UILog.d(i + "--" + value);
                if (i >= 0 && i < count) {
                    //间隔6个显示日期
                    return (count - i - 1) % 6 == 0 ? TimeUtil.beforeTheCurrentDateNumber(-(count - i - 1)) : "";
                } else {
                    return "";
                }

            }
        });
        //----------------------------------------------------------------------
        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setEnabled(true);
        // The axis starts at 0; its top is set per load in setChartData, and 9 labels is a target
        // that the chart may adjust, not a forced count.
        axisLeft.setAxisMinimum(0);
        axisLeft.setSpaceTop(10);
        axisLeft.setSpaceBottom(0);
        axisLeft.setLabelCount(9, false);
        //y轴网格线
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextSize(10f);
        axisLeft.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        axisLeft.setGridColor(ContextCompat.getColor(mContext, R.color.gray8));
        axisLeft.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The 0 label is left blank, and other values show one decimal, for example 120 as
                // "120.0" and 0.5 as "0.5".
                if (value != 0f) {
                    DecimalFormat df1 = new DecimalFormat("##0.0");
                    return df1.format(value);
                } else {
                    return "";
                }
            }
        });
        //----------------------------------------------------------------------
        YAxis axisRight = mChart.getAxisRight();
        axisRight.setEnabled(false);
        axisRight.setDrawGridLines(false);
    }


    private void initNoLinkPickView() {
        List<String> list = new ArrayList<>();
        list.add("今天");
        list.add("最近7天");
        list.add("最近30天");
        //依次为，选项内容，非线性，
        dataOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The option index maps to the span: 0 gives 1 day, 1 gives 7, and any other index
                // gives 30.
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
                // The axis is rebuilt before the new request so the labels and window already fit
                // the new span when fillData draws.
                setChartAxis();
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
        dataOptions.setPicker(list);


    }

    private void getCurveData() {
        Map<String, String> params = new HashMap<>();
        params.put("fromType", String.valueOf(fromType));
        // The host activity's id tells the server which monitor type to return.
        params.put("monitorTypeId", weak.get().id);
        MonitorManager.getCurveForm(TAG, params, new MyCallBack<MyResponse<CurveFormVO>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<CurveFormVO>> response) {
                CurveFormVO content = response.body().content;
                fillData(content);
            }

        });
    }

    private void fillData(CurveFormVO content) {

        // Old data sets are cleared before new ones are drawn.
        mChart.clear();
        // Reset so the previous span's peak does not keep the y-axis top high.
        maxValue = 0;
        //设置背景色带
        mChart.setBgColor(getBg(content));
        //设置曲线
        setChartData(content.highMaxValue,
                getEntryData(content.beforeMealOrHighPressure, content),
                getEntryData(content.afterMealOrLowPressure, content),
                getEntryData(content.beforeDawnOrPulseRate, content));
    }

    /**
     * A null list gives an empty entry list, and setChartData's placeholder handles that case for
     * the high series.
     */
    private List<Entry> getEntryData(List<CurveDataFormRespones> list, CurveFormVO content) {
        List<Entry> values = new ArrayList<>();
        if (list == null) {
            return values;
        }
        for (int i = 0; i < list.size(); i++) {
            //max
            maxValue = maxValue < Float.valueOf(list.get(i).values) ? Float.valueOf(list.get(i).values) : maxValue;

            // Each entry uses the server's coordinate as x and the reading as y. Its attached text
            // reads the same index from all three series, for example "120/80/72" followed by the
            // monitor time on a new line, so the three lists are expected to line up index by
            // index.
            values.add(new Entry(list.get(i).coordinate, Float.valueOf(list.get(i).values),
                    content.beforeMealOrHighPressure.get(i).values + "/" + content.afterMealOrLowPressure.get(i).values + "/" + content.beforeDawnOrPulseRate.get(i).values + "\n" + list.get(i).monitorTime));
        }
        return values;
    }

    /**
     * With no high readings, a single point at (0, highMaxValue + 10) is added with circles and
     * highlighting off. The line still has data and the y range still reaches above that value.
     */
    private void setChartData(float highMaxValue, List<Entry> highVal, List<Entry> lowVal, List<Entry> pulseVal) {
        mChart.setDrawBgColor(true);
        boolean isEmpty = false;
        //无数据时补一个不可见的点
        if (highVal == null || highVal.size() == 0) {
            isEmpty = true;
        }
        // The placeholder sits at x 0 and 10 above the band top, inside the axis range chosen
        // below.
        if (highVal == null || highVal.size() == 0) {
            if (highVal == null) {
                highVal = new ArrayList<>();
            }
            highVal.add(new Entry(0, highMaxValue + 10));
        }
        // The axis top is 10 above highMaxValue or the highest reading of this load, whichever is
        // higher.
        if (highMaxValue > maxValue) {
            // Example: a band top of 140 with a highest reading of 130 gives 150; a highest
            // reading of 155 gives 165.
            mChart.getAxisLeft().setAxisMaximum(highMaxValue + 10);
        } else mChart.getAxisLeft().setAxisMaximum(maxValue + 10);


        // Entries are sorted by x because MPAndroidChart expects line data sets in ascending x
        // order.
        Collections.sort(highVal, new EntryXComparator());
        LineDataSet highLine = new LineDataSet(highVal, "");
        //点击效果等
        if (isEmpty) {
            // The placeholder point draws no circle and cannot be highlighted, so it shows no
            // marker.
            highLine.setDrawCircles(false);
            highLine.setHighlightEnabled(false);
        }
        highLine.setHighLightColor(ContextCompat.getColor(mContext, R.color.red1));
        //取消水平高亮线
        highLine.setDrawHorizontalHighlightIndicator(false);
        highLine.setColor(ContextCompat.getColor(mContext, R.color.black1));
        highLine.setCircleRadius(2f);
        highLine.setCircleHoleRadius(1.7f);
        highLine.setCircleColor(ContextCompat.getColor(mContext, R.color.black1));
        highLine.setCircleHoleColor(ContextCompat.getColor(mContext, R.color.red1));
        //不显示那个点的值
        highLine.setDrawValues(false);

        Collections.sort(lowVal, new EntryXComparator());
        LineDataSet lowLine = new LineDataSet(lowVal, "");
        lowLine.setHighLightColor(ContextCompat.getColor(mContext, R.color.red1));
        //取消水平高亮线
        lowLine.setDrawHorizontalHighlightIndicator(false);
        lowLine.setCircleColor(ContextCompat.getColor(mContext, R.color.black1));
        lowLine.setCircleHoleColor(ContextCompat.getColor(mContext, R.color.yellow1));
        lowLine.setColor(ContextCompat.getColor(mContext, R.color.black1));
        lowLine.setCircleRadius(2f);
        lowLine.setCircleHoleRadius(1.7f);
        lowLine.setDrawValues(false);


        Collections.sort(pulseVal, new EntryXComparator());
        LineDataSet pulseLine = new LineDataSet(pulseVal, "");
        pulseLine.setHighLightColor(ContextCompat.getColor(mContext, R.color.red1));
        //取消水平高亮线
        pulseLine.setDrawHorizontalHighlightIndicator(false);
        pulseLine.setCircleColor(ContextCompat.getColor(mContext, R.color.black1));
        pulseLine.setCircleHoleColor(ContextCompat.getColor(mContext, R.color.blue2));
        pulseLine.setColor(ContextCompat.getColor(mContext, R.color.black1));
        pulseLine.setCircleRadius(2f);
        pulseLine.setCircleHoleRadius(1.7f);
        pulseLine.setDrawValues(false);


        LineData lineData = new LineData(lowLine, highLine, pulseLine);

        mChart.setData(lineData);
        mChart.invalidate();
        // Scrolls toward the end of the axis so the latest slots, which get the offset-0 label,
        // are in view when the window is narrower than the span.
        mChart.moveViewToX(fromType);
    }

    /**
     * 高压/低压参考范围的背景色带
     */
    private ArrayList<XyBgColor> getBg(CurveFormVO vo) {
        ArrayList<XyBgColor> yVals = new ArrayList<XyBgColor>();
        // The first band covers the high-pressure reference range and the second the low-pressure
        // range, both taken from the response.
        yVals.add(new XyBgColor(vo.highMinValue, vo.highMaxValue, Color.parseColor("#FFE0EC")));
        yVals.add(new XyBgColor(vo.lowMinValue, vo.lowMaxValue, Color.parseColor("#F2F2F2")));
        return yVals;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView when the view is torn down.
        unbinder.unbind();
    }

    @OnClick({R.id.linearLayout})
    public void onViewClicked() {
        // Opens the span picker; a confirmed choice rebuilds the axis and reloads through the
        // picker's listener.
        dataOptions.show();
    }
}
