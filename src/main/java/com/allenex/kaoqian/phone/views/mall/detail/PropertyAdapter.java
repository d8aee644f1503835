/*
 * Fills each row of mall_detail_property_item with the item's attribute name and value, for any
 * element type that extends PropertyBean.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import com.allenex.data.model.mall.PropertyBean;
import com.allenex.kaoqian.phone.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** The goods' parameters in the sheet: name and value a row. */
public class PropertyAdapter<T extends PropertyBean> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * The row layout is fixed, and the given list becomes the adapter's data.
     */
    public PropertyAdapter(List<T> data) {
        super(R.layout.mall_detail_property_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.mall_detail_property_name_tv, item.getAttrName())
                .setText(R.id.mall_detail_property_value_tv, item.getAttrValue());
    }
}
