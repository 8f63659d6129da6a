package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// Husband's bad habits: preset names (qian) and free text (hou); stored as JSON in HusbandVO.disgustingHabit.
public class DisgustingHabit implements Serializable {
    public List<String> qian;
    public String hou;
}
