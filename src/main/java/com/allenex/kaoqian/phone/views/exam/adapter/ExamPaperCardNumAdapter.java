/*
 * Fills a grid of question numbers for an answer card and jumps to a question when a number is
 * tapped. In exam mode (type 0) a number is checked once its question, or every sub-question of a
 * group, has an answer, and a tap moves the ExamPaperActivity pager to that question. In result
 * mode the background and text colour show isRight, and a tap stores the question's index in
 * ExamEngine.continueIndex before calling the engine's showAnys with the exam record id. The
 * constructor used decides which list is filled, and type must match it.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenex.data.model.exam.newmodle.PaperQuestionLinkVo;
import com.allenex.data.model.exam.newmodle.SeasonQuestionVo;
import com.allenex.data.model.exam.newmodle.SimpleMemberQuestionVo;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;
import com.allenex.kaoqian.phone.views.exam.ExamPaperActivity;

import java.util.List;

public class ExamPaperCardNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PaperQuestionLinkVo> paperQuestionLinkVoList;
    private List<SimpleMemberQuestionVo> simpleMemberQuestionVoList;

    private Context context;
    /**
     * The two-argument constructor leaves type at 0 to match its PaperQuestionLinkVo list; the
     * four-argument one stores whatever type it is given, which ExamPaperCardAdapter passes as 1.
     */
    private int type;//0代表考试 1代表答题卡
    private String examRecordId;

    public ExamPaperCardNumAdapter(Context context, List<PaperQuestionLinkVo> paperQuestionLinkVoList) {
        this.context = context;
        this.paperQuestionLinkVoList = paperQuestionLinkVoList;
    }

    public ExamPaperCardNumAdapter(Context context, List<SimpleMemberQuestionVo> simpleMemberQuestionVoList, int type, String examRecordId) {
        this.context = context;
        this.simpleMemberQuestionVoList = simpleMemberQuestionVoList;
        this.type = type;
        this.examRecordId = examRecordId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exam_paper_card_item_num_item_big, parent, false);
        return new ExamPaperCardNumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ExamPaperCardNumViewHolder viewHolder = (ExamPaperCardNumViewHolder) holder;
        // Numbers are 1-based: position 0 shows 1.
        viewHolder.checkedTextView.setText((position + 1) + "");

        if (type == 0) {
            // isGroup 1 marks a group, which counts as done only when every sub-question's
            // myAnswer is non-empty; e.g. 3 sub-questions with one blank leave the number
            // unchecked. An empty sub-question list counts as done, since isDone starts true.
            if (paperQuestionLinkVoList.get(position).getSeasonQuestionVo().getIsGroup() == 1) {
                boolean isDone=true;
                for (SeasonQuestionVo seasonQuestionVo : paperQuestionLinkVoList.get(position).getSeasonQuestionVo().getQuestionList()) {
                    if (TextUtils.isEmpty(seasonQuestionVo.getMyAnswer())) {
                        isDone=false;
                        break;
                    }
                }
                viewHolder.checkedTextView.setChecked(isDone);
            } else {
                // A single question is checked when its myAnswer is neither null nor empty.
                viewHolder.checkedTextView.setChecked(!TextUtils.isEmpty(paperQuestionLinkVoList.get(position).getSeasonQuestionVo().getMyAnswer()));
            }
        } else {
            // isRight 2 gets the no-answer style, 1 the right style, and any other value the wrong
            // style.
            if (simpleMemberQuestionVoList.get(position).getIsRight() == 2) {
                viewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_card_exercise_noanswer);
                viewHolder.checkedTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary));
            } else if (simpleMemberQuestionVoList.get(position).getIsRight() == 1) {
                viewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_option_right);
                viewHolder.checkedTextView.setTextColor(ContextCompat.getColor(context, R.color.color_accent_2));
            } else {
                viewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_option_wrong);
                viewHolder.checkedTextView.setTextColor(ContextCompat.getColor(context, R.color.color_accent));
            }
        }

        // The tap target depends on the context's class, not on type. Inside ExamPaperActivity the
        // PaperQuestionLinkVo list is read; elsewhere the SimpleMemberQuestionVo list is read.
        // Each context therefore has to be paired with the matching constructor.
        viewHolder.checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ExamPaperActivity) {
                    ((ExamPaperActivity) context).setVPIndex(paperQuestionLinkVoList.get(position).getIndexInAllQuesList());
                } else {
                    // continueIndex is written first, so it is already in place when showAnys
                    // runs.
                    ExamEngine.getInstance().continueIndex = simpleMemberQuestionVoList.get(position).getIndexInList();
                    ExamEngine.getInstance().showAnys(context, false, examRecordId);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count follows type, so it reads the same list that binding uses.
        return (type == 0 ? paperQuestionLinkVoList.size() : simpleMemberQuestionVoList.size());
    }

    class ExamPaperCardNumViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.exam_paper_card_num_item_ct)
        CheckedTextView checkedTextView;

        public ExamPaperCardNumViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
