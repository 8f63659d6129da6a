package com.selbetor.luckymom.model;

import java.io.Serializable;

// The payment order string handed to the pay SDK.
public class PayInfo implements Serializable {
    public String content;
}
