// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.utils

import android.content.Context
import android.util.TypedValue

/** Screen and bar sizes in pixels. */
object DisplayUtils {

    fun dp2px(context: Context, dpValue: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics).toInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getStatusBarHeight(context: Context): Int = dimen(context, "status_bar_height")

    fun getNavigationBarHeight(context: Context): Int = dimen(context, "navigation_bar_height")

    /** The screen height less the navigation bar. */
    fun rejectedNavHeight(context: Context): Int = getScreenHeight(context) - getNavigationBarHeight(context)

    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
