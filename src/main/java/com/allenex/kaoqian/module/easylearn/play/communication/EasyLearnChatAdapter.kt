/*
 * Binds the rows of a course-play chat list to four layouts, chosen by item type: system notices,
 * other members' messages, the user's own messages with a send-status icon, and teacher discussion
 * cards. convert branches on the view type. In notices and member messages it fills each "%s" in
 * the content with the args in order, then colours the inserted text, and in notices that text can
 * also be clicked. Taps on links, avatars and discussion controls go to
 * easyLearnPlayerView.handlerActionEvent with numeric action codes, and a tap on a failed own
 * message asks easyLearnCommunicationFragment to resend it by layout position. isSingleMode is
 * read on every bind, so a change shows only on rows bound after it.
 */
package com.allenex.kaoqian.module.easylearn.play.communication

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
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

/**
 * 对话列表
 */
class EasyLearnChatAdapter(var easyLearnCommunicationFragment: EasyLearnCommunicationFragment, chatList: ArrayList<EasyLearnChatBean>,
                           var easyLearnPlayerView: EasyLearnPlayView?) :
    BaseMultiItemQuickAdapter<EasyLearnChatBean, BaseViewHolder>(chatList) {

    /**
     * When true, hides the avatar on member and own messages and the name on member messages; when
     * false, the avatar is loaded and tapping it sends action 9.
     */
    var isSingleMode = false

    init {
        // 2: notice, 3: member message, 4: own message, 5: teacher discussion
        addItemType(2, R.layout.easy_learn_play_comm_item1)
        addItemType(3, R.layout.easy_learn_play_comm_item2)
        addItemType(4, R.layout.easy_learn_play_comm_item3)
        addItemType(5, R.layout.easy_learn_play_comm_item4)
    }

    /**
     * Called for each row the base adapter binds. Rows are reused, so each branch sets again the
     * visibility, icons, animations and listeners of the views it uses instead of relying on their
     * earlier state.
     */
    override fun convert(helper: BaseViewHolder, item: EasyLearnChatBean) {
        when (helper.itemViewType) {
            2 -> {
                if (ObjectUtils.isNotEmpty(item.args)) {
                    // Each arg replaces the first "%s" still left, so searching from 0 finds the
                    // next placeholder. For example, "Watch %s then %s" with args ["A","Lesson"]
                    // becomes "Watch A then Lesson" and indexArray becomes [6, 13].
                    val sourceString = StringBuilder(item.content)
                    val indexArray = ArrayList<Int>()
                    for (i in item.args) {
                        val index = sourceString.indexOf("%s", 0)
                        // If there are more args than placeholders, the extra args are not
                        // inserted and get no start index.
                        if (index != -1) {
                            sourceString.replace(index, index + 2, i)
                            indexArray.add(index)
                        }
                    }
                    val spannableString = SpannableString(sourceString)
                    // A grey base colour covers the whole text first, and the blue spans are added
                    // afterwards over each inserted arg.
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#A6A6AB")), 0, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (ObjectUtils.isNotEmpty(indexArray)) {
                        for (j in 0 until indexArray.size) {
                            val colorSpan = ForegroundColorSpan(Color.parseColor("#1B93FB"))
                            // The span runs from the recorded start for the length of the matching
                            // arg; in the example above, [6,7) and [13,19). indexArray[j] is
                            // paired with args[j] by position, so this needs each arg up to j to
                            // have found a placeholder.
                            spannableString.setSpan(colorSpan, indexArray[j], indexArray[j] + item.args[j].length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            //对clickableSpan，声明点击事件
                            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (ObjectUtils.isNotEmpty(easyLearnPlayerView)) {
                                        // Sends the notice's action type and time-config flag, the
                                        // clicked arg text, and the start and end times, with null
                                        // times passed as "".
                                        easyLearnPlayerView?.handlerActionEvent(item.actionType, item.isFromTimeConfig, item.args[j],
                                            item.startTime ?: "", item.endTime ?: "")
                                    }
                                }

                                // Because super is not called, the paint gets neither the default
                                // link colour nor the underline, so the blue ForegroundColorSpan
                                // stays visible.
                                override fun updateDrawState(ds: TextPaint) {
                                    //去除下划线
                                    ds.isUnderlineText = false;
                                }
                            }
                            spannableString.setSpan(clickableSpan, indexArray[j], indexArray[j] + item.args[j].length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        val textview = helper.getView<TextView>(R.id.easy_learn_comm_item1_tv1)
                        // Without LinkMovementMethod the TextView does not pass taps to the
                        // ClickableSpans.
                        textview.movementMethod = LinkMovementMethod.getInstance()
                    }
                    helper.setText(R.id.easy_learn_comm_item1_tv1, spannableString)
                } else {
                    // A notice with no args is shown as plain content in a fixed grey.
                    helper.setTextColor(R.id.easy_learn_comm_item1_tv1, Color.parseColor("#848A92"))
                    helper.setText(R.id.easy_learn_comm_item1_tv1, item.content)
                }
            }
            3 -> {
                if (ObjectUtils.isNotEmpty(item.args)) {
                    // Same placeholder filling as in notices, but the inserted text is only
                    // coloured here, not made clickable.
                    var content = StringBuilder(item.content)
                    var indexArray = ArrayList<Int>()
                    item.args.forEach {
                        val index = content.indexOf("%s", 0)
                        if (index != -1) {
                            // StringBuilder.replace returns the same builder, so this reassignment
                            // keeps content pointing at the same object.
                            content = content.replace(index, index + 2, it)
                            indexArray.add(index)
                        }
                    }
                    val spannableString = SpannableString(content)
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#D7DBDD")), 0, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (ObjectUtils.isNotEmpty(indexArray)) {
                        for (j in 0 until indexArray.size) {
                            val colorSpan = ForegroundColorSpan(Color.parseColor("#1B93FB"))
                            spannableString.setSpan(colorSpan, indexArray[j], indexArray[j] + item.args[j].length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    helper.setText(R.id.easy_learn_comm_item2_tv2, spannableString)
                } else {
                    helper.setTextColor(R.id.easy_learn_comm_item2_tv2, Color.parseColor("#D7DBDD"))
                    helper.setText(R.id.easy_learn_comm_item2_tv2, item.content)
                }

                // setGone with false hides the view and with true shows it, so single mode drops
                // both the avatar and the name.
                if (isSingleMode) {
                    helper.setGone(R.id.easy_learn_comm_item2_iv1, false)
                    helper.setGone(R.id.easy_learn_comm_item2_tv1, false)
                } else {
                    helper.setGone(R.id.easy_learn_comm_item2_iv1, true)
                    helper.setGone(R.id.easy_learn_comm_item2_tv1, true)
                    // A msgUserId of "-1" gets a bundled head image; every other user's head is
                    // loaded from item.userHead as a circle.
                    if (item.msgUserId == "-1") {//系统消息
                        ILFactory.getLoader().loadResource(helper.getView<ImageView>(R.id.easy_learn_comm_item2_iv1),
                            R.mipmap.easy_learn_course_default_head, ILoader.Options(
                                R.mipmap.easy_learn_user_default_img, R.mipmap.easy_learn_user_default_img))
                    } else {
                        ILFactory.getLoader().loadCircle(helper.getView<ImageView>(R.id.easy_learn_comm_item2_iv1), item.userHead,
                            ILoader.Options(
                                R.mipmap.easy_learn_user_default_img, R.mipmap.easy_learn_user_default_img))
                    }
                    helper.setText(R.id.easy_learn_comm_item2_tv1, StringUtils.formatPhoneNumber(item.userName))
                    // Tapping a member's avatar sends action 9 with that member's id.
                    helper.getView<ImageView>(R.id.easy_learn_comm_item2_iv1).setOnClickListener {
                        if (ObjectUtils.isNotEmpty(easyLearnPlayerView)) {
                            easyLearnPlayerView?.handlerActionEvent(9, false, item.msgUserId)
                        }
                    }
                }
            }
            // Own message. The status icon is switched by isLoadingFlag, and any flag other than
            // 0, 1 or 2 leaves the icon as the reused row had it.
            4 -> {
                if (isSingleMode) {
                    helper.setGone(R.id.easy_learn_comm_item3_iv1, false)
                } else {
                    helper.setGone(R.id.easy_learn_comm_item3_iv1, true)
                    ILFactory.getLoader().loadCircle(helper.getView<ImageView>(R.id.easy_learn_comm_item3_iv1), item.userHead,
                        ILoader.Options(R.mipmap.easy_learn_user_default_img, R.mipmap.easy_learn_user_default_img))
                }
                //0 发送成功, 1 发送中, 2 发送失败
                if (item.isLoadingFlag == 0) {
                    // On success, the click listener and any leftover spin from a reused row are
                    // removed before the icon is hidden.
                    helper.getView<ImageView>(R.id.easy_learn_comm_item3_loading).setOnClickListener(null)
                    var iv_anim = helper.getView<ImageView>(R.id.easy_learn_comm_item3_loading)
                    if (ObjectUtils.isNotEmpty(iv_anim.animation)) {
                        iv_anim.animation.cancel()
                        iv_anim.animation = null
                    }
                    helper.setGone(R.id.easy_learn_comm_item3_loading, false)
                } else if (item.isLoadingFlag == 1) {
                    helper.getView<ImageView>(R.id.easy_learn_comm_item3_loading).setOnClickListener(null)
                    // While sending, the spinner image is shown and rotated about its centre.
                    helper.setImageResource(R.id.easy_learn_comm_item3_loading, R.mipmap.easy_learn_course_common_loading)
                    helper.setGone(R.id.easy_learn_comm_item3_loading, true)
                    //开始旋转
                    val rotateAnim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, //X轴的圆心在控件左右的中间
                        Animation.RELATIVE_TO_SELF, 0.5f//Y轴的圆心在控件上下的中间
                    )
                    rotateAnim.duration = 1000 //旋转一周的时间
                    rotateAnim.fillAfter = true //保持旋转后的状态
                    // With a 1000 ms turn and 1000 repeats, the spinner keeps turning for about
                    // 1001 seconds unless another bind cancels it. The accelerate interpolator
                    // makes each turn start slowly and speed up.
                    rotateAnim.repeatCount = 1000
                    rotateAnim.repeatMode = Animation.RESTART
                    rotateAnim.interpolator = AccelerateInterpolator()
                    helper.getView<ImageView>(R.id.easy_learn_comm_item3_loading).startAnimation(rotateAnim)
                } else if (item.isLoadingFlag == 2) {
                    // On failure the spin is stopped first so the error icon does not rotate.
                    var iv_anim = helper.getView<ImageView>(R.id.easy_learn_comm_item3_loading)
                    if (ObjectUtils.isNotEmpty(iv_anim.animation)) {
                        iv_anim.animation.cancel()
                        iv_anim.animation = null
                    }
                    // A tap on the error icon resends the message at this row's current layout
                    // position.
                    helper.getView<ImageView>(R.id.easy_learn_comm_item3_loading).setOnClickListener {
                        //重发
                        easyLearnCommunicationFragment.resendFailMessage(helper.layoutPosition)
                    }
                    helper.setImageResource(R.id.easy_learn_comm_item3_loading, R.mipmap.easy_learn_couse_comm_msg_error)
                    helper.setGone(R.id.easy_learn_comm_item3_loading, true)
                }
                helper.setText(R.id.easy_learn_comm_item3_tv1, item.content)
                // Own avatar taps send action 9 with the sender's id.
                helper.getView<ImageView>(R.id.easy_learn_comm_item3_iv1).setOnClickListener {
                    if (ObjectUtils.isNotEmpty(easyLearnPlayerView)) {
                        easyLearnPlayerView?.handlerActionEvent(9, false, item.msgUserId)
                    }
                }
            }
            // Discussion card with two sections, each shown only when its createTime is set. The
            // Lottie hand, the join button and the end button are wired on every bind.
            5 -> {
                if (ObjectUtils.isNotEmpty(item.createTime1)) {
                    //已开始3分钟，26人已加入
                    var minutesStarted = (System.currentTimeMillis() - TimeUtils.string2Millis(item.createTime1)) / 1000 / 60
                    // Elapsed minutes are rounded down and raised to at least 1. For example,
                    // 150000 ms since creation gives 2 minutes, and anything under a minute gives
                    // 1.
                    if (minutesStarted <= 0) {
                        minutesStarted = 1
                    }
                    helper.setText(R.id.easy_learn_comm_item4_tv1, "已开始${minutesStarted}分钟，${item.number1}人已加入")
                    helper.setGone(R.id.easy_learn_comm_item4_layout1, true)
                    // Photos fill these avatar slots in order, so photoList1 can hold at most
                    // three entries.
                    var icons = arrayListOf(
                        helper.getView<ImageView>(R.id.easy_learn_comm_item4_iv2),
                        helper.getView<ImageView>(R.id.easy_learn_comm_item4_iv3),
                        helper.getView<ImageView>(R.id.easy_learn_comm_item4_iv4)
                    )
                    if (ObjectUtils.isNotEmpty(item.photoList1)) {
                        for (index in 0 until item.photoList1.size) {
                            ILFactory.getLoader().loadCircle(icons[index], item.photoList1[index])
                        }
                    }
                    //点击
                    helper.getView<TextView>(R.id.easy_learn_comm_item4_tv3).setOnClickListener {

                    }
                } else {
                    // With no createTime1, the whole first section is hidden.
                    helper.setGone(R.id.easy_learn_comm_item4_layout1, false)
                }

                //已开始3分钟，5人已加入
                if (ObjectUtils.isNotEmpty(item.createTime2)) {
                    // Same minute count as the first section, based on createTime2.
                    var minutesStarted = (System.currentTimeMillis() - TimeUtils.string2Millis(item.createTime2)) / 1000 / 60
                    if (minutesStarted <= 0) {
                        minutesStarted = 1
                    }
                    helper.setText(R.id.easy_learn_comm_item4_tv3, "已开始${minutesStarted}分钟，${item.number2}人已加入")
                    helper.getView<TextView>(R.id.easy_learn_comm_item4_tv4).setOnClickListener {
                    }
                    helper.setGone(R.id.easy_learn_comm_item4_layout2, true)
                    var icons = arrayListOf(
                        helper.getView<ImageView>(R.id.easy_learn_comm_item4_iv5),
                        helper.getView<ImageView>(R.id.easy_learn_comm_item4_iv6),
                        helper.getView<ImageView>(R.id.easy_learn_comm_item4_iv7)
                    )
                    // photoList2 fills the three slots of the second section, so it too can hold
                    // at most three entries.
                    if (ObjectUtils.isNotEmpty(item.photoList2)) {
                        for (index in 0 until item.photoList2.size) {
                            ILFactory.getLoader().loadCircle(icons[index], item.photoList2[index])
                        }
                    }
                } else {
                    // With no createTime2, the second section is hidden.
                    helper.setGone(R.id.easy_learn_comm_item4_layout2, false)
                }
                var lottieAnimationView = helper.getView<LottieAnimationView>(R.id.easy_learn_comm_item4_iv1)
                // Setting progress to 1 shows the hand animation at its last frame until it is
                // tapped.
                lottieAnimationView.progress = 1F
                //小手点击
                helper.getView<LottieAnimationView>(R.id.easy_learn_comm_item4_iv1).setOnClickListener {
                    // A tap during playback is ignored. Otherwise the animation plays from the
                    // start and action 6 is sent.
                    var lottieAnimationView = helper.getView<LottieAnimationView>(R.id.easy_learn_comm_item4_iv1)
                    if (lottieAnimationView.isAnimating) {
                        return@setOnClickListener
                    } else {
                        helper.getView<LottieAnimationView>(R.id.easy_learn_comm_item4_iv1).playAnimation()
                    }
                    //展示动画
                    if (ObjectUtils.isNotEmpty(easyLearnPlayerView)) {
                        easyLearnPlayerView?.handlerActionEvent(6, false, "")
                    }
                }
                //加入小组讨论
                var tv_join = helper.getView<TextView>(R.id.easy_learn_comm_item4_tv2)
                // Joining sends action 7 with "0".
                tv_join.setOnClickListener {
                    if (ObjectUtils.isNotEmpty(easyLearnPlayerView)) {
                        easyLearnPlayerView?.handlerActionEvent(7, false, "0")
                    }
                }
                //结束老师结束讨论
                helper.getView<TextView>(R.id.easy_learn_comm_item4_tv4).setOnClickListener {
                    // This listener replaces the empty one set on tv4 in the second-section
                    // branch, so ending the discussion sends action 7 with "1".
                    if (ObjectUtils.isNotEmpty(easyLearnPlayerView)) {
                        easyLearnPlayerView?.handlerActionEvent(7, false, "1")
                    }
                }
            }
        }
    }

}
