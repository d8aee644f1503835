/*
 * Callbacks for the results of CircleSetInformationPresenter's name check and nickname check.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import com.allenex.lib.base.mvp.IView;

public interface CircleSetInformationView extends IView {
    void setNameSuccess();

    void setNickName(int havenFlag);

}
