package com.allenex.kaoqian.phone.views.exam.event;

/**
 * 考试交卷保存成功
 */

public class ExamPostOrSaveSuccess {
}
