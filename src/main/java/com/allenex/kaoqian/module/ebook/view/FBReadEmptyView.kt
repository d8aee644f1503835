/*
 * An empty-state frame that inflates its own layout and takes the library's empty_view id, so a
 * lookup by that id finds this view.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.allenex.kaoqian.module.ebook.R

class FBReadEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.ebook_multiple_status_custom_empty_view, this)
        id = com.allenex.lib.view.menu.R.id.empty_view
    }
}
