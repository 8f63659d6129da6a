package com.selbetor.luckymom.model;

import java.io.Serializable;

// A control target range (targetType 1 systolic, 2 diastolic; hospitalSettingCode names the band).
public class GMonitorTarget implements Serializable {
    public String id;
    public String configName;
    public String hospitalSettingCode;
    public int targetType;
    public float minValue;
    public float maxValue;
}
