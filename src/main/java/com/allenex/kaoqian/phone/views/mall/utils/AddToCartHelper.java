package com.allenex.kaoqian.phone.views.mall.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** The "added to cart" flight: a picture flies from the button along a curve to the cart. */
public class AddToCartHelper {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    /** A transparent layer over the whole window that the flying picture is drawn on. */
    public static ViewGroup createAnimLayout(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        animLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundColor(Color.TRANSPARENT);
        animLayout.setId(Integer.MAX_VALUE);
        rootView.addView(animLayout);
        return animLayout;
    }

    /** Places view at location (x, y) of the layer; null when no layer is given. */
    public static View addViewToAnimLayout(Activity activity, ViewGroup parent, View view, int[] location, boolean wrapContent) {
        if (parent == null || view == null) {
            return null;
        }
        int size = wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.leftMargin = location[0];
        lp.topMargin = location[1];
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Moves view from (fx, fy) through the control point (mx, my) to (tx, ty) on a quadratic curve, offset
     * by (x, y); the listener hears the end, and the view is hidden then.
     */
    public static void startAnimationForJd(final View view, final int x, final int y, final int fx, final int fy,
                                           final int mx, final int my, final int tx, final int ty,
                                           final AnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            float u = 1 - t;
            view.setTranslationX(x + u * u * fx + 2 * t * u * mx + t * t * tx - fx);
            view.setTranslationY(y + u * u * fy + 2 * t * u * my + t * t * ty - fy);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
