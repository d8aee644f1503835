/*
 * Callback that passes on the id of a tapped question cell.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.summarize;

public interface OnQusetionClickListener {
    void onQuestionClick(long questionId);
}
