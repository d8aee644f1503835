/*
 * Load callback for one card's explanation image. On success it shows the drawable and attaches
 * the shared click listener that does nothing else. On failure it shows an error image and
 * attaches a retry listener. Each tap on that listener shows the loading image and calls
 * adapter.loadExplainImage again with the same view and address, so a failed image can be retried
 * any number of times.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.graphics.drawable.Drawable
import android.view.View

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.widget.AutoScaleWidthImageView
import com.allenex.lib.base.imageloader.AbstractLoadCallback
import com.growingio.android.sdk.autoburry.VdsAgent

class ExplainImageLoadCallback(
    private val adapter: KnowledgeCardActivity.KnowledgeCardAdapter,
    private val autoScaleWidthImageView: AutoScaleWidthImageView,
    private val imageAddress: String
) :
    AbstractLoadCallback() {

    override fun onLoadReady(drawable: Drawable?) {
        autoScaleWidthImageView.setImageDrawable(drawable)
        // Replacing the listener removes any retry listener left by an earlier failure, so tapping
        // a loaded image does not reload it.
        autoScaleWidthImageView.setOnClickListener(ExplainImageReadyClickListener)
    }

    override fun onLoadFailed() {
        super.onLoadFailed()
        autoScaleWidthImageView.setImageResource(R.mipmap.easy_learn_knowledge_card_detail_error)
        // 加载失败后点击图片重新加载
        autoScaleWidthImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                // The loading image replaces the error image before the new request starts.
                autoScaleWidthImageView.setImageResource(R.mipmap.knowledge_card_explain_loading)
                adapter.loadExplainImage(
                    autoScaleWidthImageView,
                    imageAddress
                )
            }
        })
    }

}
