package com.selbetor.luckymom.model;

import java.io.Serializable;

// A doctor; shown in pickers by name.
public class GDoctor implements Serializable {
    public String id;
    public String userId;
    public String chineseName;

    @Override
    public String toString() {
        return chineseName;
    }
}
