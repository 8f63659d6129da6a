package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// A fetal monitoring report (costTime "m:s", beginTime epoch ms as text, dataMap the recorded properties).
public class MonitorDetail implements Serializable {
    public String userName;
    public String age;
    public String week;
    public String day;
    public String costTime;
    public String beginTime;
    public String consultTime;
    public String result;
    public String description;
    public GBaseProperty dataMap;
    public List<String> riskFactorys;
}
