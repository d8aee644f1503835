/*
 * Shows a horizontal pair of positive and negative text buttons and sends taps to a
 * ButtonSelectedListener. A factory stores optional labels in the arguments Bundle, onCreate reads
 * them back, and initView applies them after the view exists. A label equal to the GONE sentinel
 * hides its button instead of showing text. Both click handlers null-check the listener, which
 * onDestroyView clears.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.os.Bundle
import android.widget.TextView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.dialogue.listener.ButtonSelectedListener
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.utils.RxUtils

import android.view.View

/**
 * desc: 选项卡，横向布局
 */
class OptionsButtonHorizontalFragment : BaseFragment() {

    /**
     * Both labels stay null when the one-argument factory is used, so the buttons keep the text
     * and visibility set in the layout.
     */
    private var positive: String? = null
    private var negative: String? = null

    private var listener: ButtonSelectedListener? = null

    companion object {
        /**
         * A label equal to this value hides its button. For example, positive = "gone" gives
         * tv_option_positive View.GONE.
         */
        const val GONE = "gone"

        /**
         * Sets no arguments, so onCreate skips the label reads.
         */
        fun instance(listener: ButtonSelectedListener): OptionsButtonHorizontalFragment {
            val fragment = OptionsButtonHorizontalFragment()
            fragment.listener = listener
            return fragment
        }

        /**
         * The labels go into the Bundle under "positive" and "negative", the same keys onCreate
         * reads.
         */
        fun instance(
                listener: ButtonSelectedListener,
                positive: String,
                negative: String
        ): OptionsButtonHorizontalFragment {
            val fragment = OptionsButtonHorizontalFragment()
            fragment.listener = listener
            val bundle = Bundle()
            bundle.putString("positive", positive)
            bundle.putString("negative", negative)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialogue_button_horizontal_inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            negative = it.getString("negative")
            positive = it.getString("positive")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val tv_option_positive = requireView().findViewById<TextView>(R.id.tv_option_positive)
        // A null or empty label leaves the view as inflated. Otherwise visibility is set first,
        // then the label becomes the text, which is hidden when it is the sentinel.
        if (!positive.isNullOrEmpty()) {
            tv_option_positive.also {
                it.visibility = if (GONE == positive) View.GONE else View.VISIBLE
            }.text = positive
        }
        // Repeated taps are filtered by RxUtils.clicksNotRepeat. The safe call matters because
        // onDestroyView nulls the listener.
        RxUtils.clicksNotRepeat(tv_option_positive, 1L) {
            listener?.onPositiveSelected()
        }
        val tv_option_negative = requireView().findViewById<TextView>(R.id.tv_option_negative)
        if (!negative.isNullOrEmpty()) {
            tv_option_negative.also {
                it.visibility = if (GONE == negative) View.GONE else View.VISIBLE
            }.text = negative
        }
        RxUtils.clicksNotRepeat(tv_option_negative, 1L) {
            listener?.onNegativeSelected()
        }
    }

    /**
     * Drops the listener reference together with the view, so later clicks reach nothing.
     */
    override fun onDestroyView() {
        if (null != listener) listener = null
        super.onDestroyView()
    }

}
