/*
 * Opens mine-module screens through their ARouter paths, navigating from the activity currently on
 * top. Only the book errata route carries an argument.
 */
package com.allenex.kaoqian.module.mine.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.base.utils.ActivityUtils;

/**
 * Paths of the learner's own pages.
 */
public class MineRouter {

    public static void goToMessage() {
        ARouter.getInstance().build("/mine/mine_message").navigation(ActivityUtils.getTopActivity());
    }

    /**
     * examId is put under the string key examId for the target screen to read.
     */
    public static void goToBookErrata(String examId) {
        ARouter.getInstance().build("/mine/mine_book_errata")
                .withString("examId", examId)
                .navigation(ActivityUtils.getTopActivity());
    }

    public static void goToSelfInfo() {
        ARouter.getInstance().build("/mine/mine_self_info").navigation(ActivityUtils.getTopActivity());
    }

    public static void goToSafeAccount() {
        ARouter.getInstance().build("/mine/mine_safe_account").navigation(ActivityUtils.getTopActivity());
    }
}
