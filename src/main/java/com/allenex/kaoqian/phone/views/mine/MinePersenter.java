/*
 * Presenter typed to MineView, created by Dagger through its package-private @Inject constructor.
 */
package com.allenex.kaoqian.phone.views.mine;

import com.allenex.data.mvp.BasePersenter;

import javax.inject.Inject;

public class MinePersenter extends BasePersenter<MineView> {

    @Override
    public void getData() {

    }

    @Inject
    MinePersenter() {
    }
}
