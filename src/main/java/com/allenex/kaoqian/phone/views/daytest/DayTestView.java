package com.allenex.kaoqian.phone.views.daytest;

import com.allenex.data.mvp.MvpView;

/**
 * 每日一练
 */

public interface DayTestView extends MvpView {


}
