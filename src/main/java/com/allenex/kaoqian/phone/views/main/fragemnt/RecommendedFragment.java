/*
 * Shows a list of recommended goods for the exam and goods type passed to newInstance. The
 * presenter is attached in onCreate, the list and its adapter are set up in initView, and initData
 * asks the presenter for data. The presenter reads the two arguments back through getExamId and
 * getGoodsType and hands the result to resetView. Tapping a row opens the goods' detail page by
 * shop id and goods id.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.core.utils.StringUtils;
import com.allenex.data.model.mall.GoodsRecomondBean;
import com.allenex.data.model.main.RecommendedGoodListBean;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpFragment;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity;
import com.allenex.kaoqian.phone.widget.GlideIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

/** The goods recommended for an exam, shown where the learner has no permission yet. */
public class RecommendedFragment extends BaseMvpFragment<RecommendedFragmentView, RecommendedFragmentPresenter>
        implements RecommendedFragmentView {
    @BindView(R.id.recommended_goods_rcv)
    RecyclerView recommended_goods_rcv;
    private BaseQuickAdapter<GoodsRecomondBean, BaseViewHolder> mAdapter;

    /**
     * The arguments are the only place the two ids are kept, so the fragment must be made here;
     * otherwise getArguments is null and the getters below throw.
     */
    public static RecommendedFragment newInstance(String examId, String goodsType) {
        RecommendedFragment fragment = new RecommendedFragment();
        Bundle args = new Bundle();
        args.putString("examId", examId);
        args.putString("goodsType", goodsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.recommended_fragment;
    }

    @Override
    protected void initView() {
        recommended_goods_rcv.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the main image after ImageUrlUtils.checkUrl, the goods name, and the sale
        // price formatted by StringUtils.formatPrice behind a "¥ " sign.
        mAdapter = new BaseQuickAdapter<GoodsRecomondBean, BaseViewHolder>(R.layout.mall_detail_recommend_item) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsRecomondBean item) {
                GlideIUtils.mallImageLoad(mContext, ImageUrlUtils.checkUrl(item.getMainImgUrl()), (ImageView) helper.getView(R.id.mall_detail_recommend_iv));
                helper.setText(R.id.mall_detail_recommend_name_tv, item.getGoodsName());
                helper.setText(R.id.mall_detail_recommend_price_tv, "¥ " + StringUtils.formatPrice(item.getSalePrice()));
            }
        };
        // Binding also sets this adapter on the RecyclerView.
        mAdapter.bindToRecyclerView(recommended_goods_rcv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsRecomondBean item = mAdapter.getItem(position);
            MallDetailActivity.startMallDetailActivity(mContext, item.getShopId(), item.getGoodsId());
        });
    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }

    @Override
    public String getExamId() {
        return getArguments().getString("examId");
    }

    @Override
    public String getGoodsType() {
        return getArguments().getString("goodsType");
    }

    /**
     * Replaces the whole list; the presenter calls this only with a non-null goods list.
     */
    @Override
    public void resetView(RecommendedGoodListBean goodListBean) {
        mAdapter.setNewData(goodListBean.getGoodsList());
    }

    /**
     * Errors leave the list as it was and show nothing.
     */
    @Override
    public void showError(String message) {
    }
}
