/*
 * String flags for a handout's download state, plus the two item types used for grouped handout
 * lists.
 */
package com.allenex.kaoqian.module.course.handoutdown.util;

public class HandoutUtils {
    public static final String NOT_DOWN_LOAD = "0";
    public static final String HAVE_DOWN_LOAD = "1";
    public static final int ITEM_GROUP = 1;
    public static final int ITEM_CHILD = 2;

}
