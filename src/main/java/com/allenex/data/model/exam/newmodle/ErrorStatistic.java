package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class ErrorStatistic implements Serializable {
    private List<String> errorList;
    private String videoMap;

    public List<String> getErrorList() { return errorList; }
    public void setErrorList(List<String> errorList) { this.errorList = errorList; }

    public String getVideoMap() { return videoMap; }
    public void setVideoMap(String videoMap) { this.videoMap = videoMap; }
}
