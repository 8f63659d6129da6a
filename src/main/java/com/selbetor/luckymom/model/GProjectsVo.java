package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// A record project (drug, exercise, symptom, weight...) with the day's records; company is its unit.
public class GProjectsVo implements Serializable {
    public String id;
    public String monitorTypeId;
    public String company;
    public String description;
    public List<ProjectByUserDayResponse> gprojectsRecords;

    public GProjectsVo(String id, String monitorTypeId, String company) {
        this.id = id;
        this.monitorTypeId = monitorTypeId;
        this.company = company;
    }
}
