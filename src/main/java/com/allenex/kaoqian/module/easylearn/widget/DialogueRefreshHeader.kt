/*
 * Supplies a pull-down refresh header for SmartRefreshLayout that shows only a small spinning
 * progress indicator. The layout calls onStartAnimator when a refresh begins, which starts the
 * spinner and shows it. It later calls onFinish, which stops the spinner, hides it and returns how
 * long to hold the header. Both calls work on the same progressView. The drag, release, color and
 * state callbacks are left empty, so the header does not react to how far it is pulled.
 */
package com.allenex.kaoqian.module.easylearn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.allenex.lib.base.utils.SizeUtils
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.drawable.ProgressDrawable

/**
 *下拉刷新
 */
class DialogueRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr),RefreshHeader {
    /**
     * This is the only child. Its drawable is set once in init and cast back to ProgressDrawable
     * in onStartAnimator and onFinish, so swapping in another drawable type would make those casts
     * throw.
     */
    private val progressView = ImageView(context)
    init {
        val animatorDrawable = ProgressDrawable()
        progressView.setImageDrawable(animatorDrawable)
        // The spinner is a 20dp square, centered within the vertical layout.
        val params = LayoutParams(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
        params.gravity = Gravity.CENTER
        addView(progressView, params)
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
    }
    override fun getSpinnerStyle(): SpinnerStyle {
        // FixedBehind keeps the header still while the content slides down to uncover it.
        return SpinnerStyle.FixedBehind
    }

    override fun getView(): View {
        return this
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        (progressView.drawable as ProgressDrawable).start();
        // The spinner must be made visible again here because onFinish sets it to GONE at the end
        // of each refresh.
        progressView.visibility = View.VISIBLE
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        val animatorDrawable = progressView.drawable as ProgressDrawable
        animatorDrawable.stop()
        progressView.visibility = View.GONE
        // This is the delay in milliseconds before the layout retracts the header; the spinner is
        // already hidden during that time.
        return 300
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

    }
}
