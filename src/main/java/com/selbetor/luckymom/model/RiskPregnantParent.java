package com.selbetor.luckymom.model;

import java.io.Serializable;

// Answer of adding/removing a risk factor: the user's risk record.
public class RiskPregnantParent implements Serializable {
    public GRiskPregnant riskPregnant;
}
