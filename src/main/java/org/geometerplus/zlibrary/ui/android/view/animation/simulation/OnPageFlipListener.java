/*
 * Lets a page-flip renderer report whether a forward or backward flip is currently allowed.
 */
package org.geometerplus.zlibrary.ui.android.view.animation.simulation;

public interface OnPageFlipListener {
    boolean canFlipForward();
    boolean canFlipBackward();
}
