/*
 * Lets the shared ShopMenuAdapter menu list seasons, with each season's year string as its row
 * text; the list comes in through the constructor.
 */
package com.allenex.kaoqian.phone.views.mine.utils;

import com.allenex.data.model.mine.ExamMenu;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;

import java.util.List;

public class SeasonMenuAdapter extends ShopMenuAdapter<ExamMenu.SubjectMenu.SeasonMenu> {

    public SeasonMenuAdapter(List<ExamMenu.SubjectMenu.SeasonMenu> data) {
        super(data);
    }

    @Override
    protected String showItemText(ExamMenu.SubjectMenu.SeasonMenu bean) {
        return bean.getSSubjectYear();
    }
}
