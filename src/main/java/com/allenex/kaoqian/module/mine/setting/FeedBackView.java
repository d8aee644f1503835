package com.allenex.kaoqian.module.mine.setting;

import com.allenex.lib.base.mvp.IView;

/**
 * description:意见 反馈
 * view层
 */
public interface FeedBackView extends IView {
    //提交反馈成功
    void submitSuccessful();
}
