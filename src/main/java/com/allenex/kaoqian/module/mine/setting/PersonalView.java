/*
 * Profile screen contract: the presenter passes the loaded bean to showInfo.
 */
package com.allenex.kaoqian.module.mine.setting;

import com.allenex.kaoqian.module.mine.bean.PersonalInformationBean;
import com.allenex.lib.base.mvp.IView;

public interface PersonalView extends IView {
    void showInfo(PersonalInformationBean data);
}
