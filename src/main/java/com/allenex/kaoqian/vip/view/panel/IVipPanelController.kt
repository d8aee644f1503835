/*
 * The contract VipPanelController implements to drive the floating button and the bottom panel. It
 * covers creating, showing, hiding and dismissing the button, and opening, expanding, collapsing
 * and finishing the panel. It also sets the panel's content layout, images and lifecycle callback.
 */
package com.allenex.kaoqian.vip.view.panel

import com.lzf.easyfloat.EasyFloat

interface IVipPanelController {

    /**
     * 悬浮按钮
     */
    fun createFloatButton() :  EasyFloat.Builder?

    fun createShowFloatButton()

    fun dismissFloatButton()

    fun showFloatButton()

    fun hideFloatButton()

    fun showMessageDot(visible : Int)

    fun dismissPanel(showFloatButton: Boolean)

    fun dismissPanel()

    fun unexpandedPanel()

    fun unexpandedPanel(finishCallback: () -> Unit)

    fun expandPanel()

    fun finishPanel()

    fun openPanel()

    fun setPanelHeight(height: Int)

    fun setBackground(any: Any)

    fun setFloatButtonIcon(any: Any)

    fun setSlideImage(any: Any)

    fun setSlideImage(any: Any, width : Int, height: Int)

    fun setContentLayout(layoutId : Int)

    fun setVipPanelCallback(vipPanelCallback: VipPanelCallback)
}
