/*
 * Lists exams to choose from, inflating home_select_exam_item_view for each entry and showing only
 * the exam's name in tv_exam.
 */
package com.allenex.kaoqian.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.module.home.R;

import java.util.List;

public class HomeSelectExamAdapter extends BaseQuickAdapter<ExamBean, BaseViewHolder> {
    public HomeSelectExamAdapter(List<ExamBean> mExamList) {
        // The given list becomes the adapter's data, with one row per ExamBean.
        super(R.layout.home_select_exam_item_view, mExamList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamBean item) {
        helper.setText(R.id.tv_exam, item.getExamName());
    }
}
