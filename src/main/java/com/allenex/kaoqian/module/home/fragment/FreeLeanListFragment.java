/*
 * Shows free trial courses for the current exam as a single-page list that is filtered by a
 * subject menu. The flow starts when an exam arrives, either from the arguments in onViewCreated
 * or from a later onExamChange. The inner presenter then fetches the exam's subjects, turns them
 * into menu tabs, calls initMenu and selects the first tab, which loads that subject's courses.
 * Tapping a tab or pulling to refresh reloads through the same presenter, whose categoryId field
 * decides which subject is fetched. The refresh behavior passed to onRefresh is kept so that
 * showContent and showError can stop its pin once loading ends.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.home.bean.FreeLeanBean;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.base.BaseHomeFragment;
import com.allenex.kaoqian.module.home.bean.TabCategory;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.module.home.view.HidingScrollListener;
import com.allenex.kaoqian.module.home.view.HomeListMenuLayout;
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
import com.allenex.lib.view.TextView.TextViewLabelUtils;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-list view, menu click listener and refresh target, so the presenter, the
 * menu layout and the refresh behavior all call back into this one instance.
 */
public class FreeLeanListFragment extends BaseHomeFragment<FreeLeanBean, FreeLeanListFragment.PublicCourseListPresenter> implements PageListView<FreeLeanBean>, HomeListMenuLayout.OnListMenuClickListener, FreeLeanListView, OnRefreshListener {

    /**
     * Last tab chosen in the menu; it is only stored here, and the presenter's categoryId is what
     * drives loading.
     */
    private TabCategory category;
    /**
     * Subjects of the current exam, replaced on every exam change; the menu itself is built from
     * the server response, not from this list.
     */
    private List<ExamBean.SubjectBean> subjectList;
    private HomeListMenuLayout homeListMenuLayout;
    /**
     * Set by onRefresh and null until the first refresh, which is why showContent and showError
     * check it before stopping the pin.
     */
    private HomeRefreshBehavior homeRefreshBehavior;
    /**
     * Current listener that slides the menu on scroll; it is kept so that a repeated initMenu can
     * remove the old one before adding a new one.
     */
    private HidingScrollListener menuScrollListener;

    public static FreeLeanListFragment newInstance() {
        FreeLeanListFragment b = new FreeLeanListFragment();
        return b;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user sees this adapter empty view for an empty list, because showEmpty below
        // switches the status view to content instead.
        mAdapter.setEmptyView(new CustomEmptyView(getContext()));
        // Requires arguments that carry a serializable ExamBean under exam_bean; passing it to
        // onExamChange starts the first subject-tab request.
        onExamChange((ExamBean) getArguments().getSerializable("exam_bean"));
    }

    @Override
    public void onExamChange(ExamBean examBean) {
        super.onExamChange(examBean);
        subjectList = examBean.getSubjectList();
        // Tabs are reloaded only when a presenter exists; otherwise this call just records the
        // subjects.
        if (getPresenter() != null) {
            getPresenter().getPublicCourseTab();
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Retry restarts from the subject tabs rather than the list, because the list needs a
        // category id chosen from those tabs.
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
        // Each row shows a cover image, the course name followed by an inline label image, and a
        // lecturer line; tapping a row opens the course player or the login screen.
        return new BaseQuickAdapter<FreeLeanBean, BaseViewHolder>(R.layout.home_list_free_lean_item_view) {

            private ImageSpan experienceSpan;
            private static final String LABEL_EXPERIENCE = "体验";

            @Override
            protected void convert(BaseViewHolder helper, FreeLeanBean item) {
                // The label span is inflated from a layout once per adapter and then reused for
                // every row.
                if (experienceSpan == null) {
                    experienceSpan = TextViewLabelUtils.getLabelImageSpan(LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.home_free_lean_fragment_item_experience_label, null));
                }
                ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_course_home_course_item_head), item.getCartoonPicPath(), 20);

                TextView tvTitle = (TextView) helper.getView(R.id.tv_course_home_course_item_title);
                TextView tvUpdateTime = (TextView) helper.getView(R.id.tv_update_time);
                SpannableString ss = new SpannableString(item.getName() + LABEL_EXPERIENCE);
                // The span replaces the two characters of LABEL_EXPERIENCE appended after the
                // name; for a name of length 4 it covers indices 4 to 6, so the label shows as the
                // image.
                ss.setSpan(experienceSpan, item.getName().length(), item.getName().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvTitle.setText(ss);
                // An empty lecturer name clears the text, so a recycled row does not keep the
                // previous row's lecturer.
                if (ObjectUtils.isNotEmpty(item.getLecturerName())) {
                    tvUpdateTime.setText("讲师：" + item.getLecturerName());
                } else {
                    tvUpdateTime.setText("");
                }
                helper.itemView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    // Logged-out users are sent to login, and the course is not opened.
                    if (!CommunicationSp.isLogin()) {
                        Router.goToLogin();
                        return;
                    }
                    // The course id is passed as a string, and the ask-service flag is read for
                    // this exam at the moment of the tap.
                    Router.goToCoursePlay(getExamId(), item.getId() + "", "", false, CommunicationSp.isAskService(getExamId()));
                });

            }
        };
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    public void onListMenuClick(TabCategory category) {
        // Hands the tab id to the presenter, whose setCategoryId immediately reloads the list.
        this.category = category;
        getPresenter().setCategoryId(category.getCategoryId());
    }

    @Override
    public void showEmpty(String message) {
        // Empty results are not shown through the status view; content is shown, the adapter's
        // empty view fills the list, and any refresh pin is stopped.
        showContent();
    }

    @Override
    public void showContent() {
        // After the base class switches to content, a pending pull-to-refresh pin is released so
        // the header does not stay pinned.
        super.showContent();
        if (homeRefreshBehavior != null) {
            homeRefreshBehavior.stopPin();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        if (homeRefreshBehavior != null) {
            homeRefreshBehavior.stopPin();
        }
    }

    @Override
    public void initMenu(List<TabCategory> category) {
        // A null or empty tab list leaves the menu hidden and adds no header and no scroll
        // listener.
        if (ObjectUtils.isNotEmpty(category)) {
            // The menu from the fragment layout is made visible, bound and wired for clicks; this
            // is the instance that slides on scroll.
            homeListMenuLayout = getView().findViewById(R.id.menu_layout);
            homeListMenuLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(homeListMenuLayout, View.VISIBLE);
            homeListMenuLayout.bindData(category);
            homeListMenuLayout.setOnListMenuClickListener(this);
            // A second, separate menu bound to the same tabs becomes the list header; the local
            // variable shadows the field only inside this block, and the scroll listener still
            // animates the field's instance.
            HomeListMenuLayout homeListMenuLayout = new HomeListMenuLayout(getView().getContext());
            homeListMenuLayout.bindData(category);
            getAdapter().setHeaderView(homeListMenuLayout);
            // Removing the previous listener keeps a single listener when initMenu runs again
            // after an exam change.
            if (menuScrollListener != null) {
                getRecyclerView().removeOnScrollListener(menuScrollListener);
            }
            menuScrollListener = new HidingScrollListener() {
                @Override
                public void onShow() {
                    FreeLeanListFragment.this.homeListMenuLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                }

                @Override
                public void onHide() {
                    // Hiding moves the menu up by its full measured height, for example -120 px
                    // for a 120 px menu, while onShow returns it to 0.
                    FreeLeanListFragment.this.homeListMenuLayout.animate().translationY(-FreeLeanListFragment.this.homeListMenuLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
                }
            };
            getRecyclerView().addOnScrollListener(menuScrollListener);
        }
    }

    @Override
    public void onRefresh(HomeRefreshBehavior behavior) {
        // Scrolls to the top only if rows exist; the behavior is then kept so that showContent or
        // showError can stop its pin after getData finishes.
        if (getAdapter().getData().size() > 0) {
            getRecyclerView().scrollToPosition(0);
        }
        this.homeRefreshBehavior = behavior;
        getPresenter().getData();
    }

    /**
     * Non-static inner class, so it can reach the fragment's getExamId and showEmpty directly.
     */
    public class PublicCourseListPresenter extends BasePageListPresenter<FreeLeanBean, FreeLeanListView> {
        HomeService mService;

        public PublicCourseListPresenter(HomeService mService) {
            this.mService = mService;
        }

        /**
         * Subject id used by every list request; it is 0 until a tab is selected, and also 0 for a
         * tab whose id did not parse.
         */
        private int categoryId;

        /**
         * Private but callable from the fragment because this is an inner class; every call
         * reloads the whole list, even for the same id.
         */
        private void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
            getData();
        }

        public void getPublicCourseTab() {
            // Loads the exam's subjects with the loading display tied to the view; success builds
            // the tabs and failure shows the error state.
            ServiceGenerator.createService(CommonService.class).getSubjectList(getExamId())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.showLoadingScheduler(getMvpView()))
                    .subscribe(new Consumer<SubjectListBean>() {
                        @Override
                        public void accept(SubjectListBean response) throws Exception {
                            if (ObjectUtils.isNotEmpty(response.getSubjectList())) {
                                List<TabCategory> bean = new ArrayList<>();
                                List<SubjectListBean.Subject> subject = response.getSubjectList();
                                for (SubjectListBean.Subject course : subject) {
                                    TabCategory tabCategory = new TabCategory();
                                    tabCategory.setCategory(course.getName());
                                    // Ids arrive as strings and any parse failure leaves 0, so
                                    // "12" gives 12 while a non-numeric id gives 0.
                                    int id = 0;
                                    try {
                                        id = Integer.parseInt(course.getId());
                                    } catch (Exception e) {
                                    }
                                    tabCategory.setCategoryId(id);
                                    bean.add(tabCategory);
                                }
                                getMvpView().initMenu(bean);
                                // The first tab is selected automatically; get(0) is reached only
                                // when the subject list is non-empty.
                                setCategoryId(bean.get(0).getCategoryId());
                            } else {
                                // With no subjects there is no menu and no list request.
                                FreeLeanListFragment.this.showEmpty("");
                            }
                        }
                    }, new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable e) throws Exception {
                            getMvpView().showError(e.getMessage());
                        }
                    });
        }


        @Override
        public Observable<PageInterface<FreeLeanBean>> getPageDataObserver(int pageNum) {
            // pageNum is ignored: a single request returns the subject's whole courseList, which
            // is parsed out of the response object.
            return mService.getHomeFreeLeanList(categoryId).compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.parseJsonListTransformer("courseList", FreeLeanBean.class))
                    .map(new Function<List<FreeLeanBean>, PageInterface<FreeLeanBean>>() {
                        @Override
                        public PageInterface<FreeLeanBean> apply(List<FreeLeanBean> freeLeanBeans) throws Exception {
                            // Wraps the list as one final page: the total equals the list size,
                            // page number and page size are 0, and isLastPage is true, so three
                            // courses report a total of 3 and no further page.
                            return new PageInterface<FreeLeanBean>() {
                                @Override
                                public int getTotal() {
                                    return freeLeanBeans.size();
                                }

                                @Override
                                public List<FreeLeanBean> getList() {
                                    return freeLeanBeans;
                                }

                                @Override
                                public int getPageNo() {
                                    return 0;
                                }

                                @Override
                                public int getPageSize() {
                                    return 0;
                                }

                                @Override
                                public boolean isLastPage() {
                                    return true;
                                }
                            };
                        }
                    });
        }
    }

}
