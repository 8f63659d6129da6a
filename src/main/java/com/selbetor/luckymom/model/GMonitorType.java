package com.selbetor.luckymom.model;

import java.io.Serializable;

// A monitor type and the device check made for it.
public class GMonitorType implements Serializable {
    public String id;
    public MonitorJudgeVO monitorJudgeVO;

    public String getId() {
        return id;
    }

    public void setMonitorJudgeVO(MonitorJudgeVO monitorJudgeVO) {
        this.monitorJudgeVO = monitorJudgeVO;
    }
}
