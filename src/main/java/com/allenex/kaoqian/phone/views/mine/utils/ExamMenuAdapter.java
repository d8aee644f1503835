/*
 * Lets the shared ShopMenuAdapter menu list exams by giving each exam's name as its row text.
 */
package com.allenex.kaoqian.phone.views.mine.utils;

import com.allenex.data.model.mine.ExamMenu;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;

import java.util.List;

public class ExamMenuAdapter extends ShopMenuAdapter<ExamMenu> {

    public ExamMenuAdapter(List<ExamMenu> data) {
        super(data);
    }

    @Override
    protected String showItemText(ExamMenu bean) {
        return bean.getExamName();
    }
}
