/*
 * Loads pages of recommended answers for an ebook and checks whether the user may submit a
 * question, with all inputs read from the view's arguments bundle. Each page request sends the
 * user id, subject, knowledge point, ebook id, page number and a page size of 10. It then unwraps
 * the response and reshapes it into a page object for the base list presenter. The permission
 * check sends subject, question type and ebook id, and shows a loading dialog bound to the view's
 * lifecycle.
 */
package com.allenex.kaoqian.module.query.fragment.ebook;

import android.os.Bundle;

import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.query.QueryService;
import com.allenex.kaoqian.module.query.bean.EbookBean;
import com.allenex.kaoqian.module.query.bean.QueryEbookBean;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class QueryRecommendEbookPresenter extends BasePageListPresenter<QueryItemBean,
        QueryRecommendEbookView> {

    @Override
    public Observable<PageInterface<QueryItemBean>> getPageDataObserver(int pageNo) {
        final Bundle bundle = getMvpView().getEbookData();
        // Without arguments no request is built, and null is returned to the caller.
        if (bundle == null) {
            return null;
        }
        String eBookId = bundle.getString("eBookId");
        String kpId = bundle.getString("kpId");
        String sSubjectId = bundle.getString("sSubjectId");
        final int type= bundle.getInt("type");
        return ServiceGenerator.createService(QueryService.class).
                queryRecommendEbook(CommunicationSp.getUserId(), sSubjectId, kpId, eBookId, pageNo,
                        10)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<EbookBean, PageInterface<QueryItemBean>>() {
                    @Override
                    public PageInterface<QueryItemBean> apply(EbookBean queryItemBeans) throws
                            Exception {
                        QueryEbookBean queryEbookBean = new QueryEbookBean();
                        // Type 0 shows only the knowledge-point answers and reports them as one
                        // page marked last, with count, page number and page size all set to 1.
                        if (type == 0) {
                            List<QueryItemBean> knowledgeAnswerList = queryItemBeans.getKnowledgeAnswerList();
                            queryEbookBean.setCount(1);
                            queryEbookBean.setLastPage(true);
                            queryEbookBean.setPageNo(1);
                            queryEbookBean.setPageSize(1);
                            queryEbookBean.setList(knowledgeAnswerList);
                        } else {
                            List<QueryItemBean> knowledgeAnswerList = queryItemBeans.getKnowledgeAnswerList();
                            EbookBean.EssenceAnswerInfoBean essenceAnswerInfo = queryItemBeans.getEssenceAnswerInfo();
                            List<QueryItemBean> list = essenceAnswerInfo.getList();
                            // Otherwise the paging data comes from the essence answers block, so
                            // further pages follow its count and last-page flag.
                            queryEbookBean.setCount(essenceAnswerInfo.getCount());
                            queryEbookBean.setLastPage(essenceAnswerInfo.isLastPage());
                            queryEbookBean.setPageNo(essenceAnswerInfo.getPageNo());
                            queryEbookBean.setPageSize(essenceAnswerInfo.getPageSize());
                            // Page 1 puts the knowledge answers first and appends the essence
                            // answers to that same list, e.g. 2 knowledge plus 10 essence answers
                            // gives 12 rows. Later pages carry essence answers only, so the
                            // knowledge answers appear once.
                            if (pageNo == 1) {
                                knowledgeAnswerList.addAll(list);
                                queryEbookBean.setList(knowledgeAnswerList);
                            }else{
                                queryEbookBean.setList(list);
                            }
                        }
                        return queryEbookBean;
                    }
                });

    }
    public void checkSubmitPermission() {
        Bundle data=getMvpView().getEbookData();
        if(data==null){
            return;
        }
        // The ebook id goes to the service as the section id, and the int question type is sent as
        // text, e.g. 2 becomes "2".
        String subjectSectionId = data.getString("eBookId");
        String subjectId = data.getString("sSubjectId");
        int questiontype = data.getInt("qaType");
        ServiceGenerator.createService(QueryService.class)
                .checkPermission(subjectId, ""+questiontype,subjectSectionId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(o->{}, t -> {
                    // Failures reach the user as a toast carrying the error message.
                    getMvpView().showToast(t.getMessage());
                });

    }
}
