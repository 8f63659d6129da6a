/*
 * Holds one node of a monitor property tree; value is the only field with a setter, so a caller
 * can edit a node's value in place.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;
import java.util.List;

// One node of a monitor property tree.
public class GProperty implements Serializable {
    public String id;
    public String value;
    /**
     * Nested nodes of the same type, which form the tree.
     */
    public List<GProperty> children;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<GProperty> getChildren() {
        return children;
    }
}
