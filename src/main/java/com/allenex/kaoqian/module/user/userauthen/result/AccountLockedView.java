/*
 * Contract through which the presenter hands the remaining lock time, in seconds, to the
 * locked-account screen.
 */
package com.allenex.kaoqian.module.user.userauthen.result;

import com.allenex.lib.base.mvp.IView;

/**
 * 账号锁定页面
 */
public interface AccountLockedView extends IView {
    void setLockedTime(int time);
}
