/*
 * Feeds a MagicIndicator CommonNavigator with one SimplePagerTitleView per title, black when
 * normal and orange when selected, plus one WrapPagerIndicator.
 */
package com.allenex.kaoqian.vip.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.allenex.kaoqian.vip.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 文字标签指示器，点击标签切换到对应页
 */
class TextMagicIndicatorAdapter(
    private val viewPager: ViewPager,
    private val titles: List<String>
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return SimplePagerTitleView(context).apply {
            text = titles[index]
            normalColor = ContextCompat.getColor(context, R.color.vip_text_title_black)
            selectedColor = ContextCompat.getColor(context, R.color.vip_text_theme_orange)
            // Tapping a title moves the pager to the same index, so titles and pages must be in
            // the same order.
            setOnClickListener { viewPager.currentItem = index }
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        return WrapPagerIndicator(context).apply {
            // Golden fill for the block the indicator draws around the selected title.
            setFillColor(ContextCompat.getColor(context, R.color.vip_text_golden))
        }
    }
}
