/*
 * View contract for the recommended-goods screen: it reports the current exam id and goods type,
 * and accepts a RecommendedGoodListBean to fill its adapter.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import com.allenex.data.model.main.RecommendedGoodListBean;
import com.allenex.data.mvp.MvpView;

public interface RecommendedFragmentView extends MvpView {

    String getExamId();//获取当前考试ID

    String getGoodsType();//商品类型

    void resetView(RecommendedGoodListBean goodListBean);//填充适配器
}
