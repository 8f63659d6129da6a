package com.selbetor.luckymom.model;

import java.io.Serializable;

// One point of a sugar/pressure curve.
public class CurveDataFormRespones implements Serializable {
    public float coordinate;
    public String values;
    public String monitorTime;
    public String period;
}
