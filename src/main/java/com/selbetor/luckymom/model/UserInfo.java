/*
 * Holds the signed-in user's id, token, contact and display fields, plus the openPush flag and
 * openId, with no logic.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// The signed-in user (saved by UserSp.saveUser).
public class UserInfo implements Serializable {
    public String id;
    public String token;
    public String mobile;
    public String nickName;
    public String imageUrl;
    public String chineseName;
    public boolean openPush;
    public String openId;
}
