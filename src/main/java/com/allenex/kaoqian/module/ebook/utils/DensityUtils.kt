package com.allenex.kaoqian.module.ebook.utils

import android.content.res.Resources
import android.util.TypedValue

/** dp to whole pixels of this screen. */
fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = dpToPx(this)

/** sp to whole pixels of this screen. */
fun spToPx(sp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics).toInt()
