/*
 * Holds one order with its buyer, hospital, package, payment, delivery and logistics details and
 * its cart items. Its only logic maps the paymentType code to a display label.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// An order (paymentType 1 WeChat, 2 Alipay, 3 offline; typeOrder 1 = shipped goods).
public class MOrder implements Serializable {
    public String id;
    public String number;
    public String createTime;
    public int status;
    public String statusName;
    public String userName;
    public String mobile;
    public String hospitalId;
    public String hospitalName;
    public String packageId;
    public String parentId;
    public int packageType;
    public int typeOrder;
    public int paymentType;
    /**
     * price and payable are both kept as text, so comparing or summing them needs parsing first.
     */
    public String price;
    public String payable;
    public String description;
    public String receiver;
    public String phone;
    public String address;
    public String logisticsNumber;
    public String logisticsVendor;
    public String logisticsChineseName;
    public boolean paySuccess;
    public List<MshoppingCart> mshoppingCarts;

    /**
     * Returns the Chinese label for codes 1, 2 and 3 and an empty string for any other code. For
     * example, 0 when the field was never set gives a blank label rather than an error. The int
     * field itself is read only directly.
     */
    public String getPaymentType() {
        switch (paymentType) {
            case 1:
                return "微信支付";
            case 2:
                return "支付宝支付";
            case 3:
                return "线下支付";
            default:
                return "";
        }
    }
}
