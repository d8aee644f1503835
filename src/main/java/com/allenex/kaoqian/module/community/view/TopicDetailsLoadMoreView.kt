/*
 * A load-more footer for a RecyclerView adapter that uses its own layout and view ids. When the
 * list is in the end state, it shows one extra view or drops it depending on isTopicCanPost.
 */
package com.allenex.kaoqian.module.community.view

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.allenex.kaoqian.module.community.R

class TopicDetailsLoadMoreView :LoadMoreView() {
    var isTopicCanPost = false

    override fun getLayoutId(): Int {
        return R.layout.topic_details_load_more_view
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view
    }

    override fun convert(holder: BaseViewHolder) {
        // super first sets the visibility of the loading, fail and end views for the current
        // status.
        super.convert(holder)
        if (getLoadMoreStatus()== LoadMoreView.STATUS_END)
        {
            val load_more_load_end_view_archer= holder.getView<View>(R.id.load_more_load_end_view_archer)
            // INVISIBLE keeps the view's space when posting is allowed, while GONE removes it. The
            // flag is read only here, so it must be set before the footer is bound.
            load_more_load_end_view_archer.visibility = if (isTopicCanPost) View.INVISIBLE else View.GONE
        }
    }
}
