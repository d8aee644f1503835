/*
 * Shows downloadable study materials as tabbed pages, each a DownloadDocumentationFragment for one
 * material type, filtered by a subject menu and an exam-season popup. Choosing a subject or season
 * stores it on the presenter, hides the controls that depend on it and asks the presenter to
 * reload. Results come back through initToolbar (subjects), initSeasonPop (seasons) and
 * initIndicator (material types), which rebuilds the tabs. An edit-mode flag, toggled from the
 * toolbar text menu, is pushed to every page fragment and switched off whenever the pager scrolls.
 */
package com.allenex.kaoqian.module.download

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.bean.DocumentationSSubjectItem
import com.allenex.kaoqian.module.download.bean.DocumentationTypeList
import com.allenex.kaoqian.module.download.fragment.DownloadDocumentationFragment
import com.allenex.kaoqian.module.download.listener.OnEditStatusChangedListener
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.view.click.dowm.popup.menu.AbstractMenu
import com.allenex.lib.view.click.dowm.popup.menu.MenuTitle
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.TextPagerTitleView
import com.allenex.lib.view.pager.BasicViewPagerAdapter
import com.allenex.lib.view.popup.ListPopup

import kotlin.properties.Delegates

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import razerdp.basepopup.BasePopupWindow

/**
 * 资料下载页面
 */
class DownloadDocumentationActivity :
    BaseMvpActivity<DownloadDocumentationPresenter>(),
    DownloadDocumentationView {

    /* 由 DownloadDocumentationActivity$$ARouter$$Autowired 注入 */
    @JvmField
    var examId: String? = null

    /**
     * Filled by injection together with examId; both are read only by createPresenter.
     */
    @JvmField
    var subjectId: String? = null

    /**
     * ViewPager适配器
     */
    private lateinit var adapter: BasicViewPagerAdapter

    /**
     * 导航器
     */
    private lateinit var navigator: CommonNavigator

    /**
     * 考季菜单
     */
    private lateinit var popup: ListPopup<DocumentationSSubjectItem>

    /**
     * 页面切换监听
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * 是否处于编辑状态
     */
    var isEdit: Boolean by Delegates.observable(false) { _, _, newValue ->
        toolbar?.let {
            // The menu reads "Cancel" while editing and "Edit" otherwise.
            it.setTextMenuText(if (newValue) "取消" else "编辑")
        }
        adapter?.let {
            // Every stored fragment must implement OnEditStatusChangedListener, or the cast
            // throws; inside the observer isEdit already holds newValue.
            repeat(it.fragments.size()) { i ->
                (it.fragments.valueAt(i) as OnEditStatusChangedListener).onEditStatusChanged(isEdit)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so examId and subjectId are set from the intent before
        // anything, including createPresenter, reads them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * 初始化
     */
    private fun init() {
        toolbar.let {
            it.setTextMenuText("编辑")
            it.textMenu.setOnClickListener { _ ->
                isEdit = !isEdit
            }
        }
        /* viewpager界面 */
        val viewPager = findViewById<ViewPager>(R.id.vp_download_documentation).apply {
            // Keeps up to five pages on each side of the current one alive instead of destroying
            // them.
            offscreenPageLimit = 5
        }
        adapter = BasicViewPagerAdapter(viewPager, supportFragmentManager)
        /* 导航器 */
        navigator = CommonNavigator(this)
        findViewById<MagicIndicator>(R.id.mi_download_documentation).apply {
            // Links the indicator to the navigator that initIndicator later gives a title adapter.
            navigator = this@DownloadDocumentationActivity.navigator
        }

        /* 考季菜单 */
        popup = ListPopup<DocumentationSSubjectItem>(
            this,
            R.layout.popup_list_item,
            object : ListPopup.OnItemConvertListener<DocumentationSSubjectItem> {
                override fun onItemConvert(holder: BaseViewHolder, item: DocumentationSSubjectItem) {
                    // The popup_list_item layout root must itself be a TextView.
                    val tv = holder.itemView as TextView
                    if (item.isSelected) {
                        val drawable = ContextCompat.getDrawable(tv.context, R.mipmap.icon_hook)?.apply {
                            // setCompoundDrawables draws nothing unless the drawable has bounds,
                            // so they are set from its minimum size.
                            setBounds(0, 0, minimumWidth, minimumHeight)
                        }
                        tv.setCompoundDrawables(null, null, drawable, null)
                        tv.setTextColor(ContextCompat.getColor(tv.context, R.color.color_primary))
                    } else {
                        // Rows can be reused, so the check mark and colour are reset for
                        // unselected items.
                        tv.setCompoundDrawables(null, null, null, null)
                        tv.setTextColor(ContextCompat.getColor(tv.context, R.color.text_dark))
                    }
                    tv.text = "${item.sSubjectYear}考季"
                }
            }
        ).apply {
            setOnItemClickListener(object : ListPopup.OnItemClickListener<DocumentationSSubjectItem> {
                override fun onItemClick(popup: ListPopup<DocumentationSSubjectItem>, position: Int, item: DocumentationSSubjectItem) {
                    // Picking the season already selected does nothing and triggers no reload.
                    if (item.isSelected) return
                    presenter.sSubjectId = item.sSubjectId
                    presenter.sSubjectName = item.sSubjectName
                    presenter.sSubjectYear = item.sSubjectYear
                    this@DownloadDocumentationActivity.findViewById<TextView>(R.id.tv_download_documentation_season).text = "${item.sSubjectYear}考季"
                    popup.data.forEach {
                        // Leaves exactly the entries with the clicked sSubjectId marked, so the
                        // check mark moves to the new season.
                        it.isSelected = it.sSubjectId == item.sSubjectId
                    }
                    popup.notifyDataSetChanged()
                    // The tabs stay hidden until initIndicator rebuilds them for the new season.
                    this@DownloadDocumentationActivity.findViewById<MagicIndicator>(R.id.mi_download_documentation).visibility = View.INVISIBLE
                    presenter.getMaterialTypeList()
                }
            })
            setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT)
        }
        findViewById<TextView>(R.id.tv_download_documentation_season).setOnClickListener {
            popup.showPopupWindow(findViewById<TextView>(R.id.tv_download_documentation_season))
        }
    }

    override fun initToolbar(list: List<SubjectListBean.Subject>?) {
        findViewById<MenuTitle>(R.id.mt_download_documentation_subject).apply {
            initMenu(
                list,
                object : MenuTitle.OnMenuSelectChangedListener<AbstractMenu> {
                    override fun onMenuSelectChanged(selectItem: AbstractMenu?) {
                        presenter.subjectId = (selectItem as SubjectListBean.Subject).id
                        // The season label stays hidden until initSeasonPop fills it for the new
                        // subject.
                        this@DownloadDocumentationActivity.findViewById<TextView>(R.id.tv_download_documentation_season).visibility = View.GONE
                        this@DownloadDocumentationActivity.findViewById<MagicIndicator>(R.id.mi_download_documentation).visibility = View.INVISIBLE
                        presenter.getSSubjectList()
                    }
                }
            )
        }.visibility = View.VISIBLE
    }

    override fun initSeasonPop(list: List<DocumentationSSubjectItem>) {
        popup.setData(list)
        // singleOrNull gives null when zero or several items match presenter.sSubjectId, and the
        // label is then built from a null year.
        val item = list.singleOrNull {
            it.sSubjectId == presenter.sSubjectId
        }
        findViewById<TextView>(R.id.tv_download_documentation_season).apply {
            text = "${item?.sSubjectYear}考季"
            // Special exams have no season choice, so the selector is hidden for them.
            visibility = if (CommunicationSp.isSpecialExam()) View.GONE else View.VISIBLE
        }
    }

    override fun initIndicator(list: List<DocumentationTypeList.Type>) {
        val pagerTabs = mutableListOf<BasicViewPagerAdapter.PagerTab>()
        list.forEach {
            pagerTabs.add(
                BasicViewPagerAdapter.PagerTab(
                    it.typeName,
                    DownloadDocumentationFragment::class.java,
                    Bundle().apply {
                        // Each page gets its type id plus the presenter's current subject and
                        // season, copied at the time the tabs are built.
                        putInt("typeId", it.typeId)
                        putString("subjectId", presenter.subjectId)
                        putString("sSubjectId", presenter.sSubjectId)
                        putString("sSubjectName", presenter.sSubjectName)
                        putString("sSubjectYear", presenter.sSubjectYear)
                    }
                )
            )
        }
        adapter.addNewTabs(pagerTabs)
        navigator.adapter = object : AbsSimpleNavigatorAdapter() {
            override fun getCount(): Int {
                // Tab count and titles come from the same list, so index always matches a type in
                // it.
                return list.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return TextPagerTitleView(context).apply {
                    text = list[index].typeName
                    setOnClickListener {
                        this@DownloadDocumentationActivity.findViewById<ViewPager>(R.id.vp_download_documentation)
                            .setCurrentItem(index, true)
                    }
                }
            }
        }
        // Removes the listener from an earlier call so repeated rebuilds do not forward each pager
        // event more than once.
        pageChangeListener?.let { findViewById<ViewPager>(R.id.vp_download_documentation).removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<MagicIndicator>(R.id.mi_download_documentation)
                    .onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Any scroll leaves edit mode; the observable runs its callback on every
                // assignment, so each scroll event updates the menu text and notifies all
                // fragments again.
                isEdit = false
            }

            override fun onPageSelected(position: Int) {
                findViewById<MagicIndicator>(R.id.mi_download_documentation)
                    .onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                findViewById<MagicIndicator>(R.id.mi_download_documentation)
                    .onPageScrollStateChanged(state)
            }
        }.also { findViewById<ViewPager>(R.id.vp_download_documentation).addOnPageChangeListener(it) }
        // Shown only now, after tabs and listeners are in place.
        findViewById<MagicIndicator>(R.id.mi_download_documentation).visibility = View.VISIBLE
    }

    override fun onRetryClick() {
        super.onRetryClick()
        // A retry reloads from the subject list, the first step of the chain.
        presenter.getSubjectList()
    }

    override fun getLayoutRes(): Int {
        return R.layout.download_documentation_activity
    }

    override fun getStatusId(): Int = R.id.msv_download_documentation

    override fun createPresenter(): DownloadDocumentationPresenter {
        // Missing extras reach the presenter as empty strings.
        return DownloadDocumentationPresenter(examId ?: "", subjectId ?: "")
    }
}
