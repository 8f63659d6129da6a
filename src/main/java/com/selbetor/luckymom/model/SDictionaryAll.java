package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// The archive dictionaries: relationship, ID type, nationality, ethnicity, education, occupation, household type.
public class SDictionaryAll implements Serializable {
    public List<SDictionary> guanxi;
    public List<SDictionary> zhengjianleixing;
    public List<SDictionary> guoji;
    public List<SDictionary> minzu;
    public List<SDictionary> wenhuachengdu;
    public List<SDictionary> zhiye;
    public List<SDictionary> hujileixing;
}
