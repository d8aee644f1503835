/*
 * Builds a native shop home page inside a NestedScrollView: an auto-turning image banner, a grid
 * of navigation entries, one course section per module and a closing footer. The presenter loads
 * the data once the views are found, then fills each part through the view interface. Each tap on
 * a banner, navigation entry, section link or goods card logs an analytics click event and then
 * routes through the item's link with Router. Scroll changes are passed on to an outside
 * OnScrollVaryListener when one has been set, so the hosting screen can react to this page's
 * scrolling.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.ShoppingHomeBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.banner.AutomaticPageNavigationBanner;
import com.allenex.lib.webview.interfaces.OnScrollVaryListener;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * The presenter is created by the base class through createPresenter; this class also implements
 * ICanScroll so a host can hand it a scroll listener.
 */
public class ShoppingHomeCourseAllExamFragment extends BaseMvpFragment<ShoppingHomeCourseAllExamPresenter> implements ShoppingHomeCourseAllExamView, OnScrollVaryListener.ICanScroll {
    private ConvenientBanner cbShoppingHomeNative;
    private AutomaticPageNavigationBanner apnbShoppingHomeNative;
    private LinearLayout llShoppingHomeNative;
    private NestedScrollView nsvHomeNative;
    /**
     * Remains null until a host calls setOnScrollVaryListener, so every scroll callback has to
     * check it first.
     */
    private OnScrollVaryListener onScrollVaryListener;

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_shopping_course_all_exam_native_fragment;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_shopping_home_native;
    }

    @Override
    protected ShoppingHomeCourseAllExamPresenter createPresenter() {
        return new ShoppingHomeCourseAllExamPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before getData, because the presenter's results are written straight
        // into the views looked up here.
        initView(view);
        getPresenter().getData();
    }

    private void initView(View view) {
        nsvHomeNative = view.findViewById(R.id.nsv_home_native);
        nsvHomeNative.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling can start before any host has registered, so events are dropped until
                // a listener exists.
                if (onScrollVaryListener != null) {
                    onScrollVaryListener.onScrollVaried(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });

        cbShoppingHomeNative = view.findViewById(R.id.cb_shopping_home_native);
        apnbShoppingHomeNative = view.findViewById(R.id.apnb_shopping_home_native);
        // The container that module sections and the footer are appended to, in the order their
        // setters are called.
        llShoppingHomeNative = view.findViewById(R.id.ll_shopping_home_native);
    }

    @Override
    protected void onRetryClick() {
        // Retrying repeats the same single request that onViewCreated makes.
        getPresenter().getData();
    }

    @Override
    public void setBannerView(List<ShoppingHomeBean.BannerItemBean> bannerList) {
        if (ObjectUtils.isNotEmpty(bannerList)) {
            // The indicator drawables are given as an unselected and selected pair, in that order.
            cbShoppingHomeNative.setPageIndicator(new int[]{R.drawable.banner_indicator_unselected_shape, R.drawable.banner_indicator_selected_white_shape});
            cbShoppingHomeNative.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new Holder<ShoppingHomeBean.BannerItemBean>(itemView) {
                                private ImageView iv;

                                @Override
                                protected void initView(View itemView) {
                                    iv = itemView.findViewById(R.id.iv_banner);

                                }

                                @Override
                                public void updateUI(ShoppingHomeBean.BannerItemBean item) {
                                    // Draws the image with corners rounded by 10dp converted to
                                    // pixels, and passes the same default mipmap for both
                                    // ILoader.Options slots.
                                    ILFactory.getLoader().loadCorner(iv, item.getBannerImgUrl(), SizeUtils.dp2px(10), new ILoader.Options(R.mipmap.shop_banner_default, R.mipmap.shop_banner_default));

                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The unary plus leaves indexOf's int unchanged before
                                            // it is appended; indexOf gives the first matching
                                            // position, so the third banner logs
                                            // "b-shop.carousel.2". Long.parseLong needs the stored
                                            // exam id to be a decimal number, otherwise
                                            // NumberFormatException is thrown inside this click
                                            // handler.
                                            AnalyticsManager.getInstance().traceClickEvent("b-shop.carousel." + +bannerList.indexOf(item),
                                                    "examId", Long.parseLong(CommunicationSp.getExamId()),
                                                    "actionUrl", item.getLink()
                                            );
                                            // The event is logged first, then the link is handed
                                            // to the router to run.
                                            Router.executorProtocol(item.getLink());
                                        }
                                    });
                                }
                            };
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.shop_shoppng_home_banner_item;
                        }
                    }, bannerList);
            // Auto-turning starts only on this branch, after pages exist.
            cbShoppingHomeNative.startTurning();

        } else {
            // An empty or null list hides the banner; no code in this class makes it visible
            // again.
            cbShoppingHomeNative.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNavigationView(List<ShoppingHomeBean.NavbarItemBean> navigationList) {
        if (ObjectUtils.isNotEmpty(navigationList)) {
            apnbShoppingHomeNative.setData(
                    navigationList,
                    new AutomaticPageNavigationBanner.OnViewListener<ShoppingHomeBean.NavbarItemBean>() {
                        @Override
                        public void onBindItemView(View itemView, ShoppingHomeBean.NavbarItemBean navigation) {
                            ((TextView) itemView.findViewById(R.id.tv_banner_navigation)).setText(navigation.getNavbarName());
                            // Each entry's label is its navbar name and its icon is loaded from
                            // the back image URL.
                            ILFactory.getLoader().loadNet((ImageView) itemView.findViewById(R.id.iv_banner_navigation), navigation.getBackImg());
                        }

                        @Override
                        public void onItemClick(FlowLayout parent, View itemView, ShoppingHomeBean.NavbarItemBean navigation) {
                            // Here examId is logged as the raw string, whereas the banner and
                            // module events send it parsed to a long.
                            AnalyticsManager.getInstance().traceClickEvent("b-shop.duogongge." + +navigationList.indexOf(navigation),
                                    "examId", CommunicationSp.getExamId(),
                                    "actionUrl", navigation.getLink(),
                                    "name", navigation.getNavbarName()
                            );
                            Router.executorProtocol(navigation.getLink());
                        }
                    });
        } else {
            // As with the banner, an empty or null list hides the navigation grid.
            apnbShoppingHomeNative.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModuleView(List<ShoppingHomeBean.ModuleItemBean> moduleList) {
        if (ObjectUtils.isNotEmpty(moduleList)) {
            for (int i = 0; i < moduleList.size(); i++) {
                // Each module gets its own inflated section; the listeners created below capture
                // this item, so a tap always refers to the module it was built for.
                ShoppingHomeBean.ModuleItemBean outterItem = moduleList.get(i);
                //创建导入RecyclerView的布局
                View moduleView = getLayoutInflater().inflate(R.layout.shop_shopping_home_native_course_module_inflate, llShoppingHomeNative, false);
                //添加moduleName
                ((TextView) moduleView.findViewById(R.id.tv_shopping_home_native_course_module_name))
                        .setText(outterItem.getColumnName());
                //添加查看分类
                if (ObjectUtils.isNotEmpty(outterItem.getChannelList())) {
                    // The label is set up only when the module has channels, and only the first
                    // channel's URL and name are used; with no channels the label keeps whatever
                    // the layout defines.
                    TextView tv = moduleView.findViewById(R.id.tv_shopping_home_native_course_module_label);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.executorProtocol(outterItem.getChannelList().get(0).getChannelUrl());
                        }
                    });
                    String labelName = outterItem.getChannelList().get(0).getChannelName();
                    // A first channel with an empty name hides the label, even though its click
                    // listener is already set.
                    if (!TextUtils.isEmpty(labelName)) {
                        tv.setText(labelName);
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
                //设置查看全部
                ((moduleView.findViewById(R.id.tv_shopping_home_native_course_module_all))).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event index is the module's position in moduleList, and its name
                        // field is the fixed text "全部".
                        AnalyticsManager.getInstance().traceClickEvent("b-shop.class_list." + moduleList.indexOf(outterItem),
                                "examId", Long.parseLong(CommunicationSp.getExamId()),
                                "actionUrl", outterItem.getLink(),
                                "urlType", CommunicationSp.getSubjectName(CommunicationSp.getExamId()),
                                "name", "全部");
                        Router.executorProtocol(outterItem.getLink());
                    }
                });
                //设置RecyclerView展示
                RecyclerView recyclerView = moduleView.findViewById(R.id.rv_shopping_home_native_course_module);
                // Goods cards are laid out two per row in a vertical staggered grid.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                // Every module gets a separate adapter that is bound to that module's goods list.
                BaseQuickAdapter<ShoppingHomeBean.ModuleItemBean.GoodsItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShoppingHomeBean.ModuleItemBean.GoodsItemBean, BaseViewHolder>(R.layout.shop_shopping_home_native_course_module_recycle_item, outterItem.getGoodsList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, ShoppingHomeBean.ModuleItemBean.GoodsItemBean innerItem) {
                        ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_shopping_home_native_course_module_recycle_item), innerItem.getCoverUrl());
                        // The current price is formatted with DoubleStringUtils, and the goods
                        // attribute is shown after a "/" prefix.
                        helper.setText(R.id.tv_shopping_home_native_course_module_recycle_item_name, innerItem.getGoodsName())
                                .setText(R.id.tv_shopping_home_native_course_module_recycle_item_price_current, DoubleStringUtils.format(innerItem.getCurrentPrice()))
                                .setText(R.id.tv_shopping_home_native_course_module_recycle_item_deadline, "/" + innerItem.getGoodsAttr());

                        // The buy button and the whole card send the same fields, but the button
                        // tags its event with the module index.
                        helper.getView(R.id.btn_shopping_home_native_course_module_recycle_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsManager.getInstance().traceClickEvent("b-shop.class_list." + +moduleList.indexOf(outterItem),
                                        "examId", Long.parseLong(CommunicationSp.getExamId()),
                                        "actionUrl", innerItem.getLink(),
                                        "title", innerItem.getGoodsName(),
                                        "urlType", CommunicationSp.getSubjectName(CommunicationSp.getExamId()));
                                Router.executorProtocol(innerItem.getLink());
                            }
                        });

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The card's suffix is the adapter position within this module's
                                // grid, so cards at the same position in different modules log the
                                // same event name.
                                AnalyticsManager.getInstance().traceClickEvent("b-shop.class_list." + +helper.getAdapterPosition(),
                                        "examId", Long.parseLong(CommunicationSp.getExamId()),
                                        "actionUrl", innerItem.getLink(),
                                        "title", innerItem.getGoodsName(),
                                        "urlType", CommunicationSp.getSubjectName(CommunicationSp.getExamId()));
                                Router.executorProtocol(innerItem.getLink());
                            }
                        });

                    }
                };
                recyclerView.setAdapter(adapter);
                // Sections are appended after whatever the container already holds, which keeps
                // modules in list order.
                llShoppingHomeNative.addView(moduleView);
            }

        }
    }

    @Override
    public void setFootView() {
        // The footer follows the modules only because the presenter calls setFootView after
        // setModuleView.
        View footView = getLayoutInflater().inflate(R.layout.shop_shopping_home_native_foot_inflate, llShoppingHomeNative, false);
        llShoppingHomeNative.addView(footView);
    }

    @Override
    public void setOnScrollVaryListener(OnScrollVaryListener onScrollVaryListener) {
        // Called by the host to receive the scroll changes forwarded from nsvHomeNative.
        this.onScrollVaryListener = onScrollVaryListener;
    }
}
