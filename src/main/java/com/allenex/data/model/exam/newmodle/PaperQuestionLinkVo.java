package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class PaperQuestionLinkVo implements Serializable {
    private String choicetypeId;
    private String indexInCurrentTypeListWrong;
    private String paperChoiceTypeId;
    private String paperId;
    private String seasonQuestionVo;
    private int currentTypeQuesCount;
    private List<String> indexInAllQuesList;
    private List<String> indexInCurrentTypeList;

    public String getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(String choicetypeId) { this.choicetypeId = choicetypeId; }

    public String getIndexInCurrentTypeListWrong() { return indexInCurrentTypeListWrong; }
    public void setIndexInCurrentTypeListWrong(String indexInCurrentTypeListWrong) { this.indexInCurrentTypeListWrong = indexInCurrentTypeListWrong; }

    public String getPaperChoiceTypeId() { return paperChoiceTypeId; }
    public void setPaperChoiceTypeId(String paperChoiceTypeId) { this.paperChoiceTypeId = paperChoiceTypeId; }

    public String getPaperId() { return paperId; }
    public void setPaperId(String paperId) { this.paperId = paperId; }

    public String getSeasonQuestionVo() { return seasonQuestionVo; }
    public void setSeasonQuestionVo(String seasonQuestionVo) { this.seasonQuestionVo = seasonQuestionVo; }

    public int getCurrentTypeQuesCount() { return currentTypeQuesCount; }
    public void setCurrentTypeQuesCount(int currentTypeQuesCount) { this.currentTypeQuesCount = currentTypeQuesCount; }

    public List<String> getIndexInAllQuesList() { return indexInAllQuesList; }
    public void setIndexInAllQuesList(List<String> indexInAllQuesList) { this.indexInAllQuesList = indexInAllQuesList; }

    public List<String> getIndexInCurrentTypeList() { return indexInCurrentTypeList; }
    public void setIndexInCurrentTypeList(List<String> indexInCurrentTypeList) { this.indexInCurrentTypeList = indexInCurrentTypeList; }
}
