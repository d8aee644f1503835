/*
 * Binds a collapsible list of recorded-lesson progress: a subject-and-course header, then either
 * chapter rows with speaker rows beneath them, or speaker rows placed straight under the header. A
 * level-1 item with an empty chapterName stands in for a speaker row and shows the lv2 block
 * inside the lv1 layout instead of a title. Both kinds of speaker row go through setLv2View, which
 * writes the speaker name and the watched/total duration, each cut to hours and minutes by
 * changeFormat. Headers expand and collapse their children through the library calls, and item
 * types must match the RECORD_TYPE constants.
 */
package com.allenex.kaoqian.vip.schedule.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.bean.RecordLevel0Item
import com.allenex.kaoqian.vip.schedule.bean.RecordLevel1Item
import com.allenex.kaoqian.vip.schedule.bean.RecordLevel2Item
import com.allenex.lib.base.utils.TimeUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class RecordExpandableItemAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Durations are parsed as clock times in HH:mm:ss and printed in format1's HH:mm.
     */
    private val format: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
    private val format1: DateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)

    init {
        addItemType(RECORD_TYPE_LEVEL_0, R.layout.item_weekly_detail_lv0)
        addItemType(RECORD_TYPE_LEVEL_1, R.layout.item_weekly_detail_lv1)
        addItemType(RECORD_TYPE_LEVEL_2, R.layout.item_weekly_detail_lv2)
    }

    /**
     * Casts each item by the holder's view type, so an item whose type disagrees with its class
     * throws.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        if (helper == null) return
        when (helper.itemViewType) {
            RECORD_TYPE_LEVEL_0 -> {
                //科目级别
                val level0 = item as RecordLevel0Item
                helper.setText(R.id.weekly_detail_lv0_title, "${level0.subjectName}-${level0.courseName}")
                helper.setImageResource(R.id.weekly_detail_lv0_iv, if (level0.isExpanded) R.mipmap.vip_weekly_detail_item_shrink else R.mipmap.vip_weekly_detail_item_expand)
                helper.itemView.setOnClickListener {
                    // Index is taken at click time because expanding or collapsing other headers
                    // shifts this one.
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
            RECORD_TYPE_LEVEL_1 -> {
                //二级分类
                val level1 = item as RecordLevel1Item
                // An empty chapter name means the item carries speaker data itself; since holders
                // are recycled, each branch sets the visibility of both the title and the lv2
                // block.
                if (level1.chapterName.isEmpty()) {
                    helper.setLv2View(level1.speakerName, level1.thisDuration, level1.allDuration, level1.position)
                    helper.setGone(R.id.weekly_detail_lv2, true)
                    helper.setGone(R.id.weekly_detail_lv1_title, false)   //隐藏标题
                } else {
                    // setGone(true) shows the view, so only position 0 drops its divider.
                    if (level1.position == 0) {
                        //第一个
                        helper.setGone(R.id.weekly_detail_lv1_divider, false)
                    } else {
                        helper.setGone(R.id.weekly_detail_lv1_divider, true)
                    }
                    helper.setGone(R.id.weekly_detail_lv1_title, true)  //显示标题
                    helper.setGone(R.id.weekly_detail_lv2, false)   //隐藏lv2布局
                    helper.setText(R.id.weekly_detail_lv1_title, level1.chapterName)
                }
            }
            RECORD_TYPE_LEVEL_2 -> {
                //讲次级别
                val level2 = item as RecordLevel2Item
                helper.setLv2View(level2.speakerName, level2.thisDuration, level2.allDuration, level2.position)
            }
        }
    }

    /**
     * Shared by level-2 items and chapterless level-1 items so both render the same way; it
     * returns the holder from setGone so the call can be chained.
     */
    private fun BaseViewHolder.setLv2View(
        speakerName: String,
        thisDuration: String,
        allDuration: String,
        position: Int
    ): BaseViewHolder {
        setText(R.id.weekly_detail_lv2_title, speakerName)
        val thisTime = changeFormat(thisDuration)
        // E.g. thisDuration "00:45:10" and allDuration "01:30:00" give "00:45/01:30"; the span
        // covers the first thisTime.length characters, 0 until 5, coloring the watched part
        // #323945.
        val spanStr = SpannableString("$thisTime/${changeFormat(allDuration)}")
        val colorSpan =
            ForegroundColorSpan(Color.parseColor("#323945"))
        spanStr.setSpan(
            colorSpan,
            0,
            thisTime.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        setText(R.id.weekly_detail_lv2_time, spanStr)
        // Divider is shown on every row except the one at position 0.
        return if (position == 0) {
            setGone(R.id.weekly_detail_lv2_divider, false)
        } else {
            setGone(R.id.weekly_detail_lv2_divider, true)
        }
    }

    /**
     * Parses and prints through millis, both in the default time zone, so a well-formed HH:mm:ss
     * keeps its hours and minutes and loses the seconds, e.g. 01:25:59 becomes 01:25 with no
     * rounding up.
     */
    private fun changeFormat(date: String): String {
        return TimeUtils.millis2String(TimeUtils.string2Millis(date, format), format1)
    }
}
