/*
 * Narrows a paper to its answered subjective questions, building both the question lists the base
 * presenter displays and a flat list of outline rows for the score activity. createQuestionList
 * walks each choice-type section, adds a section header row, then one row per qualifying
 * standalone question or per qualifying group sub-question. It drops the header when its section
 * kept nothing, then numbers the kept questions. Report routing opens the report only when
 * isOpenReport is 1 and passes along the AI param, whose presence also decides the continue-exam
 * button.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.allenex.kaoqian.module.exam.data.PaperChoicetypeLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.QuestionScoreItem;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.router.Router;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 易学考试-评分页面的Presenter
 */
public class EasyLearnExamScorePresenter extends EasyLearnExamPaperPresenter {

    private final static String TAG                            = "EasyLearnExamScorePresenter";

    /**
     * getQuestionScoreItems returns this very list, which is the list the activity's adapter
     * displays. createQuestionList appends to it.
     */
    List<QuestionScoreItem>         mQuestionScoreItems = new ArrayList<>();


    private String               easyLearnAIExamReportParamsHolder;


    public EasyLearnExamScorePresenter() {
        super();
    }


    @Override
    public void saveRecord(boolean isAuto) {
        super.saveRecord(isAuto);
    }

    @Override
    public void postPaper(boolean isAuto) {
       super.postPaper(isAuto);
    }


    @Override
    protected void createQuestionList(PaperVo paperVo) {
        // Both lists are replaced before the null check, so a null paper leaves them empty and
        // canShowPaperData then shows the empty state.
        mSeasonQuestionList = new ArrayList<>();
        mPaperQuestionList = new ArrayList<>();
        if (paperVo == null) {
            return;
        }

        Iterator<PaperChoicetypeLinkVo> iterator = paperVo.getChoicetypeList()
                .iterator();
        while (iterator.hasNext()) {
            PaperChoicetypeLinkVo next = iterator.next();
            QuestionScoreItem questionScoreItem = new QuestionScoreItem(next.getName());
            mQuestionScoreItems.add(questionScoreItem);
            boolean noSubjectQuestion = true;
            List<PaperQuestionLinkVo> questionList = next.getQuestionList();

            for (PaperQuestionLinkVo paperQuestionLinkVo : questionList) {
                SeasonQuestionVo seasonQuestionVo = paperQuestionLinkVo.getSeasonQuestionVo();
                // 先判断是否有主观题
                boolean hasSubjectQuestion = false;
                // A standalone question qualifies when it is subjective and has an answer. A group
                // is checked one sub-question at a time.
                if (!seasonQuestionVo.isGroup()) {
                    // 不包含题组
                    if (QuestionUtils.isSubjectQuestion(seasonQuestionVo) && QuestionUtils.hasAnwser(seasonQuestionVo)) {
                        hasSubjectQuestion = true;
                        noSubjectQuestion = false;
                        mQuestionScoreItems.add(new QuestionScoreItem(seasonQuestionVo, paperQuestionLinkVo));
                    }

                } else {
                    // 含题组
                    if (!ObjectUtils.isEmpty(seasonQuestionVo.getQuestionList())) {
                        for (int i = 0; i < seasonQuestionVo.getQuestionList()
                                .size(); i++) {
                            SeasonQuestionVo subseasonQuestionVo = seasonQuestionVo.getQuestionList()
                                    .get(i);
                            if (QuestionUtils.isSubjectQuestion(subseasonQuestionVo) && QuestionUtils.hasAnwser(subseasonQuestionVo)) {
                                hasSubjectQuestion = true;
                                noSubjectQuestion = false;
                                // A group row carries its sub-question index. For sub-questions 0
                                // objective and 1 and 2 answered subjective, two rows are added,
                                // with indexes 1 and 2.
                                mQuestionScoreItems.add(new QuestionScoreItem(seasonQuestionVo, paperQuestionLinkVo, i));
                            }
                        }
                    }
                }
                // 不是主观题，也不是含主观题的题组，直接忽略
                if (hasSubjectQuestion) {
                    // A question or group is added once however many of its rows qualify, so these
                    // lists can be shorter than the row list.
                    mPaperQuestionList.add(paperQuestionLinkVo);
                    mSeasonQuestionList.add(seasonQuestionVo);
                }
            }
            if (noSubjectQuestion) {
                mQuestionScoreItems.remove(questionScoreItem);
            }
        }
        for (int i = 0; i < mSeasonQuestionList.size(); i++) {
            SeasonQuestionVo question = mSeasonQuestionList.get(i);
            // Numbering is 1-based over the kept questions only: three kept questions get 1, 2 and
            // 3, each with a total of 3.
            question.setIndexInTotalQuesList(i + 1);
            question.setTotalQuesCount(mSeasonQuestionList.size());
        }
        // Runs after both lists are final, so it only sees the kept questions.
        findLastQuestion();
        L.i("EasyLearnExamScorePresenter", "mQuestionScoreItems:" + mQuestionScoreItems);
    }


    public List<QuestionScoreItem> getQuestionScoreItems() {
        return mQuestionScoreItems;
    }

    @Override
    protected void routerToReport(long reportPaperId, String reportParam, boolean cerPaperByDelete) {
        // onSubmitFinish(true) is called whether or not the report is opened.
        if(isOpenReport==1){
            Router.gotoEasyLearnExamPaperReport(String.valueOf(reportPaperId), isShowReportContinueExamBt(), easyLearnAIExamReportParamsHolder);
        }
        getMvpView().onSubmitFinish(true);
    }

    @Override
    protected boolean isShowReportContinueExamBt() {
        // A non-empty AI param shows the continue-exam button on the report.
        return !StringUtils.isEmpty(easyLearnAIExamReportParamsHolder);
    }

    public void setAiParam(String easyLearnAIExamReportParamsHolder) {
        this.easyLearnAIExamReportParamsHolder = easyLearnAIExamReportParamsHolder;
    }

    @Override
    protected boolean canShowPaperData(PaperVo paperVo) {
        // Emptiness is judged on the filtered question list, so a paper with no answered
        // subjective question shows the empty state.
        if (ObjectUtils.isEmpty(mSeasonQuestionList)) {
            getMvpView().showEmpty("什么都没有");
            return false;
        }
        return true;
    }

}
