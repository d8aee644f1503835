/*
 * Shows a paged list of schedule update records. Each row reads as a sentence naming the teacher,
 * the kind of change and the date it applies from, followed by an optional remark and the creation
 * time. presenter.getData starts the load. When the adapter is built, the first record's id is
 * saved to CommunicationSp as the last one read. Tapping a row's container hands that record's
 * contentDate to mListener, so setListener must be called before any row is tapped.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.bean.UpdateRecordListBean
import com.allenex.kaoqian.vip.schedule.presenter.UpdateRecordListPresenter
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleUpdateRecordListFragment : AbstractSimplePageFragment<UpdateRecordListBean, UpdateRecordListPresenter>() {

    /**
     * Receives the tapped record's contentDate; being lateinit, it throws if a tap arrives before
     * setListener.
     */
    lateinit var mListener: (String) -> Unit

    /**
     * Renders createDate as year-month-day plus hours and minutes.
     */
    private val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    /**
     * The Chinese characters are not pattern letters, so SimpleDateFormat copies them as literal
     * text around the month and day.
     */
    private val startDateFormat: DateFormat = SimpleDateFormat("从MM月dd日开始", Locale.CHINA)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setListener(listener: (String) -> Unit) {
        this.mListener = listener
    }

    private fun initView() {
        presenter.getData()
        // Child clicks fire only for views registered with addOnClickListener in convertItem.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_vip_update_record_con -> {
                    mListener((adapter.data[position] as UpdateRecordListBean).contentDate)
                }
            }
        }
    }

    /**
     * Null or empty data leaves the stored last-read id unchanged; otherwise the id of the record
     * at index 0 is stored.
     */
    override fun initAdapter(data: MutableList<UpdateRecordListBean>?) {
        super.initAdapter(data)
        if (!data.isNullOrEmpty()) {
            CommunicationSp.setLastReadScheduleUpdateRecordId(data[0].id.toString())
        }
    }

    override fun createPresenter() = UpdateRecordListPresenter()

    override fun getItemLayoutResId() = R.layout.item_vip_update_record_recycleview

    override fun convertItem(helper: BaseViewHolder?, item: UpdateRecordListBean?) {
        if (helper != null && item != null) {
            // Timeline lines (setGone false hides, true shows): with three rows, position 0 hides
            // the top line, position 1 shows both, and position 2 hides the bottom. A single row
            // hides both.
            if (helper.adapterPosition == 0 && helper.adapterPosition == data.size - 1) {
                helper.setGone(R.id.vip_update_record_date_top_line, false)
                helper.setGone(R.id.vip_update_record_date_bottom_line, false)
            } else if (helper.adapterPosition == 0) {
                helper.setGone(R.id.vip_update_record_date_top_line, false)
                helper.setGone(R.id.vip_update_record_date_bottom_line, true)
            } else if (helper.adapterPosition == data.size - 1){
                helper.setGone(R.id.vip_update_record_date_top_line, true)
                helper.setGone(R.id.vip_update_record_date_bottom_line, false)
            } else {
                helper.setGone(R.id.vip_update_record_date_top_line, true)
                helper.setGone(R.id.vip_update_record_date_bottom_line, true)
            }
            val titleView = helper.getView<TextView>(R.id.vip_update_record_title)
            // A missing contentDate clears the title, so a recycled row does not keep the text of
            // another record.
            if (!item.contentDate.isNullOrEmpty()) {
                val titlePaint = titleView.paint
                // Fake bold is set on the view's paint and stays set on that view when it is
                // rebound.
                titlePaint.isFakeBoldText = true
                val changeText = (item.createBy + "老师，为您" + item.scheduleUpdateRecordStr + "了")
                // contentDate is parsed to millis and then re-rendered with startDateFormat.
                val startDateText = TimeUtils.millis2String(TimeUtils.string2Millis(item.contentDate), startDateFormat)
                val tableSuffix = "的课表"
                // The title is changeText, then the formatted date, then the fixed suffix; the
                // span below depends on this order.
                val spannable = SpannableString(changeText + startDateText + tableSuffix)
                val colorSpan = ForegroundColorSpan(Color.parseColor("#FF5F36"))
                // Only the formatted date part startDateText is coloured. For example, if changeText
                // is 10 characters and startDateText is 9, the span covers indices 10 to 19.
                spannable.setSpan(colorSpan, changeText.length, changeText.length + startDateText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                titleView.text = spannable
            } else {
                titleView.text = ""
            }


            val contentView = helper.getView<TextView>(R.id.vip_update_record_content)
            // Whitespace-only remarks also hide the view, unlike the date checks, which test only
            // for null or empty.
            if (!item.remark.isNullOrBlank()) {
                contentView.visibility = View.VISIBLE
                contentView.text = item.remark
            } else {
                contentView.visibility = View.GONE
            }
            
            val dateView = helper.getView<TextView>(R.id.vip_update_record_date)
            if (!item.createDate.isNullOrEmpty()) {
                dateView.text = TimeUtils.millis2String(TimeUtils.string2Millis(item.createDate), format)
            } else {
                dateView.text = ""
            }
            // Without this registration, the child click listener set in initView would never fire
            // for this row.
            helper.addOnClickListener(R.id.item_vip_update_record_con)
        }
    }
}
