package com.allenex.kaoqian.module.easylearn.play

import android.content.DialogInterface
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.App
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.kaoqian.module.easylearn.play.handount.EasyLearnHandoutFragment
import com.allenex.kaoqian.module.easylearn.widget.MyViewPager
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.AppUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.router.Router
import com.allenex.lib.router.provider.ShareProvider
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView,
    IVipCourseEasyLearnParamProvider
    , IVipPlayerControl
    , IVipStudyTypeProvider
{

    private var optionListDialog: Dialog? = null
    private var exitPublicRoomDialog: Dialog? = null
    private var personalInfoDialog: Dialog? = null
    private var shareInviteDialog: Dialog? = null
    private var switchTeacherDialog: Dialog? = null
    private var playerListDialog: Dialog? = null
    private var exerciseOptionDialog: Dialog? = null

    private val communicationFragment = EasyLearnCommunicationFragment()
    private val handoutFragment = EasyLearnHandoutFragment()

    private var roomShareUrl: String? = null

    private lateinit var eeasyLearnControllLayout: EasyLearnRoomControllLayout

    // This value ranges from 0 to 3 while the animation runs. It is -1 once the room is left.
    private var initTimeConfigIndex = 0
    //建立ws连接等动画
    private var initTimeConfigHandler = Handler(Handler.Callback {
        // A negative index is the stop signal. It stops a message that was already being handled
        // when the queue was cleared, so that message does not post a new one.
        if (initTimeConfigIndex < 0) return@Callback false
        if (null != eeasyLearnControllLayout)
            eeasyLearnControllLayout!!.setInitTimeConfigIndex(initTimeConfigIndex)
        if (initTimeConfigIndex < 3) {
            initTimeConfigIndex++
        } else {
            initTimeConfigIndex = 0
        }
        // The handler re-posts itself here. Nothing else keeps the animation going.
        initTimeConfigHandler.sendEmptyMessageDelayed(0, 500)

        false
    })




    // The dialog cannot be closed by tapping outside. Only confirm stops the connection animation,
    // leaves the public room and clears the chat list.
    fun createExitRoomDialog() {
        exitPublicRoomDialog = Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setWidth(SizeUtils.dp2px(300f))
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
				.addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnBindViewListener(ExitRoomBindViewListener)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(viewHolder: BindViewHolder?, v: View, dialog: Dialog) {
                        when (v.id) {
                            R.id.btn_dialog_confirm->
                            {
                                // Pending frames are removed first, and the index is then set to
                                // -1. Together these make sure no later message restarts the loop.
                                initTimeConfigHandler.removeCallbacksAndMessages(null)
                                initTimeConfigIndex = -1
                                updateUserRole(1000)
                                presenter.quitePublicRoom()
                                communicationFragment.clearCommListData()
                            }
                        }
                        // Every click closes the dialog, including cancel and any click the when
                        // does not handle.
                        dialog.dismissAllowingStateLoss()
                    }

                })
                .create()
                .show()
    }

    // If the exit dialog is showing, this returns without opening the share sheet. Otherwise any
    // open option, exercise, player-list or teacher-switch dialog is closed so that only one
    // bottom sheet is visible.
    fun createShareInviteDialog() {
        // Never stack over the exit dialog; close the other option dialogs first
        if(ObjectUtils.isNotEmpty(exitPublicRoomDialog))
        {
            if(exitPublicRoomDialog!!.isVisible)
            {
                return
            }
        }
        if(ObjectUtils.isNotEmpty(optionListDialog))
        {
            if(optionListDialog!!.isVisible)
            {
                optionListDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(exerciseOptionDialog))
        {
            if(exerciseOptionDialog!!.isVisible)
            {
                exerciseOptionDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(playerListDialog))
        {
            if(playerListDialog!!.isVisible)
            {
                playerListDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(switchTeacherDialog))
        {
            if(switchTeacherDialog!!.isVisible)
            {
                switchTeacherDialog!!.dismiss()
            }
        }

        shareInviteDialog = Dialog.Builder(supportFragmentManager)
                .setCancelableOutside(true)
                .setLayoutRes(R.layout.easy_learn_play_comm_invite)
                .setScreenWidthAspect(1F)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .addOnClickListener(R.id.easy_learn_play_comm_invite_close,
                        R.id.easy_learn_comm_invite_qq,
                        R.id.easy_learn_comm_invite_qzone,
                        R.id.easy_learn_comm_invite_wx,
                        R.id.easy_learn_comm_invite_wx_circle,
                        R.id.easy_learn_comm_invite_wb)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(viewHolder: BindViewHolder?, v: View?, dialog: Dialog?) {
                        // The share provider is looked up through the router path on every click,
                        // including close.
                        val shareProvider = (ARouter.getInstance()
                                .build("/share/share_provider").navigation())
                                as ShareProvider
                        // This is the text that goes with the fixed invite title, in the form "by
                        // " followed by the user's formatted name.
                        val userDisplayNamePrefix = "by " + CommunicationSp.getFormatUserName()
                        when (v!!.id) {
                            R.id.easy_learn_play_comm_invite_close -> dialog?.dismiss()
                            R.id.easy_learn_comm_invite_qq -> {
                                // doShareRoom is called before the platform share on each share
                                // target. Close does not call it.
                                presenter.doShareRoom()
                                shareProvider.share(ShareProvider.Platform.QQ,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        userDisplayNamePrefix,
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null)
                                dialog?.dismiss()
                            }
                            R.id.easy_learn_comm_invite_qzone -> {
                                presenter.doShareRoom()
                                shareProvider.share(ShareProvider.Platform.Q_ZONE,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        userDisplayNamePrefix,
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null)
                                dialog?.dismiss()
                            }
                            R.id.easy_learn_comm_invite_wx -> {
                                presenter.doShareRoom()
                                shareProvider.share(ShareProvider.Platform.WECHAT,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        userDisplayNamePrefix,
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null)
                                dialog?.dismiss()
                            }
                            R.id.easy_learn_comm_invite_wx_circle -> {
                                presenter.doShareRoom()
                                shareProvider.share(ShareProvider.Platform.WECHAT_MOMENTS,
                                        userDisplayNamePrefix,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null
                                )
                                dialog?.dismiss()
                            }
                            R.id.easy_learn_comm_invite_wb -> {
                                presenter.doShareRoom()
                                shareProvider.share(ShareProvider.Platform.SINA_WEIBO,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        userDisplayNamePrefix,
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null)
                                dialog?.dismiss()
                            }
                            else -> dialog?.dismiss()
                        }
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener{
                    override fun onDismiss(dialog: DialogInterface?) {
                        // The reference is cleared on dismiss, so it never points at a closed
                        // dialog.
                        shareInviteDialog = null
                    }
                })
    .create()
        .show()
    }

    // The same rules apply as for the share sheet: nothing opens over a visible exit dialog, and
    // the other option dialogs are closed first.
    override fun createPersonalInfoDialog(personalInfo: PersonalInformationBean) {
        if(ObjectUtils.isNotEmpty(exitPublicRoomDialog))
        {
            if(exitPublicRoomDialog!!.isVisible)
            {
                return
            }
        }
        if(ObjectUtils.isNotEmpty(optionListDialog))
        {
            if(optionListDialog!!.isVisible)
            {
                optionListDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(exerciseOptionDialog))
        {
            if(exerciseOptionDialog!!.isVisible)
            {
                exerciseOptionDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(playerListDialog))
        {
            if(playerListDialog!!.isVisible)
            {
                playerListDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(switchTeacherDialog))
        {
            if(switchTeacherDialog!!.isVisible)
            {
                switchTeacherDialog!!.dismiss()
            }
        }

        // FLAG_NOT_TOUCH_MODAL passes touches outside the sheet to the activity behind it. Because
        // outside-cancel is off, those touches leave the sheet open.
        personalInfoDialog = Dialog.Builder(supportFragmentManager)
                .setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                .setCancelableOutside(false)
                .setLayoutRes(R.layout.easy_learn_class_personal_info)
                .setScreenWidthAspect(1F)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .setOnDismissListener(object :DialogInterface.OnDismissListener{
                    override fun onDismiss(dialog: DialogInterface?) {
                        // Clearing the reference makes postLikeState do nothing once the sheet is
                        // gone. Every dismiss also reports kickOutProcessed to App.
                        personalInfoDialog = null
                        if(application is App)
                            (application.applicationContext as App).kickOutProcessed()
                    }
                })
                .setOnBindViewListener(PersonalInfoBindViewListener(personalInfo))
                .addOnClickListener(R.id.tv_community_home_page
                        , R.id.iv_personal_info_close
                        , R.id.ll_class_encourage)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(viewHolder: BindViewHolder, v: View, dialog: Dialog) {
                        when (v.id) {
                            R.id.tv_community_home_page -> {
                                // Opening the home page leaves the sheet open.
                                Router.goToPersonalPage(personalInfo.getUserId(), 0)
                            }
                            R.id.ll_class_encourage -> {
                                // Only status 1 sends a like. Any other value shows the
                                // once-per-24-hours toast.
                                if (personalInfo.getIsEncourageStatus() == 1) {
                                    presenter.postLike(personalInfo.getUserExtendId())
                                } else {
                                    showToast("24小时内只能鼓励一次")
                                }
                            }
                            else -> {
                                // Only the close icon reaches this branch, because the other
                                // registered ids are handled above.
                                dialog.dismiss()
                            }
                        }
                    }
                })
                .create()
                .show()

    }

    // The state argument is not read. Each call adds one to the shown count, for example "5"
    // becomes "6". The text must be a plain integer, or toInt throws.
    override fun postLikeState(state: String) {
        // The property is copied to a local so the null check holds, since the dismiss listener
        // can clear the property.
        var personInfoDialogTmp  = personalInfoDialog
        if(personInfoDialogTmp != null) {
            var tvLikeCount = personInfoDialogTmp.view?.findViewById<TextView>(R.id.tv_class_encourage_count)
            if (null != tvLikeCount) {
                val number = tvLikeCount.text.toString().toInt()
                tvLikeCount.text = (number + 1).toString()
                tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(
                    tvLikeCount.context,
                    R.mipmap.easy_learn_class_personal_encourage
                ), null, null, null)
            }
            // This replaces the click listener on the encourage row. Later taps in the same sheet
            // only show the toast and do not post again.
            val llLike = personInfoDialogTmp.view?.findViewById<LinearLayout>(R.id.ll_class_encourage)
            llLike?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showToast("24小时内只能鼓励一次")
                }

            })
        }
    }

    // Toasts are dropped while the app is in the background. The same rule applies to both
    // overloads.
    override fun showToast(message: Int) {
        if(AppUtils.isAppForeground())
            super.showToast(message)
    }
    override fun showToast(message: String) {
        if (AppUtils.isAppForeground())
            super.showToast(message)
    }

    override fun onAttachFragment(fragment: Fragment) {
        // When the handout fragment attaches, it receives the activity's view pager.
        if (fragment is EasyLearnHandoutFragment) {
            handoutFragment.setViewpager(findViewById<MyViewPager>(R.id.easy_learn_play_viewpager))
        }
    }

    private fun initNavigator() {
        val navigator = CommonNavigator(this)
        navigator.adapter = NavigatorIndicatorAdapter(this)
        // With adjust mode off, tabs keep their own width and scroll. They are not stretched to
        // fill the indicator.
        navigator.isAdjustMode = false
        val indicator = findViewById<MagicIndicator>(R.id.easy_learn_play_indicator)
        indicator.navigator = navigator
    }
}
