/*
 * Pages the notes of one book for the given teacher and current user, and deletes single notes
 * from that list. getPageDataObserver builds each page request and reports the total count to the
 * view on the first page. deleteNoteEbookDetail shows a dialog loader during the request and
 * reports success or a toast error to the view.
 */
package com.allenex.kaoqian.module.ebook.detail.presenter;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookSingleRequestBean;
import com.allenex.kaoqian.module.ebook.detail.view.NoteEbookListView;
import com.allenex.kaoqian.module.ebook.service.NoteService;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class NoteEbookListPresenter extends BasePageListPresenter<MultiItemEntity, NoteEbookListView<MultiItemEntity>> {

    private String bookId;
    private String teacherId;
    private NoteService noteService;

    public NoteEbookListPresenter(String bookId, String teacherId) {
        this.bookId = bookId;
        this.teacherId = teacherId;
        noteService = ServiceGenerator.createService(NoteService.class);
    }

    public void deleteNoteEbookDetail(String noteId) {
        // Deletes the given note; the dialog loader is shown for the request and hidden when it
        // ends, and any error is shown as a toast.
        noteService.delteNotesEbook(noteId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().delNoteEbookSuccess(), e -> getMvpView().showToast(e.getMessage()));
    }

    @Override
    public Observable<PageInterface<MultiItemEntity>> getPageDataObserver(int page) {
        // The first page sends no cursor; later pages send the view's getLastNoteId; e.g. page 3
        // sends that id with page "3" and size "20", both as strings.
        NoteEbookSingleRequestBean request = new NoteEbookSingleRequestBean(bookId, null, page == 1 ? null : getMvpView().getLastNoteId(),
                page + "", "20",
                teacherId, CommunicationSp.getUserId());
        return noteService.getNoteSingleEbookList(JSON.toJSONString(request))
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(noteEbookSingleListBean -> {
                    // The total is reported only for the first page, so later pages don't reset
                    // the view's count.
                    if (page == 1) getMvpView().loadSuccess(noteEbookSingleListBean.getTotal());
                    return noteEbookSingleListBean;
                });
    }
}
