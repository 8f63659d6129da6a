package com.selbetor.luckymom.model;

import java.io.Serializable;

// Pre-pregnancy height/BMI and the advised weight gain.
public class GFontWeightHeightVO implements Serializable {
    public String frontHeight;
    public String frontBmi;
    public String weeklyWeightGain;
    public String weightGainRange;
}
