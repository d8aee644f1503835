/*
 * Renders a chat-style dialogue of DialogueBean items in six types. Question, return and tip texts
 * go through getCharSequence, which swaps each %s placeholder for a tappable argument that hands
 * its action to Router.executorProtocol. Image questions load a rounded picture asynchronously and
 * resize their ImageView when it arrives. Answer rows and images register child views with
 * addOnClickListener, so taps reach whatever item-child click listener the owner sets on the
 * adapter.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueBean
import com.allenex.lib.base.imageloader.AbstractLoadCallback
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.router.Router

class DialogueAdapter(data: MutableList<DialogueBean>?) : BaseMultiItemQuickAdapter<DialogueBean, BaseViewHolder>(data) {

    companion object {
        const val TYPE_QUESTION_CONTENT = 1
        const val TYPE_QUESTION_IMAGE = 2
        const val TYPE_ANSWER_CONTENT = 3
        const val TYPE_RETURN_CONTENT = 4
        const val TYPE_TIP_CONTENT = 5
        const val TYPE_RECORD_TIME = 6
    }

    init {
        addItemType(TYPE_QUESTION_CONTENT, R.layout.dialogue_type_question_content_item)
        addItemType(TYPE_QUESTION_IMAGE, R.layout.dialogue_type_question_image_item)
        addItemType(TYPE_ANSWER_CONTENT, R.layout.dialogue_type_answer_content_item)
        // Return content reuses the question layout and is bound exactly like a question.
        addItemType(TYPE_RETURN_CONTENT, R.layout.dialogue_type_question_content_item)
        addItemType(TYPE_TIP_CONTENT, R.layout.dialogue_type_tip_content_item)
        addItemType(TYPE_RECORD_TIME, R.layout.dialogue_type_record_time_item)
    }

    override fun convert(helper: BaseViewHolder, item: DialogueBean) {
        when (item.itemType) {
            TYPE_QUESTION_CONTENT -> {
                helper.getView<TextView>(R.id.tv_question_content).apply {
                    text = getCharSequence(item)
                    // LinkMovementMethod is required for the ClickableSpan parts to receive taps,
                    // and plain text is unaffected by it.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            TYPE_QUESTION_IMAGE -> {
                // The image is loaded with an 8dp corner radius and the same placeholder drawable
                // for both loading and error.
                ILFactory.getLoader().loadCorner(
                    mContext, item.itemImage.content, SizeUtils.dp2px(8f),
                    ILoader.Options(R.drawable.def_image_bg2, R.drawable.def_image_bg2),
                    object : AbstractLoadCallback() {
                        override fun onLoadReady(drawable: Drawable) {
                            helper.getView<ImageView>(R.id.iv_question_image).apply {
                                val params = this.layoutParams
                                // The view keeps the drawable's own size when it is narrower than
                                // maxWidth, and otherwise scales it to maxWidth with the aspect
                                // ratio kept. For example, with maxWidth 600 a 400x300 image stays
                                // 400x300, while a 1200x800 image becomes 600x400.
                                if (this.maxWidth > drawable.intrinsicWidth) {
                                    params.width = drawable.intrinsicWidth
                                    params.height = drawable.intrinsicHeight
                                } else {
                                    params.width = this.maxWidth
                                    params.height = this.maxWidth * drawable.intrinsicHeight / drawable.intrinsicWidth
                                }
                                // GIF drawables are started after being set, because they would
                                // otherwise show only a still frame.
                                this.setImageDrawable(drawable)
                                (drawable as? GifDrawable)?.start()
                            }
                        }
                    })

                // The image view is registered as a child click target for the adapter's
                // item-child click listener.
                helper.addOnClickListener(R.id.iv_question_image)
            }
            TYPE_ANSWER_CONTENT -> {
                // The close icon is visible only when isEnable is true, and the arrow is shown
                // only when the content has a non-empty action. Both the close icon and the whole
                // answer row are registered as child click targets.
                helper.setText(R.id.tv_answer_content, item.itemContent.content)
                        .setVisible(R.id.iv_answer_close, item.isEnable)
                        .setGone(R.id.iv_answer_arrow, !item.itemContent.action.isNullOrEmpty())
                        .addOnClickListener(R.id.iv_answer_close, R.id.ll_answer)
            }
            TYPE_RETURN_CONTENT -> {

                helper.getView<TextView>(R.id.tv_question_content).apply {
                    text = getCharSequence(item)
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            TYPE_TIP_CONTENT -> {

                helper.getView<TextView>(R.id.tv_tip_content).apply {
                    text = getCharSequence(item)
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            TYPE_RECORD_TIME -> {
                // The record time is formatted by TimeUtils from item.time.
                helper.getView<TextView>(R.id.tv_record_time).text = TimeUtils.getFriendlyTimeSpanByNow3(item.time)
            }
        }
    }

    /**
     * Takes the spannable path only when the content contains %s and there is at least one
     * argument, and otherwise returns the content trimmed.
     */
    private fun getCharSequence(item: DialogueBean): CharSequence {
        if (item.itemContent.content.contains("%s") && !item.itemContent.args.isNullOrEmpty()) {
            return SpannableStringBuilder().apply {
                // The split pieces are written in order, and each piece except the last is
                // followed by the argument at its index. For example, "Go %s or %s now" with two
                // args gives "Go ", link 0, " or ", link 1 and " now". With only one arg, the
                // second placeholder is simply dropped.
                item.itemContent.content.split("%s").forEachIndexed { index, s ->
                    if (index >= item.itemContent.args.size || index == item.itemContent.content.split("%s").lastIndex) {
                        append(s)
                    } else {
                        append(s)
                        // A null argument, or one with empty text, adds nothing, so its
                        // placeholder vanishes from the output.
                        item.itemContent.args[index]?.let { bean ->
                            if (!bean.arg.isNullOrEmpty()) {
                                val string = SpannableString(bean.arg)
                                string.setSpan(object : ClickableSpan() {
                                    // The link is colored with easy_learn_dialogue_action and
                                    // drawn without an underline.
                                    override fun updateDrawState(paint: TextPaint) {
                                        paint.color = ContextCompat.getColor(mContext, R.color.easy_learn_dialogue_action)
                                        paint.isUnderlineText = false
                                    }

                                    override fun onClick(view: View) {
                                        // A tap passes the argument's own action to
                                        // Router.executorProtocol.
                                        Router.executorProtocol(bean.action)
                                    }
                                },
                                        0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                                append(string)
                            }
                        }
                    }
                }
            }
        } else {
            // Only this branch trims, so text built on the spannable path keeps its leading and
            // trailing whitespace.
            return item.itemContent.content.trim()
        }
    }

}
