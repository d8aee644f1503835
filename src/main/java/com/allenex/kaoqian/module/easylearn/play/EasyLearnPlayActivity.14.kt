package com.allenex.kaoqian.module.easylearn.play

import android.graphics.Color
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureKnowledgeList
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.KeyboardUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.ListDialog
import com.allenex.lib.view.dialog.base.BaseAdapter
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(),
    EasyLearnPlayView,
    IVipCourseEasyLearnParamProvider,
    IVipPlayerControl,
    IVipStudyTypeProvider {

    /**
     * A value of 3 stops the knowledge card dialog from opening.
     */
    var from = 2

    private var knowledgeCardDialog: Dialog? = null
    private var knowledgeCardDetailListBean: KnowledgeCardDetailListBean? = null
    private var commentInputDialog: Dialog? = null
    private var exitPublicRoomDialog: Dialog? = null

    //公屏互动功能
    private lateinit var communicationFragment: EasyLearnCommunicationFragment
    /**
     * Only 1000 lets the knowledge card dialog open.
     */
    private var userRole = 0

    //知识卡片参数
    private var kpList: List<CourseLectureKnowledgeList.KpListBean>? = null


    /**
     * Shows the related knowledge cards for the current lecture as a bottom sheet when the player
     * screen is 1, otherwise as a full-height panel on the right. The call is ignored while
     * another card or exit dialog is up, or when the guard below fails.
     */
    private fun createKnowledgeCardDialog() {

        // The exit dialog takes priority, so the cards never stack on top of it.
        if (ObjectUtils.isNotEmpty(exitPublicRoomDialog) && exitPublicRoomDialog!!.isVisible) {
            return
        }

        // This stops a second card dialog, and a second chat notice, while one is already visible.
        if (ObjectUtils.isNotEmpty(knowledgeCardDialog) && knowledgeCardDialog!!.isVisible) {
            return
        }

        // Nothing is shown, and no chat notice is inserted, without a non-empty card list, with a
        // role other than 1000, or when from is 3.
        if (ObjectUtils.isEmpty(knowledgeCardDetailListBean) ||
            ObjectUtils.isEmpty(knowledgeCardDetailListBean?.kpList) || userRole != 1000 || from == 3
        ) {
            return
        }

        // The chat notice comes before the dialog in both orientations. Its count is the card list
        // size, so 4 cards gives "4张相关知识卡片".
        communicationFragment.insertChatData(
            getString(R.string.default_name),
            3,
            "%s张相关知识卡片",
            arrayListOf(knowledgeCardDetailListBean?.kpList?.size.toString()),
            userExtendId = "-1"
        )

        val player = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)

        if (player.getPlayerScreen() == 1) {
            //隐藏聊天
            communicationFragment.showOrVisibleBottomView(false)
            // 261dp is the height given to the communication bottom position while the portrait
            // sheet covers the chat input.
            communicationFragment.setBottomDialogPositionHeight(SizeUtils.dp2px(261f))
            // FLAG_NOT_TOUCH_MODAL lets touches outside the sheet reach the activity behind it.
            // Outside taps do not cancel the sheet, so only the close button or an item click
            // dismisses it.
            knowledgeCardDialog = ListDialog.Builder(supportFragmentManager)
                .setListLayoutRes(R.layout.easy_learn_play_port_knowledge, 0)
                .setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0F)
                .setTag("knowledgePortDialog")
                .setCancelableOutside(false)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .addOnClickListener(R.id.easy_learn_play_port_knowledge_close)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                        dialog.dismiss()
                    }
                })
                .setAdapter(object :
                    BaseAdapter<KnowledgeCardDetailListBean.KpListBean>(
                        R.layout.easy_learn_play_port_knowledge_item,
                        knowledgeCardDetailListBean?.kpList
                    ) {
                    override fun onBind(
                        holder: BindViewHolder,
                        position: Int,
                        t: KnowledgeCardDetailListBean.KpListBean
                    ) {
                        // Row 0 gets divider1 with false and every later row with true, so the
                        // first row differs from the rest.
                        if (position == 0) {
                            holder.setGone(R.id.easy_learn_port_knowledge_item_divider1, true)
                        } else {
                            holder.setGone(R.id.easy_learn_port_knowledge_item_divider1, false)
                        }
                        holder.setGone(R.id.easy_learn_port_knowledge_item_divider2, true)
                        holder.setText(R.id.easy_learn_port_knowledge_item_name, t.kpName)

                        // The level must be 0..6, or the lookup throws. levelStr and levelColor
                        // are read with the same index and must keep the same length and order.
                        val levelStr = arrayListOf("未学习", "待评估", "差", "较差", "中等", "较好", "好")
                        val levelColor = arrayListOf(
                            "#FFA6A6AB",
                            "#FFA6A6AB",
                            "#FFFF402A",
                            "#FFFF402A",
                            "#FF53CAC3",
                            "#FF53CAC3",
                            "#FF53CAC3"
                        )
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_level,
                            levelStr[t.level]
                        )
                        holder.setTextColor(
                            R.id.easy_learn_port_knowledge_item_level,
                            Color.parseColor(levelColor[t.level])
                        )
                        // All three stars are reset first because holders are reused. The star
                        // value n then sets the first n stars to true, and any value outside 1..3
                        // leaves all three false.
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star1, false)
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star2, false)
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star3, false)
                        when (t.star) {
                            1 -> holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                            2 -> {
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star2, true)
                            }
                            3 -> {
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star2, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star3, true)
                            }

                        }

                        // The difficulty is 1-based: 1 gives 难 and 3 gives 易. A 0 or a value above
                        // 3 throws.
                        val difficultyStr = arrayListOf("难", "中", "易")
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_difficulty,
                            difficultyStr[t.difficulty - 1]
                        )
                        // An empty page shows 无 in portrait. The landscape binding passes the page
                        // through unchanged.
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_page,
                            if (ObjectUtils.isEmpty(t.page)) {
                                "无"
                            } else {
                                t.page.toString()
                            }
                        )
                    }
                })
                .setOnAdapterItemClickListener(
                    object :
                        BaseAdapter.OnAdapterItemClickListener<KnowledgeCardDetailListBean.KpListBean> {
                        override fun onItemClick(
                            holder: BindViewHolder,
                            position: Int,
                            t: KnowledgeCardDetailListBean.KpListBean,
                            dialog: ListDialog?
                        ) {
                            //1解锁 0未解锁
                            if (t.permission == 0) {
                                showToast("该知识卡片暂未解锁~")
                            } else {
                                // The payload is a single season holding one card, with the ids
                                // written unquoted. For seasonId 5, subjectId 7 and kpId 9 it
                                // reads
                                // {"seasonList":[{"seasonId":5,"subjectId":7,…,"kpList":[{"kpId":9,"sequence":1,…}]}]}.
                                val content =
                                    "{\"seasonList\":[{\"seasonId\":${t.seasonId},\"subjectId\":${t.subjectId},\"name\":\"相关音频\",\"count\":1,\"kpList\":[{\"kpId\":${t.kpId},\"sequence\":1,\"hasChecked\":1,\"permission\":1}]}]}"
                                Router.goToKnowledgeCardActivity(content, 3, false)
                            }
                            dialog?.dismiss()
                        }
                    })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    // This brings back the chat bottom view hidden when the portrait sheet opened.
                    override fun onDismiss(di: DialogInterface) {
                        communicationFragment.showOrVisibleBottomView(true)
                    }
                })
                .create()
                .show()

        } else {
            // The landscape panel reuses the portrait item layout. Here an outside tap does cancel
            // it.
            knowledgeCardDialog = ListDialog.Builder(supportFragmentManager)
                .setListLayoutRes(R.layout.easy_learn_play_land_knowledge, 1)
                .setDimAmount(0f)
                .setScreenHeightAspect(1.0f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerListLandDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setAdapter(object :
                    BaseAdapter<KnowledgeCardDetailListBean.KpListBean>(
                        R.layout.easy_learn_play_port_knowledge_item,
                        knowledgeCardDetailListBean?.kpList
                    ) {
                    override fun onBind(
                        holder: BindViewHolder,
                        position: Int,
                        t: KnowledgeCardDetailListBean.KpListBean
                    ) {

                        // Only divider3 is touched here. divider1 and divider2 keep whatever the
                        // layout defines.
                        holder.setGone(R.id.easy_learn_port_knowledge_item_divider3, true)
                        holder.setText(R.id.easy_learn_port_knowledge_item_name, t.kpName)

                        val levelStr = arrayListOf("未学习", "待评估", "差", "较差", "中等", "较好", "好")
                        val levelColor = arrayListOf(
                            "#FFA6A6AB",
                            "#FFA6A6AB",
                            "#FFFF402A",
                            "#FFFF402A",
                            "#FF53CAC3",
                            "#FF53CAC3",
                            "#FF53CAC3"
                        )
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_level,
                            levelStr[t.level]
                        )
                        holder.setTextColor(
                            R.id.easy_learn_port_knowledge_item_level,
                            Color.parseColor(levelColor[t.level])
                        )
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star1, false)
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star2, false)
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star3, false)
                        when (t.star) {
                            1 -> holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                            2 -> {
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star2, true)
                            }

                            3 -> {
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star2, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star3, true)
                            }
                        }

                        val difficultyStr = arrayListOf("难", "中", "易")
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_difficulty,
                            difficultyStr[t.difficulty - 1]
                        )
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_page,
                            t.page
                        )
                    }

                })
                .setOnAdapterItemClickListener(
                    object :
                        BaseAdapter.OnAdapterItemClickListener<KnowledgeCardDetailListBean.KpListBean> {
                        override fun onItemClick(
                            holder: BindViewHolder,
                            position: Int,
                            t: KnowledgeCardDetailListBean.KpListBean,
                            dialog: ListDialog?
                        ) {
                            // In landscape, a locked card gives no toast and just closes the
                            // panel.
                            if (t.permission != 0) {
                                val content =
                                    "{\"seasonList\":[{\"seasonId\":${t.seasonId},\"subjectId\":${t.subjectId},\"name\":\"相关音频\",\"count\":1,\"kpList\":[{\"kpId\":${t.kpId},\"sequence\":1,\"hasChecked\":1,\"permission\":1}]}]}"
                                Router.goToKnowledgeCardActivity(content, 3, false)
                            }
                            dialog?.dismiss()
                        }
                    })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(di: DialogInterface) {
                        // This undoes the FLAG_FULLSCREEN set right after show, whichever way the
                        // panel is dismissed.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                })
                .create()
                .show()
            // Fullscreen is applied only after the landscape panel is shown, and it lasts until
            // that panel's dismiss listener runs.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

        }
    }

    /**
     * Opens the landscape comment box. Send posts the text to the chat and closes the box, and
     * clear only empties the field.
     */
    private fun createCommentInputDialog() {
        //显示对话框
        commentInputDialog = Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.easy_learn_comm_input_land_dialog)
            .setScreenWidthAspect(1.0f)
            .setGravity(Gravity.BOTTOM)
            .setCancelableOutside(true)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    // The edit text takes focus as soon as the layout is bound.
                    viewHolder.getView<EditText>(R.id.easy_learn_comm_input_edit).requestFocus()
                }
            })
            .addOnClickListener(
                R.id.easy_learn_comm_input_btn,
                R.id.easy_learn_comm_input_clear
            )
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                    when (view.id) {
                        R.id.easy_learn_comm_input_btn -> {
                            val inputContent =
                                holder.getView<EditText>(R.id.easy_learn_comm_input_edit)
                                    .text.toString().trim { it <= ' ' }
                            val customMessage =
                                getCustomMessage(
                                    1,
                                    1,
                                    1,
                                    inputContent,
                                    null
                                )
                            //插入数据
                            communicationFragment.insertChatData(
                                CommunicationSp.getUserCommName(),
                                4,
                                inputContent,
                                null,
                                CommunicationSp.getUserInfoImg(),
                                CommunicationSp.getUserExtendId(),
                                1,
                                customMessage.message.msgId
                            )

                            // The message goes to IM only when the connection reports success.
                            // Otherwise it exists only in the local list.
                            if (imIsSuccess()) {
                                communicationFragment.presenter.sendMessage(customMessage.message)
                            }
                            dialog.dismiss()
                        }
                        R.id.easy_learn_comm_input_clear -> {
                            holder.getView<EditText>(R.id.easy_learn_comm_input_edit).setText("")
                        }
                    }
                }
            })
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(di: DialogInterface) {
                    // Dropping the reference makes the next call build a fresh dialog, and the
                    // keyboard is hidden however the box closes.
                    KeyboardUtils.hideSoftInput(getInstance())
                    commentInputDialog = null
                }
            })
            .create()
            .show()
    }

}
