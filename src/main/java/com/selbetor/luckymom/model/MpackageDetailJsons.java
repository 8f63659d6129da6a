package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// A package item; items with the same number form one group (checkType 1 single choice, 0 always included).
public class MpackageDetailJsons implements Serializable {
    public long number;
    public String commodityId;
    public String commodityName;
    public String commodityImageUrl;
    public String price;
    public String reprice;
    public String userId;
    public int checkType;
    public int billingType;
    public int quantity;
    public int status;
    public boolean isSelect;
    public String serviceTime;
    public List<String> serviceTimeList;
    public boolean fullTimeFlag;
    public boolean canSelect;
    public List<MpackageDetailJsons> children;

    // The unit shown after quantity: 1 = days (rental), 2 = times.
    public String getBillingType() {
        return MshoppingCart.billingLabel(billingType);
    }

    public List<String> getServiceTimeList() {
        return serviceTimeList;
    }

    public boolean isFullTimeFlag() {
        return fullTimeFlag;
    }

    public boolean isCanSelect() {
        return canSelect;
    }
}
