package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// A monitor type's property tree (sent back as "monitorMap" with the values filled in).
public class GBaseProperty implements Serializable {
    public List<GProperty> propertys;

    public List<GProperty> getPropertys() {
        return propertys;
    }
}
