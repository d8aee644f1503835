/*
 * Holds an error summary as a list of per-item entries plus a string-keyed map of video segments;
 * both fields start null until set, and the getters return the stored references directly, so
 * changes made through them show up here.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ErrorStatistic implements Serializable {
    private List<ErrorStatisticQues> errorList;
    private HashMap<String, ErrorStatisticVideo> videoMap;

    public List<ErrorStatisticQues> getErrorList() { return errorList; }
    public void setErrorList(List<ErrorStatisticQues> errorList) { this.errorList = errorList; }

    public HashMap<String, ErrorStatisticVideo> getVideoMap() { return videoMap; }
    public void setVideoMap(HashMap<String, ErrorStatisticVideo> videoMap) { this.videoMap = videoMap; }
}
