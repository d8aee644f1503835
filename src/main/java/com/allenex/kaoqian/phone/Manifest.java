/*
 * Holds the app's custom permission name as a compile-time constant.
 */
package com.allenex.kaoqian.phone;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.allenex.kaoqian.phone.permission.MIPUSH_RECEIVE";
    }
}
