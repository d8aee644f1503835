/*
 * The presenter uses this contract to deliver the loaded personal information back to the
 * account-security screen.
 */
package com.allenex.kaoqian.module.mine.setting;

import com.allenex.kaoqian.module.mine.bean.PersonalInformationBean;
import com.allenex.lib.base.mvp.IView;

/**
 * description:帐号与安全
 * view层
 */
public interface AccountSafeView extends IView {
    void responseData(PersonalInformationBean informationBean);
}
