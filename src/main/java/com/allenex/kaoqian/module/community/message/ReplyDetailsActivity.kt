/*
 * Shows one reply in detail. On create it reads replyId, userId, type and sourceType from the
 * intent. The presenter loads the reply through getData and calls back initDynamicDetailTop, which
 * fills the header: author, content with a clickable @mention, time, lock notice and detail
 * button. When sourceType is 2 it also attaches a CommunityMessageFragment, which reports its
 * reply count through onShowCommentTitle. The more button passes network, login and account
 * checks, then opens a one-item popup and a confirmation dialog; these delete the reply through a
 * presenter call chosen by type, and delSuccess closes the screen.
 */
package com.allenex.kaoqian.module.community.message

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.utils.NumberUtils
import com.allenex.kaoqian.module.community.R
import com.allenex.kaoqian.module.community.bean.MessageDetailsBean
import com.allenex.kaoqian.module.community.constants.CommunityUtils
import com.allenex.kaoqian.module.community.message.presenter.MessageDetailsPresenter
import com.allenex.kaoqian.module.community.message.view.MessageDetailsView
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ConvertUtils
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.multiple.status.CustomEmptyView
import com.allenex.lib.view.multiple.status.MultipleStatusView
import com.allenex.lib.view.popup.ListPopup

import net.lucode.hackware.magicindicator.buildins.UIUtil

import razerdp.basepopup.BasePopupWindow

/**
 * @param type  1笔记/电子书 2课程 3动态
 */
class ReplyDetailsActivity :  BaseMvpActivity<MessageDetailsPresenter>(),
    MessageDetailsView, View.OnClickListener ,CommunityMessageFragment.CallBack{
    @JvmField
    var replyId = ""

    @JvmField
    var userId = ""


    /**
     * Chooses the delete call in showNoticeDialog (3, 2 or 1) and is also passed to getData and
     * the fragment.
     */
    @JvmField
    var type :Int = 0

    /**
     * Only the value 2 is tested here; it decides whether initDynamicDetailTop attaches the reply
     * list fragment.
     */
    @JvmField
    var sourceType :Int = 0
    /**
     * Assigned only in initDynamicDetailTop; the type-2 delete path reads it, so it must not run
     * before the data has loaded.
     */
    private lateinit var dynamicDetailDetailbean: MessageDetailsBean
    /**
     * 是否是个人笔记
     */
    private var isPersonalNote = false
    /**
     * Initialized only in initFragment, so it stays unset unless sourceType is 2.
     */
    private lateinit var communityMessageFragment: CommunityMessageFragment

    override fun getLayoutRes(): Int {
        return R.layout.community_message_activity
    }
    /**
     * Set in initTopView, from the local profile for the user's own reply, otherwise from the
     * loaded bean.
     */
    private lateinit var nickName: String

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // The toolbar is hidden because the layout supplies its own title bar with tv_back and
        // tv_more.
        getToolbar().visibility = View.GONE
        initView()
    }
    /**
     * 初始化view
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "回复详情"

        findViewById<ImageView>(R.id.tv_back).setOnClickListener (this)
        findViewById<ImageView>(R.id.tv_more).setOnClickListener (this)


        // Cached as nullable fields so onShowCommentTitle, called from the fragment, can reach
        // them through safe calls.
        mLlCommentTitle =  findViewById(R.id.ll_comment_title)
        mTvCountComment =  findViewById(R.id.tv_count_comment)

        // These reads run after super.onCreate and overwrite any injected values; getIntExtra
        // falls back to 0 when an extra is absent.
        replyId = intent.getStringExtra("replyId")
        userId = intent.getStringExtra("userId")
        type = intent.getIntExtra("type", 0)
        sourceType = intent.getIntExtra("sourceType", 0)
    }


    /**
     * The fragment receives replyId, type and the constant 2, and setStateCallBack wires
     * onShowCommentTitle. replace() means a repeated call swaps in a new fragment rather than
     * stacking one.
     */
    private fun initFragment() {
        communityMessageFragment = CommunityMessageFragment.newCommunityMessageFragment(replyId, type,2)
        communityMessageFragment.setStateCallBack(this)
        supportFragmentManager.beginTransaction().replace(R.id.community_message_fl, communityMessageFragment).commit()

    }


    override fun initPresenter() {
        // The constant 2 matches the value given to the fragment; the result arrives through
        // initDynamicDetailTop.
        presenter.getData(replyId, userId,2, type)
    }

    /**
     * Back finishes the screen. Any other click (tv_more is the only other view registered) must
     * pass the network, login and account checks in that order before the delete popup opens.
     */
    override fun onClick(v: View?) {
        if(v?.id == R.id.tv_back){
            finish()
        }else {
            //先判断网络情况
            if (!NetworkUtils.isConnected()) {
                showToast(R.string.network_toast_error_message)
                return
            }
            //是否登录
            if (!CommunicationSp.isLogin()) {
                Router.goToLogin()
                return
            }
            if (!CommunicationSp.checkUserBlackAndUserInfo()) {
                return
            }

            showRightDialog(v)
        }
    }

    override fun createPresenter(): MessageDetailsPresenter {
        return MessageDetailsPresenter()
    }

    override fun getStatusId(): Int {
        return R.id.multiple_status_view
    }

    override fun initDynamicDetailTop(dynamicDetailDetailbean: MessageDetailsBean) {
        // The reply fragment is created only when sourceType is 2, so communityMessageFragment
        // stays uninitialized for other sources. Each call with sourceType 2 replaces the fragment
        // in the container.
        if(sourceType==2){
            initFragment()
        }
       // The more button is made visible only once data exists, which the delete path depends on.
       findViewById<ImageView>(R.id.tv_more).visibility = View.VISIBLE
        // Stored before initTopView so the course-comment delete can later read userInfo.userId.
        this.dynamicDetailDetailbean = dynamicDetailDetailbean
        //初始化顶部头布局
        initTopView(dynamicDetailDetailbean)

    }

    /**
     * Presenter callback after a successful delete; it closes the screen.
     */
    override fun delSuccess() {
        showToast("删除成功")
        finish()
    }

    /**
     * Binds the loaded bean to the header views; the topic entry and tag list are always hidden
     * here.
     */
    private fun initTopView(bean: MessageDetailsBean) {
        val mUserImage = findViewById<ImageView>(R.id.dynamic_details_item_user_head_iv)//头像
        val mUserName = findViewById<TextView>(R.id.dynamic_details_item_user_name_tv)//用户昵称
        val mYearRecycle = findViewById<DynamicListUserInfoView>(R.id.dynamic_details_item_email_recycler)//科目recycle
        val mPositionTitle = findViewById<TextView>(R.id.dynamic_details_item_user_address_tv)//所在城市 地址
        val mUserChoiceness = findViewById<ImageView>(R.id.dynamic_details_item_user_choiceness_iv)//精选标志
        val mUserTeacherIv = findViewById<ImageView>(R.id.user_teacher_v_iv)//老师
        val mContentTv = findViewById<TextView>(R.id.dynamic_details_item_content)//正文内容
        val mRcTitle = findViewById<RecyclerView>(R.id.dynamic_details_item_icon_recycler)//标签Recycler
        val mTimeTv = findViewById<TextView>(R.id.dynamic_details_item_time)//时间
        val rlTopic = findViewById<LinearLayout>(R.id.dynamic_details_item_topic_ll)//话题入口

        //违规提示
        val tvBreakRules = findViewById<TextView>(R.id.tv_break_rules)
        val llBreakRules = findViewById<LinearLayout>(R.id.ll_break_rules)
        rlTopic.visibility = View.GONE
        mRcTitle.visibility = View.GONE
        bean.apply {
            val mUserInfoBean = userInfo
            // The reply counts as the user's own when the author id equals the logged-in id. Local
            // avatar and name are then used only if both are non-empty; otherwise server values
            // are shown.
            isPersonalNote = mUserInfoBean.userId == CommunicationSp.getUserId()
            val options = ILoader.Options.defaultOptions().apply {
                loadErrorResId = R.mipmap.community_edit_info_head_img
                loadingResId = R.mipmap.community_edit_info_head_img
            }
            if (isPersonalNote && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                nickName = CommunicationSp.getUserInfoName()

                ILFactory.getLoader().loadCircle(
                    mUserImage,
                    CommunicationSp.getUserInfoImg(),
                    options
                )
            } else {
                nickName = bean.userInfo.nickName
                ILFactory.getLoader().loadCircle(mUserImage, this.userInfo.headImageUrl, options)
            }
            mUserName.text = nickName

            // isLock 1 shows the violation notice with dynamic.message; any other value hides it.
            if (bean.dynamic.isLock == 1) {
                llBreakRules.visibility = View.VISIBLE

                tvBreakRules.text = dynamic.message
            } else {
                llBreakRules.visibility = View.GONE
            }
            // userRole "1" shows the teacher badge, and the same test in the listener below
            // chooses the teacher page over the personal page.
            if (userInfo.userRole == "1") {
                mUserTeacherIv.visibility = View.VISIBLE
            } else {
                mUserTeacherIv.visibility = View.GONE
            }

            val listener: View.OnClickListener = object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (userInfo.userRole == "1") {
                        Router.goToHomeTeacherDetailActivity(
                            CommunicationSp.getExamId(),
                            userInfo.userId
                        )
                    } else {
                        Router.goPersonalPage("" + bean.userInfo.userId)
                    }
                }
            }
            // Avatar and name share one listener, which the content span also reuses.
            mUserImage.setOnClickListener(listener)
            mUserName.setOnClickListener(listener)
            // setEmailView is called only with a non-null examList.
            if (userInfo.examList != null) {
                mYearRecycle.setEmailView(userInfo.examList)
            }

            mUserChoiceness.visibility = View.GONE
            // Joins address and identity. For example, address "A" and identity "B" give "A · B",
            // identity alone gives "B", and neither gives an empty string.
            var identifyStr:String = ""

            if(ObjectUtils.isNotEmpty(userInfo.address)){
                identifyStr = userInfo.address
            }
            if(ObjectUtils.isNotEmpty(userInfo.identity)){
                identifyStr = if(ObjectUtils.isNotEmpty(identifyStr)){
                    identifyStr + " · " + userInfo.identity

                }else{
                    userInfo.identity
                }
            }
            mPositionTitle.text = identifyStr

            if (ObjectUtils.isNotEmpty(dynamic.replyUserName)) {
                // For example, replyUserName "Tom" and content "hi" give "@Tomhi". The first span
                // covers 0–4 ("@Tom") and opens the replied user's page. The second covers 4–6
                // and, after network and login checks, opens the author's page through listener.
                val spanned =  SpannableStringBuilder("@" + dynamic.replyUserName + dynamic.content)
                val clickableSpan = object :ClickableSpan(){
                    override fun onClick(widget: View) {
                        Router.goPersonalPage("" + dynamic.replyUserId.toString())
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#1B93FB")
                        ds.isUnderlineText = false
                    }
                }
                val clickableSpan2 = object :ClickableSpan(){
                    override fun onClick(widget: View) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort(R.string.network_toast_error_message)
                            return
                        }
                        if (ObjectUtils.isEmpty(CommunicationSp.getUserId())) {
                            Router.goToLogin()
                        } else {
                            listener.onClick(widget)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }
                spanned.setSpan(clickableSpan, 0, ("@" + dynamic.replyUserName).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanned.setSpan(clickableSpan2, ("@" + dynamic.replyUserName).length, ("@" + dynamic.replyUserName + dynamic.content).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // LinkMovementMethod is needed for the spans to receive clicks, and the
                // transparent highlight removes the press background.
                mContentTv.highlightColor = Color.TRANSPARENT
                mContentTv.movementMethod = LinkMovementMethod.getInstance()
                mContentTv.text = spanned
            } else {
                mContentTv.text = dynamic.content
            }


            // An empty publishTime hides the time row; otherwise NumberUtils formats it.
            if (ObjectUtils.isEmpty(dynamic.publishTime)) {
                mTimeTv.visibility = View.GONE
            } else {
                mTimeTv.visibility = View.VISIBLE
                mTimeTv.text = NumberUtils.commentTimeFormat(dynamic.publishTime)
            }
            findViewById<TextView>(R.id.dynamic_details_item_btn_details).visibility = View.VISIBLE

            // clickActionType "2" runs clickAction as a router protocol, and "3" opens it as a web
            // page; any other value makes the button do nothing.
            findViewById<TextView>(R.id.dynamic_details_item_btn_details).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if ("2" == bean.dynamic.clickActionType) {
                            Router.executorProtocol(bean.dynamic.clickAction)
                        } else if ("3" == bean.dynamic.clickActionType) {
                            Router.goToWebPage(bean.dynamic.clickAction, "")
                        }
                    }
                }
            )
        }
    }

    private var mLlCommentTitle: LinearLayout? = null
    private var mTvCountComment: TextView? = null
    /**
     * Fragment callback. A positive count shows the header with a fixed label (the number itself
     * is not displayed), and zero or less hides it.
     */
    override fun onShowCommentTitle(count: Int) {
        if (count > 0) {
            mLlCommentTitle?.visibility = View.VISIBLE
            mTvCountComment?.text = "全部回复"
        } else {
            mLlCommentTitle?.visibility = View.GONE
        }
    }

    /**
     * The popup holds the single "删除" item and is anchored to the tapped view; choosing it opens
     * the confirmation dialog.
     */
    private fun showRightDialog(view: View?) {
        val popWindow = getPopWindow(this, "删除", ListPopup.OnItemClickListener<String> { _, _, _ ->
            showNoticeDialog()
        })
        popWindow.showPopupWindow(view)
    }


    /**
     * Builds a list popup whose rows each get the delete icon at the left with 11dp padding,
     * aligned to the right side of the anchor. It holds exactly one item, mess.
     */
    private fun getPopWindow(
        context: Context,
        mess: String,
        listener: ListPopup.OnItemClickListener<String>
    ): ListPopup<*> {
        val popup = ListPopup<String>(context, R.layout.note_report_item, object :
            ListPopup.OnItemConvertListener<String> {
            override fun onItemConvert(holder: BaseViewHolder, item: String) {
                val tvReport = holder.getView<TextView>(R.id.tv_report)
                tvReport.text = item
                tvReport.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        context,
                        R.mipmap.icon_dynamic_delete
                    ), null, null, null
                )
                tvReport.compoundDrawablePadding = UIUtil.dip2px(context, 11.0)
            }
        })
        popup.setOnItemClickListener(listener)
        popup.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT)
        popup.setData(listOf(mess))
        return popup
    }


    /**
     * The button ids and labels are crossed: btn_dialog_confirm reads "再想想" and btn_dialog_cancel
     * reads "确定删除", so deletion is tied to btn_dialog_cancel.
     */
    private fun showNoticeDialog() {
        Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.8f)//设置对话框默认宽度占屏幕宽度的80%
            .setCancelableOutside(false)//设置点击对话框以外的地方不给予关闭功能
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    holder.addOnClickListener(R.id.iv_dialog_close)
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel)
                        .setText(R.id.tv_dialog_content, "删除后将无法恢复")
                        //设置按钮文字
                        .setText(R.id.btn_dialog_confirm, "再想想")
                        .setText(R.id.btn_dialog_cancel, "确定删除")
                        //设置大标题
                        .setText(R.id.tv_dialog_title, "确定要删除该回复吗？")
                }
            })
            .setOnViewClickListener { holder, view, dialog ->
                if (view.id == R.id.btn_dialog_cancel) {
                    // Type 3 deletes a dynamic reply, 2 a course comment and 1 a note/ebook reply;
                    // any other type deletes nothing.
                    when (type) {
                        3 -> {
                            presenter.deleteDynamicDetail(
                                replyId,
                                CommunityUtils.DYNAMIC_LIST_DOLIKE_REPLAY
                            )
                        }
                        2 -> {
                            // The course delete also needs the author's userId from the loaded
                            // bean.
                            presenter.deleteCourseComment(
                                dynamicDetailDetailbean.userInfo.userId, replyId,
                                CommunityUtils.DYNAMIC_LIST_DOLIKE_REPLAY
                            )
                        }
                        1 -> {
                            presenter.deleteNoteEbookReply(replyId)
                        }
                    }
                }
                // Runs after every registered click, close and "再想想" included.
                dialog.dismiss()
            }.create()
            .show()
    }


    /**
     * A message containing "已锁定为不可见" gets a custom empty view with the lock image, the message
     * text and 16dp side padding; any other message, or null, uses the default empty view.
     */
    override fun showEmpty(message: String?) {
        if(message?.contains("已锁定为不可见",false) == true){
            val customEmptyView =CustomEmptyView(this);
            customEmptyView.setPadding(ConvertUtils.dp2px(16F),0,ConvertUtils.dp2px(16F), 0)
            customEmptyView.findViewById<ImageView>(R.id.app_view_iv).setImageResource(R.mipmap.community_circle_lockman)

            customEmptyView.findViewById<TextView>(R.id.app_message_tv).let {
                it.text = message
            }

            mainStatusView.showEmpty(
                customEmptyView,
                MultipleStatusView.DEFAULT_LAYOUT_PARAMS
            )
        }else{
            super.showEmpty(message)
        }
    }

    /**
     * Retry repeats the same getData call as initPresenter.
     */
    override fun onRetryClick() {
        super.onRetryClick()
        presenter.getData(replyId, userId,2,type)
    }


}
