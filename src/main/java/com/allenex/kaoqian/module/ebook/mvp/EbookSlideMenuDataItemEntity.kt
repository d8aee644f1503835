package com.allenex.kaoqian.module.ebook.mvp

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Adapter list-item contract giving a floating-group tag, a current-chapter flag and a unique
 * group key.
 */
interface EbookSlideMenuDataItemEntity : MultiItemEntity {

    val drawGroupTag: String//传递给adapter用于判断是否绘制悬浮group

    val isCurrentReadChapter: Boolean //是否是当前正在读的章节

    val groupUniqueTag: String //group的唯一标识
}
