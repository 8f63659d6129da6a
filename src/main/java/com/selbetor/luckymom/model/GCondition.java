package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// A diagnosed condition (group with children) and whether the user has it.
public class GCondition implements Serializable {
    public String id;
    public String name;
    public String monitorTypeId;
    public boolean existRisk;
    public List<GCondition> children;
}
