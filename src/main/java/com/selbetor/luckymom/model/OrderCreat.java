package com.selbetor.luckymom.model;

import java.io.Serializable;

// Answer of creating an order (statusCode "201" = created).
public class OrderCreat implements Serializable {
    public String orderId;
    public String statusCode;
    public String statusMessage;
}
