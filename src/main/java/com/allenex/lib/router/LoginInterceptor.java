package com.allenex.lib.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.router.provider.LoginProvider;

/**
 * 目标页的 extra 标记要求登录（最低位为 1）时，若当前未登录则中断路由并打开登录页
 */
@Interceptor(priority = 10)
public class LoginInterceptor implements IInterceptor {

    /**
     * Null until init runs, or when no login module is present; routes then go through.
     */
    private static LoginProvider loginProvider;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ((postcard.getExtra() & 1) == 1 && loginProvider != null && !loginProvider.isLogin()) {
            callback.onInterrupt(new RuntimeException("Login required: " + postcard.getPath()));
            Router.goToLogin();
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        loginProvider = ARouter.getInstance().navigation(LoginProvider.class);
    }
}
