/*
 * A view contract whose only added callback delivers the correct count and rank text after a
 * submission.
 */
package com.allenex.kaoqian.module.live.paper

import com.allenex.lib.base.mvp.IView

interface LivePaperView : IView {

    fun postSuccess(rightNum: Int, speedRank: String)


}
