package com.selbetor.luckymom.model;

import com.selbetor.luckymom.widget.qmui.section.QMUISection;

import java.io.Serializable;
import java.util.List;

// A record project (drug, exercise, symptom, weight...) with the day's records; company is its unit.
public class GProjectsVo implements Serializable, QMUISection.Model<GProjectsVo> {
    public String id;
    public String name;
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
