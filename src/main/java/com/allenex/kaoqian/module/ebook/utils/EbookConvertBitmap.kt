/*
 * Renders book pages into fixed-size RGB_565 bitmaps. The first page shows the cover image, the
 * bold title, the author, a white panel with a bold "简介" heading and the start of the content.
 * Later pages show only content. usedHeight is a vertical cursor that each drawing step advances,
 * and drawTextWithAutoBreak stops once the next line would cross the bottom inset. The field
 * startIndex survives between initBitmapContent calls, so the first page must be drawn first on
 * the instance returned by getInstance, and each later call continues the content where the
 * previous page stopped.
 */
package com.allenex.kaoqian.module.ebook.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.TextPaint

class EbookConvertBitmap private constructor(
    private val title: String,
    private val author: String,
    private val content: String,
    private val img: Bitmap,
    private val width: Int,
    private val height: Int) {

    //布局间距比例
    /**图片顶部位置*/
    private val imgMarginTop:Int = dpToPx(80f)

    /**标题距离图片距离*/
    private val titleMarginImg:Int = dpToPx(30f)
    /**
     * Gap between the title block and the author line.
     */
    private val authorMarginTitle:Int = dpToPx(30f)

    /**简介距离作者距离*/
    private val authorMarginBottom:Int = dpToPx(20f)

    /**作者距离简介边距*/
    private val introduceTextMarginAuthor:Int = dpToPx(20f)

    /**简介第一行距离简介距离*/
    private val introduceTextMarginContent:Int = dpToPx(10f)

    /**内容边距*/
    private val textMargin:Int = dpToPx(44f)

    //文字大小相关
    /**书名文字大小*/
    private val titleTextSize:Int = spToPx(20f)

    /**简介文字大小*/
    private val introduceTextSize:Int = spToPx(16f)

    /**文字大小*/
    private val textSize:Int = spToPx(14f)


    //颜色色值
    /**背景色*/
    private val backgroundColor: Int = Color.parseColor("#EDEDF5")

    /**外边框颜色色值*/
    private val strokeRectColor: Int = Color.parseColor("#E8E8EB")

    /**书名颜色色值*/
    private val titleTextColor: Int = Color.parseColor("#323945")
    /**作者内容色值*/
    private val textColor: Int = Color.parseColor("#717378")

    /**绘制开始位置*/
    private var usedHeight:Int = 0

    /**画笔*/
    var paint:Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**文字画笔*/
    private var textPaint:TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**画笔宽度*/
    private val rectStroleSize:Int = dpToPx(2f)

    /**矩形圆角*/
    private val rectRadios:Int = dpToPx(2f)

    /**矩形内边距*/
    private val rectPadding:Int = dpToPx(16f)

    /**bitmap*/
    var bitmap:Bitmap? = null

    //canvas
    private var canvas: Canvas? = null
    /**内容文字起始下标*/
    var startIndex:Int = 0

    /**
     * Output buffer that breakText requires; its value is not read afterwards.
     */
    private val measuredWidth = FloatArray(1)

    companion object{
        // Single cached instance; replacing it for new arguments also drops the old instance's
        // startIndex, so a new book starts from the beginning.
        private var ebookConvertBitmap: EbookConvertBitmap? = null
        // Returns the cached instance while the arguments match it; otherwise creates and caches a new one.
        fun getInstance(title: String, author: String, content: String, img: Bitmap, width:Int,height:Int): EbookConvertBitmap {
            val current = ebookConvertBitmap
            if (current != null && current.title == title && current.author == author && current.content == content
                && current.img === img && current.width == width && current.height == height) {
                return current
            }
            return EbookConvertBitmap(title, author, content, img,width,height)
                .also { ebookConvertBitmap = it }
        }
    }

    fun initBitmapContent(isFirstPage:Boolean){
        // Every call allocates a fresh bitmap and canvas and replaces the previous ones in the
        // fields.
        bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565)
        canvas = Canvas(bitmap!!)
        canvas!!.drawColor(if (isFirstPage) backgroundColor else Color.WHITE)
        paint.style = Paint.Style.FILL
        paint.color = textColor
        //设置画笔宽度
        paint.strokeWidth = rectStroleSize.toFloat()
        if (!isFirstPage){
            // Later pages start their content one text margin below the top.
            usedHeight = textMargin
        }
        //drawImg
        if (isFirstPage) {
            canvas!!.drawBitmap(img, ((width / 2f) - img.width / 2f), imgMarginTop.toFloat(), paint)
            usedHeight = imgMarginTop+img.height
        }
        //drawTitle
        //计算并绘制标题文字高度

        if (isFirstPage) {
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.color = titleTextColor
            textPaint.textSize = titleTextSize.toFloat()
            textPaint.isFakeBoldText = true
            usedHeight+=titleMarginImg
            // The title wraps at 80% of the width and, with CENTER alignment, is centred on width
            // / 2. isContent is false, so the title always starts at index 0 and leaves startIndex
            // untouched.
            drawTextWithAutoBreak(title,width*0.8f,width/2f,usedHeight+textPaint.fontSpacing,false)
            textPaint.isFakeBoldText = false
        }

        //draw author
        if (isFirstPage) {
            textPaint.color = textColor
            textPaint.textSize = textSize.toFloat()
            // The author is drawn as one unwrapped line; its baseline sits one line spacing below
            // the margin.
            canvas!!.drawText(author,(width / 2f),usedHeight+authorMarginTitle+textPaint.fontSpacing,textPaint)
            // The cursor moves past the top margin, the author line and the bottom margin
            // together.
            usedHeight+=(authorMarginTitle+textPaint.fontSpacing+authorMarginBottom).toInt()
        }

        //绘制背景
        if (isFirstPage){
            paint.color = Color.WHITE
            // Covers everything from the cursor to the bottom with white, so only the area above
            // keeps the tinted page background.
            canvas!!.drawRect(Rect(0,usedHeight,width,height),paint)
        }
        //draw introduce
        if (isFirstPage) {
            // The introduction gap also adds the title-to-image margin.
            usedHeight+=(introduceTextMarginAuthor+titleMarginImg)
            //绘制简介文字
            textPaint.textAlign = Paint.Align.LEFT
            textPaint.color = titleTextColor
            textPaint.textSize = introduceTextSize.toFloat()
            textPaint.isFakeBoldText = true
            canvas!!.drawText("简介", textMargin.toFloat(), usedHeight+textPaint.fontSpacing, textPaint)
            textPaint.isFakeBoldText = false
            usedHeight+=(textPaint.fontSpacing + introduceTextMarginContent).toInt()
        }

        textPaint.textSize = textSize.toFloat()
        textPaint.color = textColor
        // Content width is the page width minus a margin on each side, e.g. 1080 - 132 - 132 = 816
        // px, and lines are left-aligned at the margin.
        drawTextWithAutoBreak(content,width.toFloat()-textMargin-textMargin,textMargin.toFloat(),usedHeight+textPaint.fontSpacing,true)
        // The frame is drawn last, inset by rectPadding on all sides, so it sits over any text
        // beneath it.
        paint.style = Paint.Style.STROKE
        paint.color = strokeRectColor
        if (Build.VERSION.SDK_INT >= 21) {
            canvas!!.drawRoundRect((rectPadding).toFloat(),(rectPadding).toFloat(),
                width.toFloat() - (rectPadding),
                height.toFloat() - (rectPadding), rectRadios.toFloat(),rectRadios.toFloat(), paint)    //绘制矩形
        } else {
            canvas!!.drawRect((rectPadding).toFloat(),(rectPadding).toFloat(),
                width.toFloat() - (rectPadding),
                height.toFloat() - (rectPadding), paint)
        }
    }
    /**
     * 自动换行
     */
    private fun drawTextWithAutoBreak(text:String, maxWidth: Float,startX:Float,startY: Float,isContent:Boolean){
        val textLength = text.length
        // This local shadows the field: content resumes from the saved index, while titles always
        // start at 0.
        val startIndex = if (startIndex != 0 && isContent) startIndex else 0
        var nowIndex = startY
        var i = startIndex
        //开始画字
        while (i < textLength && usedHeight + textPaint.fontSpacing < height - rectPadding) {
            val lineStart = i
            //控制画笔断行
            i += textPaint.breakText(text, lineStart, textLength, true, maxWidth, measuredWidth)
            //draw
            canvas!!.drawText(text, lineStart, i, startX, nowIndex, textPaint)
            nowIndex += textPaint.fontSpacing
            usedHeight+=textPaint.fontSpacing.toInt()
        }
        // Saves the first undrawn character for the next page; once it equals the text length,
        // later pages draw no content.
        if (isContent) this.startIndex = i
    }
}
