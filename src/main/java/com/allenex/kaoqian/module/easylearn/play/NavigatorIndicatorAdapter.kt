package com.allenex.kaoqian.module.easylearn.play

import android.content.Context
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.ScalePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Tabs over the play screen's pager: the communication page (index 0) and the handout page
 * (index 1). A tap moves the pager to that page.
 */
class NavigatorIndicatorAdapter(private val activity: EasyLearnPlayActivity) : AbsSimpleNavigatorAdapter() {

    private val titles = arrayOf("互动", "讲义")

    override fun getCount() = activity.fragments.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ScalePagerTitleView(context).apply {
            text = titles[index]
            setOnClickListener {
                activity.findViewById<MyViewPager>(R.id.easy_learn_play_viewpager).currentItem = index
            }
        }
    }
}
