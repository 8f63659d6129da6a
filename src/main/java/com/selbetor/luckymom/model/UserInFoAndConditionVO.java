package com.selbetor.luckymom.model;

import java.io.Serializable;

// The user's name, pregnancy week and diagnosed condition.
public class UserInFoAndConditionVO implements Serializable {
    public String chineseName;
    public int week;
    public int day;
    public String conditionName;
}
