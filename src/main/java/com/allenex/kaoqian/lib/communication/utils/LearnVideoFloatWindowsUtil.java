package com.allenex.kaoqian.lib.communication.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.router.provider.EasyLearnProvider;

/**
 * 轻松学视频悬浮窗（缩小球）的工具方法
 */
public class LearnVideoFloatWindowsUtil {

    private LearnVideoFloatWindowsUtil() {
    }

    /**
     * 关闭视频悬浮窗。轻松学模块不存在时什么也不做
     */
    public static void dismissVideoFloat() {
        EasyLearnProvider provider = ARouter.getInstance().navigation(EasyLearnProvider.class);
        if (provider != null) {
            provider.dismissVideoFloat();
        }
    }
}
