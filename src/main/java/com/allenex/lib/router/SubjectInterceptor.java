/*
 * ARouter interceptor that sometimes holds a navigation until the login service refreshes the
 * subject. It gets the LoginProvider in init and keeps it in a static field. Each branch of
 * process then calls onContinue.
 */
package com.allenex.lib.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.provider.LoginProvider;

import io.reactivex.functions.Consumer;

/**
 * 目标页的 extra 标记要求科目时，若当前还没有科目，先更新科目再继续路由
 */

@Interceptor(priority = 3)
public class SubjectInterceptor implements IInterceptor {
    private static LoginProvider loginProvider;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        // Checks that both low bits of the extra flags are set. For example, extra 7 gives 7&3=3
        // and is checked, while extra 1 gives 1 and passes straight through.
        if ((postcard.getExtra() & 3) == 3) {
            if (loginProvider != null) {
                if (ObjectUtils.isNotEmpty(loginProvider.getSubjectId())) {
                    callback.onContinue(postcard);
                } else {
                    loginProvider.updateSubject(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Continues whatever Boolean updateSubject reports.
                            callback.onContinue(postcard);
                        }
                    });
                }
            } else {
                callback.onContinue(postcard);
            }
        }else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        loginProvider = ARouter.getInstance().navigation(LoginProvider.class);
    }
}
