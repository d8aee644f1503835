/*
 * Shows the learning home screen: a header of expandable shortcut options, a horizontal strip of
 * summary figures, the current curriculum's plan list, an optional ad and a start button. The
 * presenter loads the data and pushes it back through the LearnHomeView setters below. A reload is
 * requested by pull to refresh, the retry action, network reconnection, a restore-state event on
 * RxBus and every visibility after the first. Each outcome callback (content, no network, error)
 * also ends the refresh animation. A delayed header task, posted once in initView, brings the
 * options panel in line with isOptionsExpansion and may show a one-time guide.
 */
package com.allenex.kaoqian.module.easylearn.learn

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.event.EasyLearnRestoreStateEvent
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.LearnHomeBean
import com.allenex.kaoqian.module.easylearn.bean.StudyIndexAdsense
import com.allenex.kaoqian.module.easylearn.query.EasyLearnQueryActivity
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.kaoqian.module.easylearn.util.DropAnimUtil
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxBus
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.allenex.lib.network.receiver.NetStateChangeReceiver.NetStateChangeObserver
import com.allenex.lib.router.Router
import com.allenex.lib.view.recycler.SpaceItemDecoration
import com.allenex.lib.view.refresh.DaRefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.learn_home_fragment.*

class LearnHomeFragment : BaseMvpFragment<LearnHomePresenter>(), LearnHomeView, View.OnClickListener, OnRefreshListener {

    // Registered in onViewCreated and unregistered only in onDestroy, so it can outlive the
    // fragment's view.
    private lateinit var netStateChangeObserver: NetStateChangeObserver
    // Lets onVisible skip reloading on the first visibility only.
    private var isFirst: Boolean = true
    private lateinit var planAdapter: BaseQuickAdapter<LearnHomeBean.CurriculumBean.PlanItemBean, BaseViewHolder>
    // Kept on the fragment rather than the view, so a rebuilt view restores the panel from it
    // through the delayed header task and the initial option icon.
    var isOptionsExpansion: Boolean = false
    // Held so onPause can cancel the same Runnable that initView posted.
    private var headerSyncTask: Runnable? = null

    override fun getLayoutRes() = R.layout.learn_home_fragment

    override fun getStatusId() = R.id.msv_learn_home

    override fun createPresenter() = LearnHomePresenter()

    // initView must run first because the observers registered afterwards trigger loads whose
    // results are drawn into views it configures.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        registerNetworkReceiver()
        initRestoreState()
    }

    /**
     * 监听恢复状态事件，收到后重新请求首页数据
     */
    private fun initRestoreState() {
        // The subscription is bound to this fragment's lifecycle through RxLifecycleUtils, so
        // restore events stop reaching the presenter once that binding ends.
        RxBus.getDefault().toFlowable(EasyLearnRestoreStateEvent::class.java)
                .`as`(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(object : Consumer<EasyLearnRestoreStateEvent> {
                    override fun accept(t: EasyLearnRestoreStateEvent?) {
                        presenter.getLearnHomeData()
                    }
                })
    }

    //注册网络监听（监听到之后再次联网请求数据）
    private fun registerNetworkReceiver() {
        // Drops any previous observer first, so a recreated view leaves only one observer that
        // triggers a reload on reconnection.
        if (::netStateChangeObserver.isInitialized) NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
        netStateChangeObserver = object : NetStateChangeObserver {
            override fun onNetConnected(networkType: NetworkUtils.NetworkType?) {
                presenter.getLearnHomeData()
            }

            // Disconnection is ignored; only reconnection triggers a reload.
            override fun onNetDisconnected() {
            }
        }
        NetStateChangeReceiver.registerObserver(netStateChangeObserver)
    }

    private fun initView() {
        srl_learn_home!!.setRefreshHeader(DaRefreshHeader(srl_learn_home!!.context))
        srl_learn_home!!.setOnRefreshListener(this)
        srl_learn_home!!.setEnableLoadMore(false)

        // After 700 ms the panel is expanded or collapsed to match isOptionsExpansion, but only
        // when its current visibility differs. The guide check then runs, so the guide appears
        // after the panel has settled.
        val headerTask = Runnable {
            if (isOptionsExpansion) {
                if (cl_header_options != null && cl_header_options.visibility == View.GONE) {
                    DropAnimUtil.expand(cl_header_options, cl_header_options.height)
                }
            } else {
                if (cl_header_options != null && cl_header_options.visibility == View.VISIBLE) {
                    DropAnimUtil.collapse(cl_header_options)
                }
            }

            showGuide()

        }
        headerSyncTask = headerTask
        cl_header_options.postDelayed(headerTask, 700)
        val option = iv_header_option as ImageView

        // The icon shows the action a tap will perform: the collapse image while the panel is
        // expanded, the expand image otherwise.
        option.setImageResource(if (isOptionsExpansion) R.mipmap.learn_home_option_collapse_img else R.mipmap.learn_home_option_expansion_img)

        // Each accepted tap swaps the icon, runs the opposite animation and then inverts the flag,
        // so the flag always describes the state the animation leads to.
        RxUtils.clicksNotRepeat(option, 1, Consumer<View> {
            if (isOptionsExpansion) {
                option.setImageResource(R.mipmap.learn_home_option_expansion_img)
                DropAnimUtil.collapse(cl_header_options)
            } else {
                option.setImageResource(R.mipmap.learn_home_option_collapse_img)
                DropAnimUtil.expand(cl_header_options, cl_header_options.layoutParams.height)
            }
            isOptionsExpansion = !isOptionsExpansion

        })
        rv_plan_list!!.setHasFixedSize(true)
        rv_plan_list!!.isNestedScrollingEnabled = false
        rv_plan_list!!.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(16f), SizeUtils.dp2px(11f), 0, 0))
        planAdapter = object : BaseQuickAdapter<LearnHomeBean.CurriculumBean.PlanItemBean, BaseViewHolder>(R.layout.learn_home_fragment_recycler_item) {
            override fun convert(helper: BaseViewHolder, item: LearnHomeBean.CurriculumBean.PlanItemBean) {
                helper.setText(R.id.tv_plan_title, item.title).setText(R.id.tv_plan_content, item.explanation)
                // Only states 1 to 4 set a status icon; any other state sets no image.
                when (item.state) {
                    1 -> helper.setImageResource(R.id.iv_plan_study_status, R.mipmap.icon_study_status_unlearned)
                    2 -> helper.setImageResource(R.id.iv_plan_study_status, R.mipmap.icon_study_status_learning)
                    3 -> helper.setImageResource(R.id.iv_plan_study_status, R.mipmap.icon_study_status_complete)
                    4 -> helper.setImageResource(R.id.iv_plan_study_status, R.mipmap.icon_study_status_skipped)
                }
            }
        }
        // A tap on a plan item does not open it; it only runs the hint animation that points to
        // the start button.
        planAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                //点击计划条目时显示点击提示动画
                startClickTipAnim()
            }
        }
        planAdapter.bindToRecyclerView(rv_plan_list)

        iv_header_option_schedule!!.setOnClickListener(this)
        iv_header_option_plan!!.setOnClickListener(this)
        iv_header_option_query!!.setOnClickListener(this)
        iv_header_option_exam!!.setOnClickListener(this)
        iv_header_option_card!!.setOnClickListener(this)
        iv_header_option_audio!!.setOnClickListener(this)
        tv_start_learn!!.setOnClickListener(this)
    }

    // The schedule and plan shortcuts open the same route with arguments 0 and 1. The card and
    // audio shortcuts open the same activity with true and false.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_header_option_schedule -> Router.goToClassSchedule(0)
            R.id.iv_header_option_plan -> Router.goToClassSchedule(1)
            R.id.iv_header_option_query -> {
                startActivity(Intent(activity, EasyLearnQueryActivity::class.java))
            }
            R.id.iv_header_option_exam -> Router.gotoEasyLearnExamHomeActivity()
            R.id.iv_header_option_card -> Router.goToKnowledgePatternActivity(true)
            R.id.iv_header_option_audio -> Router.goToKnowledgePatternActivity(false)
            // Starting a session needs a connection; offline, only a toast is shown.
            R.id.tv_start_learn ->
                if (NetworkUtils.isConnected()) {
                    //进入AI伴学页面
                    Router.goToAIDialogue()
                } else {
                    showToast(getString(R.string.network_toast_error_message))
                }
            else -> {
            }
        }
    }

    // The tip image fades in and back out over 2000 ms. Meanwhile the start button grows by 10% on
    // both axes and shrinks back over 1000 ms, with both scale animators started together by the
    // AnimatorSet.
    private fun startClickTipAnim() {
        ObjectAnimator.ofFloat(iv_click_tip, "alpha",
                0f, 1f, 0f).setDuration(2000).start()
        val animatorSet = AnimatorSet()
        val firstAnim = ObjectAnimator.ofFloat(tv_start_learn, "scaleX", 1.0f, 1.1f, 1.0f)
        animatorSet.play(firstAnim).with(ObjectAnimator.ofFloat(tv_start_learn, "scaleY", 1.0f, 1.1f, 1.0f))
        animatorSet.duration = 1000
        animatorSet.start()
    }

    /**
     * 显示新手引导
     */
    private fun showGuide() {
        // The saved flag is set only in onShowed. If the builder is never shown because the system
        // check fails, the flag stays false and a later header task checks again.
        if (NetworkUtils.isConnected() && !EasyLearnSp.isShowedEasyLearnHomeGuide) {
            val builder = NewbieGuide.with(this)
                    .setLabel("learn_home_guide")
                    .setOnGuideChangedListener(object : OnGuideChangedListener {
                        override fun onShowed(controller: Controller) {
                            EasyLearnSp.isShowedEasyLearnHomeGuide = true
                        }

                        override fun onRemoved(controller: Controller) {
                        }

                    })
                    .setShowCounts(1)
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.learn_home_guide, R.id.iv_guide))
            if (CommunicationSp.isEasyLearnSystem()) {
                builder.show()
            }
        }
    }

    // Returning to the screen refreshes the data so it reflects progress made elsewhere.
    override fun onVisible() {
        super.onVisible()
        if (isFirst) {
            isFirst = false
        } else {
            presenter.getLearnHomeData()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.getLearnHomeData()
    }

    override fun onRetryClick() {
        presenter.getLearnHomeData()
    }

    override fun onPause() {
        super.onPause()
        // This removes the header's delayed task. Pausing within 700 ms of
        // creation therefore skips both the header sync and the guide.
        if (cl_header_options != null) headerSyncTask?.let { cl_header_options.removeCallbacks(it) }
    }

    /**
     * 设置首页头部hint内容
     */
    override fun setHintContent(text: String) {
        tv_header_hint_content.text = text
    }

    /**
     * 设置首页头部内容
     */
    override fun setHeaderView(list: List<LearnHomeBean.SummaryBean.ItemBean>) {
        // The adapter, layout manager and typeface are created once, on the first call, and the
        // typeface is captured by the item binder. Later calls only replace the data.
        if (rv_header.adapter == null) {
            val typeface = Typeface.createFromAsset(rv_header.context.assets, "fonts/tccb_woff.ttf")
            rv_header.layoutManager = LinearLayoutManager(rv_header.context, RecyclerView.HORIZONTAL, false)
            rv_header.adapter = object : BaseQuickAdapter<LearnHomeBean.SummaryBean.ItemBean, BaseViewHolder>(R.layout.learn_home_fragment_header_item, list) {
                override fun convert(helper: BaseViewHolder, item: LearnHomeBean.SummaryBean.ItemBean) {
                    helper.setText(R.id.tv_header_item_name, item.itemName)
                            .setTypeface(R.id.tv_header_item_value, typeface)
                            .setText(R.id.tv_header_item_value, item.itemValue)
                            .setText(R.id.tv_header_item_unit, item.itemUnit)
                    helper.itemView.setOnClickListener {
                        // An item whose unit is "%" opens the schedule route with 1; every other
                        // item opens it with 2.
                        Router.goToClassSchedule(if (item.itemUnit == "%") 1 else 2)
                    }
                    val params = helper.itemView.layoutParams
                    // With more than three items each takes width / 3.5, so for example a 1050 px
                    // strip gives 300 px items and shows half of a fourth. With three or fewer
                    // each takes width / 3.0, i.e. 350 px, and the items fill the strip.
                    params.width = (rv_header.width / if (data.size > 3) 3.5 else 3.0).toInt()
                }
            }
        } else {
            (rv_header.adapter as BaseQuickAdapter<LearnHomeBean.SummaryBean.ItemBean, BaseViewHolder>).setNewData(list)
        }
    }

    /**
     * 设置首页列表数据
     */
    override fun setCurriculumList(curriculum: LearnHomeBean.CurriculumBean) {
        // A null name is shown as blank text rather than "null".
        tv_plan_name.text = curriculum.name ?: ""
        planAdapter.setNewData(curriculum.planList)
        // An empty or null plan list hides the start button and removes the footer before
        // installing the empty layout. This keeps the footer from showing under the empty state.
        if (curriculum.planList.isNullOrEmpty()) {
            tv_start_learn.visibility = View.GONE
            planAdapter.removeAllFooterView()
            planAdapter.setEmptyView(R.layout.learn_home_plan_empty, rv_plan_list)
        } else {
            tv_start_learn.visibility = View.VISIBLE
            // The 60 dp blank footer keeps the last item clear of the start button. The count
            // check stops repeated loads from stacking several footers.
            if (planAdapter.footerLayoutCount == 0) {
                planAdapter.addFooterView(View(context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(60f))
                })
            }
            // Clearing the adapter's empty container stops an earlier empty layout from showing
            // alongside the new items.
            val emptyView = planAdapter.emptyView
            if (emptyView != null) {
                (emptyView as FrameLayout).removeAllViews()
            }
        }
    }

    /**
     * 设置学习界面下方展示广告
     */
    override fun getStudyIndexAdsense(studyIndexAdsense: StudyIndexAdsense?) {
        // The ad is shown only when the object, its jump link and its picture are all non-empty;
        // otherwise the container, close button and image are all hidden.
        if (ObjectUtils.isEmpty(studyIndexAdsense)
                || ObjectUtils.isEmpty(studyIndexAdsense!!.jumpLink)
                || ObjectUtils.isEmpty(studyIndexAdsense.adPic)) {
            ll_easy_learn_home_ad_layout.visibility = View.GONE
            iv_easy_learn_home_ad_close.visibility = View.GONE
            iv_easy_learn_home_ad.visibility = View.GONE
            return
        } else {
            ILFactory.getLoader().loadNet(iv_easy_learn_home_ad, studyIndexAdsense.adPic)
            ll_easy_learn_home_ad_layout.visibility = View.VISIBLE
            iv_easy_learn_home_ad_close.visibility = View.VISIBLE
            iv_easy_learn_home_ad.visibility = View.VISIBLE
            // The click handler uses the same ad object as the loaded picture, so the link always
            // matches the shown image.
            iv_easy_learn_home_ad.setOnClickListener {
                Router.executorProtocol(studyIndexAdsense.jumpLink)
            }
            iv_easy_learn_home_ad_close.setOnClickListener {
                //设置close点击过之后，就不再显示广告
                LearnHomePresenter.isShowAd = false
                ll_easy_learn_home_ad_layout.visibility = View.GONE
                iv_easy_learn_home_ad_close.visibility = View.GONE
                iv_easy_learn_home_ad.visibility = View.GONE
            }
        }
    }

    /**
     * 设置开始学习的剩余时间
     */
    override fun setRemainingTime(remaining: String?) {
        // A null or empty value gives the plain label; otherwise the value is added in full-width
        // brackets, e.g. "10分钟" gives "开始学习（10分钟）".
        tv_start_learn.text = if (remaining.isNullOrEmpty()) {
            "开始学习"
        } else {
            "开始学习（${remaining}）"
        }
    }

    override fun showContent() {
        super.showContent()
        // The safe call means a result that arrives after the view is gone does not dereference a
        // missing layout.
        srl_learn_home?.finishRefresh()
    }

    override fun showNoNetwork(message: String?) {
        super.showNoNetwork(message)
        // The refresh header is stopped whether or not the load succeeded.
        srl_learn_home?.finishRefresh()
    }

    override fun showError(message: String?) {
        super.showError(message)
        srl_learn_home?.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The refresh listener is detached with the view, while the network observer stays
        // registered until onDestroy.
        srl_learn_home?.setOnRefreshListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registration made in registerNetworkReceiver, so a reconnection no
        // longer asks this presenter for data.
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
    }

}
