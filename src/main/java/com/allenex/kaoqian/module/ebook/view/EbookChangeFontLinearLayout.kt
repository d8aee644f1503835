/*
 * Font-size picker with four levels, chosen either by tapping one of four images or by dragging a
 * handle along the bar. A tap snaps the handle through setLevel and reports the level to
 * fontChange at once. A drag moves the handle's translationX within the bar. Each time the handle
 * comes within SLOUP_SELECT_GAP of a stop, it updates currentLevel and notifies. On release, the
 * handle snaps to that level's stop. The stop positions come from the width set in onSizeChanged.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.allenex.kaoqian.module.ebook.R
import com.growingio.android.sdk.autoburry.VdsAgent

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class EbookChangeFontLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {

    /**
     * Tolerance, in pixels, around each stop within which a drag selects that level.
     */
    private val SLOUP_SELECT_GAP = 10
    /**
     * Starts at 0, so the first setLevel with any level from 1 to 4 always moves the handle.
     */
    var currentLevel = 0
    /**
     * One third of the view width; the stops for levels 2 and 3 lie at multiples of it.
     */
    var scaleLength = 0F
    var scale1 = 0F
    var scale2 = 0F
    var scale3 = 0F
    var scale4 = 0F
    var scale5 = 0F
    private var onTouchDown = 0F
    private var oldTransX = 0F
    /**
     * Min is half the handle width; max is the width minus half the handle width.
     */
    var scaleLengthMin = 0F
    var scaleLengthMax = 0F


    var fontChange: OnChangeFont? = null

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.ebook_layout_changefont, this as ViewGroup, false).also {
            addView(it)
        }
        findViewById<ImageView>(R.id.ebook_layout_changeFont_img1).also { it.setOnClickListener(this) }
        findViewById<ImageView>(R.id.ebook_layout_changeFont_img2).also { it.setOnClickListener(this) }
        findViewById<ImageView>(R.id.ebook_layout_changeFont_img3).also { it.setOnClickListener(this) }
        findViewById<ImageView>(R.id.ebook_layout_changeFont_img4).also { it.setOnClickListener(this) }
        findViewById<ImageView>(R.id.ebook_layout_changeFont_archer).also { it.setOnTouchListener(this) }
    }

    /**
     * The view takes exactly the size of its single inflated child.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getChildAt(0).measuredWidth, getChildAt(0).measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: w = 300 gives scaleLength 100 and scale1 to scale5 of 50, 100, 150, 200 and
        // 250.
        scaleLength = w / 3F
        // Half-segment marks along the bar
        scale1 = scaleLength / 2
        scale2 = 2 * scale1
        scale3 = 3 * scale1
        scale4 = 4 * scale1
        scale5 = 5 * scale1

        // Example: a 40px handle with w = 300 gives scaleLengthMin 20 and scaleLengthMax 280.
        findViewById<ImageView>(R.id.ebook_layout_changeFont_archer).also { scaleLengthMin = it.measuredWidth / 2F }
        findViewById<ImageView>(R.id.ebook_layout_changeFont_archer).also { scaleLengthMax = w - it.measuredWidth / 2F }

    }

    /**
     * Tapping the level already shown returns without notifying. Otherwise fontChange hears at
     * once, while setLevel moves the handle on a later frame.
     */
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        when (v.id) {
            R.id.ebook_layout_changeFont_img1 -> {
                if (currentLevel == 1) return
                setLevel(1)
                fontChange?.changeFont(1)
            }
            R.id.ebook_layout_changeFont_img2 -> {
                if (currentLevel == 2) return
                setLevel(2)
                fontChange?.changeFont(2)
            }
            R.id.ebook_layout_changeFont_img3 -> {
                if (currentLevel == 3) return
                setLevel(3)
                fontChange?.changeFont(3)
            }
            R.id.ebook_layout_changeFont_img4 -> {
                if (currentLevel == 4) return
                setLevel(4)
                fontChange?.changeFont(4)
            }
        }

    }

    /**
     * Returning true consumes the gesture, so the handle keeps getting MOVE and UP events.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        performDrag(v, event)
        return true
    }

    private fun performDrag(v: View, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The offset is measured from the screen-space start point plus the starting
                // translation, so the handle follows the finger relative to where it was.
                onTouchDown = event.rawX
                oldTransX = v.translationX
            }
            MotionEvent.ACTION_MOVE -> {
                // The translation is clamped to 0..width−2·scaleLengthMin. For w = 300 and a 40px
                // handle, that is 0..260.
                if (event.rawX - onTouchDown + oldTransX > 0)
                    v.translationX = min(event.rawX - onTouchDown + oldTransX, width - scaleLengthMin * 2)
                else
                    v.translationX = max(event.rawX - onTouchDown + oldTransX, 0F)
                // Switch level when the handle comes near one of the four stops
                if (v.translationX <= scaleLengthMin + SLOUP_SELECT_GAP) {
                    if (currentLevel != 1) {
                        currentLevel = 1
                        fontChange?.changeFont(1)
                    }
                } else if (abs(v.translationX - scaleLength + scaleLengthMin) <= SLOUP_SELECT_GAP) {
                    if (currentLevel != 2) {
                        currentLevel = 2
                        fontChange?.changeFont(2)
                    }
                } else if (abs(v.translationX - scaleLength * 2 + scaleLengthMin) <= SLOUP_SELECT_GAP) {
                    if (currentLevel != 3) {
                        currentLevel = 3
                        fontChange?.changeFont(3)
                    }
                } else if (abs(v.translationX - width + scaleLengthMin * 2) <= SLOUP_SELECT_GAP) {
                    if (currentLevel != 4) {
                        currentLevel = 4
                        fontChange?.changeFont(4)
                    }
                }
            }
            // On release, the handle snaps to the stop of the last level the drag reached.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                performBarTransX(currentLevel)
                onTouchDown = 0F
            }
        }
    }

    /**
     * Posting lets a call made before layout run once scaleLength and scaleLengthMin are set. The
     * equality check runs when the runnable runs, and this path never notifies fontChange.
     */
    fun setLevel(level: Int) {
        post {
            if (currentLevel == level) return@post
            currentLevel = level
            performBarTransX(currentLevel)
        }

    }

    /**
     * Stop positions: level 1 at 0, level 2 at scaleLength−scaleLengthMin, level 3 at
     * 2·scaleLength−scaleLengthMin, and level 4 at width−2·scaleLengthMin. Any other level leaves
     * the handle in place.
     */
    private fun performBarTransX(level: Int) {
        when (level) {
            1 -> {
                findViewById<ImageView>(R.id.ebook_layout_changeFont_archer).also { it.translationX = 0f }
            }
            2 -> {
                findViewById<ImageView>(R.id.ebook_layout_changeFont_archer).also { it.translationX = scaleLength - scaleLengthMin }
            }
            3 -> {
                findViewById<ImageView>(R.id.ebook_layout_changeFont_archer).also { it.translationX = scaleLength * 2 - scaleLengthMin }
            }
            4 -> {
                findViewById<ImageView>(R.id.ebook_layout_changeFont_archer).also { it.translationX = width - scaleLengthMin * 2 }
            }

        }
    }
}
