/*
 * Holds the custom push-message permission string, laid out like Android's own Manifest.permission
 * class.
 */
package com.app.main;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dc.customer.permission.JPUSH_MESSAGE";
    }
}
