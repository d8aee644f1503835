/*
 * Shows a two-page pager of credit records and voucher records, with a tab indicator above it.
 * onCreate hides the base toolbar, wires the layout's own back icon to finish, then builds the
 * pager adapter and the indicator. Both read the shared tabs list, so its size sets the number of
 * pages and the number of tabs. Tapping a title moves the pager, and ViewPagerHelper.bind keeps
 * the highlighted tab in step with swipes.
 */
package com.allenex.kaoqian.module.easylearn.shop

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.TextPagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CreditDetailsActivity : BaseToolBarActivity() {
    override fun getLayoutRes(): Int = R.layout.easy_learn_creddit_details_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The base toolbar is hidden because the layout supplies its own header with the back icon
        // iv_back.
        toolbar.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        initViewPager()
    }

    private fun initViewPager() {
        val viewPager = findViewById<ViewPager>(R.id.vp_tasks)
        viewPager.adapter = ListenRecordMainViewPagerAdapter(supportFragmentManager)

        setUpVpIndicator()
    }

    private fun setUpVpIndicator() {
        val adapter = CommonNavigator(this).also {
            it.adapter = object : AbsSimpleNavigatorAdapter() {

                // Each title shows tabs[index], and tapping it scrolls vp_tasks to that same index
                // with animation.
                override fun getCount(): Int = tabs.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView = TextPagerTitleView(context).apply {
                        textSize = 17F
                        normalColor = Color.parseColor("#717378")
                        selectedColor = Color.parseColor("#323945")
                        text = tabs[index]
                        setOnClickListener {
                            findViewById<ViewPager>(R.id.vp_tasks).setCurrentItem(index, true)
                        }
                    }

                    return titleView
                }

            }
        }

        findViewById<MagicIndicator>(R.id.mi_easy_learn_task_score).navigator = adapter

        // bind passes pager scroll and selection events to the indicator, so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(findViewById(R.id.mi_easy_learn_task_score),
                             findViewById<ViewPager>(R.id.vp_tasks))
    }

    class ListenRecordMainViewPagerAdapter(fragmentManager: FragmentManager)
        : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = tabs.size

        /**
         * The position becomes the fragment's currentIndex, which picks the credit data for 0 and
         * the voucher data otherwise.
         */
        override fun getItem(position: Int): Fragment = CreditDetailsFragment(position)
    }

    companion object {
        /**
         * Order matters: index 0 must stay the credit page and index 1 the voucher page, to match
         * CreditDetailsFragment.
         */
        private val tabs = listOf("学分详情", "兑换券详情")
    }
}
