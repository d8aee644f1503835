/*
 * Shows a horizontal strip of PK record days with a PKRankFragment under it for the selected day.
 * PKRecordPresenter loads the days and calls showTimeList, which builds the adapter, preselects
 * the last day, scrolls to it and adds the fragment for it. Tapping a day marks it selected,
 * slides it to the right edge and asks the same fragment to update. Retry refetches the days only
 * while the network is connected.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.PKRecordTimeBean
import com.allenex.kaoqian.module.easylearn.clazz.adapter.PkRecordAdapter
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.ScreenUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.widget.toolbar.CommonToolbar
import kotlinx.android.synthetic.main.easy_learn_pk_record_activity.*

class PKRecordActivity : BaseMvpActivity<PKRecordPresenter>(), PkRecordView {

    // Assigned only in the non-empty branch of showTimeList; the click listener that reads it is
    // registered in that same branch.
    private lateinit var fragmentContent: PKRankFragment

    private lateinit var pkRecordAdapter: PkRecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar: CommonToolbar = toolbar
        toolbar.titleText = "PK记录"
    }

    override fun showTimeList(timeData: List<PKRecordTimeBean.Day>) {
        if (ObjectUtils.isNotEmpty(timeData)) {
            recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            // The last index is passed as the selected position, so the newest day starts
            // highlighted; the item width comes from calculateItemSize.
            pkRecordAdapter = PkRecordAdapter(timeData as MutableList<PKRecordTimeBean.Day>, timeData.size - 1, this, calculateItemSize())

            recycler.adapter = pkRecordAdapter
            pkRecordAdapter.setOnItemClickListener { _, view, position ->
                pkRecordAdapter.setSelectedPosition(position)
                scrollToEnd(view)
                refreshData(timeData[position])
            }
            // Scrolling and the initial fragment both use the last day, so the strip and the
            // ranking shown match.
            recycler.scrollToPosition(timeData.size - 1)
            fragmentContent = PKRankFragment.newInstance(timeData[timeData.size - 1])
            supportFragmentManager.beginTransaction()
                    .add(R.id.content_pk_record, fragmentContent)
                    .commit()
        } else {
            // An empty day list shows the empty state and adds no fragment.
            showEmpty(null)
        }
    }

    // Splits the screen width minus 15dp padding on each side into five equal items; e.g. 1080px
    // wide at density 3 gives 1080 − 90 = 990, so each item is 198px.
    private fun calculateItemSize(): Int {
        val padding: Int = SizeUtils.dp2px(15.0f)
        val totalWidth: Int = ScreenUtils.getAppScreenWidth() - padding * 2
        return totalWidth / 5
    }

    private fun refreshData(timeData: PKRecordTimeBean.Day) {
        if (fragmentContent != null) {
            fragmentContent.update(timeData)
        }
    }

    override fun onRetryClick() {
        if (NetworkUtils.isConnected()) {
            presenter.getTimeList()
        }
    }

    override fun createPresenter(): PKRecordPresenter {
        return PKRecordPresenter()
    }

    override fun getStatusId(): Int {
        return R.id.multi_pk

    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_pk_record_activity
    }


    /**
     * 将选中的日期滚动到最右侧
     */
    fun scrollToEnd(itemView: View) {
        // diff is how far the item's right edge sits from the right edge of ll_time; scrolling by
        // −diff moves it there. E.g. width 1000, item 200 wide at left 300: diff 500, content
        // shifts right 500, the item's left becomes 800.
        val widthRecycleView = ll_time.width
        val widthItem = itemView.width
        val diff = widthRecycleView - widthItem - itemView.left
        recycler.smoothScrollBy(-diff, 0)
    }
}
