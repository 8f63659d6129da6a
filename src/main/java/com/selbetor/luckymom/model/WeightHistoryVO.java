/*
 * Holds one weight result as display text plus week, day and a bloodResult code. frontWeight and
 * frontBmi travel with every result.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// One weight result (bloodResult 2 = normal gain).
public class WeightHistoryVO implements Serializable {
    public String beginTimes;
    public int week;
    public int day;
    public String monitorData;
    public int bloodResult;
    public String frontWeight;
    public String frontBmi;
    public String proposalWeight;
    public String value;
}
