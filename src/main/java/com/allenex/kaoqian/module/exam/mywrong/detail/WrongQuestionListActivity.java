/*
 * Screen for working through a user's wrong-question list, built on the shared exam list activity.
 * The route extras pick one of two query modes for the presenter in onCreate. A delete button
 * removes the current question and shows an explanatory dialog on first use. The header shows each
 * question's error and correct counts, taken from the presenter. Pressing back asks for
 * confirmation and then has the presenter submit the pending deletions and answer results.
 */
package com.allenex.kaoqian.module.exam.mywrong.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseListActivity;
import com.allenex.kaoqian.module.exam.utils.ExamSp;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

@VipMode(mode = VipMode.Mode.Exam)
public class WrongQuestionListActivity extends ExamBaseListActivity<WrongQuestionListPresenter> {

    @Autowired
    long sSubjectId;

    /**
     * Filled from the "choice_type" extra. Zero means no type was passed, so the subject-id mode
     * is used instead.
     */
    @Autowired(name = "choice_type")
    long choiceTypeId;

    @Autowired
    long subjectId;

    @Override
    protected WrongQuestionListPresenter createPresenter() {
        return new WrongQuestionListPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The choice type decides the mode. With choiceTypeId 3, sSubjectId and 3 go to the
        // presenter and subjectId is ignored. With 0, only subjectId is sent.
        if (choiceTypeId != 0) {
            getPresenter().setParam(sSubjectId, choiceTypeId);
        } else {
            getPresenter().setParam(subjectId);
        }
        mDeleteBen = findViewById(R.id.exam_paper_delete);
        mDeleteBen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The stored flag is set before the dialog is shown, so the warning appears only
                // once. Closing it without confirming still suppresses it next time, and that
                // first tap deletes nothing unless confirm is pressed.
                if (ExamSp.isWrongQuestionBtnClicked()) {
                    getPresenter().deleteQuestion();
                } else {
                    ExamSp.setWrongQuestionBtnClicked(true);
                    new Dialog.Builder(getSupportFragmentManager())
                            .setLayoutRes(R.layout.dialog_common)
                            .setScreenWidthAspect(0.84f)
                            .setOnBindViewListener(holder -> {
                                holder.addOnClickListener(R.id.iv_dialog_close)
                                        .setText(R.id.tv_dialog_title, "点击删除后会将错题移出错题本")
                                        .setGone(R.id.tv_dialog_content, false)
                                        .setGone(R.id.btn_dialog_cancel, false)
                                        .setText(R.id.btn_dialog_confirm, "我知道了")
                                        .addOnClickListener(R.id.btn_dialog_confirm)
                                        .addOnClickListener(R.id.btn_dialog_cancel)
                                        .addOnClickListener(R.id.iv_dialog_close);
                            })
                            .setOnViewClickListener(new OnViewClickListener() {
                                @Override
                                public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                                    int id = v.getId();
                                    // Confirm deletes and then dismisses, and close only
                                    // dismisses. Any other clicked id falls through with no
                                    // action.
                                    if (id == R.id.btn_dialog_confirm) {
                                        getPresenter().deleteQuestion();
                                        dialog.dismiss();
                                    }
                                    if (id == R.id.iv_dialog_close) {
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .create()
                            .show();
                }

            }
        });
        mRightCount = findViewById(R.id.exam_paper_right_count);
        mErrorCount = findViewById(R.id.exam_paper_error_count);
        mErrorLayout = findViewById(R.id.exam_paper_error_layout);
    }

    /**
     * Overridden with an empty body, so the card button has no effect on this screen.
     */
    @Override
    protected void onCardBtnClickl() {

    }

    /**
     * Header views looked up in onCreate. setHeader shows them and showEmpty hides them.
     */
    private TextView mRightCount;
    private TextView mErrorCount;
    protected View mErrorLayout;
    private View mDeleteBen;

    /**
     * Does not call super, so the screen stays open unless confirm runs postEdit. The presenter
     * reports the end of that submission to the view through onSubmitFinish. Cancel and close only
     * dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener(holder -> {
                            holder.addOnClickListener(R.id.iv_dialog_close)
                                    .setText(R.id.tv_dialog_title, R.string.exam_finish_exam)
                                    .setGone(R.id.tv_dialog_content, false)
                                    .setText(R.id.btn_dialog_cancel, "取消")
                                    .setText(R.id.btn_dialog_confirm, "确认")
                                    .addOnClickListener(R.id.btn_dialog_confirm)
                                    .addOnClickListener(R.id.btn_dialog_cancel)
                                    .addOnClickListener(R.id.iv_dialog_close);
                        }
                )
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        int id = v.getId();
                        if (id == R.id.btn_dialog_confirm) {
                            getPresenter().postEdit();
                            dialog.dismiss();
                        }
                        if (id == R.id.btn_dialog_cancel) {
                            dialog.dismiss();
                        }
                        if (id == R.id.iv_dialog_close) {
                            dialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * The presenter calls this after submitCurrentQuestion changes a count, so re-rendering the
     * header shows the incremented value.
     */
    @Override
    public void updateQuestionAnysMode() {
        super.updateQuestionAnysMode();
        SeasonQuestionVo seasonQuestionVo = getPresenter().getCurrentMainQuestion();
        setHeader(seasonQuestionVo);
    }

    @Override
    protected void setHeader(SeasonQuestionVo question) {
        super.setHeader(question);
        mErrorLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mErrorLayout, View.VISIBLE);
        mDeleteBen.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mDeleteBen, View.VISIBLE);
        PaperQuestionLinkVo paperQuestionLinkVo = getPresenter().getPaperQuestionLinkVo(question);
        if (paperQuestionLinkVo != null) {
            // Appending "" turns the numeric count into a string. This keeps it from being passed
            // to setText as a resource id.
            mErrorCount.setText(paperQuestionLinkVo.getErrorTimes() + "");
            mRightCount.setText(paperQuestionLinkVo.getAnswerCorrectCount() + "");
        }
    }

    /**
     * Hides the header, the delete button and the error layout, so an empty list offers no
     * controls that act on a current question.
     */
    @Override
    public void showEmpty(String msg) {
        super.showEmpty(msg);
        setHeaderVisable(false);
        mDeleteBen.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mDeleteBen, View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mErrorLayout, View.GONE);
    }

    /**
     * Fixed label for question-asking events raised from this screen.
     */
    @Override
    public String getExamQASceneEventName() {
        return "错题本提问";
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }
}
