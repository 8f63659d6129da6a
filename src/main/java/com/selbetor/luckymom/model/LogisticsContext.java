package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// The parsed express tracking (Logistics.context): the waybill number and its trace, newest first.
public class LogisticsContext implements Serializable {
    public String nu;
    public List<Trace> data;

    public static class Trace implements Serializable {
        public String time;
        public String context;
    }
}
