/*
 * Shows one first-level comment at the top of the screen, lets the viewer delete it, and for one
 * source type lists its replies below. initView reads commonId, userId, type and sourceType from
 * the intent. The presenter loads the comment through getData and answers with
 * initDynamicDetailTop, which fills the header, stores the bean and, when sourceType is 2,
 * attaches CommunityMessageFragment. The more button runs network, login and account checks, then
 * shows a one-item popup and a confirm dialog whose delete button calls the presenter method that
 * matches type. The fragment reports its reply count back through onShowCommentTitle.
 */
package com.allenex.kaoqian.module.community.message

import android.content.Context
import android.os.Bundle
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
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.multiple.status.CustomEmptyView
import com.allenex.lib.view.multiple.status.MultipleStatusView
import com.allenex.lib.view.popup.ListPopup
import net.lucode.hackware.magicindicator.buildins.UIUtil
import razerdp.basepopup.BasePopupWindow

/**
 * 一级评论详情
 *
 * 注：
 * 1.type 传 ：1笔记 2课程回顾 3动态
 *
 */
class CommentDetailsActivity : BaseMvpActivity<MessageDetailsPresenter>(), View.OnClickListener,
        MessageDetailsView, CommunityMessageFragment.CallBack {

  @JvmField
  var commonId: String = ""

  @JvmField
  var userId: String = ""

  /**
   * Also chooses the delete call in showNoticeDialog; any value other than 1, 2 or 3 makes the
   * delete button only close the dialog.
   */
  @JvmField
  var type: Int = 0

  /**
   * Only the value 2 makes initDynamicDetailTop attach the reply list fragment; the default 0
   * shows the header alone.
   */
  @JvmField
  var sourceType: Int = 0
  /**
   * Set in initTopView, either from the locally stored profile or from the loaded bean.
   */
  private lateinit var nickName: String
  /**
   * Assigned only in initDynamicDetailTop; the type 2 delete path reads it, so reaching that path
   * before data has loaded throws UninitializedPropertyAccessException.
   */
  private lateinit var dynamicDetailDetailbean: MessageDetailsBean

  override fun getLayoutRes() = R.layout.community_message_activity

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Hides the base toolbar because the layout has its own title bar, whose back and more buttons
    // are wired in initView.
    toolbar.visibility = View.GONE
    initView()
  }

  private var mLlCommentTitle: LinearLayout? = null
  private var mTvCountComment: TextView? = null
  private fun initView() {
    findViewById<TextView>(R.id.tv_title).text = "评论详情"
    findViewById<ImageView>(R.id.tv_back).setOnClickListener(this)
    findViewById<ImageView>(R.id.tv_more).setOnClickListener(this)
    mLlCommentTitle = findViewById(R.id.ll_comment_title)
    mTvCountComment = findViewById(R.id.tv_count_comment)
    // Reads the same extras as the injector class; when an int extra is absent it falls back to 0.
    commonId = intent.getStringExtra("commonId")
    userId = intent.getStringExtra("userId")
    type = intent.getIntExtra("type", 0)
    sourceType = intent.getIntExtra("sourceType", 0)
  }

  private fun initFragment() {
    // The activity registers itself as the callback so the fragment can report its reply count
    // through onShowCommentTitle.
    communityMessageFragment =
      CommunityMessageFragment.newCommunityMessageFragment(commonId, type, 1)
    communityMessageFragment.setStateCallBack(this)
    // Using replace means a repeated load, for example after a retry, swaps in a new fragment
    // instead of stacking a second one in the container.
    supportFragmentManager.beginTransaction()
      .replace(R.id.community_message_fl, communityMessageFragment)
      .commit()

  }

  override fun initPresenter() {
    presenter.getData(commonId, userId, 1, type)
  }

  override fun onClick(v: View?) {
    // Only the back button is matched by id; every other click, including a null view, is treated
    // as the more button.
    if (v != null && v.id == R.id.tv_back) {
      finish()
    } else {
      if (!NetworkUtils.isConnected()) {
        showToast(R.string.network_toast_error_message)
        return
      }

      if (!CommunicationSp.isLogin()) {
        //跳转登陆
        Router.goToLogin()
        return
      }

      // When the account check fails, the popup is not shown.
      if (!CommunicationSp.checkUserBlackAndUserInfo()) return
      // The clicked view is the anchor that the popup aligns to.
      showRightDialog(v)
    }
  }

  override fun createPresenter() = MessageDetailsPresenter()

  override fun getStatusId() = R.id.multiple_status_view
  override fun initDynamicDetailTop(dynamicDetailDetailbean: MessageDetailsBean) {
    // Reveals the more button at the same point that the bean is stored.
    findViewById<ImageView>(R.id.tv_more).visibility = View.VISIBLE
    this.dynamicDetailDetailbean = dynamicDetailDetailbean
    initTopView(dynamicDetailDetailbean)
    // Only sourceType 2 loads the reply list; other values leave the container empty and
    // communityMessageFragment uninitialized.
    when (sourceType) {
      2 -> {
        initFragment()
      }
      else -> {

      }
    }

  }

  /**
   * True when the comment author's id equals the logged-in user's id; recomputed on each
   * initTopView call.
   */
  private var isPersonalNote: Boolean = false

  override fun delSuccess() {
    showToast("删除成功")
    finish()
  }

  private fun initTopView(bean: MessageDetailsBean) {
    val dynamic_details_item_user_head_iv =
      findViewById<ImageView>(R.id.dynamic_details_item_user_head_iv)            // 头像
    val dynamic_details_item_user_name_tv =
      findViewById<TextView>(R.id.dynamic_details_item_user_name_tv)             // 昵称

    val dynamic_details_item_email_recycler =
      findViewById<DynamicListUserInfoView>(R.id.dynamic_details_item_email_recycler)    // 职业人认证
    val dynamic_details_item_user_address_tv =
      findViewById<TextView>(R.id.dynamic_details_item_user_address_tv)          // 地址
    val dynamic_details_item_user_choiceness_iv =
      findViewById<ImageView>(R.id.dynamic_details_item_user_choiceness_iv)      // 精选
    val user_teacher_v_iv = findViewById<ImageView>(R.id.user_teacher_v_iv)

    val dynamic_details_item_content =
      findViewById<TextView>(R.id.dynamic_details_item_content)                  // 文本
    val dynamic_details_item_icon_recycler =
      findViewById<RecyclerView>(R.id.dynamic_details_item_icon_recycler)        // 图片
    val dynamic_details_item_time =
      findViewById<TextView>(R.id.dynamic_details_item_time)                      // 时间
    val dynamic_details_item_topic_ll = findViewById<LinearLayout>(R.id.dynamic_details_item_topic_ll)
    dynamic_details_item_topic_ll.visibility = View.GONE

    val lockContent = findViewById<TextView>(R.id.tv_break_rules)
    val lockLayout = findViewById<LinearLayout>(R.id.ll_break_rules)

    // 动态图片
    dynamic_details_item_icon_recycler.visibility = View.GONE

    isPersonalNote = bean.userInfo.userId == CommunicationSp.getUserId()
    val options = ILoader.Options.defaultOptions()
    // The default avatar is used both while the image loads and when loading fails.
    options.loadErrorResId = R.mipmap.community_edit_info_head_img
    options.loadingResId = R.mipmap.community_edit_info_head_img
    // For the viewer's own comment, the locally stored avatar and name replace the server's
    // copies, but only when both are non-empty; otherwise both come from the bean, so the name and
    // avatar always come from the same source.
    if (isPersonalNote && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())
      && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
      nickName = CommunicationSp.getUserInfoName()
      ILFactory.getLoader().loadCircle(
        dynamic_details_item_user_head_iv,
        CommunicationSp.getUserInfoImg(),
        options
      )
    } else {
      nickName = bean.userInfo.nickName
      ILFactory.getLoader().loadCircle(
        dynamic_details_item_user_head_iv,
        bean.userInfo.headImageUrl,
        options
      )
    }
    dynamic_details_item_user_name_tv.text = nickName
    // isLock equal to 1 shows the lock banner with the server's message; any other value hides it.
    if (bean.dynamic.isLock == 1) {
      lockLayout.visibility = View.VISIBLE
      lockContent.text = bean.dynamic.message
    } else {
      lockLayout.visibility = View.GONE
    }

    // userRole is compared as the string "1"; any other value, null included, hides the badge.
    if ("1" == bean.userInfo.userRole) {
      user_teacher_v_iv.visibility = View.VISIBLE
    } else {
      user_teacher_v_iv.visibility = View.GONE
    }


    //点击了用户头像或者昵称
    val itemUserClick: View.OnClickListener = object : View.OnClickListener {
      override fun onClick(v: View?) {
        // Appending an empty string turns the id into a String for the router; the avatar and the
        // name share this listener.
        Router.goPersonalPage(bean.userInfo.userId.toString() + "")
      }
    }
    dynamic_details_item_user_head_iv.setOnClickListener(itemUserClick)
    dynamic_details_item_user_name_tv.setOnClickListener(itemUserClick)
    // When examList is null, the credentials view keeps its layout state.
    if (bean.userInfo.examList != null) {
      dynamic_details_item_email_recycler.setEmailView(bean.userInfo.examList)
    }
    //精选 暂时屏蔽
    dynamic_details_item_user_choiceness_iv.visibility = View.GONE
    // Builds the subtitle: address "Beijing" with identity "Student" gives "Beijing · Student";
    // when only one of them is non-empty, that one is shown alone; when neither is, the text is
    // empty.
    var address = ""
    if (ObjectUtils.isNotEmpty(bean.userInfo.address)) {
      address = bean.userInfo.address
    }

    if (ObjectUtils.isNotEmpty(bean.userInfo.identity)) {
      address = if (ObjectUtils.isNotEmpty(address)) {
        "$address · ${bean.userInfo.identity}"
      } else {
        bean.userInfo.identity
      }
    }
    dynamic_details_item_user_address_tv.text = address

    dynamic_details_item_content.text = bean.dynamic.content
    // An empty publish time hides the time row instead of formatting it.
    if (ObjectUtils.isEmpty(bean.dynamic.publishTime)) {
      dynamic_details_item_time.visibility = View.GONE
    } else {
      dynamic_details_item_time.visibility = View.VISIBLE
      dynamic_details_item_time.text =
        NumberUtils.commentTimeFormat(bean.dynamic.publishTime)
    }
    val dynamicDetailsItemBtnDetails =
      findViewById<TextView>(R.id.dynamic_details_item_btn_details)
    dynamicDetailsItemBtnDetails.visibility = View.VISIBLE
    findViewById<TextView>(R.id.dynamic_details_item_btn_details).setOnClickListener {
      // Any clickActionType other than "2" or "3" leaves the click without effect, although the
      // button is still shown.
      if (("2" == bean.dynamic.clickActionType)) {
        // app内部跳转
        Router.executorProtocol(bean.dynamic.clickAction)
      } else if ("3" == bean.dynamic.clickActionType) {
        // 链接跳转到内部浏览器
        Router.goToWebPage(bean.dynamic.clickAction, "")
      }
    }
  }

  private fun showRightDialog(v: View?) {
    // The popup always holds this single entry, so a click on any item opens the confirm dialog.
    val sureStr = "删除"
    getPopWindow(
      this,
      sureStr,
      object : ListPopup.OnItemClickListener<String> {
        override fun onItemClick(
          popup: ListPopup<String>,
          position: Int,
          item: String
        ) {
          showNoticeDialog()
        }
      }
    )
      ?.showPopupWindow(v)
  }

  private fun getPopWindow(
    context: Context,
    mess: String,
    listener: ListPopup.OnItemClickListener<String>
  ): ListPopup<*>? {
    val popup =
      context?.let {
        ListPopup<String>(
          it, R.layout.note_report_item
        ) { holder: BaseViewHolder, s: String? ->
          val textView = holder.getView<TextView>(R.id.tv_report)
          textView.text = s

          val drawable =
            AppCompatResources.getDrawable(context, R.mipmap.icon_dynamic_delete)
          textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
          textView.compoundDrawablePadding =
            UIUtil.dip2px(context, 11.0).toInt()
        }
      }
    popup?.setOnItemClickListener(listener)
    // Aligns the popup to the right side of the anchor view later passed to showPopupWindow.
    popup?.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT)
    popup?.setData(listOf(mess))
    return popup
  }

  private fun showNoticeDialog() {
    Dialog.Builder(supportFragmentManager)
      .setLayoutRes(R.layout.dialog_common)
      .setScreenWidthAspect(0.8f)
      .setCancelableOutside(false)
      .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
      .setOnBindViewListener { viewHolder ->
        viewHolder.addOnClickListener(R.id.iv_dialog_close)
          .addOnClickListener(R.id.btn_dialog_confirm)
        // The cancel-id button carries the delete label and the confirm-id button carries the
        // keep-it label, so the handler below deletes on btn_dialog_cancel.
        viewHolder.addOnClickListener(R.id.btn_dialog_cancel)
        viewHolder.setText(R.id.tv_dialog_content, "删除后将无法恢复")
          .setText(R.id.btn_dialog_confirm, "再想想")
          .setText(R.id.btn_dialog_cancel, "确定删除")
        viewHolder.setText(R.id.tv_dialog_title, "确定要删除该评论吗？")
      }
      .setOnViewClickListener(object : OnViewClickListener {
        override fun onViewClick(
          viewHolder: BindViewHolder,
          view: View,
          dialog: Dialog
        ) {
          //根据id设置事件
          val i = view.id
          // Only btn_dialog_cancel starts a deletion; the close and confirm views just dismiss the
          // dialog.
          if (i == R.id.btn_dialog_cancel) {
            when (type) {
              //笔记
              1 -> {
                // Notes pass only the comment id, while course and dynamic deletions also pass the
                // DYNAMIC_LIST_DOLIKE_COMMENT constant.
                presenter.deleteNoteEbookComment(commonId)
              }

              2 -> {
                // Course comments are deleted with the author's userId taken from the loaded bean,
                // so that bean must already be set.
                presenter.deleteCourseComment(
                  dynamicDetailDetailbean.userInfo.userId,
                  commonId,
                  CommunityUtils.DYNAMIC_LIST_DOLIKE_COMMENT
                )
              }
              //动态
              3 -> {
                presenter.deleteDynamicDetail(commonId, CommunityUtils.DYNAMIC_LIST_DOLIKE_COMMENT)
              }
            }
          }
          // Runs for every registered view, so the dialog closes whether or not a deletion was
          // started.
          dialog.dismiss()
        }
      })
      .create().show()
  }

  override fun onShowCommentTitle(count: Int) {
    // Any positive count shows the reply header with a fixed label and does not display the count
    // itself; zero or a negative count hides the header.
    if (count > 0) {
      mLlCommentTitle?.visibility = View.VISIBLE
      mTvCountComment?.text = "全部回复"
    } else {
      mLlCommentTitle?.visibility = View.GONE
    }
  }

  override fun showEmpty(message: String?) {

    // A message containing the lock phrase gets a custom empty view with the lock image and the
    // message, padded 16 dp on each side; other messages, null included, use the base empty view.
    if (message?.contains("已锁定为不可见") == true) {
      val view = CustomEmptyView(this)
      view.setPadding(ConvertUtils.dp2px(16f), 0, ConvertUtils.dp2px(16f), 0)
      val appViewIv = view.findViewById<ImageView>(R.id.app_view_iv)
      appViewIv.setImageResource(R.mipmap.community_circle_lockman)
      val appMessageTv = view.findViewById<TextView>(R.id.app_message_tv)
      appMessageTv.text = message
      mainStatusView.showEmpty(view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    } else {
      super.showEmpty(message)
    }

  }

  override fun onRetryClick() {
    super.onRetryClick()
    // Reloads with the same arguments as initPresenter; a successful load runs
    // initDynamicDetailTop again, which rebinds the header and, when sourceType is 2, replaces the
    // fragment.
    presenter.getData(commonId, userId, 1, type)
  }

  /**
   * Initialized only by initFragment, so it exists only when sourceType is 2.
   */
  private lateinit var communityMessageFragment: CommunityMessageFragment

}
