/*
 * View type that adds no methods beyond those of MvpView.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.data.mvp.MvpView;

public interface MainTypeChangeView extends MvpView {
}
