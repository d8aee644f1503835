/*
 * A singleton that drives one app-wide floating button, an EasyFloat window tagged "vip", and a
 * bottom panel shown as VipBottomPanelActivity, by watching every activity through Application
 * lifecycle callbacks. getInstance(Application) registers those callbacks and an app-status
 * listener once, then creates the controller and an empty PanelConfig. Setters called before the
 * panel activity reaches ON_CREATE are kept in config and applied in initVipPanelConfig. On each
 * resume the callbacks keep activitiesList, the foreground count and VipPanelStatusRecord in step,
 * and they read the page's VipMode annotation to show or hide the button. The button slides in or
 * out with ValueAnimators; a request that arrives during an animation is parked in
 * floatButtonAnimateDirectionCache and handed to a 100 ms Timer task.
 */
package com.allenex.kaoqian.vip.view.panel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.allenex.kaoqian.lib.communication.App
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.bean.VipStatusViewModel
import com.allenex.lib.base.utils.AppUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.lzf.easyfloat.utils.DisplayUtils
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Timer
import kotlin.math.ln

/**
 * The constructor is private, so getInstance(Application) is the only way in, and the controller
 * holds the Application context rather than an activity.
 */
class VipPanelController private constructor(
    val context: Application
) : IVipPanelController, LifecycleObserver {


    /**
     * All shared state is kept as statics in this companion. The lifecycle callbacks, the
     * controller and its helper listeners read and write it.
     */
    companion object Config {

        /**
         * Callbacks reach the controller through mInstance?., so they skip panel work until
         * getInstance has created it.
         */
        internal var mInstance: VipPanelController? = null

        /**
         * Set when the panel pauses while it records a new position. It is cleared by the next
         * non-panel start, by the panel stopping, or when a back-navigation reopens the panel on
         * resume.
         */
        private var isPanelPause = false

        /**
         * Marks the panel as waiting to reopen. It is set when the panel starts while its
         * lifecycle already reads STARTED, or when it is shown while no activity is left in the
         * foreground. The next non-panel resume consumes it by calling openPanel. openPanel and
         * showFloatButton read it as well.
         */
        private var isPanelOnBack = false

        /**
         * Set when an app activity starts after the panel paused and the panel's task differs from
         * the top activity's task. It is cleared when the panel pauses or resumes alongside other
         * foreground pages. It lets openPanel relaunch the panel, and it lets showFloatButton show
         * the button while the panel still reports shown.
         */
        private var isPanelToActivity = false

        /**漂浮按钮待执行的动画方向: 1:隐藏 2:显示*/
        private var floatButtonAnimateDirectionCache: Int = 0

        /**漂浮按钮时间轮询关闭标识*/
        private var floatButtonIntervalStopFlag = true

        /**
         * The one EasyFloat tag used for every lookup, show, hide and dismiss, so the app has at
         * most one float button window.
         */
        const val Tag_Easy_Float = "vip"

        /**
         * Assigned only inside the first getInstance(Application) call. Reading it before that
         * throws UninitializedPropertyAccessException.
         */
        internal lateinit var config: PanelConfig

        /**
         * Set when VipBottomPanelActivity is created and cleared when it is destroyed. While it is
         * null, every panel call made through ?. does nothing.
         */
        private var vipPanelActivity: VipBottomPanelActivity? = null

        /**
         * Replaceable through setOnActivityModeCallback. Both execVipStatus overloads delegate to
         * whichever instance is stored here.
         */
        private var onActivityModeCallback: ActivityModeCallback =
            ActivityModeCallback()

        /**
         * Updated on every non-panel resume from the page's VipMode, defaulting to Normal.
         * showFloatButton refuses to show the button when this is None and a panel exists.
         */
        private var currentActivityMode: VipMode.Mode = VipMode.Mode.Normal

        /**
         * The last resumed non-panel activity. createShowFloatButton builds its permission dialog
         * on it.
         */
        private var currentActivity: Activity? = null

        /**
         * Registered with the Application in getInstance and never replaced there.
         */
        private var vipPanelActivityLifecycleCallbacks: VipPanelActivityLifecycleCallbacks? = null

        /**
         * 记录当前所有展示的activity
         */
        private val activitiesList: LinkedList<Activity> = LinkedList()

        /**
         * Activities that paused in picture-in-picture. onActivityStopped skips the foreground
         * decrement for them because onActivityPaused has already made it.
         */
        private val activitiesPIPModeList: LinkedList<Activity> = LinkedList()

        /**
         * 标志是否退到后台（前台activity的数量）
         */
        private var foregroundActivityCount = 0

        /**
         * 已创建且未销毁的activity数量
         */
        private var foregroundActivityCountCache = foregroundActivityCount

        /**
         * 记录栈顶activity的类名
         */
        private var refreshActivityName = ""

        /**
         * Panel settings collected before the panel exists, which initVipPanelConfig copies onto
         * the panel. A contentLayoutId of 0 means no layout is set.
         */
        internal class PanelConfig {
            var contentLayoutId: Int = 0
            var background: Any? = null
            var slideImage: Any? = null
            var floatButtonIcon: Any? = null
            var onVipPanelCallback: VipPanelCallback? = null
        }


        /**
         * These accessors only read or assign the companion flags and have no side effects. The
         * lifecycle callbacks and the controller go through them.
         */
        fun isPanelOnBack() = isPanelOnBack
        fun setPanelOnBack(b: Boolean) {
            isPanelOnBack = b
        }

        fun isPanelToActivity() = isPanelToActivity
        fun setPanelToActivity(b: Boolean) {
            isPanelToActivity = b
        }

        fun getFloatButtonAnimateDirectionCache() = floatButtonAnimateDirectionCache
        fun setFloatButtonAnimateDirectionCache(i: Int) {
            floatButtonAnimateDirectionCache = i
        }

        fun getFloatButtonIntervalStopFlag() = floatButtonIntervalStopFlag
        fun setFloatButtonIntervalStopFlag(b: Boolean) {
            floatButtonIntervalStopFlag = b
        }

        fun getVipPanelActivityLifecycleCallbacks() = vipPanelActivityLifecycleCallbacks
        fun setVipPanelActivityLifecycleCallbacks(b: VipPanelActivityLifecycleCallbacks?) {
            vipPanelActivityLifecycleCallbacks = b
        }

        fun getCurrentActivityMode() = currentActivityMode
        fun setCurrentActivityMode(b: VipMode.Mode) {
            currentActivityMode = b
        }

        fun getCurrentActivity() = currentActivity
        fun setCurrentActivity(b: Activity?) {
            currentActivity = b
        }

        fun getActivity(): VipBottomPanelActivity? {
            synchronized(Config) {
                return vipPanelActivity
            }
        }

        /**
         * EasyFloat.init runs on every call, and the rest runs only on the first. Activities
         * created before that first call never reach activitiesList because the callbacks are
         * registered here. config is assigned in the same block.
         */
        @Synchronized
        fun getInstance(context: Application): VipPanelController {
            EasyFloat.init(context)
            if (mInstance == null) {
                setVipPanelActivityLifecycleCallbacks(InstanceLifecycleCallbacks())
                context.registerActivityLifecycleCallbacks(getVipPanelActivityLifecycleCallbacks())
                mInstance = VipPanelController(context)
                AppUtils.registerAppStatusChangedListener(context, InstanceAppStatusListener())
                config = PanelConfig()
            }
            return requireNotNull(mInstance)
        }

        @Synchronized
        internal fun getInstance(): VipPanelController? {
            return mInstance
        }

        /**
         * 获取栈顶的Activity
         */
        fun getStackTopActivity(): Activity? {
            // Null when no app activity is tracked, for example once the last one has been
            // destroyed.
            if (activitiesList.size > 0) {
                return activitiesList.last()
            }
            return null
        }

        /**
         * 根据下标获取栈中的Activity
         */
        fun getStackActivity(value: Int): Activity? {
            // Out-of-range indexes give null. For example, openPanel asks for index count-2, which
            // with one activity is -1 and returns null.
            return if (activitiesList.size > value && value >= 0) {
                activitiesList[value]
            } else {
                null
            }
        }

        /**
         * 获取栈Activity数量
         */
        fun getStackActivityCount(): Int {
            return activitiesList.size
        }


        /**
         * 检查页面是否支持VIP 展示全局VIP悬浮窗和底部面板
         * @param vipMode 是否支持VIP 默认为Normal
         */
        private fun execVipStatus(vipMode: VipMode?) {
            // Applies the mode against the current top of activitiesList.
            execVipStatus(vipMode, getStackTopActivity())
        }

        /**
         * 检查页面是否支持VIP 展示全局VIP悬浮窗和底部面板
         * @param vipMode 是否支持VIP 默认为Normal
         */
        private fun execVipStatus(vipMode: VipMode?, activity: Activity?) {
            // A missing annotation counts as Normal, so an unannotated page shows the button under
            // the default ActivityModeCallback.
            val mode = vipMode?.mode ?: VipMode.Mode.Normal
            onActivityModeCallback.onResumed(
                WeakReference(activity), mInstance, mode
            )
        }

        /**
         * 获得页面的VIP 模式
         */
        fun getPageVipMode(activity: AppCompatActivity): VipMode.Mode {
            // The same reflection lookup the callbacks use, falling back to Normal when the class
            // carries no VipMode.
            var vipMode: VipMode.Mode = VipMode.Mode.Normal
            val annotation = activity.javaClass.getAnnotation(VipMode::class.java)
            if (annotation != null) {
                vipMode = annotation.mode
            }
            return vipMode
        }

        /**
         * vip功能生命周期监听实现
         */
        open class VipPanelActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                Log.i(
                    "TAG_VIP_LIFECYCLE",
                    "onActivityCreated   ------->   Activity:${
                        activity?.localClassName?.split(".")?.last()
                    }   ------->   TaskId:${activity?.taskId}   ------->   PanelId:${getActivity()?.taskId}"
                )
                // The controller observes the panel's lifecycle, so initVipPanelConfig runs on its
                // ON_CREATE and onDestroy runs on its ON_DESTROY.
                if (activity is VipBottomPanelActivity) {
                    vipPanelActivity = activity
                    mInstance?.let {
                        vipPanelActivity?.lifecycle?.addObserver(it)
                    }
                } else if (activity != null) {
                    // The new page becomes the top of the list, so execVipStatus applies this
                    // activity's mode right away.
                    activitiesList.add(activity)
                    refreshActivityName = activity.localClassName
                    val annotation = activity.javaClass.getAnnotation(VipMode::class.java)
                    Config.execVipStatus(annotation)
                    foregroundActivityCountCache += 1
                }
            }

            override fun onActivityStarted(activity: Activity?) {
                Log.i(
                    "TAG_VIP_LIFECYCLE",
                    "onActivityStarted   ------->   Activity:${
                        activity?.localClassName?.split(".")?.last()
                    }   ------->   TaskId:${activity?.taskId}   ------->   PanelId:${getActivity()?.taskId}"
                )
                foregroundActivityCount += 1
                if (activity is VipBottomPanelActivity) {
                    // If the panel's lifecycle already reads STARTED, it is marked to reopen on
                    // the next app resume.
                    if (activity.lifecycle.currentState == Lifecycle.State.STARTED) {
                        Config.setPanelOnBack(true)
                    }
                }
                // Handles the first app page to start after the panel paused. If the panel lives
                // in a different task from the top page, the panel is flagged as having moved to
                // an activity.
                if (isPanelPause && activity !is VipBottomPanelActivity) {
                    isPanelPause = false
                    if (getActivity()?.taskId != getStackTopActivity()?.taskId) {
                        Config.setPanelToActivity(true)
                    }
                }
            }

            override fun onActivityResumed(activity: Activity?) {
                Log.i(
                    "TAG_VIP_LIFECYCLE",
                    "onActivityResumed   ------->   Activity:${
                        activity?.localClassName?.split(".")?.last()
                    }   ------->   TaskId:${activity?.taskId}   ------->   PanelId:${getActivity()?.taskId}"
                )
                mInstance?.let {
                    // If the permission dialog is still up when any activity resumes, for example
                    // after returning from the settings screen, it is dismissed while its host is
                    // alive. The cast and the checks sit in try, so any failure is only printed.
                    try {
                        if (it.permissionAlertDialog != null && it.permissionAlertDialog!!.isShowing) {
                            var baseContext =
                                (it.permissionAlertDialog!!.context as ContextWrapper).baseContext
                            if (baseContext is Activity) {
                                if (!baseContext.isFinishing && !baseContext.isDestroyed) {
                                    it.permissionAlertDialog!!.dismiss()
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                // While the TAG_VIP_SPLASH_VIDEO fragment is attached and visible, the rest of the
                // resume handling is skipped: no PiP re-add, no reopen and no mode update.
                if (activity is AppCompatActivity) {
                    activity.supportFragmentManager.findFragmentByTag("TAG_VIP_SPLASH_VIDEO")
                        ?.let {
                            if (!it.isHidden) {
                                return
                            }
                        }
                }
                // Cleared whenever the panel is reopened here, so the mode callback does not show
                // the button right after openPanel hid it.
                var execVipStatusFlag = true
                if (activity is VipBottomPanelActivity) {
                    // If the panel is the only foreground activity, the task of the top app page
                    // is moved to the front.
                    if (foregroundActivityCount == 1) {
                        val activityManager =
                            mInstance?.context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        getStackTopActivity()?.taskId?.let {
                            activityManager.moveTaskToFront(it, 1)
                        }
                    } else {
                        // The panel resumed alongside other foreground pages, so the return flags
                        // and the recorded position are reset and the button is hidden under the
                        // panel.
                        Config.setPanelOnBack(false)
                        Config.setPanelToActivity(false)
                        VipPanelStatusRecord.location = -1
                        mInstance?.hideFloatButton()
                    }
                } else if (activity != null) {
                    // A page returning from picture-in-picture is appended back as the top and
                    // counted as foreground again, undoing the pause-time bookkeeping.
                    if (Build.VERSION.SDK_INT >= 24) {
                        if (activitiesPIPModeList.contains(activity)) {
                            activitiesList.add(activity)
                            activitiesPIPModeList.remove(activity)
                            foregroundActivityCount += 1
                        }
                    }
                    if (Config.isPanelOnBack()) {
                        mInstance?.openPanel()
                        Config.setPanelOnBack(false)
                        execVipStatusFlag = false
                    }
                    // Reopens the panel after the user backs out of a page opened over it. For
                    // example, with [Main, Detail] the panel pauses and records location 1,
                    // Detail. It opens Web, giving [Main, Detail, Web], so 1 == 3-2. When Back
                    // resumes Detail, Web is still STARTED and openPanel runs.
                    if (activitiesList.size >= 2 && VipPanelStatusRecord.location == activitiesList.size - 2 && activity.toString() == VipPanelStatusRecord.previousResumedActivityName) {
                        if (activitiesList.last() is AppCompatActivity) {
                            if ((activitiesList.last() as AppCompatActivity).lifecycle.currentState == Lifecycle.State.STARTED) {
                                isPanelPause = false
                                mInstance?.openPanel()
                                execVipStatusFlag = false
                            }
                        }
                    } else if (activitiesList.size < 2) {
                        // With fewer than two pages, no recorded position can match, so it is
                        // cleared.
                        VipPanelStatusRecord.location = -1
                    }
                    val annotation = activity.javaClass.getAnnotation(VipMode::class.java)
                    if (execVipStatusFlag) {
                        Config.execVipStatus(annotation, activity)
                    }
                    // These are recorded on every non-panel resume, even when execVipStatus was
                    // skipped because the panel reopened.
                    Config.setCurrentActivityMode(annotation?.mode ?: VipMode.Mode.Normal)
                    Config.setCurrentActivity(activity)
                }
            }

            override fun onActivityPaused(activity: Activity?) {
                Log.i(
                    "TAG_VIP_LIFECYCLE",
                    "onActivityPaused   ------->   Activity:${
                        activity?.localClassName?.split(".")?.last()
                    }   ------->   TaskId:${activity?.taskId}   ------->   PanelId:${getActivity()?.taskId}"
                )
                // Every pause, the panel's included, asks the app-scoped VipStatusViewModel to
                // refresh the message dot. The application must be an App, because it is both the
                // ViewModelStoreOwner and the argument.
                ViewModelProvider(activity?.application as App).get(VipStatusViewModel::class.java)
                    .requestRefreshVipMessageDot(activity?.application as App)
                val vipPanelFlag = if (activity is VipBottomPanelActivity) {
                    true
                } else {
                    false
                }
                // A page paused in picture-in-picture leaves activitiesList and the foreground
                // count now, and onActivityStopped will not count it a second time.
                if (Build.VERSION.SDK_INT >= 24 && vipPanelFlag == false && activity?.isInPictureInPictureMode == true) {
                    activitiesList.remove(activity)
                    activitiesPIPModeList.add(activity)
                    foregroundActivityCount -= 1
                    if (foregroundActivityCount == 0) {
                        mInstance?.hideFloatButton()
                        if (getActivity()?.isShown() == true) {
                            Config.setPanelOnBack(true)
                        }
                    }
                }
                if (vipPanelFlag) {
                    Config.setPanelToActivity(false)
                    // Records the top page's index and toString the first time the panel pauses
                    // with no position recorded. The resume branch compares against both.
                    if (VipPanelStatusRecord.location == -1 && activitiesList.size >= 1) {
                        isPanelPause = true
                        VipPanelStatusRecord.location = activitiesList.size - 1
                        VipPanelStatusRecord.previousResumedActivityName =
                            activitiesList[activitiesList.size - 1].toString()
                    }
                }
            }

            override fun onActivityStopped(activity: Activity?) {
                Log.i(
                    "TAG_VIP_LIFECYCLE",
                    "onActivityStopped   ------->   Activity:${
                        activity?.localClassName?.split(".")?.last()
                    }   ------->   TaskId:${activity?.taskId}   ------->   PanelId:${getActivity()?.taskId}"
                )
                // The PiP list check keeps a picture-in-picture page from being subtracted twice.
                if (activitiesPIPModeList.contains(activity) == false) {
                    foregroundActivityCount -= 1
                }
                if (foregroundActivityCount == 0) {
                    mInstance?.hideFloatButton()
                    if (getActivity()?.isShown() == true) {
                        Config.setPanelOnBack(true)
                    }
                }
                // When the panel stops while other pages are in the foreground and the two topmost
                // pages share a localClassName, the older of the two is removed and finished. The
                // recorded position then shifts down one. For example, with [Main, Goods, Goods]
                // and location 2, the list becomes [Main, Goods] with location 1.
                if (activity is VipBottomPanelActivity) {
                    isPanelPause = false
                    if (foregroundActivityCount == 0) {
                        Config.setPanelOnBack(true)
                    } else {
                        if (activitiesList.size >= 2) {
                            var frontActivity = activitiesList[activitiesList.size - 2]
                            if (frontActivity.localClassName == activitiesList.last().localClassName) {
                                activitiesList.remove(frontActivity)
                                frontActivity.finish()
                                if (VipPanelStatusRecord.location != -1 && VipPanelStatusRecord.location > 0) {
                                    VipPanelStatusRecord.location -= 1
                                    VipPanelStatusRecord.previousResumedActivityName =
                                        activitiesList[VipPanelStatusRecord.location].toString()
                                }
                            }
                        }
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
                Log.i(
                    "TAG_VIP_LIFECYCLE",
                    "onActivitySaveInstanceState   ------->   Activity:${
                        activity?.localClassName?.split(".")?.last()
                    }   ------->   TaskId:${activity?.taskId}   ------->   PanelId:${getActivity()?.taskId}"
                )
            }

            override fun onActivityDestroyed(activity: Activity?) {
                Log.i(
                    "TAG_VIP_LIFECYCLE",
                    "onActivityDestroyed   ------->   Activity:${
                        activity?.localClassName?.split(".")?.last()
                    }   ------->   TaskId:${activity?.taskId}   ------->   PanelId:${getActivity()?.taskId}"
                )
                // Runs for every destroyed activity, the panel included.
                foregroundActivityCountCache -= 1
                if (activity is VipBottomPanelActivity) {
                    vipPanelActivity = null
                    VipPanelStatusRecord.location = -1
                    Config.setPanelOnBack(false)
                } else if (activity != null) {
                    activitiesList.remove(activity)
                    activitiesPIPModeList.remove(activity)
                    // A recorded index now past the end of the list is dropped.
                    if (activitiesList.size - 1 < VipPanelStatusRecord.location) {
                        VipPanelStatusRecord.location = -1
                    }
                    if (activitiesList.isNotEmpty()) {
                        refreshActivityName = activitiesList.last().localClassName
                        val annotation = activitiesList.last().javaClass.getAnnotation(
                            VipMode::class.java
                        )
                        // The new top's mode is re-applied only when a panel exists and is hidden.
                        // With no panel, isShown() gives null, not false, so nothing happens.
                        if (getActivity()?.isShown() == false) {
                            Config.execVipStatus(annotation)
                        }
                    } else {
                        // The last app page is gone, so the panel is finished as well.
                        mInstance?.finishPanel()
                    }
                }
            }
        }


    }

    /**
     * Invoked at the end of initVipPanelConfig, after config has been applied to the new panel.
     */
    var onVipPanelCreated: (() -> Unit)? = null

    var onFloatButtonCreateCallback: (() -> Unit)? = null
    var onFloatButtonShowCallback: ((View) -> Unit)? = null
    var onFloatButtonClickCallback: ((View) -> Unit)? = null

    /**
     * True between the panel's ON_CREATE and ON_DESTROY. Each setter uses it to choose between
     * applying to the live panel and storing in config.
     */
    private var isPanelCreated = false


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun initVipPanelConfig() {
        isPanelCreated = true
        vipPanelActivity?.let {
            if (config.contentLayoutId != 0) {
                it.setContentResource(config.contentLayoutId)
            }
            config.slideImage?.let { res ->
                it.setSlideImage(res)
            }
            config.background?.let { res ->
                it.setBackground(res)
            }
            config.onVipPanelCallback?.let { callback ->
                it.addVipPanelCallback(callback)
            }
        }
        onVipPanelCreated?.let { it() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        isPanelCreated = false
    }

    override fun createFloatButton(): EasyFloat.Builder? {
        // The cache is reset to 200 dp on every call, even when null is returned, and
        // showFloatButton slides the button back to that y. A non-null builder still has to be
        // shown by the caller.
        floatButtonParamTranslateCache = DisplayUtils.dp2px(context, 200.0f)
        if (EasyFloat.getAppFloatView(Tag_Easy_Float) == null) {
            val builder = EasyFloat.with(context)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(
                    Gravity.END or Gravity.BOTTOM,
                    -100,
                    -floatButtonParamTranslateCache
                )
                .setTag(Tag_Easy_Float)
                .setAnimator(DefaultAnimator())
                .registerCallback(FloatButtonCallback(this))
                .setLayout(R.layout.vip_float_btn)
            return builder
        } else {
            return null
        }
    }

    override fun expandPanel() {
        vipPanelActivity?.expandPanel()
    }

    override fun unexpandedPanel() {
        vipPanelActivity?.unexpandedPanel()
    }

    override fun unexpandedPanel(finishCallback: () -> Unit) {
        vipPanelActivity?.unexpandedPanel(finishCallback)
    }

    /**
     * Launches the panel on the first path that matches. The first path applies when the top page
     * is in picture-in-picture and stackTopActivity, the entry below it, is RESUMED. The next two
     * apply when the top page is an AppCompatActivity or FragmentActivity that is RESUMED. The
     * last applies when either return flag is set. Every path hides the button. If none matches,
     * nothing happens.
     */
    override fun openPanel() {
        var stackTopActivity = Config.getStackActivity(Config.getStackActivityCount() - 2)
        if (Build.VERSION.SDK_INT >= 24) {
            Config.getStackTopActivity()?.let {
                if (it.isInPictureInPictureMode) {
                    stackTopActivity?.let { stackActivity ->
                        if (stackActivity is AppCompatActivity) {
                            if (stackActivity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                var intent = Intent(context, VipBottomPanelActivity::class.java)
                                // The activity is started from the Application context, so
                                // FLAG_ACTIVITY_NEW_TASK is required.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                                hideFloatButton()
                                return
                            }
                        }
                    }
                }
            }
        }
        if (Config.getStackTopActivity() is AppCompatActivity) {
            if ((Config.getStackTopActivity() as AppCompatActivity).lifecycle.currentState == Lifecycle.State.RESUMED) {
                var intent = Intent(context, VipBottomPanelActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                hideFloatButton()
                return
            }
        }
        if (Config.getStackTopActivity() is FragmentActivity) {
            if ((Config.getStackTopActivity() as FragmentActivity).lifecycle.currentState == Lifecycle.State.RESUMED) {
                var intent = Intent(context, VipBottomPanelActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                hideFloatButton()
                return
            }
        }
        if (isPanelOnBack || isPanelToActivity) {
            var intent = Intent(context, VipBottomPanelActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            hideFloatButton()
        }
    }

    override fun dismissPanel() {
        dismissPanel(true)
    }

    /**
     * Even with true, showFloatButton may still refuse, for example when the top page's mode is
     * None.
     */
    override fun dismissPanel(withFloatButton: Boolean) {
        vipPanelActivity?.dismissPanel()
        if (withFloatButton) {
            showFloatButton()
        }
    }


    /**
     * 设置VIP页面的回调
     */
    override fun setVipPanelCallback(vipPanelCallback: VipPanelCallback) {
        // Before the panel exists only one callback is kept, so a second call replaces the first.
        // Afterwards each call adds one to the panel.
        if (isPanelCreated) {
            vipPanelActivity?.addVipPanelCallback(vipPanelCallback)
        } else {
            config.onVipPanelCallback = vipPanelCallback
        }
    }

    override fun setPanelHeight(height: Int) {
    }


    override fun finishPanel() {
        vipPanelActivity?.finishPanel()
    }

    /**
     * 设置VIP页面滑动箭头的指向图片
     */
    override fun setSlideImage(any: Any) {
        // The setters here follow one pattern: a live panel gets the value now, and otherwise
        // config holds it for initVipPanelConfig.
        if (isPanelCreated) {
            vipPanelActivity?.setSlideImage(any)
        } else {
            config.slideImage = any
        }
    }

    override fun setSlideImage(any: Any, width: Int, height: Int) {
        if (isPanelCreated) {
            vipPanelActivity?.setSlideImage(any, width, height)
        } else {
            config.slideImage = any
        }
    }

    /**
     * 设置VIP页面背景图片
     */
    override fun setBackground(res: Any) {
        if (isPanelCreated) {
            vipPanelActivity?.setBackground(res)
        } else {
            config.background = res
        }
    }

    /**
     * 设置VIP小图标
     */
    override fun setFloatButtonIcon(res: Any) {
        // With a float window present, the icon is loaded through Glide into
        // FloatButtonIconTarget. Otherwise the icon is only stored in config.
        if (EasyFloat.getAppFloatView(Tag_Easy_Float) != null) {
            Glide.with(context).load(res).into(FloatButtonIconTarget())
        } else {
            config.floatButtonIcon = res
        }
    }

    /**
     * 加载VIP页面内容区布局
     */
    override fun setContentLayout(layoutId: Int) {
        if (isPanelCreated) {
            vipPanelActivity?.setContentResource(layoutId)
        } else {
            config.contentLayoutId = layoutId
        }
    }

    override fun createShowFloatButton() {
        // Needs currentActivity, which is set on the first non-panel resume. Without it nothing
        // happens. An existing window is simply shown again.
        if (EasyFloat.getAppFloatView(Tag_Easy_Float) == null) {
            currentActivity?.let {
                if (PermissionUtils.checkPermission(it)) {
                    initAndShow()
                } else {
                    //没有漂浮窗权限，提示用户设置权限
                    permissionAlertDialog = AlertDialog.Builder(it).setCancelable(false)
                        .setMessage("私教特权，需要您授权悬浮窗权限。")
                        .setCancelable(false)
                        .setPositiveButton(
                            "去开启"
                        ) { dialogInterface, i ->
                            if (permissionAlertDialog != null) {
                                permissionAlertDialog!!.dismiss()
                            }
                            requestPermission()
                        }
                        .setNegativeButton("取消", CancelClickListener).show()
                }
            }
        } else {
            showFloatButton()
        }
    }

    override fun showMessageDot(visibility: Int) {
        // Takes a View visibility value and does nothing when no float window exists.
        EasyFloat.getAppFloatView(Tag_Easy_Float)?.let {
            it.findViewById<ImageView>(R.id.vip_float_btn_num).visibility = visibility
        }
    }

    private fun requestPermission() {
        // Asks on behalf of the top app page and runs initAndShow when the result arrives.
        getStackTopActivity()?.let {
            PermissionUtils.requestPermission(it, object : OnPermissionResult {
                override fun permissionResult(isOpen: Boolean) {
                    initAndShow()
                }
            })
        }
    }

    /**初始化全局弹窗并显示,启动私教模式*/
    private fun initAndShow() {
        // createFloatButton returns null when a window already exists, so ?.show() never creates a
        // second one. The layout and slide image go to config while no panel exists.
        createFloatButton()?.show()
        floatButtonAnimated = false
        floatButtonIntervalStopFlag = true
        setContentLayout(R.layout.vip_activity_root)
        setSlideImage(R.drawable.vip_panel_slide_bar)
    }

    internal var floatButtonAnimated = false //漂浮按钮是否正在动画过程中
    internal var isTimerRunning = false //判断时间轮询是否正在运行

    /**
     * Uses the same values as the Float_Button_Animation_Direction_* constants: a show animation
     * sets 0, a hide sets 1, and dismissFloatButton sets -1.
     */
    internal var isFloatButtonAnimatedDirection: Int = -1   //按钮动画状态 -1:默认 0:向上 1:向下
    /**
     * The y the button returns to. createFloatButton sets it to 200 dp, and each hide overwrites
     * it with the button's y at that moment.
     */
    internal var floatButtonParamTranslateCache = 0        //按钮动画距离缓存
    /**
     * Set by each hide to 300 plus the button's measured height. A show starts that far below the
     * screen height, or right at the screen height if no hide has run yet.
     */
    private var floatButtonTranslateY = 0
    /**
     * Kept so that a later resume can dismiss the dialog.
     */
    private var permissionAlertDialog: AlertDialog? = null

    /**
     * 显示漂浮按钮
     */
    override fun showFloatButton() {
        // The button stays hidden while the top app page shares the panel's task.
        if (Config.getStackTopActivity() != null && vipPanelActivity != null &&
            Config.getStackTopActivity()?.taskId == vipPanelActivity?.taskId
        ) {
            return
        }
        if (vipPanelActivity != null && currentActivityMode == VipMode.Mode.None) {
            return
        }
        // A visible panel hides the button unless the panel has moved to an activity.
        if (vipPanelActivity?.isShown() == true && !isPanelToActivity) {
            return
        }
        // EasyFloat already reports the window as shown and no animation is running, so it is just
        // made visible without sliding.
        if (EasyFloat.appFloatIsShow(Tag_Easy_Float) && !floatButtonAnimated) {
            EasyFloat.showAppFloat(Tag_Easy_Float)
            return
        }
        //悬浮按钮动画中或者被暂停
        if (floatButtonAnimated || isPanelOnBack) {
            if (floatButtonAnimateDirectionCache != 2) {
                floatButtonAnimateDirectionCache = 2
                floatButtonIntervalStopFlag = false
                startShowHideFloatButtonTimer()
            }
        } else {
            var floatButton = EasyFloat.getAppFloatView(Tag_Easy_Float)
            floatButton?.let {
                //先将悬浮按钮位置固定在屏幕外
                val params = it.layoutParams as WindowManager.LayoutParams
                val targetY = floatButtonParamTranslateCache
                val defaultY = floatButtonTranslateY + DisplayUtils.getScreenHeight(context)
                // Slides up from below the screen. For example, with a screen height of 2000, a
                // last hide of 420 and a target of 600, the start is 2420. The distance is 1820,
                // ln(19.2)*150 gives 443, and the duration is 453 ms.
                if (params.y != targetY) {
                    floatButtonAnimated = true
                    isFloatButtonAnimatedDirection = 0
                    //计算动画时间
                    val duration = getAnimateDuration(targetY.toFloat(), defaultY.toFloat())
                    val valueAnimator: ValueAnimator =
                        ObjectAnimator.ofInt(defaultY, targetY).setDuration(
                            duration
                        )
                    //按钮位移动画
                    valueAnimator.addUpdateListener(
                        ShowFloatButtonListener(
                            it, defaultY, params, targetY, this
                        )
                    )
                    val valueAnimatorAlpha: ValueAnimator =
                        ObjectAnimator.ofFloat(0f, 1f).setDuration(
                            duration
                        )
                    //按钮透明度动画
                    valueAnimatorAlpha.addUpdateListener(
                        ShowFloatButtonAlphaListener(
                            it
                        )
                    )
                    valueAnimatorAlpha.start()
                    valueAnimator.start()
                } else {
                    // Already at the target y: clearing translationY is what makes
                    // isVipFloatButtonShown report true again.
                    if (it.translationY != 0f) {
                        it.translationY = 0f
                    }
                }
            }
        }
    }


    /**
     * 计算小按钮移动动画时间
     */
    private fun getAnimateDuration(targetY: Float, defaultY: Float): Long {
        // The duration grows with the log of the distance, plus 10 ms. A distance of 0 gives 10
        // ms, and 1820 px gives 453 ms.
        return Math.abs(
            (ln((1 + Math.abs(targetY.toDouble() - defaultY.toDouble()) / 100)) * 150).toLong()
        ) + 10L
    }

    /**
     * 隐藏漂浮按钮
     */
    override fun hideFloatButton() {
        // Acts only when EasyFloat reports the window as shown. During an animation the hide is
        // queued as 1 for the timer task.
        if (EasyFloat.appFloatIsShow(Tag_Easy_Float)) {
            //悬浮按钮动画中或者被暂停
            if (floatButtonAnimated) {
                if (floatButtonAnimateDirectionCache != 1) {
                    floatButtonAnimateDirectionCache = 1
                    floatButtonIntervalStopFlag = false
                    startShowHideFloatButtonTimer()
                }
            } else {
                var floatButton = EasyFloat.getAppFloatView(Tag_Easy_Float)
                floatButton?.let {
                    // Only a button resting at translationY 0 slides out. Its current y is saved
                    // so the next show returns it there.
                    if (isVipFloatButtonShown()) {
                        floatButtonAnimated = true
                        isFloatButtonAnimatedDirection = 1
                        val params = it.layoutParams as WindowManager.LayoutParams
                        floatButtonParamTranslateCache = params.y
                        val defaultY = params.y
                        floatButtonTranslateY = 300 + it.measuredHeight
                        // For example, with a measured height of 120 and a screen height of 2000,
                        // the target is 2420. The fade runs for half the slide, so 453 ms of
                        // motion fades out in 226 ms.
                        val targetY = floatButtonTranslateY + DisplayUtils.getScreenHeight(context)
                        //计算动画时间
                        val duration = getAnimateDuration(targetY.toFloat(), defaultY.toFloat())
                        val valueAnimator: ValueAnimator =
                            ObjectAnimator.ofInt(defaultY, targetY)
                                .setDuration(
                                    duration
                                )
                        //按钮位移动画
                        valueAnimator.addUpdateListener(
                            HideFloatButtonListener(
                                params,
                                it,
                                targetY,
                                this
                            )
                        )
                        val valueAnimatorAlpha: ValueAnimator =
                            ObjectAnimator.ofFloat(1f, 0f).setDuration(
                                duration.div(
                                    2
                                )
                            )
                        //按钮透明度动画
                        valueAnimatorAlpha.addUpdateListener(
                            HideFloatButtonAlphaListener(
                                it
                            )
                        )
                        valueAnimatorAlpha.start()
                        valueAnimator.start()
                    }
                }
            }
        }
    }

    /**
     * One Timer serves the controller's whole lifetime. Each schedule runs ShowHideFloatButtonTask
     * immediately and then every 100 ms.
     */
    internal var timer: Timer = Timer()

    private fun startShowHideFloatButtonTimer() {
        // Schedules only when a request has cleared the stop flag and no task is already running,
        // so at most one repeating task is started.
        if (!floatButtonIntervalStopFlag && !isTimerRunning) {
            synchronized(floatButtonAnimateDirectionCache) {
                isTimerRunning = true
                timer.schedule(ShowHideFloatButtonTask(this), 0, 100L)
            }
        }
    }


    /**关闭漂浮按钮*/
    override fun dismissFloatButton() {
        // Resets the animation state along with removing the window, so the next show or hide
        // starts from scratch.
        if (EasyFloat.getAppFloatView(Tag_Easy_Float) != null) {
            EasyFloat.dismissAppFloat(Tag_Easy_Float)
            floatButtonAnimated = false
            isFloatButtonAnimatedDirection = -1
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    /**
     * 设置页面模式监听，即在切换页面时调用
     */
    fun setOnActivityModeCallback(onActivityModeCallback: ActivityModeCallback) {
        // Replaces the companion-wide callback, which every later execVipStatus call for every
        // page uses.
        VipPanelController.onActivityModeCallback = onActivityModeCallback
    }

    /**
     * 返回栈顶activity的私教模式，如果没有VIP注解，则默认为Normal
     */
    fun getCurrentActivityMode(): VipMode.Mode {
        // Unlike the companion's getCurrentActivityMode, which returns the mode stored at the last
        // non-panel resume, this reads the annotation of the current top of activitiesList on each
        // call.
        var vipMode: VipMode.Mode = VipMode.Mode.Normal
        Config.getStackTopActivity()?.let {
            vipMode = it.javaClass.getAnnotation(VipMode::class.java)?.mode ?: vipMode
        }
        return vipMode
    }

    /**
     * 获取VIP漂浮按钮是否可见
     */
    fun isVipFloatButtonShown(): Boolean {
        var floatButton = EasyFloat.getAppFloatView(Tag_Easy_Float)
        // Only translationY is checked. The window's y position and visibility are not considered.
        return if (floatButton != null && floatButton.translationY == 0f) {
            true
        } else {
            false
        }
    }

    internal fun updateWindowParam(view: View, params: WindowManager.LayoutParams) {
        // Goes through the top app page's WindowManager and does nothing without one. Any failure
        // finishes the panel and hides the button.
        try {
            Config.getStackTopActivity()?.windowManager?.updateViewLayout(view, params)
        } catch (ex: Exception) {
            finishPanel()
            hideFloatButton()
        }
    }

    fun updateLocation(x: Int, y: Int) {
        var floatButton = EasyFloat.getAppFloatView(Tag_Easy_Float)
        floatButton?.let {
            val params = it.layoutParams as WindowManager.LayoutParams
            params.x = x
            params.y = y
            updateWindowParam(it, params)
        }
    }

    fun getXLocation(): Int {
        var floatButton = EasyFloat.getAppFloatView(Tag_Easy_Float)
        // Returns -1 when no float window exists. getYLocation does the same.
        return if (floatButton != null) {
            val params = floatButton.layoutParams as WindowManager.LayoutParams
            params.x
        } else {
            -1
        }
    }

    fun getYLocation(): Int {
        var floatButton = EasyFloat.getAppFloatView(Tag_Easy_Float)
        return if (floatButton != null) {
            val params = floatButton.layoutParams as WindowManager.LayoutParams
            params.y
        } else {
            -1
        }
    }


}

const val TAG_VIP_LIFECYCLE = "TAG_VIP_LIFECYCLE"
/**
 * Named values for the animation fields: the direction constants match
 * isFloatButtonAnimatedDirection, and the cache constants match floatButtonAnimateDirectionCache.
 */
const val Float_Button_Animation_Direction_None = -1
const val Float_Button_Animation_Direction_Show = 0
const val Float_Button_Animation_Direction_Hide = 1
const val Float_Button_Animate_Cache_Normal = 0
const val Float_Button_Animate_Cache_Hide = 1
const val Float_Button_Animate_Cache_Show = 2
