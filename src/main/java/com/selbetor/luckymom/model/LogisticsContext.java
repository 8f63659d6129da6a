package com.selbetor.luckymom.model;

import java.io.Serializable;

// The parsed express tracking (Logistics.context).
public class LogisticsContext implements Serializable {
}
