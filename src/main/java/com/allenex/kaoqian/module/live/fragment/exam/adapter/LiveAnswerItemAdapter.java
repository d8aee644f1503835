/*
 * Binds each PPtAnswerBean to one live_answer_item row, showing its name on a checkable view whose
 * checked state follows the bean's check flag.
 */
package com.allenex.kaoqian.module.live.fragment.exam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.PPtAnswerBean;

import java.util.List;

public class LiveAnswerItemAdapter extends BaseQuickAdapter<PPtAnswerBean, BaseViewHolder> {
    public LiveAnswerItemAdapter(List<PPtAnswerBean> answerBeans) {
        super(R.layout.live_answer_item, answerBeans);

    }

    @Override
    protected void convert(BaseViewHolder helper, PPtAnswerBean item) {
        helper.setText(R.id.ck_answer_name, item.getName());
        // Both branches set the state explicitly because rows are recycled and would otherwise
        // keep the previous item's check.
        if (item.isCheck()) {
            helper.setChecked(R.id.ck_answer_name, true);
        } else {
            helper.setChecked(R.id.ck_answer_name, false);
        }

    }
}
