/*
 * Shows a paged list of weekly study reports. Each row shows the week's date range in a bold
 * title, the publish time, and a read or unread marker. presenter.getData starts the load when the
 * view is created. Tapping a row passes the report's id to mListener, but only if setListener has
 * already been called.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.bean.WeeklyListBean
import com.allenex.kaoqian.vip.schedule.presenter.WeeklyListPresenter
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleWeeklyListFragment : AbstractSimplePageFragment<WeeklyListBean, WeeklyListPresenter>() {

    lateinit var mListener: (String) -> Unit

    /**
     * Month and day only, used for both ends of the range in the title.
     */
    private val format: DateFormat = SimpleDateFormat("MM.dd", Locale.CHINA)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setListener(listener: (String) -> Unit) {
        this.mListener = listener
    }

    private fun initView() {
        presenter.getData()
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (this::mListener.isInitialized) {
                mListener((adapter.data[position] as WeeklyListBean).id)
            }
        }
    }

    override fun createPresenter() = WeeklyListPresenter()

    override fun getItemLayoutResId() = R.layout.item_vip_weekly_recycleview

    override fun convertItem(helper: BaseViewHolder?, item: WeeklyListBean?) {
        if (helper != null && item != null) {
            val titleView = helper.getView<TextView>(R.id.item_vip_weekly_title)
            // startTime and endTime are passed as millis and formatted with the short month.day
            // pattern.
            titleView.text = "学习周报(" + TimeUtils.millis2String(item.startTime, format) + "-" + TimeUtils.millis2String(item.endTime, format) + ")"
            val paint = titleView.paint
            paint.isFakeBoldText = true

            val contentView = helper.getView<TextView>(R.id.item_vip_weekly_content)
            // Uses TimeUtils' default pattern, not format.
            contentView.text = "发布时间：" + TimeUtils.millis2String(item.publishDate)


            // setVisible keeps the hidden marker's layout space. A readStatus other than 0 or 1
            // changes neither marker, so a recycled row keeps the state from its last bind.
            when(item.readStatus) {
                0 -> {
                    helper.setVisible(R.id.item_vip_weekly_readed_status, false)
                    helper.setVisible(R.id.item_vip_weekly_unreaded_status, true)
                }
                1 -> {
                    helper.setVisible(R.id.item_vip_weekly_readed_status, true)
                    helper.setVisible(R.id.item_vip_weekly_unreaded_status, false)
                }
            }
        }
    }
}
