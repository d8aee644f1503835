/*
 * Presenter for the logistics screen; getData does nothing, while the activity fills itself from
 * its intent extra.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import com.allenex.data.mvp.BasePersenter;

import javax.inject.Inject;

public class LogisticsPersenter extends BasePersenter<LogisticsView> {

    @Inject
    LogisticsPersenter() {
    }

    @Override
    public void getData() {
    }
}
