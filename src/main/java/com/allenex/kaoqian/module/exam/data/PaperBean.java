/*
 * Serializable summary of one paper: its id and name, an exam record id with its recordTableFlag
 * string, an int recordStatus, and two booleans isNew and isFree, each false, zero or null until
 * set.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;

public class PaperBean implements Serializable {
    private long id;
    private String name;
    private long examRecordId;
    private String recordTableFlag;
    /**
     * recordStatus is a raw int with no check on its value.
     */
    private int recordStatus;
    private boolean isNew;
    private boolean isFree;

    /**
     * The two booleans use different getter styles, getIsNew versus isFree, while both setters use
     * the setIs prefix; renaming either one changes the accessor that callers invoke.
     */
    public boolean getIsNew() {
        return isNew;
    }
    
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
    
    public boolean isFree() {
        return isFree;
    }
    
    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getExamRecordId() {
        return examRecordId;
    }

    public void setExamRecordId(long examRecordId) {
        this.examRecordId = examRecordId;
    }

    public String getRecordTableFlag() {
        return recordTableFlag;
    }

    public void setRecordTableFlag(String recordTableFlag) {
        this.recordTableFlag = recordTableFlag;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }
}
