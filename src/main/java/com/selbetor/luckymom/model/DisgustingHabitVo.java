package com.selbetor.luckymom.model;

import java.io.Serializable;

// One preset bad habit and whether it is ticked.
public class DisgustingHabitVo implements Serializable {
    public boolean select;
    public String name;

    public DisgustingHabitVo(boolean select, String name) {
        this.select = select;
        this.name = name;
    }
}
