/*
 * The callback run once the panel is dismissed. It starts PhotoExampleActivity with the fragment's
 * host activity as the context.
 */
package com.allenex.kaoqian.vip.answer.add

import android.content.Intent

import com.allenex.kaoqian.vip.answer.PhotoExampleActivity

/**
 * 面板消失
 * 跳转到图片示例页面
 */
internal class PhotoExampleEntryDismissCallback(
        private val fragment: AnswerAddRootFragment
) : ()->Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.activity, PhotoExampleActivity::class.java))
    }

}
