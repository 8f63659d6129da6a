package com.selbetor.luckymom.model;

import java.io.Serializable;

// A web page to share to WeChat.
public class ShareMessage implements Serializable {
    public String url;
    public String title;
    public String description;
    public String imageUrl;
}
