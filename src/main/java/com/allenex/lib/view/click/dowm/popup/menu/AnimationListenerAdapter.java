package com.allenex.lib.view.click.dowm.popup.menu;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose callbacks do nothing, so users override only the ones they
 * need (what BasePopup 2.x's SimpleAnimationUtils.AnimationListenerAdapter was; 3.x has none).
 */
abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
