/*
 * Shows the replies under one message as a paged, non-refreshable list and reports their total
 * count to an optional host callback. The id and two type values are read from the arguments in
 * onCreate and passed to the presenter. The presenter loads the first page once the view exists
 * and loads again on retry. Between pages the presenter stores the last reply's publish time
 * through returnLastPublishTime and reads it back through getPublicTime. Likes and reporting are
 * hidden on every row, and the avatar and nickname open the author's personal page.
 */
package com.allenex.kaoqian.module.community.message

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.utils.NumberUtils
import com.allenex.kaoqian.module.community.R
import com.allenex.kaoqian.module.community.bean.MessageDetailListBean
import com.allenex.kaoqian.module.community.message.presenter.MessageDetailsListPresenter
import com.allenex.kaoqian.module.community.message.view.MessageDetailsListView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.router.Router

class CommunityMessageFragment : AbstractSimplePageFragment<MessageDetailListBean.ReplyListBean, MessageDetailsListPresenter>(), MessageDetailsListView<MessageDetailListBean.ReplyListBean> {

    /**
     * This field is assigned only in initBundleData and is read by createPresenter. A fragment
     * built without arguments leaves this lateinit field unassigned, so that read throws.
     */
    private lateinit var commonId: String
    private var messageType: Int = 0
    private var type: Int = 0
    private var callBack: CallBack? = null
    private var lastPublishTime = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the arguments here sets commonId before any later createPresenter call that
        // needs it.
        initBundleData()
    }

    private fun initBundleData() {
        arguments?.let {
            commonId = it.getString("commonId")
            messageType = it.getInt("messageType")
            type = it.getInt("type")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getData()
    }

    override fun createPresenter() = MessageDetailsListPresenter(commonId, messageType, type)

    fun setStateCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    companion object {
        fun newCommunityMessageFragment(commonId: String, messageType: Int, type: Int): CommunityMessageFragment {
            val bundle = Bundle()
            val fragment = CommunityMessageFragment()
            bundle.run {
                putString("commonId", commonId)
                putInt("messageType", messageType)
                putInt("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getItemLayoutResId() = R.layout.dynamic_details_comment_layout
    override fun needRefresh() = false
    override fun convertItem(helper: BaseViewHolder, item: MessageDetailListBean.ReplyListBean) {
        helper.apply {
            val mSupportTv = getView<TextView>(R.id.tv_support_num)
            val mHeaderIv = getView<ImageView>(R.id.iv_note_ebook_comment_header)
            val mNicknameTv = getView<TextView>(R.id.nick_name)
            val mCbSupport = getView<LottieAnimationView>(R.id.comment_list_child_item_like)
            val mCommentTv = getView<TextView>(R.id.tv_note_ebook_comment)
            val mReportIv = getView<ImageView>(R.id.iv_report_comment)


            mNicknameTv.text = item.userInfo.nickName
            // The same default avatar shows while the image loads and when loading fails.
            val options = ILoader.Options.defaultOptions().apply {
                loadErrorResId = R.mipmap.community_edit_info_head_img
                loadingResId = R.mipmap.community_edit_info_head_img
            }
            ILFactory.getLoader().loadCircle(mHeaderIv, item.userInfo.headImageUrl, options)
            // The non-null assertion is reached only after the emptiness check, so a null or empty
            // publish time leaves the time field blank.
            setText(R.id.tv_note_ebook_time, if (ObjectUtils.isEmpty(item.replyInfo.publishTime)) "" else NumberUtils.commentTimeFormat(item.replyInfo.publishTime!!))
            mCommentTv.text = item.replyInfo.content

            // INVISIBLE keeps the space of the like count and animation, while GONE removes the
            // report icon from the layout.
            mSupportTv.visibility = View.INVISIBLE
            mCbSupport.visibility = View.INVISIBLE
            mReportIv.visibility = View.GONE

            val mClickListener = View.OnClickListener {
                // 跳转到个人页面
                Router.goPersonalPage(item.userInfo.userId.toString() + "")
            }
            mHeaderIv.setOnClickListener(mClickListener)
            mNicknameTv.setOnClickListener(mClickListener)
        }
    }

    /**
     * Returns the cursor the presenter last stored, which is empty before the first page arrives.
     */
    override fun getPublicTime() = if (ObjectUtils.isNotEmpty(lastPublishTime)) lastPublishTime else ""

    override fun returnLastPublishTime(publishTime: String?) {
        // A null time is stored as empty, so getPublicTime never returns null.
        lastPublishTime = publishTime ?: ""
    }

    override fun initCommentCount(count: Int) {
        callBack?.onShowCommentTitle(count)
    }

    /**
     * No empty view is shown. Instead, load-more is switched off and its listener removed, so the
     * list stops asking for further pages.
     */
    override fun showEmpty(message: String?) {
        mAdapter.run {
            setEnableLoadMore(false)
            setOnLoadMoreListener(null, recycler)
        }
    }

    override fun onRetryClick() {
        super.onRetryClick()
        // Reloads through the presenter after the base class's own retry handling.
        presenter.getData()
    }

    interface CallBack {
        fun onShowCommentTitle(count: Int)
    }
}
