package com.selbetor.luckymom.model;

import java.io.Serializable;

// Whether the hospital sells the device.
public class InspectHospital implements Serializable {
    public boolean inspectHospital;
}
