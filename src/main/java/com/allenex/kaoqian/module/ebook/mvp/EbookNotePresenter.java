/*
 * Presenter for a paged e-book note list that requests each page from EbookService's eBookNoteList
 * with the stored user id.
 */
package com.allenex.kaoqian.module.ebook.mvp;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.ebook.bean.EbookNoteListBean;
import com.allenex.kaoqian.module.ebook.bean.NoteListRequestBean;
import com.allenex.kaoqian.module.ebook.service.EbookService;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class EbookNotePresenter extends BasePageListPresenter<EbookNoteListBean.NoteListBean,PageListView<EbookNoteListBean.NoteListBean>> {
    /**
     * Service proxy built once per presenter instance through ServiceGenerator.
     */
    private EbookService ebookService = ServiceGenerator.createService(EbookService.class);

    /**
     * Package-private, so only code in the mvp package can create this presenter.
     */
    EbookNotePresenter() {
    }

    @Override
    public Observable<PageInterface<EbookNoteListBean.NoteListBean>> getPageDataObserver(int index) {
        // The request is a single JSON string built from NoteListRequestBean: the page index and
        // PAGE_NUMBER as strings, the user id, and null for the other four fields.
        return ebookService.eBookNoteList(JSON.toJSONString(new NoteListRequestBean(null, null, null,
                String.valueOf(index), String.valueOf(PAGE_NUMBER), CommunicationSp.getUserId(), null)))
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<EbookNoteListBean, PageInterface<EbookNoteListBean.NoteListBean>>() {
                    @Override
                    public PageInterface<EbookNoteListBean.NoteListBean> apply(EbookNoteListBean responseBean) throws Exception {
                        // EbookNoteListBean is itself a PageInterface, so the response is returned
                        // unchanged and the map only widens the type.
                        return responseBean;
                    }
                });
    }
}
