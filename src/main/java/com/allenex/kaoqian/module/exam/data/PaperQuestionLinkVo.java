/*
 * Serializable entry for one question within a paper. It wraps a SeasonQuestionVo and adds the
 * paper and choice-type ids, the entry's index in the full list, answer and error counts, error
 * and collect ids with their table flags, chapter and smart-record ids, a list of KpStudyCard
 * items and a collected boolean. The three IQuestionCardData methods read from the wrapped
 * SeasonQuestionVo, two of them through QuestionUtils, so the card state follows whichever
 * question is set. Everything else is a plain get/set pair.
 */
package com.allenex.kaoqian.module.exam.data;

import com.allenex.kaoqian.module.exam.data.smartExam.KpStudyCard;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.adapter.IQuestionCardData;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import java.io.Serializable;
import java.util.List;

public class PaperQuestionLinkVo implements IQuestionCardData, Serializable {
    /**
     * Set by setSeasonQuestionVo or by subclasses such as QuestionDescriptVo, and null until then;
     * getQuestionId handles null, but the QuestionUtils calls receive the value as is.
     */
    private SeasonQuestionVo seasonQuestionVo;
    private long paperId;
    private long paperChoiceTypeId;
    private int indexInAllQuesList;
    private int answerCorrectCount;
    private int errorTimes;
    private String errorId;
    private String errorTableFlag;
    private String collectId;
    private String collectTableFlag;
    private String chapterId;
    private String isAddNewQuestion;
    private String answerQuestionIndex;
    private long smartRecordId;
    private List<KpStudyCard> kpStudyCardList;
    private boolean isCollectd;

    /**
     * The accessors are isCollectd and setIsCollectd; this boolean is kept apart from collectId
     * and collectTableFlag, and nothing here updates one from the other.
     */
    public boolean isCollectd() {
        return isCollectd;
    }
    
    public void setIsCollectd(boolean isCollectd) {
        this.isCollectd = isCollectd;
    }
    
    /**
     * Finished state comes from QuestionUtils applied to the wrapped question rather than from a
     * field of this class, so it changes whenever the SeasonQuestionVo changes.
     */
    @Override
    public boolean isFinished() {
        return QuestionUtils.isFinished(seasonQuestionVo);
    }
    
    /**
     * The status comes from QuestionUtils.getMyAnwserStatus on the wrapped question, so its
     * possible values are set by that method.
     */
    @Override
    public int getAnswerStatus() {
        return QuestionUtils.getMyAnwserStatus(seasonQuestionVo);
    }
    
    /**
     * Returns 0 when no SeasonQuestionVo is set and otherwise that question's id; for example, a
     * wrapped question with id 88 gives 88.
     */
    @Override
    public long getQuestionId() {
        return seasonQuestionVo == null ? 0 : seasonQuestionVo.getQuestionId();
    }

    public SeasonQuestionVo getSeasonQuestionVo() {
        return seasonQuestionVo;
    }

    public void setSeasonQuestionVo(SeasonQuestionVo seasonQuestionVo) {
        this.seasonQuestionVo = seasonQuestionVo;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public long getPaperChoiceTypeId() {
        return paperChoiceTypeId;
    }

    public void setPaperChoiceTypeId(long paperChoiceTypeId) {
        this.paperChoiceTypeId = paperChoiceTypeId;
    }

    public int getIndexInAllQuesList() {
        return indexInAllQuesList;
    }

    public void setIndexInAllQuesList(int indexInAllQuesList) {
        this.indexInAllQuesList = indexInAllQuesList;
    }

    public int getAnswerCorrectCount() {
        return answerCorrectCount;
    }

    public void setAnswerCorrectCount(int answerCorrectCount) {
        this.answerCorrectCount = answerCorrectCount;
    }

    public int getErrorTimes() {
        return errorTimes;
    }

    public void setErrorTimes(int errorTimes) {
        this.errorTimes = errorTimes;
    }

    public String getErrorId() {
        return errorId;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public String getErrorTableFlag() {
        return errorTableFlag;
    }

    public void setErrorTableFlag(String errorTableFlag) {
        this.errorTableFlag = errorTableFlag;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCollectTableFlag() {
        return collectTableFlag;
    }

    public void setCollectTableFlag(String collectTableFlag) {
        this.collectTableFlag = collectTableFlag;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getIsAddNewQuestion() {
        return isAddNewQuestion;
    }

    public void setIsAddNewQuestion(String isAddNewQuestion) {
        this.isAddNewQuestion = isAddNewQuestion;
    }

    public String getAnswerQuestionIndex() {
        return answerQuestionIndex;
    }

    public void setAnswerQuestionIndex(String answerQuestionIndex) {
        this.answerQuestionIndex = answerQuestionIndex;
    }

    public long getSmartRecordId() {
        return smartRecordId;
    }

    public void setSmartRecordId(long smartRecordId) {
        this.smartRecordId = smartRecordId;
    }

    public List<KpStudyCard> getKpStudyCardList() {
        return kpStudyCardList;
    }

    public void setKpStudyCardList(List<KpStudyCard> kpStudyCardList) {
        this.kpStudyCardList = kpStudyCardList;
    }
}
