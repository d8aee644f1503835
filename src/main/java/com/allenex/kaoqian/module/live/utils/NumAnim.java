/*
 * Makes a view pop: each start call scales it from 1.6 times its size back to normal over 400 ms
 * with an overshoot, first ending any set still running from this instance's previous call.
 */
package com.allenex.kaoqian.module.live.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 类描述：数字放大缩小
 */
public class NumAnim {
    private Animator lastAnimator = null;

    public void start(View animView) {
        if (lastAnimator != null) {
            lastAnimator.removeAllListeners();
            // Listeners are removed first so that ending the old set, which snaps its scale to
            // 1.0, triggers nothing.
            lastAnimator.end();
            lastAnimator.cancel();
        }

        ObjectAnimator transAnim0 = ObjectAnimator.ofFloat(animView, "scaleX", new float[]{1.6f, 1.0f});
        ObjectAnimator transAnim1 = ObjectAnimator.ofFloat(animView, "scaleY", new float[]{1.6f, 1.0f});

        AnimatorSet animSet = new AnimatorSet();
        this.lastAnimator = animSet;

        animSet.setDuration(400);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(new Animator[]{transAnim0, transAnim1});

        animSet.start();
    }
}
