/*
 * Bundles a chapter id, a text string, a list of PaperQuestionLinkVo questions and the
 * collected-question list for smart practice, with no logic of its own.
 */
package com.allenex.kaoqian.module.exam.data.smartExam;

import com.allenex.kaoqian.module.exam.data.CollectQuesVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import java.io.Serializable;
import java.util.List;

public class SmartPaperVo implements Serializable {
    private String chapterId;
    private String copywriterContent;
    /**
     * Entries are PaperQuestionLinkVo, the type QuestionSummarizeVo extends, so a summary entry
     * can sit in this list beside real questions.
     */
    private List<PaperQuestionLinkVo> smartQuestionList;
    /**
     * Kept apart from the questions; matching a question to its collected entry is left to
     * callers.
     */
    private List<CollectQuesVo> isCollectQuesVo;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCopywriterContent() {
        return copywriterContent;
    }

    public void setCopywriterContent(String copywriterContent) {
        this.copywriterContent = copywriterContent;
    }

    public List<PaperQuestionLinkVo> getSmartQuestionList() {
        return smartQuestionList;
    }

    public void setSmartQuestionList(List<PaperQuestionLinkVo> smartQuestionList) {
        this.smartQuestionList = smartQuestionList;
    }

    public List<CollectQuesVo> getIsCollectQuesVo() {
        return isCollectQuesVo;
    }

    public void setIsCollectQuesVo(List<CollectQuesVo> isCollectQuesVo) {
        this.isCollectQuesVo = isCollectQuesVo;
    }
}
