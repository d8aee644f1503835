/*
 * Callback interface that hands a newly chosen ExamBean to its implementer.
 */
package com.allenex.kaoqian.lib.communication.home;

import com.allenex.kaoqian.lib.communication.bean.ExamBean;

public interface OnExamChangeListener {
    void onExamChange(ExamBean exam);
}
