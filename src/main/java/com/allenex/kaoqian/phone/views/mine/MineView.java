/*
 * View interface for MinePersenter; it adds no methods to MvpView.
 */
package com.allenex.kaoqian.phone.views.mine;

import com.allenex.data.mvp.MvpView;

public interface MineView extends MvpView {

}
