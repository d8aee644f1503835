/*
 * Shows the wrong-question practice screen, with two pages in a ViewPager: the first groups wrong
 * questions by knowledge point (isKp = true) and the second by question type. A MagicIndicator
 * title bar is kept in step with the pager. onCreate injects subjectId and then calls setUpUi,
 * which builds the indicator and the pager adapter. The pages report back through
 * ExamWrongQuestionPracticeDataLoadResult: dataLoadResult switches the activity's status view
 * between error and content, and totalWrongQuestionCount fills the header count or shows a custom
 * empty view. A retry from the activity's status view is passed to the knowledge-point page.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.util.fontTccbWoff
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.router.Router
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.TextPagerTitleView
import com.allenex.lib.view.multiple.status.CustomEmptyView
import com.allenex.lib.view.multiple.status.MultipleStatusView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 错题练习
 */
class ExamWrongQuestionPracticeActivity : BaseToolBarStatusActivity(),
    ExamWrongQuestionPracticeDataLoadResult {
    @JvmField
    @Autowired(name = "subjectId")
    var subjectId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setUpUi, because the lazily built fragments capture subjectId
        // when the pager first asks for them; if the order were reversed they would get "".
        ARouter.getInstance().inject(this)
        title = "错题练习"
        setUpUi()
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_exam_wrong_question_practice
    }

    override fun getStatusId(): Int {
        return R.id.easy_learn_exam_wrong_question_practice_status
    }

    override fun totalWrongQuestionCount(totalCount: Int) {
        // With zero wrong questions the empty view replaces the content, and the header keeps its
        // old text with no click listener attached.
        if (totalCount == 0) {
            showEmpty("")
            return
        }
        findViewById<TextView>(R.id.easy_learn_exam_wrong_question_practice_num).text =
            totalCount.toString()
        findViewById<LinearLayout>(R.id.easy_learn_exam_wrong_question_practice_num_layout).setOnClickListener {
            // Opens the wrong-question paper for the whole subject, so both extra filters are left
            // empty.
            Router.gotoEasyLearnWrongQuestionPaper(
                subjectId, "", ""
            )
        }
    }

    override fun dataLoadResult(isKp: Boolean, success: Boolean) {
        // Only a failure on the knowledge-point page puts the activity into its error state. A
        // success from either page shows content. A failure on the question-type page changes
        // nothing here.
        if (isKp && !success) {
            showError("")
        } else if (success) {
            showContent()
        }
    }

    override fun onRetryClick() {
        // Once the fragment manager has recreated the pages, the instance in the pager may not be
        // the one in fragments. This looks up page 0 by FragmentPagerAdapter's
        // "android:switcher:<pagerId>:<position>" tag and falls back to the lazy list.
        val restored = supportFragmentManager.findFragmentByTag(
            "android:switcher:${R.id.easy_learn_exam_wrong_question_vp}:0"
        ) as? ExamWrongQuestionPracticeFragment
        (restored ?: fragments[0]).reloadData()
    }

    /**
     * The order must match fragments: index 0 is the knowledge-point page and index 1 is the
     * question-type page.
     */
    val titles = arrayOf(
        "按知识点", "按题型"
    )

    //重定义点，实现括号中参数实例化在调用之后进行
    private val fragments: ArrayList<ExamWrongQuestionPracticeFragment> by lazy {
        // The knowledge-point page must stay at position 0, because onRetryClick and the first
        // title depend on it.
        arrayListOf(
            ExamWrongQuestionPracticeFragment.getInstance(isKp = true, subjectId = subjectId),
            ExamWrongQuestionPracticeFragment.getInstance(subjectId = subjectId)
        )
    }

    private fun setUpUi() {
        val tvNum = findViewById<TextView>(R.id.easy_learn_exam_wrong_question_practice_num)
        tvNum.fontTccbWoff()
        val magicIndicator =
            findViewById<MagicIndicator>(R.id.easy_learn_exam_wrong_question_indicator)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : AbsSimpleNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView? {
                val simplePagerTitleView = TextPagerTitleView(context)
                simplePagerTitleView.setTextSize(17f)
                simplePagerTitleView.setSelectedColor(Color.parseColor("#323945"))
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setOnClickListener {
                    // Tapping a title scrolls the pager to the matching page, with animation.
                    findViewById<ViewPager>(R.id.easy_learn_exam_wrong_question_vp).setCurrentItem(
                        index,
                        true
                    )
                }
                return simplePagerTitleView
            }
        }

        magicIndicator.navigator = commonNavigator

        // Links the pager's scroll and selection to the indicator so the highlighted title follows
        // swipes.
        ViewPagerHelper.bind(
            findViewById(R.id.easy_learn_exam_wrong_question_indicator),
            findViewById(R.id.easy_learn_exam_wrong_question_vp)
        )

        findViewById<ViewPager>(R.id.easy_learn_exam_wrong_question_vp).adapter =
            object : FragmentPagerAdapter(supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): ExamWrongQuestionPracticeFragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

            }
    }

    override fun showEmpty(message: String) {
        // The message is ignored. The empty state always shows the fixed image and text, and
        // nothing happens if the base class has no status view.
        if (mainStatusView == null) return
        val customEmptyView = CustomEmptyView(this)
        customEmptyView.findViewById<ImageView>(R.id.app_view_iv)
            .setImageResource(R.mipmap.img_special_nothing)
        (customEmptyView.findViewById<View>(R.id.app_message_tv) as TextView).text = "目前您没有错题，棒棒哒！"
        mainStatusView.showEmpty(customEmptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

}
