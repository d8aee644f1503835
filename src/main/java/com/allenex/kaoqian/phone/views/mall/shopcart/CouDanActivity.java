/*
 * Shows the goods that can be added toward one vender id and promo id, in a two-column grid under
 * a full-width title header, and lets the user add each item to the cart or open its detail page.
 * initData reads both ids from the launching intent and asks CoudanPresenter for the list. The
 * presenter answers through setData, which refills the list the adapter was built on. Add-to-cart
 * taps go back through the presenter with the same stored ids, and its reply returns as a toast
 * through addShopCart(String).
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.DensityUtils;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.CouDanBean;
import com.allenex.data.model.mall.GoodsListItemBean;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity;
import com.allenex.kaoqian.phone.widget.GlideIUtils;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 凑单界面
 */

public class CouDanActivity extends BaseMvpActivity<CouDanView, CoudanPresenter> implements CouDanView {


    @BindView(R.id.mall_cart_coudan_recycler)
    RecyclerView mallCartCoudanRecycler;


    /**
     * Built in initView over the data list. It also carries titleText as its header, which takes
     * adapter position 0.
     */
    private CoudanAdapter adapter;
    private List<GoodsListItemBean.GoodsListBean> data;
    private TextView titleText;
    /**
     * Both ids are read from the intent in initData and are reused by each add-to-cart request
     * made from this screen.
     */
    String venderId;
    String promoId;

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_cart_coudan_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mall_cart_coudan_fragment;
    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("凑单");
        data = new ArrayList<>();

        adapter = new CoudanAdapter(data);


        // Header view whose text is filled in setData with the activity name. As a header it sits
        // at adapter position 0, ahead of the goods.
        titleText = new TextView(this);
        titleText.setTextSize(16);
        titleText.setTextColor(ContextCompat.getColor(context(), R.color.text_color_primary));

        adapter.setHeaderView(titleText);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(context(), 2);

        // The header at position 0 spans both columns, and each goods cell takes one column, which
        // gives two cells per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        mallCartCoudanRecycler.setLayoutManager(gridLayoutManager);
        mallCartCoudanRecycler.setAdapter(adapter);
        // A horizontal gap of 15dp and a vertical gap of 20dp, converted to pixels for
        // SpacesItemDecoration.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 20));
        mallCartCoudanRecycler.addItemDecoration(spacesItemDecoration);

    }

    @Override
    protected void initData() {
        // A missing or empty id closes the screen at once, because neither the list request nor
        // add-to-cart gets its arguments otherwise.
        venderId = getIntent().getStringExtra("vender_id");
        promoId = getIntent().getStringExtra("promo_id");
        if (TextUtils.isEmpty(venderId) || TextUtils.isEmpty(promoId)) {
            finish();
            return;
        }
        // With no network the error state is shown instead of a request. The retry listener below
        // calls initData again, which re-reads the ids and re-checks the network.
        if (!NetWorkUtils.isNetworkAvailable(context())) {
            showNetworkError();
            return;
        }
        mPresenter.getData(venderId, promoId);
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                initData();
            }
        };
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void showError(String msg) {

    }


    @Override
    public void setData(CouDanBean couDanBean) {

        // Clearing before adding makes a retry or repeated response replace the old goods instead
        // of appending to them. notifyDataSetChanged then redraws the header and grid together.
        data.clear();
        data.addAll(couDanBean.getGoodsList());
        titleText.setText(couDanBean.getActivityName());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void addShopCart(String data) {
        // Receives the server's message for a finished add-to-cart call. An empty message shows
        // nothing.
        if (!StringUtils.isEmpty(data)) {
            ToastBarUtils.showToast(this, data);
        }
    }


    /**
     * venderId and promoId go in as the shop and activity ids. classific and goodsId are turned
     * into strings by concatenating them with an empty string.
     */
    private void addShopCart(GoodsListItemBean.GoodsListBean item) {


        mPresenter.addShopCart(venderId, promoId, item.getClassific() + "", item.getGoodsId() + "");
    }

    /**
     * Opens the detail page with the item's own shop id, not venderId.
     */
    private void goToMallDetail(GoodsListItemBean.GoodsListBean item) {
        MallDetailActivity.startMallDetailActivity(this, item.getShopId() + "", item.getGoodsId() + "");
    }


    /**
     * Non-static, so its click listeners can call the activity's addShopCart and goToMallDetail.
     */
    class CoudanAdapter extends BaseQuickAdapter<GoodsListItemBean.GoodsListBean, BaseViewHolder> {


        public CoudanAdapter(List<GoodsListItemBean.GoodsListBean> data) {
            super(R.layout.mall_cart_coudan_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GoodsListItemBean.GoodsListBean item) {


            // The image URL passes through ImageUrlUtils.checkUrl before it is loaded.
            GlideIUtils.mallImageLoad(helper.itemView.getContext(), ImageUrlUtils.checkUrl(item.getMainPicUrlOfPc()), (ImageView) helper.getView(R.id.iv_product));

            helper.setText(R.id.course_title, item.getGoodsName());
            if ("2".equals(item.getClassific())) {
                helper.setText(R.id.tv_salePrice, "¥" + StringUtils.formatPrice(item.getSalePrice()));
            } else {
                helper.setText(R.id.tv_salePrice, "¥" + StringUtils.formatPrice(item.getSalePrice()));
            }

            // Listeners are set on every bind, so a recycled cell always acts on the item it
            // currently shows.
            helper.getView(R.id.coudan_tv_add_shop_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //加入购物车
                    addShopCart(item);
                }
            });
            helper.getView(R.id.iv_product).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToMallDetail(item);
                }
            });
        }
    }

    /**
     * Spacing for the header-plus-two-column grid. leftRight is the outer side margin and is
     * halved on the inner edge of each cell. topBottom goes above every cell and below the last
     * row.
     */
    static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int leftRight;

        private int topBottom;

        public SpacesItemDecoration(int leftRight, int topBottom) {
            this.leftRight = leftRight;
            this.topBottom = topBottom;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Assumes the RecyclerView uses a GridLayoutManager; the cast fails otherwise.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            //记录position
            int childPosition = parent.getChildAdapterPosition(view);

            if (childPosition == 0) {
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {
                //判断最后一行是否是 满行
                int itemTotalCount = layoutManager.getItemCount() - 1; // 总条数
                //1.获取最后一行余数，如果等于1 代表最后一行只有一个
                int lastItemCount = itemTotalCount % layoutManager.getSpanCount(); //最后一行剩余条数


                // Moves the adapter position past the header, so childPosition becomes the goods
                // index starting at 0.
                childPosition--;
                //判断position 是否在最后一行
                if (lastItemCount == 0 && (childPosition) > itemTotalCount - (layoutManager.getSpanCount()) - 1) {
                    //最后一行是满行
                    outRect.bottom = topBottom;

                } else if (lastItemCount != 0 && childPosition > itemTotalCount - lastItemCount - 1) {
                    outRect.bottom = topBottom;
                }


                // If index+1 divides evenly by the span count, the cell is in the right column.
                // Index 1 with 2 spans gets leftRight/2 on the left and leftRight on the right.
                // Index 0 gets leftRight on the left and half on the right, so neighbouring cells
                // add up to one full gap between them.
                if ((childPosition + 1) % layoutManager.getSpanCount() == 0) {
                    //最后一列：左边距减半
                    outRect.right = leftRight;
                    outRect.left = leftRight / 2;
                } else {
                    outRect.right = leftRight / 2;
                    outRect.left = leftRight;
                }
                outRect.top = topBottom;
            }


        }
    }


}
