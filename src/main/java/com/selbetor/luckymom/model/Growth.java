package com.selbetor.luckymom.model;

import java.io.Serializable;

// The baby's size and the pregnancy week of today.
public class Growth implements Serializable {
    public String notice;
    public String weight;
    public String height;
    public String weeks;
    public String days;
    public int beginDay;
}
