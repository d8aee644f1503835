/*
 * Animates short-lived icons over a frame layout. Each addLoveView call picks one of three icons
 * at random and pins it to the bottom right. It then runs a 2.5-second animation that raises the
 * icon by the layout height, shifts it sideways and fades it out, and removes the icon when the
 * animation ends. clear removes every icon at once.
 */
package com.galratix.kaoqian.imsdk.animate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galratix.kaoqian.imsdk.R;

import java.util.Random;

/**
 * The likes that float up from the bottom right: each addLoveView() adds a heart that rises,
 * drifts and fades, then is removed.
 */
public class BalloonFlyingLayout extends FrameLayout {
    private static final int[] HEARTS = {R.mipmap.live_gift_heart, R.mipmap.live_gift_like, R.mipmap.live_gift_loveu};
    private final Random random = new Random();

    public BalloonFlyingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLoveView() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(HEARTS[random.nextInt(HEARTS.length)]);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Before layout the height is 0, so a fixed rise of 600 px is used instead.
        float height = getHeight() > 0 ? getHeight() : 600;
        AnimatorSet set = new AnimatorSet();
        // random.nextInt(120) - 60 yields a sideways drift from -60 to 59 px.
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, -height),
                ObjectAnimator.ofFloat(heart, "translationX", 0, random.nextInt(120) - 60),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }

    public void clear() {
        removeAllViews();
    }
}
