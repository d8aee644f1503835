/*
 * Holder for one chapter group row: the expand/collapse indicator plus the name and count text
 * views, all looked up once at construction. Extending the library holder gives the adapter access
 * to expandState when binding the indicator.
 */
package com.allenex.kaoqian.module.easylearn.exam.adapter

import android.view.View
import android.widget.TextView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.widget.ExpandableItemIndicator
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

//knowledge point
class ExamWrongQuestionPracticeAdapterKpGroupViewHolder(holderView: View) :
    AbstractExpandableItemViewHolder(holderView) {
    val indicator: ExpandableItemIndicator = holderView.findViewById(R.id.easy_learn_exam_wrong_question_group_item_indicator)
    val name: TextView = holderView.findViewById(R.id.easy_learn_exam_wrong_question_group_item_name)
    val count: TextView = holderView.findViewById(R.id.easy_learn_exam_wrong_question_group_item_count)

}
