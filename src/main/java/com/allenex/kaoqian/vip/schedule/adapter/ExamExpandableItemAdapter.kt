/*
 * Binds a three-level collapsible list of exam results: subject headers, chapter rows and
 * knowledge-point rows. Each row is a MultiItemEntity whose item type picks one of the layouts
 * registered in init. The adapter's flat data list holds only the visible rows. Tapping a subject
 * header calls the library's collapse or expandAll, which removes or inserts that subject's
 * sub-items and binds them through convert. Item types must match the EXAM_TYPE constants, since
 * each branch casts the item to its own class.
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
import com.allenex.kaoqian.vip.schedule.bean.ExamLevel0Item
import com.allenex.kaoqian.vip.schedule.bean.ExamLevel1Item
import com.allenex.kaoqian.vip.schedule.bean.ExamLevel2Item

class ExamExpandableItemAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Level-1 chapter rows use the lv1 layout, which also carries an lv2 block that the chapter
     * branch hides.
     */
    init {
        addItemType(EXAM_TYPE_LEVEL_0, R.layout.item_weekly_detail_lv0)
        addItemType(EXAM_TYPE_LEVEL_1, R.layout.item_weekly_detail_lv1)
        addItemType(EXAM_TYPE_LEVEL_2, R.layout.item_weekly_detail_lv2)
    }

    /**
     * Branches on the holder's view type, not on the item, so each cast relies on the item's
     * getItemType agreeing with that type; a mismatch or a null item throws.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        if (helper == null) return
        when (helper.itemViewType) {
            EXAM_TYPE_LEVEL_0 -> {
                //科目级别
                val level0 = item as ExamLevel0Item
                helper.setText(R.id.weekly_detail_lv0_title, level0.subjectName)
                // Set from the stored flag on every bind because holders are recycled and may
                // still show another group's arrow.
                helper.setImageResource(R.id.weekly_detail_lv0_iv, if (level0.isExpanded) R.mipmap.vip_weekly_detail_item_shrink else R.mipmap.vip_weekly_detail_item_expand)
                // The listener is replaced on each bind and reads isExpanded when tapped, so it
                // acts on the group's state at that moment.
                helper.itemView.setOnClickListener {
                    // Read at click time because expanding or collapsing groups above shifts this
                    // header's index after it was bound.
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
            EXAM_TYPE_LEVEL_1 -> {
                //二级分类
                val level1 = item as ExamLevel1Item
                // Holders are reused, so both branches set the divider; setGone(true) makes it
                // visible and false makes it GONE, so only the row at position 0 has no divider.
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
            EXAM_TYPE_LEVEL_2 -> {
                //知识点
                val level2 = item as ExamLevel2Item
                helper.setText(R.id.weekly_detail_lv2_title, level2.kpName)
                // Shows wrong/total, e.g. wrongCount 3 and totalCount 20 give "3/20"; the span
                // runs from 0 until the length of "3", so only the wrong count takes the color
                // #323945.
                val spanStr = SpannableString(level2.wrongCount.toString() + "/" + level2.totalCount)
                val colorSpan = ForegroundColorSpan(Color.parseColor("#323945"))
                spanStr.setSpan(colorSpan, 0, level2.wrongCount.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                helper.setText(R.id.weekly_detail_lv2_time, spanStr)
                // Same divider rule as chapter rows: hidden only at position 0.
                if (level2.position == 0) {
                    helper.setGone(R.id.weekly_detail_lv2_divider, false)
                } else {
                    helper.setGone(R.id.weekly_detail_lv2_divider, true)
                }
            }
        }
    }
}
