/*
 * Feeds the slide menu's tab indicator with one title view per entry of the activity's
 * slideIndicatorTitles, in the same order. A tap on a title switches the ViewPager to that tab.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.content.Context

import com.allenex.kaoqian.module.ebook.view.EbookCatalogPaperTitleView
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class SlideMenuNavigatorAdapter(val activity: FBReadActivity) : AbsSimpleNavigatorAdapter() {

    override fun getCount(): Int {
        return activity.slideIndicatorTitles.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {

        val title = EbookCatalogPaperTitleView(activity)

        title.text = activity.slideIndicatorTitles[index].first

        // Each title keeps its own index, so a tap selects the matching page.
        title.setOnClickListener(SlideMenuTitleClickListener(this, index))

        return title
    }
}
