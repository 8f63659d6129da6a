package com.selbetor.luckymom.model;

import java.io.Serializable;

// Answer of saving a monitoring record.
public class MonitorIdBeen implements Serializable {
    public String monitorId;
}
