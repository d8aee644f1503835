/*
 * Declares the settings screen's single callback, for a completed logout, carrying a message.
 */
package com.allenex.kaoqian.phone.views.mine.settings;

import com.allenex.data.mvp.MvpView;

/**
 * @description 设置页面
 */

public interface SettingsView extends MvpView {

    void logoutSuccess(String message);
}
