/*
 * Two codes that tell a single question (1) from a grouped question (2).
 */
package com.allenex.kaoqian.module.exam.paperdetail.constants;

public interface ExamQuestionType {
    int TYPE_NORMAL = 1;

    int TYPE_GROUP = 2;

}
