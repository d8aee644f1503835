/*
 * Animated Impl for ExpandableItemIndicator, built around one image view inflated into the host.
 * onInit inflates the indicator layout attached to the host and keeps its image_view.
 * setExpandedState then swaps that image. It either shows an animated transition drawable and
 * starts it, or shows a static icon passed in by the caller.
 */
package com.allenex.kaoqian.module.easylearn.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import com.allenex.kaoqian.module.easylearn.R

class ExpandableItemIndicatorImplAnim : ExpandableItemIndicator.Impl() {

    /**
     * Filled by onInit; a setExpandedState call before onInit would fail on the non-null
     * assertion.
     */
    private var mImageView: AppCompatImageView? = null

    override fun onInit(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        thiz: ExpandableItemIndicator
    ) {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.listen_record_filter_expandable_item_indicator, thiz, true)
        mImageView = layout.findViewById(R.id.image_view)
    }

    override fun setExpandedState(isExpanded: Boolean, animate: Boolean, lessRes: Int, moreRes: Int) {
        // Expanded picks the more-to-less transition and collapsed picks less-to-more; the loaded
        // drawable must implement Animatable or the cast throws.
        if (animate) {
            val resId: Int =
                if (isExpanded)
                    R.drawable.listen_record_ic_expand_more_to_expand_less
                else
                    R.drawable.listen_record_ic_expand_less_to_expand_more
            mImageView!!.setImageResource(resId)
            val drawable = mImageView!!.drawable
            (drawable as Animatable).start()
        } else {
            // Expanded shows lessRes and collapsed shows moreRes, with no animation.
            val resId: Int =
                if (isExpanded)
                    lessRes
                else
                    moreRes
            mImageView!!.setImageResource(resId)
        }
    }
}
