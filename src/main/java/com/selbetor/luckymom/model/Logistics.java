package com.selbetor.luckymom.model;

import java.io.Serializable;

// Express tracking of an order; context is the tracking JSON, parsed into logisticsContext.
public class Logistics implements Serializable {
    public String logisticsVendor;
    public String context;
    public LogisticsContext logisticsContext;
}
