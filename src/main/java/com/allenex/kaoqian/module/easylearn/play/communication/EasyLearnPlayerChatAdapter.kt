/*
 * Renders the chat list of the easy-learn player with a multi-type adapter. The adapter maps item
 * types 2, 3 and 4 to one message layout and type 5 to a second card layout, and fills both in
 * `convert`. Message rows put the bean's `args` into the content's `%s` placeholders and highlight
 * them; for `msgType` 2 the highlighted words become clickable and forward to
 * `easyLearnPlayerView`. Rows also show a per-message send state, and the failed state routes a
 * tap back to `easyLearnCommunicationFragment` for resending. The two public flags
 * `isLowLightMode` and `isSingleMode` are read during binding, and the low-light flag is also read
 * when a click happens.
 */
package com.allenex.kaoqian.module.easylearn.play.communication

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.play.EasyLearnPlayView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.utils.TimeUtils
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Adapter whose view type for each row comes from the bean, since it extends the multi-item
 * adapter; `convert` is called each time a recycled holder is rebound, so every branch resets the
 * views it touches.
 */
class EasyLearnPlayerChatAdapter :
        BaseMultiItemQuickAdapter<EasyLearnChatBean, BaseViewHolder> {

    /**
     * Owner fragment, used only to resend a failed message at the tapped row's position.
     */
    var easyLearnCommunicationFragment: EasyLearnCommunicationFragment
    /**
     * Receives every action produced by a click; when it is null, clicks still run the analytics
     * hook but forward nothing.
     */
    var easyLearnPlayerView: EasyLearnPlayView? = null
    /**
     * Dims both layouts to alpha 0.7 at bind time and blocks every action forwarded to the player
     * view; click handlers read it live, so a change takes effect for clicks at once but for alpha
     * only after the rows are rebound.
     */
    var isLowLightMode: Boolean = false
    /**
     * When true, message rows hide the sender avatar and name and skip loading them.
     */
    var isSingleMode: Boolean = false

    /**
     * The given list becomes the adapter's backing data, so changes to it need the usual notify
     * calls to show.
     */
    constructor(
        easyLearnCommunicationFragment: EasyLearnCommunicationFragment,
        list: ArrayList<EasyLearnChatBean>, easyLearnPlayerView: EasyLearnPlayView?
    ) : super(list) {
        this.easyLearnCommunicationFragment = easyLearnCommunicationFragment
        this.easyLearnPlayerView = easyLearnPlayerView
        // Types 2, 3 and 4 share one layout and are bound by the same branch in `convert`, so they
        // look the same on screen.
        addItemType(2, R.layout.easy_learn_play_player_item2)//别人发的消息
        addItemType(3, R.layout.easy_learn_play_player_item2)//别人发的消息
        addItemType(4, R.layout.easy_learn_play_player_item2)//别人发的消息
        // Type 5 is the card layout; a bean whose type has no entry here has no layout registered.
        addItemType(5, R.layout.easy_learn_play_player_item4)
    }

    /**
     * Branches on the holder's view type rather than on bean fields, so the type the bean reports
     * when the holder is created decides which branch runs.
     */
    override fun convert(mHolder: BaseViewHolder, bean: EasyLearnChatBean) {
        when (mHolder.itemViewType) {
            2, 3, 4 -> {
                // Both alpha branches set every view explicitly, so a recycled row never keeps the
                // dimming of an earlier bind.
                if (isLowLightMode) {
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item2_iv1, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item2_tv1, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item2_tv2, 0.7f)
                } else {
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item2_iv1, 1f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item2_tv1, 1f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item2_tv2, 1f)
                }
                // The holder's setGone takes a visible flag, so false hides the avatar and name
                // and true shows them.
                if (isSingleMode) {
                    mHolder.setGone(R.id.easy_learn_comm_player_item2_iv1, false)
                    mHolder.setGone(R.id.easy_learn_comm_player_item2_tv1, false)
                } else {
                    mHolder.setGone(R.id.easy_learn_comm_player_item2_iv1, true)
                    mHolder.setGone(R.id.easy_learn_comm_player_item2_tv1, true)

                    // A sender id of "-1" gets a fixed local head image instead of a circular
                    // remote load; both paths use the same placeholder and error image.
                    if ("-1" == bean.msgUserId) {
                        ILFactory.getLoader().loadResource(
                            mHolder.getView(R.id.easy_learn_comm_player_item2_iv1),
                            R.mipmap.easy_learn_course_default_head,
                            ILoader.Options(
                                R.mipmap.easy_learn_user_default_img,
                                R.mipmap.easy_learn_user_default_img
                            )
                        )
                    } else {
                        ILFactory.getLoader().loadCircle(
                            mHolder.getView(R.id.easy_learn_comm_player_item2_iv1),
                            bean.userHead,
                            ILoader.Options(
                                R.mipmap.easy_learn_user_default_img,
                                R.mipmap.easy_learn_user_default_img
                            )
                        )
                    }

                    // The name passes through the phone-number formatter before it is shown.
                    mHolder.setText(
                        R.id.easy_learn_comm_player_item2_tv1,
                        StringUtils.formatPhoneNumber(bean.userName)
                    )
                }

                // Placeholder path: each arg replaces the first `%s` still left in the text, and
                // the start offset of each replacement is recorded. Example: content "A%sB%s" with
                // args ["xy","z"] gives "AxyB%s" with index 1, then "AxyBz" with index 4.
                if (ObjectUtils.isNotEmpty(bean.args)) {
                    var tempContent = StringBuilder(bean.content)
                    var indexList: MutableList<Int> = ArrayList()
                    for (temp in bean.args) {
                        // The search starts at 0 each time, but earlier placeholders are already
                        // replaced, so this finds the next unused one; once none remain, later
                        // args are skipped, which keeps indexList[i] paired with args[i].
                        var tempIndex = tempContent.indexOf("%s", 0)
                        if (tempIndex != -1) {
                            tempContent = tempContent.replace(tempIndex, tempIndex + 2, temp)
                            indexList.add(tempIndex)
                        }
                    }
                    // The whole text first gets the base color, then each inserted arg gets a
                    // highlight span over [index, index + arg length), which takes precedence over
                    // the base color in its range; for the example above the spans are [1,3) and
                    // [4,5).
                    val mSp = SpannableString(tempContent)
                    mSp.setSpan(
                        ForegroundColorSpan(Color.parseColor("#D7DBDD")),
                        0,
                        mSp.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (ObjectUtils.isNotEmpty(indexList)) {
                        for (i in 0 until indexList.size) {
                            mSp.setSpan(
                                ForegroundColorSpan(Color.parseColor("#1B93FB")),
                                indexList[i],
                                indexList[i] + bean.args[i].length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // Only for message type 2 do the highlighted args become clickable,
                            // each click carrying its own arg.
                            if (bean.msgType == 2) {
                                mSp.setSpan(object : ClickableSpan() {
                                    // Forwards to the player view only outside low-light mode; a
                                    // null or empty start or end time is passed as an empty string
                                    // so the call always gets non-null times.
                                    override fun onClick(widget: View) {
                                        VdsAgent.onClick(this, widget)
                                        if (ObjectUtils.isNotEmpty(easyLearnPlayerView)
                                            && !isLowLightMode
                                        ) {
                                            easyLearnPlayerView
                                                ?.handlerActionEvent(
                                                    bean.actionType,
                                                    bean.isFromTimeConfig,
                                                    bean.args[i],
                                                    if (ObjectUtils.isNotEmpty(bean.startTime)) bean.startTime!! else "",
                                                    if (ObjectUtils.isNotEmpty(bean.endTime)) bean.endTime!! else ""
                                                )
                                        }
                                    }

                                    // super is not called, so the span drops the underline and
                                    // does not apply the link color, and the highlight color from
                                    // the color span stays visible.
                                    override fun updateDrawState(ds: TextPaint) {
                                        ds.isUnderlineText = false
                                    }
                                }, indexList[i], indexList[i] + bean.args[i].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                // A ClickableSpan reacts to taps only when the TextView has a link
                                // movement method, so it is installed whenever a clickable span is
                                // added.
                                var tv2 = mHolder.getView<TextView>(R.id.easy_learn_comm_player_item2_tv2)
                                tv2.movementMethod = LinkMovementMethod.getInstance()
                            }
                        }
                    }
                    mHolder.setText(R.id.easy_learn_comm_player_item2_tv2, mSp)
                } else {
                    // Without args the text is plain, and the base color is set on the view
                    // directly instead of through a span.
                    mHolder.setTextColor(R.id.easy_learn_comm_player_item2_tv2, Color.parseColor("#D7DBDD"))
                    mHolder.setText(R.id.easy_learn_comm_player_item2_tv2, bean.content)
                }

                // Send state 0: no indicator, so the retry listener and any running spin from a
                // recycled row are cleared before the icon is hidden.
                if (bean.isLoadingFlag == 0) {
                    mHolder.getView<ImageView>(R.id.easy_learn_comm_player_item2_loading).setOnClickListener(null)
                    if (ObjectUtils.isNotEmpty(
                            mHolder.getView<ImageView>(
                                R.id.easy_learn_comm_player_item2_loading
                            ).animation
                        )
                    ) {
                        mHolder.getView<ImageView>(R.id.easy_learn_comm_player_item2_loading).animation.cancel()
                        mHolder.getView<ImageView>(R.id.easy_learn_comm_player_item2_loading)
                            .setAnimation(null)
                    }
                    mHolder.setGone(R.id.easy_learn_comm_player_item2_loading, false)
                } else if (bean.isLoadingFlag == 1) {
                    mHolder.getView<ImageView>(R.id.easy_learn_comm_player_item2_loading).setOnClickListener(null)
                    mHolder.setImageResource(
                        R.id.easy_learn_comm_player_item2_loading,
                        R.mipmap.easy_learn_course_common_loading
                    )
                    mHolder.setGone(R.id.easy_learn_comm_player_item2_loading, true)
                    // 发送中的旋转加载动画
                    val animation = RotateAnimation(
                        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    animation.duration = 1000
                    // fillAfter keeps the last rotation applied after the animation ends.
                    animation.fillAfter = true
                    animation.repeatCount = 1000
                    animation.repeatMode = Animation.RESTART
                    animation.interpolator = AccelerateInterpolator()
                    mHolder.getView<ImageView>(R.id.easy_learn_comm_player_item2_loading)
                        .startAnimation(animation)
                } else if (bean.isLoadingFlag == 2) {
                    if (ObjectUtils.isNotEmpty(
                            mHolder.getView<ImageView>(
                                R.id.easy_learn_comm_player_item2_loading
                            ).animation
                        )
                    ) {
                        mHolder.getView<ImageView>(R.id.easy_learn_comm_player_item2_loading).animation.cancel()
                        mHolder.getView<ImageView>(R.id.easy_learn_comm_player_item2_loading)
                            .setAnimation(null)
                    }
                    mHolder.getView<ImageView>(R.id.easy_learn_comm_player_item2_loading)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                VdsAgent.onClick(this, v)
                                // Reads layoutPosition at tap time, not at bind time, so the
                                // position sent to the fragment is correct even if rows moved
                                // after this bind.
                                easyLearnCommunicationFragment.resendFailMessage(
                                    mHolder.layoutPosition
                                )
                            }
                        })
                    mHolder.setImageResource(
                        R.id.easy_learn_comm_player_item2_loading,
                        R.mipmap.easy_learn_couse_comm_msg_error
                    )
                    // Any flag value other than 0, 1 or 2 leaves the indicator exactly as the
                    // recycled holder had it.
                    mHolder.setGone(R.id.easy_learn_comm_player_item2_loading, true)
                }
            }
            // Card layout with two optional sections, each shown only when its creation time is
            // present, plus a like-style Lottie control and two join buttons.
            5 -> {
                if (isLowLightMode) {
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_layout, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv1, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_layout1, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv2, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv3, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_layout2, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv4, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv5, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_iv1, 0.7f)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv6, 0.7f)
                } else {
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_layout, 1F)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv1, 1F)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_layout1, 1F)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv2, 1F)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv3, 1F)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_layout2, 1F)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv4, 1F)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv5, 1F)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_iv1, 1F)
                    mHolder.setAlpha(R.id.easy_learn_comm_player_item4_tv6, 1F)
                }

                // Elapsed minutes come from parsing the time string and using integer division,
                // then are clamped to at least 1. Example: 90 seconds ago gives 90000 / 1000 / 60
                // = 1, 30 seconds ago gives 0 and shows 1, and a future time also shows 1.
                if (ObjectUtils.isNotEmpty(bean.createTime1)) {
                    var time = TimeUtils.string2Millis(bean.createTime1)
                    var currentTime = System.currentTimeMillis()
                    var tempTime = (currentTime - time) / 1000 / 60
                    tempTime = if (tempTime <= 0) {
                        1L
                    } else {
                        tempTime
                    }
                    // Status text built from the elapsed minutes and the first section's joined
                    // count.
                    var tempContent = "已开始" + tempTime + "分钟，" + bean.getNumber1() + "人已加入"
                    mHolder.setText(R.id.easy_learn_comm_player_item4_tv2, tempContent)
                    mHolder.setGone(R.id.easy_learn_comm_player_item4_layout1, true)
                    // This listener only reports to analytics, and the tv3 listener set further
                    // down in this method replaces it.
                    mHolder.getView<TextView>(R.id.easy_learn_comm_player_item4_tv3)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                VdsAgent.onClick(this, v)
                            }
                        })
                } else {
                    mHolder.setGone(R.id.easy_learn_comm_player_item4_layout1, false)
                }
                // Same elapsed-minute rule as the first section, using the second time and count.
                if (ObjectUtils.isNotEmpty(bean.createTime2)) {
                    var time = TimeUtils.string2Millis(bean.createTime2)
                    var currentTime = System.currentTimeMillis()
                    var tempTime = (currentTime - time) / 1000 / 60
                    tempTime = if (tempTime <= 0) {
                        1L
                    } else {
                        tempTime
                    }
                    var tempContent = "已开始" + tempTime + "分钟，" + bean.getNumber2() + "人已加入"
                    mHolder.setText(R.id.easy_learn_comm_player_item4_tv4, tempContent)
                    // Replaced by the tv5 listener set further down in this method, as with tv3
                    // above.
                    mHolder.getView<TextView>(R.id.easy_learn_comm_player_item4_tv5)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                VdsAgent.onClick(this, v)
                            }
                        })
                    mHolder.setGone(R.id.easy_learn_comm_player_item4_layout2, true)
                } else {
                    mHolder.setGone(R.id.easy_learn_comm_player_item4_layout2, false)
                }

                val lottieAnimationView = mHolder.getView<LottieAnimationView>(R.id.easy_learn_comm_player_item4_iv1)
                // Progress 1 shows the animation's final frame on every bind, so a recycled row
                // does not show a half-played animation.
                lottieAnimationView.progress = 1F
                mHolder.getView<LinearLayout>(R.id.easy_learn_comm_player_item4_layout3)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            VdsAgent.onClick(this, v)
                            val lottieAnimationView = mHolder.getView<LottieAnimationView>(R.id.easy_learn_comm_player_item4_iv1)
                            // A tap while the animation is still playing is ignored, so repeated
                            // taps neither restart it nor send action 6 again.
                            if (!lottieAnimationView.isAnimating) {
                                mHolder.getView<LottieAnimationView>(R.id.easy_learn_comm_player_item4_iv1).playAnimation()
                                if (ObjectUtils.isNotEmpty(easyLearnPlayerView) && !isLowLightMode) {
                                    easyLearnPlayerView?.handlerActionEvent(6, false, "")
                                }
                            }
                        }
                    })
                // Both join buttons send action 7 and differ only in the argument, "0" for the
                // first section and "1" for the second, both gated by low-light mode.
                mHolder.getView<TextView>(R.id.easy_learn_comm_player_item4_tv3)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            VdsAgent.onClick(this, v)
                            if (ObjectUtils.isNotEmpty(easyLearnPlayerView) && !isLowLightMode) {
                                easyLearnPlayerView?.handlerActionEvent(
                                    7,
                                    false,
                                    "0"
                                )
                            }
                        }
                    })
                mHolder.getView<TextView>(R.id.easy_learn_comm_player_item4_tv5)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            VdsAgent.onClick(this, v)
                            if (ObjectUtils.isNotEmpty(easyLearnPlayerView) && !isLowLightMode) {
                                easyLearnPlayerView?.handlerActionEvent(
                                    7,
                                    false,
                                    "1"
                                )
                            }
                        }
                    })

            }
        }
    }

}
