/*
 * Tab title for the catalog pager that marks the chosen tab by size and colour. When selected, a
 * tab shows 16f text in the bookname colour. When deselected, it shows 14f text in the readPercent
 * colour. The superclass handler runs first, so the size and colour set here are applied last.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context

import androidx.core.content.ContextCompat

import com.allenex.kaoqian.module.ebook.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class EbookCatalogPaperTitleView : SimplePagerTitleView {
    private val normalTextSize = 14f
    private val selectedTextSize = 16f
    private val normalTextColor: Int
    private val selectedTextColor: Int

    /**
     * Both colours are read once, when the view is built, from the given context.
     */
    constructor(context: Context) : super(context) {
        normalTextColor = ContextCompat.getColor(context, R.color.ebook_slide_menu_catalog_readPercent)
        selectedTextColor = ContextCompat.getColor(context, R.color.ebook_slide_menu_catalog_bookname)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        textSize = selectedTextSize
        setTextColor(selectedTextColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        textSize = normalTextSize
        setTextColor(normalTextColor)
    }


}
