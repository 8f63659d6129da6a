package com.selbetor.luckymom.model;

import java.io.Serializable;

// The pregnant user's summary for the target screens.
public class GPregnantVO implements Serializable {
    public String chineseName;
    public String age;
    public int week;
    public int day;
    public String childbirthTime;
}
