/*
 * Fills the dialog shown after a phone answer booking succeeds. It sets a success title, a single
 * confirm label, and a two-part message whose first part embeds num as the longest service time in
 * minutes.
 */
package com.allenex.kaoqian.vip.answer.add

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.allenex.kaoqian.vip.R
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

internal class PhoneTipBindListener(
        private val num: String
) : OnBindViewListener {
    override fun bindView(viewHolder: BindViewHolder) {
        val contentView = viewHolder.getView<TextView>(R.id.tv_dialog_content)
        val content1 = "私教老师会在您指定的时间内给您回电，服务最长为" + num + "分钟。请您注意接听电话哦～\n\n"

        val content2 = "首次回电未接听10分钟后会再次给您回电，如两次均未接听请您另行预约。"
        val spanStr = SpannableString(content1 + content2)
        val span = ForegroundColorSpan(Color.parseColor("#B58540"))
        // The span runs from content1.length to the end of the whole string, so only the second
        // part, the note about callbacks, is drawn in the gold color.
        spanStr.setSpan(span, content1.length, spanStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        contentView.text = spanStr
        viewHolder.apply {
            setText(R.id.tv_dialog_title, "预约成功！")
            // The close icon and cancel button are hidden, leaving confirm as the only visible
            // action of these three.
            setVisibility(R.id.iv_dialog_close, View.GONE)
            setVisibility(R.id.btn_dialog_cancel, View.GONE)
            setText(R.id.btn_dialog_confirm, "知道了")
        }
    }
}
