/*
 * Holds the app's push-message permission name as a string constant.
 */
package com.dorvivia.glzhyh;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dorvivia.glzhyh.permission.JPUSH_MESSAGE";
    }
}
