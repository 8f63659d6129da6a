package com.selbetor.luckymom.model;

import java.io.Serializable;

// The number of orders in one state (name is the state's label).
public class OrderCont implements Serializable {
    public String name;
    public int count;
}
