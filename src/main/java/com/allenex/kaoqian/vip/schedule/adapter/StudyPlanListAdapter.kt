/*
 * Binds each study-plan entry into a timeline row: title and suggestions as plain text, a
 * start-end date range reformatted as yyyy.MM.dd-yyyy.MM.dd, and two connector lines whose
 * visibility depends on whether the row is first, last, both or neither in the list.
 */
package com.allenex.kaoqian.vip.schedule.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.bean.ScheduleStudyPlanBean
import com.allenex.lib.base.utils.TimeUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The layout defaults to the study-plan row, so callers usually pass only the data list.
 */
class StudyPlanListAdapter(
    layoutResId: Int = R.layout.item_vip_study_plan_recycleview,
    data: MutableList<ScheduleStudyPlanBean.PlanListBean>
) :
    BaseQuickAdapter<ScheduleStudyPlanBean.PlanListBean, BaseViewHolder>(
        layoutResId,
        data
    ) {

    /**
     * One formatter is reused for every row, so the output pattern stays fixed at yyyy.MM.dd.
     */
    private val format: DateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

    /**
     * A null holder binds nothing; a null item still gets its connector lines set but keeps
     * whatever title and date the view had.
     */
    override fun convert(helper: BaseViewHolder?, item: ScheduleStudyPlanBean.PlanListBean?) {
        helper?.run {
            adapterPosition.let {
                // The four cases give the two connector lines these flags: a single row gets false
                // for both, the first row false for the top line, the last row false for the
                // bottom, middle rows true for both. With three rows, position 0 gets top false
                // and bottom true, position 2 the reverse.
                if (it == 0 && adapterPosition == data.size - 1) {
                    helper.setGone(R.id.vip_study_plan_date_top_line, false)
                    helper.setGone(R.id.vip_study_plan_date_bottom_line, false)
                } else if (adapterPosition == 0) {
                    helper.setGone(R.id.vip_study_plan_date_top_line, false)
                    helper.setGone(R.id.vip_study_plan_date_bottom_line, true)
                } else if (adapterPosition == data.size - 1) {
                    helper.setGone(R.id.vip_study_plan_date_top_line, true)
                    helper.setGone(R.id.vip_study_plan_date_bottom_line, false)
                } else {
                    helper.setGone(R.id.vip_study_plan_date_top_line, true)
                    helper.setGone(R.id.vip_study_plan_date_bottom_line, true)
                }
            }
            item?.run {
                helper.setText(R.id.vip_study_plan_title, title)
                helper.setText(R.id.vip_study_plan_content, suggestions)
                val dataTv = helper.getView<TextView>(R.id.vip_study_plan_date)
                // Rows are reused, so the date is cleared before any early return; otherwise a
                // recycled row would keep the previous item's range.
                dataTv.text = ""
                // If either date is missing, convert returns here and the date view stays
                // empty.
                if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) return
                // Both dates are read with TimeUtils' default pattern and written with format,
                // joined by a hyphen.
                dataTv.text = "${
                    TimeUtils.millis2String(
                        TimeUtils.string2Millis(startDate),
                        format
                    )
                }-${
                    TimeUtils.millis2String(
                        TimeUtils.string2Millis(endDate),
                        format
                    )
                }"
            }
        }
    }
}
