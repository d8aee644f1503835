/*
 * Shows a paged list of public courses for the current exam, with an optional category menu.
 * Loading starts when onViewCreated calls onExamChange, which makes the presenter fetch the
 * category tabs. With more than one tab, the presenter adds an "all" entry with id -1 and builds
 * the menu. It then picks a category id, and setCategoryId reloads the list through the base
 * paging flow, which calls getPageDataObserver. Menu clicks and pull-to-refresh feed back into
 * that same reload. showContent and showError release the refresh behaviour saved by onRefresh.
 */
package com.allenex.kaoqian.module.home.course;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.home.bean.PublishCourseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.base.BaseHomeFragment;
import com.allenex.kaoqian.module.home.bean.TabCategory;
import com.allenex.kaoqian.module.home.fragment.HomeRefreshBehavior;
import com.allenex.kaoqian.module.home.fragment.OnRefreshListener;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.module.home.view.HidingScrollListener;
import com.allenex.kaoqian.module.home.view.HomeListMenuLayout;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PublicCourseListFragment extends BaseHomeFragment<PublishCourseBean, PublicCourseListFragment.PublicCourseListPresenter>
        implements PageListView<PublishCourseBean>, HomeListMenuLayout.OnListMenuClickListener, PublicCourseListView, OnRefreshListener {
    /**
     * Pinned menu taken from the layout; stays null until initMenu gets a non-empty list, so click
     * tracking falls back to "".
     */
    private HomeListMenuLayout homeListMenuLayout;
    private TabCategory category;
    /**
     * Saved by onRefresh so showContent and showError can stop its pin; null before the first
     * pull.
     */
    private HomeRefreshBehavior homeRefreshBehavior;
    /**
     * Kept so a later initMenu can remove the old listener before adding a new one.
     */
    private HidingScrollListener menuScrollListener;

    public static PublicCourseListFragment newInstance() {
        return new PublicCourseListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter.setEmptyView(new CustomEmptyView(getContext()));
        // Runs the first load through the exam-change path, using the exam stored under the
        // "exam_bean" argument.
        onExamChange((ExamBean) getArguments().getSerializable("exam_bean"));
    }

    @Override
    public void onExamChange(ExamBean examBean) {
        super.onExamChange(examBean);
        // Guards the case where the presenter does not exist yet.
        if (getPresenter() != null) {
            getPresenter().getPublicCourseTab();
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // A retry starts again from the category tabs, not only from the current page.
        getPresenter().getPublicCourseTab();
    }

    @Override
    protected PublicCourseListPresenter createPresenter() {
        return new PublicCourseListPresenter(ServiceGenerator.createService(HomeService.class));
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
    protected BaseQuickAdapter newAdapter() {
        return new BaseQuickAdapter<PublishCourseBean, BaseViewHolder>(R.layout.home_list_public_course_item_view) {
            @Override
            protected void convert(final BaseViewHolder helper, final PublishCourseBean item) {
                ImageView iv = helper.getView(R.id.iv_home_list_public_course_item_img);
                // Loads the course image with a corner radius of 20.
                ILFactory.getLoader().loadCorner(iv, item.getCourseImageUrl(), 20);
                helper.setText(R.id.tv_home_list_public_course_item_title, item.getCourseTitle())
                        .setText(R.id.tv_home_list_public_course_item_des, item.getDescription())
                        .setText(R.id.tv_home_list_public_course_item_teacher, "讲师：" + item.getTeacherName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The teacher id is turned into a string by concatenating it with "".
                        Router.goToHomePublicCourseDetailActivity(getExamId(), item.getTeacherId() + "", item.getVideoId(), item.getCourseTitle());
                        // Subtracting the header count keeps the reported index list-relative. For
                        // example, with the menu header present, the first course sits at adapter
                        // position 1 and is reported as 0.
                        AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.model_list.%d", (helper.getAdapterPosition() - getHeaderLayoutCount())),
                                "examId", CommunicationSp.getExamId(), "modelLevel1", "公开课", "modelLevel2", homeListMenuLayout != null ? homeListMenuLayout.getSelectMenu() : "",
                                "name", item.getCourseTitle(), "publicClassId", item.getVideoId());
                    }
                });
            }
        };
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    public void onListMenuClick(TabCategory tabCategory) {
        this.category = tabCategory;
        // Each click reloads the list for the chosen category.
        getPresenter().setCategoryId(tabCategory.getCategoryId());
    }

    @Override
    public void showEmpty(String errorMessage) {
        // An empty result still goes to the content state, so the adapter's CustomEmptyView shows
        // and any refresh pin is stopped.
        showContent();
    }

    @Override
    public void showContent() {
        super.showContent();
        if (homeRefreshBehavior != null) {
            homeRefreshBehavior.stopPin();
        }
    }

    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        if (homeRefreshBehavior != null) {
            homeRefreshBehavior.stopPin();
        }
    }


    @Override
    public void initMenu(List<TabCategory> cates) {
        // An empty or missing list leaves the menu hidden and adds no header.
        if (ObjectUtils.isNotEmpty(cates)) {
            homeListMenuLayout = (HomeListMenuLayout) getView().findViewById(R.id.menu_layout);
            homeListMenuLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(homeListMenuLayout, View.VISIBLE);
            homeListMenuLayout.bindData(cates);
            homeListMenuLayout.setOnListMenuClickListener(this);

            // A second menu with the same tabs is added as the list header; this copy gets no
            // click listener.
            HomeListMenuLayout homeListMenuLayout1 = new HomeListMenuLayout(getView().getContext());
            homeListMenuLayout1.bindData(cates);
            getAdapter().setHeaderView(homeListMenuLayout1);

            // Removing the old listener stops repeated calls from stacking scroll listeners.
            if (menuScrollListener != null) {
                getRecyclerView().removeOnScrollListener(menuScrollListener);
            }
            menuScrollListener = new HidingScrollListener() {
                @Override
                public void onShow() {
                    // Slides the pinned menu back to its resting position.
                    homeListMenuLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                }

                @Override
                public void onHide() {
                    // Slides the pinned menu up by its own height, moving it fully out of view.
                    homeListMenuLayout.animate().translationY(-homeListMenuLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
                }
            };
            getRecyclerView().addOnScrollListener(menuScrollListener);
        }
    }

    @Override
    public void onRefresh(HomeRefreshBehavior homeRefreshBehavior) {
        // Only scrolls when items exist.
        if (getAdapter().getData().size() > 0) {
            getRecyclerView().scrollToPosition(0);
        }
        this.homeRefreshBehavior = homeRefreshBehavior;
        // Reloads with the category already stored in the presenter.
        getPresenter().getData();
    }

    /**
     * Keeps categoryId between calls; it stays 0 until the first tab response or menu click sets
     * it.
     */
    public static class PublicCourseListPresenter extends BasePageListPresenter<PublishCourseBean,PublicCourseListView> {
        HomeService mService;
        private int categoryId;

        public PublicCourseListPresenter(HomeService service) {
            mService = service;
        }

        /**
         * Private, but the enclosing fragment can call it. Every call reloads data for the new id.
         */
        private void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
            getData();
        }

        public void getPublicCourseTab() {
            // The response is unwrapped and its "list" array is parsed into TabCategory objects on
            // the io scheduler. The later subscribeOn(mainThread) makes the doOnSubscribe
            // showLoading run on the main thread, and results are delivered there too.
            mService.getHomePublicCourseTab(getMvpView().getExamId())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.<TabCategory>parseJsonListTransformer("list",TabCategory.class))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            getMvpView().showLoading();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(this.<List<TabCategory>>bindLifecycle())
                    .subscribe(new Consumer<List<TabCategory>>() {
                                   @Override
                                   public void accept(List<TabCategory> category) throws Exception {
                                       if (ObjectUtils.isNotEmpty(category)) {
                                           // Only more than one tab earns a menu. An "all" entry
                                           // with id -1 and the fixed exam id shown is put first.
                                           if(category.size()>1){
                                               TabCategory c = new TabCategory();
                                               c.setExamId(176);
                                               c.setCategory("全部");
                                               c.setCategoryId(-1);
                                               category.add(0,c);
                                               // The menu is built before loading starts, so it is
                                               // in place when the list arrives.
                                               getMvpView().initMenu(category);
                                               setCategoryId(-1);
                                           }else{
                                               // A single tab gets no menu, and its own category
                                               // loads directly.
                                               setCategoryId(category.get(0).getCategoryId());
                                           }
                                       } else {
                                           // With no tabs, -1 loads courses from every category.
                                           setCategoryId(-1);
                                       }

                                   }
                               }
                            , new ErrorHandler.BaseError() {
                                @Override
                                public void handler(final Throwable e) throws Exception {
                                    // Goes through the fragment's showError, which also stops any
                                    // refresh pin.
                                    getMvpView().showError(e.getMessage());
                                }
                            }
                    );
        }

        @Override
        public Observable<PageInterface<PublishCourseBean>> getPageDataObserver(int page) {
            // Id -1 is sent as an empty string and any other id as its decimal text, for example
            // 12 becomes "12". Ten items are requested per page.
            return mService.getHomePublicCourseList(getMvpView().getExamId(), categoryId != -1 ? categoryId + "" : "", page, 10)
                    .compose(BaseResTransformers.<BasePageResponseBean<PublishCourseBean>>baseRes2ObjTransformer());
        }
    }
}
