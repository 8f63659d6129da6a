/*
 * Plain data holder for profile fields. sex is an int code rather than a boolean.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// The user's profile (sex 1 = male).
public class SUsersInfo implements Serializable {
    public String id;
    public String imageUrl;
    public String nickname;
    public String chineseName;
    public String birthday;
    public String mobile;
    public int sex;
}
