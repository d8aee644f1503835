/*
 * Binds a two-level collapsible list of live-class attendance: one header per subject and live
 * course, with a row for each live session beneath it. Session rows reuse the lv2 layout, putting
 * the session name in its title and the last listen time in its time field. Headers toggle their
 * children through the library's collapse and expandAll calls and update their arrow icon directly
 * on the holder. Item types must match the LIVE_TYPE constants.
 */
package com.allenex.kaoqian.vip.schedule.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.bean.LiveLevel0Item
import com.allenex.kaoqian.vip.schedule.bean.LiveLevel1Item
import com.allenex.lib.base.utils.TimeUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class LiveExpandableItemAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Input pattern of lastListenDate; format1 below is the shown pattern, the same fields without
     * seconds.
     */
    private val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private val format1: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    init {
        addItemType(LIVE_TYPE_LEVEL_0, R.layout.item_weekly_detail_lv0)
        // Sessions have no middle level, so their rows are inflated straight from the leaf layout.
        addItemType(LIVE_TYPE_LEVEL_1, R.layout.item_weekly_detail_lv2)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        if (helper == null) return
        when (helper.itemViewType) {
            LIVE_TYPE_LEVEL_0 -> {
                //科目级别
                val level0 = item as LiveLevel0Item
                // Header text joins the two names with a dash, e.g. subject "Math" and course
                // "Algebra" give "Math-Algebra".
                helper.setText(R.id.weekly_detail_lv0_title, "${level0.subjectName}-${level0.liveCoursName}")
                helper.setImageResource(R.id.weekly_detail_lv0_iv, if (level0.isExpanded) R.mipmap.vip_weekly_detail_item_shrink else R.mipmap.vip_weekly_detail_item_expand)
                helper.itemView.setOnClickListener {
                    // Read at click time, since groups expanded or collapsed above move this
                    // header.
                    val pos = helper.adapterPosition
                    if (level0.isExpanded) {
                        //展开状态 关闭 图标变为展开图标
                        collapse(pos)
                        helper.setImageResource(R.id.weekly_detail_lv0_iv, R.mipmap.vip_weekly_detail_item_expand)
                    } else {
                        //关闭状态 展开 图标变为收起图标
                        expandAll(pos, false)
                        helper.setImageResource(R.id.weekly_detail_lv0_iv, R.mipmap.vip_weekly_detail_item_shrink)
                    }
                }
            }
            LIVE_TYPE_LEVEL_1 -> {
                //直播场次级别
                val level1 = item as LiveLevel1Item
                helper.setText(R.id.weekly_detail_lv2_title, level1.liveNumberName)
                helper.setText(R.id.weekly_detail_lv2_time, changeFormat(level1.lastListenDate))
                // setGone(true) shows the divider, so only the row at position 0 has none.
                if (level1.position == 0) {
                    helper.setGone(R.id.weekly_detail_lv2_divider, false)
                } else {
                    helper.setGone(R.id.weekly_detail_lv2_divider, true)
                }
            }
        }
    }

    /**
     * Drops the seconds by going through epoch millis: a value shaped yyyy-MM-dd HH:mm:ss is
     * parsed with format and printed with format1 as yyyy-MM-dd HH:mm, so seconds are cut, not
     * rounded.
     */
    private fun changeFormat(date: String) : String {
        return TimeUtils.millis2String(TimeUtils.string2Millis(date, format), format1)
    }
}
