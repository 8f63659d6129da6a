package com.selbetor.luckymom.model;

import java.io.Serializable;

// A hospital department; shown in pickers by name.
public class GDepartment implements Serializable {
    public String id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
