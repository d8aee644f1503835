/*
 * Shows a filter panel that slides up from the bottom with an expandable, selectable list built
 * from the presenter's dataPairList, and submits the chosen ids. onCreate reads the creation
 * arguments and sets up both animations. onViewCreated wraps the adapter for expandable groups,
 * observes adapter.selectedCount to drive the confirm button and the select-all label, and then
 * asks the presenter for data. The presenter reaches back through the view methods here (pickAll,
 * notifyDataChange, showEnterAnim, postSelectResult). The panel is removed only when the exit
 * animation ends, and only if the host is OpenFilterActivity.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.ListenRecordFilterAdapter
import com.allenex.kaoqian.module.easylearn.extension.removeFilterFragment
import com.allenex.kaoqian.module.easylearn.extension.toIds
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.view.multiple.status.MultipleStatusView
import com.example.lib_muic.extensions.observe
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import kotlinx.android.synthetic.main.learn_record_filter.*

/**
 * 听课记录筛选页 列表（筛选）
 */
class ListenRecordFilterFragment : BaseMvpFragment<ListenRecordFilterPresenter>(), ListenRecordFilterView, View.OnClickListener {

    // Relative to its own size, enter slides the content from one full height below its place up
    // to its place (Y 1 to 0), and exit does the reverse (Y 0 to 1).
    private val enterAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
    private val exitAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)

    // Set by the selectedCount observer and by pickAll; the select-all click sends its inverse to
    // the presenter.
    private var isPickAll: Boolean = false //是否是全选状态

    // The ids passed at creation, used only to tell whether the submitted selection differs from
    // them.
    private lateinit var ids: String
    private var seasonId: Long = 0
    private lateinit var title: String

    private lateinit var adapter: ListenRecordFilterAdapter
    private lateinit var itemManager: RecyclerViewExpandableItemManager
    private lateinit var recyclerViewAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    private var myActivity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //设置进场动画的持续时间 && 退场动画的监听
        enterAnimation.duration = 200
        exitAnimation.duration = 200
        enterAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation) {
                // Visibility is changed through post, so it is applied on a later pass of the
                // view's queue, not inside the animation callback.
                listen_record_filter_content.post {
                    listen_record_filter_content.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(p0: Animation?) {}
            override fun onAnimationRepeat(p0: Animation?) {}
        })
        exitAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}
            // Close, outside taps and a successful submit all end here, so the fragment is removed
            // only after it has slid out.
            override fun onAnimationEnd(p0: Animation?) {
                closeFragment()
            }

            override fun onAnimationRepeat(p0: Animation?) {}
        })

        // Kept so closeFragment and the result callback can check whether the host is
        // OpenFilterActivity.
        myActivity = activity

        //获取传递过来的ids
        ids = arguments?.getString(IDS_KEY) ?: ""
        // Without arguments the defaults are empty ids, season 0 and the title "音频列表"; a null
        // title argument also falls back to that text.
        seasonId = arguments?.getLong(SEASON_ID) ?: 0
        title = arguments?.getString(FILTER_TITLE) ?: "音频列表"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        itemManager = RecyclerViewExpandableItemManager(null) //扩展item管理器
        adapter = ListenRecordFilterAdapter(presenter.dataPairList) //列表适配器
        // The wrapped adapter is what the RecyclerView shows, and it is the one released in
        // onDestroyView.
        recyclerViewAdapter = itemManager.createWrappedAdapter(adapter) as RecyclerView.Adapter<RecyclerView.ViewHolder> //通过扩展item管理器，转换为可扩展item的适配器并返回。
        listen_record_filter_rv.adapter = recyclerViewAdapter
        listen_record_filter_rv.isNestedScrollingEnabled = false
        itemManager.attachRecyclerView(listen_record_filter_rv) //将扩展item管理器和rv绑定起来

        listen_record_filter_title_tv.text = title
        listen_record_filter_title_all.setOnClickListener(this)
        listen_record_filter_title_close.setOnClickListener(this)
        listen_record_filter_other.setOnClickListener(this)
        listen_record_filter_bt.setOnClickListener(this)

        // For example, 3 selected out of presenter.totalKpCount 5 gives "确定(已选3张)", an enabled
        // button, isPickAll false and "全选"; at 5 of 5 the label becomes "取消全选"; at 0 the button is
        // disabled. A null value would throw at it!!.
        observe(adapter.selectedCount,this){
            listen_record_filter_bt.text = "确定(已选${it}张)"
            listen_record_filter_bt.isEnabled = it!! > 0
            isPickAll = it ==   presenter.totalKpCount
            listen_record_filter_title_all.text = if (isPickAll) "取消全选" else "全选"
        }

        // Loading starts only after the adapter and observer are in place.
        presenter.getData()

        //设置 statusViewHolder
        mainStatusView.setOnViewStatusChangeListener(object : MultipleStatusView.OnViewStatusChangeListener {
            // Any status other than content (0) gets a white background so the views below are
            // covered; returning to content clears it.
            override fun onChange(oldStatus: Int, newStatus: Int) {
                // 0 为内容状态
                if (newStatus != 0) {
                    //非正常状态下 状态栏需要设置白色背景，遮挡住下面的View（设置了一个有向下阴影的背景）
                    mainStatusView.setBackgroundColor(Color.WHITE)
                } else {
                    mainStatusView.background = null
                }
            }
        })

    }

    override fun onRetryClick() {
        presenter.getData()
    }

    // Releases the wrapper chain created in onViewCreated, which builds a new one each time the
    // view is created.
    override fun onDestroyView() {
        super.onDestroyView()
        //释放
        WrapperAdapterUtils.releaseAll(recyclerViewAdapter)
    }

    override fun onClick(v: View) {
        v.let {
            when (it.id) {
                // Passes the inverse of the current state, so the same button both selects all and
                // clears all.
                R.id.listen_record_filter_title_all -> {
                    //全选 || 取消全选
                    presenter.pickAll(!isPickAll)
                }
                // Both close targets run the exit animation rather than removing the fragment at
                // once.
                R.id.listen_record_filter_title_close, R.id.listen_record_filter_other -> {
                    listen_record_filter_content.startAnimation(exitAnimation)
                }
                // Sends two id strings built from the same list, one with toIds(1) and one with
                // toIds() and its default argument.
                R.id.listen_record_filter_bt -> {
                    //确定，需要判断选择的章节 和 进入时的是否一致
                    presenter.postSelectUnSelectData(presenter.dataPairList.toIds(1), presenter.dataPairList.toIds())
                }
                else -> {
                }
            }
        }
    }

    // Sets the count to the total or 0; the observer then rewrites the button and compares the
    // count with presenter.totalKpCount again.
    override fun pickAll(isPickAll: Boolean, totalPickCount: Int) {
        this@ListenRecordFilterFragment.isPickAll = isPickAll
        listen_record_filter_title_all.text = if (isPickAll) "取消全选" else "全选"

        adapter.selectedCount.value = if (isPickAll) totalPickCount else 0
    }

    override fun getStatusId(): Int {
        return R.id.listen_record_filter_status
    }

    override fun getLayoutRes(): Int {
        return R.layout.learn_record_filter
    }

    override fun createPresenter(): ListenRecordFilterPresenter {
        return ListenRecordFilterPresenter()
    }

    override fun showEnterAnim() {
        listen_record_filter_content.startAnimation(enterAnimation)
    }

    // A null count keeps the current selectedCount, but the list is redrawn in every case.
    override fun notifyDataChange(selectCount: Int?) {
        //数据请求完成，设置更新当前选中kp的数目
        if (selectCount != null) {
            adapter.selectedCount.value = selectCount
        }
        adapter.notifyDataSetChanged()
    }

    override fun seasonId(): Long {
        return seasonId
    }

    // The result is reported with a changed flag that compares the hash codes of the starting ids
    // and selectedKpIds (for example "1,2" and "1,2" give false), then the exit animation runs. On
    // failure only a toast is shown and the panel stays open.
    override fun postSelectResult(success: Boolean, selectedKpIds: String) {
        if (success) {
            //选择成功，开始退场动画
            returnResultToOpenFilterActivity(selectedKpIds)
            listen_record_filter_content.startAnimation(exitAnimation)
        } else {
            ToastUtils.showToast("提交失败，请重试！")
        }
    }

    /**
     * 关闭该页面
     */
    private fun closeFragment() {
        // With any other host, nothing removes the fragment.
        if (myActivity is OpenFilterActivity) {
            (myActivity as OpenFilterActivity).removeFilterFragment()
        }
    }

    /**
     * 将结果回传给OpenFilterActivity
     * @param selectedKpIds 选择的Kp结果
     */
    private fun returnResultToOpenFilterActivity(selectedKpIds: String) {
        //将结果回传
        if (myActivity is OpenFilterActivity) {
            (myActivity as OpenFilterActivity).onFilterResult(selectedKpIds, seasonId, ids.hashCode() != selectedKpIds.hashCode())
        }
    }

    companion object {
        private const val IDS_KEY = "ids"
        private const val SEASON_ID = "seasonId"
        private const val FILTER_TITLE = "filter_title"

        /**
         * Packs the three values into the arguments that onCreate reads; a null filterTitle is
         * stored as null.
         */
        fun getInstance(ids: String, seasonId: Long, filterTitle: String?): ListenRecordFilterFragment {
            return ListenRecordFilterFragment().also {
                it.arguments = Bundle().apply {
                    this.putString(IDS_KEY, ids)
                    this.putLong(SEASON_ID, seasonId)
                    this.putString(FILTER_TITLE, filterTitle)
                }
            }
        }
    }
}
