/*
 * Shows a paged list of the user's own questions for one subject, and keeps that subject id in the
 * fragment arguments. The activity calls updateData to switch subjects and reload, and reads
 * getQuerySubjectId to decide whether a reload is needed. convertItem binds each question row, and
 * a click opens its detail screen.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.os.Bundle
import android.text.TextUtils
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

class EasyLearnQueryPersonalFragment : AbstractSimplePageFragment<QueryListBean, QueryPersonalPresenter>(), QueryPersonalView<QueryListBean>, EasyLearnQueryRefreshListener {

    // Kept in the arguments, so a fragment the framework re-creates keeps its subject.
    private var subjectId: Long
        get() = requireArguments().getLong("subjectId")
        set(value) = requireArguments().putLong("subjectId", value)

    /**
     * Called by the activity's checkUpdateFragment when the subject changes or a full refresh is
     * forced.
     */
    override fun updateData(subjectId: Long) {
        // Stored before the reload so that the reload and getQuerySubjectId both see the new subject.
        this.subjectId = subjectId
        lazyLoadData()
    }

    /**
     * The activity compares this value with its own subjectId.
     */
    override fun getQuerySubjectId(): Long = subjectId

    companion object {
        /**
         * The arguments have to be set here, because the subjectId property uses requireArguments,
         * which throws when there are none.
         */
        fun newInstance(subjectId: Long): EasyLearnQueryPersonalFragment {
            val fragment = EasyLearnQueryPersonalFragment()
            fragment.arguments = Bundle().apply { putLong("subjectId", subjectId) }
            return fragment
        }
    }

    /**
     * Replaces the recycler's layout params with match-parent ones that have a 16dp margin on
     * every side, on a white background.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.button_white_background) }
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val margin = UIUtil.dip2px(context, 16.0)
        layoutParams.setMargins(margin, margin, margin, margin)
        recycler.layoutParams = layoutParams
    }

    /**
     * Ignores the message it is passed and always shows the same empty-list text.
     */
    override fun showEmpty(message: String?) {
        super.showEmpty("您还没有需要解答的问题")
    }

    /**
     * Both the fragment's lazy load and updateData come here, so each reload is a fresh presenter
     * request.
     */
    override fun lazyLoadData() {
        presenter.getData()
    }

    override fun getItemLayoutResId(): Int = R.layout.easy_learn_query_item

    override fun convertItem(helper: BaseViewHolder, t: QueryListBean) {
        helper.setText(R.id.query_item_collect, "${t.collectNum}收藏")
        // When answerStatus is 1, the status row is hidden and its end date is left unset; any
        // other value shows the row with endDate.
        if (t.answerStatus != 1) {
            helper.setText(R.id.tv_repay_time, t.endDate)
        }
        helper.setGone(R.id.ll_status, t.answerStatus != 1)
        helper.setText(R.id.query_time_tv, NumberUtils.commentTimeFormat(t.createDate))
        // A null or empty oneAnswer hides the teacher-reply line; otherwise the reply is shown
        // with a prefix.
        val hasAnswer = !TextUtils.isEmpty(t.oneAnswer)
        if (hasAnswer) {
            helper.setText(R.id.queryfragment_content_tv, "老师回复：" + t.oneAnswer)
        }
        helper.setGone(R.id.queryfragment_content_tv, hasAnswer)
        helper.setText(R.id.query_item_title_tv, t.myContent)
        helper.getView<LinearLayout>(R.id.ll_query_item).setOnClickListener {
            // Only opens the detail screen while the fragment is attached to an activity; the id
            // is passed as a string.
            activity?.let { QueryDetailActivity.startQueryDetailActivity(it, t.id.toString()) }
        }
    }

    override fun getStatusId(): Int = super.getStatusId()

    override fun createPresenter(): QueryPersonalPresenter {
        return QueryPersonalPresenter()
    }
}
