/*
 * Flips a liked flag on each tap, mirrors it in the view's selected state for state-based
 * drawables, and then tells the listener which way it went.
 */
package com.allenex.kaoqian.phone.views.query.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A button that a tap switches between liked and not liked, telling its OnLikeListener. */
public class LikeButton extends AppCompatImageView {
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // The flag starts false and flips before setSelected and the callback, so both of them
            // see the new value.
            liked = !liked;
            setSelected(liked);
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }
}
