/*
 * Shows the user's collected queries for one subject as a paged list inside a white, margined
 * card. The subject id lives only in the fragment arguments, so the fragment must be built through
 * newInstance, or be given arguments, before the id is read, because requireArguments throws
 * otherwise. updateData swaps the subject and reloads through the presenter, which reads the id
 * back via getQuerySubjectId. Each row binds times, the collect count, the content and the
 * teacher's reply, and a tap opens QueryDetailActivity.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.utils.NumberUtils
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.QueryListBean
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment

import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * description  易考我的收藏
 *
 */
class EasyLearnCollectionPersonalFragment : AbstractSimplePageFragment<QueryListBean, QueryCollectionPresenter>(), QueryPersonalView<QueryListBean>, EasyLearnQueryRefreshListener {

    // Kept in the arguments, so a fragment the framework re-creates keeps its subject.
    private var subjectId: Long
        get() = requireArguments().getLong("subjectId")
        set(value) = requireArguments().putLong("subjectId", value)

    companion object {
        fun newInstance(subjectId: Long): EasyLearnCollectionPersonalFragment {
            val fragment = EasyLearnCollectionPersonalFragment()
            // Setting the arguments here is what gives the subjectId property a bundle to read and
            // write.
            fragment.arguments = Bundle().apply { putLong("subjectId", subjectId) }
            return fragment
        }
    }

    override fun updateData(subjectId: Long) {
        // Written before loading, so the presenter's getQuerySubjectId call sees the new subject.
        this.subjectId = subjectId
        lazyLoadData()
    }

    override fun getQuerySubjectId(): Long = subjectId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no context, the background is set to null.
        recycler.setBackground(context?.run { AppCompatResources.getDrawable(this, R.drawable.button_white_background) })
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val margins = UIUtil.dip2px(context, 16.0)
        layoutParams.setMargins(margins, margins, margins, margins)
        // Replaces the recycler's layout params with match-parent params that carry the same
        // margin on all four sides.
        recycler.setLayoutParams(layoutParams)


    }

    override fun lazyLoadData() {
        presenter.getData()
    }


    override fun getItemLayoutResId(): Int = R.layout.easy_learn_query_item

    override fun convertItem(helper: BaseViewHolder, item: QueryListBean) {

        helper.setText(R.id.query_time_tv, NumberUtils.commentTimeFormat(item.createDate))
        // Only the part before the first space is shown: "A B" becomes "A收藏", and a value with no
        // space is shown whole.
        helper.setText(R.id.query_collect_time, item.collectTime.split(" ")[0] + "收藏")
        helper.setText(R.id.query_item_collect, String.format("%s收藏", item.collectNum.toString()))
        helper.setText(R.id.query_item_title_tv, item.myContent)
        helper.setText(R.id.queryfragment_content_tv, "老师回复：" + item.oneAnswer)

        helper.getView<LinearLayout>(R.id.ll_query_item).setOnClickListener {
            // If the fragment is detached and activity is null, the tap does nothing; the numeric
            // id is passed on as a string.
            activity?.run { QueryDetailActivity.startQueryDetailActivity(this, item.id.toString()) }
        }

    }

    override fun createPresenter(): QueryCollectionPresenter = QueryCollectionPresenter()
}
