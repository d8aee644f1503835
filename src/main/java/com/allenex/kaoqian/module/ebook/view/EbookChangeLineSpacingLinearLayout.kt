/*
 * Shows a three-step line-spacing picker (1 compact, 2 medium, 3 loose) and slides a shared
 * highlight view, the "scroller", under the chosen button. A tap calls
 * scrollerScrollToTargetPosition to animate the slide, then notifies onClickLineSpacingChange.
 * setStartPostion sets a position without animation, for restoring a saved setting.
 * currentScrollerPosition and isAnimating together decide whether a tap is ignored, and
 * resetImgRes reads currentScrollerPosition to pick which icon shows as focused.
 */
package com.allenex.kaoqian.module.ebook.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.allenex.kaoqian.module.ebook.R
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 更改行距
 */
class EbookChangeLineSpacingLinearLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr:Int = 0
) : LinearLayout(context, attr, defStyleAttr), View.OnClickListener {

    //当前选中的位置，一共返回3个位置，1，紧凑，2，适中，3.宽松
    var currentScrollerPosition: Int = 0

    //当前是否处于动画中
    var isAnimating: Boolean = false

    //点击事件
    var onClickLineSpacingChange: OnClickLineSpacingChange? = null
    /**
     * Slide time in milliseconds for tapped changes; a duration of 0 is the separate instant-jump
     * path.
     */
    private val defaultAnimationDuration:Long = 200

    /**
     * The inflated layout must contain the three spacing buttons and the scroller view, because
     * every later findViewById call assumes they exist.
     */
    init {
        //加载所有view
        addView(LayoutInflater.from(context).inflate(R.layout.ebook_layout_read_bottom_setting_linespacing,this,false))
        findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing1).setOnClickListener(this)
        findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing2).setOnClickListener(this)
        findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing3).setOnClickListener(this)
    }

    /**
     * Taps are ignored while a slide is running or when the tapped option is already current, so
     * the callback never fires twice for the same choice.
     */
    override fun onClick(v: View) {
        VdsAgent.onClick(this,v)
        when(v.id){
            R.id.ebook_layout_bottom_setting_linespacing_spcing1 ->{
                if (currentScrollerPosition != 1 && !isAnimating) {
                    scrollerScrollToTargetPosition(1, defaultAnimationDuration)
                    onClickLineSpacingChange?.onSmallClick()
                }
            }
            R.id.ebook_layout_bottom_setting_linespacing_spcing2 -> {
                if (currentScrollerPosition != 2 && !isAnimating) {
                    scrollerScrollToTargetPosition(2, defaultAnimationDuration)
                    onClickLineSpacingChange?.onNormalClick()
                }
            }
            R.id.ebook_layout_bottom_setting_linespacing_spcing3 -> {
                if (currentScrollerPosition != 3 && !isAnimating) {
                    scrollerScrollToTargetPosition(3, defaultAnimationDuration)
                    onClickLineSpacingChange?.onBigClick()
                }
            }
        }
    }

    /**
     * Makes no callback, so the caller sets the spacing itself. The initial value 0 matches no
     * button, so until this is called or a button is tapped, no icon is marked as focused.
     */
    fun setStartPostion(position: Int){
        if(position != currentScrollerPosition){
            scrollerScrollToTargetPosition(position, 0)
        }
    }

    //移动到指定位置
    private fun scrollerScrollToTargetPosition(targetPosition: Int, duration: Long) {
        // The jump is posted so the scroller's width is read later, not during this call; before
        // layout that width can still be 0, which would place it at offset 0. Example: target 3
        // with a scroller 120 px wide gives translationX (3-1)*120 = 240.
        if (duration == 0L) {
            //无动画，直接调用setTranslationX
            post({ findViewById<View>(R.id.ebook_layout_bottom_setting_linespacing_scroller).translationX =  (targetPosition - 1).toFloat() * findViewById<View>(R.id.ebook_layout_bottom_setting_linespacing_scroller).width})
            currentScrollerPosition = targetPosition
            resetImgRes()
        } else {
            // Animates from the scroller's current offset to (target-1) times its width, so a jump
            // from 1 to 3 slides over two slots in one motion.
            val mScrollerAnimation = ObjectAnimator.ofFloat(findViewById(R.id.ebook_layout_bottom_setting_linespacing_scroller), "translationX", findViewById<View>(R.id.ebook_layout_bottom_setting_linespacing_scroller).translationX, (targetPosition - 1).toFloat() * findViewById<View>(R.id.ebook_layout_bottom_setting_linespacing_scroller).width)
            mScrollerAnimation.duration = duration
            mScrollerAnimation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                // Icons change only once the slide ends, and resetImgRes reads
                // currentScrollerPosition, which is already the target by then.
                override fun onAnimationEnd(animation: Animator?) {
                    //动画停止
                    isAnimating = false
                    resetImgRes()
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {
                    //动画开始
                    isAnimating = true
                }

            })
            mScrollerAnimation.start()
        }
        // Set right away instead of at the end of the animation, so a tap on the same target
        // during the slide fails the != check in onClick.
        currentScrollerPosition = targetPosition
    }

    //重置行距按钮的图标状态
    private fun resetImgRes(){
        // Values other than 1, 2 or 3 match no branch and leave all three icons as they are.
        when(currentScrollerPosition){
            1 ->{
                findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing1).setImageResource(R.mipmap.ebook_bottom_setting_icon_jianju1_focus)
                findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing2).setImageResource(R.mipmap.ebook_bottom_setting_icon_jianju2)
                findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing3).setImageResource(R.mipmap.ebook_bottom_setting_icon_jianju3)
            }
            2 -> {
                findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing1).setImageResource(R.mipmap.ebook_bottom_setting_icon_jianju1)
                findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing2).setImageResource(R.mipmap.ebook_bottom_setting_icon_jianju2_focus)
                findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing3).setImageResource(R.mipmap.ebook_bottom_setting_icon_jianju3)
            }
            3 -> {
                findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing1).setImageResource(R.mipmap.ebook_bottom_setting_icon_jianju1)
                findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing2).setImageResource(R.mipmap.ebook_bottom_setting_icon_jianju2)
                findViewById<ImageView>(R.id.ebook_layout_bottom_setting_linespacing_spcing3).setImageResource(R.mipmap.ebook_bottom_setting_icon_jianju3_focus)
            }
        }
    }
}
