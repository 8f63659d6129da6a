package com.selbetor.luckymom.model;

import java.io.Serializable;

// A service package (packageType 1 rental, 2 purchase, 3 service, 4 in-hospital; type is its category value).
public class MPackage implements Serializable {
    public String id;
    public String name;
    public String description;
    public String imageUrl;
    public int packageType;
    public int type;

    public String getPackageType() {
        switch (packageType) {
            case 1:
                return "租赁";
            case 2:
                return "购买";
            case 3:
                return "服务";
            case 4:
                return "院内";
            default:
                return "";
        }
    }
}
