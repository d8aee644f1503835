/*
 * Adapter for a vertical list of question-type sections, each holding a six-column grid of
 * numbered question cells built by ExamPaperCardNumAdapter. The constructor fixes one of two
 * modes. The PaperVo constructor leaves type at its default 0, answer-sheet mode, and reads
 * sections from the paper's choice-type list. Both list constructors set report mode and read
 * SimplePaperChoiceTypeLinkVo entries. The question click listener is handed to each child grid at
 * bind time, so it must be set before rows bind to reach their cells.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.summarize.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.SimplePaperChoiceTypeLinkVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.OnQusetionClickListener;
import com.allenex.kaoqian.module.exam.paperdetail.widget.manager.FullyGridLayoutManager;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ExamPaperCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values match ExamPaperCardNumAdapter's constants of the same name, and this adapter
     * passes them to each child grid as its mode.
     */
    public static final int TYPE_ANWSER_SHEET = 0;//答题卡
    public static final int TYPE_PAPER_REPORT = 1;//查看全部
    private List<SimplePaperChoiceTypeLinkVo> simplePaperChoiceTypeLinkVos;
    private PaperVo paperVo;
    private int examType;
    /**
     * Selects the binding mode: the PaperVo constructor leaves it at 0 (answer sheet), and the
     * list constructors set it to TYPE_PAPER_REPORT.
     */
    private int type;

    private OnQusetionClickListener mOnQuestionClickListener;

    /**
     * Row layout resource, where 0 means the default exam_paper_card_item layout in
     * onCreateViewHolder; a custom layout must contain the three view ids that
     * ExamPaperCardViewHolder looks up.
     */
    private int layoutId;

    /**
     * Only rows bound after this call pass the new listener to their grids, while grids already
     * bound keep the listener they were built with.
     */
    public void setOnQuestionClickListener(OnQusetionClickListener listener) {
        mOnQuestionClickListener = listener;
    }

    /**
     * Answer-sheet mode: type is never assigned here, so it stays TYPE_ANWSER_SHEET; a null paper
     * or a null choice-type list gives zero rows.
     */
    public ExamPaperCardAdapter(PaperVo paperVo, int type) {
        this.paperVo = paperVo;
        this.examType = type;
    }

    /**
     * Report mode with the default row layout, selected by passing layoutId 0.
     */
    public ExamPaperCardAdapter(List<SimplePaperChoiceTypeLinkVo> simplePaperChoiceTypeLinkVos, int type) {
        this(simplePaperChoiceTypeLinkVos, 0, type);
    }

    public ExamPaperCardAdapter(List<SimplePaperChoiceTypeLinkVo> simplePaperChoiceTypeLinkVos, int layoutId, int type) {
        this.simplePaperChoiceTypeLinkVos = simplePaperChoiceTypeLinkVos;
        this.type = TYPE_PAPER_REPORT;
        this.examType = type;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (layoutId == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exam_paper_card_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        }
        return new ExamPaperCardViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExamPaperCardViewHolder viewHolder = (ExamPaperCardViewHolder) holder;
        // Answer-sheet rows always hide the hint and take the section title and questions from the
        // paper's choice-type list at this position.
        if (type == TYPE_ANWSER_SHEET) {
            viewHolder.secelectHint.setVisibility(View.GONE);
            // The VdsAgent calls report each visibility change to the GrowingIO analytics agent
            // alongside the real setVisibility.
            VdsAgent.onSetViewVisibility(viewHolder.secelectHint, View.GONE);
            viewHolder.textView_type.setText(paperVo.getChoicetypeList().get(position).getName());
            // Each bind installs a fresh layout manager and child adapter, so a recycled row never
            // shows the previous section's grid; with six columns, a section of 14 questions fills
            // rows of 6, 6 and 2.
            viewHolder.recyclerView.setLayoutManager(new FullyGridLayoutManager(holder.itemView.getContext(), 6, GridLayoutManager.VERTICAL, false));
            viewHolder.recyclerView.setNestedScrollingEnabled(false);
            viewHolder.recyclerView.setAdapter(new ExamPaperCardNumAdapter<>(paperVo.getChoicetypeList().get(position).getQuestionList(), TYPE_ANWSER_SHEET, mOnQuestionClickListener));
        } else {
            SimplePaperChoiceTypeLinkVo simplePaperChoiceTypeLinkVo = simplePaperChoiceTypeLinkVos.get(position);
            // The hint is set in both branches because the holder may be recycled from a row where
            // the hint had the other state.
            if (QuestionUtils.isObjectQuestion(simplePaperChoiceTypeLinkVo)) {
                viewHolder.secelectHint.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.secelectHint, View.VISIBLE);
            } else {
                viewHolder.secelectHint.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.secelectHint, View.GONE);
            }
            viewHolder.textView_type.setText(simplePaperChoiceTypeLinkVo.getChoicetypeName());
            viewHolder.recyclerView.setLayoutManager(new FullyGridLayoutManager(holder.itemView.getContext(), 6, GridLayoutManager.VERTICAL, false));
            viewHolder.recyclerView.setNestedScrollingEnabled(false);
            viewHolder.recyclerView.setAdapter(new ExamPaperCardNumAdapter<>(simplePaperChoiceTypeLinkVo.getMemberQuestionList(), TYPE_PAPER_REPORT, mOnQuestionClickListener));
        }
    }

    @Override
    public int getItemCount() {
        if (type == TYPE_ANWSER_SHEET) {
            return paperVo != null && paperVo.getChoicetypeList() != null ? paperVo.getChoicetypeList().size() : 0;
        } else {
            // Report mode requires the list passed to the constructor to be non-null.
            return simplePaperChoiceTypeLinkVos.size();
        }
    }

    /**
     * Holds the section title, the nested question grid and the hint view found in the row layout.
     */
    class ExamPaperCardViewHolder extends RecyclerView.ViewHolder {
        TextView textView_type;
        RecyclerView recyclerView;
        View secelectHint;

        ExamPaperCardViewHolder(View itemView) {
            super(itemView);
            textView_type = itemView.findViewById(R.id.exam_paper_card_item_tv);
            recyclerView = itemView.findViewById(R.id.exam_paper_card_item_rv);
            secelectHint = itemView.findViewById(R.id.exam_paper_card_hint);
        }
    }


}
