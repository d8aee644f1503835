package com.allenex.kaoqian.module.exam.paperdetail.events;

/**
 * 提交成功事件
 */
public class ExamSubmitSuccessEvent {
}
