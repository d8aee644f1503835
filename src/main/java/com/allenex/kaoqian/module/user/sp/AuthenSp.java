/*
 * Stores the authentication module's screen-check flag in its own SPUtils file named by NAME,
 * separate from other preference files.
 */
package com.allenex.kaoqian.module.user.sp;

import com.allenex.lib.base.utils.SPUtils;

/**
 * SP存储@顺序自己方便查找
 */
public class AuthenSp {
    private static final String NAME = "authen_module";//SP存储名字
    private static final String IS_NEED_SCREEN = "is_need_screen";

    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    /**
     * 0 无需人脸 1 需要人脸  3 需要视频
     */
    public static void setIsNeedScreen(String isNeedScreen) {
        getSp().put(IS_NEED_SCREEN, isNeedScreen);
    }

    public static String isNeedScreen() {
        // Returns "0", the no-face-check value, until setIsNeedScreen has stored something.
        return getSp().getString(IS_NEED_SCREEN, "0");
    }

}
