/*
 * Loads the e-book note list for the fragment's current subject in one unpaged request. Each call
 * to getDataObservable asks the view for the subject id at that moment, so an id set through
 * refreshDatas is used by the next load. The user id comes from CommunicationSp, and the response
 * passes through the common transformer bound to the view before reaching the list base class.
 */
package com.allenex.kaoqian.module.mine.note;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.NoteEbookBean;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class NoteBooksPresenter extends BaseListPresenter<NoteEbookBean.BookListBean,NoteFragmentView<NoteEbookBean.BookListBean>> {
    private MineService mService;

    {
        // The instance initializer creates the service proxy once for each presenter, before any
        // load can run.
        mService = ServiceGenerator.createService(MineService.class);
    }
    @Override
    protected Observable<NoPageInterface<NoteEbookBean.BookListBean>> getDataObservable() {
        String subjectId = getMvpView().getSubjectId();
        return mService.getNoteEbookList(subjectId, CommunicationSp.getUserId()).
                compose(RxUtils.simpleTransformer(getMvpView()))
                .map(bookListBean -> bookListBean);
    }
}
