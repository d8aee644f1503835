/*
 * Checks whether the profile is filled in: if the stored avatar or user name is empty, it opens
 * the profile-completion screen and returns false; otherwise it returns true.
 */
package com.allenex.kaoqian.module.easylearn.util;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;

public class UserInfoUtil {

    /**
     * 检测用户信息是否完善，不完善时跳转到完善信息页
     */
    public static boolean checkUserInfo() {
        //检查头像、用户名
        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) ||
                ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
            Router.goToCompleteUserInfo();
            return false;
        }
        return true;
    }
}
