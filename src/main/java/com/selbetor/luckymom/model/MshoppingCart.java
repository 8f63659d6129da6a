/*
 * Holds one cart or order item. billingLabel is the shared mapping from billingType to the unit
 * shown after quantity, and MpackageDetailJsons.getBillingType also uses it.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// An item of a cart or order (billingType 1 = rental by days).
public class MshoppingCart implements Serializable {
    public long serialNumber;
    public String commodityId;
    public String commodityName;
    public String commodityImageUrl;
    public String categoryType;
    public String deviceId;
    public String beginTime;
    public String endTime;
    public String price;
    public int quantity;
    public int billingType;
    public List<String> serviceTimeList;
    public boolean fullTimeFlag;

    public String getBillingType() {
        return billingLabel(billingType);
    }

    public List<String> getServiceTimeList() {
        return serviceTimeList;
    }

    public boolean isFullTimeFlag() {
        return fullTimeFlag;
    }

    /**
     * Package-private, so only classes in this package reach it. It returns 天 for 1, 次 for 2 and
     * an empty string for any other code. For example, a quantity of 3 with code 1 reads as 3天.
     */
    static String billingLabel(int billingType) {
        switch (billingType) {
            case 1:
                return "天";
            case 2:
                return "次";
            default:
                return "";
        }
    }
}
