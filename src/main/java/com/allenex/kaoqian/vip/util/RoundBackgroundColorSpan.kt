/*
 * Replaces a run of text with a rounded pill. getSize reserves the text width plus one text size
 * of padding, and draw fills the background in bgColor, then draws the text in textColor, inset by
 * half the text size.
 */
package com.allenex.kaoqian.vip.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 圆角背景色的文字片段
 */
class RoundBackgroundColorSpan(private val bgColor: Int, private val textColor: Int) : ReplacementSpan() {

    /**
     * Example: text 40 px wide at a 20-px text size reserves 60 px, leaving 10 px on each side.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + paint.textSize).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The paint is shared with the rest of the line, so its colour is saved here and restored
        // at the end.
        val color = paint.color
        val width = paint.measureText(text, start, end) + paint.textSize
        paint.color = bgColor
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), paint.textSize / 2, paint.textSize / 2, paint)
        paint.color = textColor
        canvas.drawText(text ?: "", start, end, x + paint.textSize / 2, y.toFloat(), paint)
        paint.color = color
    }
}
