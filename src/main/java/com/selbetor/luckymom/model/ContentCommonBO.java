/*
 * Plain data holder with public fields and no logic; clickCount is a primitive int, so a missing
 * value reads as 0.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// An article/content card.
public class ContentCommonBO implements Serializable {
    public String contentId;
    public String name;
    public String imageUrl;
    public String imageBackground;
    public String source;
    public String categoryName;
    public int clickCount;
}
