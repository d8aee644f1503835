/*
 * A FrameLayout that shows an expand/collapse indicator and hands all drawing to an Impl strategy.
 * Every constructor calls onInit, which always installs ExpandableItemIndicatorImplAnim and lets
 * it inflate its child views into this layout. setExpandedState forwards to that Impl with default
 * icon resources, so it relies on construction having run onInit. Saved state covers this view
 * alone, not the children the Impl inflated.
 */
package com.allenex.kaoqian.module.easylearn.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout
import com.allenex.kaoqian.module.easylearn.R

class ExpandableItemIndicator : FrameLayout {

    /**
     * Strategy contract: onInit must run first to build the views that setExpandedState later
     * changes.
     */
    abstract class Impl {
        /**
         * Init.
         */
        abstract fun onInit(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            thiz: ExpandableItemIndicator
        )

        /**
         * Set indicator state.
         */
        abstract fun setExpandedState(
            isExpanded: Boolean,
            animate: Boolean,
            lessRes: Int,
            moreRes: Int
        )
    }

    /**
     * Assigned in onInit, which every constructor calls, so it is non-null once construction
     * finishes.
     */
    private var mImpl: Impl? = null

    constructor(context: Context) : super(context) {
        onInit(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        onInit(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        onInit(context, attrs, defStyleAttr)
    }

    protected fun onInit(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        mImpl = ExpandableItemIndicatorImplAnim()
        mImpl!!.onInit(context, attrs, defStyleAttr, this)
    }

    /**
     * Freezing only this view keeps the inflated children's own state out of the saved container;
     * thawing below mirrors it.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchThawSelfOnly(container)
    }

    /**
     * Set indicator state.
     */
    fun setExpandedState(
        isExpanded: Boolean,
        animate: Boolean,
        lessRes: Int = R.mipmap.listen_record_filter_group_shouqi,
        moreRes: Int = R.mipmap.listen_record_filter_group_zhankai
    ) {
        // lessRes and moreRes matter only when animate is false, because the animated path picks
        // its own transition drawables.
        mImpl!!.setExpandedState(isExpanded, animate, lessRes, moreRes)
    }
}
