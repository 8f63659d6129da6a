package com.selbetor.luckymom.model;

import java.io.Serializable;

// A dictionary entry; shown in pickers by name.
public class SDictionary implements Serializable {
    public int value;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
