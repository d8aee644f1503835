/*
 * A gift picker panel with a four-column grid of the gifts passed to setDatas. A tap toggles one
 * gift as the only selected one. The send button checks the user's coin balance against the
 * selected gift's price and then asks the listener to send one unit of it. Tapping rl_gift_content
 * hides the panel. The selection is stored in the gift beans themselves, which this layout shares
 * with the adapter.
 */
package com.allenex.kaoqian.module.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galratix.kaoqian.imsdk.ui.OnChatFragmentListener;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.LiveGiftInfoBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftLayout extends FrameLayout implements View.OnClickListener {

    private RelativeLayout giftContent;
    private ConstraintLayout consGift;
    private TextView tvGift, tvUserCurrency, tvSend;
    private RecyclerView recyclerGift;
    private LinearLayout llBt;
    private GiftAdapter adapter;
    /**
     * After setDatas this is the same list object the adapter shows, so the selected flags set
     * here are the ones convert reads.
     */
    private List<LiveGiftInfoBean> beans = new ArrayList<>();
    private int[] mipmaps = {R.mipmap.live_gift_flower, R.mipmap.live_gift_coffee, R.mipmap.live_gift_666, R.mipmap.live_gift_sugar, R.mipmap.live_gift_plane, R.mipmap.live_gift_like, R.mipmap.live_gift_loveu, R.mipmap.live_gift_heart};
    private String[] names = {"康乃馨", "手磨咖啡", "666", "棒棒糖", "纸飞机", "比心", "加油挺你", "爱你哦"};
    private OnChatFragmentListener mListener;
    private long userCoins;//用户学呗币总数
    /**
     * Built once in initView with fit-centre scaling and reused for every grid item.
     */
    private ILoader.Options options;

    public LiveGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.live_chat_gift_layout, this);

        initView();
    }

    public LiveGiftLayout(@NonNull Context context) {

        this(context, null);
    }

    public LiveGiftLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    private void initView() {

        options = new ILoader.Options(-1, -1);

        options.scaleType(ImageView.ScaleType.FIT_CENTER);

        giftContent = this.findViewById(R.id.rl_gift_content);
        consGift = this.findViewById(R.id.cons_gift);
        tvGift = this.findViewById(R.id.tv_gift);
        recyclerGift = this.findViewById(R.id.recycler_gift);
        llBt = this.findViewById(R.id.ll_bt);
        tvUserCurrency = this.findViewById(R.id.tv_user_currency);
        tvSend = this.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        giftContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(LiveGiftLayout.this, GONE);
            }
        });

        adapter = new GiftAdapter(beans);
        recyclerGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerGift.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                //切换点击礼物的选中状态
                resetSelectedStatus(position);
            }
        });
    }

    public void setDatas(List<LiveGiftInfoBean> beans) {

        // Replaces both this field and the adapter's data with the caller's list. The gifts keep
        // whatever selected flags they already carry.
        this.beans = beans;
        adapter.setNewData(beans);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Nothing happens without a listener, even when a gift is selected.
        if (v.getId() == R.id.tv_send && mListener != null) {
            //发送礼物出去
            LiveGiftInfoBean giftInfoBean = getSelectedGift();
            if (giftInfoBean == null)
                return;
            //判断用户学呗币是否充足，减法余额大于等于零，充足，小于零，余额不足
            if (userCoins - giftInfoBean.getCash() >= 0) {
                // The request always uses a count of 1. The panel closes only when the network is
                // reported as connected; otherwise it stays open after the request.
                mListener.sendGift(giftInfoBean.getId(), 1);

                if (NetworkUtils.isConnected()) {
                    setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(this, GONE);
                }
            } else {
                ToastUtils.showToast("学呗币余额不足");
            }
        }
    }

    /**
     * Toggles the tapped gift and clears all others, so at most one gift is selected. Tapping the
     * selected gift again leaves none selected, and send then returns early.
     */
    private void resetSelectedStatus(int currentPosition) {

        for (int i = 0; i < beans.size(); i++) {
            if (i == currentPosition) {
                boolean isSelected = beans.get(currentPosition).isSelected();
                beans.get(currentPosition).setSelected(!isSelected);
            } else {
                beans.get(i).setSelected(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    //获取用户选中的礼物
    private LiveGiftInfoBean getSelectedGift() {

        // Stays null when no gift is selected, which makes the send handler return without doing
        // anything.
        LiveGiftInfoBean bean = null;

        for (LiveGiftInfoBean gift : beans) {
            if (gift.isSelected()) {
                bean = gift;
                break;
            }
        }

        return bean;
    }
    //重置所有礼物的选中状态
    private void resetSelectedStatus() {
        for (LiveGiftInfoBean gift : beans) {
            gift.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the balance used by the send check and shows it as plain digits.
     */
    public void setUserCoins(long userCoins) {

        this.userCoins = userCoins;
        tvUserCurrency.setText(userCoins + "");
    }

    public void setListener(OnChatFragmentListener listener) {
        this.mListener = listener;
    }

    class GiftAdapter extends BaseQuickAdapter<LiveGiftInfoBean, BaseViewHolder> {

        public GiftAdapter(@Nullable List<LiveGiftInfoBean> data) {

            super(R.layout.live_chat_gift_layout_item, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, LiveGiftInfoBean bean) {

            ILFactory.getLoader().loadNet((ImageView) viewHolder.getView(R.id.item_img_gift), bean.getImg(), options);

            viewHolder.setText(R.id.tv_gift, bean.getName());
            viewHolder.setText(R.id.tv_currency, bean.getCash() + "");
            // The border comes from the bean's selected flag, so the grid shows a new selection
            // only after notifyDataSetChanged redraws it.
            viewHolder.setBackgroundRes(R.id.ll_item_content, bean.isSelected() ? R.drawable.live_gift_item_select_line : R.drawable.live_gift_item_line);
        }

    }

}
