/*
 * Adapter for the grid of numbered question cells inside one section, each cell a CheckedTextView
 * labelled with its 1-based position. In answer-sheet mode a cell is checked when its question is
 * finished. In report mode the cell's background and text colour encode the answer status. Tapping
 * a cell passes that question's id to the listener given in the constructor, if there is one.
 * ExamPaperCardAdapter creates one of these adapters for each section it binds.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.summarize.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.OnQusetionClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ExamPaperCardNumAdapter<T extends IQuestionCardData> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * These hold the same values as ExamPaperCardAdapter's constants, which callers pass as type;
     * any type other than 0 is treated as report mode.
     */
    public static final int TYPE_ANWSER_SHEET = 0;//答题卡
    public static final int TYPE_PAPER_REPORT = 1;//查看全部
    /**
     * The list must be non-null because getItemCount and binding read it directly; an empty list
     * shows an empty grid.
     */
    private List<T> mDataList;
    private int type;

    /**
     * May be null, in which case taps on cells do nothing.
     */
    private OnQusetionClickListener mOnQuestionClickListener;


    public ExamPaperCardNumAdapter(List<T> list, int type, OnQusetionClickListener listener) {
        mDataList = list;
        this.type = type;
        mOnQuestionClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exam_paper_card_item_num_item_big, viewGroup, false);
        return new ExamPaperCardNumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExamPaperCardNumViewHolder viewHolder = (ExamPaperCardNumViewHolder) holder;
        // position + 1 is added before the string concatenation, so position 4 shows "5", not "41".
        viewHolder.checkedTextView.setText(position + 1 + "");
        IQuestionCardData question = mDataList.get(position);
        // Answer-sheet mode changes only the checked state and keeps the background from the
        // inflated cell layout. Report mode sets both background and text colour for every status,
        // so recycled cells never keep an earlier colour.
        if (type == TYPE_ANWSER_SHEET) {
            boolean finished = question.isFinished();
            viewHolder.checkedTextView.setChecked(finished);
        } else {
            // 2: unanswered, 1: correct, otherwise wrong
            if (question.getAnswerStatus() == 2) {
                viewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_anwsersheet_item_unselected);
                viewHolder.checkedTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_light));
            } else if (question.getAnswerStatus() == 1) {
                viewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_anwsersheet_item_correct);
                viewHolder.checkedTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.exam_question_correct));
            } else {
                viewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_anwsersheet_item_wrong);
                viewHolder.checkedTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.exam_question_wrong));
            }


        }

        // A new listener is attached on every bind and captures the bind-time position, and the
        // question is looked up from the list again at tap time.
        viewHolder.checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before handling it.
                VdsAgent.onClick(this, v);
                if (mOnQuestionClickListener != null) {
                    IQuestionCardData question = mDataList.get(position);
                    mOnQuestionClickListener.onQuestionClick(question.getQuestionId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ExamPaperCardNumViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView checkedTextView;

        ExamPaperCardNumViewHolder(View itemView) {
            super(itemView);
            checkedTextView = itemView.findViewById(R.id.exam_paper_card_num_item_ct);
        }
    }
}
