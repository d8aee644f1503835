package com.allenex.kaoqian.module.easylearn.util

import android.animation.ObjectAnimator
import android.widget.ProgressBar

/**
 * Fills a progress bar from 0 to the given percent.
 */
object ProgressUtil {
    fun startAnimation(progressBar: ProgressBar, percent: Int) {
        ObjectAnimator.ofInt(progressBar, "progress", 0, percent).setDuration(500).start()
    }
}
