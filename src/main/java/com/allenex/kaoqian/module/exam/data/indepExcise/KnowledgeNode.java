/*
 * Describes one knowledge point for selection: id, name, chapter, key and difficulty levels as
 * strings, a question count and a check flag. The check flag can be changed through setCheck like
 * every other field, so selection state lives in the same object as the data it marks.
 */
package com.allenex.kaoqian.module.exam.data.indepExcise;

import java.io.Serializable;

public class KnowledgeNode implements Serializable {
    private String kpId;
    private String kpName;
    private String chapterName;
    /**
     * keyLevel and diffLevel are strings, so comparing or sorting them by number needs parsing
     * first.
     */
    private String keyLevel;
    private String diffLevel;
    private int questionNum;
    /**
     * Defaults to false, so a new node starts unchecked.
     */
    private boolean check;

    public String getKpId() {
        return kpId;
    }

    public void setKpId(String kpId) {
        this.kpId = kpId;
    }

    public String getKpName() {
        return kpName;
    }

    public void setKpName(String kpName) {
        this.kpName = kpName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getKeyLevel() {
        return keyLevel;
    }

    public void setKeyLevel(String keyLevel) {
        this.keyLevel = keyLevel;
    }

    public String getDiffLevel() {
        return diffLevel;
    }

    public void setDiffLevel(String diffLevel) {
        this.diffLevel = diffLevel;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
