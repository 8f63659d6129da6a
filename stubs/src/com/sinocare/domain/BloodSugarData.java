/* Stand-in for the Sinocare glucose-meter SDK (com.sinocare.domain.BloodSugarData): one reading in mmol/L. */
package com.sinocare.domain;

public class BloodSugarData {
    private final float bloodSugarValue;

    public BloodSugarData(float bloodSugarValue) {
        this.bloodSugarValue = bloodSugarValue;
    }

    public float getBloodSugarValue() {
        return bloodSugarValue;
    }
}
