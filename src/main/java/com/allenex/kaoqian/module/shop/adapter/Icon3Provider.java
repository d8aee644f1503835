/*
 * Binds a four-slot icon row for module items of view type -23, using its own layout but handing
 * all image binding and click tracking to the shared static binder in Icon4Provider.
 */
package com.allenex.kaoqian.module.shop.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;

public class Icon3Provider extends BaseItemProvider<CourseNativeBean.ModuleIcon, BaseViewHolder> {
    @Override
    public int viewType() {
        return -23;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_icon3;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseNativeBean.ModuleIcon item, int position) {
        Icon4Provider.setImage(helper, item.getList(), position);
    }

}
