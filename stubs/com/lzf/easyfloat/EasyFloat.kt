// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.View
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.core.FloatManager
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnAppFloatAnimator
import com.lzf.easyfloat.interfaces.OnDisplayHeight
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.lzf.easyfloat.interfaces.OnInvokeView

/**
 * Floating views over the app. A CURRENT_ACTIVITY float lives in the window of the activity it was
 * made for; the other patterns make an app float that moves to whichever activity is resumed. Each
 * float is a FrameLayout added through the activity's WindowManager (so its layout params are
 * WindowManager.LayoutParams), which needs no overlay permission.
 */
class EasyFloat {

    class Builder(internal val context: Context) {
        internal var layoutId = 0
        internal var invokeView: OnInvokeView? = null
        internal var showPattern = ShowPattern.CURRENT_ACTIVITY
        internal var sidePattern = SidePattern.DEFAULT
        internal var tag: String? = null
        internal var dragEnable = true
        internal var hasEditText = false
        internal var locationX = 0
        internal var locationY = 0
        internal var gravity = Gravity.TOP or Gravity.START
        internal var offsetX = 0
        internal var offsetY = 0
        internal var widthMatch = false
        internal var heightMatch = false
        internal var animator: OnFloatAnimator? = DefaultAnimator()
        internal var appFloatAnimator: OnAppFloatAnimator? = AppFloatDefaultAnimator()
        internal val filter = HashSet<String>()
        internal var displayHeight: OnDisplayHeight? = null
        internal var callbacks: OnFloatCallbacks? = null
        internal var dslCallbacks: FloatCallbacks.Builder? = null

        @JvmOverloads
        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null): Builder = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun setShowPattern(showPattern: ShowPattern): Builder = apply { this.showPattern = showPattern }

        fun setSidePattern(sidePattern: SidePattern): Builder = apply { this.sidePattern = sidePattern }

        fun setTag(floatTag: String?): Builder = apply { tag = floatTag }

        fun setDragEnable(dragEnable: Boolean): Builder = apply { this.dragEnable = dragEnable }

        /** Whether the float holds an EditText, so its window must take key input. */
        fun hasEditText(hasEditText: Boolean): Builder = apply { this.hasEditText = hasEditText }

        /** The top-left position in pixels; (0, 0) leaves the place to setGravity. */
        fun setLocation(x: Int, y: Int): Builder = apply {
            locationX = x
            locationY = y
        }

        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false): Builder = apply {
            this.widthMatch = widthMatch
            this.heightMatch = heightMatch
        }

        fun setAnimator(floatAnimator: OnFloatAnimator?): Builder = apply { animator = floatAnimator }

        fun setAppFloatAnimator(appFloatAnimator: OnAppFloatAnimator?): Builder = apply {
            this.appFloatAnimator = appFloatAnimator
        }

        /** Activities in which an app float is not shown. */
        fun setFilter(vararg clazz: Class<*>): Builder = apply { clazz.forEach { filter.add(it.name) } }

        fun setDisplayHeight(displayHeight: OnDisplayHeight): Builder = apply { this.displayHeight = displayHeight }

        fun registerCallbacks(callbacks: OnFloatCallbacks): Builder = apply { this.callbacks = callbacks }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit): Builder = apply {
            dslCallbacks = FloatCallbacks.Builder().apply(builder)
        }

        fun show() {
            FloatManager.create(this)
        }
    }

    companion object {

        /** Starts tracking activities, so app floats can follow the resumed one. */
        @JvmStatic
        @JvmOverloads
        fun init(application: Application, isDebug: Boolean = false) {
            FloatManager.register(application)
        }

        @JvmStatic
        fun with(context: Context): Builder {
            FloatManager.register(context)
            return Builder(context)
        }

        /** Removes an activity float (of the given activity, if one is named). */
        @JvmStatic
        @JvmOverloads
        fun dismiss(activity: Activity? = null, floatTag: String? = null) {
            FloatManager.dismiss(false, floatTag, activity)
        }

        @JvmStatic
        @JvmOverloads
        fun dismissAppFloat(tag: String? = null) {
            FloatManager.dismiss(true, tag, null)
        }

        @JvmStatic
        @JvmOverloads
        fun dismissAppFloat(context: Context, tag: String? = null) {
            FloatManager.dismiss(true, tag, null)
        }

        @JvmStatic
        @JvmOverloads
        fun showAppFloat(tag: String? = null) {
            FloatManager.get(true, tag)?.setHidden(false)
        }

        @JvmStatic
        @JvmOverloads
        fun hideAppFloat(tag: String? = null) {
            FloatManager.get(true, tag)?.setHidden(true)
        }

        /** Whether the app float exists and is not hidden. */
        @JvmStatic
        @JvmOverloads
        fun appFloatIsShow(tag: String? = null): Boolean = FloatManager.get(true, tag)?.hidden == false

        @JvmStatic
        @JvmOverloads
        fun getAppFloatView(tag: String? = null): View? = FloatManager.get(true, tag)?.root
    }
}
