/*
 * Presenter for the VIP home screen: it loads the module list and notices, sends module taps to
 * navigation destinations or a practice dialog, posts course status updates, and fetches "you
 * wanna" suggestions tied to the activity on top of the stack. Both service interfaces are created
 * on first use. Each request is bound to the presenter lifecycle, and results are pushed to
 * mvpView. For suggestions, weak references to the last seen activity and its mode decide whether
 * a new YouWannaGenerator is built or the existing one only gets fresh data.
 */
package com.allenex.kaoqian.vip.home

import android.app.Activity
import android.util.Log
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.bean.VipModuleListBean
import com.allenex.kaoqian.vip.service.ScheduleService
import com.allenex.kaoqian.vip.service.VipService
import com.allenex.kaoqian.vip.view.safeNavigate
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.base.error.errorShowToast
import com.allenex.lib.base.error.errorShowView
import com.allenex.lib.base.error.subscribeBy
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import java.lang.ref.WeakReference

const val TAG = "VipHomePresenter"

class VipHomePresenter : BasePresenter<VipHomeFragment>() {

    private val vipService: VipService by lazy {
        ServiceGenerator.createService(VipService::class.java)
    }
    private val scheduleService: ScheduleService by lazy {
        ServiceGenerator.createService(ScheduleService::class.java)
    }

    var contentId: String? = null
    /**
     * Both references are lateinit and are read only after an isInitialized check, so the first
     * call to isActivityModeChange always counts as a change.
     */
    private lateinit var topStackActivityRef: WeakReference<Activity>
    private lateinit var topStackActivityTypeRef: WeakReference<VipMode.Mode>

    /**
     * Stays null until isActivityModeChange first returns true inside a suggestion response; after
     * that it is reused and only refreshed.
     */
    private var youWannaGenerator: YouWannaGenerator? = null
    /**
     * The two requests run independently. Only the module request shows loading and an error view,
     * so the screen's content state follows the module request, and notices just fill in when they
     * arrive.
     */
    fun requestVipHomeData(itemId: String, examId: String, userId: String) {
        vipService.getVipHomeModule(itemId, examId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribeBy(onError = errorShowView(mvpView), onNext = {
                    mvpView.showContent()
                    mvpView.initModule(it.obj)
                })

        vipService.getVipHomeNotice(userId, itemId, examId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribeBy(onNext = {
                    mvpView.initNotice(it.obj)
                })
    }

    /**
     * Maps the controller's current mode to the request type code: Course gives 1, Exam gives 2,
     * and any other mode, including a missing controller, gives 3.
     */
    private fun getTopStackActivityYouWannaType(): Int {
        return when (VipPanelController.getInstance()?.getCurrentActivityMode()) {
            VipMode.Mode.Course -> {
                1
            }
            VipMode.Mode.Exam -> {
                2
            }
            else -> {
                3
            }
        }
    }

    /**
     * vip首页模块点击
     * */
    fun onModuleClick(vipModuleBean: VipModuleListBean.VipModuleBean) {
        // Any type other than 1 to 4 is ignored without feedback.
        when (vipModuleBean.type) {
            1 -> {
                mvpView.findNavController().safeNavigate(R.id.vipHomeFragment, R.id.action_vipHomeFragment_to_answerFragment)
            }
            2 -> {
                // The schedule screen is always opened at index 0 from here.
                mvpView.findNavController().safeNavigate(R.id.vipHomeFragment, R.id.action_vipHomeFragment_to_scheduleFragment, bundleOf("scheduleIndex" to 0))
            }
            3 -> {
                //模考
                mvpView.findNavController().safeNavigate(R.id.vipHomeFragment, R.id.action_vipHomeFragment_to_examFragment)
            }
            4 -> {
                //音视频点击-显示dialog
                mvpView.showPracticeDialog(vipModuleBean)
            }
        }
    }

    /**
     * 你是不是想要请求
     * */
    fun requestYouWanna(itemId: String, examId: String, userId: String) {
        // contentId changes only when the top activity implements IVipStudyTypeProvider. Otherwise
        // it keeps the value from an earlier call, and a null study param sets it to null.
        VipPanelController.getStackTopActivity()?.let { activity ->
            if (activity is IVipStudyTypeProvider) {
                val studyParam = activity.getStudyParam()
                contentId = studyParam?.contentId
            }
        }
        vipService.getVipHomeYouWanna(userId, examId, itemId, getTopStackActivityYouWannaType(), contentId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribeBy(onNext = {
                    Log.i(TAG, JSON.toJSONString(it))
                    if (isActivityModeChange()) {
                        //在当前页面可用
                        youWannaGenerator = YouWannaGenerator(3, it.obj)
                        // The view must implement YouWannaTypeExecListener, or this cast throws.
                        youWannaGenerator?.youWannaTypeExecListener = mvpView as YouWannaTypeExecListener
                    } else {
                        //无论当前是什么状态刷新数据
                        youWannaGenerator?.setVipHomeYouWannaListBean(it.obj)
                    }
                    youWannaGenerator?.execute()
                })
    }

    /**
     * Returns false when the current activity is the stored one, or when the current mode equals
     * the stored mode; otherwise it stores both and returns true. For example, a first call stores
     * activity A and returns true, and a second call with A still current returns false.
     */
    private fun isActivityModeChange(): Boolean {
        return VipPanelController.getCurrentActivity()?.let { currentActivity ->
            VipPanelController.getInstance()?.let { manager ->
                if (::topStackActivityRef.isInitialized && topStackActivityRef.get() == currentActivity) {
                    Log.i(TAG, "vip home you wanna refresh")
                    return@isActivityModeChange false
                }
                // A different activity with the same mode also counts as unchanged, and the stored
                // references are then left pointing at the old activity.
                if (::topStackActivityTypeRef.isInitialized && manager.getCurrentActivityMode() == topStackActivityTypeRef.get()) {
                    Log.i(TAG, "vip home you wanna refresh")
                    return@isActivityModeChange false
                }
                topStackActivityRef = WeakReference(currentActivity)
                topStackActivityTypeRef = WeakReference(manager.getCurrentActivityMode())
                Log.i(TAG, "vip home you wanna update")
                return@isActivityModeChange true
            } ?: kotlin.run {
                // With no controller instance, nothing is stored, so every call returns true and
                // rebuilds the generator.
                return@isActivityModeChange true
            }
        } ?: kotlin.run {
            return@isActivityModeChange true
        }
    }

    /**
     * 更新课程
     * */
    fun courseUpdateStatus(userId: String, type: Int, l: Long) {
        // A dialog loading indicator wraps the call and is hidden when it finishes; failures show
        // a toast.
        scheduleService.courseUpdateStatus(userId, type, l)
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribeBy(onError = errorShowToast(mvpView),
                        onNext = { mvpView.courseUpdateStatusSuccess() })
    }

}
