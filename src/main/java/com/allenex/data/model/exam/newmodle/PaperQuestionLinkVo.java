/*
 * Places one question within a paper by linking its SeasonQuestionVo content to paper and type ids
 * and storing several precomputed positions and counts.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.List;

public class PaperQuestionLinkVo implements Serializable {
    /**
     * Both type ids are longs defaulting to 0, so an unset id cannot be told apart from a stored
     * 0.
     */
    private long choicetypeId;
    private int indexInCurrentTypeListWrong;
    private long paperChoiceTypeId;
    private String paperId;
    private SeasonQuestionVo seasonQuestionVo;
    /**
     * Positions and counts are ints defaulting to 0, so an unset value is indistinguishable from a
     * stored position of 0; nothing here computes or checks them.
     */
    private int currentTypeQuesCount;
    private int indexInAllQuesList;
    private int indexInCurrentTypeList;
    private String errorId;

    public long getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(long choicetypeId) { this.choicetypeId = choicetypeId; }

    /**
     * The Wrong variant is its own field, so a question can hold one position in the full list and
     * another in a wrong-only list without either overwriting the other.
     */
    public int getIndexInCurrentTypeListWrong() { return indexInCurrentTypeListWrong; }
    public void setIndexInCurrentTypeListWrong(int indexInCurrentTypeListWrong) { this.indexInCurrentTypeListWrong = indexInCurrentTypeListWrong; }

    public long getPaperChoiceTypeId() { return paperChoiceTypeId; }
    public void setPaperChoiceTypeId(long paperChoiceTypeId) { this.paperChoiceTypeId = paperChoiceTypeId; }

    public String getPaperId() { return paperId; }
    public void setPaperId(String paperId) { this.paperId = paperId; }

    public SeasonQuestionVo getSeasonQuestionVo() { return seasonQuestionVo; }
    public void setSeasonQuestionVo(SeasonQuestionVo seasonQuestionVo) { this.seasonQuestionVo = seasonQuestionVo; }

    public int getCurrentTypeQuesCount() { return currentTypeQuesCount; }
    public void setCurrentTypeQuesCount(int currentTypeQuesCount) { this.currentTypeQuesCount = currentTypeQuesCount; }

    public int getIndexInAllQuesList() { return indexInAllQuesList; }
    public void setIndexInAllQuesList(int indexInAllQuesList) { this.indexInAllQuesList = indexInAllQuesList; }

    public int getIndexInCurrentTypeList() { return indexInCurrentTypeList; }
    public void setIndexInCurrentTypeList(int indexInCurrentTypeList) { this.indexInCurrentTypeList = indexInCurrentTypeList; }

    public String getErrorId() { return errorId; }
    public void setErrorId(String errorId) { this.errorId = errorId; }
}
