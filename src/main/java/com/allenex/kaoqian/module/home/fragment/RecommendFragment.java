/*
 * Runs the home recommendation feed for one exam: a paged, mixed-type list whose raw items are
 * parsed by type. Free live lessons are spliced in at server-given positions after each
 * current-page response. The presenter resumes after the last page saved in HomeSp, wraps back to
 * page one after the final page, and passes inserted lessons back through RecommendView. Loads
 * start from onExamChange, pull-to-refresh and retry. The RefreshLayout given to onRefresh is kept
 * so later content, error and empty states stop its spinner, and onDestroyView drops pending
 * free-live requests.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.adapter.AdItemProvider;
import com.allenex.kaoqian.module.home.adapter.InformationItemProvider;
import com.allenex.kaoqian.module.home.adapter.PublicCourseItemProvider;
import com.allenex.kaoqian.module.home.adapter.RecommendLiveItemProvider;
import com.allenex.kaoqian.module.home.adapter.WikiItemProvider;
import com.allenex.kaoqian.module.home.base.BaseHomeFragment;
import com.allenex.kaoqian.module.home.bean.AdBean;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.kaoqian.module.home.bean.RecommendBean;
import com.allenex.kaoqian.module.home.bean.RecommendPublicCourseItemBean;
import com.allenex.kaoqian.module.home.bean.WikiItemBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.module.home.utils.HomeSp;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.List;

public class RecommendFragment extends BaseHomeFragment<RecommendBean, RecommendFragment.RecommendPresenter>
        implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, RecommendView {
    private RefreshLayout homeRefreshBehavior;
    /**
     * Suppresses the update toast for the first free-live insertion after the fragment is created.
     */
    private boolean isFirst = true;
    /**
     * Read once at construction; the presenter uses it only for its first start page.
     */
    private final int informationLastPage = HomeSp.getInformationLastPage();

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onExamChange((ExamBean) getArguments().getSerializable("exam_bean"));
    }

    @Override
    public void onDestroyView() {
        if (getPresenter() != null) {
            // Drops pending free-live requests before the view goes away, so insertFreeLiveList is
            // not called on a destroyed view.
            getPresenter().clearFreeLive();
        }
        super.onDestroyView();
    }

    @Override
    protected void onRetryClick() {
        // The no-argument getData reuses the exam id stored by the last getData(String) call and
        // skips its empty check.
        super.onRetryClick();
        //重新请求接口
        getPresenter().getData();
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected BaseQuickAdapter newAdapter() {
        return new RecommendAdapter(data);
    }

    @Override
    public void onExamChange(ExamBean examBean) {
        super.onExamChange(examBean);
        // Before the presenter exists, no load is made; an empty exam id is ignored inside
        // getData(String).
        if (getPresenter() != null) {
            getPresenter().getData(getExamId());
        }

    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    public void insertFreeLiveList(List<LiveBean> list) {
        for (LiveBean live : list) {
            int location = live.getInsertLocations();
            // 直接构造Bean插入
            RecommendBean recommendBean = new RecommendBean();
            recommendBean.setExamId(getExamId());
            // Type -1 marks an inserted live lesson, and the wrapper already holds the parsed
            // bean, so no JSON parsing applies.
            recommendBean.setItemType(-1);
            recommendBean.setRealItem(live);
            // Example: with 10 items and locations 2, 5, 12, inserts land at 2 (size 11), at 5
            // (size 12), then at 12, the end; a location of 13 would be skipped. Locations
            // therefore count earlier insertions.
            if (getAdapter().getData().size() >= location) {
                getAdapter().addData(location, recommendBean);
            }
        }

        if (!isFirst) {
            // The number shown is the adapter's total item count after insertion, not the number
            // just added.
            showToast("为您更新" + getAdapter().getData().size() + "条数据");
        }
        isFirst = false;
    }

    @Override
    public int getLastPage() {
        return informationLastPage;
    }

    public static class RecommendPresenter extends BasePageListPresenter<RecommendBean, RecommendView> {

        private final HomeService mService;
        /**
         * True until the first page response is mapped; it switches getStartPage from the view's
         * cached page to a fresh HomeSp read.
         */
        private boolean isFirst = true;
        private String mExamId = "";
        private final CompositeDisposable mFreeLiveDisposables = new CompositeDisposable();

        public RecommendPresenter() {
            mService = ServiceGenerator.createService(HomeService.class);
        }

        @Override
        protected int getStartPage() {
            int lastPage;
            if (isFirst) {
                // Example: a saved last page of 3 gives start page 4; after a final page the saved
                // value is 0, so paging restarts at 1.
                lastPage = getMvpView().getLastPage() + 1;
            } else {
                lastPage = HomeSp.getInformationLastPage() + 1;
            }
            return lastPage;
        }

        private void clearFreeLive() {
            mFreeLiveDisposables.clear();
        }

        public void getData(String examId) {
            this.mExamId = examId;
            if (TextUtils.isEmpty(examId)) {
                return;
            }
            super.getData();
        }

        @Override
        public void loadMoreData() {
            if (TextUtils.isEmpty(mExamId)) {
                return;
            }
            super.loadMoreData();
        }

        @Override
        public Observable<PageInterface<RecommendBean>> getPageDataObserver(int page) {

            // The flag is true when the requested page equals the presenter's current page; a page
            // of zero or below is sent as page 1.
            return mService
                    .getHomeRecommendList(mExamId, getCurrentPage() == page, page > 0 ? page : 1, 20)
                    .compose(BaseResTransformers.baseRes2ObjTransformer()
                    )
                    .map(new Function<BasePageResponseBean<RecommendBean>, PageInterface<RecommendBean>>() {
                        @Override
                        public PageInterface<RecommendBean> apply(BasePageResponseBean<RecommendBean> recommendBean) throws Exception {
                            for (RecommendBean bean : recommendBean.getList()) {
                                String itemRaw = bean.getItem();
                                // Types 0, 1, 3 and 5 parse the raw item JSON into their bean. Any
                                // other type becomes 5 with an empty AdBean, so every bean leaves
                                // the presenter with one of these four types.
                                switch (bean.getItemType()) {
                                    case 0:
                                        bean.setRealItem(JSON.parseObject(itemRaw, InformationBean.class));
                                        break;
                                    case 1:
                                        bean.setRealItem(JSON.parseObject(itemRaw, WikiItemBean.class));
                                        break;
                                    case 3:
                                        bean.setRealItem(JSON.parseObject(itemRaw, RecommendPublicCourseItemBean.class));
                                        break;
                                    case 5:
                                        bean.setRealItem(JSON.parseObject(itemRaw, AdBean.class));
                                        break;
                                    default:
                                        bean.setItemType(5);
                                        bean.setRealItem(new AdBean());
                                        break;

                                }
                                bean.setExamId(mExamId);
                            }
                            isFirst = false;
                            // Only the current-page response starts the free-live request. It runs
                            // on IO and delivers on the main thread; a failure is only logged,
                            // leaving the feed unchanged.
                            if (getCurrentPage() == page) {
                                mFreeLiveDisposables.add(mService.getFindInsertFreeLive(mExamId)
                                        .compose(BaseResTransformers.baseRes2ObjTransformer())
                                        .compose(RxUtils.parseJsonListTransformer("liveNumberList", LiveBean.class))
                                        .compose(RxUtils.io2MainSchedulers())
                                        .subscribe(list -> getMvpView().insertFreeLiveList(list), e -> {
                                            L.e(e.toString());
                                        }));
                            }
                            // On the final page, the saved page resets to 0 and the response is
                            // rewritten as a non-final page 1 with current page -1, so the feed
                            // keeps loading from the start instead of ending. Example: page 7 is
                            // last → HomeSp stores 0 and the next start page is 1.
                            if (recommendBean.isLastPage()) {
                                HomeSp.setInformationLastPage(0);
                                recommendBean.setLastPage(false);
                                recommendBean.setPageNo(1);
                                setCurrentPage(-1);
                            } else {
                                // Otherwise the page just loaded is saved, so the next session
                                // resumes after it.
                                HomeSp.setInformationLastPage(page);
                            }

                            return recommendBean;
                        }

                    });
        }
    }

    @Override
    public void onRefresh(RefreshLayout homeRefreshBehavior) {
        getPresenter().getData();
        // Scrolls to the top only when there are items. The layout is kept so showContent,
        // showError and showEmpty can finish the refresh.
        if (getAdapter().getData().size() > 0) {
            getRecyclerView().scrollToPosition(0);
        }
        this.homeRefreshBehavior = homeRefreshBehavior;
    }

    @Override
    public void showContent() {
        super.showContent();
        if (this.homeRefreshBehavior != null) {
            this.homeRefreshBehavior.finishRefresh();
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        if (this.homeRefreshBehavior != null) {
            this.homeRefreshBehavior.finishRefresh();
        }
    }

    @Override
    public void showEmpty(String emptyMsg) {
        super.showEmpty(emptyMsg);
        if (this.homeRefreshBehavior != null) {
            this.homeRefreshBehavior.finishRefresh();
        }
    }

    public static class RecommendAdapter extends MultipleItemRvAdapter<RecommendBean, BaseViewHolder> {

        public RecommendAdapter(List<RecommendBean> data) {
            super(data);
            // Needed after super(data) so registerItemProvider runs and view types can be matched
            // to providers.
            finishInitialize();
        }

        @Override
        protected int getViewType(RecommendBean recommendBean) {
            // The view type is the bean's itemType, so each registered provider must report the
            // matching type.
            return recommendBean.getItemType();
        }

        @Override
        public void registerItemProvider() {
            mProviderDelegate.registerProvider(new InformationItemProvider());
            mProviderDelegate.registerProvider(new PublicCourseItemProvider());
            mProviderDelegate.registerProvider(new AdItemProvider());
            mProviderDelegate.registerProvider(new WikiItemProvider());
            mProviderDelegate.registerProvider(new RecommendLiveItemProvider());
        }
    }
}
