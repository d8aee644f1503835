/*
 * Hosts the easy-learn home screen: four tab pages in a ViewPager2, with a CommonNavigator title
 * strip that the pager's page-change callback keeps in step. A restore-state event on RxBus, or a
 * login change of type 1, jumps the pager back to the first page without scrolling. Tapping
 * tv_easy_learn either posts the switch-system event at once or first asks EasyLearnPresenter,
 * which then calls back showTipDialog or switchSystem. Each time the fragment becomes visible, the
 * same event is posted without animation if the user has no extend id or is not in the easy-learn
 * system. The login observer is registered in onViewCreated and released in onDestroy.
 */
package com.allenex.kaoqian.module.easylearn

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.allenex.kaoqian.lib.communication.event.EasyLearnRestoreStateEvent
import com.allenex.kaoqian.lib.communication.event.LearningCenterResetFragmentEvent
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.clazz.ClassHomeFragment
import com.allenex.kaoqian.module.easylearn.learn.LearnHomeFragment
import com.allenex.kaoqian.module.easylearn.settings.SettingsFragment
import com.allenex.kaoqian.module.easylearn.shop.CreditTasksFragment
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.RxBus
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.router.LoginChangeObserver
import com.allenex.lib.view.anim.AnimationHelper
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.ScalePagerTitleView
import com.gyf.immersionbar.ImmersionBar

import kotlin.Pair

import kotlinx.android.synthetic.main.easy_learn_fragment.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * MVP view: createPresenter supplies an EasyLearnPresenter, and the presenter drives the dialog
 * and the switch through the EasyLearnView callbacks below.
 */
class EasyLearnFragment : BaseMvpFragment<EasyLearnPresenter>(), EasyLearnView,
    View.OnClickListener {
    override fun getLayoutRes() = R.layout.easy_learn_fragment
    override fun getStatusId() = 0
    override fun createPresenter() = EasyLearnPresenter()

    /**
     * AnimationHelper is tried first; the default fragment animation is used only when it returns
     * null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return AnimationHelper.onCreateAnimation(
            transit,
            enter,
            nextAnim
        ) ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * List order fixes the page positions: index 0 is the page that the restore event and a type-1
     * login change return to. first is the tab title and second is the page class, which the
     * adapter instantiates by name.
     */
    private val tabs: List<Pair<String, Class<out BaseMvpFragment<out BasePresenter<out IView>>>>> = listOf(
        Pair("学习", LearnHomeFragment::class.java),
        Pair("班级", ClassHomeFragment::class.java),
        Pair("任务", CreditTasksFragment::class.java),
        Pair("设置", SettingsFragment::class.java)
    )
    /**
     * Recreated by initView on every onViewCreated.
     */
    private var adapter: FragmentStateAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ImmersionBar offsets the toolbar so it sits below the status bar.
        ImmersionBar.setTitleBar(this, toolbar)
        initView()
        registerLoginReceiver()
        initSelectTabBus()
    }

    /**
     * The subscription is bound to this fragment's lifecycle, so it ends with the fragment. Each
     * EasyLearnRestoreStateEvent moves the pager to page 0 without a smooth scroll.
     */
    private fun initSelectTabBus() {
        RxBus.getDefault().toFlowable(EasyLearnRestoreStateEvent::class.java)
            .`as`(RxLifecycleUtils.bindLifecycle(this))
            .subscribe {
                vp2_easy_learn.setCurrentItem(0, false)
            }
    }

    /**
     * 注册登录状态变化接收器
     */
    private fun registerLoginReceiver() {
        // A recreated view calls this again, so any earlier receiver is unregistered first to
        // avoid two live receivers.
        loginChangeObserver?.unregisterReceiver()
        // 注册LoginChangeObserver
        loginChangeObserver = LoginChangeObserver(context, object : LoginChangeObserver.LoginChangeListener {
            override fun onLoginChanged(type: Int) {
                if (1 == type) {
                    // Safe-call because the observer lives until onDestroy, so a broadcast can
                    // arrive while the view, and with it the pager, is gone.
                    vp2_easy_learn?.setCurrentItem(0, false)
                }
            }
        })
        loginChangeObserver!!.registerReceiver()
    }

    /**
     * Held so the receiver can be unregistered in onDestroy or before re-registering.
     */
    private var loginChangeObserver: LoginChangeObserver? = null

    private fun initView() {
        tv_easy_learn.setOnClickListener(this)
        view_click.setOnClickListener(this)
        adapter = createAdapter(tabs)
        vp2_easy_learn.adapter = adapter
        vp2_easy_learn.offsetLeftAndRight(1)
        val indicator = mi_easy_learn
        val commonNavigator = CommonNavigator(context)
        // One title per tab; tapping a title scrolls the pager smoothly to that index.
        commonNavigator.adapter = object : AbsSimpleNavigatorAdapter() {
            override fun getCount() = tabs.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScalePagerTitleView(
                    context, 13f, 20f, true
                )
                simplePagerTitleView.text = tabs[index].first
                simplePagerTitleView.setOnClickListener { vp2_easy_learn.setCurrentItem(index, true) }
                return simplePagerTitleView
            }
        }
        indicator.navigator = commonNavigator
        // Every pager callback is forwarded to the indicator so it follows swipes as well as title
        // taps.
        vp2_easy_learn.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                mi_easy_learn.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mi_easy_learn.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                mi_easy_learn.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * When isShowSwitchOutEasyLearnSystemDialog is false, the switch happens at once with
     * animation. Otherwise the presenter queries the server, which ends in showTipDialog or
     * switchSystem(true).
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tv_easy_learn) {
            if (!EasyLearnSp.isShowSwitchOutEasyLearnSystemDialog) {
                switchSystem(true)
            } else {
                presenter.getIsShowSwitchModeTipDialog()
            }
        } else if (id == R.id.view_click) {
        }
    }

    /**
     * Pages are hosted by this fragment's child fragment manager and lifecycle, so they go with
     * it. The activity only lends its class loader.
     */
    class SimplePagerAdapter(
        private val childFragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fa: FragmentActivity,
        private val tabs: List<Pair<String, Class<out BaseMvpFragment<out BasePresenter<out IView>>>>>
    ) : FragmentStateAdapter(childFragmentManager, lifecycle) {
        override fun getItemCount() = tabs.size
        override fun createFragment(position: Int): Fragment {
            // The page is built through the child manager's fragmentFactory from the class name,
            // so every page class in tabs needs a constructor the factory can call.
            val instantiate = childFragmentManager.fragmentFactory.instantiate(
                fa.classLoader,
                tabs[position].second.name
            )
            return instantiate
        }
    }

    /**
     * Passes this fragment's child manager and lifecycle. activity!! throws if the fragment is
     * detached, so this must only run while it is attached, as it does from onViewCreated.
     */
    private fun createAdapter(tabs: List<Pair<String, Class<out BaseMvpFragment<out BasePresenter<out IView>>>>>): FragmentStateAdapter {
        return SimplePagerAdapter(
            childFragmentManager,
            lifecycle,
            activity!!,
            tabs
        )
    }

    /**
     * The dialog is shown on the activity's fragment manager, with the close icon and the content
     * text hidden. btn_dialog_cancel carries the confirming label and switches the system;
     * btn_dialog_confirm only closes the dialog.
     */
    override fun showTipDialog() {
        Dialog.Builder(activity!!.supportFragmentManager)
            .setLayoutRes(R.layout.dialog_common2)
            .setCancelableOutside(true)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.setText(
                        R.id.tv_dialog_title, "普通模式的学习数据不影响AI模式，" +
                                "确定要切换吗？"
                    )
                        .setVisibility(R.id.iv_dialog_close, View.GONE)
                        .setVisibility(R.id.tv_dialog_content, View.GONE)
                        .setText(R.id.btn_dialog_cancel, "确认")
                        .setText(R.id.btn_dialog_confirm, "取消")
                }
            })
            .addOnClickListener(R.id.btn_dialog_confirm, R.id.btn_dialog_cancel)
            .setOnViewClickListener { holder, view, dialog ->
                when (view.id) {
                    R.id.btn_dialog_cancel ->                         //确认
                        switchSystem(true)
                    R.id.btn_dialog_confirm -> {
                    }
                    else -> {
                    }
                }
                // Runs after any registered button click; allowing state loss lets the dismiss go
                // through even after the activity has saved its state.
                dialog.dismissAllowingStateLoss()
            }
            .create()
            .show()
    }


    /**
     * The animation flag is passed through unchanged: clicks pass true, while onVisible passes
     * false.
     */
    override fun switchSystem(animation: Boolean) {
        RxBus.getDefault().post(LearningCenterResetFragmentEvent(0, animation))
    }

    /**
     * Both checks lead to the same non-animated switch event: no user extend id at all, or an id
     * without the easy-learn system flag.
     */
    override fun onVisible() {
        super.onVisible()
        //还原普通模式
        if (TextUtils.isEmpty(CommunicationSp.getUserExtendId())) {
            switchSystem(false)
            return
        } else {
            if (!CommunicationSp.isEasyLearnSystem()) {
                switchSystem(false)
                return
            }
        }
    }

    /**
     * Pairs with registerLoginReceiver in onViewCreated. The null check covers the case where no
     * view was ever created.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loginChangeObserver != null) {
            loginChangeObserver!!.unregisterReceiver()
        }
    }
}
