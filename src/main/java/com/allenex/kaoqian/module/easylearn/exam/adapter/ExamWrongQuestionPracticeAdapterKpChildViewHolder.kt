/*
 * Holder for one knowledge-point child row, exposing the name and count text views looked up once
 * at construction. It extends the expandable library's holder so the adapter can use it as a
 * child.
 */
package com.allenex.kaoqian.module.easylearn.exam.adapter

import android.view.View
import android.widget.TextView

import com.allenex.kaoqian.module.easylearn.R
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

//knowledge point
class ExamWrongQuestionPracticeAdapterKpChildViewHolder(holderView: View) :
    AbstractExpandableItemViewHolder(holderView) {
    val name: TextView = holderView.findViewById(R.id.easy_learn_exam_wrong_question_child_item_name)
    val count: TextView = holderView.findViewById(R.id.easy_learn_exam_wrong_question_child_item_count)

}
