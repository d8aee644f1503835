/*
 * Shows toasts near the top of the screen by passing a message or view to ToastUtil. Text messages
 * are inflated into the toast_text layout. Gravity and offset are set on ToastUtil before each
 * show call, defaulting to Gravity.TOP and 88dp down.
 */
package com.allenex.lib.base.utils

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

object ToastUtils {

    /**
     * 88dp in pixels, computed once when the object is first used; the vertical offset for text
     * toasts.
     */
    private val Y_OFFSET_DEFAULT = SizeUtils.dp2px(88f)

    /**
     * 吐司
     * @param string 消息
     */
    @JvmStatic
    fun showShort(string: String?) {
        // Short duration: passes isOnTime = false.
        showToast(string, false)
    }

    @JvmStatic
    fun showShort(resId: Int) {
        showToast(resId, false)
    }

    /**
     * 吐司
     *
     * @param resId    消息
     * @param isOnTime true：长时间显示， false：短时间显示
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(resId: Int, isOnTime: Boolean = true) {
        // Looks the text up through the application's resources, so no Activity is needed.
        showToast(Utils.getApp().resources.getText(resId), Y_OFFSET_DEFAULT, isOnTime)
    }

    /**
     * 吐司
     * @param msg 消息
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(msg: CharSequence?, isOnTime: Boolean = true) {
        showToast(msg, Y_OFFSET_DEFAULT, isOnTime)
    }

    /**
     * 吐司
     * @param msg 消息
     * @param yOffset 偏移量
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(msg: CharSequence?, yOffset: Int, isOnTime: Boolean = true, gravity: Int = Gravity.TOP) {
        // A null message shows nothing; a blank one still shows an empty toast after trimming.
        if (msg == null) return
        // Set before showing so this toast uses it; the x offset is always 0.
        ToastUtil.setGravity(gravity, 0, yOffset)
        val view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.toast_text, null)
        // Nothing is shown if the layout's root view is not a TextView.
        if (view is TextView) {
            view.text = msg.trim()
            if (isOnTime) {
                ToastUtil.showCustomLong(view)
            } else {
                ToastUtil.showCustomShort(view)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showCustom(resId: Int, isOnTime: Boolean = true) {
        // Sets white text, the background shape, an elevation of 4sp in pixels and a top offset of
        // 88dp before showing the string resource.
        ToastUtil.setMsgColor(ContextCompat.getColor(Utils.getApp(), android.R.color.white));
        ToastUtil.setBgResource(R.drawable.toast_background_shape)
        ToastUtil.setElevation(SizeUtils.sp2px(4f))
        ToastUtil.setGravity(Gravity.TOP, 0, SizeUtils.dp2px(88f))
        if (isOnTime) {
            ToastUtil.showCustomLong(resId)
        } else {
            ToastUtil.showCustomShort(resId)
        }
    }

    @JvmStatic
    fun setToastGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        ToastUtil.setGravity(gravity, xOffset, yOffset)
    }

    @JvmStatic
    fun showCustom(view: View, duration: Int, gravity: Int, yOffset: Int) {
        // The x offset is fixed at 0, and duration is passed through unchanged.
        ToastUtil.setGravity(gravity, 0, yOffset)
        ToastUtil.showCustom(view, duration)
    }

    @JvmStatic
    fun cancelToast() =
            ToastUtil.cancel()
}
