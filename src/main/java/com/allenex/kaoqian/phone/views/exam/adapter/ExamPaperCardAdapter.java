/*
 * Lists the sections of an answer card, one row per question type, each row holding a grid of
 * question numbers served by ExamPaperCardNumAdapter. In exam mode (type 0) the sections come from
 * the paper held by the ExamEngine singleton, so that paper must be loaded before the list is
 * shown. In result mode, set by the three-argument constructor, they come from the
 * SimplePaperChoiceTypeLinkVo list, and the exam record id is passed down to each number grid.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenex.data.model.exam.newmodle.PaperChoicetypeLinkVo;
import com.allenex.data.model.exam.newmodle.SimplePaperChoiceTypeLinkVo;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;
import com.allenex.kaoqian.module.exam.paperdetail.widget.manager.FullyGridLayoutManager;

import java.util.List;

public class ExamPaperCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * 0 reads the live paper from ExamEngine; 1 uses the list given to the constructor. The
     * single-argument constructor leaves the default 0.
     */
    private int type;//0代表考试
    public List<SimplePaperChoiceTypeLinkVo> simplePaperChoiceTypeLinkVos;
    private String examRecordId;

    public ExamPaperCardAdapter(Context context) {
        this.context = context;
    }

    public ExamPaperCardAdapter(Context context, List<SimplePaperChoiceTypeLinkVo> simplePaperChoiceTypeLinkVos, String examRecordId) {
        this.context = context;
        this.simplePaperChoiceTypeLinkVos = simplePaperChoiceTypeLinkVos;
        this.type = 1;
        this.examRecordId = examRecordId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exam_paper_card_item, parent, false);
        return new ExamPaperCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ExamPaperCardViewHolder examPaperCardViewHolder = (ExamPaperCardViewHolder) holder;
        if (type == 0) {
            // Entries of getChoicetypeList are cast to PaperChoicetypeLinkVo, so the paper must
            // hold that type or binding throws ClassCastException.
            examPaperCardViewHolder.textView_type.setText(((PaperChoicetypeLinkVo) ExamEngine.getInstance().paperVo.getChoicetypeList().get(position)).getName());
            // A new layout manager and inner adapter are created on every bind, so a recycled row
            // never keeps the previous section's numbers. Nested scrolling is off so the inner
            // grid moves with the outer list.
            examPaperCardViewHolder.recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 6, 1, false));
            examPaperCardViewHolder.recyclerView.setNestedScrollingEnabled(false);
            examPaperCardViewHolder.recyclerView.setAdapter(new ExamPaperCardNumAdapter(context, ((PaperChoicetypeLinkVo) ExamEngine.getInstance().paperVo.getChoicetypeList().get(position)).getQuestionList()));
        } else {
            examPaperCardViewHolder.textView_type.setText(simplePaperChoiceTypeLinkVos.get(position).getChoicetypeName());
            examPaperCardViewHolder.recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 6, 1, false));
            examPaperCardViewHolder.recyclerView.setNestedScrollingEnabled(false);
            // The four-argument constructor puts the number grid in result mode (type 1), where
            // numbers are coloured by correctness instead of answered state.
            examPaperCardViewHolder.recyclerView.setAdapter(new ExamPaperCardNumAdapter(context, simplePaperChoiceTypeLinkVos.get(position).getMemberQuestionList(), 1, examRecordId));

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the same switch as binding, so in exam mode it reads the engine's
        // paper on every call.
        return (type == 0 ? ExamEngine.getInstance().paperVo.getChoicetypeList().size() : simplePaperChoiceTypeLinkVos.size());
    }

    class ExamPaperCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.exam_paper_card_item_tv)
        TextView textView_type;
        @BindView(R.id.exam_paper_card_item_rv)
        RecyclerView recyclerView;

        public ExamPaperCardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
