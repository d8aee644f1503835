/*
 * Lets the shared ShopMenuAdapter menu list subjects, with each subject's name as its row text;
 * the list goes straight to the base class.
 */
package com.allenex.kaoqian.phone.views.mine.utils;

import com.allenex.data.model.mine.ExamMenu;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;

import java.util.List;

public class SubjectMenuAdapter extends ShopMenuAdapter<ExamMenu.SubjectMenu> {

    public SubjectMenuAdapter(List<ExamMenu.SubjectMenu> data) {
        super(data);
    }

    @Override
    protected String showItemText(ExamMenu.SubjectMenu bean) {
        return bean.getSubjectName();
    }
}
