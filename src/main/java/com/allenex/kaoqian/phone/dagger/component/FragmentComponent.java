package com.allenex.kaoqian.phone.dagger.component;

import com.allenex.kaoqian.phone.views.mall.MallFragment;
import com.allenex.kaoqian.phone.views.mall.detail.GoodsDetailFragment;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateDetailFragment;
import com.allenex.kaoqian.phone.dagger.annotation.PerFragment;
import com.allenex.kaoqian.phone.dagger.modules.FragmentModule;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateFragment;
import com.allenex.kaoqian.phone.views.mine.coupon.CouponFragment;

import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragment;

import dagger.Component;

@PerFragment
@Component(modules = FragmentModule.class, dependencies = AppComponent.class)
public interface FragmentComponent {

    void inject(BooksActivateFragment fragment);
    void inject(CouponFragment fragment);


    void inject(BooksActivateDetailFragment fragment);

    void inject(MallFragment fragment);

    void inject(GoodsDetailFragment fragment);

    void inject(RecommendedFragment fragment);
}
