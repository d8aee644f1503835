/*
 * Fades the top of a RecyclerView by sharing one paint and a save count across the two decoration
 * callbacks. onDraw opens an offscreen layer over the whole list before the items are drawn and
 * stores its save count in the shared IntRef. onDrawOver then blends a gradient rect, 200 pixels
 * high, into that layer over the items and restores to the stored count, which composites the
 * layer onto the canvas.
 */
package com.allenex.kaoqian.module.easylearn.play.communication

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class PlayerChatGradualEffectDecoration(private val mPaint: Paint, private val xfermode: PorterDuffXfermode,
                                        private val linearGradient: LinearGradient, private val layerId: Ref.IntRef) : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        layerId.element =
            c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), mPaint, Canvas.ALL_SAVE_FLAG)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        mPaint.xfermode = xfermode
        mPaint.shader = linearGradient
        canvas.drawRect(0f, 0f, parent.right.toFloat(), 200f, mPaint)
        // The xfermode is cleared before restoring, so the restore and the next frame's saveLayer,
        // which both use this paint, do not apply it to the layer.
        mPaint.xfermode = null
        //清除成之前的图层，此清除顺序不能反
        canvas.restoreToCount(layerId.element)
    }
}
