package com.selbetor.luckymom.model;

import java.io.Serializable;

// One item of the day's records (company is its unit; description the monitor type to open; state 1 = done).
public class RecordDetailsByDateVO implements Serializable {
    public String id;
    public String monitorTypeId;
    public String monitorTypeIdTwo;
    public String description;
    public String company;
    public String abbreviation;
    public String imageUrl;
    public String week;
    public String proposalWeight;
    public int state;

    public String getStateStr() {
        return state == 1 ? "已完成" : "未完成";
    }
}
