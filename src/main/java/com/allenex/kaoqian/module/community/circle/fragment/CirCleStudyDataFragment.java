/*
 * Lists a user's study records as exam name and course name in a two-column grid, with
 * pull-to-refresh turned off. Loading sits in CirCleStudyDataPresenter: onViewCreated passes the
 * stored user id to the presenter, whose setter starts the request at once. setUserId on this
 * fragment must therefore be called before its view is created, or the presenter loads with a null
 * id.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CirCleStudyDataBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.network.ServiceGenerator;

/**
 * @ClassName: CirCleStudyDataFragment
 * @Describe: 圈子主页-学习数据
 */
public class CirCleStudyDataFragment extends AbstractSimpleNoPageFragment<CirCleStudyDataBean.LastListenRecordsBean, CirCleStudyDataPresenter> {
    /**
     * Held only until onViewCreated copies it into the presenter; later changes are not sent on.
     */
    private String userId;


    public static CirCleStudyDataFragment newInstance() {
        return new CirCleStudyDataFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting the id on the presenter also starts the load, so no separate getData call is
        // made here.
        getPresenter().setUserId(userId);
        initData();
    }

    private void initData() {
        // The list loads once when the view is created, so pulling to refresh is disabled.
        swipeRefresh.setEnableRefresh(false);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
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
        return R.layout.circle_study_data_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CirCleStudyDataBean.LastListenRecordsBean item) {
        // Each grid cell shows only the record's exam name and course name.
        helper.setText(R.id.circle_study_data_fragment_item_email_name, item.getExamName());
        helper.setText(R.id.circle_study_data_fragment_item_class_name, item.getCourseName());

    }

    @Override
    protected CirCleStudyDataPresenter createPresenter() {
        return new CirCleStudyDataPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_study_data_fragment;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
