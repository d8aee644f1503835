/*
 * Callback contract for a floating element: show, hide, and an action with an integer category.
 */
package com.allenex.lib.track.interfaces;

public interface FloatCallback {

    void show();

    void hide();

    void action(int category);
}
