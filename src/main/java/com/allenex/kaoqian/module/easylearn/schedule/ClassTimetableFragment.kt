/*
 * Shows a horizontal strip of day tabs above the timetable of the selected day, and shows a lock
 * view in place of the timetable for days of the locked type. On view creation the presenter
 * fetches the day list, which comes back through initDayView. That method picks a day, stores it
 * in date and showLock, builds the tab adapter and, unless the day is locked, requests that day's
 * timetable, which arrives in initTimetable. Tab clicks and retries go through showContentStates,
 * which reads date and showLock, so both must be set before it runs.
 */
package com.allenex.kaoqian.module.easylearn.schedule

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.ClassTimetableAdapter
import com.allenex.kaoqian.module.easylearn.adapter.LearnTimetableTabAdapter
import com.allenex.kaoqian.module.easylearn.bean.TimetableBean
import com.allenex.kaoqian.module.easylearn.bean.TimetableDayListBean
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.router.Router
import kotlinx.android.synthetic.main.easy_learn_timetable_fragment.*

/**
 * Description：课表
 */
class ClassTimetableFragment : BaseMvpFragment<ClassTimetablePresenter>(), ClassTimetableView {

    companion object {

        fun newInstance() = ClassTimetableFragment()

        /**
         * A day whose type equals this value is never requested from the presenter and is shown
         * with the lock view instead.
         */
        private const val EASY_LEARN_CLASS_DATE = 0x01 //日期类型
    }

    // Stays empty until initDayView picks a day; onRetryClick uses that emptiness to choose
    // between reloading the day list and reloading one day.
    var date = ""
    // Set together with date from the selected day's type; showContentStates reads it to skip the
    // request and show the lock.
    var showLock = false

    override fun getStatusId() = R.id.msv_easy_learn_timetable

    override fun getLayoutRes() = R.layout.easy_learn_timetable_fragment

    override fun createPresenter() = ClassTimetablePresenter()

    override fun showContent() {
        super.showContent()

        // The explanation label appears only with loaded content and is hidden again by the
        // no-network state.
        tv_easy_learn_class_explain.visibility = View.VISIBLE
    }

    override fun showNoNetwork(message: String?) {
        super.showNoNetwork(message)

        tv_easy_learn_class_explain.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // The only load started here; every later step follows from the initDayView callback.
        presenter.getDayList()
    }

    fun refreshData() {
        presenter.getDayList()
    }

    private fun initView() {

        tv_easy_learn_class_explain.setOnClickListener {
            Router.goToWebPage("https://qs.school.example/studyApi/study/V1/studyExplain", "课表说明")
        }
    }

    /**
     * dayList 时间列表
     */
    override fun initDayView(dayList: List<TimetableDayListBean.DayListBean>) {
        rv_tab_timetable.visibility = View.VISIBLE
        // With no days there is no tab to select and no timetable to load.
        if (dayList.isEmpty()) return
        // When no day is today, falls back to the kept date's tab, or else the first tab.
        var curIndex = dayList.indexOfFirst { it.isToday }

        if (0 <= curIndex) {
            date = dayList[curIndex].date
        } else {
            // Example: no today entry, dates [A, B, C] and kept date "B" give index 1; an empty or
            // missing date gives -1, which maxOf turns into 0.
            curIndex = maxOf(0, dayList.indexOfFirst { it.date == date })
        }

        // With no today entry, a date kept from an earlier tab click survives a refresh if the
        // list still has it; otherwise the first day is taken.
        if (dayList[curIndex].date != date) {
            date = dayList[curIndex].date
        }

        val dayListBean = dayList[curIndex]
        // A locked day never triggers getTimetable, and showTimetableLock swaps the lock view in
        // for the state view.
        showLock = dayListBean.type == EASY_LEARN_CLASS_DATE
        if (dayListBean.type != EASY_LEARN_CLASS_DATE) {
            presenter.getTimetable(date)
        }
        showTimetableLock(dayListBean.type == EASY_LEARN_CLASS_DATE)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_tab_timetable.layoutManager = layoutManager

        // curIndex marks the initially selected tab; the click handler indexes the same dayList,
        // so position and data stay aligned.
        val adapter = LearnTimetableTabAdapter(curIndex, dayList, object : LearnTimetableTabAdapter.ItemClickListener {
            override fun onClick(view: View, position: Int) {
                moveToMiddle(view)
                date = dayList[position].date
                showLock = dayList[position].type == EASY_LEARN_CLASS_DATE
                showContentStates()
            }
        })

        rv_tab_timetable.adapter = adapter
        scrollTagPosition(curIndex)
    }

    override fun onRetryClick() {
        // An empty date means no day list has been handled yet, so the whole list is fetched
        // again; otherwise only the selected day is reloaded.
        if (TextUtils.isEmpty(date)) {
            presenter.getDayList()
        }else{
            showContentStates()
        }
    }

    fun showContentStates() {
        // lock stays false when offline, so the state view showing the no-network message stays
        // visible rather than the lock view.
        var lock = false
        if (NetworkUtils.isConnected()) {
            if (showLock) {
                lock = true
            } else {
                presenter.getTimetable(date)
            }
        }else{
            showNoNetwork(null)
        }
        showTimetableLock(lock)
    }

    private fun scrollTagPosition(curIndex: Int) {
        rv_tab_timetable.scrollToPosition(curIndex)
        // The tab's view exists only after the next layout pass, so this one-shot listener centers
        // it then and removes itself so later layouts do not scroll again.
        rv_tab_timetable.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val selectedView = rv_tab_timetable.layoutManager?.findViewByPosition(curIndex)
                selectedView?.let { moveToMiddle(it) }
                rv_tab_timetable.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }


    fun moveToMiddle(clkView: View) {
        //将点击的view滚动到屏幕中间
        val width = clkView.width
        val defaultDisplay = resources.displayMetrics
        val widthPixels = defaultDisplay.widthPixels
        val clickViewLeft = clkView.left
        // clkView.left is measured inside the RecyclerView. Example: screen width 1080, tab width
        // 200 and left 700 give a target left of 440, so dx is 260 and the strip scrolls 260 px.
        val dx = clickViewLeft - (widthPixels / 2 - width / 2)
        rv_tab_timetable.smoothScrollBy(dx, 0)
    }

    override fun initTimetable(typeList: List<TimetableBean.TypeListBean>) {
        val itemDataFactory = itemDataFactory(typeList)

        // An empty actionUrl shows a toast instead of routing.
        rv_timetable.adapter = ClassTimetableAdapter(itemDataFactory, object : ClassTimetableAdapter.ItemClickListener {
            override fun onClick(actionUrl: String?) {
                if (TextUtils.isEmpty(actionUrl)){
                    showToast("课程内容配置中")
                }else{
                    Router.executorProtocol(actionUrl)
                }

            }
        })
    }

    // Flattens the groups into one list, each group followed by its children. A group with an
    // empty list gets itemType 4; otherwise its last child gets itemType 3. Example: G1 [a, b] and
    // G2 [] give [G1, a, b(3), G2(4)].
    private fun itemDataFactory(typeList: List<TimetableBean.TypeListBean>): MutableList<MultiItemEntity> {
        val itemData = ArrayList<MultiItemEntity>()
        typeList.forEach { all ->
            if (ObjectUtils.isEmpty(all.list)) {
                all.itemType = 4
            } else {
                all.list.last().itemType = 3
            }
            itemData.add(all)
            all.list.forEach { item ->
                itemData.add(item)
            }
        }
        return itemData
    }

    fun showTimetableLock(show: Boolean) {
        // The lock view and the multi-state view are always shown exclusively.
        timetable_lock_view.visibility = if (show) View.VISIBLE else View.GONE
        msv_easy_learn_timetable.visibility = if (show) View.GONE else View.VISIBLE
    }
}
