// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.SidePattern
import kotlin.math.abs

/** One float: its inflated layout in a FrameLayout, placed with WindowManager.LayoutParams. */
internal class FloatWindow(private val config: EasyFloat.Builder, private val app: Boolean) {

    val root: FrameLayout = DragLayout()
    val params = WindowManager.LayoutParams().apply {
        // App floats are TYPE_APPLICATION windows of the resumed activity, so they need no overlay
        // permission and never show over other apps. In EasyFloat, app floats are system overlay
        // windows that need the floating-window permission.
        type = WindowManager.LayoutParams.TYPE_APPLICATION
        format = PixelFormat.RGBA_8888
        gravity = Gravity.TOP or Gravity.START
        flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
            (if (config.hasEditText) 0 else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        width = if (config.widthMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        height = if (config.heightMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    }
    var host: Activity? = null
        private set
    var hidden = false
        private set
    private var placed = false
    private var entered = false

    init {
        LayoutInflater.from(config.context).inflate(config.layoutId, root, true)
        config.invokeView?.invoke(root)
    }

    private fun screenWidth() = config.context.resources.displayMetrics.widthPixels

    private fun screenHeight() = config.displayHeight?.getDisplayRealHeight(config.context)
        ?: config.context.resources.displayMetrics.heightPixels

    private fun place() {
        placed = true
        if (config.locationX != 0 || config.locationY != 0) {
            params.x = config.locationX
            params.y = config.locationY
            return
        }
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val g = Gravity.getAbsoluteGravity(config.gravity, root.layoutDirection)
        params.x = when (g and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.RIGHT -> screenWidth() - root.measuredWidth
            Gravity.CENTER_HORIZONTAL -> (screenWidth() - root.measuredWidth) / 2
            else -> 0
        } + config.offsetX
        params.y = when (g and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.BOTTOM -> screenHeight() - root.measuredHeight
            Gravity.CENTER_VERTICAL -> (screenHeight() - root.measuredHeight) / 2
            else -> 0
        } + config.offsetY
    }

    /** Adds the float to the activity's window, unless the activity is filtered out. */
    fun attach(activity: Activity) {
        if (host === activity && root.parent != null) return
        detach()
        if (app && config.filter.contains(activity.javaClass.name)) return
        if (!placed) place()
        host = activity
        activity.window.decorView.post {
            if (host !== activity || root.parent != null || activity.isFinishing) return@post
            root.visibility = if (hidden) View.GONE else View.VISIBLE
            activity.windowManager.addView(root, params)
            if (!entered) {
                entered = true
                root.post { enterAnim()?.start() }
            }
        }
    }

    fun follow(activity: Activity) {
        if (app) attach(activity)
    }

    fun detach() {
        if (root.parent != null) host?.windowManager?.removeViewImmediate(root)
        host = null
    }

    fun setHidden(hide: Boolean) {
        if (hidden == hide) return
        hidden = hide
        root.visibility = if (hide) View.GONE else View.VISIBLE
        if (hide) {
            config.callbacks?.hide(root)
            config.dslCallbacks?.hide?.invoke(root)
        } else {
            config.callbacks?.show(root)
            config.dslCallbacks?.show?.invoke(root)
        }
    }

    private fun enterAnim(): Animator? = if (app) config.appFloatAnimator?.enterAnim(root) else config.animator?.enterAnim(root)

    private fun exitAnim(): Animator? =
        if (root.parent == null) null else if (app) config.appFloatAnimator?.exitAnim(root) else config.animator?.exitAnim(root)

    /** Plays the exit animation, if any, then removes the float and reports dismiss(). */
    fun dismiss() {
        val finish = {
            detach()
            config.callbacks?.dismiss()
            config.dslCallbacks?.dismiss?.invoke()
        }
        val anim = exitAnim()
        if (anim == null) {
            finish()
        } else {
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) { finish() }
            })
            anim.start()
        }
    }

    private fun update() {
        if (root.parent != null) host?.windowManager?.updateViewLayout(root, params)
    }

    /** Passes taps to the layout's views and turns a move past the touch slop into a drag. */
    @SuppressLint("ViewConstructor")
    private inner class DragLayout : FrameLayout(config.context) {
        private val slop = ViewConfiguration.get(config.context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var lastY = 0f
        private var dragging = false

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            config.callbacks?.touchEvent(this, event)
            return super.dispatchTouchEvent(event)
        }

        override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
            if (!config.dragEnable) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX; downY = event.rawY; lastX = downX; lastY = downY; dragging = false
                }
                MotionEvent.ACTION_MOVE ->
                    if (abs(event.rawX - downX) > slop || abs(event.rawY - downY) > slop) dragging = true
            }
            return dragging
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!config.dragEnable) return super.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX; downY = event.rawY; lastX = downX; lastY = downY
                }
                MotionEvent.ACTION_MOVE -> {
                    params.x += (event.rawX - lastX).toInt()
                    params.y = (params.y + (event.rawY - lastY).toInt()).coerceIn(0, maxOf(0, screenHeight() - height))
                    lastX = event.rawX; lastY = event.rawY
                    update()
                    config.callbacks?.drag(this, event)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Only RESULT_HORIZONTAL snapping is done in this stub, and any other side
                    // pattern is ignored. EasyFloat also sticks or snaps the float to the left,
                    // right, top or bottom edges that the pattern names.
                    if (config.sidePattern == SidePattern.RESULT_HORIZONTAL) {
                        params.x = if (params.x + width / 2 < screenWidth() / 2) 0 else screenWidth() - width
                        update()
                    }
                    dragging = false
                    config.callbacks?.dragEnd(this)
                }
            }
            return true
        }
    }

    companion object {
        fun report(config: EasyFloat.Builder, created: Boolean, msg: String?, view: View?) {
            config.callbacks?.createdResult(created, msg, view)
            config.dslCallbacks?.createdResult?.invoke(created, msg, view)
        }
    }
}
