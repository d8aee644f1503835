/*
 * True only when the user is logged in and a stored easy-learn status exists with activeStatus 1
 * and a non-empty userExtendId.
 */
@file:JvmName("EasyLearnPresenterKt")

package com.allenex.kaoqian.module.easylearn

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp

fun isEasyLearnActive(): Boolean {
    val easyLearnStatusBean = CommunicationSp.getEasyLearnStatus()
    return if (CommunicationSp.isLogin() && null != easyLearnStatusBean
        && 1 == easyLearnStatusBean.activeStatus
        && !easyLearnStatusBean.userExtendId.isNullOrEmpty()
    ) {
        true
    } else false
}
