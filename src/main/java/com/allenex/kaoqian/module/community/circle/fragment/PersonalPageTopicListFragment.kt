/*
 * Shows a paged list of topics for the user whose id arrives in the fragment arguments, with
 * pull-to-refresh turned off. The id goes to the presenter once the view exists, and again
 * whenever refresh is called. Paging works by cursor: binding the last row stores its update date,
 * and the next load-more request hands that date to the presenter and clears it. When no topics
 * come back, the empty view's text depends on whether the listed user is the stored current user.
 */
package com.allenex.kaoqian.module.community.circle.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.utils.NumberUtils
import com.allenex.kaoqian.module.community.R
import com.allenex.kaoqian.module.community.constants.CommunityUtils
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity
import com.allenex.kaoqian.module.community.service.CommunityService
import com.allenex.kaoqian.module.community.utils.CommunityEmptyViewUtil
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.db.entity.community.HotTopic
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.view.multiple.status.MultipleStatusView

class PersonalPageTopicListFragment : AbstractSimplePageFragment<HotTopic, PersonalPageTopicListPresenter>() {

    private var userId: String? = null
    /**
     * Paging cursor holding the update date of the last bound row. It stays empty until that row
     * is bound and is cleared after each load-more hand-off.
     */
    private var updateDate = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only load-more paging is used, so the list cannot be pulled to refresh.
        swipeRefresh.setEnableRefresh(false)
        // initData must run first, or the presenter would receive a null id instead of the
        // argument.
        initData()
        presenter.setDate(userId)
    }

    private fun initData() {
        val bundle: Bundle? = arguments
        userId = bundle?.getString("userId")
    }

    override fun createPresenter(): PersonalPageTopicListPresenter {
        return PersonalPageTopicListPresenter(ServiceGenerator.createService(CommunityService::class.java))
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.topic_list_fragment_item
    }

    override fun onLoadMoreRequested() {
        // The cursor is handed over before the base class starts loading, so that request uses it.
        // Because it is then cleared, a second request sends an empty date unless the last row has
        // been bound again in between.
        presenter.setUpdateDate(updateDate)
        updateDate = ""
        super.onLoadMoreRequested()
    }

    override fun convertItem(helper: BaseViewHolder, item: HotTopic) {
        // The last item's update date is used as the cursor for the next page
        if (helper.adapterPosition == data.size - 1) {
            updateDate = item.updateDate
        }
        helper.apply { getView<ImageView>(R.id.fragment_topic_list_iv).apply {
            ILFactory.getLoader().loadCorner(this, item.sloganUrl, SizeUtils.dp2px(10.0f), null)
        }
            setText(R.id.fragment_topic_list_title_tv, item.topicName)
            if (ObjectUtils.isNotEmpty(item.slogan)) {
                getView<View>(R.id.fragment_topic_list_slogan_tv).visibility = View.VISIBLE
                setText(R.id.fragment_topic_list_slogan_tv, item.slogan)
            } else {
                getView<View>(R.id.fragment_topic_list_slogan_tv).visibility = View.INVISIBLE
            }
            // The follow label is hidden on every row of this list.
            setGone(R.id.fragment_topic_list_attention_tv, false)
            setText(R.id.fragment_topic_list_browseCount_tv,
                    NumberUtils.getFormatNumber(item.browseCount) + "人浏览")
            setText(R.id.fragment_topic_list_discussCount_tv,
                    NumberUtils.getFormatNumber(item.discussCount) + "人讨论")
            itemView.setOnClickListener {
                TopicDetailsActivity.startTopicDetailsActivity(activity, item.topicId)
            }
        }
    }

    override fun showEmpty(message: String?) {
        // Uses a first-person message when the listed user is the stored current user, and a
        // third-person one otherwise.
        val emptyText = if (userId == CommunicationSp.getUserId()) {"您还没有关注~"} else {"TA还没有关注~"}
        mainStatusView.showEmpty(context?.let { CommunityEmptyViewUtil.showEmptyView(it, emptyText, "去关注", CommunityUtils.TOPIC_EMPTY_CLICK, userId) }, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    fun refresh(userId: String) {
        this.userId = userId
        // Writing the id back into the arguments keeps it for a recreated view, since
        // onViewCreated reads it again through initData.
        arguments?.putString("userId", userId)
        presenter?.setDate(userId)
    }

    companion object {
        fun newInstance(userId: String): PersonalPageTopicListFragment {
            val fragment = PersonalPageTopicListFragment()
            val args = Bundle()
            args.putString("userId", userId)
            fragment.arguments = args
            return fragment
        }
    }
}
