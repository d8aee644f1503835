/*
 * Loads the mall's paged goods list for a chosen exam, subject and type, and passes it to a
 * MallView. getData first resolves the category menu (fetched once, then cached), picks the
 * default selection and then asks for page 1; getGoodsListByMenu asks for page 1 with ids the menu
 * supplies; loadMore asks for the next page with the stored ids. All three paths share the page,
 * total count, category id and type id, and one result subscriber moves the page forward. Every
 * callback goes through getMvpView(), so a view must be attached; attachView also registers for
 * login and logout events, each of which triggers a refresh.
 */
package com.allenex.kaoqian.phone.views.mall;

import android.text.TextUtils;

import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.event.LoginSuccessEvent;
import com.allenex.data.event.LogoutSuccessEvent;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mall.Category;
import com.allenex.data.model.mall.GoodsListItemBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class MallPresenter extends BasePersenter<MallView> {
    /**
     * Page size sent with every goods request, and used to work out whether the last page has
     * arrived.
     */
    private static final int ROWS_SIZE = 10;
    /**
     * One-based number of the next page to request; reset to 1 by initData and advanced only while
     * more goods remain.
     */
    private int page = 1;
    /**
     * Total number of goods the server reported in the latest response.
     */
    private int count = 0;
    /**
     * -1 until a category is chosen; afterwards it holds whichever id the last request used (a
     * category pid, exam id or subject id).
     */
    private int categoryId = -1;
    private int typeId = 0;
    /**
     * True until the first goods response arrives, which decides how refresh reloads.
     */
    private boolean isFirst = true;
    /**
     * Kept apart from the other subscriptions so every fresh first-page load can cancel a pending
     * load-more first; otherwise a stale page could be appended to the new list.
     */
    private Disposable loadMoreSubscribe;
    /**
     * Filled from the first category response and reused afterwards, so the menu is fetched only
     * once per presenter.
     */
    private List<Category> categoryList = new ArrayList<>();

    @Inject
    public MallPresenter() {
    }

    private void initData() {
        page = 1;
        count = 0;
    }

    /**
     * Before any goods have loaded, the whole category-and-default-selection path runs; after
     * that, only the goods are reloaded with the stored ids.
     */
    public void refresh() {
        if (isFirst) {
            getData();
        } else {
            getGoodsListByMenu(categoryId, typeId);
        }
    }

    @Override
    public void attachView(MallView mvpView) {
        super.attachView(mvpView);
        // Registered after the view is attached, so event handlers that call refresh always find a
        // view.
        EventBus.getDefault().register(this);
    }


    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventLoginSuccess(LoginSuccessEvent event) {
        refresh();
    }

    @Subscribe
    public void onEventLogoutSuccess(LogoutSuccessEvent event) {
        refresh();
    }

    /**
     * 设置默认好的Category
     *
     * @param subject_id 指定的Subject
     * @param type       指定的type
     */
    private Function<List<Category>, MyCategory> getDefCategoryId(final String subject_id, final int type) {
        return new Function<List<Category>, MyCategory>() {
            @Override
            public MyCategory apply(@NonNull List<Category> categories) throws Exception {
                MyCategory myCategory = new MyCategory();
                if (categoryList.size() == 0) {
                    categoryList.clear();
                    categoryList.addAll(categories);
                }
                String examId = SharedPrefHelper.getInstance().getMallExamId();
                int index = 0;
                int subIndex = 0;
                for (int i = 0; i < categories.size(); i++) {
                    Category category = categories.get(i);
                    if (!TextUtils.isEmpty(examId) && examId.equals(category.getExamId() + "")) {
                        index = i;
                        categoryId = category.getCatPid();
                        break;
                    }
                }
                if (categoryId == -1) {
                    categoryId = categoryList.get(0).getCatPid();
                    examId = categoryList.get(0).getExamId() + "";
                }
                // Reached when categoryId came from an earlier call and no exam id is saved; the
                // exam id is then taken from the category whose pid or exam id it holds.
                if (categoryId != -1 && TextUtils.isEmpty(examId)) {
                    for (int i = 0; i < categories.size(); i++) {
                        Category category = categories.get(i);
                        if (categoryId == category.getCatPid() || categoryId == category.getExamId()) {
                            index = i;
                            examId = category.getExamId() + "";
                            break;
                        }
                    }
                }
                myCategory.examId = examId;
                // The first level is always set, at the matched exam's position or 0 for the
                // default exam.
                getMvpView().setFirstCategory(categoryList, index);
                // Without a subject id the second level is left untouched and the goods are asked
                // for by exam id.
                if (!TextUtils.isEmpty(subject_id)) {
                    Category category = categories.get(index);
                    List<Category.SubjectBean> subjectBeans = category.getSubject();
                    for (int j = 0; j < subjectBeans.size(); j++) {
                        Category.SubjectBean subjectBean = subjectBeans.get(j);
                        if (subject_id.equals(subjectBean.getCatPid() + "")) {
                            // Position is shifted by one, so the entry at j = 2 is shown at 3;
                            // subIndex stays 0 and subjectId stays null when nothing matches.
                            subIndex = j + 1;
                            myCategory.subjectId = subject_id;
                            break;
                        }
                    }
                    getMvpView().setSecondCategory(subjectBeans, subIndex);
                }
                // Only types 0, 2 and 3 are kept; any other value, including -1, becomes 0.
                switch (type) {
                    case 0:
                    case 2:
                    case 3:
                        myCategory.type = type;
                        break;
                    default:
                        myCategory.type = 0;
                        break;
                }
                // Tested against the argument, not the normalized value, so a type of 1 still
                // calls setThirdCategory, with 0.
                if (type != 0) {
                    getMvpView().setThirdCategory(myCategory.type);
                }
                return myCategory;
            }
        };
    }

    @Override
    public void getData() {
        RxUtils.dispose(loadMoreSubscribe);
        // The saved subject and type apply to this one load only: they are cleared right after
        // reading, so the next getData falls back to the stored typeId and no subject.
        String s_subject_id = SharedPrefHelper.getInstance().getMallSubjectId();
        int s_type = SharedPrefHelper.getInstance().getMallType();
        SharedPrefHelper.getInstance().setMallSubjectId("");
        SharedPrefHelper.getInstance().setMallType(-1);
        // A saved type replaces the current one; with none saved (-1), the previous typeId is
        // carried forward.
        if (s_type != -1) {//不使用之前选中的菜单,会被重置
            typeId = s_type;
        } else {
            s_type = typeId;
        }
        /**
         * 1.业务逻辑:获取Catgory
         * 2.默认选中的Exam或者其他菜单
         */
        Disposable disposable = Flowable.just(categoryList)
                .flatMap(new Function<List<Category>, Publisher<List<Category>>>() {
                    @Override
                    public Publisher<List<Category>> apply(@NonNull List<Category> categories) throws Exception {
                        return categoryList.size() > 0 ? Flowable.just(categoryList) : ApiService.getCategory().compose(RxUtils.retrofit());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(getDefCategoryId(s_subject_id, s_type))
                .flatMap(new Function<MyCategory, Publisher<GoodsListItemBean>>() {
                    @Override
                    public Publisher<GoodsListItemBean> apply(@NonNull MyCategory myCategory) throws Exception {
                        // Every load through this path starts again at page 1 with the total count
                        // cleared.
                        initData();
                        // Uses the subject id if one matched, else the exam id. Either must parse
                        // as an int, or NumberFormatException is thrown inside the stream. Both
                        // are stored, so refresh and loadMore ask for the same goods.
                        categoryId = Integer.parseInt(TextUtils.isEmpty(myCategory.subjectId) ? myCategory.examId : myCategory.subjectId);
                        typeId = myCategory.type;
                        return ApiService.getShopGoodsList(page, ROWS_SIZE, categoryId, typeId)
                                .compose(RxUtils.retrofit());
                    }
                })
                .compose(RxUtils.ioMain())
                .subscribeWith(getResultSubscriber(false));
        // Tracked with the presenter's subscriptions, so it can be disposed together with them.
        addSubscription(disposable);
    }

    /**
     * One subscriber serves both first-page loads and load-more; isLoadMore only decides whether
     * goods replace or extend the list and how an API error is shown.
     */
    private RxSubscriber<GoodsListItemBean> getResultSubscriber(final boolean isLoadMore) {
        return new RxSubscriber<GoodsListItemBean>(getMvpView().context()) {

            @Override
            public void doOnNext(GoodsListItemBean goodsListItemBean) {
                // From here on, refresh reloads by the stored menu ids instead of rebuilding the
                // menus.
                isFirst = false;
                //处理商品列表
                count = goodsListItemBean.getCount();
                List<GoodsListItemBean.GoodsListBean> goodsList = goodsListItemBean.getGoodsList();
                // Checks whether this page reaches the total. With count 25: page 1 with 10 goods
                // gives 0 + 10 < 25, so the page moves to 2; page 3 with 5 goods gives 20 + 5 >=
                // 25, so loading ends. An empty list with count 0 also ends here.
                if (((page - 1) * ROWS_SIZE + goodsList.size()) >= count) {
                    if (isLoadMore) {
                        getMvpView().loadMore(goodsList);
                    } else {
                        getMvpView().refreshData(goodsList);
                    }
                    // Pages 1 and 2 pass true and later pages pass false; page stays unchanged
                    // once the end is reached.
                    if (page <= 2) {
                        getMvpView().setLoadMoreEnd(true);
                    } else {
                        getMvpView().setLoadMoreEnd(false);
                    }
                } else {
                    if (isLoadMore) {
                        getMvpView().loadMore(goodsList);
                    } else {
                        getMvpView().refreshData(goodsList);
                    }
                    getMvpView().setLoadMoreComplete();
                    page += 1;
                }
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onNetWorkError() {
                // Shown the same way for a first page and for load-more.
                getMvpView().showNetworkError();
            }

            @Override
            public void onApiError(int code, String msg) {
                if (isLoadMore) {
                    getMvpView().setLoadMoreFail();
                } else {
                    getMvpView().showErrorData();
                }
            }

            @Override
            public void doOnComplete() {
                getMvpView().hideLoading();
            }
        };
    }

    /**
     * 通过菜单
     */
    public void getGoodsListByMenu(int categoryId, int typeId) {
        // Cancels a pending load-more, since initData below resets the shared page and that late
        // result would land on the wrong list.
        RxUtils.dispose(loadMoreSubscribe);
        // Stored so that a later refresh or loadMore asks for the same goods.
        this.categoryId = categoryId;
        this.typeId = typeId;
        initData();
        Disposable disposable = ApiService.getShopGoodsList(page, ROWS_SIZE, categoryId, typeId)
                .compose(RxUtils.ioMain())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        // Shows the refresh indicator; doFinally below hides it again on
                        // completion, error or disposal.
                        getMvpView().refreshLayoutLoading(true);
                    }
                })
                .compose(RxUtils.retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().refreshLayoutLoading(false);
                    }
                })
                .subscribeWith(getResultSubscriber(false));
        addSubscription(disposable);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Requests the current page with the stored ids; the subscriber advances page only when
        // more goods remain.
        loadMoreSubscribe = ApiService.getShopGoodsList(page, ROWS_SIZE, categoryId, typeId)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(getResultSubscriber(true));
        mDisposable.add(loadMoreSubscribe);
    }

    /**
     * 获取购物车数量
     */
    public void getShopCartNum() {
        Disposable disposable = ApiService.getShopCartNum(ParamsUtils.getShopCartDetail())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                    }
                })
                .compose(RxUtils.retrofit())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // An empty response is shown as a count of 0.
                                   if (StringUtils.isEmpty(s)) {
                                       s = "0";
                                   }
                                   getMvpView().setShopCartNum(s);
                               }
                           }
                        , ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        addSubscription(disposable);
    }


    /**
     * 按指定的Subject和type加载
     */
    public void getData(String subject_id, int type) {
        // Like getData(), but the subject and type come from the arguments; preferences are left
        // untouched.
        RxUtils.dispose(loadMoreSubscribe);
        /**
         * 1.业务逻辑:获取Catgory
         * 2.默认选中的Exam或者其他菜单
         */
        Disposable disposable = Flowable.just(categoryList)
                .flatMap(new Function<List<Category>, Publisher<List<Category>>>() {
                    @Override
                    public Publisher<List<Category>> apply(@NonNull List<Category> categories) throws Exception {
                        return categoryList.size() > 0 ? Flowable.just(categoryList) : ApiService.getCategory().compose(RxUtils.retrofit());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(getDefCategoryId(subject_id, type))
                .flatMap(new Function<MyCategory, Publisher<GoodsListItemBean>>() {
                    @Override
                    public Publisher<GoodsListItemBean> apply(@NonNull MyCategory myCategory) throws Exception {
                        initData();
                        categoryId = Integer.parseInt(TextUtils.isEmpty(myCategory.subjectId) ? myCategory.examId : myCategory.subjectId);
                        typeId = myCategory.type;
                        return ApiService.getShopGoodsList(page, ROWS_SIZE, categoryId, typeId)
                                .compose(RxUtils.retrofit());
                    }
                })
                .compose(RxUtils.ioMain())
                .subscribeWith(getResultSubscriber(false));
        addSubscription(disposable);
    }

    /**
     * Carries the exam id, the matched subject id (null if none) and the normalized type from the
     * menu step to the goods request.
     */
    private static class MyCategory {
        String examId;
        String subjectId;
        int type;
    }
}
