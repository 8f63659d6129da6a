package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// A province or city; shown in pickers by name.
public class GArea implements Serializable {
    public String name;
    public List<GArea> children;

    @Override
    public String toString() {
        return name;
    }
}
