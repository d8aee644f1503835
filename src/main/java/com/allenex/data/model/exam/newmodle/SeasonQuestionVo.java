/*
 * Carries one question with its text, options, analysis, answers, knowledge points and video link,
 * plus the user's answer and display state. It can nest: questionList and wrongQuestionList hold
 * child SeasonQuestionVo objects, and childIndex, childQuesCount and their InWrong twins record
 * position within those lists. Counts and indexes are stored, not computed, so whoever fills the
 * lists must also set them to match.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.List;

public class SeasonQuestionVo implements Serializable {
    private String analysis;
    private int answerStrategy;
    /**
     * A single CacheMemberExamVo, while PaperVo keeps a list of that type; nothing here links this
     * object to that list.
     */
    private CacheMemberExamVo cacheMemberExamVo;
    private int childIndex;
    /**
     * Each position or count has a twin for the wrong-only view, so one object can hold, for
     * example, childIndex 3 in the full list and childIndexInWrong 0 in the wrong list at the same
     * time.
     */
    private int childIndexInWrong;
    private int childQuesCount;
    private int childQuesCountInWrong;
    private long choicetypeId;
    private String choicetypeName;
    /**
     * A plain int defaulting to 0; nothing here computes it.
     */
    private int compreHeight;
    private int currentTypeQuesCount;
    private int currentTypeQuesCountWrong;
    private String groupId;
    private int indexInCurrentTypeList;
    /**
     * An int rather than a boolean, and nothing in this class ties it to whether questionList is
     * set.
     */
    private int isGroup;
    /**
     * knowledgeVoList and optionList start null, not empty, so callers must check for null before
     * iterating.
     */
    private List<KnowledgeVo> knowledgeVoList;
    /**
     * myAnswer and rightAnswers are independent strings; this class never compares them.
     */
    private String myAnswer;
    private List<QuestionInfoOptionVo> optionList;
    private long questionId;
    /**
     * Child lists use this same type, so nesting can go deeper, and serializing an instance also
     * serializes every child reachable through them; an element may appear in both lists.
     */
    private List<SeasonQuestionVo> questionList;
    private String rightAnswers;
    private String SSubjectId;
    private String solutions;
    private String subjectId;
    private String title;
    private String shortTitle;
    /**
     * Set separately from haveVideo, so haveVideo can be true while videoId is null, or the
     * reverse.
     */
    private String videoId;
    private List<SeasonQuestionVo> wrongQuestionList;
    /**
     * Boolean flags default to false, so a freshly built question reads as not collected, answer
     * not shown and no video.
     */
    private boolean isCollected;
    private boolean haveShowAns;
    private boolean haveVideo;
    /**
     * A long defaulting to 0; its unit is not fixed by this class.
     */
    private long answerTime;
    /**
     * Kept apart from isCollected; nothing here requires it to be non-null when isCollected is
     * true.
     */
    private String collectId;
    private String largeSegmentName;

    public String getAnalysis() { return analysis; }
    public void setAnalysis(String analysis) { this.analysis = analysis; }

    public int getAnswerStrategy() { return answerStrategy; }
    public void setAnswerStrategy(int answerStrategy) { this.answerStrategy = answerStrategy; }

    public CacheMemberExamVo getCacheMemberExamVo() { return cacheMemberExamVo; }
    public void setCacheMemberExamVo(CacheMemberExamVo cacheMemberExamVo) { this.cacheMemberExamVo = cacheMemberExamVo; }

    public int getChildIndex() { return childIndex; }
    public void setChildIndex(int childIndex) { this.childIndex = childIndex; }

    public int getChildIndexInWrong() { return childIndexInWrong; }
    public void setChildIndexInWrong(int childIndexInWrong) { this.childIndexInWrong = childIndexInWrong; }

    public int getChildQuesCount() { return childQuesCount; }
    public void setChildQuesCount(int childQuesCount) { this.childQuesCount = childQuesCount; }

    public int getChildQuesCountInWrong() { return childQuesCountInWrong; }
    public void setChildQuesCountInWrong(int childQuesCountInWrong) { this.childQuesCountInWrong = childQuesCountInWrong; }

    public long getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(long choicetypeId) { this.choicetypeId = choicetypeId; }

    public String getChoicetypeName() { return choicetypeName; }
    public void setChoicetypeName(String choicetypeName) { this.choicetypeName = choicetypeName; }

    public int getCompreHeight() { return compreHeight; }
    public void setCompreHeight(int compreHeight) { this.compreHeight = compreHeight; }

    public int getCurrentTypeQuesCount() { return currentTypeQuesCount; }
    public void setCurrentTypeQuesCount(int currentTypeQuesCount) { this.currentTypeQuesCount = currentTypeQuesCount; }

    public int getCurrentTypeQuesCountWrong() { return currentTypeQuesCountWrong; }
    public void setCurrentTypeQuesCountWrong(int currentTypeQuesCountWrong) { this.currentTypeQuesCountWrong = currentTypeQuesCountWrong; }

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }

    public int getIndexInCurrentTypeList() { return indexInCurrentTypeList; }
    public void setIndexInCurrentTypeList(int indexInCurrentTypeList) { this.indexInCurrentTypeList = indexInCurrentTypeList; }

    public int getIsGroup() { return isGroup; }
    public void setIsGroup(int isGroup) { this.isGroup = isGroup; }

    public List<KnowledgeVo> getKnowledgeVoList() { return knowledgeVoList; }
    public void setKnowledgeVoList(List<KnowledgeVo> knowledgeVoList) { this.knowledgeVoList = knowledgeVoList; }

    public String getMyAnswer() { return myAnswer; }
    public void setMyAnswer(String myAnswer) { this.myAnswer = myAnswer; }

    public List<QuestionInfoOptionVo> getOptionList() { return optionList; }
    public void setOptionList(List<QuestionInfoOptionVo> optionList) { this.optionList = optionList; }

    public long getQuestionId() { return questionId; }
    public void setQuestionId(long questionId) { this.questionId = questionId; }

    public List<SeasonQuestionVo> getQuestionList() { return questionList; }
    public void setQuestionList(List<SeasonQuestionVo> questionList) { this.questionList = questionList; }

    public String getRightAnswers() { return rightAnswers; }
    public void setRightAnswers(String rightAnswers) { this.rightAnswers = rightAnswers; }

    public String getSSubjectId() { return SSubjectId; }
    public void setSSubjectId(String SSubjectId) { this.SSubjectId = SSubjectId; }
    /**
     * A second getter over the same field with no matching setter; under JavaBeans naming it forms
     * a read-only property sSubjectId beside the read-write SSubjectId, and both always return the
     * same value.
     */
    public String getsSubjectId() { return SSubjectId; }

    public String getSolutions() { return solutions; }
    public void setSolutions(String solutions) { this.solutions = solutions; }

    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getShortTitle() { return shortTitle; }
    public void setShortTitle(String shortTitle) { this.shortTitle = shortTitle; }

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }

    public List<SeasonQuestionVo> getWrongQuestionList() { return wrongQuestionList; }
    public void setWrongQuestionList(List<SeasonQuestionVo> wrongQuestionList) { this.wrongQuestionList = wrongQuestionList; }

    /**
     * The getter is isCollected but the setter is setIsCollected, so JavaBeans introspection sees
     * a read-only property collected and a write-only property isCollected over the one field.
     */
    public boolean isCollected() { return isCollected; }
    public void setIsCollected(boolean isCollected) { this.isCollected = isCollected; }

    public boolean isHaveShowAns() { return haveShowAns; }
    public void setHaveShowAns(boolean haveShowAns) { this.haveShowAns = haveShowAns; }

    public boolean isHaveVideo() { return haveVideo; }
    public void setHaveVideo(boolean haveVideo) { this.haveVideo = haveVideo; }

    public long getAnswerTime() { return answerTime; }
    public void setAnswerTime(long answerTime) { this.answerTime = answerTime; }

    public String getCollectId() { return collectId; }
    public void setCollectId(String collectId) { this.collectId = collectId; }

    public String getLargeSegmentName() { return largeSegmentName; }
    public void setLargeSegmentName(String largeSegmentName) { this.largeSegmentName = largeSegmentName; }
}
