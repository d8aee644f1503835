/*
 * Wraps one list of ExamPreviousPaperVo entries; the list is null until setList is called.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.List;

public class ExamPreviousPaper implements Serializable {
    private List<ExamPreviousPaperVo> list;

    public List<ExamPreviousPaperVo> getList() { return list; }
    public void setList(List<ExamPreviousPaperVo> list) { this.list = list; }
}
