/*
 * Shows one line of text in a popup placed below its anchor, centred horizontally and shifted 38dp
 * along x, scaling in and out from its centre. The constructor inflates the layout and caches the
 * text view, so setData only has to update that view.
 */
package com.allenex.kaoqian.module.course.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.allenex.kaoqian.module.course.R
import com.allenex.lib.base.utils.SizeUtils

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

/**
 * Popup showing the year a learning record belongs to.
 */
class LearnRecordBelongYearPop(context: Context?) : BasePopupWindow(context) {

    private lateinit var containtview: View
    private lateinit var mTvLearnRecordBelongYear: TextView
    init {
        setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        setOffsetX(SizeUtils.dp2px(38f))
        // Inflating here fills both lateinit fields during construction, which setData relies on.
        setContentView(onCreateContentView())
    }

    override fun getShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun getDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss()
    }

    fun onCreateContentView(): View {
        containtview = createPopupById(R.layout.learn_record_belong_year_pop)
        mTvLearnRecordBelongYear = containtview.findViewById(R.id.tv_learn_record_belong_year)
        return containtview
    }
    /**
     * A null text leaves the label empty.
     */
    fun setData(text:String?){
        mTvLearnRecordBelongYear.text=text
    }
}
