/*
 * Plain data holder whose three lists change meaning with the kind of curve, so the reader must
 * know which kind was requested before labelling them.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// Sugar (before meal/after meal/before dawn) or pressure (high/low/pulse) curves with target bands and counts.
public class CurveFormVO implements Serializable {
    public List<CurveDataFormRespones> beforeMealOrHighPressure;
    public List<CurveDataFormRespones> afterMealOrLowPressure;
    public List<CurveDataFormRespones> beforeDawnOrPulseRate;
    /**
     * Band bounds default to 0 when absent, being primitive floats.
     */
    public float highMinValue;
    public float highMaxValue;
    public float lowMinValue;
    public float lowMaxValue;
    public float beforeMealMinValue;
    public float beforeMealMaxValue;
    public float afterMealMinValue;
    public float afterMealMaxValue;
    public float beforeDawnMinValue;
    public float beforeDawnMaxValue;
    /**
     * Pressure has one count pair; sugar has one per series.
     */
    public int bloodPressureQalifiedNum;
    public int bloodPressureUnQualifiedNum;
    public int beforeMealQalifiedNum;
    public int beforeMealUnQualifiedNum;
    public int afterMealQalifiedNum;
    public int afterMealUnQualifiedNum;
    public int beforeDawnQalifiedNum;
    public int beforeDawnUnQualifiedNum;
}
