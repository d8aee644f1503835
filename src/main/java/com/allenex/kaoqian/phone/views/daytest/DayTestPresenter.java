/*
 * Presenter for DayTestView, with an @Inject no-argument constructor so Dagger can build it.
 */
package com.allenex.kaoqian.phone.views.daytest;

import com.allenex.data.mvp.BasePersenter;

import javax.inject.Inject;

public class DayTestPresenter extends BasePersenter<DayTestView> {
    @Inject
    public DayTestPresenter() {
    }

    @Override
    public void getData() {

    }


}
