/*
 * Describes one bought report-reading package order and its remaining uses. Every field has a
 * getter, and selected is the only one with a setter, so a caller can toggle the choice while the
 * server-given fields stay as loaded.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// A bought report-reading package with its remaining uses; serviceTime is set when it is limited to periods.
public class LastQuantityResponse implements Serializable {
    public String orderId;
    public String orderName;
    public String commodityId;
    public String status;
    public String imageUrl;
    public String createTime;
    /**
     * Kept as text, so any arithmetic needs parsing first.
     */
    public String price;
    /**
     * Number of uses still left on the package.
     */
    public int lastQuantity;
    public String serviceTime;
    /**
     * Periods the package is limited to, alongside the single serviceTime text.
     */
    public List<String> serviceTimeList;
    public boolean fullTimeFlag;
    /**
     * Read-only through isCanSelect, unlike selected.
     */
    public boolean canSelect;
    /**
     * The one mutable flag, changed through setSelected.
     */
    public boolean selected;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPrice() {
        return price;
    }

    public int getLastQuantity() {
        return lastQuantity;
    }

    public String getServiceTime() {
        return serviceTime;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
