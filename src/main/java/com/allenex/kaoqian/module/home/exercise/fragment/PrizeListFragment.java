/*
 * Shows the prize list as a three-column grid of images with rounded corners, loaded through
 * PrizeListPresenter as soon as the view is created. Tapping a prize follows its jump link when it
 * has one.
 */
package com.allenex.kaoqian.module.home.exercise.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.RewardListBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class PrizeListFragment extends AbstractSimpleNoPageFragment<RewardListBean, PrizeListPresenter> {

    public static PrizeListFragment newInstance() {
        PrizeListFragment listFragment = new PrizeListFragment();
        return listFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here without parameters, because the prize list request takes none.
        getPresenter().getData();
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.prize_list_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, RewardListBean item) {
        // Loads the prize image with a corner radius of 20 into the item's image view.
        ILFactory.getLoader().loadCorner((ImageView) holder.getView(R.id.fragment_prize_list_item_iv), item.getRewardImage(), 20);
        holder.itemView.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // Prizes without a jump link do nothing when tapped.
            if (ObjectUtils.isNotEmpty(item.getJumpLink())){
                Router.executorProtocol(item.getJumpLink());
            }
        });
    }

    @Override
    protected PrizeListPresenter createPresenter() {
        return new PrizeListPresenter();
    }
}
