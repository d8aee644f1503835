/*
 * Drives the shop course home list, where each IShowModuleView item is drawn by the provider whose
 * viewType matches the item's module type. The constructor stores the fragment before calling
 * finishInitialize. That call builds the provider delegate and runs registerItemProvider, so the
 * fragment is already set when GoBookProvider receives it.
 */
package com.allenex.kaoqian.module.shop.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.allenex.kaoqian.module.shop.bean.IShowModuleView;
import com.allenex.kaoqian.module.shop.fragment.ShoppingHomeCourseFragment;

import java.util.List;

public class ShoppingHomeCourseAdapter extends MultipleItemRvAdapter<IShowModuleView, BaseViewHolder> {
    private final ShoppingHomeCourseFragment onGoBookClick;

    public ShoppingHomeCourseAdapter(List<IShowModuleView> data, ShoppingHomeCourseFragment onGoBookClick) {
        super(data);
        this.onGoBookClick = onGoBookClick;
        finishInitialize();
    }

    @Override
    protected int getViewType(IShowModuleView iShowModuleView) {
        return iShowModuleView.getModuleType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new BannerProvider());
        mProviderDelegate.registerProvider(new TitleProvider());
        mProviderDelegate.registerProvider(new Icon1Provider());
        mProviderDelegate.registerProvider(new Icon2Provider());
        mProviderDelegate.registerProvider(new Icon3Provider());
        mProviderDelegate.registerProvider(new Icon4Provider());
        mProviderDelegate.registerProvider(new CouponProvider());
        mProviderDelegate.registerProvider(new VideoIntroduceProvider());
        mProviderDelegate.registerProvider(new FreeVideoProvider());
        mProviderDelegate.registerProvider(new CapsuleImgProvider());
        mProviderDelegate.registerProvider(new TeacherProvider());
        mProviderDelegate.registerProvider(new BulletinBoardProvider());
        mProviderDelegate.registerProvider(new CourseGoodsProvider());
        mProviderDelegate.registerProvider(new RecommendProvider());
        mProviderDelegate.registerProvider(new BrandIntroduceProvider());
        // The only provider built with an argument; it receives the fragment the constructor
        // stored.
        mProviderDelegate.registerProvider(new GoBookProvider(onGoBookClick));
    }

}
