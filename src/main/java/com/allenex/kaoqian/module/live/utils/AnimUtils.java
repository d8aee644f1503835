/*
 * Builds a new animation on each call, and neither method uses its Context. The in animation moves
 * the view from one own width to the left into place, and the out set moves it up by its own
 * height while fading it to transparent, each over 300 ms.
 */
package com.allenex.kaoqian.module.live.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Gift row animations: a row slides in from the left, and slides up and fades out when it leaves.
 */
public class AnimUtils {

    public static Animation getInAnimation(Context context) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        return animation;
    }

    public static AnimationSet getOutAnimation(Context context) {
        // true makes both children share the set's interpolator, and the set's 300 ms duration is
        // applied to both children.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(300);
        return set;
    }
}
