/*
 * Carries a period's blood sugar statistics. Counts, average and shares are text for display,
 * while readings are floats. beforeMeal, afterMeal, beforeGoing and beforeDawn each pair with an
 * IsNormal flag.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// Blood sugar statistics of a period.
public class StatisticsFromVO implements Serializable {
    public String bloodSugarAvg;
    public String monitorCount;
    public String normalPercentage;
    public String highPercentage;
    public String lowPercentage;
    public String normal;
    public String high;
    public String low;
    public float saccharification;
    public float maxImum;
    public float minImum;
    public float beforeMeal;
    public float afterMeal;
    public float beforeGoing;
    public float beforeDawn;
    public boolean beforeIsNormal;
    public boolean afterIsNormal;
    public boolean beforeGoingIsNormal;
    public boolean beforeDawnIsNormal;
}
