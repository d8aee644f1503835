/*
 * Builds the login agreement sentence as a SpannableStringBuilder whose two bracketed titles are
 * drawn in the primary color without underline and open a web page through Router when tapped.
 * setUserAgreementText chains the setColorAndClick extension twice over fixed character ranges, so
 * those offsets must stay in step with the sentence text.
 */
package com.allenex.kaoqian.module.login.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.allenex.kaoqian.module.login.R
import com.allenex.lib.router.Router

object SpannableTextViewUtils {

    /**
     * Extension，设置点击和颜色
     */
    @JvmStatic
    fun SpannableStringBuilder.setColorAndClick(
            start: Int,
            end: Int,
            color: Int,
            onClickListener: View.OnClickListener
    ): SpannableStringBuilder {
        // Each call attaches its own anonymous ClickableSpan, which forwards the tap to the given
        // listener; the TextView showing the text needs a movement method such as
        // LinkMovementMethod for the span to receive taps.
        this.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickListener.onClick(widget)
            }

            // super applies the default link color and underline first, so both settings below
            // must come after it to override them.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = color
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Returning the receiver lets calls be chained on one builder.
        return this
    }

    /**
     * 设置用户协议文案
     */
    @JvmStatic
    fun setUserAgreementText(context: Context): SpannableStringBuilder {

        val userAgreementText =
                "我已阅读并同意《用户注册协议》及《隐私政策》"
        // Offsets count characters of the sentence, with the end excluded: 7 is the first 《, so 7
        // to 15 covers 《用户注册协议》, leaving 及 at index 15 plain; 16 to the length 22 covers 《隐私政策》.
        return SpannableStringBuilder(userAgreementText)
                .setColorAndClick(//用户协议
                        7, 15,
                        ContextCompat.getColor(
                                context, R.color.color_primary
                        ),
                        View.OnClickListener {
                            Router.goToWebPage(
                                    "http://m.provider.example/app/agreement/agreement.html",
                                    "用户协议"
                            )
                        })
                .setColorAndClick(//服务条款
                        16,
                        userAgreementText.length,
                        ContextCompat.getColor(
                                context, R.color.color_primary
                        ),
                        View.OnClickListener {
                            Router.goToWebPage(
                                    "http://m.provider.example/app/agreement/invisible.html",
                                    "服务条款"
                            )
                        })
    }
}
