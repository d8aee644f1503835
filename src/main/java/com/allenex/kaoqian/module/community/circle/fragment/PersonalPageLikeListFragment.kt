/*
 * Shows a paged list of the dynamics that one user has liked, loaded by CircleDynamicListPresenter
 * with type "2" and that user's id. convertItem binds each row and also saves the praiseTime of
 * the last row it binds. onLoadMoreRequested hands that saved value to the presenter as the
 * publish-time cursor before the base class fetches the next page. Clicks on a row open the
 * comment dialog, share, delete/report, the topic, the author's page or the detail screen, and
 * most of them first check network, login, blacklist and whether the profile is complete. refresh
 * lets the host switch users and reload, and showEmpty picks its text by whether the viewed user
 * is the one signed in.
 */
package com.allenex.kaoqian.module.community.circle.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.utils.NumberUtils
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils
import com.allenex.kaoqian.module.community.R
import com.allenex.kaoqian.module.community.adapter.DynamicListImgAdapter
import com.allenex.kaoqian.module.community.constants.CommunityUtils
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity
import com.allenex.kaoqian.module.community.service.CommunityService
import com.allenex.kaoqian.module.community.sp.CommunitySp
import com.allenex.kaoqian.module.community.utils.CommunityEmptyViewUtil
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils.isEmpty
import com.allenex.lib.base.utils.ObjectUtils.isNotEmpty
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.db.entity.community.DynamicDate
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.multiple.status.MultipleStatusView

/**
 * 个人主页-我赞过的列表
 */
class PersonalPageLikeListFragment : AbstractSimplePageFragment<DynamicDate, CircleDynamicListPresenter>() {
    /**
     * Id of the user whose likes are listed. It comes from the "userId" argument or from refresh
     * and is null when that argument is missing. showEmpty and the avatar click compare it against
     * other user ids.
     */
    private var userId: String? = null
    /**
     * Read only by the topic click handler, which clears the home refresh flag when this equals
     * "0".
     */
    private var type = ""
    /**
     * Paging cursor holding the praiseTime of the last row bound. It stays empty until that row
     * has been bound, and it is sent as the publish time on each load-more.
     */
    private var praiseTime /*点赞时间*/ = ""

    /**
     * Pull-to-refresh is turned off, so pages only arrive through load-more or refresh. The
     * presenter setters must run before getData so that the first request carries type "2" and the
     * user id. Each presenter!! throws if the base class has not created the presenter yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefresh.setEnableRefresh(false)
        initData()
        presenter!!.setType("2")
        presenter!!.setPersonalData(userId)
        presenter!!.getData()
    }

    fun initData() {
        // Stays null when there are no arguments or no "userId" key.
        userId = arguments?.getString("userId")
    }

    /**
     * Wires the presenter to a CommunityService built by ServiceGenerator.
     */
    override fun createPresenter(): CircleDynamicListPresenter {
        return CircleDynamicListPresenter(ServiceGenerator.createService(CommunityService::class.java))
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.circle_dynamic_list_fragment_item
    }

    /**
     * The cursor is set before super so the next-page request already carries it. When offline, no
     * request is made and the no-network state is shown.
     */
    override fun onLoadMoreRequested() {
        if (NetworkUtils.isConnected()) {
            presenter!!.setPublishTime(praiseTime)
            super.onLoadMoreRequested()
        } else {
            showNoNetwork("")
        }
    }

    override fun convertItem(helper: BaseViewHolder, item: DynamicDate) {
        // Rows written by the signed-in user use the locally stored avatar when one exists. Every
        // other row uses the item's headImageUrl, and the same mipmap serves as placeholder and
        // error image.
        ILFactory.getLoader().loadCircle(helper.getView<View>(R.id.circle_dynamic_list_fragment_item_head_iv) as ImageView?,
                if (item.userInfo.userId == CommunicationSp.getUserId()) if (isNotEmpty(CommunicationSp.getUserInfoImg())) CommunicationSp.getUserInfoImg() else item.userInfo.headImageUrl else item.userInfo.headImageUrl,
                ILoader.Options(R.mipmap.community_edit_info_head_img, R.mipmap.community_edit_info_head_img))
        // Uses the same rule as the avatar: the stored nickname for the user's own rows when it is
        // non-empty, otherwise the item's nickName.
        helper.setText(R.id.user_name_tv, if (item.userInfo.userId == CommunicationSp.getUserId()) if (isNotEmpty(CommunicationSp.getUserInfoName())) CommunicationSp.getUserInfoName() else item.userInfo.nickName else item.userInfo.nickName)
        // Only the last adapter position updates the cursor. For example, with 20 items, binding
        // position 19 stores that item's praiseTime, which the next load-more then sends.
        if (helper.adapterPosition == data.size - 1) {
            praiseTime = item.dynamic.praiseTime
        }
        // The blue-V badge is hidden exactly when isBlueV equals
        // CommunityUtils.DYNAMIC_LIST_NOT_GOOD.
        if (item.userInfo.isBlueV == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            helper.setVisible(R.id.user_head_blue_v_iv, false)
        } else {
            helper.setVisible(R.id.user_head_blue_v_iv, true)
        }
        val recycler: DynamicListUserInfoView = helper.getView<View>(R.id.circle_dynamic_list_fragment_item_email_recycler) as DynamicListUserInfoView
        // The exam list view is shown only when examList is non-null, so an empty but non-null
        // list still makes it visible.
        if (item.userInfo.examList != null) {
            recycler.visibility = View.VISIBLE
            recycler.setEmailView(item.userInfo.examList)
        } else {
            recycler.visibility = View.GONE
        }
        // Empty identity is set to "" rather than skipped, so a recycled row never keeps text from
        // an earlier item.
        if (isNotEmpty(item.userInfo.identity)) {
            helper.setText(R.id.circle_dynamic_list_fragment_item_identity_tv, item.userInfo.identity)
        } else {
            helper.setText(R.id.circle_dynamic_list_fragment_item_identity_tv, "")
        }
        // The " · " separator is added only when an identity is also present. Example: address "A"
        // with an identity gives "A · ", and without one gives "A".
        if (isNotEmpty(item.userInfo.address)) {
            if (isNotEmpty(item.userInfo.identity)) {
                helper.setText(R.id.circle_dynamic_list_fragment_item_address_tv, item.userInfo.address + " · ")
            } else {
                helper.setText(R.id.circle_dynamic_list_fragment_item_address_tv, item.userInfo.address)
            }
        } else {
            helper.setText(R.id.circle_dynamic_list_fragment_item_address_tv, "")
        }
        // The topic bar is hidden only when both names are empty. Otherwise typeName and topicName
        // are toggled on their own, and the divider and topic icon follow topicName.
        if (isEmpty(item.dynamic.topicName) && isEmpty(item.dynamic.typeName)) {
            helper.getView<View>(R.id.circle_dynamic_list_fragment_item_topic_ll).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.circle_dynamic_list_fragment_item_topic_ll).visibility = View.VISIBLE
            if (isNotEmpty(item.dynamic.typeName)) {
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_typeName).visibility = View.VISIBLE
                helper.setText(R.id.circle_dynamic_list_fragment_item_typeName, item.dynamic.typeName)
            } else {
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_typeName).visibility = View.GONE
            }
            if (isNotEmpty(item.dynamic.topicName)) {
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_topicName).visibility = View.VISIBLE
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_type_line).visibility = View.VISIBLE
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_topic_img).visibility = View.VISIBLE
                helper.setText(R.id.circle_dynamic_list_fragment_item_topicName, item.dynamic.topicName)
            } else {
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_topicName).visibility = View.GONE
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_type_line).visibility = View.GONE
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_topic_img).visibility = View.GONE
            }
        }
        helper.getView<View>(R.id.circle_dynamic_list_fragment_item_choiceness_iv)
        helper.setText(R.id.circle_dynamic_list_fragment_item_content, item.dynamic.content)
        val imgList: RecyclerView
        imgList = helper.getView<View>(R.id.circle_dynamic_list_fragment_item_icon_recycler) as RecyclerView
        // A fresh horizontal layout manager and DynamicListImgAdapter are set on every bind. The
        // image strip is hidden when picUrlList is empty.
        val list = item.dynamic.picUrlList
        if (isEmpty(list)) {
            imgList.visibility = View.GONE
        } else {
            imgList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val imgAdapter = DynamicListImgAdapter(this, list)
            imgList.adapter = imgAdapter
            imgList.visibility = View.VISIBLE
        }
        // A locked dynamic (isLock == 1) shows the lock icon and always hides the choiceness
        // badge. For unlocked ones, the badge is hidden when isGood equals DYNAMIC_LIST_NOT_GOOD.
        if (item.dynamic.isLock == 1) {
            helper.getView<View>(R.id.circle_dynamic_list_fragment_item_lock_iv).visibility = View.VISIBLE
            helper.getView<View>(R.id.circle_dynamic_list_fragment_item_choiceness_iv).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.circle_dynamic_list_fragment_item_lock_iv).visibility = View.GONE
            if (item.dynamic.isGood == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_choiceness_iv).visibility = View.GONE
            } else {
                helper.getView<View>(R.id.circle_dynamic_list_fragment_item_choiceness_iv).visibility = View.VISIBLE
            }
        }
        // A count of zero shows the label "评论" instead of a number. Other counts go through
        // NumberUtils.getFormatNumber.
        if (item.dynamic.commentsCount == 0) {
            helper.setText(R.id.circle_dynamic_list_fragment_item_commentsCount_tv, "评论")
        } else {
            helper.setText(R.id.circle_dynamic_list_fragment_item_commentsCount_tv, NumberUtils.getFormatNumber(item.dynamic.commentsCount))
        }
        var praiseCountImg: LottieAnimationView = helper.getView<View>(R.id.circle_dynamic_list_fragment_item_praiseCount_iv) as LottieAnimationView
        val praiseCountTv = helper.getView<View>(R.id.circle_dynamic_list_fragment_item_praiseCount_tv) as TextView
        // The Lottie animation is paused and jumped to its first or last frame, so a recycled row
        // shows the static liked or unliked state. The count text turns grey or the primary colour
        // to match. context!! throws if the fragment is detached.
        if (item.dynamic.isPraise == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            praiseCountImg.pauseAnimation()
            praiseCountImg.setProgress(0f)
            praiseCountTv.setTextColor(ContextCompat.getColor(this!!.context!!, R.color.text_middle))
        } else {
            praiseCountImg.pauseAnimation()
            praiseCountImg.setProgress(1f)
            praiseCountTv.setTextColor(ContextCompat.getColor(this!!.context!!, R.color.color_primary))
        }
        // A count of zero shows the label "赞", the same way as the comment count.
        if (item.dynamic.praiseCount == 0) {
            helper.setText(R.id.circle_dynamic_list_fragment_item_praiseCount_tv, "赞")
        } else {
            helper.setText(R.id.circle_dynamic_list_fragment_item_praiseCount_tv, NumberUtils.getFormatNumber(item.dynamic.praiseCount))
        }
        // The listener is given the icon and the count view so it can update them for this item.
        praiseCountImg.setOnClickListener(PraiseClickListener(this, item, praiseCountTv, praiseCountImg))
        // This count view is handed to showDialog so the comment dialog can update it.
        val comment = helper.getView<View>(R.id.circle_dynamic_list_fragment_item_commentsCount_tv) as TextView
        helper.getView<View>(R.id.circle_dynamic_list_fragment_item_commentsCount_ll).setOnClickListener(
                object : View.OnClickListener { //评论
                    override fun onClick(view: View) {
                        // Checks run in order: network, login, blacklist, then a stored avatar and
                        // name. Failing one of them shows a toast, opens login, or opens the
                        // complete-info screen instead of the dialog.
                        if (NetworkUtils.isConnected()) {
                            if (CommunicationSp.isLogin()) {
                                if (CommunicationSp.isUserBlackStatus()) {   //当前的使用为黑名单用户
                                    showToast("您已被锁定社交权限")
                                    return
                                }
                                if (isNotEmpty(CommunicationSp.getUserInfoImg()) && isNotEmpty(CommunicationSp.getUserInfoName())) {
                                    showDialog(item.dynamic.dynamicId, comment)
                                } else {
                                    Router.goToCompleteUserInfo()
                                }
                            } else {
                                Router.goToLogin(true)
                            }
                        } else {
                            showToast(R.string.network_toast_error_message)
                        }
                    }
                })
        helper.getView<View>(R.id.circle_dynamic_list_fragment_item_share_ll).setOnClickListener(object : View.OnClickListener { //转发
            override fun onClick(view: View) {
                if (NetworkUtils.isConnected()) {
                    if (CommunicationSp.isLogin()) {
                        if (CommunicationSp.isUserBlackStatus()) {   //当前的使用为黑名单用户
                            showToast("您已被锁定社交权限")
                            return
                        }
                        if (isNotEmpty(CommunicationSp.getUserInfoImg()) && isNotEmpty(CommunicationSp.getUserInfoName())) {
                            // When the content is empty, a fixed promotional title is used
                            // instead.
                            val title: String
                            title =
                                    if (isEmpty(item.dynamic.content)) "我正在星途学习会计通关秘籍，快来和我一起加入会计圈儿！" else item.dynamic.content
                            val img: String
                            // The image is the first picture's smallUrl, or an empty string when
                            // there are no pictures. The link comes from ShareUrlUtils for this
                            // dynamicId.
                            img = if (isEmpty(item.dynamic.picUrlList)) "" else item.dynamic.picUrlList[0]!!.smallUrl
                            Router.startShareForResult("10", title, "星途22年,品质如约",
                                    img, ShareUrlUtils.getShareDynamic(item.dynamic.dynamicId))
                        } else {
                            Router.goToCompleteUserInfo()
                        }
                    } else {
                        Router.goToLogin(true)
                    }
                } else {
                    showToast(R.string.network_toast_error_message)
                }
            }
        })
        // The holder is passed along so the listener can work with this row's position and views.
        helper.getView<View>(R.id.circle_dynamic_list_fragment_item_del_or_report_ll).setOnClickListener(DeleteOrReportClickListener(this, item, helper))
        //点击整条动态详情
        helper.getView<View>(R.id.circle_dynamic_list_fragment_item_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicking the content opens the detail screen, just as clicking the whole row
                // does, with 0 as the last argument.
                Router.goCommunityDynamicDetail(activity, item.dynamic.dynamicId, 0)
            }
        })
        //点击话题分类
        helper.getView<View>(R.id.circle_dynamic_list_fragment_item_topic_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Unlike comment and share, the topic click checks only the blacklist, not network
                // or login. It opens the topic only when topicId is non-empty.
                if (CommunicationSp.isUserBlackStatus()) {   //当前的使用为黑名单用户
                    showToast("您已被锁定社交权限")
                    return
                }
                if (type == "0") {
                    CommunitySp.setHomeRefresh(false)
                }
                if (isNotEmpty(item.dynamic.topicId)) {
                    TopicDetailsActivity.startTopicDetailsActivity(activity, "" + item.dynamic.topicId)
                }
            }
        })

        //点击个人头像详情 --TA的动态列表
        helper.getView<LinearLayout>(R.id.circle_dynamic_list_fragment_item_user_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Does nothing when the author is the user whose page is already shown. Authors
                // with userRole "1" open the teacher detail for the current exam id, and all
                // others open a personal page.
                if (!userId.equals(item.userInfo.userId)) {
                    if (item.userInfo.userRole == "1") {
                        Router.goToHomeTeacherDetailActivity(CommunicationSp.getExamId(), item.userInfo.userId)
                    } else {
                        Router.goPersonalPage(item.userInfo.userId)
                    }
                }
            }
        })

        //点击整条动态详情
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicking anywhere else on the row opens the same detail screen.
                Router.goCommunityDynamicDetail(activity, item.dynamic.dynamicId, 0)
            }
        })
    }

    /**
     * Shows a bottom sheet as wide as the screen, where only the comment button is registered for
     * clicks. activity!! throws if the fragment is not attached.
     */
    fun showDialog(dynamicId: String, commentsCount: TextView) {
        Dialog.Builder(activity!!.supportFragmentManager)
                .setLayoutRes(R.layout.dynamic_fragment_list_comment)
                .setScreenWidthAspect(1.0F)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.dynamic_fragment_list_comment_btn)
                .setOnBindViewListener(DialogBindViewListener(this))
                .setOnViewClickListener(DialogViewClickListener(this, dynamicId, commentsCount))
                .create()
                .show()
    }

    /**
     * The new id is also written into the arguments, so a later initData reads it instead of the
     * old one. The reload runs only if the presenter exists; otherwise onViewCreated loads from
     * the arguments.
     */
    fun refresh(userId: String) {
        type = type
        this.userId = userId
        arguments?.putString("userId", userId)
        if (presenter != null) {
            presenter!!.setType("2")
            presenter!!.setPersonalData(userId)
            presenter!!.getData()
        }
    }

    /**
     * The passed message is ignored. The text depends on whether the listed user is the signed-in
     * user. With no context, the status view receives null instead of a built empty view.
     */
    override fun showEmpty(message: String?) {
        val emptyMsg: String
        emptyMsg = if (userId == CommunicationSp.getUserId()) {
            "您还没有点赞~"
        } else {
            "TA还没有点赞~"
        }
        mainStatusView.showEmpty(context?.let { CommunityEmptyViewUtil.showEmptyView(it, emptyMsg, "去点赞", CommunityUtils.ATTENTION_EMPTY_CLICK, userId) }, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    companion object {
        /**
         * Stores the id under "userId", the key that initData and refresh use.
         */
        fun newInstance(userId: String): PersonalPageLikeListFragment {
            val bundle = Bundle()
            bundle.putString("userId", userId)
            val fragment = PersonalPageLikeListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
