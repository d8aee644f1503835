/*
 * Shows a subject label and a pager with two tabs, "my questions" and "my favourites", kept in
 * step with a magic indicator. The presenter's onCreate calls initData, which asks for the
 * subjects; subjectList then takes the first subject as the default and builds the pager and the
 * indicator. A bottom dialog lets the user pick another subject, and checkUpdateFragment reloads
 * the fragments that implement EasyLearnQueryRefreshListener. Every onResume forces all of them to
 * reload.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.EasyLearnQueryAdapter
import com.allenex.kaoqian.module.easylearn.bean.ExamHomeSubjectList
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.ScalePagerTitleView
import com.allenex.lib.view.pager.lazy.LazyViewPager

import kotlinx.android.synthetic.main.easy_learn_query_activity.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * @ClassName EasyLearnQueryActivity
 * @Description 轻松练习问答模块
 */
class EasyLearnQueryActivity : BaseMvpActivity<EasyLearnQueryPresenter>(), EasyLearnQueryView {

    /**
     * Titles for the indicator; its size is the number of title views the navigator adapter
     * builds.
     */
    val tabs = arrayOf("我的答疑", "我的收藏")

    /**
     * Stays 0 until subjectList picks the first subject; after that it is the subject the dialog
     * highlights and the fragments are compared against.
     */
    var subjectId: Long = 0
    /**
     * Kept in a field so a subject row's click handler can dismiss the dialog that holds it.
     */
    var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

    }

    private fun initView() {
        toolbar.visibility = View.GONE
        img_back.setOnClickListener {
            finish()
        }
    }

    /**
     * Reads subjectId when the adapter is created, so it has to run after subjectList has set the
     * field.
     */
    private fun initFragment() {
        vp_collection.adapter = EasyLearnQueryAdapter(supportFragmentManager, subjectId)
    }

    /**
     * Adjust mode spreads the titles across the width, and clicking a title moves the pager to
     * that index.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this@EasyLearnQueryActivity)
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.8f
        val navigatorAdapter = object : AbsSimpleNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScalePagerTitleView(context)
                simplePagerTitleView.text = tabs[index]
                simplePagerTitleView.setOnClickListener { vp_collection.currentItem = index }
                return simplePagerTitleView
            }
        }
        commonNavigator.adapter = navigatorAdapter
        indicator_query.navigator = commonNavigator
        // Passes each pager event on to the indicator, so swiping moves the indicator just as
        // clicking a title moves the pager.
        vp_collection.addOnPageChangeListener(object : LazyViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator_query.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator_query.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator_query.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * Reloads the fragments whose subject differs from the current one; with [refresh] all of them are reloaded.
     */
    fun checkUpdateFragment(refresh: Boolean) {
        val fragmentList = supportFragmentManager.fragments
        fragmentList.forEach {
            if (it is EasyLearnQueryRefreshListener) {
                // Example: with subjectId 5, a fragment reporting 3 reloads with 5, and one
                // reporting 5 is skipped unless refresh is true.
                if (subjectId != (it as EasyLearnQueryRefreshListener).getQuerySubjectId() || refresh) {
                    it.updateData(subjectId)
                }
            }
        }
    }

    /**
     * With refresh true, returning to this screen reloads every listener fragment, even when the
     * subject has not changed.
     */
    override fun onResume() {
        super.onResume()
        checkUpdateFragment(true)
    }

    /**
     * Called from the presenter's onCreate and routed through onRetryClick, so the first load and
     * a retry take the same path.
     */
    override fun initData() {
        onRetryClick()
    }

    /**
     * A null or empty list shows the no-permission hint and returns, leaving subjectId at 0 and
     * the pager unbuilt.
     */
    override fun subjectList(subjects: List<ExamHomeSubjectList.SubjectListBean>) {
        if (ObjectUtils.isEmpty(subjects)) {
            showNoPermission(resources.getString(R.string.no_permission_view_hint))
            return
        }
        subjectId = subjects[0].subjectId
        tv_query_list_menu.text = subjects[0].subjectName
        // The dialog offers the list from the load that set this listener.
        tv_query_list_menu.setOnClickListener { showDialogSelected(subjects) }
        initFragment()
        initMagicIndicator()
    }

    override fun onRetryClick() {
        // Asks for the subject list again; the result comes back through subjectList.
        presenter.getSubjects()
    }

    override fun createPresenter(): EasyLearnQueryPresenter {
        return EasyLearnQueryPresenter()
    }

    override fun getStatusId(): Int {
        return R.id.easy_learn_query_home
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_query_activity
    }

    /**
     * When there is no network, this shows a toast and no dialog opens.
     */
    private fun showDialogSelected(data: List<ExamHomeSubjectList.SubjectListBean>) {
        if (!NetworkUtils.isConnected()) {
            showToast("您还没有连接网络")
            return
        }
        dialog = Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.easy_learn_menu_bottom_layout)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.iv_dialog_close)
                .setOnBindViewListener { viewHolder ->
                    val recyclerView = viewHolder.getView<RecyclerView>(R.id.rv_select)
                    // Each row's text colour marks whether its subjectId matches the current
                    // subjectId.
                    val itemLayoutResId = R.layout.easy_learn_menu_bottom_item
                    recyclerView.adapter = object : BaseQuickAdapter<ExamHomeSubjectList.SubjectListBean, BaseViewHolder>(itemLayoutResId, data) {
                        override fun convert(helper: BaseViewHolder, item: ExamHomeSubjectList.SubjectListBean) {
                            val tvSubject = helper.itemView as TextView
                            tvSubject.setTextColor(ContextCompat.getColor(this@EasyLearnQueryActivity,
                                    if (item.subjectId == subjectId) R.color.learn_menu_selected else R.color.learn_menu_unSelected))
                            tvSubject.text = item.subjectName
                            tvSubject.setOnClickListener {
                                // Sets the new subject and label first, so that
                                // checkUpdateFragment(false) reloads only the fragments still on
                                // the old subject.
                                subjectId = item.subjectId
                                tv_query_list_menu.text = item.subjectName
                                checkUpdateFragment(false)
                                dialog?.dismiss()
                            }
                        }
                    }
                }.setOnViewClickListener { viewHolder, view, dialog ->
                    dialog.dismiss()
                }.create()
                .show()
    }
}
