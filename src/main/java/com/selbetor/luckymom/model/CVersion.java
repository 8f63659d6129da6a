package com.selbetor.luckymom.model;

import java.io.Serializable;

// Latest app version on the server.
public class CVersion implements Serializable {
    public int versionCode;
    public String summary;
}
