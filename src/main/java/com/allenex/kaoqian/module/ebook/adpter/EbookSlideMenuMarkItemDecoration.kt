/*
 * The bottom offset and onDraw must agree on 1 px: the offset opens the gap under each item, and
 * onDraw paints it once per attached child, from the child's left edge to its right.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 书签列表的分隔线：每一项下方留 1px 并画一条浅灰线
 */
class EbookSlideMenuMarkItemDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.parseColor("#FFEEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 1)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The rectangle starts at child.bottom, the top of the 1 px gap, so it fills the
            // offset instead of covering the item.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + 1f, paint)
        }
    }
}
