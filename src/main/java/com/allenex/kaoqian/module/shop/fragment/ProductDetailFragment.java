/*
 * Shows one product's detail page from a GoodsDetailBean passed in the fragment arguments under
 * "goods_detail". onViewCreated reads that bean first, then binds the views and calls setView,
 * which fills the title, description, prices, stock status, promotions, banner and detail
 * pictures. Each onStart asks ProductDetailPresenter for recommended goods of the same shop and
 * goods id, and the presenter answers through setGoodsRecommend. Taps on the property text and the
 * promotion arrow open bottom list dialogs built from the same bean. The first time the goods has
 * payment methods, the property dialog appends a payment-method row to the bean's own attribute
 * list.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.ActivityBean;
import com.allenex.kaoqian.module.shop.bean.GoodsBaseBean;
import com.allenex.kaoqian.module.shop.bean.GoodsDetailBean;
import com.allenex.kaoqian.module.shop.bean.GoodsPaymentBean;
import com.allenex.kaoqian.module.shop.bean.GoodsPicBean;
import com.allenex.kaoqian.module.shop.bean.GoodsRecommendBean;
import com.allenex.kaoqian.module.shop.bean.PropertyBean;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.AbstractLoadCallback;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情fragment
 *
 */
public class ProductDetailFragment extends BaseMvpFragment<ProductDetailPresenter> implements ProductDetailView, View.OnClickListener {

    private NestedScrollView nsvGoodsDetailProduct;
    private ConvenientBanner banGoodsDetailProduct;
    private ImageView ivGoodsDetailProductStatus;
    private TextView tvGoodsDetailProductTitle;
    private TextView tvGoodsDetailProductDescription;
    private TextView tvGoodsDetailProductPriceDiscounts;
    private TextView tvGoodsDetailProductPriceOriginal;
    private TextView tvGoodsDetailProductProperty;
    private TextView tvGoodsDetailProductStatus;
    private LinearLayout llGoodsDetailProductPromotions;
    private TagFlowLayout tflGoodsDetailProductPromotions;
    private ImageView ivGoodsDetailProductPromoMore;
    private TagFlowLayout tflGoodsDetailProductPicture;
    private LinearLayout llGoodsDetailProductRecommend;
    private TagFlowLayout tflGoodsDetailProductRecommend;
    /**
     * Set once from the arguments in initData and read by every later step; each view-filling
     * method assumes it and its nested goods info are non-null.
     */
    private GoodsDetailBean goodsDetailBean;
    /**
     * Extra "payment method" row for the property dialog; this one instance is added to the
     * attribute list at most once, because showPropertyDialog checks contains before adding it.
     */
    PropertyBean propertyBean = new PropertyBean();

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_goods_detail_product_fragment;
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before initView, because initView ends in setView, which reads
        // goodsDetailBean.
        initData();
        initView(view);
    }

    private void initData() {
        // Throws if the fragment was created without arguments; the caller must store the bean as
        // a Serializable under this key, or every later getGoodsInfo call fails.
        goodsDetailBean = (GoodsDetailBean) getArguments().getSerializable("goods_detail");
    }

    private void initView(View view) {
        nsvGoodsDetailProduct = view.findViewById(R.id.nsv_goods_detail_product);
        banGoodsDetailProduct = view.findViewById(R.id.ban_goods_detail_product);
        ivGoodsDetailProductStatus = view.findViewById(R.id.iv_goods_detail_product_status);
        tvGoodsDetailProductPriceDiscounts = view.findViewById(R.id.tv_goods_detail_product_price_discounts);
        tvGoodsDetailProductPriceOriginal = view.findViewById(R.id.tv_goods_detail_product_price_original);
        tvGoodsDetailProductTitle = view.findViewById(R.id.tv_goods_detail_product_title);
        tvGoodsDetailProductDescription = view.findViewById(R.id.tv_goods_detail_product_description);
        tvGoodsDetailProductProperty = view.findViewById(R.id.tv_goods_detail_product_property);
        tvGoodsDetailProductProperty.setOnClickListener(this);
        tvGoodsDetailProductStatus = view.findViewById(R.id.tv_goods_detail_product_status);
        llGoodsDetailProductPromotions = view.findViewById(R.id.ll_goods_detail_product_promotions);
        tflGoodsDetailProductPromotions = view.findViewById(R.id.tfl_goods_detail_product_promotions);
        ivGoodsDetailProductPromoMore = view.findViewById(R.id.iv_goods_detail_product_promo_more);
        ivGoodsDetailProductPromoMore.setOnClickListener(this);
        tflGoodsDetailProductPicture = view.findViewById(R.id.tfl_goods_detail_product_picture);
        llGoodsDetailProductRecommend = view.findViewById(R.id.ll_goods_detail_product_recommend);
        tflGoodsDetailProductRecommend = view.findViewById(R.id.tfl_goods_detail_product_recommend);
        // Runs only after every view above is looked up, since setView writes to all of them.
        setView();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        if (R.id.tv_goods_detail_product_property == v.getId()) {
            // Passes the bean's live attribute list, so a row added by the dialog stays in the
            // bean for later opens.
            showPropertyDialog(goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsAttributeValueList());
        } else if (R.id.iv_goods_detail_product_promo_more == v.getId()) {
            showActivityDialog(goodsDetailBean.getActivityList());
        }
    }

    /**
     * 当fragment可见时调用接口获取数据
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so recommendations are requested again each
        // time the fragment is started; the result arrives later through setGoodsRecommend.
        getPresenter().getGoodsRecommendList(goodsDetailBean.getGoodsInfo().getShopId(), goodsDetailBean.getGoodsInfo().getGoodsId());
    }

    private void showPropertyDialog(List<PropertyBean> list) {
        // Guard keeps the payment row from being added twice when the dialog is reopened; with no
        // payments nothing is added and the check simply repeats on the next open.
        if (!list.contains(propertyBean)) {
            List<GoodsPaymentBean> goodsPaymentList = goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsPaymentList();
            if (ObjectUtils.isNotEmpty(goodsPaymentList)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (GoodsPaymentBean gpb : goodsPaymentList) {
                    // Each name gets a trailing slash, e.g. payments "A" and "B" build "A/B/".
                    stringBuilder.append(gpb.getPaymentName() + "/");
                }
                propertyBean.setAttrCode("zhifu");
                propertyBean.setAttrId("1000");
                propertyBean.setAttrName("支付方式");
                // Dropping the last character removes the final slash, so "A/B/" becomes "A/B";
                // the list is non-empty here, so the length is at least one.
                propertyBean.setAttrValue(stringBuilder.substring(0, stringBuilder.length() - 1));
                propertyBean.setGoodsId("");
                propertyBean.setId("10000");
                list.add(propertyBean);
            }
        }
        // Bottom sheet at full screen width and 380dp high, one name/value row per attribute; the
        // close icon is the only child registered for clicks.
        new ListDialog.Builder(getChildFragmentManager())
                .setListLayoutRes(R.layout.shop_bottom_recycle_dialog, 1)
                .setScreenWidthAspect(1)
                .setHeight(SizeUtils.dp2px(380))
                .setGravity(Gravity.BOTTOM)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.tv_dialog_title, "商品参数");
                })
                .addOnClickListener(R.id.iv_dialog_close)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {
                        // The only registered click is the close icon, so any click here
                        // dismisses; allowing state loss lets the dismissal go through even after
                        // the host has saved its state.
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .setAdapter(new BaseAdapter<PropertyBean>(R.layout.shop_goods_detail_product_property_recycle_item, list) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, PropertyBean item) {
                        holder.setText(R.id.tv_goods_detail_product_property_title, item.getAttrName());
                        holder.setText(R.id.tv_goods_detail_product_property_explain, item.getAttrValue());
                        // The last row gets the opposite gone state for the space and divider
                        // views compared with every other row.
                        if (position == list.size() - 1) {
                            holder.setGone(R.id.tv_goods_detail_product_property_space, true);
                            holder.setGone(R.id.tv_goods_detail_product_property_divider, false);
                        } else {
                            holder.setGone(R.id.tv_goods_detail_product_property_space, false);
                            holder.setGone(R.id.tv_goods_detail_product_property_divider, true);
                        }
                    }
                }).create().show();
    }

    /**
     * Same bottom sheet layout as the property dialog, one row per activity showing its type name
     * and its activity name.
     */
    private void showActivityDialog(List<ActivityBean> list) {
        new ListDialog.Builder(getChildFragmentManager())
                .setListLayoutRes(R.layout.shop_bottom_recycle_dialog, 1)
                .setScreenWidthAspect(1)
                .setHeight(SizeUtils.dp2px(380))
                .setGravity(Gravity.BOTTOM)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.tv_dialog_title, "促销活动");
                })
                .addOnClickListener(R.id.iv_dialog_close)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .setAdapter(new BaseAdapter<ActivityBean>(R.layout.shop_goods_detail_product_promotions_recycle_items, list) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, ActivityBean item) {
                        String activityTypeDic = item.getActivityTypeDicName();
                        holder.setText(R.id.tv_goods_detail_product_promo_icons, activityTypeDic);
                        holder.setText(R.id.tv_goods_detail_product_promos, item.getActivityName());
                        // As in the property dialog, the last row swaps the gone state of the
                        // space and divider views.
                        if (position == list.size() - 1) {
                            holder.setGone(R.id.tv_goods_detail_product_property_spaces, true);
                            holder.setGone(R.id.tv_goods_detail_product_property_dividers, false);
                        } else {
                            holder.setGone(R.id.tv_goods_detail_product_property_spaces, false);
                            holder.setGone(R.id.tv_goods_detail_product_property_dividers, true);
                        }
                    }
                }).create().show();
    }

    @Override
    public void setView() {
        // All of setView reads through this getter chain; a null link anywhere in it throws before
        // any view is filled.
        GoodsBaseBean goodsBase = goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsBase();
        //设置产品标题
        tvGoodsDetailProductTitle.setText(goodsBase.getGoodsName());
        // The description row is shown only for a non-empty short description and otherwise
        // removed from the layout.
        if (!StringUtils.isEmpty(goodsBase.getShortDesc())) {
            tvGoodsDetailProductDescription.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvGoodsDetailProductDescription, View.VISIBLE);
            tvGoodsDetailProductDescription.setText(goodsBase.getShortDesc());
        } else {
            tvGoodsDetailProductDescription.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvGoodsDetailProductDescription, View.GONE);
        }
        // The original price is shown, struck through, only when it differs from the sale price;
        // equal prices hide it.
        if (goodsBase.getOriginalPrice() != goodsDetailBean.getGoodsInfo().getSalePrice()) {
            tvGoodsDetailProductPriceOriginal.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvGoodsDetailProductPriceOriginal, View.VISIBLE);
            tvGoodsDetailProductPriceOriginal.setText(DoubleStringUtils.formatString(R.string.product_price_original, goodsBase.getOriginalPrice()));
            // Strike-through is added to the existing paint flags.
            tvGoodsDetailProductPriceOriginal.getPaint().setFlags(tvGoodsDetailProductPriceOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvGoodsDetailProductPriceOriginal.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvGoodsDetailProductPriceOriginal, View.GONE);
        }
        // The sale price is set in every case, whether or not the original price is shown.
        tvGoodsDetailProductPriceDiscounts.setText(DoubleStringUtils.formatString(R.string.product_price, goodsDetailBean.getGoodsInfo().getSalePrice()));
        //商品状态
        if (1 == goodsBase.getGoodsStatus()) {
            tvGoodsDetailProductStatus.setText("预售");
            ivGoodsDetailProductStatus.setVisibility(View.GONE);
        } else if (2 == goodsBase.getGoodsStatus()) {
            tvGoodsDetailProductStatus.setText("现货");
            ivGoodsDetailProductStatus.setVisibility(View.GONE);
        } else if (3 == goodsBase.getGoodsStatus()) {
            tvGoodsDetailProductStatus.setText("缺货");
            ivGoodsDetailProductStatus.setImageResource(R.mipmap.shop_product_status_out_stock);
            ivGoodsDetailProductStatus.setVisibility(View.VISIBLE);
        } else if (4 == goodsBase.getGoodsStatus()) {
            tvGoodsDetailProductStatus.setText("售罄");
            ivGoodsDetailProductStatus.setImageResource(R.mipmap.shop_product_status_out_sold);
            ivGoodsDetailProductStatus.setVisibility(View.VISIBLE);
        }
        //商品优惠活动
        if (goodsDetailBean.getActivityList() != null && goodsDetailBean.getActivityList().size() > 0) {
            setPromotionsActivity(goodsDetailBean.getActivityList());
            llGoodsDetailProductPromotions.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llGoodsDetailProductPromotions, View.VISIBLE);
        } else {
            llGoodsDetailProductPromotions.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llGoodsDetailProductPromotions, View.GONE);
        }
        setGoodsBannerPicture(goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsPicList());
        setGoodsDetailPicture();
        // Runs after all content is filled so the page opens at the top; fullScroll and
        // smoothScrollTo both move the scroll view to position 0.
        nsvGoodsDetailProduct.fullScroll(View.FOCUS_UP);//滚动到顶部
        nsvGoodsDetailProduct.smoothScrollTo(0, 0);
    }

    private void setPromotionsActivity(List<ActivityBean> list) {
        // Lists of fewer than three are shown whole; longer lists show only the first two, e.g.
        // five activities show items 0 and 1.
        List<ActivityBean> promotionList = list.size() < 3 ? list : list.subList(0, 2);
        tflGoodsDetailProductPromotions.setAdapter(new TagAdapter<ActivityBean>(promotionList) {
            @Override
            public View getView(FlowLayout parent, int position, ActivityBean item) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_goods_detail_product_promotions_recycle_item, parent, false);
                CommonButton tvGoodsDetailPromoIcon = inflate.findViewById(R.id.tv_goods_detail_product_promo_icon);
                tvGoodsDetailPromoIcon.setText(item.getActivityTypeDicName());
                TextView tvGoodsDetailPromo = inflate.findViewById(R.id.tv_goods_detail_product_promo);
                tvGoodsDetailPromo.setText(item.getActivityName());
                return inflate;
            }
        });
        //点击事件
        tflGoodsDetailProductPromotions.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any tag opens the dialog with the full list passed in, not the trimmed subset
                // shown inline.
                showActivityDialog(list);
                return true;
            }
        });
    }

    private void setGoodsBannerPicture(List<GoodsPicBean> list) {
        List<String> bannerUrls = new ArrayList<>();
        // Every picture URL passes through checkImgUrl before use; a null list throws here.
        for (GoodsPicBean g : list) {
            bannerUrls.add(ImageUrlUtils.checkImgUrl(g.getPicUrl()));
        }
        // Banner is sized to the app screen width at a 4:3 ratio, e.g. width 1080 gives height
        // 1080 * 3 / 4 = 810, with integer division.
        banGoodsDetailProduct.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getAppScreenWidth(),
                ScreenUtils.getAppScreenWidth() * 3 / 4));
        banGoodsDetailProduct.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new Holder<String>(itemView) {
                    private ImageView iv;

                    @Override
                    protected void initView(View itemView) {
                        iv = (ImageView) itemView.findViewById(R.id.iv_banner);
                    }

                    @Override
                    public void updateUI(String data) {
                        // Loads the URL into the banner image, passing shop_banner_default for
                        // both loader options.
                        ILFactory.getLoader().loadNet(iv, data, new ILoader.Options(R.mipmap.shop_banner_default, R.mipmap.shop_banner_default));
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.shop_goods_detail_banner_item;
            }
        }, bannerUrls);
        // Auto-turning and looping are turned on only for two or more pages; a single image or an
        // empty list stays still.
        if (bannerUrls.size() > 1) {
            banGoodsDetailProduct.startTurning();
            banGoodsDetailProduct.setCanLoop(true);
        } else {
            banGoodsDetailProduct.setCanLoop(false);
        }
    }

    private void setGoodsDetailPicture() {
        // Detail images are taken from the HTML of the first description entry only. An empty
        // description list gives no detail images.
        List<String> urls = ObjectUtils.isNotEmpty(goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsDescriptionList())
                ? ImageUrlUtils.getImgUrlsFromHtmlStr(goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsDescriptionList().get(0).getGoodsDescription())
                : new ArrayList<>();
        tflGoodsDetailProductPicture.setAdapter(new TagAdapter<String>(urls) {
            @Override
            public View getView(FlowLayout parent, int position, String url) {
                // Each detail image is inflated fresh, and its final size is set only once the
                // drawable has loaded.
                ImageView iv = (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_goods_detail_detail_picture_inflate, parent, false);
                ILFactory.getLoader().loadNet(parent.getContext(), url, new ILoader.Options(R.mipmap.shop_banner_default, R.mipmap.shop_banner_default), new AbstractLoadCallback() {
                    @Override
                    public void onLoadReady(Drawable resource) {
                        int screenWidth = ScreenUtils.getAppScreenWidth();
                        // Scales the image to full screen width while keeping its aspect ratio,
                        // e.g. screen 1080 and a 750x1500 image give rate 1.44 and height 2160.
                        float rate = screenWidth / (float) resource.getIntrinsicWidth();
                        int screenHeight = (int) Math.round(rate * resource.getIntrinsicHeight());
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = screenHeight;
                        // 将iv的宽高赋值给iv
                        iv.setLayoutParams(layoutParams);
                        iv.setImageDrawable(resource);
                    }
                });
                return iv;
            }
        });
        //点击事件
        tflGoodsDetailProductPicture.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //外部预览图片
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_preview_style)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .obtainSelector()
                        .externalPicturePreview(position, urls);
                return false;
            }
        });
    }

    @Override
    public void setGoodsRecommend(List<GoodsRecommendBean> list) {
        // A null or empty list hides the section and returns before any adapter is set.
        if (ObjectUtils.isNotEmpty(list)) {
            llGoodsDetailProductRecommend.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llGoodsDetailProductRecommend, View.VISIBLE);
        } else {
            llGoodsDetailProductRecommend.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llGoodsDetailProductRecommend, View.GONE);
            return;
        }
        tflGoodsDetailProductRecommend.setAdapter(new TagAdapter<GoodsRecommendBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsRecommendBean item) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_product_list_recycle_item, parent, false);
                ImageView ivProduct = inflate.findViewById(R.id.iv_product_list_recycle_item);
                // Loads the recommendation image with 6dp rounded corners and no load callback.
                ILFactory.getLoader().loadCorner(ivProduct, item.getImgUrl(), SizeUtils.dp2px(6), null);
                TextView tvProductTitle = inflate.findViewById(R.id.tv_product_list_recycle_item_title);
                tvProductTitle.setText(item.getGoodsName());
                TextView tvProductPrice = inflate.findViewById(R.id.tv_product_list_recycle_item_price);
                tvProductPrice.setText(DoubleStringUtils.formatString(R.string.product_price, item.getSalePrice()));
                TextView tvQuantity = inflate.findViewById(R.id.tv_product_list_recycle_item_quantity);
                // The shared list item layout has a quantity field, which is hidden for
                // recommendations.
                tvQuantity.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvQuantity, View.GONE);
                return inflate;
            }
        });
        //点击事件
        tflGoodsDetailProductRecommend.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                GoodsRecommendBean goodsRecommendBean = list.get(position);
                // Opens the detail page of the tapped recommendation by its shop id and goods id.
                Router.goToGoodsDetail(goodsRecommendBean.getShopId(), goodsRecommendBean.getGoodsId());
                // The event id ends with the tap position, e.g. "b-goods.goods_list.0" for the
                // first item; it records the current goods id, the exam id from CommunicationSp,
                // and the tapped goods' name and id.
                AnalyticsManager.getInstance().traceClickEvent("b-goods.goods_list." + position,
                        "goodsId1", goodsDetailBean.getGoodsInfo().getGoodsId(),
                        "examId", CommunicationSp.getExamId(),
                        "name", goodsRecommendBean.getGoodsName(),
                        "goodsId2", goodsRecommendBean.getGoodsId());
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the banner reference, clears the image loader's memory cache for the host activity
        // and requests a garbage collection.
        banGoodsDetailProduct = null;
        ILFactory.getLoader().clearMemoryCache(getActivity());
        System.gc();
    }

    @Override
    protected int getStatusId() {
        return 0;
    }
}
