/*
 * Paged list of comments built on BasePageFragment. The overrides supply the refresh, recycler,
 * status and layout ids, and a CommentListPresenter backed by a CommunityService from
 * ServiceGenerator. Once the base class has set up the view, the presenter's getData is called to
 * start loading.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.CommentListAdapter;
import com.allenex.kaoqian.module.community.bean.CommentListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.view.list.page.BasePageFragment;
import com.allenex.lib.network.ServiceGenerator;

public class CommentListFragment extends BasePageFragment<CommentListBean.ListBean, CommentListPresenter> {

    private boolean isLike = false;
    private CommentListAdapter adapter;

    public static CommentListFragment newInstance() {
        return new CommentListFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated so the views the base class prepares exist before data
        // arrives.
        getPresenter().getData();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CommentListBean.ListBean item) {
    }

    @Override
    protected int getRefreshId() {
        return R.id.swipe_refresh;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    protected int getItemLayoutResId() {
        // Row layout that the base adapter inflates for each comment passed to convertItem.
        return R.layout.comment_list_fragment_group_item;
    }

    @Override
    protected CommentListPresenter createPresenter() {
        return new CommentListPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.comment_list_fragment;
    }
}
