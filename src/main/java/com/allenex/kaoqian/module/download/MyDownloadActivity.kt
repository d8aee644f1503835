/*
 * Shows a download screen with three tabs (course, live and documentation fragments) under a title
 * indicator, a banner for unfinished downloads fed by a live database query, and a storage usage
 * line computed off the main thread. The isEdit property is the shared edit-mode switch. The
 * toolbar text menu toggles it, and page scrolls and onPause clear it. Each assignment relabels
 * the menu, hides the storage line and passes the flag to every fragment the adapter holds. The
 * selected tab is saved in onPause and restored at the end of initView.
 */
package com.allenex.kaoqian.module.download

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.fragment.MyDownloadCourseFragment
import com.allenex.kaoqian.module.download.fragment.MyDownloadDocumentationFragment
import com.allenex.kaoqian.module.download.fragment.MyDownloadLiveFragment
import com.allenex.kaoqian.module.download.listener.OnEditStatusChangedListener
import com.allenex.kaoqian.module.download.util.StorageUtils
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.core.BaseToolBarActivity
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.CourseWareModel
import com.allenex.lib.router.Router
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.TextPagerTitleView
import com.allenex.lib.view.pager.lazy.BasicViewPagerAdapter
import com.allenex.lib.view.pager.lazy.LazyViewPager
import com.allenex.lib.view.pager.lazy.ViewPagerHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.properties.Delegates

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MyDownloadActivity : BaseToolBarActivity() {

    override fun getLayoutRes(): Int = R.layout.download_my_activity

    var pageAdapter: BasicViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        getDownloading()
        setDownloadStorage()
    }

    private fun initView() {
        toolbar.setTitleText("我的下载")
        toolbar.setTextMenuText("编辑")
        // Flipping isEdit runs its observable delegate, which also relabels this menu.
        toolbar.textMenu.setOnClickListener { isEdit = !isEdit }
        findViewById<ConstraintLayout>(R.id.cl_my_downloading_top).setOnClickListener {
            Router.goToDownloading()
        }
        // From here pageAdapter is non-null; the navigator callbacks below and the isEdit delegate
        // rely on it.
        pageAdapter = BasicViewPagerAdapter(findViewById<LazyViewPager>(R.id.vp_download_my), supportFragmentManager)
        findViewById<LazyViewPager>(R.id.vp_download_my).addOnPageChangeListener(object : LazyViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Any movement of the pager, whether a swipe or a title tap, drops edit mode.
                isEdit = false
            }
        })
        pageAdapter!!.apply {
            addTab("课程", MyDownloadCourseFragment::class.java, null)
            addTab("直播", MyDownloadLiveFragment::class.java, null)
            addTab("资料", MyDownloadDocumentationFragment::class.java, null)
        }
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the three titles evenly across the indicator width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : AbsSimpleNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return TextPagerTitleView(context).apply {
                    text = pageAdapter!!.getPageTitle(index)
                    setOnClickListener {
                        pageAdapter!!.viewPager!!.setCurrentItem(index)
                    }
                }
            }

            override fun getCount(): Int = pageAdapter!!.count
        }
        findViewById<MagicIndicator>(R.id.mi_download_my).setNavigator(commonNavigator)
        ViewPagerHelper.bind(findViewById(R.id.mi_download_my), findViewById(R.id.vp_download_my))
        // Restores the tab saved in onPause, without animation.
        findViewById<LazyViewPager>(R.id.vp_download_my).setCurrentItem(CommunicationSp.getMyDownloadTabIndex(), false)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().tracePageEvent(this, "b-mydownload")
    }

    override fun onPause() {
        findViewById<LazyViewPager>(R.id.vp_download_my).let {
            CommunicationSp.setMyDownloadTabIndex(it.currentItem)
        }
        // Leaving the screen always exits edit mode, so the fragments are told before the activity
        // pauses.
        isEdit = false
        super.onPause()
    }

    /**
     * Delegates.observable calls this after every assignment, even when the value is unchanged.
     * Only fragments already stored in adapter.fragments are notified.
     */
    var isEdit: Boolean by Delegates.observable(false) { _, _, newValue ->
        toolbar?.setTextMenuText(if (newValue) "取消" else "编辑")
        findViewById<TextView>(R.id.tv_download_storage).setVisibility(if (newValue) View.GONE else View.VISIBLE)
        pageAdapter?.let { adapter ->
            for (index in 0 until adapter.fragments.size()) {
                // Each stored fragment must implement OnEditStatusChangedListener, or this cast
                // throws.
                val uld = adapter.fragments.valueAt(index) as OnEditStatusChangedListener
                uld.onEditStatusChanged(isEdit)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun setDownloadStorage() {
        // filter returns true within 3000 ms of its previous call and restarts the window on every
        // call. For example, calls at t and t+2000 mean the second is skipped, and a call at
        // t+4000 is also skipped, since it comes 2000 ms after the last one.
        if (RepeatFilterUtil.filter()) return
        // The path is read on the calling thread, the sizes are computed in map on the io
        // scheduler, and the text is set on the main thread. On error the text stays as it was and
        // the error is logged.
        Observable.just(CommunicationSp.getDownloadRootPath())
            .subscribeOn(Schedulers.io())
            .map { "已占用空间${StorageUtils.getOccupancySpace(it)},可用空间${StorageUtils.getAvailableSpace(it)}" }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLifecycleUtils.bindLifecycle<String>(this))
            .subscribe({
                findViewById<TextView>(R.id.tv_download_storage).text = it
            }, { L.e(TAG, it) })
    }

    private fun getDownloading() {
        // The query is observed with the activity as owner, and each emission redraws the banner.
        AllenexDataBase.getInstance().downloadDao.observeUncompletedCourseWareModels(CommunicationSp.getUserId()).observe(this, Observer { list ->
            if (list.isNotEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_my_downloading_top).setVisibility(View.VISIBLE)
                // The count includes every unfinished item, even those filtered out below.
                findViewById<TextView>(R.id.tv_my_downloading_top_quantity).text = "正在下载(${list.size})"
                val preLoadingList = ArrayList<CourseWareModel>()
                list.forEach {
                    // Items with status -2 or -1 are left out. For example, with statuses -1, 0
                    // and -2, the banner shows "(3)" and the second item's name. If all items are
                    // left out, it shows "已暂停" in the accent colour.
                    if (it.status != (-2).toByte() &&
                        it.status != (-1).toByte()) {
                        preLoadingList.add(it)
                    }
                }
                val currentView = findViewById<TextView>(R.id.tv_my_downloading_top_current)
                if (preLoadingList.isEmpty()) {
                    currentView.setTextColor(ContextCompat.getColor(this, R.color.color_accent))
                    currentView.text = "已暂停"
                } else {
                    currentView.setTextColor(ContextCompat.getColor(this, R.color.text_light))
                    currentView.text = preLoadingList[0].courseWareName
                }
            }else{
                // An empty list hides the banner entirely.
                findViewById<ConstraintLayout>(R.id.cl_my_downloading_top).setVisibility(View.GONE)
            }
        })
    }
}
