/*
 * Callbacks EasyLearnPresenter uses: show the confirmation dialog, or request the system switch.
 */
package com.allenex.kaoqian.module.easylearn

import com.allenex.lib.base.mvp.IView

interface EasyLearnView : IView {
    fun showTipDialog()
    fun switchSystem(animation: Boolean)
}
