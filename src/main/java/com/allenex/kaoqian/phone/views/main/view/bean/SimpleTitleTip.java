package com.allenex.kaoqian.phone.views.main.view.bean;

/** A draggable home entry: its tip text and the exam code it stands for. */
public class SimpleTitleTip {
    private String tip;
    private String examCode;

    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }

    public String getExamCode() { return examCode; }
    public void setExamCode(String examCode) { this.examCode = examCode; }
}
