package com.selbetor.luckymom.model;

import java.io.Serializable;

// A package picture (type 1 banner, 2 detail picture).
public class ProductCarousels implements Serializable {
    public int type;
    public String imgUrl;
}
