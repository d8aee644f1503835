/*
 * Handles a click on the retry view by swapping the retry text for a spinning loading icon while
 * the presenter retries initialisation. The spinner runs for a fixed time, and when it ends the
 * retry prompt is restored no matter how the retry turned out. retry1 and retry2 toggle visibility
 * in opposite directions, and the listener below reverses each change made here.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.utils.ObjectUtils

class RetryClickListener(private val activity: EasyLearnPlayActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<TextView>(R.id.easy_learn_play_retry1).visibility = View.GONE
        activity.findViewById<View>(R.id.easy_learn_play_retry2).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.easy_learn_play_retry).text = "努力加载中"
        // It pivots on the view's own centre: 0.5 of its width and height.
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 1000
        rotateAnimation.fillAfter = true
        // One run plus 5 repeats at 1000 ms gives about 6 seconds of spinning before
        // onAnimationEnd fires.
        rotateAnimation.repeatCount = 5
        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.interpolator = AccelerateInterpolator()
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // The loading image is attached only when the spin starts and is removed again in
                // onAnimationEnd.
                activity.findViewById<View>(R.id.easy_learn_play_retry2).setBackgroundResource(R.mipmap.easy_learn_course_common_loading)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            // This ignores the presenter's result, so after about 6 seconds the prompt reappears
            // even if the retry succeeded.
            override fun onAnimationEnd(animation: Animation?) {
                activity.findViewById<TextView>(R.id.easy_learn_play_retry).text = "网络繁忙，请点击重试"
                activity.findViewById<TextView>(R.id.easy_learn_play_retry1).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.easy_learn_play_retry2).visibility = View.GONE
                activity.findViewById<View>(R.id.easy_learn_play_retry2).background = null
            }
        })
        // The spin starts before the presenter call; the retry is told whether the time config is
        // still empty.
        activity.findViewById<View>(R.id.easy_learn_play_retry2).startAnimation(rotateAnimation)
        //重试之前的操作
        activity.presenter.retryInitConfigOrIM(ObjectUtils.isEmpty(activity.courseTimeConfigBean))
    }
}
