/*
 * Binds each question-type entry to a row inflated from a single layout, with a text view for the
 * type name and one for the error count. The item count is the list size, and no click handling is
 * installed.
 */
package com.allenex.kaoqian.module.easylearn.exam.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.WrongPracticeByQuestionType

class ExamWrongQuestionPracticeAdapter(private val dataList: List<WrongPracticeByQuestionType.DataListBean>) :
    RecyclerView.Adapter<ExamWrongQuestionPracticeAdapterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamWrongQuestionPracticeAdapterViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.easy_learn_exam_wrong_question_type_item, parent, false
        )
        return ExamWrongQuestionPracticeAdapterViewHolder(itemView)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ExamWrongQuestionPracticeAdapterViewHolder, position: Int) {
        holder.name.text = dataList[position].questionTypeName
        // The count is converted with toString so the text view receives a string.
        holder.count.text = dataList[position].errorQuestionCount.toString()
    }
}
