/*
 * Shows one tab per subject above a lazily loading pager of knowledge-point pages. The presenter
 * delivers the subject list to subjectList. A non-empty list builds the pager adapter and then the
 * tab strip, while an empty list shows the empty state. The tab strip and the pager stay in step
 * both ways: tapping a title sets the pager's current item, and the pager's scroll and selection
 * callbacks are forwarded to the indicator. onRetryClick asks the presenter to load again.
 */
package com.allenex.kaoqian.module.easylearn.settings.knowledge

import android.content.Context
import android.os.Bundle

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.SettingsKnowledgeAdapter
import com.allenex.kaoqian.module.easylearn.bean.ExamHomeSubjectList
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.view.pager.lazy.LazyViewPager
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.ScalePagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class SettingsKnowledgeActivity : BaseMvpActivity<SettingsKnowledgePresenter>(), SettingsKnowledgeView {

    var subjectId: Int = 0

    override fun getLayoutRes(): Int = R.layout.easy_learn_settings_knowledge_list_activity

    override fun getStatusId(): Int = R.id.easy_learn_query_home

    override fun createPresenter(): SettingsKnowledgePresenter = SettingsKnowledgePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        toolbar.setTitleText("知识点列表")
    }

    override fun onRetryClick() {
        presenter.getData()
    }

    /**
     * Both steps read the same list, so the indicator's count and titles line up with the pager's
     * pages by index.
     */
    override fun subjectList(listBean: List<ExamHomeSubjectList.SubjectListBean>) {
        if (ObjectUtils.isNotEmpty(listBean)) {
            initFragment(listBean)
            initMagicIndicator(listBean)
        } else {
            showEmpty("")
        }
    }

    /**
     * The adapter receives the fragment manager and the whole subject list; it decides how each
     * subject becomes a page.
     */
    private fun initFragment(listBean: List<ExamHomeSubjectList.SubjectListBean>) {
        val viewPager = findViewById<LazyViewPager>(R.id.vp_setting_knowledge_list)
        viewPager.adapter = SettingsKnowledgeAdapter(supportFragmentManager, listBean)
    }

    private fun initMagicIndicator(listBean: List<ExamHomeSubjectList.SubjectListBean>) {
        val navigator = CommonNavigator(this)
        // With adjust mode off, titles keep their own widths and the strip scrolls horizontally
        // instead of splitting the screen width. A pivot of 0.8 scrolls the selected title to 80%
        // of the strip's width.
        navigator.isAdjustMode = false
        navigator.scrollPivotX = 0.8f
        navigator.adapter = object : AbsSimpleNavigatorAdapter(){
            override fun getCount(): Int = listBean.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = ScalePagerTitleView(context)
                pagerTitleView.text = listBean[index].name
                // index is both the title's position and the page index, because the title count
                // and the pages come from the same list.
                pagerTitleView.setOnClickListener {
                    findViewById<LazyViewPager>(R.id.vp_setting_knowledge_list).currentItem = index
                }
                return pagerTitleView
            }
        }
        val magicIndicator = findViewById<MagicIndicator>(R.id.mi_setting_knowledge)
        magicIndicator.navigator = navigator
        // All three callbacks are forwarded so the indicator follows drags as they happen, not
        // only the final page selection.
        findViewById<LazyViewPager>(R.id.vp_setting_knowledge_list).addOnPageChangeListener(
            object : LazyViewPager.OnPageChangeListener{
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    findViewById<MagicIndicator>(R.id.mi_setting_knowledge).onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
                override fun onPageSelected(position: Int) {
                    findViewById<MagicIndicator>(R.id.mi_setting_knowledge).onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    findViewById<MagicIndicator>(R.id.mi_setting_knowledge).onPageScrollStateChanged(state)
                }
            }
        )
    }
}
