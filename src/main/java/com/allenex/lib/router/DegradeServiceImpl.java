/*
 * Registers a global ARouter degrade service at /router/degrade, whose onLost logs the missing
 * route's path under the Router tag.
 */
package com.allenex.lib.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.allenex.lib.base.utils.L;

/**
 * 全局降级：没有传回调的跳转找不到路由目标时调用，只记录日志
 */
@Route(path = "/router/degrade")
public class DegradeServiceImpl implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        // A null postcard logs "route lost: null" instead of throwing.
        L.e("Router", "route lost: " + (postcard == null ? null : postcard.getPath()));
    }

    /**
     * Nothing to set up, so init is empty.
     */
    @Override
    public void init(Context context) {
    }
}
