/*
 * Renders the options of one competition question. Each row gets a label, the option text with
 * U+2028 removed, and a background that marks the picked option. The question type passed to the
 * constructor decides how rows are labelled.
 */
package com.allenex.kaoqian.module.live.fragment.exam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveCompItemAdapter extends BaseQuickAdapter<ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean, BaseViewHolder> {
    private int examType;

    public LiveCompItemAdapter(List<ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean> data, int examType) {
        super(R.layout.live_comp_option_item, data);
        this.examType = examType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean item) {
        int index = helper.getAdapterPosition();
        // LiveCompItemFragment labels type 2 as a true/false question. Here the first row is
        // headed "A" and every other row "B", whatever the option's own letter is. Other types
        // show the option letter with a dot, e.g. "C.".
        if (examType == 2) {
            helper.setText(R.id.cktv_head, index == 0 ? "A" : "B");
        } else {
            String optionName = item.getOption() + ".";
            helper.setText(R.id.cktv_head, optionName);
        }
        String options = item.getOptionContent();
        helper.setText(R.id.tv_option, filter(options));
        // The background is set on every bind because recycled rows keep the last one they were
        // given.
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.ll_comp_content, R.drawable.live_comp_item_selected);
        } else {
            helper.setBackgroundRes(R.id.ll_comp_content, R.drawable.live_comp_item_normal);
        }
    }

    /**
     * 去除选项内容中的隐藏符号 U+2028（行分隔符）
     */
    private String filter(String text) {
        String filterCharacters = "\\u2028";
        Pattern linefeedPattern = Pattern.compile(filterCharacters);
        Matcher matcher = linefeedPattern.matcher(text);
        if (matcher.find()) {
            return matcher.replaceAll("");
        }
        return text;
    }
}
