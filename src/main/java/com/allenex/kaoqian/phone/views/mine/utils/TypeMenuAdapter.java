/*
 * Lets the shared ShopMenuAdapter menu list the learning types, with each type's name, such as 课程,
 * as its row text.
 */
package com.allenex.kaoqian.phone.views.mine.utils;

import com.allenex.data.model.mine.TypeMenu;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;

import java.util.List;

public class TypeMenuAdapter extends ShopMenuAdapter<TypeMenu> {

    public TypeMenuAdapter(List<TypeMenu> data) {
        super(data);
    }

    @Override
    protected String showItemText(TypeMenu bean) {
        return bean.getTypeName();
    }
}
