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

    /**
     * The route that was stopped for a login; it goes on after loginCall and is dropped by
     * unLoginCall.
     */
    private static Postcard interrupted;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ((postcard.getExtra() & 1) == 1 && loginProvider != null && !loginProvider.isLogin()) {
            interrupted = postcard;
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

    /**
     * 登录成功: 继续被拦截的路由
     */
    public static void loginCall() {
        Postcard postcard = interrupted;
        interrupted = null;
        if (postcard != null) {
            ARouter.getInstance().build(postcard.getPath()).with(postcard.getExtras()).withFlags(postcard.getFlags()).navigation();
        }
    }

    /**
     * 未登录退出: 放弃被拦截的路由
     */
    public static void unLoginCall() {
        interrupted = null;
    }
}
