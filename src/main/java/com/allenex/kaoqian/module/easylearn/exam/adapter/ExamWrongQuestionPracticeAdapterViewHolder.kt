/*
 * Holder for a question-type row in ExamWrongQuestionPracticeAdapter, caching its name and count
 * text views at construction so binding needs no further lookups.
 */
package com.allenex.kaoqian.module.easylearn.exam.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.module.easylearn.R

//question type
class ExamWrongQuestionPracticeAdapterViewHolder(holderView: View) : RecyclerView.ViewHolder(holderView) {
    val name: TextView = holderView.findViewById(R.id.question_choicetype_name)
    val count: TextView = holderView.findViewById(R.id.question_choicetype_count)
}
