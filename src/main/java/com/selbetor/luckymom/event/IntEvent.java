package com.selbetor.luckymom.event;

/**
 * An EventBus event that carries a type code and an optional text.
 */
public class IntEvent {
    private int type;
    private String strData;

    public IntEvent(int type) {
        this.type = type;
    }

    public IntEvent(int type, String strData) {
        this.type = type;
        this.strData = strData;
    }

    public int getType() {
        return type;
    }

    public String getStrData() {
        return strData;
    }
}
