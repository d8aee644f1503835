/*
 * ARouter service contract for authentication: string codes for scene, method and type, plus calls
 * to refresh the status, fetch it through a Utils.Callback keyed by a flow type, and track an
 * event's result.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.allenex.lib.base.utils.Utils;

/**
 *  AuthenProvider
 */

public interface AuthenProvider extends IProvider {

    //认证场景
    String AUTH_SCENE_REAL_NAME = "0";
    String AUTH_SCENE_ACTIVE_REAL_NAME = "1";
    String AUTH_SCENE_CHANGE_DEVICE = "2";
    String AUTH_SCENE_APPLY_COURSE = "3";
    String AUTH_SCENE_ACCOUNT_LOCKED = "4";

    //认证方式
    String AUTH_BY_ALI = "1";
    /**
     * The method codes reuse "1", which is also the real-name type code, so a bare value does not
     * show which group it belongs to.
     */
    String AUTH_BY_ALLENEX = "2";

    //认证类型
    String AUTH_TYPE_FACE = "3";
    String AUTH_TYPE_REAL_NAME = "1";
    String AUTH_TYPE_REAL_PEOPLE = "2";

    /**
     * 更新认证状态
     */
    void updateAuthenStatus();

    /**
     * 获取认证状态
     */
    void getAuthStatusWithCallBack(String flowType, Utils.Callback callback);

    /**
     * 认证事件埋点
     */
    void trackAuthEvent(String eventType, String scene, boolean result);


}
