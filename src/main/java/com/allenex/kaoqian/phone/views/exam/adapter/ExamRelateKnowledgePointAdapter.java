/*
 * Lists the knowledge points linked to an exam question at the engine's current font size, and
 * opens a point's video when it is tapped. If the tapped point already carries a video,
 * ExamPaperActivity opens it; otherwise the activity is asked to fetch it. The context passed in
 * therefore has to be that activity. A null or empty list, or one holding only a null entry,
 * produces no rows.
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

import com.allenex.data.model.exam.newmodle.KnowledgeVo;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;
import com.allenex.kaoqian.phone.views.exam.ExamPaperActivity;

import java.util.List;

/**
 * 考试题目关联知识点适配器
 */
public class ExamRelateKnowledgePointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ExamOptionAdapter.MyItemOnClickListener mListener;
    private Context context;
    private List<KnowledgeVo> knowledgeVoList;

    public ExamRelateKnowledgePointAdapter(Context context, List<KnowledgeVo> knowledgeVoList) {
        this.context = context;
        this.knowledgeVoList = knowledgeVoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exam_paper_question_relate_point_item, parent, false);
        ExamRelateKnowledgePointAdapter.ViewHolder viewHolder = new ExamRelateKnowledgePointAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry is left unbound. getItemCount only excludes the case of a lone null, so
        // null entries in longer lists still reach this point.
        if (knowledgeVoList == null || knowledgeVoList.size() == 0 || knowledgeVoList.get(position) == null) {
            return;
        }
        ((ViewHolder) holder).textView.setTextSize(ExamEngine.getInstance().getFontSize());
        ((ViewHolder) holder).textView.setText(knowledgeVoList.get(position).getShowName());

        ((ViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A KnowledgeVo that already holds its video opens straight away; otherwise
                // getKnowledgeVideo is called with it. Both branches cast the context to
                // ExamPaperActivity and throw if it is anything else.
                if (knowledgeVoList.get(position).getKnowledgeVoVideo() != null) {
                    ((ExamPaperActivity) context).openKnowledgeVideo(knowledgeVoList.get(position));
                }else{
                    ((ExamPaperActivity) context).getKnowledgeVideo(knowledgeVoList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for null, empty, or a list whose only entry is null; e.g. [null] gives 0 while
        // [a, null] gives 2.
        if(knowledgeVoList==null||knowledgeVoList.size()==0||(knowledgeVoList.size()==1&&knowledgeVoList.get(0)==null)){
            return 0;
        }
        return knowledgeVoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.exam_paper_question_relate_point_item_tv)
        TextView textView;
        /**
         * The row's root view, which receives the click listener set in onBindViewHolder.
         */
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
            }
        }
    }

}
