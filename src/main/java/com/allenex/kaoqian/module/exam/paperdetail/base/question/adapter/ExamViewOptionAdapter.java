package com.allenex.kaoqian.module.exam.paperdetail.base.question.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.paperdetail.base.question.IQuestionPage;

/**
 * 封装子类需要实现的接口
 */
public abstract class ExamViewOptionAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements IQuestionPage {


}
