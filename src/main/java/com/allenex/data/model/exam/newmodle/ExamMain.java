/*
 * Groups a Record, holding an exam record id and a paper name, with a list of ExamPaperType
 * entries; both fields start null.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.List;

public class ExamMain implements Serializable {
    private Record record;
    private List<ExamPaperType> typeList;

    public Record getRecord() { return record; }
    public void setRecord(Record record) { this.record = record; }

    public List<ExamPaperType> getTypeList() { return typeList; }
    public void setTypeList(List<ExamPaperType> typeList) { this.typeList = typeList; }

    /**
     * Static nested, so a Record can be created and serialized without an enclosing ExamMain
     * instance, and it holds no reference back to one.
     */
    public static class Record implements Serializable {
        private String examRecordId;
        private String paperName;

        public String getExamRecordId() { return examRecordId; }
        public void setExamRecordId(String examRecordId) { this.examRecordId = examRecordId; }

        public String getPaperName() { return paperName; }
        public void setPaperName(String paperName) { this.paperName = paperName; }
    }

}
