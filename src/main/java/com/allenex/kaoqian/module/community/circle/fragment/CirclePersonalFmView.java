/*
 * Callbacks for circle join or change success and for the dynamic count string.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.lib.base.mvp.IView;

public interface CirclePersonalFmView extends IView {

    void joinCircleSuccess();

    void getDynamicCount(String sum);
}
