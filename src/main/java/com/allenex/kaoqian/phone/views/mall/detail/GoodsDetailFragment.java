/*
 * Renders a product detail page from a GoodsDetailBean handed in under the "detail" argument.
 * onCreate stores the bean, initView hands it to the presenter and wires the two icon clicks, and
 * initData asks the presenter for recommendations and then fills the page from the bean through
 * setView: name, original and sale prices, stock label, up to two promotion rows, the picture
 * banner and description images. Recommendations arrive separately through setGoodsRecomond. The
 * property icon opens a bottom sheet of attributes with a payment-method row appended, and the
 * discount icon opens one listing every promotion.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.model.mall.ActivityBean;
import com.allenex.data.model.mall.GoodsBaseBean;
import com.allenex.data.model.mall.GoodsDetailBean;
import com.allenex.data.model.mall.GoodsPayMentBean;
import com.allenex.data.model.mall.GoodsPicBean;
import com.allenex.data.model.mall.GoodsRecomondBean;
import com.allenex.data.model.mall.PropertyBean;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpFragment;
import com.allenex.kaoqian.phone.views.mall.detail.webImageView.ShowImageFromWebActivity;
import com.allenex.kaoqian.phone.widget.CustomBottomSheetDialog;
import com.allenex.kaoqian.phone.widget.DashlineItemDivider;
import com.allenex.kaoqian.phone.widget.GlideIUtils;
import com.allenex.kaoqian.phone.widget.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends BaseMvpFragment<GoodsDetailView, GoodsDetailPersenter> implements GoodsDetailView {

    @BindView(R.id.mall_detail_goods_banner)
    Banner banner;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.mall_detail_property_rl)
    RelativeLayout mall_detail_property_rl;
    @BindView(R.id.mall_detail_discounts_rl)
    RelativeLayout mall_detail_discounts_rl;
    @BindView(R.id.mall_detail_property_iv)
    ImageView mall_detail_property_iv;
    @BindView(R.id.mall_detail_discounts_iv)
    ImageView mall_detail_discounts_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.discounts_price_tv)
    TextView discounts_price_tv;
    @BindView(R.id.price_title_tv)
    TextView price_title_tv;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.mall_detail_goodspic_ll)
    LinearLayout mall_detail_goodspic_ll;
    @BindView(R.id.mall_detail_activity_ll)
    LinearLayout mall_detail_activity_ll;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.mall_detail_recomond_ll)
    LinearLayout mall_detail_recommend_ll;
    @BindView(R.id.mall_detail_recommend_lv)
    ListView mall_detail_recommend_lv;

    final String mimeType = "text/html; charset=UTF-8";
    final String encoding = "utf-8";
    /**
     * Read once in onCreate and used by every rendering method and dialog, so the fragment
     * requires a Serializable GoodsDetailBean under the "detail" argument.
     */
    private GoodsDetailBean goodsDetailBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsDetailBean = (GoodsDetailBean) getArguments().getSerializable("detail");
    }

    @Override
    public void initView() {
        // Both icons use the fragment itself as listener, so their clicks are routed through
        // onClick by view id.
        mall_detail_property_iv.setOnClickListener(this);
        mall_detail_discounts_iv.setOnClickListener(this);
        // The presenter reads the shop and goods ids from this bean when fetching recommendations,
        // so it must be set before getData runs.
        mPresenter.setGoodsDetailBean(goodsDetailBean);

    }

    @Override
    public void initData() {
        // getData only starts the recommendation request; setView then fills everything else
        // straight from the bean without waiting for that request.
        mPresenter.getData();
        setView();

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_detail_fragment;
    }

    /**
     * A single payment-method row kept across dialog openings; because the same instance is
     * appended, the contains check in showPropertyDialog finds it on later clicks and it is not
     * appended again.
     */
    PropertyBean propertyBean = new PropertyBean();

    private void showPropertyDialog(final List<PropertyBean> mList_property) {


        // The row is only built when the product has at least one payment method; with none, the
        // sheet shows the attributes alone and the check repeats on the next click.
        if (!mList_property.contains(propertyBean)) {
            List<GoodsPayMentBean> goodsPayMentBeanList = goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsPaymentList();
            if (goodsPayMentBeanList != null && goodsPayMentBeanList.size() > 0) {
                String payments = "";
                // Joins payment names with a trailing slash, e.g. names A and B give "A/B/", and
                // the substring below drops the last character to yield "A/B".
                for (GoodsPayMentBean goodsPayMentBean : goodsPayMentBeanList) {
                    payments += goodsPayMentBean.getPaymentName() + "/";
                }

                // The code, ids and name are fixed literals set here, marking this row as the
                // payment entry rather than one of the product's own attributes.
                propertyBean.setAttrCode("zhifu");
                propertyBean.setAttrId("1000");
                propertyBean.setAttrName("支付方式");
                propertyBean.setAttrValue(payments.substring(0, payments.length() - 1));
                propertyBean.setGoodsId("");
                propertyBean.setId("10000");
                mList_property.add(propertyBean);

            }
        }

        // A new bottom sheet and view are inflated on every click, and the RecyclerView is filled
        // by PropertyAdapter from the attribute list.
        CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mall_detail_diaglog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("商品参数");
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DashlineItemDivider(getActivity()));
        mRecyclerView.setAdapter(new PropertyAdapter<>(mList_property));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Uses the same sheet layout as the attribute dialog, but titled for promotions and listing
     * every activity, unlike the inline list, which shows at most two.
     */
    private void showAcitiviyDialog(List<ActivityBean> mList_activity) {
        CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mall_detail_diaglog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("促销活动");
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DashlineItemDivider(getActivity()));
        mRecyclerView.setAdapter(new ActivityAdapter(mList_activity));
        dialog.setContentView(view);
        dialog.show();
    }


    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the property icon opens the attribute sheet and the discount icon
        // the promotion sheet; any other id does nothing.
        switch (v.getId()) {
            case R.id.mall_detail_property_iv:
                //商品参数
                showPropertyDialog(goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsAttributeValueList());
                break;
            case R.id.mall_detail_discounts_iv:
                showAcitiviyDialog(goodsDetailBean.getActivityList());
                //优惠活动
                break;
            default:
                break;
        }

    }

    @Override
    public void setView() {
        GoodsBaseBean goodsBaseBean = goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsBase();
        title_tv.setText(goodsBaseBean.getGoodsName());
        // The original price is shown struck through only when it differs from the sale price; for
        // example an original of 99 with a sale price of 79 shows both, while equal prices hide
        // the original price and its title.
        if (goodsBaseBean.getOriginalPrice() != goodsDetailBean.getGoodsInfo().getSalePrice()) {
            price_title_tv.setVisibility(View.VISIBLE);
            price_tv.setVisibility(View.VISIBLE);
            price_tv.setText("¥ " + StringUtils.formatPrice(goodsBaseBean.getOriginalPrice()));
            //中划线
            price_tv.getPaint().setFlags(price_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            price_title_tv.setVisibility(View.GONE);
            price_tv.setVisibility(View.GONE);
        }
        discounts_price_tv.setText("¥ " + StringUtils.formatPrice(goodsDetailBean.getGoodsInfo().getSalePrice()));
        // A status of "2" labels the item 现货; any other value, including null, labels it 预售.
        if ("2".equals(goodsBaseBean.getGoodsStatus())) {
            status_tv.setText("现货");
        } else {
            status_tv.setText("预售");
        }

        // Inline promotion rows and their section appear only when the activity list is non-null
        // and non-empty.
        if (goodsDetailBean.getActivityList() != null && goodsDetailBean.getActivityList().size() > 0) {
            setActivityList(goodsDetailBean.getActivityList());
            mall_detail_discounts_rl.setVisibility(View.VISIBLE);
        } else {
            mall_detail_discounts_rl.setVisibility(View.GONE);
        }

        setGoodsPic(goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsPicList());
        setGoodsDetail();
        // Jumps and then smooth-scrolls to the top so the page opens at its start once the content
        // has been added.
        scroll_view.fullScroll(ScrollView.FOCUS_UP);
        scroll_view.smoothScrollTo(0, 0);
    }


    @Override
    public void showError(String message) {

    }

    private void setActivityList(List<ActivityBean> activityList) {

        for (int i = 0; i < activityList.size(); i++) {
            // Only indices 0 and 1 pass this check, so at most two promotions appear inline; e.g.
            // a list of five adds two rows. Rows are appended to mall_detail_activity_ll each time
            // this runs.
            if (i <= 1) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.mall_detail_coupon_item, null);
                TextView mall_detail_mark_tv = (TextView) view.findViewById(R.id.mall_detail_mark_tv);
                mall_detail_mark_tv.setBackgroundResource(getResId(activityList.get(i).getActivityType()));
                mall_detail_mark_tv.setText(activityList.get(i).getActivityTypeDicName());
                TextView mall_detail_explain_tv = (TextView) view.findViewById(R.id.mall_detail_explain_tv);
                mall_detail_explain_tv.setText(activityList.get(i).getActivityName());
                mall_detail_activity_ll.addView(view);

            }
        }
    }

    /**
     * Maps an activity type to its badge drawable: 1, 2, 4 and 5 have their own backgrounds, and
     * any other type, such as 3, keeps the 满减 default set before the switch.
     */
    private int getResId(int type) {
        int id = R.drawable.mall_shop_cart_manjian_btn;
        switch (type) {
            //满减
            case 1:
                id = R.drawable.mall_shop_cart_manjian_btn;
                break;
            //满送
            case 2:
                id = R.drawable.mall_shop_cart_mansong_btn;
                break;
            //送券
            case 4:
                id = R.drawable.mall_shop_cart_songquan_btn;
                break;
            //买送
            case 5:
                id = R.drawable.mall_shop_cart_maisong_btn;
                break;
        }
        return id;
    }

    /**
     * Each picture URL passes through ImageUrlUtils.checkUrl before reaching the banner, in the
     * list's order; autoplay is off and a default image is set.
     */
    private void setGoodsPic(List<GoodsPicBean> goodsPicList) {
        List<String> imgsList = new ArrayList<>();
        for (GoodsPicBean goodsPicBean : goodsPicList) {
            imgsList.add(ImageUrlUtils.checkUrl(goodsPicBean.getPicUrl()));
        }
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(false);
        banner.setDefaultImage(R.mipmap.img_default_detail);
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {

            }
        });
        banner.setImages(imgsList.toArray());
    }


    private void setGoodsDetail() {
        // Image URLs come from the first description entry only. An empty description list gives
        // no images.
        List<?> descriptions = goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsDescriptionList();
        final List<String> imgs = descriptions == null || descriptions.isEmpty() ? new ArrayList<String>()
                : ImageUrlUtils.getImgStr(goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsDescriptionList().get(0).getGoodsDescription());
        // One ImageView per URL is inflated, loaded at fitted width by GlideIUtils and appended in
        // order.
        for (final String imgUrl : imgs) {
            ImageView iv = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.mall_detail_goodspic_item, null);
            GlideIUtils.loadIntoUseFitWidth(getActivity(), imgUrl, iv);
            mall_detail_goodspic_ll.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an image opens ShowImageFromWebActivity with the tapped URL under
                    // "image" and the whole URL list under "images".
                    Intent intent = new Intent();
                    intent.putExtra("image", imgUrl);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) imgs);
                    intent.setClass(getActivity(), ShowImageFromWebActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setGoodsRecomond(final List<GoodsRecomondBean> recomondList) {
        // The recommendation section is shown only for a non-null, non-empty list and hidden
        // otherwise.
        if (recomondList != null && recomondList.size() > 0) {
            mall_detail_recommend_ll.setVisibility(View.VISIBLE);
            RecommondAdapter mAdapter = new RecommondAdapter(recomondList);
            mall_detail_recommend_lv.setAdapter(mAdapter);
        } else {
            mall_detail_recommend_ll.setVisibility(View.GONE);
        }
        // The click listener is set in both cases; the position indexes straight into
        // recomondList, and the shop and goods ids are turned into strings before opening another
        // detail page.
        mall_detail_recommend_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsRecomondBean itemBean = recomondList.get(position);
                MallDetailActivity.startMallDetailActivity(getContext(), "" + itemBean.getShopId(), "" + itemBean.getGoodsId());
            }
        });
    }

    @Override
    public void onDestroy() {
        // After the base teardown the banner reference is dropped and Glide's memory cache is
        // cleared, releasing images loaded for this page.
        super.onDestroy();
        banner = null;
        Glide.get(getActivity()).clearMemory();
        System.gc();
    }

    /**
     * Backs the promotion sheet: each row gets the activity's type name, the badge drawable from
     * getResId and the activity name, matching the inline rows built in setActivityList.
     */
    class ActivityAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

        public ActivityAdapter(List<ActivityBean> data) {
            super(R.layout.mall_detail_coupon_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityBean item) {
            TextView mall_detail_mark_tv = (TextView) helper.getView(R.id.mall_detail_mark_tv);
            mall_detail_mark_tv.setText(item.getActivityTypeDicName());
            mall_detail_mark_tv.setBackgroundResource(getResId(item.getActivityType()));
            TextView mall_detail_explain_tv = (TextView) helper.getView(R.id.mall_detail_explain_tv);
            mall_detail_explain_tv.setText(item.getActivityName());
        }
    }
}
