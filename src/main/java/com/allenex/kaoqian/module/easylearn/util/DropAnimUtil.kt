/*
 * Passes a non-null view to the shared DropAnim instance to open it to a height or close it. Null
 * views are ignored.
 */
package com.allenex.kaoqian.module.easylearn.util

import android.view.View

object DropAnimUtil {
    fun expand(
        view: View? ,
        maxHeight: Int ) {
        if (view != null) {
            DropAnim.instance.animateOpen(view, maxHeight)
        }
    }

    fun collapse(view: View?) {
        if (view != null) {
            DropAnim.instance.animateClose(view)
        }
    }
}
