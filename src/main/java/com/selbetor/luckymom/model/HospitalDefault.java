/*
 * Holds a hospital's fetal-monitoring limits as min/max int pairs behind plain getters, with no
 * checks, so nothing here keeps a minimum at or below its maximum.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// A hospital's fetal-monitoring limits (fetal heart rate, movement speed and time).
public class HospitalDefault implements Serializable {
    public int FHRMin;
    public int FHRMax;
    public int fetalSpeedMin;
    public int fetalSpeedMax;
    public int fetalTimeMin;
    public int fetalTimeMax;

    public int getFHRMin() {
        return FHRMin;
    }

    public int getFHRMax() {
        return FHRMax;
    }

    public int getFetalSpeedMin() {
        return fetalSpeedMin;
    }

    public int getFetalSpeedMax() {
        return fetalSpeedMax;
    }

    public int getFetalTimeMin() {
        return fetalTimeMin;
    }

    public int getFetalTimeMax() {
        return fetalTimeMax;
    }
}
