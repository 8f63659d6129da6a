package com.selbetor.luckymom.model;

import java.io.Serializable;

// The baby's growth info for the home page.
public class FetalInformation implements Serializable {
    public Growth growth;
}
