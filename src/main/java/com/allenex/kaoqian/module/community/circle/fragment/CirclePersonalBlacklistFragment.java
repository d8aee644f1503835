/*
 * Shows the user's blacklist as a paged list, with an avatar, a nickname and a remove button on
 * each row. The presenter loads pages and performs removals, then calls back removeResult. It also
 * asks this fragment for lastItemUpdateTime to build each page request. Clicking an avatar opens
 * that user's personal page.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleBlackListBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CirclePersonalBlacklistFragment extends AbstractSimplePageFragment<CircleBlackListBean.UserListBean, CirclePersonalBlacklistPresenter>
        implements CirclePersonalBlacklistView {

    ILoader.Options options = ILoader.Options.defaultOptions();


    @Override
    protected int getItemLayoutResId() {
        return R.layout.circle_personal_blacklist_item;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placeholders are set before getData, so even the first page's avatars show the default
        // head image while loading and on failure.
        options.loadingResId = R.mipmap.community_edit_info_head_img;
        options.loadErrorResId = R.mipmap.community_edit_info_head_img;
        getPresenter().getData();
    }


    @Override
    protected void convertItem(BaseViewHolder helper, CircleBlackListBean.UserListBean item) {
        ILFactory.getLoader().loadCircle(helper.getView(R.id.circle_personal_blacklist_item_user_head_iv),
                item.getHeadImageUrl(), options);
        helper.setText(R.id.circle_personal_blacklist_item_user_name, item.getNickName());
        helper.getView(R.id.circle_personal_blacklist_item_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The adapter position is taken at click time and handed back unchanged in
                // removeResult, which removes that row once the server call finishes.
                getPresenter().remove(helper.getAdapterPosition(),String.valueOf(item.getUserId()));
            }
        });
        helper.getView(R.id.circle_personal_blacklist_item_user_head_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goPersonalPage(String.valueOf(item.getUserId()));
            }
        });
    }


    @Override
    protected CirclePersonalBlacklistPresenter createPresenter() {
        return new CirclePersonalBlacklistPresenter();
    }

    @Override
    public void removeResult(int position, boolean isSuccess) {
        // Only a successful call drops the row; a failure leaves the list as it is and asks the
        // user to retry. The success toast says the removal takes effect after 30 minutes.
        if (isSuccess){
            mAdapter.remove(position);
            ToastUtils.showShort("移除成功，30分钟后生效");
        }else {
            ToastUtils.showShort("移除失败，请重试！");
        }
    }

    @Override
    public String lastItemUpdateTime() {
        // Gives the update date of the last loaded user as the paging cursor, or an empty string
        // when nothing has loaded yet.
        if (ObjectUtils.isNotEmpty(data)){
            return data.get(data.size()-1).getUpdateDate();
        }
        return "";
    }
}
