package com.allenex.kaoqian.module.exam.paperdetail.base.question;

/**
 * 当部分状态变化时，通过该接口通知Adapter及ChildFragment作出相应变化
 */
public interface IQuestionPage {


    /**
     * 重新计算字体尺寸
     *
     * @param newSize 新尺寸
     */
    void resetFontSize(int newSize);


    /**
     * 更新题目选择等界面
     */
    void updateView();

}
