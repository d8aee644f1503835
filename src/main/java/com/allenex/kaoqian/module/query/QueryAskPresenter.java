/*
 * Sends the book and page-content requests through QueryService and reports each outcome to
 * QueryAskView as a result or a toast. Each request switches threads, unwraps the response through
 * BaseResTransformers and is bound with bindLifecycle before subscribing. The page-content
 * response is flattened into one list whose items are typed "0" for knowledge points and "1" for
 * questions. The activity relies on these types for labels and for the recommendation bundle.
 */
package com.allenex.kaoqian.module.query;

import com.allenex.kaoqian.module.query.bean.QueryAskBookBean;
import com.allenex.kaoqian.module.query.bean.QueryAskKnowledgeBean;
import com.allenex.kaoqian.module.query.bean.QueryAskKnowledgeItemBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class QueryAskPresenter extends BasePresenter<QueryAskView> {

    /**
     * Created once in the constructor and shared by both requests.
     */
    private QueryService mService;

    public QueryAskPresenter() {
        mService = ServiceGenerator.createService(QueryService.class);
    }

    public void getBooks(String sId) {
        mService.queryAskBook(sId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<List<QueryAskBookBean>>() {
                    @Override
                    public void accept(List<QueryAskBookBean> result) throws Exception {
                        // An empty book list gets the same no-permission message as error code
                        // 49999, so the view never opens an empty dialog.
                        if (result.size() == 0) {
                            getMvpView().showToast(getMvpView().context().getString(R.string.query_no_permission));
                        } else {
                            getMvpView().showBookResult(result);
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // For ApiException, code 49999 maps to the no-permission text and other
                        // codes show the server message; any other error shows its exception
                        // message.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // 49999: the user has no permission to ask about books
                            if (apiException.getCode() == 49999) {
                                getMvpView().showToast(getMvpView().context().getString(R.string.query_no_permission));
                            } else {
                                getMvpView().showToast(apiException.getMsg());
                            }
                        } else {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    public void getKnowledges(String bookId, String pageNum) {
        mService.queryAskKnowledge(bookId, pageNum)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<QueryAskKnowledgeBean>() {
                    @Override
                    public void accept(QueryAskKnowledgeBean queryAskKnowledgeBean) throws Exception {
                        List<QueryAskKnowledgeItemBean> queryAskKnowledgeBeans = getItemList(queryAskKnowledgeBean);
                        // An empty merged list, including when both source lists are null, gives a
                        // toast instead of a dialog.
                        if (queryAskKnowledgeBeans.size() == 0) {
                            getMvpView().showToast("该页码下无相关内容");
                        } else {
                            getMvpView().showKnowledgeResult(queryAskKnowledgeBeans);
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    // Merges knowledge points (type "0") and questions (type "1") into one list
    private List<QueryAskKnowledgeItemBean> getItemList(QueryAskKnowledgeBean bean) {

        // Knowledge points come before questions. The type is written into the response beans
        // themselves. For example, 2 knowledge points and 1 question give a 3-item list typed "0",
        // "0", "1". Null or empty source lists are skipped.
        List<QueryAskKnowledgeItemBean> queryAskKnowledgeBeans = new ArrayList();
        List<QueryAskKnowledgeItemBean> knowledgeList = bean.getKnowledgeList();
        if (knowledgeList != null && knowledgeList.size() > 0) {
            for (int i = 0; i < knowledgeList.size(); i++) {
                knowledgeList.get(i).setType("0");
            }
            queryAskKnowledgeBeans.addAll(knowledgeList);
        }

        List<QueryAskKnowledgeItemBean> questionList = bean.getQuestionList();
        if (questionList != null && questionList.size() > 0) {
            for (int i = 0; i < questionList.size(); i++) {
                questionList.get(i).setType("1");
            }
            queryAskKnowledgeBeans.addAll(questionList);
        }

        return queryAskKnowledgeBeans;
    }
}
