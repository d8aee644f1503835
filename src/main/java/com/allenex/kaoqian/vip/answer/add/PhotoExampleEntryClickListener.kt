/*
 * On click, dismisses the current panel activity's panel and hands it a callback that opens the
 * photo example page. If there is no panel activity, nothing happens.
 */
package com.allenex.kaoqian.vip.answer.add

import android.view.View

import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 关闭面板后打开图片示例
 */
internal class PhotoExampleEntryClickListener(private val fragment: AnswerAddRootFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        VipPanelController.getActivity()?.dismissPanel(PhotoExampleEntryDismissCallback(fragment))
    }
}
