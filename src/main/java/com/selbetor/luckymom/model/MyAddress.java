/*
 * Plain data holder for one delivery address. isDefault is an int flag, so compare it with 1.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// A delivery address (isDefault 1 = default).
public class MyAddress implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String province;
    public String city;
    public String address;
    public int isDefault;
}
