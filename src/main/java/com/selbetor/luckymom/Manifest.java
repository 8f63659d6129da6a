/*
 * Holds one permission name string inside a nested permission holder class.
 */
package com.selbetor.luckymom;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selbetor.luckymomcurrency.permission.JPUSH_MESSAGE";
    }
}
