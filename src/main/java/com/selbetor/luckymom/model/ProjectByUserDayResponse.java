package com.selbetor.luckymom.model;

import com.selbetor.luckymom.widget.qmui.section.QMUISection;

import java.io.Serializable;

// One project item or the day's record of it (inputType 2 = from a device; energy in kcal per 30 minutes).
public class ProjectByUserDayResponse implements Serializable, QMUISection.Model<ProjectByUserDayResponse> {
    public String id;
    public String name;
    public String company;
    public String projectsValue;
    public String imageUrl;
    public int energy;
    public int inputType;
    public boolean isSelected;
}
