/*
 * Declares the app's custom JPush message permission name as a constant.
 */
package com.lanretia.valnoto.mobile;

public final class Manifest{
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanretia.valnoto.mobile.permission.JPUSH_MESSAGE";
    }
}
