/*
 * Shows a two-tab pager with a subject drop-down title, loading the subjects of the exam in
 * `examId` and refreshing both tab fragments for the chosen subject. When the presenter is created
 * it requests the subject list, runs it through a cache transformer, and parses the JSON on the io
 * scheduler. It then hands the result to `subjectList` on the main thread. `subjectList` selects
 * the subject that matches `subjectId` and builds the menu. Picking a menu item overwrites
 * `subjectId` and refreshes the fragments again.
 */
package com.allenex.kaoqian.bookassistant.booksSection

import androidx.viewpager.widget.ViewPager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.allenex.kaoqian.bookassistant.R
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean
import com.allenex.kaoqian.lib.communication.service.CommonService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.view.click.dowm.popup.menu.AbstractMenu
import com.allenex.lib.view.click.dowm.popup.menu.MenuTitle
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.TextPagerTitleView
import com.allenex.lib.view.pager.BasicViewPagerAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class BooksSectionActivity : BaseMvpActivity<BooksSectionActivity.BooksSectionPresenter>() {
    /**
     * Filled from the "examId" intent extra by the injector; it stays 0 when the extra is absent.
     */
    @JvmField
    var examId: Long = 0L

    /**
     * Starts as the requested subject from the intent and is overwritten whenever the user picks a
     * menu entry.
     */
    @JvmField
    var subjectId: Long = 0L

    inner class BooksSectionPresenter : BasePresenter<IView>() {

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)

            getSubjects()
        }

        private fun getSubjects() {
            // The cache transformer and the request are both keyed by `examId` as a string, and
            // the subscription is bound to the presenter lifecycle.
            ServiceGenerator.createService(CommonService::class.java)
                    .getCacheSubjectList(examId.toString())
                    .compose(BooksSectionCache.subjectCacheTransformer(examId.toString()))
                    .map { JSONObject.parseObject(it, SubjectListBean::class.java) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle())
                    .subscribe({
                        // A non-empty bean goes to `subjectList`, an empty one shows the empty
                        // state with a blank message, and errors go to `SimpleErrorBase`.
                        if (ObjectUtils.isNotEmpty(it)) {
                            subjectList(it)
                        } else {
                            mvpView.showEmpty("")
                        }
                    }, ErrorHandler.SimpleErrorBase(mvpView))
        }
    }

    override fun getLayoutRes(): Int = R.layout.books_section_activity

    override fun getStatusId(): Int = R.id.multiple_status_view

    override fun createPresenter(): BooksSectionPresenter = BooksSectionPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before `super.onCreate` so that `examId` and `subjectId` already hold the
        // intent values during base setup.
        ARouter.getInstance().inject(this)

        super.onCreate(savedInstanceState)

        toolbar.visibility = View.GONE

        addTabs()

        findViewById<ImageView>(R.id.books_section_img_back).setOnClickListener {
            onBackPressed()
        }
    }

    private fun addTabs() {
        adapter = BasicViewPagerAdapter(findViewById<ViewPager>(R.id.books_section_view_pager), supportFragmentManager)

        val pagerTabs = ArrayList<BasicViewPagerAdapter.PagerTab>(2)
        // The tab order is fixed, with index 0 as Discover and index 1 as Exercise.
        // `refreshFragment` casts by these indexes, so reordering the tabs breaks those casts.
        pagerTabs.add(BasicViewPagerAdapter.PagerTab("发现", BooksSectionDiscoverFragment::class.java, null))
        pagerTabs.add(BasicViewPagerAdapter.PagerTab("刷题", BooksSectionExerciseFragment::class.java, null))

        //tab栏设置
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : AbsSimpleNavigatorAdapter() {

            // The count is read from the adapter on demand, so tabs added later appear once the
            // navigator is notified.
            override fun getCount(): Int = adapter!!.count

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = TextPagerTitleView(context)

                simplePagerTitleView.text = adapter!!.getPageTitle(index)

                simplePagerTitleView.setOnClickListener {
                    // Tapping a title switches the pager to that page.
                    adapter!!.viewPager!!.currentItem = index
                }
                return simplePagerTitleView
            }
        }

        findViewById<MagicIndicator>(R.id.books_section_magic_indicator).navigator = commonNavigator
        ViewPagerHelper.bind(findViewById(R.id.books_section_magic_indicator),
                findViewById(R.id.books_section_view_pager))
        //设置tab
        adapter!!.addNewTabs(pagerTabs)
        // The navigator was attached before any tabs existed, so it must be notified to build the
        // titles.
        findViewById<MagicIndicator>(R.id.books_section_magic_indicator).navigator.notifyDataSetChanged()
    }

    private lateinit var adapter: BasicViewPagerAdapter


    fun subjectList(subjects: SubjectListBean) {
        if (!ObjectUtils.isEmpty(subjects)) {
            // Select the first subject matching the requested subjectId
            var currentSubject: SubjectListBean.Subject? = null
            // For example, with `subjectId` 12 and ids [5, 12, 12], the second item is selected
            // and the loop stops, leaving the third unselected. With no match, nothing is
            // selected.
            for (it in subjects.subjectList) {
                if (subjectId == it.id.toLong()) {
                    it.setSelected(true)
                    currentSubject = it
                    break
                }
            }

            // If nothing matched, the fragments are not refreshed until the user picks a menu
            // entry.
            currentSubject?.let { refreshFragment(it.id.toLong()) }

            findViewById<MenuTitle>(R.id.books_section_drp_title).setTitleBold(true)
            findViewById<MenuTitle>(R.id.books_section_drp_title)
                    .initMenu(subjects.subjectList, object : MenuTitle.OnMenuSelectChangedListener<AbstractMenu> {
                        override fun onMenuSelectChanged(menu: AbstractMenu?) {
                            // The cast relies on the menu having been initialised with
                            // `subjects.subjectList`.
                            menu as SubjectListBean.Subject
                            subjectId = menu.id.toLong()

                            refreshFragment(subjectId)
                        }

                    })
        } else {
            showError(resources.getString(R.string.no_permission_view_hint))
        }
    }

    private fun refreshFragment(subjectId: Long) {
        // A fragment the adapter has not created yet is skipped, so it does not receive this
        // refresh.
        if (ObjectUtils.isNotEmpty(adapter.getFragment(0))) {
            (adapter.getFragment(0) as BooksSectionDiscoverFragment).let { it.refreshData(examId, subjectId) }
        }

        if (ObjectUtils.isNotEmpty(adapter.getFragment(1))) {
            (adapter.getFragment(1) as BooksSectionExerciseFragment).let { it.refreshData(examId, subjectId) }
        }
    }
}
