package com.allenex.kaoqian.module.home.fragment;

import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;
import com.allenex.kaoqian.lib.communication.bean.NewUserGiftBean;
import com.allenex.lib.base.mvp.IView;

/**
 * Callbacks the learning-center presenter uses to show the new-user ad, the purchase dialog or one
 * of two child pages. The booleans choose animation and synchronous commit.
 */
interface LearningCenterView extends IView {

    void showNewUserAd(NewUserGiftBean bean);

    void showBuyAIDialog(EasyLearnStatusBean bean);

    void showCourseHome(boolean animation, boolean commitNow);

    void showEasyLearn(boolean animation, boolean commitNow);

}
