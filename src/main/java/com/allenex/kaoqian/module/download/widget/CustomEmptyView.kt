/*
 * Empty-state placeholder for the download lists that inflates a fixed layout and sets its
 * message, prompt and button visibility from the type argument.
 */
package com.allenex.kaoqian.module.download.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.allenex.kaoqian.module.download.R
import com.allenex.lib.view.common.CommonButton

/**
 * @desc  :空页面
 */
class CustomEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    type: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.download_my_empty_view, this)
        // Assigns a fixed id, replacing any id given in XML.
        id = R.id.empty_view
        // type: 0 课程, 1 直播, 2 资料
        findViewById<TextView>(R.id.app_message_tv).text = when (type) {
            0 -> "您还没有下载课程"
            1 -> "您还没有下载直播"
            2 -> "你还没有下载资料"
            else -> "什么都没有"
        }
        findViewById<TextView>(R.id.app_message_prompt_tv).text = when (type) {
            0 -> "可在课程内点击下载按钮进行下载"
            1 -> "可在直播内点击下载按钮进行下载"
            2 -> "点击下方去资料专区进行下载"
            else ->  ""
        }
        // The button is shown only for type 2; every other type hides it.
        findViewById<CommonButton>(R.id.empty_retry_view).visibility = if (type == 2) View.VISIBLE else View.GONE
    }
}
