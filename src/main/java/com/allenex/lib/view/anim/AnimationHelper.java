/*
 * Wires a fragment transaction to a custom 3D rotation. setUpRotate3dAnimation registers the two
 * rotate resource ids as the transaction's enter and exit animations, and onCreateAnimation turns
 * either id, given as nextAnim, into a Rotate3dAnimation built in code.
 */
package com.allenex.lib.view.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.lib.view.menu.R;

public class AnimationHelper {

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private AnimationHelper() {
    }

    /**
     * 设置3D旋转
     */
    public static void setUpRotate3dAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.rotate_3d_enter, R.anim.rotate_3d_exit);
    }

    /**
     * Returns null for any nextAnim other than the two rotate ids, and transit and enter are not
     * read. The enter animation waits 200 ms and then runs 400 ms, so it begins as the 200 ms exit
     * animation ends.
     */
    public static Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation an = null;
        if (nextAnim == R.anim.rotate_3d_enter) {
            an = new Rotate3dAnimation(270, 360, false);
            an.setDuration(400);
            an.setStartOffset(200);
            an.setFillAfter(false);
            an.setInterpolator(new DecelerateInterpolator());
        } else if (nextAnim == R.anim.rotate_3d_exit) {
            an = new Rotate3dAnimation(0, 90, true);
            an.setDuration(200);
            an.setFillAfter(false);
            an.setInterpolator(new AccelerateInterpolator());
        }
        return an;
    }
}
