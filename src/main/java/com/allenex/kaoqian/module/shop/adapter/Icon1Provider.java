/*
 * Supplies layout shop_multi_type_icon1 under type key -21 for icon modules. Binding is handed to
 * the static Icon4Provider.setImage with the module's icon list and the row position, the same
 * helper Icon2Provider uses.
 */
package com.allenex.kaoqian.module.shop.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;

public class Icon1Provider extends BaseItemProvider<CourseNativeBean.ModuleIcon, BaseViewHolder> {

    @Override
    public int viewType() {
        return -21;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_icon1;
    }

    @Override
    public void convert(BaseViewHolder helper, final CourseNativeBean.ModuleIcon item, int position) {
        Icon4Provider.setImage(helper, item.getList(), position);
    }
}
