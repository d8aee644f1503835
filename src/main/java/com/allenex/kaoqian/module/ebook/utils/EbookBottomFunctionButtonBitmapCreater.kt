/*
 * Renders a small button image: a rounded, optionally translucent background with an optional icon
 * followed by one line of white text. createButtonBitmap sizes a new ARGB_8888 bitmap from the
 * paddings, the icon and the text width and line height measured with textPaint, stores it and its
 * canvas in fields, then calls drawBitmapContent, which paints onto that canvas. drawBitmapContent
 * depends on those fields, so it only works after createButtonBitmap has set them.
 */
package com.allenex.kaoqian.module.ebook.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.TextPaint
import kotlin.math.abs

class EbookBottomFunctionButtonBitmapCreater(private val contentText: String, private val iconBitmap:Bitmap?) {
    private val rectRadios:Int = dpToPx(5f)  //矩形圆角
    var bitmap:Bitmap? = null

    private var canvas:Canvas? = null

    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var defaultBgColor: Int = Color.parseColor("#413F40")

    private var textPaint:TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**内容文字大小*/
    private val defaultContentTextSize:Int = spToPx(10.0f)

    /**内容区域水平内边距*/
    private val defaultPadingHorizontal:Int = dpToPx(6f)
    /**内容区域垂直内边距*/
    private val defaultPadingVertical:Int = dpToPx(1f)
    /**文字和图标之间的间隙*/
    private val defaultGapBetweenTextAndMap:Int = dpToPx(2f)
    /**文字边框*/
    private val contentTextBounds:Rect = Rect()

    /**
     * Read once in init after the text size is set; the size never changes afterwards, so these
     * metrics stay valid for every call.
     */
    private var fontMetrics: Paint.FontMetrics

    private var isDrawBitmap = true
    private var isDayMode = true
    
    init {
        textPaint.textSize = defaultContentTextSize.toFloat()
        textPaint.color = Color.WHITE
        fontMetrics = textPaint.fontMetrics
    }

    fun createButtonBitmap(isDrawBitmap: Boolean,isDayMode:Boolean):Bitmap{
        this.isDrawBitmap = isDrawBitmap
        this.isDayMode = isDayMode
        // Recomputed on every call, so the mode passed last decides the background colour.
        defaultBgColor = if (isDayMode){
            Color.BLACK
        }else{
            Color.parseColor("#413F40")
        }
        /**图片宽高(如果有)*/
        val bitmapWidth:Int
        val bitmapHeight:Int
        textPaint.getTextBounds(contentText, 0, contentText.length, contentTextBounds)
        /**内容文字高度*/
        var contentHeight = fontMetrics.bottom - fontMetrics.top
        /**内容文字宽度*/
        val contentWidth = textPaint.measureText(contentText)
        if (iconBitmap != null) {
            // When an icon exists, the width includes the gap whether or not the icon is drawn;
            // only the icon's own width depends on isDrawBitmap.
            bitmapWidth = defaultPadingHorizontal * 2 + (if (isDrawBitmap) iconBitmap.width else 0) + defaultGapBetweenTextAndMap + contentWidth.toInt()
            // Height is the taller of the icon and the text line, plus vertical padding on both
            // sides, e.g. icon 40 px, text 30 px, padding 3 px gives 46 px.
            if (iconBitmap.height > contentHeight) {
                bitmapHeight = iconBitmap.height + defaultPadingVertical * 2
                contentHeight = iconBitmap.height.toFloat()
            }else bitmapHeight = defaultPadingVertical * 2 + contentHeight.toInt()
        } else {
            bitmapWidth = defaultPadingHorizontal * 2 + contentWidth.toInt()
            bitmapHeight = defaultPadingVertical * 2 + contentHeight.toInt()
        }
        bitmap = Bitmap.createBitmap(bitmapWidth,bitmapHeight,Bitmap.Config.ARGB_8888)?.apply {
            canvas = Canvas(this)
        }
        drawBitmapContent()
        return bitmap!!
    }

    private fun drawBitmapContent(){
        paint.color = defaultBgColor
        if (isDayMode){
            // In day mode the black fill gets alpha 51 of 255, so the background is translucent;
            // in night mode the grey keeps the full alpha from its colour.
            paint.alpha = 51
        }
        /**画充满背景*/
        if (Build.VERSION.SDK_INT >= 21) {
            canvas!!.drawRoundRect(0f,0f,bitmap!!.width.toFloat(),bitmap!!.height.toFloat(),rectRadios.toFloat(),rectRadios.toFloat(), paint)    //绘制矩形
        } else {
            canvas!!.drawRect(0f,0f,bitmap!!.width.toFloat(),bitmap!!.height.toFloat(), paint)
        }
        /**恢复不透明绘制图标*/
        if (isDayMode){
            // The same paint draws the icon next, so the alpha is reset to keep the icon from
            // turning translucent.
            paint.alpha = 255
        }
        /**draw map*/
        if (iconBitmap != null && isDrawBitmap) {
            // Centres the icon vertically: top = half the bitmap height minus half the icon
            // height.
            canvas!!.drawBitmap(iconBitmap, defaultPadingHorizontal.toFloat(), bitmap!!.height / 2f - iconBitmap.height / 2f, paint)
        }
        /**draw text*/
        if (iconBitmap != null && isDrawBitmap) {
            // drawText takes a baseline; since ascent is negative and descent positive, adding
            // |ascent + descent| / 2 to the centre, e.g. |-28 + 7| / 2 = 10.5 px, centres the
            // glyphs vertically.
            canvas!!.drawText(contentText,defaultPadingHorizontal.toFloat() + iconBitmap.width + defaultGapBetweenTextAndMap, bitmap!!.height / 2f + abs(fontMetrics.ascent + fontMetrics.descent) / 2f,textPaint)
        }else{
            canvas!!.drawText(contentText,defaultPadingHorizontal.toFloat(), bitmap!!.height / 2f + abs(fontMetrics.ascent + fontMetrics.descent) / 2f,textPaint)
        }
    }
}
