package com.selbetor.luckymom.model;

import java.io.Serializable;

// A refund request: bank account, or the express of the returned goods.
public class MOrderClearing implements Serializable {
    public String orderId;
    public int status;
    public String accountName;
    public String cardNumber;
    public String bank;
    public String bankCity;
    public String bankBranch;
    public String logisticsId;
    public String logisticsName;
    public String description;
}
