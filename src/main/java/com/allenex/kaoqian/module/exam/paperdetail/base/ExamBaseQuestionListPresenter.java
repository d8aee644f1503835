/*
 * Loads exam questions page by page through an Rx chain and keeps the presenter's two lists in
 * step: raw link items in mPaperQuestionList and converted SeasonQuestionVo items in
 * mSeasonQuestionList, which the view shows. getData goes back to the start page, replaces both
 * lists and decides whether more pages exist. loadMoreData requests the page after currentPage,
 * appends to both lists and advances currentPage only once the page arrives. Both paths pass every
 * response through getPaperQuestionList, which sets on each question the total count, its 1-based
 * position across all loaded pages and its favourite fields. Subclasses supply the request through
 * getPageDataObserver, and a null return from it stops both loads.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.module.exam.data.CollectQuesVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.QuestionListResponseBean;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base whose subclasses choose the request that feeds the list and may move the first
 * page by overriding getStartPage.
 */
public abstract class ExamBaseQuestionListPresenter<V extends IQuestionListView> extends ExamBasePresenter<V>
        implements IQuestionListPresenter<V> {
    public static final int PAGE_NUMBER = 20;
    /**
     * 页码参数
     */
    private int currentPage = 1;
    /**
     * Total question count from the server, set only by getData; 0 leads to the empty state and
     * ends paging.
     */
    protected int totalNum = 0;
    /**
     * Gate for loadMoreData: set true only when a reload leaves fewer shown items than totalNum,
     * and cleared once the counts match.
     */
    protected boolean hasNextPageData = false;
    /**
     * Holds the latest request; getData disposes it first so an older reload cannot overwrite the
     * list after a newer one.
     */
    protected Disposable loadSubscribe;

    @Override
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Fetches on every ON_START while the shown list is still empty, so coming back after an empty
     * or failed load asks again, while a loaded list is kept.
     */
    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
        //尚未加载数据时才请求
        if (event==Lifecycle.Event.ON_START){
            if (mSeasonQuestionList.size()==0){
                getData();
            }
        }
    }

    /**
     * 获取试卷列表
     */
    @Override
    public void getData() {
        // With the default start page of 1, the error handlers below treat failures of this load
        // as full-screen errors rather than toasts.
        currentPage = getStartPage();

        // getPageDataObserver is called once here as a null check and again below to build the
        // request, so both calls must agree on whether a request exists.
        if (getPageDataObserver(currentPage) == null) {
            return;
        }

        // Cancels a request still running before starting a new one, so two reloads cannot both
        // write to the lists.
        if (loadSubscribe != null) {
            if (!loadSubscribe.isDisposed()) {
                loadSubscribe.dispose();
            }
        }

        loadSubscribe = getPageDataObserver(currentPage)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<QuestionListResponseBean<PaperQuestionLinkVo>, PageInterface<SeasonQuestionVo>>() {
                    @Override
                    public PageInterface<SeasonQuestionVo> apply(QuestionListResponseBean<PaperQuestionLinkVo> baseBean) throws Exception {
                        // A reload empties the raw list before adding the page;
                        // getPaperQuestionList depends on this, since it makes the offset 0 and
                        // numbering restart at 1.
                        mPaperQuestionList.clear();
                        mPaperQuestionList.addAll(baseBean.getList());
                        // Stored before the conversion because getPaperQuestionList copies
                        // totalNum into every question as its total count.
                        totalNum = baseBean.getTotal();
                        List<CollectQuesVo> collectIds = baseBean.getIsCollectQuesVo();
                        return getPaperQuestionList(baseBean, collectIds);

                    }
                })
                .compose(RxUtils.<PageInterface<SeasonQuestionVo>>showLoadingScheduler(getMvpView())).as(ExamBaseQuestionListPresenter.this.<PageInterface<SeasonQuestionVo>>bindLifecycle())
                .subscribe(pi -> {
                    List<SeasonQuestionVo> list = pi.getList();
                    // An empty page or a server total of 0 still replaces the shown list and calls
                    // showPaper, so questions from an earlier load do not stay visible under the
                    // empty state.
                    if (totalNum == 0 || list == null || list.isEmpty()) {//无数据
                        getMvpView().showEmpty("");
                        hasNextPageData = false;
                        mSeasonQuestionList.clear();
                        mSeasonQuestionList.addAll(list);
                        findLastQuestion();
                        getMvpView().showPaper(mSeasonQuestionList, 0);
                    } else {
                        mSeasonQuestionList.clear();
                        mSeasonQuestionList.addAll(list);
                        getMvpView().showPaper(mSeasonQuestionList, 0);
                        getMvpView().showContent();
                        findLastQuestion();
                        // Example: total 45 after a 20-item first load gives 20 != 45, so
                        // hasNextPageData becomes true and paging stays on.
                        if (isLastPage()) {
                            hasNextPageData = false;
                            getMvpView().loadMoreOver();
                        } else {
                            hasNextPageData = true;
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()) {
                    // On the first page a network failure takes over the whole screen; on other
                    // pages the base handler's toast is used, and the two overrides below follow
                    // the same split.
                    @Override
                    protected void netError(Throwable throwable) {
                        if (currentPage == 1) {
                            ExamBaseQuestionListPresenter.this.getMvpView().showNoNetwork(throwable.getMessage());
                        } else {
                            super.netError(throwable);
                        }
                    }

                    @Override
                    protected void dataError(ApiException apiException) {
                        if (currentPage == 1) {
                            ExamBaseQuestionListPresenter.this.getMvpView().showError(apiException.getMessage());
                        } else {
                            super.dataError(apiException);
                        }
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        if (currentPage == 1) {
                            ExamBaseQuestionListPresenter.this.getMvpView().showError(throwable.getMessage());
                        } else {
                            super.otherError(throwable);
                        }
                    }
                });
    }

    /**
     * Paging ends when the server reported no questions or when the number of shown questions
     * equals totalNum.
     */
    private boolean isLastPage() {
        if (totalNum == 0) {
            return true;
        }
        if (totalNum == mSeasonQuestionList.size()) {
            return true;
        }
        return false;
    }

    /***
     * 加载下一页
     */
    @Override
    public void loadMoreData() {
        // Same null guard as getData; the check passes currentPage while the request below passes
        // the next page.
        if (getPageDataObserver(currentPage) == null) {
            return;
        }

        // Ignored once the last page is reached or before a successful reload has turned paging
        // on.
        if (!hasNextPageData) {
            return;//不需要加载更多
        }

        // Requests currentPage + 1 but leaves currentPage unchanged until the page arrives, so
        // after a failure the next call asks for the same page again.
        loadSubscribe = getPageDataObserver(currentPage + 1)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<QuestionListResponseBean<PaperQuestionLinkVo>, PageInterface<SeasonQuestionVo>>() {
                    @Override
                    public PageInterface<SeasonQuestionVo> apply(QuestionListResponseBean<PaperQuestionLinkVo> baseBean) throws Exception {
                        // Appends instead of clearing, so in getPaperQuestionList the offset
                        // equals the number of items held before this page; totalNum keeps the
                        // value from the last reload.
                        mPaperQuestionList.addAll(baseBean.getList());
                        List<CollectQuesVo> collectIds = baseBean.getIsCollectQuesVo();
                        return getPaperQuestionList(baseBean, collectIds);
                    }
                })
                .compose(RxUtils.<PageInterface<SeasonQuestionVo>>io2MainSchedulers()).as(ExamBaseQuestionListPresenter.this.<PageInterface<SeasonQuestionVo>>bindLifecycle())
                .subscribe(pi -> {
                    List<SeasonQuestionVo> list = pi.getList();
                    mSeasonQuestionList.addAll(list);
                    findLastQuestion();
                    // currentPage moves forward only after the new items are appended, keeping it
                    // equal to the last page actually shown.
                    currentPage++;
                    notifyQuestionShow();
                    if (isLastPage()) {
                        hasNextPageData = false;
                        getMvpView().loadMoreOver();
                    } else {
                        getMvpView().loadMoreComplete();
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }


    @Override
    public boolean hasNextPageData() {
        return hasNextPageData;
    }

    /**
     * Converts one response page into view items and wraps them in a new page bean; callers must
     * already have added this page to mPaperQuestionList, because the offset is computed from that
     * list's size.
     */
    private PageInterface<SeasonQuestionVo> getPaperQuestionList(BasePageResponseBean<PaperQuestionLinkVo> baseBean,
                                                                 List<CollectQuesVo> collectables) {
        BasePageResponseBean<SeasonQuestionVo> pageBean;
        ArrayList<SeasonQuestionVo> list = new ArrayList<>();
        int i = 0;
        // Every question on the page carries the same total, the value of totalNum at conversion
        // time.
        int currentNum = totalNum;
        // Number of items held before this page. Example: with 20 held, the third item
        // of the page gets index 23.
        int offset = mPaperQuestionList.size() - baseBean.getList().size();
        for (PaperQuestionLinkVo paperQuestionLinkBean : baseBean.getList()) {
            SeasonQuestionVo seasonQuestionVo = paperQuestionLinkBean.getSeasonQuestionVo();
            seasonQuestionVo.setTotalQuesCount(currentNum);
            // Positions are 1-based: on a reload the first item gets 0 + 0 + 1 = 1.
            seasonQuestionVo.setIndexInTotalQuesList(i + offset + 1);
            // The link item's own favourite fields are copied only when the response has no
            // separate favourites list; setCollection runs afterwards in both cases.
            if (collectables == null) {//没有
                if (paperQuestionLinkBean.isCollectd()) {
                    seasonQuestionVo.setIsCollected(paperQuestionLinkBean.isCollectd());
                    seasonQuestionVo.setCollectId(paperQuestionLinkBean.getCollectId());
                    seasonQuestionVo.setCollectTableFlag(paperQuestionLinkBean.getCollectTableFlag());
                }
            }
            list.add(seasonQuestionVo);
            i++;
        }
        //已收藏
        setCollection(list, collectables);

        // Paging fields are copied from the server response; the total goes into count and only
        // the list is replaced by the converted items.
        pageBean = new BasePageResponseBean<>();
        pageBean.setList(list);
        pageBean.setPageNo(baseBean.getPageNo());
        pageBean.setPageSize(baseBean.getPageSize());
        pageBean.setCount(baseBean.getTotal());
        pageBean.setLastPage(baseBean.isLastPage());
        return pageBean;
    }

    /**
     * 收藏习题
     *
     * @param list
     * @param collectables
     */
    private void setCollection(ArrayList<SeasonQuestionVo> list, List<CollectQuesVo> collectables) {
        // Hands the page and the response's favourites list to QuestionUtils.checkCollect.
        QuestionUtils.checkCollect(list, collectables);
    }

    /**
     * 解析模式,显示题解,切换布局  只做ui变化,不处理数据(已回答好的不显示)
     */
    @Override
    public void changeToAnysMode() {
        if (mSeasonQuestionList == null) {
            return;
        }
        /**
         * 题解不需要改变questionlist,只改变布局
         */
        notifyQuestionShow();
        // The question display is refreshed first, then the view switches to the analysis layout.
        getMvpView().updateQuestionAnysMode();
    }

    /**
     * 提交当前题(必须是主观题),只做ui变化,不处理数据(已回答好的不显示)
     */
    @Override
    public void submitCurrentQuestion() {
        // Does nothing when no main question is current.
        if (currentMainQuestion == null) {
            return;
        }
        /**
         * 题解不需要改变questionlist,只改变布局
         */
        currentMainQuestion.setHaveShowAns(true);
        // Sub-questions get the same flag, so every part of a compound question shows its answer.
        List<SeasonQuestionVo> subQuestions = currentMainQuestion.getQuestionList();
        if (subQuestions != null) {
            for (SeasonQuestionVo subQuestionVo : subQuestions) {
                subQuestionVo.setHaveShowAns(true);
            }
        }
        notifyQuestionShow();
        getMvpView().updateQuestionAnysMode();
    }

    /**
     * Builds the request for the given page number; returning null disables both getData and
     * loadMoreData.
     */
    public abstract Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> getPageDataObserver(int currentPage);

    /**
     * Page that getData restarts from; the error handlers only give the full-screen treatment when
     * this is 1.
     */
    protected int getStartPage() {
        return 1;
    }

}
