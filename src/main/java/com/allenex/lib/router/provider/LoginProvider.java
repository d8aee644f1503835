/*
 * ARouter contract other modules use to read session state: a login flag, the current subject and
 * user IDs as strings, and a subject refresh whose outcome arrives as a Boolean through an RxJava
 * Consumer.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.functions.Consumer;

/**
 *
 * 各模块通用的基础能力  的定义接口，容器化平台、登录、权限校验等
 */

public interface LoginProvider extends IProvider {

    /**
     * app是否登录
     * @return true 登录
     */
    boolean isLogin();

    String getSubjectId();

    String getUserId();


    /**
     * 更新科目信息
     */
    void updateSubject(Consumer<Boolean> consumer);


}
