package com.selbetor.luckymom.model;

import java.io.Serializable;

// A hospital's payment settings.
public class Hospital implements Serializable {
    public PayConfig WechatPay;
    public PayConfig AliPay;

    // One payment channel (configStatus 1 = configured).
    public static class PayConfig implements Serializable {
        public int configStatus;
    }
}
