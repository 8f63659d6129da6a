package com.selbetor.luckymom.model;

import java.io.Serializable;

// The pregnancy archive (childbirthTime "yyyy-MM-dd..." or epoch ms when sent; relationship is a dictionary value).
public class GPregnant implements Serializable {
    public String id;
    public String no;
    public String childbirthTime;
    public String hospitalId;
    public String hospitalName;
    public String hospitalAddress;
    public String departmentId;
    public String departmentName;
    public String doctorId;
    public String doctorName;
    public String workplace;
    public String pregnancyTimes;
    public String contactMobile;
    public String emergencyContact;
    public String restProvince;
    public String restCity;
    public int relationship;
    public int riskLevel;
    public String lastMenstrual;
}
