/*
 * A frame layout that shows an expand or collapse icon and hands its work to an Impl strategy.
 * Every constructor calls onInit, which creates the animated implementation and lets it inflate
 * its image into this layout. setExpandedState then forwards straight to that implementation.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout

/**
 * A view for indicating the expandable state.
 */
class ExpandableItemIndicator : FrameLayout {
    constructor(context: Context) : super(context) {
        onInit(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        onInit(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        onInit(context, attrs, defStyleAttr)
    }

    private var mImpl: Impl? = null

    protected fun onInit(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        mImpl = ExpandableItemIndicatorImplAnim()
        mImpl!!.onInit(context, attrs, defStyleAttr, this)
    }

    /**
     * Only this view's own state is frozen and thawed, so the state of the inflated child is never
     * saved or restored with the hierarchy.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchThawSelfOnly(container)
    }

    /**
     * mImpl is set in every constructor, so the non-null assertion holds for any instance.
     */
    fun setExpandedState(isExpanded: Boolean, animate: Boolean) = mImpl!!.setExpandedState(isExpanded, animate)

    abstract class Impl {
        abstract fun onInit(context: Context, attrs: AttributeSet?, defStyleAttr: Int, thiz: ExpandableItemIndicator)

        abstract fun setExpandedState(isExpanded: Boolean, animate: Boolean)
    }
}
