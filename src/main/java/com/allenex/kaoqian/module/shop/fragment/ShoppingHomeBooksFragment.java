/*
 * Builds a native book shop home page by stacking sections into one vertical container as the
 * presenter hands over fetched data. onViewCreated binds the views and asks the presenter for
 * data. The presenter then calls the set…View methods in a fixed order: banner, navigation,
 * modules, introductions, teachers, footer. Each method fills or appends one section, and the
 * banner and navigation are hidden when their lists are empty. Taps on banners, navigation items,
 * goods, labels and tiles go through Router protocol links, while teacher taps open a detail
 * screen. Scroll offsets of the nested scroll view are forwarded to a listener a host may
 * register.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.allenex.lib.view.recycler.SpaceItemDecoration;
import com.allenex.lib.webview.interfaces.OnScrollVaryListener;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ICanScroll so a host can receive scroll changes through setOnScrollVaryListener;
 * until one is registered the listener field is null, and the scroll callback in initView checks
 * for that.
 */
public class ShoppingHomeBooksFragment extends BaseMvpFragment<ShoppingHomeBooksPresenter> implements ShoppingHomeBooksView, OnScrollVaryListener.ICanScroll {

    private NestedScrollView nsvHomeNative;
    /**
     * Container every dynamic section is appended to, so sections appear in the order the
     * presenter calls the setters.
     */
    private LinearLayout llShoppingHomeNative;
    private ConvenientBanner cbShoppingHomeNative;
    private AutomaticPageNavigationBanner apnbShoppingHomeNative;

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_shopping_book_native_fragment;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_shopping_home_native;
    }

    @Override
    protected ShoppingHomeBooksPresenter createPresenter() {
        return new ShoppingHomeBooksPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before getData so the fields are assigned by the time the presenter's
        // callbacks start filling sections.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        getPresenter().getData();
    }

    private void initView(View view) {
        nsvHomeNative = view.findViewById(R.id.nsv_home_native);
        // Forwards each scroll change as raw offsets; scrolls that happen before a host registers
        // a listener are simply dropped.
        nsvHomeNative.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (null != onScrollVaryListener) {
                    onScrollVaryListener.onScrollVaried(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });

        cbShoppingHomeNative = view.findViewById(R.id.cb_shopping_home_native);
        apnbShoppingHomeNative = view.findViewById(R.id.apnb_shopping_home_native);
        llShoppingHomeNative = view.findViewById(R.id.ll_shopping_home_native);
    }

    @Override
    protected void onRetryClick() {
        // Re-requests the whole page with the same call used at startup.
        getPresenter().getData();
    }

    @Override
    public void setBannerView(List<ShoppingHomeBean.BannerItemBean> list) {
        // A null or empty list hides the carousel instead of leaving an empty frame on the page.
        if (ObjectUtils.isNotEmpty(list)) {
            // The array order follows the library convention: first the unselected dot drawable,
            // then the selected one.
            cbShoppingHomeNative.setPageIndicator(new int[]{R.drawable.banner_indicator_unselected_shape, R.drawable.banner_indicator_selected_white_shape});
            cbShoppingHomeNative.setPages(new CBViewHolderCreator() {
                @Override
                public Holder<ShoppingHomeBean.BannerItemBean> createHolder(View itemView) {
                    // Each page holder looks up its image once in initView and rebinds it in
                    // updateUI whenever the page is shown with an item.
                    return new Holder<ShoppingHomeBean.BannerItemBean>(itemView) {

                        private ImageView iv;

                        @Override
                        protected void initView(View itemView) {
                            iv = itemView.findViewById(R.id.iv_banner);
                        }

                        @Override
                        public void updateUI(final ShoppingHomeBean.BannerItemBean item) {
                            // Loads the image with 10dp rounded corners, passing the default
                            // banner picture for both option slots of the loader.
                            ILFactory.getLoader().loadCorner(iv, item.getBannerImgUrl(), SizeUtils.dp2px(10), new ILoader.Options(R.mipmap.shop_banner_default, R.mipmap.shop_banner_default));
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
            }, list);
            // Auto-turning starts only after pages have been set, so it never runs on a carousel
            // without data.
            cbShoppingHomeNative.startTurning();
        } else {
            cbShoppingHomeNative.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNavigationView(final List<ShoppingHomeBean.NavbarItemBean> list) {
        if (ObjectUtils.isNotEmpty(list)) {
            // The cast requires the navigation view's parent to be a LinearLayout; a 10dp bottom
            // margin is added only when there are items to show.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) apnbShoppingHomeNative.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(10);
            apnbShoppingHomeNative.setLayoutParams((layoutParams));
            apnbShoppingHomeNative.setData(list, new AutomaticPageNavigationBanner.OnViewListener<ShoppingHomeBean.NavbarItemBean>() {
                @Override
                public void onBindItemView(View itemView, ShoppingHomeBean.NavbarItemBean data) {
                    TextView tv = itemView.findViewById(R.id.tv_banner_navigation);
                    tv.setText(data.getNavbarName());

                    ImageView iv = itemView.findViewById(R.id.iv_banner_navigation);
                    ILFactory.getLoader().loadNet(iv, data.getBackImg());
                }

                @Override
                public void onItemClick(FlowLayout parent, View view, ShoppingHomeBean.NavbarItemBean data) {
                    // The event name ends with the item's position, e.g. the third item yields the
                    // suffix 2; indexOf returns the first equal element, so duplicate items report
                    // the first position.
                    AnalyticsManager.getInstance().traceClickEvent(String.format("b-shop.duogongge.%s", list.indexOf(data)),
                            "examId", CommunicationSp.getExamId(),
                            "actionUrl", data.getLink(),
                            "name", data.getNavbarName(),
                            "shopType", "图书");
                    Router.executorProtocol(data.getLink());
                }
            });
        } else {
            apnbShoppingHomeNative.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModuleView(List<ShoppingHomeBean.ModuleItemBean> list) {
        if (ObjectUtils.isNotEmpty(list)) {
            // Created lazily so it stays null when every module is plate 1, in which case the grid
            // section is skipped entirely.
            List<ShoppingHomeBean.ModuleItemBean> otherList = null;
            // plate 1 modules get their own section; all others are grouped into one grid
            for (int i = 0; i < list.size(); i++) {
                ShoppingHomeBean.ModuleItemBean module = list.get(i);
                // Plate-1 modules are appended immediately in list order, so they always sit above
                // the grid, which is appended only after the loop ends.
                if (module.getPlate() == 1) {
                    setNormalModuleView(module);
                } else {
                    if (ObjectUtils.isEmpty(otherList)) {
                        otherList = new ArrayList<>();
                    }
                    otherList.add(module);
                }
            }
            if (ObjectUtils.isNotEmpty(otherList)) {
                setOtherModuleView(otherList);
            }
        }
    }

    /**
     * Inflates one module card with name, description, a tappable view opening the module link and
     * a recycler of its goods, then appends the card to the container.
     */
    private void setNormalModuleView(final ShoppingHomeBean.ModuleItemBean item) {
        // Inflated with the container as parent but not attached, so layout params come from the
        // container while the card is added explicitly once fully bound.
        View inflate = getLayoutInflater().inflate(R.layout.shop_shopping_home_native_books_module_inflate, llShoppingHomeNative, false);
        TextView tvName = inflate.findViewById(R.id.tv_shopping_home_native_books_module_name);
        tvName.setText(item.getColumnName());
        TextView tvDescription = inflate.findViewById(R.id.tv_shopping_home_native_books_module_description);
        tvDescription.setText(item.getColumnContext());

        View tvAll = inflate.findViewById(R.id.tv_shopping_home_native_books_module_all);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.executorProtocol(item.getLink());
            }
        });

        RecyclerView rv = inflate.findViewById(R.id.rv_shopping_home_native_books_module);
        rv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(17), SizeUtils.dp2px(18), 0, 0));
        BaseQuickAdapter<ShoppingHomeBean.ModuleItemBean.GoodsItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShoppingHomeBean.ModuleItemBean.GoodsItemBean, BaseViewHolder>(R.layout.shop_shopping_home_native_books_module_recycle_item, item.getGoodsList()) {
            @Override
            protected void convert(BaseViewHolder helper, final ShoppingHomeBean.ModuleItemBean.GoodsItemBean bean) {
                // Goods covers get 10dp rounded corners, the same radius used for banners and
                // tiles.
                ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_shopping_home_native_books_module_recycle_item), bean.getCoverUrl(), SizeUtils.dp2px(10));
                helper.setText(R.id.tv_shopping_home_native_books_module_recycle_item_name, bean.getGoodsName())
                        .setText(R.id.tv_shopping_home_native_books_module_recycle_item_price_current, DoubleStringUtils.format(R.string.product_price, bean.getCurrentPrice()));
                TextView originPrice = helper.getView(R.id.tv_shopping_home_native_books_module_recycle_item_price_original);
                // A cost price of exactly 0.0 means no original price and hides the field;
                // otherwise the price shows struck through, and both branches set visibility so a
                // reused holder never keeps stale state.
                if (0.0 != bean.getCostPrice()) {
                    originPrice.setText(DoubleStringUtils.format(R.string.product_price, bean.getCostPrice()));
                    originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    originPrice.setVisibility(View.VISIBLE);
                } else {
                    originPrice.setVisibility(View.GONE);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.executorProtocol(bean.getLink());
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        // Labels go into this card's own label row before the card joins the container.
        addModuleLabel(item.getChannelList(), inflate);
        llShoppingHomeNative.addView(inflate);
    }

    /**
     * Adds one tappable label per channel to the card's label row and then reveals the row; with
     * no channels the row keeps the visibility set in its layout.
     */
    private void addModuleLabel(List<ShoppingHomeBean.ModuleItemBean.LabelItemBean> list, View inflate) {
        if (ObjectUtils.isNotEmpty(list)) {
            LinearLayout llLabel = inflate.findViewById(R.id.ll_shopping_home_native_books_module_label);
            for (int i = 0; i < list.size(); i++) {
                ShoppingHomeBean.ModuleItemBean.LabelItemBean labelItemBean = list.get(i);
                TextView labelView = getLabelView(labelItemBean, llLabel);
                labelView.setText(labelItemBean.getChannelName());
                llLabel.addView(labelView);
            }
            llLabel.setVisibility(View.VISIBLE);
        }
    }

    private TextView getLabelView(final ShoppingHomeBean.ModuleItemBean.LabelItemBean label, ViewGroup viewGroup) {
        // Inflated without attaching so the caller decides where to add it; the click routes to
        // the channel URL captured from the label argument.
        TextView tvLabel = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.shop_shopping_home_native_books_label_inflate, viewGroup, false);
        tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.executorProtocol(label.getChannelUrl());
            }
        });
        return tvLabel;
    }

    /**
     * Shows the grouped non-plate-1 modules as tiles in a two-column vertical staggered grid under
     * a fixed title, each tile opening its module link.
     */
    private void setOtherModuleView(List<ShoppingHomeBean.ModuleItemBean> list) {
        View inflate = getLayoutInflater().inflate(R.layout.shop_shopping_home_native_books_other_inflate, llShoppingHomeNative, false);
        TextView tvName = inflate.findViewById(R.id.tv_shopping_home_native_books_other_name);
        tvName.setText("其他财会分类");
        RecyclerView rv = inflate.findViewById(R.id.rv_shopping_home_native_books_other);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(8), 0, 2));
        // The cast requires the recycler's parent in this layout to be a LinearLayout; the 8dp
        // side margins replace whatever margins the layout set.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv.getLayoutParams();
        layoutParams.setMargins(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
        rv.setLayoutParams(layoutParams);
        BaseQuickAdapter<ShoppingHomeBean.ModuleItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShoppingHomeBean.ModuleItemBean, BaseViewHolder>(R.layout.shop_shopping_home_native_books_other_recycle_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, final ShoppingHomeBean.ModuleItemBean item) {
                ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_shopping_home_native_books_other_recycle_item), item.getCoverUrl(), SizeUtils.dp2px(10));
                helper.setText(R.id.tv_shopping_home_native_books_other_recycle_item_name, item.getColumnName())
                        .setText(R.id.tv_shopping_home_native_books_other_recycle_item_description, item.getColumnContext());
                LinearLayout llTileLabel = helper.getView(R.id.ll_shopping_home_native_books_module_label);
                // Holders are reused, so labels from a previous binding are cleared first; without
                // this a recycled tile would accumulate labels.
                llTileLabel.removeAllViews();
                if (ObjectUtils.isNotEmpty(item.getChannelList())) {
                    // Only the first channel becomes a label on a tile; the row is looked up again
                    // inside the tile's item view.
                    addGoodsLabel(item.getChannelList().get(0), helper.itemView);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.executorProtocol(item.getLink());
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        llShoppingHomeNative.addView(inflate);
    }

    /**
     * Adds a single label to the row found inside the given view and reveals it, only when
     * ObjectUtils deems the bean not empty.
     */
    private void addGoodsLabel(ShoppingHomeBean.ModuleItemBean.LabelItemBean bean, View inflate) {
        if (ObjectUtils.isNotEmpty(bean)) {
            LinearLayout llLabel = inflate.findViewById(R.id.ll_shopping_home_native_books_module_label);
            TextView labelView = getLabelView(bean, llLabel);
            labelView.setText(bean.getChannelName());
            llLabel.addView(labelView);
            llLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setIntroductionView(List<ShoppingHomeBean.IntroductionItemBean> list) {
        // Reuses the titled section layout as a horizontal list with 6dp top padding; nothing is
        // added for a null or empty list.
        if (ObjectUtils.isNotEmpty(list)) {
            View inflate = getLayoutInflater().inflate(R.layout.shop_shopping_home_native_books_other_inflate, llShoppingHomeNative, false);
            TextView tvName = inflate.findViewById(R.id.tv_shopping_home_native_books_other_name);
            tvName.setText("轻松过关系列介绍");
            RecyclerView rv = inflate.findViewById(R.id.rv_shopping_home_native_books_other);
            rv.setPadding(0, SizeUtils.dp2px(6), 0, 0);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            rv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(16), SizeUtils.dp2px(14), 0, 0));
            BaseQuickAdapter<ShoppingHomeBean.IntroductionItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShoppingHomeBean.IntroductionItemBean, BaseViewHolder>(R.layout.shop_shopping_home_native_books_introduction_recycle_item, list) {
                @Override
                protected void convert(BaseViewHolder helper, ShoppingHomeBean.IntroductionItemBean item) {
                    // Introduction images load without rounded corners, unlike the other cards on
                    // the page.
                    ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_shopping_home_native_books_introduction_recycle_item), item.getImgUrl());
                    helper.setText(R.id.tv_shopping_home_native_books_introduction_recycle_item_name, item.getIntroctName())
                            .setText(R.id.tv_shopping_home_native_books_introduction_recycle_item_description, item.getContext());
                }
            };
            rv.setAdapter(adapter);
            llShoppingHomeNative.addView(inflate);
        }
    }

    @Override
    public void setTeacherView(final long examId, List<ShoppingHomeBean.TeacherItemBean> list) {
        if (ObjectUtils.isNotEmpty(list)) {
            // Same titled section layout again, this time as a vertical list of team members.
            View inflate = getLayoutInflater().inflate(R.layout.shop_shopping_home_native_books_other_inflate, llShoppingHomeNative, false);
            TextView tvName = inflate.findViewById(R.id.tv_shopping_home_native_books_other_name);
            tvName.setText("编著团队");
            RecyclerView rv = inflate.findViewById(R.id.rv_shopping_home_native_books_other);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(16), SizeUtils.dp2px(14), 0, 0));
            BaseQuickAdapter<ShoppingHomeBean.TeacherItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShoppingHomeBean.TeacherItemBean, BaseViewHolder>(R.layout.shop_shopping_home_native_books_teacher_recycle_item, list) {
                @Override
                protected void convert(BaseViewHolder helper, final ShoppingHomeBean.TeacherItemBean item) {
                    ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_shopping_home_native_books_teacher_recycle_item), item.getTeacherAvatar(), SizeUtils.dp2px(10));
                    helper.setText(R.id.tv_shopping_home_native_books_teacher_recycle_item_name, item.getTeacherName())
                            .setText(R.id.tv_shopping_home_native_books_teacher_recycle_item_books, "著作：" + item.getWorksIntroduction())
                            .setText(R.id.tv_shopping_home_native_books_teacher_recycle_item_description, item.getDescription());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the examId delivered with the page data rather than the stored
                            // exam id used in navigation analytics, passing both ids as strings.
                            Router.goToHomeTeacherDetailActivity(String.valueOf(examId), String.valueOf(item.getTeacherId()));
                        }
                    });
                }
            };
            rv.setAdapter(adapter);
            llShoppingHomeNative.addView(inflate);
        }
    }

    @Override
    public void setFootView() {
        // Appended unconditionally; because the presenter calls this last, the footer ends the
        // container.
        View inflate = getLayoutInflater().inflate(R.layout.shop_shopping_home_native_foot_inflate, llShoppingHomeNative, false);
        llShoppingHomeNative.addView(inflate);
    }

    /**
     * Assigned by a host through setOnScrollVaryListener and read on every scroll change.
     */
    private OnScrollVaryListener onScrollVaryListener;

    @Override
    public void setOnScrollVaryListener(OnScrollVaryListener listener) {
        this.onScrollVaryListener = listener;
    }
}
