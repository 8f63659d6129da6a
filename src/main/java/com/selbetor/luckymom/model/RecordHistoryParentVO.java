/*
 * Groups one day's project records under that day's date text and pregnancy week and day.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// One day of project records.
public class RecordHistoryParentVO implements Serializable {
    public String addTimes;
    public int week;
    public int day;
    public List<RecordHistoryVO> recordHistoryVOS;
}
