package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class SeasonQuestionVo implements Serializable {
    private String analysis;
    private String answerStrategy;
    private String cacheMemberExamVo;
    private String childIndex;
    private String childIndexInWrong;
    private int childQuesCount;
    private String childQuesCountInWrong;
    private String choicetypeId;
    private String choicetypeName;
    private String compreHeight;
    private int currentTypeQuesCount;
    private String currentTypeQuesCountWrong;
    private String groupId;
    private List<String> indexInCurrentTypeList;
    private String isGroup;
    private List<String> knowledgeVoList;
    private String limitedTime;
    private String myAnswer;
    private List<String> optionList;
    private List<String> paperQuestionLinkVoList;
    private String paperQuestionLinkVoListWrong;
    private String questionId;
    private List<String> questionList;
    private String rightAnswers;
    private String SSubjectId;
    private String seasonQuestionVo;
    private String solutions;
    private String subjectId;
    private String title;
    private String videoId;
    private List<String> wrongQuestionList;
    private String sSubjectId;
    private boolean collected;
    private boolean haveShowAns;
    private boolean haveVideo;
    private String answerTime;
    private String collectId;
    private List<String> indexInAllQuesList;
    private String isCollected;
    private String largeSegmentName;

    public String getAnalysis() { return analysis; }
    public void setAnalysis(String analysis) { this.analysis = analysis; }

    public String getAnswerStrategy() { return answerStrategy; }
    public void setAnswerStrategy(String answerStrategy) { this.answerStrategy = answerStrategy; }

    public String getCacheMemberExamVo() { return cacheMemberExamVo; }
    public void setCacheMemberExamVo(String cacheMemberExamVo) { this.cacheMemberExamVo = cacheMemberExamVo; }

    public String getChildIndex() { return childIndex; }
    public void setChildIndex(String childIndex) { this.childIndex = childIndex; }

    public String getChildIndexInWrong() { return childIndexInWrong; }
    public void setChildIndexInWrong(String childIndexInWrong) { this.childIndexInWrong = childIndexInWrong; }

    public int getChildQuesCount() { return childQuesCount; }
    public void setChildQuesCount(int childQuesCount) { this.childQuesCount = childQuesCount; }

    public String getChildQuesCountInWrong() { return childQuesCountInWrong; }
    public void setChildQuesCountInWrong(String childQuesCountInWrong) { this.childQuesCountInWrong = childQuesCountInWrong; }

    public String getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(String choicetypeId) { this.choicetypeId = choicetypeId; }

    public String getChoicetypeName() { return choicetypeName; }
    public void setChoicetypeName(String choicetypeName) { this.choicetypeName = choicetypeName; }

    public String getCompreHeight() { return compreHeight; }
    public void setCompreHeight(String compreHeight) { this.compreHeight = compreHeight; }

    public int getCurrentTypeQuesCount() { return currentTypeQuesCount; }
    public void setCurrentTypeQuesCount(int currentTypeQuesCount) { this.currentTypeQuesCount = currentTypeQuesCount; }

    public String getCurrentTypeQuesCountWrong() { return currentTypeQuesCountWrong; }
    public void setCurrentTypeQuesCountWrong(String currentTypeQuesCountWrong) { this.currentTypeQuesCountWrong = currentTypeQuesCountWrong; }

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }

    public List<String> getIndexInCurrentTypeList() { return indexInCurrentTypeList; }
    public void setIndexInCurrentTypeList(List<String> indexInCurrentTypeList) { this.indexInCurrentTypeList = indexInCurrentTypeList; }

    public String getIsGroup() { return isGroup; }
    public void setIsGroup(String isGroup) { this.isGroup = isGroup; }

    public List<String> getKnowledgeVoList() { return knowledgeVoList; }
    public void setKnowledgeVoList(List<String> knowledgeVoList) { this.knowledgeVoList = knowledgeVoList; }

    public String getLimitedTime() { return limitedTime; }
    public void setLimitedTime(String limitedTime) { this.limitedTime = limitedTime; }

    public String getMyAnswer() { return myAnswer; }
    public void setMyAnswer(String myAnswer) { this.myAnswer = myAnswer; }

    public List<String> getOptionList() { return optionList; }
    public void setOptionList(List<String> optionList) { this.optionList = optionList; }

    public List<String> getPaperQuestionLinkVoList() { return paperQuestionLinkVoList; }
    public void setPaperQuestionLinkVoList(List<String> paperQuestionLinkVoList) { this.paperQuestionLinkVoList = paperQuestionLinkVoList; }

    public String getPaperQuestionLinkVoListWrong() { return paperQuestionLinkVoListWrong; }
    public void setPaperQuestionLinkVoListWrong(String paperQuestionLinkVoListWrong) { this.paperQuestionLinkVoListWrong = paperQuestionLinkVoListWrong; }

    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }

    public List<String> getQuestionList() { return questionList; }
    public void setQuestionList(List<String> questionList) { this.questionList = questionList; }

    public String getRightAnswers() { return rightAnswers; }
    public void setRightAnswers(String rightAnswers) { this.rightAnswers = rightAnswers; }

    public String getSSubjectId() { return SSubjectId; }
    public void setSSubjectId(String SSubjectId) { this.SSubjectId = SSubjectId; }

    public String getSeasonQuestionVo() { return seasonQuestionVo; }
    public void setSeasonQuestionVo(String seasonQuestionVo) { this.seasonQuestionVo = seasonQuestionVo; }

    public String getSolutions() { return solutions; }
    public void setSolutions(String solutions) { this.solutions = solutions; }

    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }

    public List<String> getWrongQuestionList() { return wrongQuestionList; }
    public void setWrongQuestionList(List<String> wrongQuestionList) { this.wrongQuestionList = wrongQuestionList; }

    public String getsSubjectId() { return sSubjectId; }
    public void setsSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }

    public boolean isCollected() { return collected; }
    public void setCollected(boolean collected) { this.collected = collected; }

    public boolean isHaveShowAns() { return haveShowAns; }
    public void setHaveShowAns(boolean haveShowAns) { this.haveShowAns = haveShowAns; }

    public boolean isHaveVideo() { return haveVideo; }
    public void setHaveVideo(boolean haveVideo) { this.haveVideo = haveVideo; }

    public String getAnswerTime() { return answerTime; }
    public void setAnswerTime(String answerTime) { this.answerTime = answerTime; }

    public String getCollectId() { return collectId; }
    public void setCollectId(String collectId) { this.collectId = collectId; }

    public List<String> getIndexInAllQuesList() { return indexInAllQuesList; }
    public void setIndexInAllQuesList(List<String> indexInAllQuesList) { this.indexInAllQuesList = indexInAllQuesList; }

    public String getIsCollected() { return isCollected; }
    public void setIsCollected(String isCollected) { this.isCollected = isCollected; }

    public String getLargeSegmentName() { return largeSegmentName; }
    public void setLargeSegmentName(String largeSegmentName) { this.largeSegmentName = largeSegmentName; }
}
