/*
 * Contract the statistics presenter drives: showStatistics receives the loaded StatisticsAll.
 */
package com.allenex.kaoqian.module.live;

import com.allenex.kaoqian.module.live.bean.StatisticsAll;
import com.allenex.lib.base.mvp.IView;

public interface LiveStatisticsView extends IView {
    void showStatistics(StatisticsAll all);
}
