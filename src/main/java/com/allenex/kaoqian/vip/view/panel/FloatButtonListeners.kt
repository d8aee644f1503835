/*
 * Callbacks that drive the VIP panel's floating button, an app-level EasyFloat window. They hide
 * it when the app goes to the background and reshow it on return, wire its click and creation,
 * load its icon, and animate its window position and alpha. The move listeners share state with
 * VipPanelController: they clear floatButtonAnimated and the animation direction when a move ends.
 * ShowHideFloatButtonTask checks that flag on a Timer thread, then posts the cached show or hide
 * request to the main thread.
 */
package com.allenex.kaoqian.vip.view.panel

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.vip.R
import com.allenex.lib.base.utils.AppUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.FloatCallbacks
import java.util.TimerTask

/** 每个activity创建时记录栈 */
internal class InstanceLifecycleCallbacks : VipPanelController.Config.VipPanelActivityLifecycleCallbacks()

/** 应用进入后台时收起漂浮按钮，回到前台时按页面模式重新显示 */
internal class InstanceAppStatusListener : AppUtils.OnAppStatusChangedListener {
    override fun onForeground() {
        // When the current activity's mode is VipMode.Mode.None, the button is not reshown on
        // return.
        if (VipPanelController.Config.getCurrentActivityMode() != VipMode.Mode.None) {
            // With no controller instance, the safe call makes this a no-op.
            VipPanelController.Config.getInstance()?.showFloatButton()
        }
    }

    override fun onBackground() {
        VipPanelController.Config.getInstance()?.hideFloatButton()
    }
}

/** 悬浮窗权限弹窗的取消按钮 */
internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}

/** 漂浮按钮的创建、显示与点击 */
internal class FloatButtonCallback(private val controller: VipPanelController) : (FloatCallbacks.Builder) -> Unit {
    override fun invoke(builder: FloatCallbacks.Builder) {
        // The click listener and icon are set only after a successful creation with a non-null
        // view.
        builder.createResult { isCreated, _, view ->
            if (isCreated && view != null) {
                view.setOnClickListener {
                    controller.openPanel()
                    // openPanel runs first; then the optional click callback gets the clicked
                    // view.
                    controller.onFloatButtonClickCallback?.invoke(it)
                }
                // An icon configured earlier is applied here, because the icon target can only
                // reach a float view that already exists.
                VipPanelController.config.floatButtonIcon?.let { controller.setFloatButtonIcon(it) }
                controller.onFloatButtonCreateCallback?.invoke()
            }
        }
        builder.show { controller.onFloatButtonShowCallback?.invoke(it) }
    }
}

/** 把图标载入漂浮按钮 */
internal class FloatButtonIconTarget : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // If no float window has Tag_Easy_Float, or it has no vip_float_btn_icon ImageView, the
        // loaded drawable is dropped.
        EasyFloat.getAppFloatView(VipPanelController.Tag_Easy_Float)
            ?.findViewById<ImageView>(R.id.vip_float_btn_icon)?.setImageDrawable(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}

/** 显示动画：按钮从屏幕外移回原位置 */
internal class ShowFloatButtonListener(
    private val view: View,
    private val startY: Int,
    private val params: WindowManager.LayoutParams,
    private val targetY: Int,
    private val controller: VipPanelController
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, or this cast throws.
        val y = animation.animatedValue as Int
        // A hidden button keeps a nonzero translationY as its marker (set in
        // HideFloatButtonListener), so showing resets it.
        view.translationY = 0f
        params.y = y
        // Each frame moves the whole window by changing params.y and handing it to the controller.
        controller.updateWindowParam(view, params)
        // Checking the fraction as well clears the flags on the last frame even if y never equals
        // targetY exactly.
        if (y == targetY || animation.animatedFraction >= 1f) {
            controller.floatButtonAnimated = false
            controller.isFloatButtonAnimatedDirection = Float_Button_Animation_Direction_None
        }
    }
}

internal class ShowFloatButtonAlphaListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Needs a Float-valued animator, or the cast throws.
        view.alpha = animation.animatedValue as Float
    }
}

/** 隐藏动画：按钮移到屏幕外，结束后以translationY标记为不可见 */
internal class HideFloatButtonListener(
    private val params: WindowManager.LayoutParams,
    private val view: View,
    private val targetY: Int,
    private val controller: VipPanelController
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val y = animation.animatedValue as Int
        params.y = y
        controller.updateWindowParam(view, params)
        if (y == targetY || animation.animatedFraction >= 1f) {
            // Left at targetY so the view stays marked as hidden until the show animation resets
            // it.
            view.translationY = targetY.toFloat()
            controller.floatButtonAnimated = false
            controller.isFloatButtonAnimatedDirection = Float_Button_Animation_Direction_None
        }
    }
}

internal class HideFloatButtonAlphaListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }
}

/** 动画中排队的显示/隐藏：动画结束后在主线程执行最后一次请求 */
internal class ShowHideFloatButtonTask(private val controller: VipPanelController) : TimerTask() {
    /**
     * Bound to the main looper because run executes on the Timer's thread, not the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        // While an animation runs, this run does nothing and the task stays scheduled.
        if (controller.floatButtonAnimated) return
        // Cancelling before posting means the queued request is replayed once.
        cancel()
        handler.post {
            val direction = VipPanelController.Config.getFloatButtonAnimateDirectionCache()
            // The cache is reset before acting, so the replayed request is not replayed again.
            VipPanelController.Config.setFloatButtonAnimateDirectionCache(Float_Button_Animate_Cache_Normal)
            VipPanelController.Config.setFloatButtonIntervalStopFlag(true)
            controller.isTimerRunning = false
            // A Normal cache, or any other value, leads to neither show nor hide.
            when (direction) {
                Float_Button_Animate_Cache_Hide -> controller.hideFloatButton()
                Float_Button_Animate_Cache_Show -> controller.showFloatButton()
            }
        }
    }
}
