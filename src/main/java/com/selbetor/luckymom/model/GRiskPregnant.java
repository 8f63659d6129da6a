package com.selbetor.luckymom.model;

import java.io.Serializable;

// A high-risk factor; configId is the user's record of it while existRisk is set.
public class GRiskPregnant implements Serializable {
    public String id;
    public String configId;
    public String description;
    public boolean existRisk;
}
