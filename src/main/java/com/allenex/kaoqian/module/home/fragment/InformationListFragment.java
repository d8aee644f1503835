/*
 * Shows a paged, pull-to-refresh list of information items for one category of the current exam,
 * and reports item clicks to analytics. onViewCreated reads the exam, category id and title from
 * the arguments and puts up a loading view. lazyLoadData later hands the category to the nested
 * presenter, which starts the first request. The presenter builds each page request from the
 * view's exam id and the category. After the first load, it shows a toast with the item count
 * whenever a full reload finishes. The refresh layout from the last onRefresh is kept so that
 * showContent or showError can end its spinner.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.lib.communication.home.view.HomeInformationItemView;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.base.BaseHomeFragment;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.CustomLoadIngView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class InformationListFragment extends BaseHomeFragment<InformationBean, InformationListFragment.InformationPresenter> implements InformationListView, OnRefreshListener {
    /**
     * Refresh layout from the most recent onRefresh. It stays null until the first refresh, so
     * showContent and showError skip finishing it before then.
     */
    private RefreshLayout homeRefreshBehavior;
    /**
     * Category read from the arguments. A value of -1 makes the presenter send an empty category
     * parameter.
     */
    private int categoryId;
    private String title;

    private static final String KEY_CATEGORY_ID = "categoryId";


    public static InformationListFragment newInstance() {
        return new InformationListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter.setEmptyView(new CustomEmptyView(getContext()));
        // getArguments() must be non-null here. The exam bean is read under the key "exam_bean"
        // and is null if that key is absent.
        onExamChange((ExamBean) getArguments().getSerializable("exam_bean"));
        categoryId = getArguments().getInt(KEY_CATEGORY_ID);
        title = getArguments().getString("title");
        CustomLoadIngView loadIngView = new CustomLoadIngView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(300));
        // Puts a full-width loading view, 300dp tall, into the status view while the first page is
        // fetched.
        mainStatusView.showLoading(loadIngView, layoutParams);
    }


    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Setting the category also calls getData, so the first request waits for lazy loading and
        // uses the category read in onViewCreated.
        getPresenter().setCategoryId(categoryId);
    }


    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Retry goes through getData, which sets showUpdate, so a successful reload after the
        // first response shows the update toast.
        getPresenter().getData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_information_list_fragment;
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter(ServiceGenerator.createService(HomeService.class));
    }

    @Override
    protected BaseQuickAdapter newAdapter() {
        return new BaseQuickAdapter<InformationBean, BaseViewHolder>(R.layout.home_information_item_view) {

            @Override
            protected void convert(BaseViewHolder holder, InformationBean item) {
                HomeInformationItemView informationItemView = (HomeInformationItemView) holder.itemView;
                informationItemView.setTraceClickEventListener((view, bean) -> {
                    // Subtracts the header count so the reported position is the item's index in
                    // the data list. For example, adapter position 3 with one header gives 2.
                    int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                    // The event id embeds that position, as in "b-clientapp-index.model_list.2".
                    // It is followed by key/value pairs for the exam, the two module levels, the
                    // info id and the name.
                    AnalyticsManager.getInstance().traceClickEvent(
                            String.format("b-clientapp-index.model_list.%d", position), "examId", CommunicationSp.getExamId()
                            , "modelLevel1", "资讯", "modelLevel2", title,
                            "infoId", item.getInfoId(), "name", item.getTitle()
                    );
                });
                informationItemView.bindData(getExamId(), item);
            }
        };
    }


    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }


    @Override
    public void onExamChange(ExamBean examBean) {
        super.onExamChange(examBean);
    }

    @Override
    public void onRefresh(RefreshLayout homeRefreshBehavior) {
        this.homeRefreshBehavior = homeRefreshBehavior;
        if (getAdapter().getData().size() > 0) {
            getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        if (homeRefreshBehavior != null) {
            homeRefreshBehavior.finishRefresh();
        }

    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        if (homeRefreshBehavior != null) {
            homeRefreshBehavior.finishRefresh();
        }
    }

    /**
     * Presenter for the paged list. It holds the category and two flags that decide whether a page
     * result triggers the update toast.
     */
    public static class InformationPresenter extends BasePageListPresenter<InformationBean, InformationListView> {
        HomeService mService;
        private int categoryId;
        /**
         * True until the first page response has been mapped, so the first load never shows the
         * toast.
         */
        private boolean isFirst;
        /**
         * Set to true by getData and to false by loadMoreData, so pages loaded by scrolling do not
         * show the toast.
         */
        private boolean showUpdate;

        public InformationPresenter(HomeService mService) {
            this.mService = mService;
            this.isFirst = true;
        }

        @Override
        public void getData() {

            showUpdate = true;
            super.getData();
        }



        @Override
        public void loadMoreData() {
            showUpdate = false;
            super.loadMoreData();
        }

        private void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
            // Starting the load here means the category is always set before the request built by
            // getPageDataObserver.
            getData();

        }

        @Override
        public Observable<PageInterface<InformationBean>> getPageDataObserver(int page) {

            // Requests 20 items per page. A category of -1 is sent as an empty string and any
            // other value as its decimal text, so 7 becomes "7".
            return mService.getHomeInformationList(getMvpView().getExamId(), categoryId != -1 ? "" + categoryId : ""
                    , page, 20).
                    compose(BaseResTransformers.baseRes2ObjTransformer()).map(new Function<BasePageResponseBean<InformationBean>, PageInterface<InformationBean>>() {
                @Override
                public PageInterface<InformationBean> apply(BasePageResponseBean<InformationBean> bean) throws Exception {
                    // The toast appears only for a reload after the first response. For example, a
                    // second getData returning 20 items shows the count 20. isFirst is cleared on
                    // every call, including the first.
                    if(!isFirst&&showUpdate) {
                        getMvpView().showToast("为您更新" + bean.getList().size() + "条数据");
                    }
                    isFirst = false;
                    // The response bean itself is returned as the PageInterface, with no
                    // conversion.
                    return bean;
                }
            });
        }
    }
}
