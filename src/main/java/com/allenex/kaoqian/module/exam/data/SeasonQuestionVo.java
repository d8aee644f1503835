/*
 * Holds one question as an exam screen uses it, with plain getters and setters for every field and
 * one fastjson annotation. Questions can nest: questionList holds sub-questions and parentQuestion
 * points back to the group, and fastjson leaves that back-reference out when it writes an object.
 * Two flags, isGroup and hasScore, are stored as ints and read as booleans by comparing with 1.
 * Several fields have two accessor spellings that reach the same field, so more than one property
 * name maps onto it.
 */
package com.allenex.kaoqian.module.exam.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.allenex.kaoqian.module.exam.data.QuestionTableInfo;
import com.allenex.kaoqian.module.exam.data.vip.QuestionTeacherCommentBean;
import java.io.Serializable;
import java.util.List;

public class SeasonQuestionVo implements Serializable {
    private long questionId;
    private long groupId; // 所属题组
    /**
     * QuestionSummarizeVo stores -101 here, inside the non-question range noted beside the field,
     * so the summary page uses the same type as real questions.
     */
    private long choicetypeId; // 题型，-100 至 -103 为非题目页
    private String choicetypeName;
    private long examId;
    private long subjectId;
    private String chapterId;
    private String title;
    private String shortTitle;
    private String analysis;
    private String solutions;
    private String rightAnswers;
    private String myAnswer;
    private String videoId;
    private String normalWrongAnswer;
    private String kpIds;
    private String collectId;
    private String collectTableFlag;
    private String scqLinkId;
    private String largeSegmentName;
    private int answerStrategy;
    private int subObjType;
    private int childQuesCount;
    /**
     * The index and count fields from here to pagerIndex are plain ints set by callers; no method
     * here keeps them consistent with questionList or with each other.
     */
    private int indexInCurrentTypeList;
    private int indexInTotalQuesList;
    private int totalQuesCount;
    private int currentTypeQuesCount;
    private int currentShowQuesIndex;
    private int pagerIndex;
    private long answerTime;
    /**
     * Scores are floats, so fractional marks such as 2.5 are kept; defaultScoreValue, userScore
     * and totalRightRate are not derived from one another here.
     */
    private float defaultScoreValue;
    private float userScore;
    private float totalRightRate;
    private boolean haveShowAns;
    private boolean haveVideo;
    /**
     * Each list setter stores the reference it is given, so a list may be null until set;
     * hasSubQuestion is the null-safe check for questionList.
     */
    private List<String> attachment;
    /**
     * Sub-questions of a group question; each child may point back to its group through
     * parentQuestion.
     */
    private List<SeasonQuestionVo> questionList;
    private List<QuestionInfoOptionVo> optionList;
    private List<KnowledgeVo> knowledgeVoList;
    private List<QuestionTableInfo> tableDetailList;
    private QuestionTeacherCommentBean teacherCommentBean;
    private CacheMemberExamVo cacheMemberExamVo;
    /**
     * A lower-case s followed by an upper-case letter makes the bean property name depend on how
     * the accessor is spelled, which is why two getters follow.
     */
    private long sSubjectId;
    /**
     * Any value other than 1, including the default 0, reads as not a group through isGroup().
     */
    private int isGroup; // 1 题组
    private int isRight;
    /**
     * Only the boolean hasScore() reads this field and there is no int getter; any value except 1
     * counts as unscored.
     */
    private int hasScore; // 1 已打分
    /**
     * isCollected(), setIsCollected and setCollected all reach this one field, so both the
     * property name collected and the name isCollected have a setter.
     */
    private boolean isCollected;
    /**
     * A back-reference from a sub-question to its group, set by callers; setQuestionList does not
     * fill it in.
     */
    private SeasonQuestionVo parentQuestion;

    /**
     * Under JavaBeans naming this getter names the property SSubjectId, while getsSubjectId below
     * names it sSubjectId; both return the same field, so either name resolves.
     */
    public long getSSubjectId() {
        return sSubjectId;
    }
    
    public long getsSubjectId() {
        return sSubjectId;
    }
    
    public void setSSubjectId(long sSubjectId) {
        this.sSubjectId = sSubjectId;
    }
    
    public int getIsGroup() {
        return isGroup;
    }
    
    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }
    
    /**
     * Returns true only when isGroup equals 1; a group may still have a null or empty
     * questionList, which hasSubQuestion checks separately.
     */
    public boolean isGroup() {
        return isGroup == 1;
    }
    
    /**
     * Example: null gives false, an empty list gives false, and a list of two children gives true.
     */
    public boolean hasSubQuestion() {
        return questionList != null && !questionList.isEmpty();
    }
    
    public int getIsRight() {
        return isRight;
    }
    
    /**
     * Returns the same value as getIsRight as an int rather than a boolean, so callers compare the
     * code themselves.
     */
    public int isRight() {
        return isRight;
    }
    
    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }
    
    /**
     * Example: setHasScore(1) makes this true; 0 or 2 make it false.
     */
    public boolean hasScore() {
        return hasScore == 1;
    }
    
    public void setHasScore(int hasScore) {
        this.hasScore = hasScore;
    }
    
    public boolean isCollected() {
        return isCollected;
    }
    
    /**
     * Both this setter and setCollected write isCollected; this one matches the property name
     * isCollected, and setCollected matches collected, the name that the isCollected() getter
     * implies.
     */
    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }
    
    public void setCollected(boolean collected) {
        this.isCollected = collected;
    }
    
    /**
     * The annotation leaves the parent out when fastjson writes this object, so serialising a
     * group's children does not embed the group again inside each child.
     */
    @JSONField(serialize = false)
    public SeasonQuestionVo getParentQuestion() {
        return parentQuestion;
    }
    
    /**
     * Does not add this object to the parent's questionList; callers keep both links in step.
     */
    public void setParentQuestion(SeasonQuestionVo parentQuestion) {
        this.parentQuestion = parentQuestion;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getChoicetypeId() {
        return choicetypeId;
    }

    public void setChoicetypeId(long choicetypeId) {
        this.choicetypeId = choicetypeId;
    }

    public String getChoicetypeName() {
        return choicetypeName;
    }

    public void setChoicetypeName(String choicetypeName) {
        this.choicetypeName = choicetypeName;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getSolutions() {
        return solutions;
    }

    public void setSolutions(String solutions) {
        this.solutions = solutions;
    }

    public String getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(String rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getNormalWrongAnswer() {
        return normalWrongAnswer;
    }

    public void setNormalWrongAnswer(String normalWrongAnswer) {
        this.normalWrongAnswer = normalWrongAnswer;
    }

    public String getKpIds() {
        return kpIds;
    }

    public void setKpIds(String kpIds) {
        this.kpIds = kpIds;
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

    public String getScqLinkId() {
        return scqLinkId;
    }

    public void setScqLinkId(String scqLinkId) {
        this.scqLinkId = scqLinkId;
    }

    public String getLargeSegmentName() {
        return largeSegmentName;
    }

    public void setLargeSegmentName(String largeSegmentName) {
        this.largeSegmentName = largeSegmentName;
    }

    public int getAnswerStrategy() {
        return answerStrategy;
    }

    public void setAnswerStrategy(int answerStrategy) {
        this.answerStrategy = answerStrategy;
    }

    public int getSubObjType() {
        return subObjType;
    }

    public void setSubObjType(int subObjType) {
        this.subObjType = subObjType;
    }

    public int getChildQuesCount() {
        return childQuesCount;
    }

    public void setChildQuesCount(int childQuesCount) {
        this.childQuesCount = childQuesCount;
    }

    public int getIndexInCurrentTypeList() {
        return indexInCurrentTypeList;
    }

    public void setIndexInCurrentTypeList(int indexInCurrentTypeList) {
        this.indexInCurrentTypeList = indexInCurrentTypeList;
    }

    public int getIndexInTotalQuesList() {
        return indexInTotalQuesList;
    }

    public void setIndexInTotalQuesList(int indexInTotalQuesList) {
        this.indexInTotalQuesList = indexInTotalQuesList;
    }

    public int getTotalQuesCount() {
        return totalQuesCount;
    }

    public void setTotalQuesCount(int totalQuesCount) {
        this.totalQuesCount = totalQuesCount;
    }

    public int getCurrentTypeQuesCount() {
        return currentTypeQuesCount;
    }

    public void setCurrentTypeQuesCount(int currentTypeQuesCount) {
        this.currentTypeQuesCount = currentTypeQuesCount;
    }

    public int getCurrentShowQuesIndex() {
        return currentShowQuesIndex;
    }

    public void setCurrentShowQuesIndex(int currentShowQuesIndex) {
        this.currentShowQuesIndex = currentShowQuesIndex;
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public float getDefaultScoreValue() {
        return defaultScoreValue;
    }

    public void setDefaultScoreValue(float defaultScoreValue) {
        this.defaultScoreValue = defaultScoreValue;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public float getTotalRightRate() {
        return totalRightRate;
    }

    public void setTotalRightRate(float totalRightRate) {
        this.totalRightRate = totalRightRate;
    }

    public boolean isHaveShowAns() {
        return haveShowAns;
    }

    public void setHaveShowAns(boolean haveShowAns) {
        this.haveShowAns = haveShowAns;
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public List<String> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<String> attachment) {
        this.attachment = attachment;
    }

    public List<SeasonQuestionVo> getQuestionList() {
        return questionList;
    }

    /**
     * Replaces only the reference; the children's parentQuestion fields are not updated here.
     */
    public void setQuestionList(List<SeasonQuestionVo> questionList) {
        this.questionList = questionList;
    }

    public List<QuestionInfoOptionVo> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<QuestionInfoOptionVo> optionList) {
        this.optionList = optionList;
    }

    public List<KnowledgeVo> getKnowledgeVoList() {
        return knowledgeVoList;
    }

    public void setKnowledgeVoList(List<KnowledgeVo> knowledgeVoList) {
        this.knowledgeVoList = knowledgeVoList;
    }

    public List<QuestionTableInfo> getTableDetailList() {
        return tableDetailList;
    }

    public void setTableDetailList(List<QuestionTableInfo> tableDetailList) {
        this.tableDetailList = tableDetailList;
    }

    public QuestionTeacherCommentBean getTeacherCommentBean() {
        return teacherCommentBean;
    }

    public void setTeacherCommentBean(QuestionTeacherCommentBean teacherCommentBean) {
        this.teacherCommentBean = teacherCommentBean;
    }

    public CacheMemberExamVo getCacheMemberExamVo() {
        return cacheMemberExamVo;
    }

    public void setCacheMemberExamVo(CacheMemberExamVo cacheMemberExamVo) {
        this.cacheMemberExamVo = cacheMemberExamVo;
    }
}
