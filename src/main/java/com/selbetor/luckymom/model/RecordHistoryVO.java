/*
 * One record's time, project name, value as text, and unit in company.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// One project record.
public class RecordHistoryVO implements Serializable {
    public String addTimes;
    public String name;
    public String projectsValue;
    public String company;
}
