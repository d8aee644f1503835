package com.allenex.kaoqian.module.community.view;

/**
 * Follows the collapse state of the circle and personal page headers; the same listener as the home
 * part's, with its State (EXPANDED, COLLAPSED, IDLE).
 */
public abstract class AppBarStateChangeListener extends com.allenex.kaoqian.module.home.view.AppBarStateChangeListener {
}
