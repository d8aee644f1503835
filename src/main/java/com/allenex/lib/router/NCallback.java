/*
 * Gives a NavigationCallback whose methods do nothing except onLost, which logs the path;
 * subclasses override only the steps they need.
 */
package com.allenex.lib.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.allenex.lib.base.utils.L;

/**
 * 路由回调的空实现，按需重写其中的方法
 */
public class NCallback implements NavigationCallback {

    /**
     * 找到了路由目标
     */
    @Override
    public void onFound(Postcard postcard) {
    }

    /**
     * 路由目标不存在
     */
    @Override
    public void onLost(Postcard postcard) {
        // Reads the path without a null check, unlike the global degrade service.
        L.e("Router", "route lost: " + postcard.getPath());
    }

    /**
     * 已跳转到目标
     */
    @Override
    public void onArrival(Postcard postcard) {
    }

    /**
     * 被拦截器中断
     */
    @Override
    public void onInterrupt(Postcard postcard) {
    }
}
