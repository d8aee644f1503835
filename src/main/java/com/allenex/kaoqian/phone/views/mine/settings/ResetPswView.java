package com.allenex.kaoqian.phone.views.mine.settings;

import com.allenex.data.mvp.MvpView;

/**
 * 重设密码接口
 */

public interface ResetPswView extends MvpView {

    /**
     *修改成功
     */
    void modifySuccess();

}
