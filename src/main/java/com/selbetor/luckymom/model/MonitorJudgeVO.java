package com.selbetor.luckymom.model;

import java.io.Serializable;

// Whether the user has already entered pre-pregnancy height and weight.
public class MonitorJudgeVO implements Serializable {
    public boolean isAddHeightWeight;
}
