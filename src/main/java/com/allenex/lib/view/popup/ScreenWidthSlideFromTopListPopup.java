/*
 * A ListPopup variant with its own layout that slides down from above its position when shown and
 * slides back up when dismissed.
 */
package com.allenex.lib.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.lib.view.menu.R;

public class ScreenWidthSlideFromTopListPopup extends ListPopup {
    public ScreenWidthSlideFromTopListPopup(Context context, int layoutId, ListPopup.OnItemConvertListener listener) {
        super(context, layoutId, listener);
    }

    @Override
    public View onCreateContentView() {
        // Must assign the inherited recyclerView, because ListPopup.initView sets the adapter on
        // it right after this returns.
        recyclerView = (RecyclerView) createPopupById(R.layout.popup_screen_width_slide_from_top_list);
        return recyclerView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts one full height above its place (fraction -1) and ends at 0, its resting place,
        // over 300 ms.
        return getTranslateVerticalAnimation(-1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The reverse of the show animation: from 0 to one height above, also over 300 ms.
        return getTranslateVerticalAnimation(0, -1, 300);
    }

    /**
     * BasePopup 2.x's helper, gone in 3.x: a vertical slide between fractions of the view's own
     * height (-1 is one height above its place).
     */
    private static Animation getTranslateVerticalAnimation(int fromY, int toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Only the duration is set here; the interpolator and fill behaviour keep the defaults of
        // Animation.
        animation.setDuration(durationMillis);
        return animation;
    }
}
