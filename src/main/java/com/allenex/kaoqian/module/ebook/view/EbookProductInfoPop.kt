/*
 * Shows a bottom-anchored popup with an e-book's product details and a close button, over a dimmed
 * background. The init block sets the look, then calls onCreateContentView, which inflates the
 * layout and binds the lateinit views. The show and dismiss animations both use the same vertical
 * slide helper, run in opposite directions.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.allenex.kaoqian.module.ebook.R
import com.growingio.android.sdk.autoburry.VdsAgent

import razerdp.basepopup.BasePopupWindow

/**
 * 电子书商品信息弹窗
 */
class EbookProductInfoPop(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /**
     * Assigned only in onCreateContentView, which init calls, so all of them are bound before any
     * outside code can reach the popup.
     */
    private lateinit var close: ImageView
    private lateinit var productImg: ImageView
    private lateinit var productName: TextView
    private lateinit var teacherName: TextView
    private lateinit var priceBefore: TextView
    private lateinit var price: TextView
    private lateinit var goPay: Button

    init {
        // A semi-transparent black dim behind the panel.
        setBackgroundColor(Color.parseColor("#B3000000"))
        popupGravity = Gravity.BOTTOM
        setContentView(onCreateContentView())
    }

    override fun onCreateShowAnimation(): Animation {
        // Starts one full popup height below its resting place and slides up into view in 500 ms.
        return getTranslateVerticalAnimation(1f, 0f, 500)
    }

    override fun onCreateDismissAnimation(): Animation {
        // The reverse of the show animation: slides down by its own height in 500 ms.
        return getTranslateVerticalAnimation(0f, 1f, 500)
    }

    /** Slides vertically by fractions of the popup's own height (BasePopup 3 has no such helper). */
    private fun getTranslateVerticalAnimation(fromY: Float, toY: Float, durationMillis: Int): Animation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY).apply { duration = durationMillis.toLong() }

    /**
     * Of the bound views, only the close icon gets a click listener here.
     */
    fun onCreateContentView(): View {
        val view = createPopupById(R.layout.ebook_layout_product_info)
        close = view.findViewById(R.id.ebook_product_info_close)
        productImg = view.findViewById(R.id.ebook_product_info_img)
        productName = view.findViewById(R.id.ebook_product_info_name)
        teacherName = view.findViewById(R.id.ebook_product_info_teacherName)
        priceBefore = view.findViewById(R.id.ebook_product_info_priceBefore)
        // Adding strike-through to the existing paint flags keeps anti-aliasing, so the old
        // price shows crossed out.
        priceBefore.paint.flags = priceBefore.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        price = view.findViewById(R.id.ebook_product_info_price)
        goPay = view.findViewById(R.id.ebook_product_info_pay)
        close.setOnClickListener(this)
        return view
    }

    override fun onClick(v: View) {
        VdsAgent.onClick(this,v)
        when(v.id) {
            // Any other id falls through and does nothing.
            R.id.ebook_product_info_close -> dismiss()
        }
    }
}
