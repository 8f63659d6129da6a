package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// One blood sugar or pressure result with its targets (bloodResult 2 = normal; period 0..7 as the sugar screens code it).
public class SugarAndPressureResponse implements Serializable {
    private static final String[] PERIODS = {"早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "凌晨"};

    public String beginTime;
    public int week;
    public int day;
    public String systolicPressure;
    public String diastolicPressure;
    public String pulsePate;
    public boolean isHighPressure;
    public boolean pulsePateResult;
    public String sugar;
    public int period;
    public int bloodResult;
    public String value;
    public String code;
    public List<GMonitorTarget> targets;

    public String getPeriodStr() {
        return period >= 0 && period < PERIODS.length ? PERIODS[period] : "";
    }
}
