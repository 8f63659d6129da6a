package com.selbetor.luckymom.model;

import java.io.Serializable;

// A hospital; shown in pickers by name.
public class GHospital implements Serializable {
    public String id;
    public String name;
    public String address;
    public String gatewayAddress;

    @Override
    public String toString() {
        return name;
    }
}
