/*
 * Implements the indicator strategy with one image view that either plays a transition drawable or
 * switches straight to a static icon.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView

import com.allenex.kaoqian.module.ebook.R

class ExpandableItemIndicatorImplAnim : ExpandableItemIndicator.Impl() {
    private var mImageView: AppCompatImageView? = null

    override fun onInit(context: Context, attrs: AttributeSet?, defStyleAttr: Int, thiz: ExpandableItemIndicator) {
        // Inflating with attachToRoot true returns the indicator itself, so the image view is
        // looked up inside the child that was just added.
        mImageView = LayoutInflater.from(context)
                .inflate(R.layout.ebook_layout_slide_menu_catalog_expandable_item_indicator, thiz, true)
                .findViewById(R.id.image_view)
    }

    override fun setExpandedState(isExpanded: Boolean, animate: Boolean) {
        if (animate) {
            mImageView!!.setImageResource(
                    if (isExpanded)
                        R.drawable.ebook_ic_expand_more_to_expand_less
                    else
                        R.drawable.ebook_ic_expand_less_to_expand_more
            )
            (mImageView!!.drawable as Animatable).start()
        } else {
            // Without animation the final icon is set at once: ebook_icon_slide_catalog_shouqi
            // when expanded, ebook_icon_slide_catalog_zhankai when collapsed.
            mImageView!!.setImageResource(
                    if (isExpanded)
                        R.drawable.ebook_icon_slide_catalog_shouqi
                    else
                        R.drawable.ebook_icon_slide_catalog_zhankai
            )
        }
    }
}
