/*
 * Holds a question, its option strings, an answer and an answer type.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class CourseConfigVoBean {
    public List<String> questionOption;
    public int answerType;
    public String answer;
    public String question;
}
