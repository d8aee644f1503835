/*
 * Tab title that adds a loading image after the inherited text title. Its animation is stopped and
 * hidden at construction, then toggled by showLiveAnimation and hideLiveAnimation.
 */
package com.allenex.lib.view.indicator;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.allenex.lib.view.menu.R;

public class LivePagerTitleView extends LinerLayoutPagerTitleView {

    private final ImageView imageView;
    private final AnimationDrawable animationDrawable;

    public LivePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The inflated layout's root must be an ImageView whose drawable is an AnimationDrawable,
        // or these casts throw ClassCastException.
        imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.indicator_live_loading,
                this, false);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        addView(imageView);
        hideLiveAnimation();
    }

    public void showLiveAnimation() {
        imageView.setVisibility(VISIBLE);
        animationDrawable.start();
    }

    public void hideLiveAnimation() {
        animationDrawable.stop();
        imageView.setVisibility(GONE);
    }


}
