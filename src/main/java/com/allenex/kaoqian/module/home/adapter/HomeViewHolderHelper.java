/*
 * Groups static view-binding helpers for rows of home lists; the private constructor keeps the
 * class from being instantiated.
 */
package com.allenex.kaoqian.module.home.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.PublishCourseBean;

public class HomeViewHolderHelper {

    private static final int RADIUS = 20;

    private HomeViewHolderHelper() {

    }

    public static void bindPublicCourseBean(BaseViewHolder viewHolder, final PublishCourseBean bean) {
    }
}
