package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// A package's pictures (groups of carousels) and its items.
public class MPackageDetailsAndPictureJson implements Serializable {
    public List<List<ProductCarousels>> productCarousels;
    public List<MpackageDetailJsons> mpackageDetailJsons;
}
