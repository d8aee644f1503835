/*
 * Lays out a word-explanation bubble as a vertical stack: a top arrow, the inflated content, and a
 * bottom arrow. onMeasure keeps the parent's width and caps the content so the bubble stays within
 * 320 dp, arrows included. showArrow shows one arrow and moves it sideways so it points at a given
 * x position.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.utils.dpToPx

/**
 * 解释内容布局
 */
class EbookWordExplainLinearLayout @JvmOverloads constructor(
        context: Context,
        attr:AttributeSet? = null,
        defStyleAttr:Int = 0
) : LinearLayout(context,attr,defStyleAttr) {
    //顶部的箭头
    private val topArrow: ImageView
    //底部箭头
    private val bottomArrow: ImageView
    /**
     * Both arrows share a single wrap-content params object. Adding the children in this order
     * puts the content at index 1, which onMeasure relies on.
     */
    init {
        orientation = VERTICAL
        val params = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )
        topArrow = ImageView(context).apply {
            layoutParams = params
        }
        bottomArrow = ImageView(context).apply {
            layoutParams = params
        }
        topArrow.setImageResource(R.mipmap.ebook_read_word_explain_icon_xiaojianjian)
        bottomArrow.setImageResource(R.mipmap.ebook_read_word_explain_icon_xiaojianjian_down)
        addView(topArrow)
        addView(LayoutInflater.from(context).inflate(R.layout.ebook_layout_word_explain_content,this,false))
        addView(bottomArrow)
    }

    /**
     * The height spec passed in is never used as a size limit; the 320 dp cap is applied instead.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = 320f.dpToPx()
        var contentHeight = 0
        var tempHeight = 0
        //宽沿用父布局给定的宽度，高为箭头高度与内容高度之和
        val count = childCount
        for (i in 0 until count){
            if(getChildAt(i) is ImageView){
                // Only GONE arrows are skipped, so an INVISIBLE arrow hidden by showArrow still
                // adds its height.
                if(getChildAt(i).visibility != View.GONE){
                    measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec)
                    tempHeight += getChildAt(i).measuredHeight
                }
            }else{
                val child = getChildAt(i)
                val params = child.layoutParams as MarginLayoutParams
                // When the content at index 1 is measured, tempHeight holds only the top arrow, so
                // doubling it reserves room for a bottom arrow of the same height. Example: a 960
                // px cap, a 30 px arrow and no padding or margins give the content at most 900 px.
                // The width is 40 dp narrower than the parent's width.
                measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width - 40f.dpToPx(),
                        MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(height - tempHeight *2 - paddingBottom - params.topMargin - params.bottomMargin,
                        MeasureSpec.getMode(heightMeasureSpec)))
                contentHeight = getChildAt(i).measuredHeight
            }
        }
        val wrapContentWidth = width
        // The arrows' summed height plus the content's measured height. Example: 30 + 30 + 600 =
        // 660 px.
        setMeasuredDimension(wrapContentWidth, tempHeight + contentHeight)
    }

    /**
     * 展示箭头
     */
    fun showArrow(isTop:Boolean, xTranslation:Int){
        if(isTop){
            topArrow.visibility = VISIBLE
            bottomArrow.visibility = INVISIBLE
            topArrow.translationX = xTranslation - topArrow.drawable.intrinsicWidth / 2f
        }else{
            topArrow.visibility = INVISIBLE
            bottomArrow.visibility = VISIBLE
            bottomArrow.translationX = xTranslation - bottomArrow.drawable.intrinsicWidth / 2f
        }
    }
}
