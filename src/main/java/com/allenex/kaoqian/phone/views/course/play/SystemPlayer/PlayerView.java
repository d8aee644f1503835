package com.allenex.kaoqian.phone.views.course.play.SystemPlayer;

import com.allenex.data.mvp.MvpView;

/**
 * Gives the system-player screen two result callbacks, for delete and collect, with no arguments.
 */
public interface PlayerView extends MvpView {
    void delCwResult();

    void collectCwResult();
}
