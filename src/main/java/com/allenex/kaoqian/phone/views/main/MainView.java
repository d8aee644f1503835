/*
 * MvpView contract with three callbacks: adapter setup, a status display taking an int, and an ad
 * display.
 */
package com.allenex.kaoqian.phone.views.main;

import com.allenex.data.model.main.MainADBean;
import com.allenex.data.mvp.MvpView;

public interface MainView extends MvpView {

    void initAdapter();

    void showViewStatus(int i);

    void showADDiage(MainADBean adImgUrl);

}
