/*
 * Shows the answer analysis for one exam question. Objective questions get a result icon, the
 * user's answer and the correct answer; subjective questions get a score area whose form depends
 * on the host activity. Both kinds get an HTML analysis in a WebView and the user's note for the
 * question. A question arrives through reset(), which keeps it in a field and as the serialized
 * argument "q" so onViewCreated can restore it; refreshView then fills the views and asks the
 * presenter for the note, which comes back through showMyNote. The toNotePage flag is set when the
 * user leaves for a note page, so the next onStart refreshes with isAdd true and then clears it.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.anys;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.vip.QuestionTeacherCommentBean;
import com.allenex.kaoqian.module.exam.easylearn.EasyLearnExamScoreActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.correction.QuestionCorrectionActivity;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamScoreBtnClickEvent;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.kaoqian.module.exam.vip.VipMonthExamAnysActivity;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Implements IQuestionAnysView so the presenter can hand back the loaded note through showMyNote.
 */
public class QuestionAnysFragment extends BaseMvpFragment<MyAnysPresenter> implements IQuestionAnysView {

    View mRoot;
    private ImageView mResultImg;
    private TextView mYourAnswer;
    private TextView mCorrectAnswer;
    private TextView mTeacherComment;
    private WebView mAnswerAnysWeb;
    private View mFeedBack;
    private View mScoreLayout;
    private View mEditScoreBtn;
    private View mScoreHintBtn;
    ViewStub analay_stub;

    private TextView mNoteTitle;
    protected View mMyNoteLayout;
    protected View mEmptyLayout;
    private RecyclerView mNoteImgRecyclerView;
    protected BaseQuickAdapter mNoteImgAdapter;
    protected SeasonQuestionVo mQuestion;
    private TextView mUserScore;
    private TextView mDefaultScore;
    private TextView mScoreTitle;
    private View mNoteDetail;

    /**
     * Host activity, set in onViewCreated only when it is an ExamBaseActivity; while null,
     * needScoreView returns false and the subjective score branch is skipped.
     */
    private ExamBaseActivity mActivity;

    /**
     * Set by addQuestionNote and toNoteDetail before leaving the fragment, read and cleared once
     * by onStart.
     */
    private boolean toNotePage = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_question_anys;
    }

    @Override
    protected int getStatusId() {
        return R.id.exam_anys_note_status;
    }

    @Override
    protected MyAnysPresenter createPresenter() {
        return new MyAnysPresenter();
    }

    /**
     * A null question or one that QuestionUtils.isRealQuestion rejects is ignored, so the
     * previously shown question stays. The question also goes into the arguments so a recreated
     * view can read it back in onViewCreated. Any exception from setArguments or the refresh is
     * only logged, and mQuestion is already replaced by then.
     */
    public void reset(SeasonQuestionVo question) {
        L.i(TAG, "reset() questionVo:" + question);

        if (question == null) {
            return;
        }
        if (!QuestionUtils.isRealQuestion(question)) {
            return;
        }

        this.mQuestion = question;
        try {
            Bundle arguments = new Bundle();
            arguments.putSerializable("q", question);
            setArguments(arguments);
            refreshView();


        } catch (Exception e) {
            L.e(TAG, e);
        }

    }

    /**
     * Refreshes on every start, so coming back from the note add or detail page reloads the note.
     * The flag is cleared after the refresh, so only the first start after leaving passes true.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mQuestion != null) {
            refreshView(toNotePage);
        }
        toNotePage = false;
    }

    private void refreshView() {
        refreshView(false);
    }

    /**
     * Does nothing until a question is set and onViewCreated has bound the views (mResultImg
     * non-null). isAdd is passed straight to the presenter's note request.
     */
    protected void refreshView(boolean isAdd) {

        if (mQuestion == null) {
            return;
        }
        if (mResultImg == null) {
            return;
        }
        // Objective questions never show the score area or its hint button.
        if (QuestionUtils.isObjectQuestion(mQuestion)) {
            showObjectAnys();
            mScoreLayout.setVisibility(View.GONE);
            mScoreHintBtn.setVisibility(View.GONE);
        } else {
            showSubjectiveAnys();
        }

        // Puts the status area into its empty state before the note request; showMyNote switches
        // it back with showContent when the result arrives.
        showEmpty("");
        getPresenter().getNoteData(mQuestion.getSSubjectId(), getMainQuestionId(mQuestion), isAdd);

    }


    /**
     * The objective-only views are hidden here, and only the analysis WebView and, when
     * applicable, the score area remain.
     */
    private void showSubjectiveAnys() {
        mResultImg.setVisibility(View.GONE);
        mYourAnswer.setVisibility(View.GONE);
        mCorrectAnswer.setVisibility(View.GONE);


        String content = getSubjectiveAnysStr(mQuestion);

        // If scoring applies but the host is neither easy-learn nor a VipMonthExamAnysActivity,
        // the score area's visibility is left as it was.
        if (needScoreView()) {
            if (mActivity.isEasyLearn()) {
                showEasyScoreView();
            } else if (mActivity instanceof VipMonthExamAnysActivity) {
                showVipScoreView();
            }
        } else {
            mScoreLayout.setVisibility(View.GONE);
            mScoreHintBtn.setVisibility(View.GONE);
        }

        showAnysDetail(content);

    }

    /**
     * The comment view is shown only for a non-null bean with a non-empty comment text.
     */
    private void setTeacherCommentInfo(QuestionTeacherCommentBean teacherCommentBean) {
        if (teacherCommentBean != null && !StringUtils.isEmpty(teacherCommentBean.getComment())) {
            mTeacherComment.setText(teacherCommentBean.getComment());
            mTeacherComment.setVisibility(View.VISIBLE);
        } else {
            mTeacherComment.setVisibility(View.GONE);
        }
    }

    /**
     * With a teacher score, the user score shows that value and the default-score view shows "/"
     * plus the question's full score plus "分". Without one, the user score is hidden and the
     * default-score view is prefixed with "未评分/" if the user answered or "未作答/" if not.
     */
    private void setScoreInfo(QuestionTeacherCommentBean teacherCommentBean) {

        boolean hasAnwser = QuestionUtils.hasAnwser(mQuestion);

        if (teacherCommentBean != null && teacherCommentBean.getQuestionScore() != null) {
            BigDecimal score = teacherCommentBean.getQuestionScore();
            mUserScore.setVisibility(View.VISIBLE);
            mUserScore.setText(QuestionUtils.getScoreDisplay(score.floatValue()));
            mDefaultScore.setText("/" + QuestionUtils.getScoreDisplay(mQuestion.getDefaultScoreValue(), 2) + "分");
        } else {

            if (hasAnwser) {
                mDefaultScore.setText("未评分/" + QuestionUtils.getScoreDisplay(mQuestion.getDefaultScoreValue(), 2) + "分");
            } else {
                mDefaultScore.setText("未作答/" + QuestionUtils.getScoreDisplay(mQuestion.getDefaultScoreValue(), 2) + "分");
            }
            mUserScore.setVisibility(View.GONE);
        }
    }

    /**
     * VIP hosts show a read-only teacher score: the hint and edit buttons are always hidden. The
     * comment is hidden first, then shown again by setTeacherCommentInfo only when there is text.
     */
    private void showVipScoreView() {
        mScoreTitle.setText("老师评分：");
        mScoreLayout.setVisibility(View.VISIBLE);
        mScoreHintBtn.setVisibility(View.GONE);
        mEditScoreBtn.setVisibility(View.GONE);

        mTeacherComment.setVisibility(View.GONE);

        QuestionTeacherCommentBean teacherCommentBean = mQuestion.getTeacherCommentBean();

        setScoreInfo(teacherCommentBean);

        setTeacherCommentInfo(teacherCommentBean);

    }

    /**
     * The hint button appears only when the question has reference answers. The score then falls
     * into three cases: answered and scored, answered but unscored, or unanswered; only the first
     * shows the user's score.
     */
    private void showEasyScoreView() {
        mScoreTitle.setText("评分状态：");
        mScoreLayout.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(mQuestion.getRightAnswers())) {
            mScoreHintBtn.setVisibility(View.VISIBLE);
        } else {
            mScoreHintBtn.setVisibility(View.GONE);
        }
        boolean hasAnwser = QuestionUtils.hasAnwser(mQuestion);

        if (hasAnwser) {
            if (mQuestion.hasScore()) {
                mUserScore.setText(QuestionUtils.getScoreDisplay(mQuestion.getUserScore(), 2) + "");
                mUserScore.setVisibility(View.VISIBLE);
                mDefaultScore.setText("/" + QuestionUtils.getScoreDisplay(mQuestion.getDefaultScoreValue(), 2) + "分");
                // Editing is offered only inside EasyLearnExamScoreActivity; the button then posts
                // ExamScoreBtnClickEvent.
                if (mActivity instanceof EasyLearnExamScoreActivity) {
                    mEditScoreBtn.setVisibility(View.VISIBLE);
                } else {
                    mEditScoreBtn.setVisibility(View.GONE);
                }
            } else {
                mUserScore.setVisibility(View.GONE);
                mDefaultScore.setText("未评分/" + QuestionUtils.getScoreDisplay(mQuestion.getDefaultScoreValue(), 2) + "分");
                mEditScoreBtn.setVisibility(View.GONE);
            }
        } else {
            mUserScore.setVisibility(View.GONE);
            mDefaultScore.setText("未作答/" + QuestionUtils.getScoreDisplay(mQuestion.getDefaultScoreValue(), 2) + "分");
            mEditScoreBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the correct answer and the user's answer, then picks icon and colour from the answer
     * status before loading the analysis HTML.
     */
    private void showObjectAnys() {
        mResultImg.setVisibility(View.VISIBLE);
        mYourAnswer.setVisibility(View.VISIBLE);
        mCorrectAnswer.setVisibility(View.VISIBLE);
        mCorrectAnswer.setText(getString(R.string.exam_paper_question_correctans) + QuestionUtils.getDisplayRightAnwser(mQuestion));
        mYourAnswer.setText(getString(R.string.exam_paper_question_yourans) + QuestionUtils.getDisplayMyAnwser(mQuestion));
        boolean isEasyLearn = false;
        // Easy-learn mode is read from IExamView here rather than from mActivity, so it also works
        // for hosts that are not ExamBaseActivity.
        if (getActivity() instanceof IExamView) {
            isEasyLearn = ((IExamView) getActivity()).isEasyLearn();
        }

        // Status 1 means correct, 0 wrong and 3 partly correct; every other value, 2 included, is
        // treated as unanswered.
        int checkCode = QuestionUtils.getMyAnwserStatus(mQuestion, isEasyLearn);
        switch (checkCode) {
            case 1:
                //回答正确
                mResultImg.setImageResource(R.drawable.exam_question_answer_correct);
                mYourAnswer.setTextColor(getResources().getColor(R.color.color_accent_2));
                break;
            case 0:
                //回答错误
                mResultImg.setImageResource(R.drawable.exam_question_answer_wrong);
                mYourAnswer.setTextColor(getResources().getColor(R.color.color_primary));
                break;
            case 3:
                //部分正确
                mResultImg.setImageResource(R.drawable.exam_question_answer_half_correct);
                mYourAnswer.setTextColor(getResources().getColor(R.color.color_primary));
                break;
            default:
                //未作答
                mResultImg.setImageResource(R.drawable.exam_question_answer_unanswered);
                mYourAnswer.setTextColor(getResources().getColor(R.color.text_middle));
                // The unanswered case replaces the answer text that was set above with the
                // no-answer hint.
                mYourAnswer.setText(getString(R.string.exam_paper_question_yourans) + " " + getString(R.string.exam_paper_report_hint_noanswer));
                break;
        }

        String content = getObjectiveAnysStr(mQuestion);
        showAnysDetail(content);
    }

    /**
     * Builds the subjective analysis as HTML with 15px fonts: an empty paragraph in the first
     * font, then the correct-answer label and answers. The analysis and solution sections are
     * appended only when their text is non-empty.
     */
    protected String getSubjectiveAnysStr(SeasonQuestionVo question) {
        StringBuilder builder = new StringBuilder();
        builder.append("<font color='#717378' style='word-break:break-all;font-size:").append(15).append("px;'>");
        builder.append("<p>").append("</p>");
        builder.append("</font>");
        builder.append("<font color='#323945' style='word-break:break-all;font-size:").append(15).append("px;'>");
        builder.append(getResources().getString(R.string.exam_paper_question_correctans));
        builder.append("<p>").append(mQuestion.getRightAnswers());
        if (!StringUtils.isEmpty(mQuestion.getAnalysis())) {
            builder.append("<p>").append(getString(R.string.exam_paper_question_anwser_anys));
            builder.append("<p>").append(mQuestion.getAnalysis());
        }

        if (!StringUtils.isEmpty(mQuestion.getSolutions())) {
            builder.append("<p>").append(getString(R.string.exam_paper_question_analysis_way));
            builder.append("<p>").append(mQuestion.getSolutions());
        }
        builder.append("</font>");
        return builder.toString();
    }

    /**
     * For objective questions the analysis section always appears, with "无" as its body when the
     * analysis is empty; the solution section is appended only when present.
     */
    private String getObjectiveAnysStr(SeasonQuestionVo mQuestion) {
        StringBuilder builder = new StringBuilder();
        builder.append("<font color='#323945' style='word-break:break-all;font-size:").append(15).append("px;'>");
        builder.append(getString(R.string.exam_paper_question_anwser_anys)).append("<p>");
        builder.append(StringUtils.isEmpty(mQuestion.getAnalysis()) ? "无" : mQuestion.getAnalysis());
        if (!StringUtils.isEmpty(mQuestion.getSolutions())) {
            builder.append("<p>").append(getString(R.string.exam_paper_question_analysis_way));
            builder.append("<p>").append(mQuestion.getSolutions());
        }
        builder.append("</font>");
        return builder.toString();
    }

    /**
     * Empty content leaves the WebView untouched, so it keeps whatever it showed before.
     */
    private void showAnysDetail(String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        mAnswerAnysWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mAnswerAnysWeb.getSettings().setJavaScriptEnabled(true);

        // The HTML is loaded from a string with empty base and history URLs.
        mAnswerAnysWeb.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
        mAnswerAnysWeb.setWebViewClient(new AdaptiveWebViewClient());


    }

    /**
     * A score view is needed only when the host supports subjective answers and the question is
     * subjective.
     */
    private boolean needScoreView() {
        if (mActivity == null) {
            return false;
        }
        return mActivity.isSupportSubjectiveAnswer() && QuestionUtils.isSubjectQuestion(mQuestion);
    }

    /**
     * Binds every view and listener before anything is refreshed. The question is restored from
     * the "q" argument so a view built after reset() still has its question.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRoot = view.findViewById(R.id.exam_anys_root);
        mResultImg = view.findViewById(R.id.exam_anys_result);
        mYourAnswer = view.findViewById(R.id.exam_anys_your_answer);
        mCorrectAnswer = view.findViewById(R.id.exam_anys_correct_answer);
        mAnswerAnysWeb = view.findViewById(R.id.exam_anys_content_web);
        mFeedBack = view.findViewById(R.id.exam_anys_error_feedback);

        mScoreLayout = view.findViewById(R.id.exam_anys_score_layout);
        mScoreHintBtn = view.findViewById(R.id.exam_anys_question_score_hint_btn);
        // The hint popup is anchored to the button that was tapped.
        mScoreHintBtn.setOnClickListener((v) -> {
            showScoreHint(v);
        });

        mUserScore = view.findViewById(R.id.exam_anys_user_score_tv);
        mScoreTitle = view.findViewById(R.id.exam_anys_user_score_title_tv);
        mDefaultScore = view.findViewById(R.id.exam_anys_question_score_tv);
        mTeacherComment = view.findViewById(R.id.exam_anys_question_score_teacher_comment);
        mEditScoreBtn = view.findViewById(R.id.exam_anys_question_score_edit);
        // Posts an ExamScoreBtnClickEvent on the default EventBus; the fragment itself does not
        // handle it.
        mEditScoreBtn.setOnClickListener((v -> {
            EventBus.getDefault().post(new ExamScoreBtnClickEvent());
        }));

        // The feedback page receives the main question id, so a sub-question of a composite
        // question is reported under its group id.
        mFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //反馈
                Intent intent = new Intent(getActivity(), QuestionCorrectionActivity.class);
                intent.putExtra("sSubjectId", mQuestion.getSSubjectId());
                intent.putExtra("questionId", getMainQuestionId(mQuestion));
                startActivity(intent);
            }
        });


        view.findViewById(R.id.exam_anys_note_add).setOnClickListener((v) -> {
            addQuestionNote();
        });
        if (getArguments() != null) {
            mQuestion = (SeasonQuestionVo) getArguments().getSerializable("q");
        }

        mMyNoteLayout = view.findViewById(R.id.exam_anys_note_mynote);
        mEmptyLayout = view.findViewById(R.id.exam_anys_note_empty);


        if (getActivity() instanceof ExamBaseActivity) {
            mActivity = (ExamBaseActivity) getActivity();
        }
    }

    /**
     * Builds a popup from exam_paper_score_hint, placed with bottom gravity below the anchor and
     * drawn over a translucent black background.
     */
    private void showScoreHint(View anchor) {
        QuickPopup quickPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.exam_paper_score_hint)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.exam_popwindow_calculator, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast toast = Toast.makeText(mActivity, "clicked", Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        })
                )
                .build();
        quickPopup.setBackgroundColor(ContextCompat.getColor(mActivity, com.allenex.lib.view.menu.R.color.black_percent_10));
        quickPopup.showPopupWindow(anchor);
    }

    /**
     * Called by the presenter with the loaded note. A null note shows the empty layout. Otherwise
     * the note views are looked up again from mRoot, and a new four-column grid adapter is built
     * over the note's image URLs each time. Each image gets 10dp rounded corners.
     */
    @Override
    public void showMyNote(NoteDetail note) {

        showContent();
        if (note == null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mMyNoteLayout.setVisibility(View.GONE);
        } else {
            mNoteTitle = mRoot.findViewById(R.id.exam_anys_note_title);
            mNoteImgRecyclerView = mRoot.findViewById(R.id.exam_anys_note_piclist);
            GridLayoutManager manager2 = new GridLayoutManager(getContext(), 4);
            mNoteImgRecyclerView.setLayoutManager(manager2);

            mNoteImgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.exam_anys_note_img, note.getUrls()) {
                @Override
                protected void convert(BaseViewHolder helper, String url) {
                    ImageView noteImg = helper.getView(R.id.exam_note_img);
                    ILFactory.getLoader().loadCorner(noteImg, url, SizeUtils.dp2px(10));
                }
            };

            mNoteImgRecyclerView.setAdapter(mNoteImgAdapter);


            mNoteDetail = mRoot.findViewById(R.id.exam_anys_note_to_detail);
            // The listener captures this call's note, so a later call replaces it with a listener
            // for the newer note.
            mNoteDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toNoteDetail(note);
                }
            });

            mEmptyLayout.setVisibility(View.GONE);
            mMyNoteLayout.setVisibility(View.VISIBLE);

            mNoteTitle.setText(note.getContent());
            mNoteImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the leave so that onStart reloads the note with isAdd true when the user returns.
     */
    private void toNoteDetail(NoteDetail noteDetail) {
        toNotePage = true;
        Router.goToNoteDetail(noteDetail.getId(), noteDetail.getsSubjectId(), noteDetail.getQuestionId());
    }

    /**
     * Public so other code can start note creation; it sets the same flag as toNoteDetail.
     */
    public void addQuestionNote() {
        toNotePage = true;

        // Numeric ids are turned into strings by concatenating them with ""; the chapter id is
        // passed as it is.
        Router.goToNoteAdd(mQuestion.getSubjectId() + "", mQuestion.getSSubjectId() + "", getMainQuestionId(mQuestion) + "", mQuestion.getChapterId(), mQuestion.getChoicetypeId() + "");
    }

    /**
     * Composite questions are keyed by their group id. Example: groupId 0 and questionId 123 gives
     * 123; groupId 45 gives 45 whatever questionId is.
     */
    private long getMainQuestionId(SeasonQuestionVo question) {
        long groupId = question.getGroupId();
        long questionId = 0;
        if (groupId == 0) {
            //普通题
            questionId = question.getQuestionId();
        } else {
            //复合题
            questionId = groupId;
        }
        return questionId;
    }

    /**
     * A retry from the status view requests the note again, always with isAdd true.
     */
    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        getPresenter().getNoteData(mQuestion.getSSubjectId(), getMainQuestionId(mQuestion), true);
    }


}
