/*
 * Shows a question's options in answer-analysis mode on top of the normal option binding. A row is
 * marked when it belongs to the question's right answers rather than to the member's own choice.
 * Rows get the analysis backgrounds, and tapping a row only shows a toast, so the selection and
 * the saved answer cannot change here.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.QuestionInfoOptionVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.dict.ExamConfigEnum;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.base.utils.ToastUtils;

/**
 * 查看解析 Adapter
 */
public class AnysOptionAdapter extends PaperOptionAdapter {
    private static final String TAG = "AnysOptionAdapter";

    public AnysOptionAdapter(Context context, SeasonQuestionVo seasonQuestionVo, int parentIndex) {
        super(context, seasonQuestionVo, parentIndex);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The parent binds the content, checked state, listeners and normal backgrounds first; the
        // lines below then replace those backgrounds, so this call must stay first.
        super.onBindViewHolder(holder, position);

        ExmaOptionViewHolder optionViewHolder = (ExmaOptionViewHolder) holder;
        optionViewHolder.linearLayout_body.setBackgroundResource(R.drawable.exam_option_bg_anys);


        // Multi and unknown strategies take the multiple-choice analysis background, and every
        // other strategy takes the single-choice one, mirroring the choice made in the parent.
        if ((exam_question_type == ExamConfigEnum.EXAM_QUESTION_TYPE_MULTI.getId()) ||
                (exam_question_type == ExamConfigEnum.EXAM_QUESTION_TYPE_UNKNOW.getId())) {
            optionViewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_paper_option_text_multiple_bg_anys);
        } else {
            optionViewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_paper_option_text_single_bg_anys);
        }
    }



    /**
     * Here checked means the row is part of the correct answer, so with empty right answers no row
     * is ever marked.
     */
    @Override
    protected boolean isChecked(int position) {
        L.i(TAG, "isChecked() position:" + position);

        String answer = seasonQuestionVo.getRightAnswers();
        if (StringUtils.isEmpty(answer)) {
            return false;
        }


        QuestionInfoOptionVo questionInfoVo = questionInfoOptionVoList.get(position);

        boolean canClick = false;
        int answerStrategy = seasonQuestionVo.getAnswerStrategy();

        // Judgement questions have two fixed rows: row 0 is compared with the right-answer id
        // string and row 1 with the wrong-answer id string, by exact equality.
        if (answerStrategy == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
            //判断题
            String targetId = position == 0 ? ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT.idStr() : ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_WRONG.idStr();
            canClick = answer.equals(targetId);

        } else if ((answerStrategy == ExamConfigEnum.EXAM_QUESTION_TYPE_SIGLE.getId())
                || (answerStrategy == ExamConfigEnum.EXAM_QUESTION_TYPE_MULTI.getId())
                || (answerStrategy == ExamConfigEnum.EXAM_QUESTION_TYPE_UNKNOW.getId())
                ) {

            if (StringUtils.isEmpty(questionInfoVo.getTag())) {
                return false;
            }

            // This is a substring test: right answers "AC" mark the rows tagged "A" and "C" but
            // not "B"; untagged rows and other strategies stay unmarked.
            canClick = answer.contains(questionInfoVo.getTag());
        }

        L.i(TAG, "isChecked() result:" + canClick + " anwser:" + answer + " " + questionInfoVo);
        return canClick;
    }


    /**
     * Replaces the parent's handler, so no choice flag, saved answer, cache update or selection
     * event happens after the answer is shown.
     */
    @Override
    protected void onItemOnClick(int position) {
        ToastUtils.showToast("查看答案后不能再修改答案");
    }
}
