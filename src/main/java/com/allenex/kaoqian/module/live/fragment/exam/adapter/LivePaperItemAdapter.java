/*
 * Binds the options of one paper question to live_paper_option_item rows. The header shows the
 * option letter and is checked when the option's check flag is set; unlike the competition
 * adapter, the option text is shown unfiltered.
 */
package com.allenex.kaoqian.module.live.fragment.exam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;

import java.util.List;

public class LivePaperItemAdapter extends BaseQuickAdapter<ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean, BaseViewHolder> {
    private int examType;

    public LivePaperItemAdapter(List<ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean> data, int examType) {
        super(R.layout.live_paper_option_item, data);
        this.examType = examType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean item) {
        int index = helper.getAdapterPosition();
        // For type 2 the rows are headed "A" then "B" by adapter position, whatever the option
        // letter holds.
        if (examType == 2) {
            helper.setText(R.id.cktv_head, index == 0 ? "A" : "B");
        } else {
            helper.setText(R.id.cktv_head, item.getOption());
        }
        helper.setText(R.id.tv_option, item.getOptionContent());
        if (item.isCheck()) {
            helper.setChecked(R.id.cktv_head, true);
        } else {
            helper.setChecked(R.id.cktv_head, false);
        }
    }
}
