/*
 * Fixed tab index constants; RECOMMEND is -1 while the others run from 2 to 6, with no 0 or 1
 * defined here.
 */
package com.allenex.kaoqian.module.home.main;

/**
 * Description: (Tab下标)
 */
public class HomeTab {
    public final static int RECOMMEND = -1;
    public final static int INFORMATION = 2;
    public final static int TEACHER = 3;
    public final static int PUBLIC_COURSE = 4;
    public final static int LIVE = 5;
    public final static int FREE_LEAN = 6;
}
