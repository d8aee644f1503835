/*
 * Shows the answer analysis for a monthly exam on top of ExamAnysActivty. It supplies a presenter
 * that loads the analysis by paper id, match id and table name, then flattens the paper's
 * choice-type groups into two index-aligned lists. For each question and its sub-questions, the
 * presenter attaches the teacher comment stored under the question id and prepends any table
 * answers to the answer HTML. In wrong-question mode it keeps only questions with a wrong part.
 * onNewIntent overwrites matchId and mTableName from the intent, and the card button opens the
 * monthly report for matchId.
 */
package com.allenex.kaoqian.module.exam.vip;

import android.content.Intent;
import android.os.Bundle;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.exam.data.PaperChoicetypeLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.QuestionTableInfo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.anys.AnysResponseBean;
import com.allenex.kaoqian.module.exam.data.vip.QuestionTeacherCommentBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.ExamAnysActivty;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.ExamAnysPresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 月考的解析页面
 */
@VipMode(mode = VipMode.Mode.Exam)
public class VipMonthExamAnysActivity extends ExamAnysActivty {

    /**
     * Stays 0 when onNewIntent receives no "matchId" extra; it is also sent to the analysis
     * request and to the report route.
     */
    public long matchId;//场次id
    public String mTableName;//提交答案的错题本
    /**
     * Copied into isWrongQuestionMode after super.onCreate and also when the presenter is built,
     * so a change made after those points reaches neither copy.
     */
    public boolean wrongQuestionMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isWrongQuestionMode = wrongQuestionMode;

    }

    @Override
    protected ExamAnysPresenter createPresenter() {
        mPresenter = new ExamAnysPresenter() {
            {
                // This instance initializer runs when the anonymous presenter is constructed, so
                // the presenter sees the activity's flag from the start.
                isWrongQuestionMode = VipMonthExamAnysActivity.this.wrongQuestionMode;
            }

            @Override
            protected Observable<BaseBean<AnysResponseBean>> getAnysFromService(String paperId) {
                return mExamService.getMonthExamAnalyze(paperId, VipMonthExamAnysActivity.this.matchId,
                        VipMonthExamAnysActivity.this.mTableName);//月考的解析

            }

            @Override
            protected void createQuestionList(PaperVo paperVo) {
                // Both lists are rebuilt on each call; a null paper leaves them empty, and
                // findLastQuestion is then skipped.
                mSeasonQuestionList = new ArrayList<>();
                mPaperQuestionList = new ArrayList<>();
                if (paperVo == null)
                    return;
                // Comments are keyed by the question id as a string, which matches the "" + id
                // lookup in findAndSetTeacherQuestionComment.
                Map<String, QuestionTeacherCommentBean> subjectQuestionVoArray = mAnysResponsen.getSubjectiveQuestionVoMap();
                for (PaperChoicetypeLinkVo chicetypeVo : paperVo.getChoicetypeList()) {
                    for (PaperQuestionLinkVo bean : chicetypeVo.getQuestionList()) {
                        SeasonQuestionVo seasonQuestionVo = bean.getSeasonQuestionVo();
                        /**
                         * 子题小题设置主观题的答案评价
                         */

                        if (!ObjectUtils.isEmpty(seasonQuestionVo.getQuestionList())) {//有小题
                            // Sub-questions get their teacher comment and table answers before the
                            // parent does, so their isRight values are already final when the
                            // filter below reads them.
                            for (SeasonQuestionVo seasonQuestionVo1 : seasonQuestionVo.getQuestionList()) {
                                findAndSetTeacherQuestionComment(seasonQuestionVo1, subjectQuestionVoArray);
                                relaceMyAnswerTableInfo(seasonQuestionVo1);
                            }
                        }
                        findAndSetTeacherQuestionComment(seasonQuestionVo, subjectQuestionVoArray);
                        relaceMyAnswerTableInfo(seasonQuestionVo);

                        // A question with sub-questions is kept once if any sub-question has
                        // isRight() == 0. For example, values 1, 0, 1 keep it at the second one
                        // and then break. Values 1, 1, 1 drop it, and the parent's own isRight is
                        // never checked.
                        if (isWrongQuestionMode) {//是错题本模式,过滤掉正确题
                            List<SeasonQuestionVo> questionList = seasonQuestionVo.getQuestionList();
                            if (!ObjectUtils.isEmpty(questionList)) {
                                for (SeasonQuestionVo smallQuestionVo : questionList) {
                                    if (smallQuestionVo.isRight() == 0) {
                                        mPaperQuestionList.add(bean);
                                        mSeasonQuestionList.add(seasonQuestionVo);
                                        break;
                                    }
                                }
                                continue;
                            }
                            if (seasonQuestionVo.isRight() == 0) {
                                mPaperQuestionList.add(bean);
                                mSeasonQuestionList.add(seasonQuestionVo);
                            }
                            continue;
                        }
                        // Outside wrong-question mode every question is kept, and both lists
                        // always grow together so their indexes stay aligned.
                        mPaperQuestionList.add(bean);
                        mSeasonQuestionList.add(seasonQuestionVo);
                    }
                }
                findLastQuestion();
            }
        };
        return mPresenter;
    }

    //在我的答案前加入表格中的答案
    private void relaceMyAnswerTableInfo(SeasonQuestionVo seasonQuestionVo) {
        // A question without table details keeps its answer unchanged.
        List<QuestionTableInfo> tableDetailList = seasonQuestionVo.getTableDetailList();
        if (ObjectUtils.isEmpty(tableDetailList)) {
            return;
        }
        //如果有表格，则把他的我的答案中加入
        StringBuffer stringBuffer = new StringBuffer();
        for (QuestionTableInfo questionTableInfo : tableDetailList) {
            stringBuffer.append(questionTableInfo.getMyAnswerIntegrallyInfo());
            stringBuffer.append("<br>");
        }
        // Each table entry's answer is followed by "<br>", and the original answer comes last. For
        // example, entries "A" and "B" with answer "C" give "A<br>B<br>C".
        String answerHtml = stringBuffer.append(seasonQuestionVo.getMyAnswer()).toString();
        seasonQuestionVo.setMyAnswer(answerHtml);
    }

    /**
     * 设置主观题的答案信息
     */
    private void findAndSetTeacherQuestionComment(SeasonQuestionVo seasonQuestionVo, Map<String, QuestionTeacherCommentBean> subjectQuestionVoArray) {
        // An empty comment map or a null question leaves the question untouched.
        if (ObjectUtils.isEmpty(subjectQuestionVoArray))
            return;
        if (seasonQuestionVo == null)
            return;
        QuestionTeacherCommentBean questionTeacherCommentBean = subjectQuestionVoArray.get("" + seasonQuestionVo.getQuestionId());
        if (ObjectUtils.isNotEmpty(questionTeacherCommentBean)) {
            seasonQuestionVo.setTeacherCommentBean(questionTeacherCommentBean);
            // The teacher's grading replaces the question's isRight, so subjective answers count
            // in the wrong-question filter by the teacher's mark.
            seasonQuestionVo.setIsRight(questionTeacherCommentBean.getIsRight());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this,intent);
        super.onNewIntent(intent);
        // "recordTableFlag" may be absent, which leaves mTableName null for the next analysis
        // request.
        matchId = intent.getLongExtra("matchId", 0);
        mTableName = intent.getStringExtra("recordTableFlag");
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCardBtnClickl() {
        // Only matchId is passed to the report route, so it must be set by the time the card
        // button is pressed.
        Router.goToVipMonthPaperReport(matchId);
    }

    @Override
    public boolean isSupportSubjectiveAnswer() {
        return true;
    }
}
