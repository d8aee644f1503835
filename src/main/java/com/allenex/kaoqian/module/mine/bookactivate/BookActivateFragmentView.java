/*
 * Callbacks the activation presenter uses to report results and to read which activation type the
 * screen serves.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import com.allenex.lib.base.mvp.IView;

public interface BookActivateFragmentView extends IView {
    void activationSuccessful();

    void activationFailed(String message);

    /**
     * The tag chooses the request: "1" for label codes, "2" for Tmall orders.
     */
    String getItemTag();
}
