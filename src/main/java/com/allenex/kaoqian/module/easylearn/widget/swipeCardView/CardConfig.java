package com.allenex.kaoqian.module.easylearn.widget.swipeCardView;

/**
 * Settings shared by the swipe-card layout managers and touch callbacks.
 */
public class CardConfig {
    /** Whether cards may be swiped left and right; the card screen turns it off for other sources. */
    public static boolean SWIPE_LEFT_RIGHT = true;
    /** Part of a card's height kept below it for the stacked shadow. */
    public static final float SHADOW_RATIO = 0.05f;
}
