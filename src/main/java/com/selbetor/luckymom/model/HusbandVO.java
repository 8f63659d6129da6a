/*
 * Carries the husband's archive as flat public fields with no logic: identity, contact, address
 * and workplace text, plus int codes that store dictionary values rather than labels.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// The husband's archive (int fields are dictionary values; disgustingHabit is a DisgustingHabit JSON).
public class HusbandVO implements Serializable {
    public String gravidaId;
    public String doctorId;
    public String chineseName;
    public String mobile;
    public String birthday;
    public String idNumber;
    public String province;
    public String cities;
    public String householdProvince;
    public String householdCity;
    public String husbandWorkplace;
    /**
     * Kept as raw JSON text, so it must be parsed before any habit can be read.
     */
    public String disgustingHabit;
    public int idType;
    public int nationality;
    public int ethnic;
    public int education;
    public int career;
    public int householdRegistrationType;
}
