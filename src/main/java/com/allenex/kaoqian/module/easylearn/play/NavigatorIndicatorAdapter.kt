/*
 * Supplies the CommonNavigator with one title view per entry of titles and a LinePagerIndicator
 * under them. The adapter keeps no pager reference; each tap finds the ViewPager through the
 * activity.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.content.Context
import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.view.indicator.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * The tabs over the play page's pager: the room's chat (page 0) and the handout (page 1). A tap
 * turns the pager to its page.
 */
class NavigatorIndicatorAdapter(private val activity: EasyLearnPlayActivity) : CommonNavigatorAdapter() {
    /**
     * The order of titles fixes which page each tab opens, because a tab's index becomes the
     * pager's current item.
     */
    private val titles = arrayOf("互动", "讲义")

    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        titleView.text = titles[index]
        titleView.normalColor = Color.parseColor("#999999")
        titleView.selectedColor = Color.parseColor("#333333")
        titleView.setOnClickListener {
            // The pager is looked up on every click, so it must be in the activity's layout by
            // then.
            activity.findViewById<ViewPager>(R.id.easy_learn_play_viewpager).currentItem = index
        }
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context)
}
