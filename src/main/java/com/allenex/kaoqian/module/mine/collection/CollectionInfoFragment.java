/*
 * Shows a paged list of collected information articles for one exam, loading when the view is
 * created, without the visibility flags the other collection pages use. The exam id travels from
 * the newInstance arguments to the presenter through getSubjectId, and each row is a
 * HomeInformationItemView bound with that id. When offline, the first load and retry show the
 * no-network view, while refreshDatas and pull-to-refresh only show a toast.
 */
package com.allenex.kaoqian.module.mine.collection;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.lib.communication.home.view.HomeInformationItemView;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectionInfoFragment extends AbstractSimplePageFragment<InformationBean, CollectionInfoPresenter>
        implements CollectionFragmentView<InformationBean> {

    private String examId;

    public static CollectionInfoFragment newInstance(String examId) {
        CollectionInfoFragment fragment = new CollectionInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        examId = getArguments().getString("examId");
        if (NetworkUtils.isConnected()) {
            //有网络
            getPresenter().getData();
        }else{
            showNoNetwork("");
        }
    }

    /**
     * Refetches with the same exam id, and loads right away whether or not the page is visible.
     */
    public void refreshDatas() {
        if (NetworkUtils.isConnected()) {
            //有网络
            getPresenter().getData();
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_information_item_view;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, InformationBean item) {
        // The item layout's root view must be a HomeInformationItemView, because the holder's
        // itemView is cast to it.
        HomeInformationItemView infoView = (HomeInformationItemView) helper.itemView;
        infoView.bindData(examId, item);
    }

    @Override
    protected CollectionInfoPresenter createPresenter() {
        return new CollectionInfoPresenter();
    }

    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            //有网络
            getPresenter().getData();
        }else{
            showNoNetwork("");
        }
    }

    @Override
    public String getSsubjectId() {
        // The info presenter reads only getSubjectId, so no season id is provided.
        return null;
    }


    @Override
    public String getSubjectId() {
        // The exam id is returned in the subject-id slot so the shared view interface carries it
        // to CollectionInfoPresenter.
        return examId;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            //有网络
            super.onRefresh(refreshLayout);
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
            showContent();
        }
    }
}
