package com.selbetor.luckymom.model;

import java.io.Serializable;

// Today's reminders on the home page (time = number of the next antenatal examination, 0 = none).
public class TodayRemindVO implements Serializable {
    public String remindResultId;
    public int time;
    public String antenatalExaminationStatus;
    public String monitorStatus;
    public int monitorNumber;
}
